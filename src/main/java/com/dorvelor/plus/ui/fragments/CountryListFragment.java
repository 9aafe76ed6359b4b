package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.basic.Country;
import com.dorvelor.plus.api.model.basic.LocationResponse;
import com.dorvelor.plus.api.provider.BasicAccorApiProvider;

import java.util.ArrayList;

/**
 * The caller must assign the public country spinner before the locations reply arrives, because
 * setupCountrySpinner never sets it.
 */
public class CountryListFragment extends Fragment {
	/** Controls */
	public Spinner country;

	public CountryListFragment() {
	}

	/**
	 * Load the country names and populate the country spinner with them.
	 *
	 * @param targetCountry country to select, if present in the list
	 */
	public void setupCountrySpinner(final String targetCountry) {
		BasicAccorApiProvider.locations(getActivity(), new ResponseHandlerInterface.Callback<LocationResponse>() {
			@Override
			public void run(LocationResponse response) {
				ArrayList<String> countries = new ArrayList<String>();

				for (Country thisCountry : response.getCountries()) {
					countries.add(thisCountry.getName());
				}

				// if empty, return
				if (countries.isEmpty()) {
					return;
				}

				// if in Fragment but not attached to Activity, return
				if (getActivity() == null) {
					return;
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_spinner_dropdown_item, countries);

				country.setAdapter(adapter);

				// Select default spinner
				if (!targetCountry.isEmpty()) {
					int position = countries.indexOf(targetCountry);
					if (position != -1) {
						country.setSelection(position);
					}
				}
			}
		});
	}
}
