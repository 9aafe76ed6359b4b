/*
 * Shows the bar filter's open-today, lunch and dinner options as checkboxes, preset from a
 * BasicFilter passed in the fragment arguments. On Apply, the ticked states are written back into
 * that filter object, which is then returned to the target fragment through onActivityResult with
 * RESULT_OK before the dialog closes. Cancel closes it without sending any result.
 */
package com.dorvelor.plus.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.model.restaurant.BasicFilter;
import com.dorvelor.plus.constant.AccorConstant;

public class BarsFilterDialog extends CustomiseDialog {

	/**
	 * Read from the arguments in onCreateDialog. The Apply handler changes this same object and
	 * returns it.
	 */
	private BasicFilter filter;

	/**
	 * Puts the filter under OBJECT_KEY, the key onCreateDialog reads it back from, so the dialog
	 * should be created through this method.
	 */
	public static BarsFilterDialog newInstance(BasicFilter filter) {
		BarsFilterDialog frag = new BarsFilterDialog();
		Bundle data = new Bundle();
		data.putSerializable(AccorConstant.OBJECT_KEY, filter);
		frag.setArguments(data);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		filter = (BasicFilter) getArguments().getSerializable(AccorConstant.OBJECT_KEY);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View view = inflater.inflate(R.layout.dialog_bar_filter, null);
		// Set text of title
		((TextView) view.findViewById(R.id.filter_category_title_tv))
				.setText(getString(R.string.FILTER_SERVES));

		((CheckBox) view.findViewById(R.id.b_open_today_rb))
				.setChecked(filter.isOpenToday());
		((CheckBox) view.findViewById(R.id.b_lunch_rb)).setChecked(filter
				.isLunch());
		((CheckBox) view.findViewById(R.id.b_dinner_rb)).setChecked(filter
				.isDinner());

		builder = new AlertDialog.Builder(getActivity());
		builder.setView(view)
				.setPositiveButton(R.string.GENERIC_FILTER_APPLY,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The checkboxes are read again at click time, so the states saved
								// are the ones shown when Apply is pressed.
								filter.setOpenToday(((CheckBox) view
										.findViewById(R.id.b_open_today_rb))
										.isChecked());
								filter.setLunch(((CheckBox) view
										.findViewById(R.id.b_lunch_rb))
										.isChecked());
								filter.setDinner(((CheckBox) view
										.findViewById(R.id.b_dinner_rb))
										.isChecked());
								// Return Result
								Intent intent = new Intent();
								intent.putExtra(AccorConstant.RESULT_KEY, filter);
								// A target fragment and request code must be set before the dialog
								// is shown, because the result is delivered only to that fragment.
								getTargetFragment().onActivityResult(
										getTargetRequestCode(),
										Activity.RESULT_OK, intent);
								dismiss();
							}
						})
				.setNegativeButton(R.string.GENERIC_CANCEL,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		return (CustomisedAlertDialog());
	}

}
