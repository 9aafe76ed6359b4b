/*
 * Asks the user to confirm a language chosen from radio buttons that live in the host Activity's
 * own layout, identified by the ids passed in. onCreateDialog fills the confirmation text from the
 * chosen button's label and maps that button's id to a language code, an optional country code and
 * a stored cell value. OK applies the language through LanguageManager, saves the three values,
 * refreshes the drawer when the host is MainActivity, and sends a tracking event. Cancel re-checks
 * the radio button that was selected before, so the on-screen choice matches the unchanged
 * language.
 */
package com.dorvelor.plus.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.dorvelor.plus.utility.LanguageCellEnum;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.Track;

public class SetLanguageConfirmationDialog extends CustomiseDialog {

    /**
     * Set by getSelectedLanguage and read by the OK handler, saveToSharedPreference and
     * trackChosenLanguage.
     */
    private String selectedLanguageCode;
    /**
     * Empty except for the two Portuguese variants, which set it in getSelectedLanguage.
     */
    private String selectedLanguageCountryCode;
    private TextView confirmationText;
    /**
     * Id of a radio button in the Activity's layout, not in this dialog's view.
     */
    private int checkedId;
    private RadioButton defaultRadioButton;
    private int defaultRadioButtonId;
    /**
     * Enum value saved as the default radio button, so it must match the case chosen for
     * checkedId.
     */
    private int LanguageCellEnumValue;


    /**
     * Passes only view ids. The dialog looks both buttons up again in the Activity when it is
     * created, so the buttons must still be in the Activity's current layout.
     */
    public static SetLanguageConfirmationDialog newInstance(int checkedId, int defaultRadioButtonId) {
        SetLanguageConfirmationDialog frag = new SetLanguageConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(AccorConstant.CHECKED_ID_KEY, checkedId);
        bundle.putInt(AccorConstant.DEFAULT_LANGUAGE_BUTTON_ID,defaultRadioButtonId);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        checkedId = bundle.getInt(AccorConstant.CHECKED_ID_KEY);
        defaultRadioButtonId = bundle.getInt(AccorConstant.DEFAULT_LANGUAGE_BUTTON_ID);
        // Looked up in the Activity's view tree, because the language radio buttons are not part
        // of this dialog.
        defaultRadioButton = (RadioButton) getActivity().findViewById(defaultRadioButtonId);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_set_language, null);
        // setupView reads the checked button's label, so checkedId must be set before this call.
        setupView(view);
        // The selection fields are filled here, before either button can be pressed.
        getSelectedLanguage(checkedId);
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setPositiveButton(R.string.GENERIC_OK,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The language is changed first, then the same codes are saved, so
                                // both use one consistent selection.
                                LanguageManager.getInstance(getActivity()).changeLanguage(selectedLanguageCode,selectedLanguageCountryCode);
                                saveToSharedPreference();
                                // Only MainActivity has a drawer to refresh; any other host skips
                                // this step.
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).refreshDrawer();
                                }
                                trackChosenLanguage();
                            }
                        })
                .setNegativeButton(R.string.GENERIC_CANCEL,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Reverse back to the previous language if user hit Cancel Button
                                defaultRadioButton.setChecked(true);
                            }
                        });
        return (CustomisedAlertDialog());
    }

    private void trackChosenLanguage() {
        String trackedLanguage;
        // Without a country code the plain language code is tracked. Otherwise the event label is
        // the language code, a hyphen and the country code, which tells the two Portuguese
        // variants apart.
        if (selectedLanguageCountryCode.isEmpty()) {
            trackedLanguage = selectedLanguageCode;
        } else {
            trackedLanguage = selectedLanguageCode + "-" + selectedLanguageCountryCode;
        }
        // The event value is always 0. Only the category, action and label carry information.
        Track.TrackEvent(getActivity(), getString(R.string.ga_view_language),
                getString(R.string.ga_action_Language_choosen), trackedLanguage, 0L);
    }

    private void setupView(View view) {
        RadioButton selectRadioButton = (RadioButton) getActivity().findViewById(checkedId);
        String confirmation_alert = getActivity().getResources().getString(R.string.LANGUAGE_CONFIRMATION_ALERT);
        confirmationText = (TextView) view.findViewById(R.id.set_language);
        // The alert resource is a format string, and the chosen button's visible label fills its
        // placeholder.
        confirmationText.setText(String.format(confirmation_alert, selectRadioButton.getText()));
    }

    /**
     * Each case sets the language code and the matching LanguageCellEnum value. Only the
     * Portuguese cases also set a country code, and both use the same language code.
     */
    protected void getSelectedLanguage(int checkedId) {
        // only some languages carry a country code; default to none
        selectedLanguageCountryCode = "";
        switch (checkedId) {
            case R.id.language_english_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_ENGLISH;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_ENGLISH_CELL.getValue();
                break;
            case R.id.language_german_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_GERMAN;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_GERMAN_CELL.getValue();
                break;
            case R.id.language_spanish_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_SPANISH;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_SPANISH_CELL.getValue();
                break;
            case R.id.language_france_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_FRANCE;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_FRANCE_CELL.getValue();
                break;
            case R.id.language_italian_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_ITALIAN;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_ITALIAN_CELL.getValue();
                break;
            case R.id.language_dutch_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_DUTCH;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_DUTCH_CELL.getValue();
                break;
            case R.id.language_russian_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_RUSSIAN;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_RUSSIAN_CELL.getValue();
                break;
            case R.id.language_indonesian_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_INDONESIAN;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_INDONESIAN_CELL.getValue();
                break;
            case R.id.language_portugese_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_PORTUGESE;
                // Portugal and Brazil share LANGUAGE_CODE_PORTUGESE and differ only in country
                // code and cell value.
                selectedLanguageCountryCode = AccorConstant.COUNTRY_CODE_PORTUGAL;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_PORTUGESE_CELL.getValue();
                break;
            case R.id.language_bra_portugese_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_PORTUGESE;
                selectedLanguageCountryCode = AccorConstant.COUNTRY_CODE_BRAZIL;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_BRA_PORTUGESE_CELL.getValue();
                break;
            case R.id.language_korean_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_KOREAN;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_KOREAN_CELL.getValue();
                break;
            case R.id.language_polish_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_POLISH;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_POLISH_CELL.getValue();
                break;
            case R.id.language_sim_chinese_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_SIM_CHINESE;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_SIM_CHINESE_CELL.getValue();
                break;
            case R.id.language_thai_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_THAI;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_THAI_CELL.getValue();
                break;
            case R.id.language_japanese_cell:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_JAPANESE;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_JAPANESE_CELL.getValue();
                break;
            // Any id not listed, including one from an unexpected button, falls back to English
            // with no country code.
            default:
                selectedLanguageCode = AccorConstant.LANGUAGE_CODE_ENGLISH;
                LanguageCellEnumValue = LanguageCellEnum.LANGUAGE_ENGLISH_CELL.getValue();
                break;
        }
    }


    /**
     * Saves the cell value, language code and country code through LanguageManager. These three
     * must agree with the language applied in the OK handler just before this call.
     */
    private void saveToSharedPreference(){
        LanguageManager.getInstance(getActivity()).setDefaultRadioButtonId(LanguageCellEnumValue);
        LanguageManager.getInstance(getActivity()).setDefaultLanguageCode(selectedLanguageCode);
        LanguageManager.getInstance(getActivity()).setDefaultCountryCode(selectedLanguageCountryCode);
    }
}
