/*
 * Binds each menu string to a row and picks the row's icon from the menu item that its position
 * parses to.
 */
package com.dorvelor.plus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.utility.AccorItem;

import java.util.List;

/**
 * The home menu: one row per AccorItem, in the order of its values, with the item's icon.
 */
public class MainHomeAdapter extends ArrayAdapter<String> {

	private final Activity mActivity;
	private final int resourceId;

	public MainHomeAdapter(Activity activity, int resourceId, List<String> menu) {
		super(activity, resourceId, menu);
		this.mActivity = activity;
		this.resourceId = resourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: mActivity.getLayoutInflater().inflate(resourceId, parent, false);
		((TextView) view.findViewById(R.id.home_text_view)).setText(getItem(position));

		int icon;
		// The position, not the text, selects the icon, so the strings must follow the same order
		// as parseMenuItem's mapping.
		switch (AccorItem.parseMenuItem(position)) {
		case OFFERS:
			icon = R.drawable.btn_offers_main_menu_selector;
			break;
		case BARS:
			icon = R.drawable.btn_bars_main_menu_selector;
			break;
		case HOTELS:
			icon = R.drawable.btn_hotels_main_menu_selector;
			break;
		// Any item other than offers, bars and hotels lands here and gets the restaurant icon. The
		// default also gives icon a value on every path, which the compiler requires before icon
		// is used.
		default:
			icon = R.drawable.btn_rest_main_menu_selector;
			break;
		}
		((ImageView) view.findViewById(R.id.home_icon_image_view)).setImageResource(icon);
		return view;
	}
}
