/*
 * Drives MainActivity under Robolectric through its contact, language and terms pages and its
 * share action. Each test builds a fresh activity and selects a page through AppRule.pick. It then
 * acts on views and checks toasts, dialogs, started intents and the contact messages recorded by
 * the rule's server. The two dialog helpers run queued main-looper work before reading a dialog
 * and after pressing a button, so the dialog's work has finished. The language test changes the
 * default Locale and sets the saved one back at its end.
 */
package com.dorvelor.plus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dorvelor.plus.AppRule;
import com.dorvelor.plus.R;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.MemberManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DrawerPagesJobTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Runs all queued main-looper work first, so that a dialog shown by queued work exists before
     * the newest AlertDialog is read; read earlier, the result could be an older dialog or none.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Clicks a DialogInterface button such as BUTTON_POSITIVE, then idles the looper so the
     * button's listener and any dismissal have run before the caller asserts.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMembersMessageIsSentWithTheirDetailsButNotWithoutAMessageAndTheCallDialogDials() {
        // The member id is set before the activity is built so that the contact page can fill in
        // that member's details, which the await below checks through the name field.
        MemberManager.getInstance(RuntimeEnvironment.getApplication()).setMemberId("M1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.pick(main, 5);
        EditText name = (EditText) main.findViewById(R.id.contact_us_name);
        AppRule.await(() -> "Jane Citizen".equals(name.getText().toString()));
        // This first send has no message text, so it must be refused with the
        // CONTACT_US_ERROR_MESSAGE toast.
        main.findViewById(R.id.contact_us_generic_send_button).performClick();
        assertEquals(main.getString(R.string.CONTACT_US_ERROR_MESSAGE), ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.contact_us_message)).setText("Is the grill open on Sundays?");
        main.findViewById(R.id.contact_us_generic_send_button).performClick();
        // Sending is asynchronous, so the test waits for the server to record a message; the email
        // checked was never typed and so must come from the stored member details.
        AppRule.await(() -> !app.server.contactMessages.isEmpty());
        assertEquals("jane.citizen@example.com", app.server.contactMessages.get(0).get("Email").getAsString());

        main.findViewById(R.id.contact_us_call_button).performClick();
        AlertDialog call = dialog();
        ListView countries = (ListView) call.findViewById(R.id.country_listView);
        // Clicking position 1 of the country list selects the second country, whose number must
        // reach the dial intent once the positive button is pressed.
        countries.performItemClick(null, 1, 1);
        press(call, DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:+64 9 900 0100", shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aLanguageIsChosenOnlyWhenConfirmed() {
        // The default Locale is saved because confirming a language replaces it for the whole
        // process.
        Locale before = Locale.getDefault();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.pick(main, 5);
        RadioButton english = (RadioButton) main.findViewById(R.id.language_english_cell);
        assertTrue(english.isChecked());

        main.findViewById(R.id.language_german_cell).performClick();
        // Cancelling the German confirmation must leave English checked and the stored language
        // code at en.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(english.isChecked());
        assertEquals("en", LanguageManager.getInstance(main).getISOLanguageCode());

        main.findViewById(R.id.language_bra_portugese_cell).performClick();
        AlertDialog confirm = dialog();
        // The confirmation names the language being chosen in its set_language view before
        // anything is applied.
        assertTrue(AppRule.texts(confirm.findViewById(R.id.set_language)).get(0).contains("Português (Brasil)"));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals("pt-br", LanguageManager.getInstance(main).getISOLanguageCode());
        assertEquals(new Locale("pt", "BR"), Locale.getDefault());
        // After the switch the activity is expected back on its home page, titled Home.
        assertEquals("Home", main.getTitle().toString());
        Locale.setDefault(before);
    }

    @Test
    public void theTermsAreShownAndTheAppIsShared() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.pick(main, 6);
        WebView terms = (WebView) main.findViewById(R.id.terms);
        // The terms HTML is loaded through loadDataWithBaseURL after a delay, so the test waits
        // until the shadow records a call rather than reading null.
        AppRule.await(() -> shadowOf(terms).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(terms).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("font-size: 16px; color: #7C7C7C;") && page.contains("you agree to these terms"));

        // Index 3 starts a chooser, and the share intent itself sits inside it as EXTRA_INTENT, so
        // that extra is unwrapped before the subject and text are checked.
        AppRule.pick(main, 3);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.SHARE_APP_EMAIL_SUBJECT), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.dorvelor.plus"));
    }
}
