/*
 * Drives MainActivity's member features: logging in and out, the join form, and reading and
 * editing a member's details and benefits. Each flow types into views by id, clicks buttons and
 * checks toasts, the join requests recorded by the rule's server, and the drawer's row count. That
 * count is 7 logged out and 9 logged in. Login, join and detail updates finish asynchronously, so
 * their results are awaited before the asserts.
 */
package com.dorvelor.plus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvelor.plus.AppRule;
import com.dorvelor.plus.R;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.dorvelor.plus.utility.MemberManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberJobTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * A ListView adapter's count includes header and footer views, so these are subtracted to
     * leave only the drawer's own items.
     */
    private static int drawerRows(Activity main) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        return drawer.getAdapter().getCount() - drawer.getHeaderViewsCount() - drawer.getFooterViewsCount();
    }

    /**
     * Casts the found view to EditText, so an id for any other view type throws
     * ClassCastException.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void aMemberLogsInWithTheirNameNotWithAnotherAndSignsOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.pick(main, 1);
        // The login fields are filled only after the login panel text is clicked.
        main.findViewById(R.id.login_panel_text).performClick();
        type(main, R.id.login_last_name, "Smith");
        type(main, R.id.login_membership_number, "3081031234567890");
        // The last name Smith does not match the membership number, so login fails with the
        // member-not-found toast and the drawer stays at 7 rows.
        main.findViewById(R.id.login_button_signin).performClick();
        AppRule.await(() -> main.getString(R.string.ERROR_MEMBER_NOT_FOUND).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, drawerRows(main));

        // Only the last name changes; the membership number typed above is reused for the second
        // attempt.
        type(main, R.id.login_last_name, "Citizen");
        main.findViewById(R.id.login_button_signin).performClick();
        // Nine rows means the member items were added; the welcome toast carries the member's full
        // name, and the screen returns to Home.
        AppRule.await(() -> drawerRows(main) == 9);
        assertEquals("Welcome, Jane Citizen", ShadowToast.getTextOfLatestToast());
        assertEquals("Home", main.getTitle().toString());

        // Index 8 is the last of the nine member rows; picking it signs out, so the drawer drops
        // back to 7 and the login state clears.
        AppRule.pick(main, 8);
        assertEquals(7, drawerRows(main));
        assertFalse(MemberManager.getInstance(main).isLoginUser());
    }

    @Test
    public void aJoinRequestIsSentOnlyWithEveryFieldFilled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.pick(main, 1);
        main.findViewById(R.id.join_panel_text).performClick();
        type(main, R.id.join_email_address, "sam@example.com");
        type(main, R.id.join_phone_number, "0400 000 000");
        type(main, R.id.join_countrySpinner, "Australia");
        type(main, R.id.join_stateRegion, "Victoria");
        // Every field except the full name is filled, so submitting is refused with the name error
        // toast.
        main.findViewById(R.id.join_button_submit).performClick();
        assertEquals(main.getString(R.string.JOINNOW_ERROR_NAME), ShadowToast.getTextOfLatestToast());

        type(main, R.id.join_full_name, "Sam Lee");
        main.findViewById(R.id.join_button_submit).performClick();
        AppRule.await(() -> main.getString(R.string.JOINNOW_SENT_MESSAGE).equals(ShadowToast.getTextOfLatestToast()));
        // A single recorded request shows that the refused first attempt sent nothing.
        assertEquals(1, app.server.joinRequests.size());
        assertEquals("Sam Lee", app.server.joinRequests.get(0).get("FullName").getAsString());
    }

    @Test
    public void aMemberReadsAndEditsTheirDetailsAndReadsTheirBenefits() {
        // Setting the member id before the activity is built lets the details page load that
        // member.
        MemberManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setMemberId("M1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.pick(main, 3);
        AppRule.await(() -> AppRule.texts(main.findViewById(R.id.main_container)).contains("jane.citizen@example.com"));
        // The back stack depth while the details page shows is saved, to compare against after the
        // edit screen closes.
        int detailsEntries = main.getFragmentManager().getBackStackEntryCount();

        shadowOf(main).clickMenuItem(R.id.action_my_details_edit);
        // Idling runs the fragment transaction from the menu click before the postcode field is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The loaded postcode is awaited before it is overwritten, so that a late load cannot
        // replace the typed value.
        AppRule.await(() -> ((EditText) main.findViewById(R.id.edit_my_detail_postcode)).getText().length() > 0);
        type(main, R.id.edit_my_detail_postcode, "3");
        main.findViewById(R.id.edit_my_detail_update_button).performClick();
        // A one-digit postcode is refused with the postcode error toast; the four-digit 3000 is
        // accepted next.
        assertEquals(main.getString(R.string.EDIT_DETAILS_ERROR_POSTCODE), ShadowToast.getTextOfLatestToast());
        type(main, R.id.edit_my_detail_postcode, "3000");
        main.findViewById(R.id.edit_my_detail_update_button).performClick();
        // The postcode view is looked up again on each poll and checked for null first, because it
        // is absent until the details page is back.
        AppRule.await(() -> main.findViewById(R.id.my_detail_postcode) != null
                && AppRule.texts(main.findViewById(R.id.my_detail_postcode)).contains("3000"));
        assertEquals(main.getString(R.string.EDIT_DETAILS_UPDATED_ALERT), ShadowToast.getTextOfLatestToast());
        // the edit screen leaves the back stack as it found it, after an update or a cancel
        assertEquals(detailsEntries, main.getFragmentManager().getBackStackEntryCount());
        // The same back stack depth must also hold after cancelling instead of updating.
        shadowOf(main).clickMenuItem(R.id.action_my_details_edit);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.edit_my_detail_generic_cancal_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(detailsEntries, main.getFragmentManager().getBackStackEntryCount());

        AppRule.pick(main, 2);
        // Index 2 opens the benefits page, whose lines are matched by substring because they hold
        // more text than the phrase.
        AppRule.await(() -> AppRule.texts(main.findViewById(R.id.main_container)).stream().anyMatch(t -> t.contains("free night")));
        assertTrue(main.getTitle().toString().contains("benefits"));
    }
}
