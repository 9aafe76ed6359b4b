package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.helper.ResponseStatus;
import com.dorvelor.plus.api.model.member.EditDetailRequest;
import com.dorvelor.plus.api.model.member.Member;
import com.dorvelor.plus.api.model.member.MemberResponse;
import com.dorvelor.plus.api.provider.MemberApiProvider;
import com.dorvelor.plus.utility.AccorMessageManager;
import com.dorvelor.plus.utility.MemberManager;
import com.dorvelor.plus.utility.Track;
import com.dorvelor.plus.utility.Validation;

/**
 * This class is the Edit Fragment for the "My detail".
 */
public class MyDetailsEditFragment extends Fragment {
    private View thisView;
    private TextView firstname;
    private TextView surname;
    private EditText address;
    private EditText postcode;
    private EditText country;
    private EditText state;
    private EditText email;
    private EditText mobile;
    private Button cancelButton;
    private Button updateButton;
    private MemberManager memberManager;

    /**
     * Holds the string resource id of the first failing check from checkUpdateValidation; the
     * update click handler shows it only when validation fails.
     */
    private int errorDisplayMessage;

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // attaches it itself.
        thisView = inflater.inflate(R.layout.fragment_my_details_edit, container, false);
        setHasOptionsMenu(true);

        // setupView must run first, since populateMemberDetails and setupButtons use the views and
        // memberManager that it assigns.
        setupView();

        populateMemberDetails();

        setupButtons();

        return thisView;
    }

    /**
     * All about setup the view
     */
    private void setupView() {
        firstname = (TextView)thisView.findViewById(R.id.edit_my_detail_firstname);
        surname = (TextView)thisView.findViewById(R.id.edit_my_detail_lastname);
        address = (EditText)thisView.findViewById(R.id.edit_my_detail_address);
        postcode = (EditText)thisView.findViewById(R.id.edit_my_detail_postcode);
        country = (EditText)thisView.findViewById(R.id.edit_my_detail_country);
        state = (EditText)thisView.findViewById(R.id.edit_my_detail_state);
        email = (EditText)thisView.findViewById(R.id.edit_my_detail_email);
        mobile = (EditText)thisView.findViewById(R.id.edit_my_detail_mobile);

        cancelButton = (Button)thisView.findViewById(R.id.edit_my_detail_generic_cancal_button);
        updateButton = (Button)thisView.findViewById(R.id.edit_my_detail_update_button);

        memberManager = MemberManager.getInstance(getActivity());
    }

    /**
     * Get the details from server
     */
    private void populateMemberDetails(){
        MemberApiProvider.getMemberDetail(getActivity(), memberManager.getMemberId(), new ResponseHandlerInterface.Callback<MemberResponse>() {
            public void run(MemberResponse memberResponse) {

                // The reply can arrive after the fragment has been detached, when getActivity()
                // returns null, so the views are left untouched in that case.
                if(getActivity() != null) {
                    Member result = memberResponse.getMember();

                    // Firstname
                    firstname.setText(result.getFirstname());

                    // Surname
                    surname.setText(result.getSurname());

                    //Address
                    address.setText(result.getHomeAddress());

                    //Postcode
                    postcode.setText(result.getHomePostcode());

                    //Country
                    country.setText(result.getCountry().trim());

                    //State
                    state.setText(result.getState());

                    //Email
                    email.setText(result.getEmail());

                    //Mobile
                    mobile.setText(result.getMobileNumber());
                }
            }
        });
    }

    /**
     * All setup the button click related methods are here
     */
    private void setupButtons() {
        //cancel button
        cancelButton.setOnClickListener(new View.OnClickListener() {

            // Pops the "edit" entry, back to the details screen, which reloads the member from the
            // server; changes on this screen are dropped without sending a request.
            @Override
            public void onClick(View v) {
                //Go Main
                getActivity().getFragmentManager().popBackStack();
            }
        });

        //Update button
        updateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No request is sent unless every field passes, and only one error message is
                // shown per tap.
                if(checkUpdateValidation()) {
                    handleUpdateButton();

                }else {
                    AccorMessageManager.showToastMessage(getActivity(),errorDisplayMessage);
                }
            }
        });
    }

    /**
     * Check the input data validation
     *
     * @return If all data are correct, then return true
     */
    protected boolean checkUpdateValidation() {
        // The checks form an else-if chain, so only the first failing field in this order is
        // reported: address, postcode, mobile, email, country, state.
        boolean isValid = true;

        if(!Validation.hasText(address)) {
            errorDisplayMessage = R.string.EDIT_DETAILS_ERROR_ADDRESS;
            isValid = false;

        }else if(!Validation.isPostcode(postcode,true)) {
            errorDisplayMessage = R.string.EDIT_DETAILS_ERROR_POSTCODE;
            isValid = false;

        }else if(!Validation.isPhone(mobile, true)) {
            errorDisplayMessage = R.string.EDIT_DETAILS_ERROR_MOBILE;
            isValid = false;

        }else if(!Validation.isEmailAddress(email,true)) {
            errorDisplayMessage = R.string.EDIT_DETAILS_ERROR_EMAIL;
            isValid = false;

        }else if(!Validation.hasText(country)) {
            errorDisplayMessage = R.string.JOINNOW_ERROR_COUNTRY;
            isValid = false;

        }else if(!Validation.hasText(state)) {
            errorDisplayMessage = R.string.JOINNOW_ERROR_STATE;
            isValid = false;
        }

        return isValid;

    }

    /**
     * All opertions is here for processing "Update" button click
     */
    protected void handleUpdateButton() {
        // First name and surname are read-only TextViews here, so the values loaded from the
        // server are sent back unchanged.
        EditDetailRequest request = new EditDetailRequest.EditDetailRequestBuilder(memberManager.getMemberId())
                .firstName(firstname.getText().toString())
                .lastName(surname.getText().toString())
                .address(address.getText().toString())
                .postcode(postcode.getText().toString())
                .mobile(mobile.getText().toString())
                .email(email.getText().toString())
                .country(country.getText().toString())
                .state(state.getText().toString())
                .build();

        MemberApiProvider.editDetail(getActivity(), request, new ResponseHandlerInterface.Callback<ResponseStatus>() {
            @Override
            public void run(ResponseStatus updateStatus) {

                // The status value is not read; any reply while the fragment is still attached
                // pops the "edit" entry, back to the details screen.
                if (getActivity() != null) {
                    //Go Main
                    getActivity().getFragmentManager().popBackStack();

                    // popBackStack() only schedules the pop, so this fragment is still attached and
                    // getActivity() still works for the toast and the tracking call.
                    AccorMessageManager.showToastMessage(getActivity(), R.string.EDIT_DETAILS_UPDATED_ALERT);
                    Track.TrackEvent(getActivity(), getActivity().getResources().getString(R.string.ga_view_my_details),
                            getActivity().getResources().getString(R.string.ga_action_update_my_details), null, 0);
                }

            }
        });
    }
}
