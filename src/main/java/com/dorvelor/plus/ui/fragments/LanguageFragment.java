/*
 * Shows a radio group of languages with the button matching the current default language and
 * country pre-checked. When the user checks a different button, it opens a confirmation dialog
 * given the new and the previously checked button ids. checkedRadioButton holds the button checked
 * at setup, and the change listener compares against it.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorvelor.plus.R;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.ui.dialog.SetLanguageConfirmationDialog;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.Track;

public class LanguageFragment extends Fragment {

	private View thisView;
	private RadioGroup languageList;
	/**
	 * The button checked at setup; it is not updated when the user picks another one.
	 */
	private RadioButton checkedRadioButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		thisView = inflater.inflate(R.layout.fragment_languages, container,
				false);
		setHasOptionsMenu(true);
		setupView();
		return thisView;
	}

	private void setupView() {
		languageList = (RadioGroup) thisView.findViewById(R.id.radioLanguages);
		// The default button is checked before the listener is attached, so this initial check
		// does not open the confirmation dialog.
		checkTheDefaultLanguageRadioButton();
		radioButtonOnClick();
	}

	/**
	 * Method that check the default set language
	 */
	private void checkTheDefaultLanguageRadioButton() {
		String selectedLanguage = LanguageManager.getInstance(getActivity())
				.getDefaultLanguageCode();
		String selectedCountry = LanguageManager.getInstance(getActivity())
				.getDefaultCountryCode();

		// Portuguese is split by country: Brazil is tested first and Portugal near the end.
		// Example: Portuguese with any other country matches no branch and falls to English.
		if (selectedLanguage.equals(AccorConstant.LANGUAGE_CODE_PORTUGESE)
				&& selectedCountry
						.equals(AccorConstant.COUNTRY_CODE_BRAZIL)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_bra_portugese_cell);
		} else if (selectedLanguage
				.equals(AccorConstant.LANGUAGE_CODE_DUTCH)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_dutch_cell);
		} else if (selectedLanguage
				.equals(AccorConstant.LANGUAGE_CODE_ENGLISH)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_english_cell);
		} else if (selectedLanguage.equals(AccorConstant.LANGUAGE_CODE_FRANCE)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_france_cell);
		} else if (selectedLanguage.equals(AccorConstant.LANGUAGE_CODE_GERMAN)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_german_cell);
		} else if (selectedLanguage
				.equals(AccorConstant.LANGUAGE_CODE_INDONESIAN)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_indonesian_cell);
		} else if (selectedLanguage.equals(AccorConstant.LANGUAGE_CODE_ITALIAN)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_italian_cell);
		} else if (selectedLanguage
				.equals(AccorConstant.LANGUAGE_CODE_JAPANESE)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_japanese_cell);
		} else if (selectedLanguage.equals(AccorConstant.LANGUAGE_CODE_KOREAN)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_korean_cell);
		} else if (selectedLanguage.equals(AccorConstant.LANGUAGE_CODE_POLISH)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_polish_cell);
		} else if (selectedLanguage
				.equals(AccorConstant.LANGUAGE_CODE_PORTUGESE)
				&& selectedCountry
						.equals(AccorConstant.COUNTRY_CODE_PORTUGAL)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_portugese_cell);
		} else if (selectedLanguage.equals(AccorConstant.LANGUAGE_CODE_RUSSIAN)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_russian_cell);
		} else if (selectedLanguage.equals(AccorConstant.LANGUAGE_CODE_SIM_CHINESE)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_sim_chinese_cell);
		} else if (selectedLanguage.equals(AccorConstant.LANGUAGE_CODE_SPANISH)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_spanish_cell);
		} else if (selectedLanguage.equals(AccorConstant.LANGUAGE_CODE_THAI)) {
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_thai_cell);
		} else {
			// Any language not listed above checks the English button.
			checkedRadioButton = (RadioButton) thisView
					.findViewById(R.id.language_english_cell);
		}
		checkedRadioButton.setChecked(true);
	}

	/**
	 * Method when a radio button is selected in the list
	 */
	private void radioButtonOnClick() {
		languageList
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// The dialog opens only when the new choice differs from the setup choice;
						// the dialog receives the new id first and the previous id second.
						if (checkedId != checkedRadioButton.getId()) {
							SetLanguageConfirmationDialog mdialog = SetLanguageConfirmationDialog
									.newInstance(checkedId,
											checkedRadioButton.getId());
							// Shown through the activity's fragment manager under the tag
							// "Setlanguage".
							mdialog.show(getActivity().getFragmentManager(),
									"Setlanguage");
						}
					}
				});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Google Analytics
		Track.TrackView(getActivity(),
				getString(R.string.ga_view_language));
	}
}
