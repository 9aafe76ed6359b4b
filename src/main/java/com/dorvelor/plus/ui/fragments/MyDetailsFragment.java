/*
 * Shows the signed-in member's details read-only, fetched from the server each time the view is
 * created, and offers an action bar item that opens the edit screen. onCreateView inflates the
 * layout, binds the eight text views in setupView, then starts the request in
 * populateMemberDetails, whose callback fills those views, so setupView must run first. Enabling
 * the options menu lets onCreateOptionsMenu add the edit item. onOptionsItemSelected swaps in the
 * edit fragment under the back stack name "edit", so popping that entry recreates this view and
 * reloads the member.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.member.Member;
import com.dorvelor.plus.api.model.member.MemberResponse;
import com.dorvelor.plus.api.provider.MemberApiProvider;
import com.dorvelor.plus.utility.MemberManager;
import com.dorvelor.plus.utility.Track;

/**
 * This class for displaying the member detail information
 * "Edit:in the action bar
 */
public class MyDetailsFragment extends Fragment {
    /**
     * Rebound from the freshly inflated layout on every onCreateView, so the callback always
     * writes into the views currently on screen.
     */
    private View thisView;
    private TextView firstname;
    private TextView surname;
    private TextView address;
    private TextView postcode;
    private TextView country;
    private TextView state;
    private TextView email;
    private TextView mobile;

    private MemberManager memberManager;

    /**
     * onStart runs on each return to this screen, including after the edit screen is popped, so
     * the view is tracked every time it becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();

        // GA
        Track.TrackView(getActivity(), getString(R.string.ga_view_my_details));
    }
    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.fragment_my_details, container, false);
        // Without this the fragment's onCreateOptionsMenu is not called and the edit item never
        // appears.
        setHasOptionsMenu(true);

        setupView();

        populateMemberDetails();

        return thisView;
    }

    /**
     * All about setup the view
     */
    private void setupView() {
        firstname = (TextView)thisView.findViewById(R.id.my_detail_firstname);
        surname = (TextView)thisView.findViewById(R.id.my_detail_lastname);
        address = (TextView)thisView.findViewById(R.id.my_detail_address);
        postcode = (TextView)thisView.findViewById(R.id.my_detail_postcode);
        country = (TextView)thisView.findViewById(R.id.my_detail_country);
        state = (TextView)thisView.findViewById(R.id.my_detail_state);
        email = (TextView)thisView.findViewById(R.id.my_detail_email);
        mobile = (TextView)thisView.findViewById(R.id.my_detail_mobile);

    }

    /**
     * Get the details from server
     */
    private void populateMemberDetails(){
        // Must be assigned before getMemberId is called on the next line.
        memberManager = MemberManager.getInstance(getActivity());

        MemberApiProvider.getMemberDetail(getActivity(), memberManager.getMemberId(), new ResponseHandlerInterface.Callback<MemberResponse>() {
            // Runs when the server replies, possibly well after onCreateView returned; the country
            // value is trimmed of surrounding whitespace before display.
            public void run(MemberResponse memberResponse) {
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
        });
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.my_details, menu);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // replace removes this fragment's view from the main container, and the "edit" back
            // stack entry is what both edit screen buttons pop to return here.
            case R.id.action_my_details_edit:
                //Go to edit view
                getActivity().getFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new MyDetailsEditFragment())
                        .addToBackStack("edit")
                        .commit();
                break;

        }
        // Reached for every item, the handled edit item included, so the result is always whatever
        // the base class returns.
        return super.onOptionsItemSelected(item);
    }

}
