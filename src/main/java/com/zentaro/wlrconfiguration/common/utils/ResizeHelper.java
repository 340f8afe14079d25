package com.zentaro.wlrconfiguration.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ResizeHelper
{

	/** Sets the list view's height to the summed height of all its items */
	public static void ResizeListViewHeightToChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		// The list width is passed with UNSPECIFIED mode, so items measure at their natural width
		// and wrapped text heights may differ from the final layout.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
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
		// padding the height is 120 + 2 = 122; an empty adapter subtracts one divider height.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
