/*
 * Builds a checkbox filter dialog from a list of HotelFilter groups, each with a title and a list
 * of Option entries. onCreate inflates the container before the dialog exists, and onCreateDialog
 * then appends a title row and two-per-row checkbox rows for every group. Each checkbox is tagged
 * with the Option it shows. On Apply, the tags and checked states are collected from the rows and
 * written back into the same options. The updated list is then returned to the target fragment
 * with RESULT_OK.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.model.hotel.HotelFilter;
import com.dorvelor.plus.api.model.hotel.Option;
import com.dorvelor.plus.constant.AccorConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelsFilterDialog extends CustomiseDialog {

	/**
	 * Read from the arguments in onCreate. Apply updates these options in place and sends this
	 * list back.
	 */
	private ArrayList<HotelFilter> filters;
	public static final String FILTER_LIST_KEY = "filter_list_key";
	/**
	 * Inflated in onCreate rather than onCreateDialog, so the rows added by setDialogUI and the
	 * Apply handler both work on this one view tree.
	 */
	private View view;
	private LinearLayout layout;
	private LayoutInflater inflater;

	public static HotelsFilterDialog newInstance(ArrayList<HotelFilter> filter) {
		HotelsFilterDialog frag = new HotelsFilterDialog();
		Bundle data = new Bundle();
		data.putSerializable(AccorConstant.OBJECT_KEY, filter);
		frag.setArguments(data);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		filters = (ArrayList<HotelFilter>) getArguments().getSerializable(
				AccorConstant.OBJECT_KEY);
		inflater = getActivity().getLayoutInflater();
		view = inflater.inflate(R.layout.dialog_hotel_filter, null);
		layout = (LinearLayout) view
				.findViewById(R.id.hotel_filter_dialog_layout);
		// The fields above must be set before onCreateDialog runs, since setDialogUI appends to
		// layout straight away.
		super.onCreate(savedInstanceState);
	}

	private void setDialogUI() {
		// A null or empty list leaves the container with no rows, and Apply then returns the list
		// unchanged.
		if (filters != null && filters.size() > 0) {
			for (HotelFilter filter : filters) {
				setTitle(filter.getTitle());
				addCheckBox(filter.getOptions());
			}
		}
	}

	private void addCheckBox(List<Option> options) {
		LinearLayout itemLayout;
		CheckBox leftRadio;
		CheckBox rightRadio;
		Option option;
		// Steps by two so each row holds a pair of options. Five options give rows (0,1), (2,3)
		// and (4), and the last row's right checkbox is hidden.
		for (int i = 0; i < options.size(); i += 2) {
			itemLayout = (LinearLayout) inflater.inflate(
					R.layout.item_filter_hotel, layout, false);
			leftRadio = (CheckBox) itemLayout
					.findViewById(R.id.filter_radio_left);
			rightRadio = (CheckBox) itemLayout
					.findViewById(R.id.filter_radio_right);
			// Add First CheckBox
			option = options.get(i);
			leftRadio.setText(option.getTitle());
			leftRadio.setChecked(option.isSelected());
			// The tag is how Apply maps a checkbox back to its Option, because the rows hold no
			// other link to the model.
			leftRadio.setTag(option);
			// Add Second Check Box
			if (options.size() > i + 1) {
				option = options.get(i + 1);
				rightRadio.setText(option.getTitle());
				rightRadio.setChecked(option.isSelected());
				rightRadio.setTag(option);
			} else {
				rightRadio.setVisibility(View.GONE);
			}
			layout.addView(itemLayout);
		}
	}

	private void setTitle(String title) {
		LinearLayout titleLayout = (LinearLayout) inflater.inflate(
				R.layout.item_filter_category_title, layout, false);
		TextView titleTV = (TextView) titleLayout
				.findViewById(R.id.filter_category_title_tv);
		titleTV.setText(title);
		layout.addView(titleLayout);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setDialogUI();
		builder = new AlertDialog.Builder(getActivity());
		// Add the buttons
		builder.setView(view)
				.setPositiveButton(R.string.GENERIC_FILTER_APPLY,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// This map is keyed by the option each checkbox shows, so options
								// sharing a title in two groups keep their own states.
								HashMap<Option, Boolean> filters_map = new HashMap<Option, Boolean>();
								// Get Selected Options
								int childcount = layout.getChildCount();
								// Only direct LinearLayout children of the container and their
								// direct CheckBox children are scanned. Title rows hold no
								// checkbox, so they add nothing to the map.
								for (int i = 0; i < childcount; i++) {
									View v = layout.getChildAt(i);
									if (v instanceof LinearLayout) {
										int layoutChildCount = ((LinearLayout) v)
												.getChildCount();
										for (int j = 0; j < layoutChildCount; j++) {
											View checkView = ((LinearLayout) v)
													.getChildAt(j);
											if (checkView instanceof CheckBox) {
												CheckBox checkBox = (CheckBox) checkView;
												filters_map
														.put((Option) checkBox.getTag(),
																checkBox.isChecked());
											}
										}
									}
								}

								// Every option of every group is looked up by the same Option
								// instance that was stored as a tag.
								for (HotelFilter filter : filters) {
									for (Option option : filter.getOptions()) {
										option.setSelected(filters_map
												.get(option));
									}
								}
								// Return Result
								Intent intent = new Intent();
								intent.putExtra(AccorConstant.RESULT_KEY, filters);
								// Needs a target fragment set before showing. Cancel sends no
								// result.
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
