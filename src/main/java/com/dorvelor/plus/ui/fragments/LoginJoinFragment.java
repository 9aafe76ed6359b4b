/*
 * Shows a screen with two collapsible panels, one to log in by last name and membership number and
 * one to send a join request, plus an about section whose image and HTML text are fetched from the
 * server in the current language. A tap on either panel header goes through onClick to hideOthers.
 * hideOthers collapses the panel stored in the shared openLayout field and expands the tapped one.
 * The two nested animation classes set and clear openLayout in their constructors and slide the
 * panel's bottom margin along with a vertical scale. Each form button first runs a validator that
 * stops at the first bad field, and only valid input reaches the API call. Every network callback
 * checks getActivity() before touching views, and a successful login stores the member in
 * MemberManager.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface.Callback;
import com.dorvelor.plus.api.helper.ResponseStatus;
import com.dorvelor.plus.api.model.basic.ContentResponse;
import com.dorvelor.plus.api.model.member.AuthenticateRequest;
import com.dorvelor.plus.api.model.member.JoinRequest;
import com.dorvelor.plus.api.model.member.MemberResponse;
import com.dorvelor.plus.api.provider.BasicAccorApiProvider;
import com.dorvelor.plus.api.provider.ImageProvider;
import com.dorvelor.plus.api.provider.MemberApiProvider;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.dorvelor.plus.ui.dialog.ContactUsCallButtonDialog;
import com.dorvelor.plus.utility.AccorMessageManager;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.MemberManager;
import com.dorvelor.plus.utility.Track;
import com.dorvelor.plus.utility.Validation;
import com.android.volley.toolbox.NetworkImageView;

public class LoginJoinFragment extends Fragment implements OnClickListener {

    /**
     * Root view inflated in onCreateView. Every findViewById in the setup methods goes through it,
     * so those methods must run after inflation.
     */
    private View thisView;
    private LinearLayout loginPanel, joinPanel;
    private TextView loginText, joinText;

    // Login fields
    private EditText lastName, membershipNumber;
    private Button loginButton;
    private TextView loginNeedHelp;
    /**
     * String resource id chosen by checkLoginValidation. It is only read after that method
     * returned false, and every false path sets it first.
     */
    private int loginErrorDisplayMessage;

    // Join fields
    private EditText fullName, email, phone, country, stateRegion;
    private Button joinButton, joinCallButton;
    /**
     * String resource id chosen by checkJoinValidation. It is read only after a failed check has
     * set it.
     */
    private int joinErrorDisplayMessage;

    // About fields
    private NetworkImageView aboutImage;
    private TextView aboutContent;

    /**
     * Assigned only inside the login callback.
     */
    private MemberManager memberManager;

    /**
     * Set by the ScaleAnimToShow constructor and cleared by the ScaleAnimToHide constructor, so it
     * changes when an animation is created, not when it finishes. hideThemAll reads it to pick the
     * panel to collapse.
     */
    private View openLayout; // the panel currently shown, or null

    @Override
    public void onStart() {
        super.onStart();
        // Records a screen view each time the fragment starts, including when the user returns to
        // it.
        Track.TrackView(getActivity(), getString(R.string.ga_view_member_login));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        thisView = inflater.inflate(R.layout.fragment_login_join, container, false);
        setHasOptionsMenu(true);

        setupViews();

        return thisView;
    }

    private void setupViews() {

        loginPanel = (LinearLayout) thisView.findViewById(R.id.login_container);
        joinPanel = (LinearLayout) thisView.findViewById(R.id.join_container);

        loginText = (TextView) thisView.findViewById(R.id.login_panel_text);
        joinText = (TextView) thisView.findViewById(R.id.join_panel_text);

        // Both headers use this fragment as their listener. They are the only views routed to its
        // onClick.
        loginText.setOnClickListener(this);
        joinText.setOnClickListener(this);

        setupLoginView();
        setupJoinView();

        setupAboutView();
    }

    private void setupAboutView() {

        aboutImage = (NetworkImageView) thisView.findViewById(R.id.login_about_image_view);

        aboutContent = (TextView) thisView.findViewById(R.id.login_about_content);

        // The reply arrives asynchronously, so the image and text fill in after the view has
        // already been returned.
        BasicAccorApiProvider.getAbout(getActivity(), LanguageManager.getInstance(getActivity()).getISOLanguageCode(), new Callback<ContentResponse>() {
            @Override
            public void run(ContentResponse response) {

                // The reply can come after the fragment is detached. getActivity() is then null
                // and the views are left alone.
                if(getActivity() != null) {

                    ImageProvider.loadNetworkImage(getActivity(), response.getImageUrl(), aboutImage);

                    aboutContent.setText(Html.fromHtml(response.getContent()));
                }
            }
        });
    }

    private void setupLoginView() {

        lastName = (EditText) thisView.findViewById(R.id.login_last_name);
        membershipNumber = (EditText) thisView.findViewById(R.id.login_membership_number);
        loginButton = (Button) thisView.findViewById(R.id.login_button_signin);
        loginNeedHelp = (TextView) thisView.findViewById(R.id.login_need_help);

        loginButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // No request is sent unless both fields pass. Otherwise the toast shows the
                // message the validator just stored.
                if (checkLoginValidation()) {

                    // Field values are read at click time, not when the view was set up.
                    handleLoginButton(lastName.getText().toString(), membershipNumber.getText().toString());

                } else {

                    AccorMessageManager.showToastMessage(getActivity(), loginErrorDisplayMessage);
                }
            }

        });

        loginNeedHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ContactUsCallButtonDialog callDialog = new ContactUsCallButtonDialog();
                callDialog.show(getActivity().getFragmentManager(), "Call");

                // Need-help event with a null label and a zero value.
                Track.TrackEvent(getActivity(),
                        getActivity().getResources().getString(R.string.ga_view_member_login),
                        getActivity().getResources().getString(R.string.ga_action_login_need_help),
                        null,
                        0L);
            }
        });
    }

    private void setupJoinView() {

        fullName = (EditText) thisView.findViewById(R.id.join_full_name);
        email = (EditText) thisView.findViewById(R.id.join_email_address);
        phone = (EditText) thisView.findViewById(R.id.join_phone_number);
        country = (EditText) thisView.findViewById(R.id.join_countrySpinner);
        stateRegion = (EditText) thisView.findViewById(R.id.join_stateRegion);

        joinButton = (Button) thisView.findViewById(R.id.join_button_submit);
        joinCallButton = (Button) thisView.findViewById(R.id.join_generic_call);

        joinButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // Same pattern as login: validation runs first, and the join request is sent only
                // when every field passes.
                if (checkJoinValidation()) {

                    handleSubmitButton();

                } else {

                    AccorMessageManager.showToastMessage(getActivity(), joinErrorDisplayMessage);
                }
            }

        });

        joinCallButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ContactUsCallButtonDialog callDialog = new ContactUsCallButtonDialog();
                callDialog.show(getActivity().getFragmentManager(), "Call");

                // Tracked under the login screen's name, with the call-to-join action.
                Track.TrackEvent(getActivity(),
                        getActivity().getResources().getString(R.string.ga_view_member_login),
                        getActivity().getResources().getString(R.string.ga_action_call_join),
                        null,
                        0L);
            }
        });
    }

    /**
     * Checks last name, then membership number, and stops at the first failure. For example, an
     * empty last name reports LOGIN_ERROR_NAME even when the number is also invalid.
     */
    private boolean checkLoginValidation() {

        boolean valid = true;

        // check has text
        if (!Validation.hasText(lastName)) {

            loginErrorDisplayMessage = R.string.LOGIN_ERROR_NAME;
            valid = false;

            // check membership card number
        } else if (!Validation.isMembershipNumber(membershipNumber, true)) {

            loginErrorDisplayMessage = R.string.LOGIN_ERROR_MEM_NUMBER;
            valid = false;
        }

        return valid;
    }

    private void handleLoginButton(final String lastName, final String membershipNumber) {

        // The request takes last name first, then membership number.
        AuthenticateRequest request = new AuthenticateRequest(lastName, membershipNumber);

        MemberApiProvider.authenticate(getActivity(), request,
                new Callback<MemberResponse>() {
                    @Override
                    public void run(MemberResponse response) {
                        // Guards against a reply that arrives after the fragment is detached.
                        // Nothing is stored or shown in that case.
                        if(getActivity() != null) {

                            // Saves id, first name, surname and membership number in the
                            // MemberManager instance for the activity.
                            memberManager = MemberManager.getInstance(getActivity());
                            memberManager.setMemberId(response.getMember().getId());
                            memberManager.setMemberFirstName(response.getMember().getFirstname());
                            memberManager.setMemberSurname(response.getMember().getSurname());
                            memberManager.setMembershipNumber(response.getMember().getMembershipNumber());

                            // The format string gets the first name as its first argument and the
                            // surname as its second.
                            String welcomeText = String.format(getActivity().getResources().getString(R.string.MENU_WELCOME_NAME_LABEL), response.getMember().getFirstname(), response.getMember().getSurname());

                            AccorMessageManager.showToastMessage(getActivity(), welcomeText);

                            // The login-succeeded event carries the membership number as its
                            // label.
                            Track.TrackEvent(getActivity(),
                                    getActivity().getResources().getString(R.string.ga_view_member_login),
                                    getActivity().getResources().getString(R.string.ga_action_login_succeeded),
                                    response.getMember().getMembershipNumber(),
                                    0L);

                            // Only a MainActivity host is told the login finished. Any other host
                            // just shows the welcome toast.
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity)getActivity()).loginCompleted();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Order is name, phone, email, country, then state or region, and only the first failure is
     * reported. For example, a valid name with an empty phone gives JOINNOW_ERROR_PHONE, whatever
     * the email holds.
     */
    private boolean checkJoinValidation() {

        boolean valid = true;

        // check has text
        if(!Validation.hasText(fullName)) {

            joinErrorDisplayMessage = R.string.JOINNOW_ERROR_NAME;
            valid = false;

            // check phone
        } else if(!Validation.isPhone(phone, true)) {

            joinErrorDisplayMessage = R.string.JOINNOW_ERROR_PHONE;
            valid = false;

            //check email
        } else if(!Validation.isEmailAddress(email, true)) {

            joinErrorDisplayMessage = R.string.JOINNOW_ERROR_EMAIL;
            valid = false;

            // check country
        } else if(!Validation.hasText(country)) {

            joinErrorDisplayMessage = R.string.JOINNOW_ERROR_COUNTRY;
            valid = false;

            // check state region
        } else if(!Validation.hasText(stateRegion)) {

            joinErrorDisplayMessage = R.string.JOINNOW_ERROR_STATE;
            valid = false;
        }

        return valid;
    }

    private void handleSubmitButton() {

        // Argument order is full name, email, phone, country, then state or region.
        JoinRequest request = new JoinRequest(fullName.getText().toString(),
                email.getText().toString(),
                phone.getText().toString(),
                country.getText().toString(),
                stateRegion.getText().toString()
        );

        MemberApiProvider.join(getActivity(), request,
                new Callback<ResponseStatus>() {
                    @Override
                    public void run(ResponseStatus response) {

                        // The response is not inspected. If the activity is still attached, the
                        // sent toast and tracking event follow whenever this callback runs.
                        if(getActivity() != null) {

                            AccorMessageManager.showToastMessage(getActivity(), R.string.JOINNOW_SENT_MESSAGE);

                            Track.TrackEvent(getActivity(),
                                    getActivity().getResources().getString(R.string.ga_view_member_login),
                                    getActivity().getResources().getString(R.string.ga_action_send_join),
                                    null,
                                    0L);
                        }
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {

        // Only the two panel headers reach here, so v is one of them.
        hideOthers(v);
    }


    /**
     * Collapses whichever panel openLayout names, if any, and resets its header icon to
     * btn_arrrow. Because the hide animation's constructor clears openLayout, no panel is recorded
     * as open after this returns.
     */
    private void hideThemAll() {

        if (openLayout != null) {

            if (openLayout == loginPanel) {

                // Arguments (1,1,1,0) keep the width and shrink the height from full to zero over
                // 500 ms. true makes the panel GONE at the end.
                loginPanel.startAnimation(new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f,
                        500, loginPanel, true));
                loginText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getActivity().getResources().getDrawable(R.drawable.btn_arrrow), null);
            }
            if (openLayout == joinPanel) {

                joinPanel.startAnimation(new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f,
                        500, joinPanel, true));
                joinText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getActivity().getResources().getDrawable(R.drawable.btn_arrrow), null);

            }
        }
    }

    /**
     * Toggles by header. The open panel is always collapsed first, and the tapped panel is then
     * expanded only if it is not already visible.
     */
    private void hideOthers(View layoutView) {

        hideThemAll();

        if (layoutView.getId() == R.id.login_panel_text) {

            // The hide animation leaves visibility alone until its last frame, so a panel
            // collapsed just above is still VISIBLE here. Tapping the header of the open panel
            // therefore only closes it.
            if (loginPanel.getVisibility() != View.VISIBLE) {

                // Same arguments as the hide call, but ScaleAnimToShow swaps from and to when
                // calling super, so here the height grows from zero to full.
                loginPanel.startAnimation(new ScaleAnimToShow(1.0f, 1.0f, 1.0f, 0.0f, 500,
                        loginPanel, true));
                loginText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getActivity().getResources().getDrawable(R.drawable.btn_arrrow_down), null);
            }

        }
        else if (layoutView.getId() == R.id.join_panel_text) {

            if (joinPanel.getVisibility() != View.VISIBLE) {

                joinPanel.startAnimation(new ScaleAnimToShow(1.0f, 1.0f, 1.0f, 0.0f, 500,
                        joinPanel, true));
                joinText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getActivity().getResources().getDrawable(R.drawable.btn_arrrow_down), null);
            }

        }
    }

    /**
     * Expands a panel. The constructor records it as openLayout and makes it visible. Each frame
     * then slides its bottom margin from minus its height toward zero.
     */
    public class ScaleAnimToShow extends ScaleAnimation {

        private final View mView;
        private final LayoutParams mLayoutParams;
        private final int mMarginBottomFromY, mMarginBottomToY;
        private boolean mVanishAfter = false;

        public ScaleAnimToShow(float fromX, float toX, float fromY, float toY,
                               int duration, View view, boolean vanishAfter) {
            // From and to are swapped. Given (1,1,1,0), the superclass receives (1,1,0,1) and
            // scales Y from 0 up to 1.
            super(toX, fromX, toY, fromY);
            // Recorded at construction, before the first frame runs.
            openLayout = view;
            setDuration(duration);
            mView = view;
            mVanishAfter = vanishAfter;
            // The cast requires the panel's parent to be a LinearLayout, or it throws
            // ClassCastException.
            mLayoutParams = (LayoutParams) view.getLayoutParams();
            mView.setVisibility(View.VISIBLE);
            // getHeight returns the size from the last layout pass, because setVisibility does not
            // lay the view out synchronously.
            final int height = mView.getHeight();
            mMarginBottomFromY = 0;
            mMarginBottomToY = height;

            Log.v("CZ", ".................height..." + mMarginBottomToY
                    + " , mMarginBottomFromY...."
                    + mMarginBottomFromY + " , mMarginBottomToY.."
                    + mMarginBottomToY);
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Frames at time 1.0 or later change nothing, so the margin keeps the value from the
            // last earlier frame.
            if (interpolatedTime < 1.0f) {
                // With a height of 200, time 0 gives 0 + 0 − 200 = −200 and time 0.5 gives 100 −
                // 200 = −100. The negative margin pulls the following views up until the panel is
                // fully shown.
                int newMarginBottom = mMarginBottomFromY
                        + (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime)
                        - mMarginBottomToY;

                mLayoutParams.setMargins(mLayoutParams.leftMargin,
                        mLayoutParams.topMargin, mLayoutParams.rightMargin,
                        newMarginBottom);
                // Asks the parent for a new layout so the changed margin takes effect on this
                // frame.
                mView.getParent().requestLayout();
            }
        }
    }

    /**
     * Collapses a panel. It clears openLayout, slides the bottom margin down by the panel's
     * height, and sets the panel GONE on the final frame when vanishAfter is true.
     */
    public class ScaleAnimToHide extends ScaleAnimation {

        private final View mView;
        private final LayoutParams mLayoutParams;
        private final int mMarginBottomFromY, mMarginBottomToY;
        private boolean mVanishAfter = false;

        public ScaleAnimToHide(float fromX, float toX, float fromY, float toY,
                               int duration, View view, boolean vanishAfter) {

            super(fromX, toX, fromY, toY);
            setDuration(duration);
            // Cleared at construction, so a later hideThemAll call finds no open panel even while
            // this animation is still running.
            openLayout = null;
            mView = view;
            mVanishAfter = vanishAfter;
            mLayoutParams = (LayoutParams) view.getLayoutParams();
            final int height = mView.getHeight();
            // With fromY 1, height 200 and bottom margin 0, this gives 200 + 0 − 200 = 0. In
            // general it equals the current bottom margin.
            mMarginBottomFromY = (int) (height * fromY)
                    + mLayoutParams.bottomMargin - height;

            // With toY 0, height 200 and bottom margin 0, this gives −(0 + 0) − 200 = −200.
            mMarginBottomToY = (int) (0
                    - (height * toY + mLayoutParams.bottomMargin)) - height;

            Log.v("CZ", "height..." + height + " , mMarginBottomFromY...."
                    + mMarginBottomFromY + " , mMarginBottomToY.."
                    + mMarginBottomToY);

        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime < 1.0f) {

                // Straight-line interpolation between the two margins. Using the figures above,
                // time 0.5 gives 0 + (int)(−200 × 0.5) = −100.
                int newMarginBottom = mMarginBottomFromY
                        + (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime);
                mLayoutParams.setMargins(mLayoutParams.leftMargin,
                        mLayoutParams.topMargin, mLayoutParams.rightMargin,
                        newMarginBottom);
                // Asks the parent for a new layout so the changed margin takes effect on this
                // frame.
                mView.getParent().requestLayout();

            } else if (mVanishAfter) {

                // Reached on the final frame. GONE frees the panel's space and lets hideOthers see
                // it as hidden on the next header tap.
                mView.setVisibility(View.GONE);
            }
        }
    }

}
