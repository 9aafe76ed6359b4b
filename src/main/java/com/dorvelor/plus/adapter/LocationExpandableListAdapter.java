/*
 * Flattens each country's states and cities into one child list in the constructor, then serves
 * groups and children from it. Children come in two types, so state headers and city rows use
 * different layouts and are recycled apart. A city row carries its own click listener, which
 * records the city and ends the activity.
 */
package com.dorvelor.plus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.model.basic.City;
import com.dorvelor.plus.api.model.basic.Country;
import com.dorvelor.plus.api.model.basic.State;
import com.dorvelor.plus.utility.AccorLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Countries that open on their states and cities: each state's name is followed by its cities,
 * then come the cities directly under the country. Picking a city stores it in
 * AccorLocationManager and closes the screen with RESULT_OK, as a pin on the map does.
 */
public class LocationExpandableListAdapter extends BaseExpandableListAdapter {

	private final Activity mActivity;
	private final List<Country> countries;
	/** Per country, its rows: a State or a City each. */
	private final List<List<Object>> rows = new ArrayList<List<Object>>();

	public LocationExpandableListAdapter(Activity activity, List<Country> countries) {
		this.mActivity = activity;
		this.countries = countries;
		// The rows are built only once, so later changes to the countries list are not seen. For
		// example, a country with state S1 (cities a, b), state S2 (city c) and direct city d gets
		// rows [S1, a, b, S2, c, d], which is six children.
		for (Country country : countries) {
			List<Object> countryRows = new ArrayList<Object>();
			if (country.getStates() != null) {
				for (State state : country.getStates()) {
					countryRows.add(state);
					countryRows.addAll(state.getCities());
				}
			}
			// A country without a city list still gets a row list, which is empty when it also has
			// no states.
			if (country.getCities() != null) {
				countryRows.addAll(country.getCities());
			}
			rows.add(countryRows);
		}
	}

	@Override
	public int getGroupCount() {
		return countries.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return rows.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return countries.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return rows.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so they change when rows move; hasStableIds therefore returns
		// false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Returns 0 for a state header and 1 for a city. With a type count of 2, the list only
		// hands back a recycled view of the same type, so reusing convertView below always fits
		// its layout.
		return getChild(groupPosition, childPosition) instanceof State ? 0 : 1;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: mActivity.getLayoutInflater().inflate(R.layout.location_listrow_group, parent, false);
		((TextView) view.findViewById(R.id.location_group_textView)).setText(countries.get(groupPosition).getName());
		((ImageView) view.findViewById(R.id.location_expandable_icon))
				.setImageResource(isExpanded ? R.drawable.btn_arrrow_down : R.drawable.btn_arrrow);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		Object row = getChild(groupPosition, childPosition);
		if (row instanceof State) {
			View view = convertView != null ? convertView
					: mActivity.getLayoutInflater().inflate(R.layout.state_listrow_group, parent, false);
			((TextView) view.findViewById(R.id.state_group_textView)).setText(((State) row).getName());
			return view;
		}
		final City city = (City) row;
		View view = convertView != null ? convertView
				: mActivity.getLayoutInflater().inflate(R.layout.location_listrow_details, parent, false);
		((TextView) view.findViewById(R.id.location_city_textView)).setText(city.getName());
		// The listener is set on each bind, so a recycled row picks the city it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccorLocationManager.getInstance().setCityID(city.getId(), city.getName(), city.getLatitude(),
						city.getLongitude());
				// The result is set before finish, so the caller receives RESULT_OK with an empty
				// intent.
				mActivity.setResult(Activity.RESULT_OK, new Intent());
				mActivity.finish();
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// City taps are handled by the row's own click listener, set in getChildView.
		return false;
	}
}
