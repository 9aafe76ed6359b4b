/*
 * Shows the restaurant filter's open-today, smoking, non-smoking, lunch and dinner options as
 * checkboxes, preset from a RestaurantsFilter in the fragment arguments. On Apply, each checkbox
 * state is copied back into that filter object. The object is then sent to the target fragment
 * through onActivityResult with RESULT_OK, and the dialog is dismissed. Cancel closes the dialog
 * and returns nothing.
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
import com.dorvelor.plus.api.model.restaurant.RestaurantsFilter;
import com.dorvelor.plus.constant.AccorConstant;

public class RestaurantsFilterDialog extends CustomiseDialog {

	/**
	 * Set in onCreateDialog from the arguments, then changed in place and returned by the Apply
	 * handler.
	 */
	private RestaurantsFilter filter;

	/**
	 * Stores the filter under OBJECT_KEY, which is the only key onCreateDialog reads, so the
	 * dialog must be created here to have a filter.
	 */
	public static RestaurantsFilterDialog newInstance(RestaurantsFilter filter) {
		RestaurantsFilterDialog frag = new RestaurantsFilterDialog();
		Bundle data = new Bundle();
		data.putSerializable(AccorConstant.OBJECT_KEY, filter);
		frag.setArguments(data);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The checkboxes are filled from this object, so the dialog opens with the filter's
		// current choices.
		filter = (RestaurantsFilter) getArguments().getSerializable(AccorConstant.OBJECT_KEY);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View view = inflater.inflate(R.layout.dialog_restaurant_filter,
				null);
		// Set text of title
		((TextView) view.findViewById(R.id.filter_category_title_tv))
				.setText(getString(R.string.FILTER_SERVES));

		((CheckBox) view.findViewById(R.id.r_open_today_rb))
				.setChecked(filter.isOpenToday());
		((CheckBox) view.findViewById(R.id.r_smoking_rb)).setChecked(filter
				.isSmoking());
		((CheckBox) view.findViewById(R.id.r_non_smoking_rb))
				.setChecked(filter.isNonSmoking());
		((CheckBox) view.findViewById(R.id.r_lunch_rb)).setChecked(filter
				.isLunch());
		((CheckBox) view.findViewById(R.id.r_dinner_rb)).setChecked(filter
				.isDinner());

		builder = new AlertDialog.Builder(getActivity());
		builder.setView(view)
				.setPositiveButton(R.string.GENERIC_FILTER_APPLY,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Each setter reads its checkbox at click time. Smoking and
								// non-smoking are separate flags, so both can be saved as true.
								filter.setOpenToday(((CheckBox) view
										.findViewById(R.id.r_open_today_rb))
										.isChecked());
								filter.setSmoking(((CheckBox) view
										.findViewById(R.id.r_smoking_rb))
										.isChecked());
								filter.setNonSmoking(((CheckBox) view
										.findViewById(R.id.r_non_smoking_rb))
										.isChecked());
								filter.setLunch(((CheckBox) view
										.findViewById(R.id.r_lunch_rb))
										.isChecked());
								filter.setDinner(((CheckBox) view
										.findViewById(R.id.r_dinner_rb))
										.isChecked());
								// Return Result
								Intent intent = new Intent();
								intent.putExtra(AccorConstant.RESULT_KEY, filter);
								// The result goes only to the target fragment, which must be set
								// before the dialog is shown.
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
