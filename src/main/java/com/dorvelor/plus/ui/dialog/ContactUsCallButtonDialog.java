/*
 * Lists contact countries from a string-array resource and, on Call, opens the dialer with the
 * number at the same index in a second string-array. The list's item-click listener only records
 * the tapped position. The Call handler reads that position to pick the number, so the two arrays
 * must stay in the same order.
 */
package com.dorvelor.plus.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.utility.AccorScreenManager;

public class ContactUsCallButtonDialog extends CustomiseDialog {

	private ListView countryListView;
	/**
	 * Parallel to numbers: entry i of each array describes the same contact.
	 */
	private String[] countries;
    private String[] numbers;
	private ArrayAdapter<String> adapter;

    /**
     * Starts at 0, so pressing Call before tapping any row dials the first number.
     */
    private int selected_position;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_call_button, null);
		setupListView(view);

		builder = new AlertDialog.Builder(getActivity());
		// Add the buttons
		builder.setView(view).setPositiveButton(R.string.GENERIC_CALL,	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// User clicked Call button
                AccorScreenManager.getInstance().startDialActivity(getActivity(), numbers[selected_position]);
			}
		}).setNegativeButton(R.string.GENERIC_CANCEL,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User cancelled the dialog
					}
				});
		return CustomisedAlertDialog();
	}

	private void setupListView(View view) {
        // Both arrays are loaded here on each dialog creation, before the Call handler can read
        // them.
        countries = getActivity().getResources().getStringArray(R.array.contact_us_countries);
		numbers = getActivity().getResources().getStringArray(R.array.contact_us_numbers);
		countryListView = (ListView) view.findViewById(R.id.country_listView);

		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.item_list_contact_us_country, R.id.country_name,
				countries);

		countryListView.setAdapter(adapter);

		countryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View thisItem,
					int position, long id) {
                selected_position = position;
			}
		});
	}

}
