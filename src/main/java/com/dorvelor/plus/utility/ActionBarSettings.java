/*
 * Switches an activity's action bar to list navigation with a two-entry dropdown, list first and
 * map second, and turns on the up button. When a section is given, each entry starts with that
 * section's title.
 */
package com.dorvelor.plus.utility;

import android.app.ActionBar;
import android.app.Activity;
import android.widget.ArrayAdapter;

import com.dorvelor.plus.R;

public class ActionBarSettings {
	/**
	 * selectedItem is a position in the two-entry dropdown, so only 0 (list) and 1 (map) are
	 * valid. getActionBar must not be null.
	 */
	public static void navigationsDropDown(Activity activity, AccorItem menu, ActionBar.OnNavigationListener listener, int selectedItem) {
		ActionBar actionBar = activity.getActionBar();
		ArrayAdapter<String> spinnerAdapter= null;
		if (menu != null){
			int id = getTitleId(menu);
			String[] data = {activity.getString(id) + " " + activity.getString(R.string.GENERIC_LIST), 
					activity.getString(id) + " " + activity.getString(R.string.GENERIC_MAP)};
			spinnerAdapter= new ArrayAdapter<String>(actionBar.getThemedContext(),
					android.R.layout.simple_spinner_item, android.R.id.text1, data);
		}else{
			String[] data = {activity.getString(R.string.GENERIC_LIST), activity.getString(R.string.GENERIC_MAP)};
			spinnerAdapter= new ArrayAdapter<String>(actionBar.getThemedContext(),
					android.R.layout.simple_spinner_item, android.R.id.text1, data);
		}
		
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		// The adapter is installed before an item is selected, because the selection indexes into
		// it.
		actionBar.setListNavigationCallbacks(spinnerAdapter, listener);
		actionBar.setSelectedNavigationItem(selectedItem);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	/**
	 * RESTAURANTS has no case of its own and keeps the initial restaurants title.
	 */
	private static int getTitleId(AccorItem menu){
		int id = R.string.TITLES_RESTAURANTS;
		switch (menu) {
		case HOTELS:
			id = R.string.TITLES_HOTELS;
			break;
			
		case BARS:
			id = R.string.TITLES_BARS;
			break;
			
		case OFFERS:
			id = R.string.TITLES_OFFERS;
			break;
		}
		return id;
	}
}
