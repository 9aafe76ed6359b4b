/*
 * Shows a contact form, fills it from the member's profile when a member is logged in, and sends
 * it as a contact request. onCreateView inflates the layout, setupView looks up the fields and the
 * MemberManager, the profile is fetched for logged-in members, and then the button listeners are
 * attached. The send button runs checkSendValidation, which records the first failing field's
 * message in errorDisplayMessage; the listener then either shows that message as a toast or calls
 * handleSendButton. Both network callbacks check that the fragment is still attached before
 * touching the UI.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.helper.ResponseStatus;
import com.dorvelor.plus.api.model.basic.ContactUsRequest;
import com.dorvelor.plus.api.model.member.Member;
import com.dorvelor.plus.api.model.member.MemberResponse;
import com.dorvelor.plus.api.provider.BasicAccorApiProvider;
import com.dorvelor.plus.api.provider.MemberApiProvider;
import com.dorvelor.plus.ui.dialog.ContactUsCallButtonDialog;
import com.dorvelor.plus.utility.AccorMessageManager;
import com.dorvelor.plus.utility.MemberManager;
import com.dorvelor.plus.utility.Track;
import com.dorvelor.plus.utility.Validation;

@SuppressWarnings("ALL")
public class ContactUsFragment extends Fragment {
	/**
	 * Assigned only in setupView; every other method reads these fields, so they are null until
	 * onCreateView has run.
	 */
	private EditText name, email, phone, country, message;
	private EditText state;
	private Button callButton, sendButton;
	/**
	 * Root of the inflated layout; setupView searches only inside this view.
	 */
	private View thisView;

	// Display message for error message box
	private int errorDisplayMessage;
	//MemberManager
	private MemberManager memberManager;

	public ContactUsFragment() {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so a screen view is reported each time the fragment becomes visible
		// again, not only on first creation.
		Track.TrackView(getActivity(), getString(R.string.ga_view_contact));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		thisView = inflater.inflate(R.layout.fragment_contact_us, container,
				false);
		setHasOptionsMenu(true);
		// Must run before the login check below, because setupView is what assigns memberManager;
		// swapping the two would dereference a null field.
		setupView();
		
		if(memberManager.isLoginUser()) {
			populateMemberDetails();
		}
		setupButtons();
		return thisView;
	}

	/**
	 * Setup UI view controls
	 */
	private void setupView() {
		name = (EditText) thisView.findViewById(R.id.contact_us_name);
		phone = (EditText) thisView.findViewById(R.id.contact_us_phone);
		country = (EditText) thisView.findViewById(R.id.contact_us_country);
		state = (EditText) thisView.findViewById(R.id.contact_us_state);
		email = (EditText) thisView.findViewById(R.id.contact_us_email);
		message = (EditText) thisView.findViewById(R.id.contact_us_message);
		callButton = (Button) thisView.findViewById(R.id.contact_us_call_button);
		sendButton = (Button) thisView.findViewById(R.id.contact_us_generic_send_button);
		
		memberManager = MemberManager.getInstance(getActivity());
	}
	
	private void populateMemberDetails(){
		// The reply arrives asynchronously, so the user may already have typed into the fields;
		// the callback overwrites name, phone, country, state and email, but never the message.
		MemberApiProvider.getMemberDetail(getActivity(), this.memberManager.getMemberId(), new ResponseHandlerInterface.Callback<MemberResponse>() {

			@Override
			public void run(MemberResponse response) {
				// If the fragment was detached before the reply came back, getActivity() is null
				// and the fields are left untouched.
				if(getActivity() == null){
					return;
				}

				Member member = response.getMember();
				// Joins first name and surname with one space, e.g. "Ann" and "Lee" give "Ann
				// Lee".
				name.setText(member.getFirstname() + " " + member.getSurname());
				phone.setText(member.getMobileNumber());
				country.setText(member.getCountry());
				state.setText(member.getState());
				email.setText(member.getEmail());
			}
		});
	}
	
	private void setupButtons() {
		callButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ContactUsCallButtonDialog dialog = new ContactUsCallButtonDialog();
					// A new dialog is created on each click and shown through the activity's
					// fragment manager under the tag "Call".
					dialog.show(getActivity().getFragmentManager(), "Call");
				}
			});
		
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Check user inputs
				if (checkSendValidation()) {
					handleSendButton();
				} else {
					// errorDisplayMessage was set by the check that just failed, so the toast
					// names the first invalid field.
					AccorMessageManager.showToastMessage(getActivity(), errorDisplayMessage);
				}

			}
		});
	}

	/**
	 * Checks name, message, email, country and state in that order, stopping at the first failure;
	 * phone is never checked. For example, an empty name and a bad email give only the name error.
	 */
	protected boolean checkSendValidation() {
		boolean result = true;
		if (!Validation.hasText(name)) {
			errorDisplayMessage = R.string.CONTACT_US_ERROR_NAME;
			result = false;
		} else if (!Validation.hasText(message)) {
			errorDisplayMessage = R.string.CONTACT_US_ERROR_MESSAGE;
			result = false;
		} else if (!Validation.isEmailAddress(email, true)) {
			errorDisplayMessage = R.string.CONTACT_US_ERROR_EMAIL;
			result = false;
		} else if (!Validation.hasText(country)) {
			errorDisplayMessage = R.string.CONTACT_US_ERROR_COUNTRY;
			result = false;
		} else if (!Validation.hasText(state)) {
			errorDisplayMessage = R.string.CONTACT_US_ERROR_STATE;
			result = false;
		}
		return result;
	}
	protected void handleSendButton() {
		// Constructor arguments go in the order name, email, phone, message, country, state, which
		// differs from the validation order.
		ContactUsRequest contactUsRequest = new ContactUsRequest(name.getText().toString(), email.getText().toString(),
				phone.getText().toString(), message.getText().toString(), country.getText().toString(), state.getText().toString());

		BasicAccorApiProvider.contactUs(getActivity(), contactUsRequest, new ResponseHandlerInterface.Callback<ResponseStatus>() {
			@Override
			public void run(ResponseStatus response) {
				// Update in UI
				if (getActivity() == null) {
					return;
				}

				AccorMessageManager.showToastMessage(getActivity(), R.string.CONTACT_US_SENT_MESSAGE);

				// Logs a send event under the contact screen's category, with a null label and a
				// value of 0.
				Track.TrackEvent(getActivity(), getActivity().getResources().getString(R.string.ga_view_contact),
						getActivity().getResources().getString(R.string.ga_action_send_contact),
						null, 0l);

			}
		});
	}

}
