/*
 * Binds a list of WifiItem entries to rows of the list_wifi layout, showing each entry's SSID as
 * the main label and its encryption text as the sub label.
 */
package com.zentaro.wlrconfiguration.common.userinterface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentaro.wlrconfiguration.common.R;
import com.zentaro.wlrconfiguration.common.model.WifiItem;

import java.util.List;

public class WifiItemAdapter extends ArrayAdapter<WifiItem> {

	public WifiItemAdapter(Context context, List<WifiItem> objects) {
		super(context, R.layout.list_wifi, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when the list passes one in; a new row is inflated only when
		// convertView is null. Both labels are rewritten on every call, so a reused row never
		// keeps the previous item's text.
		View view = convertView;
		if (view == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.list_wifi, null);
		}

		WifiItem p = getItem(position);
		TextView uiLabelMainItem = (TextView) view.findViewById(R.id.labelMainItem);
		uiLabelMainItem.setText(p.getSsid());
		TextView uiLabelSubItem = (TextView) view.findViewById(R.id.labelSubItem);
		uiLabelSubItem.setText(p.getEncrypt());
		return view;
	}
}
