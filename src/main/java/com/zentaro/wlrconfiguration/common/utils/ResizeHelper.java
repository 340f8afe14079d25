package com.zentaro.wlrconfiguration.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ResizeHelper
{

	/** Sets the list view's height to the summed height of all its items */
	public static void ResizeListViewHeightToChildren(final ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		// Before the list is attached it has no width yet, so the sizing runs again once the list
		// has been attached and laid out.
		if (!listView.isAttachedToWindow())
		{
			listView.post(new Runnable()
			{
				@Override
				public void run()
				{
					ResizeListViewHeightToChildren(listView);
				}
			});
			return;
		}
		// Items are measured at most as wide as the list, so wrapped text gets its real height.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			// Reusing the previous view as the convert view avoids inflating one view per item.
			view = listAdapter.getView(i, view, listView);
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between items, so for 3 items of 40 px with 1 px dividers and no
		// padding the height is 120 + 2 = 122; an empty adapter adds no divider.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
