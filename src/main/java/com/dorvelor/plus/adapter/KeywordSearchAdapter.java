/*
 * Shows each reference object's description as a row and gives the row a click listener that opens
 * the details screen for that object's section and id.
 */
package com.dorvelor.plus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.model.offer.ReferenceObject;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorScreenManager;

import java.util.List;

/**
 * What a keyword search found, by name. A tap opens the item's details in its own section.
 */
public class KeywordSearchAdapter extends ArrayAdapter<ReferenceObject> {

	private final Activity mActivity;

	public KeywordSearchAdapter(Activity activity, List<ReferenceObject> results) {
		super(activity, R.layout.item_list_keyword, results);
		this.mActivity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: mActivity.getLayoutInflater().inflate(R.layout.item_list_keyword, parent, false);
		final ReferenceObject result = getItem(position);
		((TextView) view.findViewById(R.id.keyword_item_text_tv)).setText(result.getDescription());
		// The listener is replaced on each bind because rows are recycled; it captures this
		// position's result, so a reused row opens the item it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The section is turned into a menu item only when the row is tapped.
				AccorScreenManager.getInstance().startSingleDetailsActivity(mActivity,
						AccorItem.parseMenuItem(result.getSection()), result.getId());
			}
		});
		return view;
	}
}
