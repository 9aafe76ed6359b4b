/*
 * Tests favourites end to end: an item is favourited from the Sydney restaurant results, then
 * listed, opened and removed on MainActivity's favourites page. For a member, the page also merges
 * favourites held by the rule's server, and a removal only leaves local storage after a later
 * reload. A last test checks the date string LocalFavourite sends under two time zones. The
 * helpers work through view ids and FavouritesManager's stored state. Each test therefore calls
 * favouriteQuayGrill before MainActivity is built.
 */
package com.dorvelor.plus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ActionMode;
import android.widget.ListView;

import com.dorvelor.plus.AppRule;
import com.dorvelor.plus.R;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.model.LocalFavourite;
import com.dorvelor.plus.ui.activity.DetailsActivity;
import com.dorvelor.plus.ui.activity.ListResultsActivity;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.dorvelor.plus.ui.fragments.FavouritesFragment;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.dorvelor.plus.utility.MemberManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FavouritesJobTest {

    @Rule
    public final AppRule app = new AppRule();

    /** Taps the heart of the first restaurant found in Sydney. */
    private static void favouriteQuayGrill() {
        // The city is set before the results activity is built so that it searches Sydney; waiting
        // for 3 rows makes sure the list is filled before row 0's heart is tapped.
        AccorLocationManager.getInstance().setCityID(1, "Sydney", -33.8688, 151.2093);
        Activity results = Robolectric.buildActivity(ListResultsActivity.class,
                new Intent().putExtra("object_key", AccorItem.RESTAURANTS.getValue())).setup().get();
        ListView list = (ListView) results.findViewById(R.id.result_list_view);
        AppRule.await(() -> list.getChildCount() == 3);
        list.getChildAt(0).findViewById(R.id.result_add_favourite_image_view).performClick();
        // The tap saves asynchronously, so the helper returns only once FavouritesManager has R1.
        AppRule.await(() -> FavouritesManager.getInstance(results).isExistFavourite("R1"));
    }

    private static List<String> favourites(Activity main) {
        return AppRule.texts(main.findViewById(R.id.favourites_listView));
    }

    /** Checks a row, as a long press does, and deletes the checked rows. */
    private static void remove(Activity main, int row) {
        ListView list = (ListView) main.findViewById(R.id.favourites_listView);
        // Checking the row starts the list's contextual action mode, which AbsListView keeps in
        // its private field mChoiceActionMode; the helper reads it so it can call the fragment's
        // trash handler directly.
        list.setItemChecked(row, true);
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        FavouritesFragment fragment = (FavouritesFragment) main.getFragmentManager().findFragmentById(R.id.main_container);
        fragment.onActionItemClicked(mode, mode.getMenu().findItem(R.id.menu_trash_box));
        // Advances the main looper by 100 ms so that delayed work queued by the delete has run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aFavouriteIsListedOpenedAndRemoved() {
        favouriteQuayGrill();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.pick(main, 2);
        // Both a restaurant and a hotel must be listed, so the stored favourites hold a hotel
        // besides the restaurant tapped above.
        AppRule.await(() -> favourites(main).containsAll(Arrays.asList("Quay Grill", "Harbour View Hotel")));

        ListView list = (ListView) main.findViewById(R.id.favourites_listView);
        // Clicking row 0 starts DetailsActivity, and AppRule.follow yields that started activity
        // so its content can be awaited.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity details = AppRule.follow(main, DetailsActivity.class);
        AppRule.await(() -> AppRule.texts(details.findViewById(R.id.details_main_container)).contains("Quay Grill"));

        // For a non-member, the removal deletes R1 from storage at once, unlike the member case
        // below.
        remove(main, 0);
        assertFalse(FavouritesManager.getInstance(main).isExistFavourite("R1"));
        assertTrue(AppRule.texts(main.findViewById(R.id.favourites_no_layout)).contains(main.getString(R.string.FAVOURITES_NO_FAVOURITE)));
    }

    @Test
    public void aMembersFavouritesMergeWithTheServersAndARemovalReachesIt() {
        // Giving a member id and membership number makes the favourites page merge with the
        // server's list for this member.
        MemberManager member = MemberManager.getInstance(RuntimeEnvironment.getApplication());
        member.setMemberId("M1001");
        member.setMembershipNumber("3081031234567890");
        favouriteQuayGrill();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.pick(main, 1);
        AppRule.await(() -> favourites(main).containsAll(Arrays.asList("Sunset cocktails", "Quay Grill")));

        // offers come first
        remove(main, 1);
        // Row 1 held Quay Grill, so two entries remain and keep their order.
        assertEquals(Arrays.asList("Sunset cocktails", "Harbourline"), favourites(main));
        // a member's removal is kept, marked inactive, until the server has it
        assertEquals(2, FavouritesManager.getInstance(main).getAllFavourites().size());
        // Leaving the page and picking it again reloads the page, which delivers the pending
        // removal; once the server has it, local storage drops to one entry.
        AppRule.pick(main, 0);
        AppRule.pick(main, 1);
        AppRule.await(() -> FavouritesManager.getInstance(main).getAllFavourites().size() == 1);
        assertEquals(Arrays.asList("Sunset cocktails", "Harbourline"), favourites(main));
    }

    @Test
    public void theDateSentToTheServerCarriesTheZoneAsSignHoursAndMinutes() {
        // The default zone is saved and put back in finally, because TimeZone.setDefault changes
        // it for the whole JVM and for every test run after this one.
        TimeZone zone = TimeZone.getDefault();
        // Built with the timestamp string 1000; the request form keeps those milliseconds and
        // appends the current zone's offset.
        LocalFavourite favourite = new LocalFavourite("R1", "RESTAURANTS", "1000", "{}", true);
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            // Kolkata is UTC+5:30, giving +0530, and Bogota is UTC-5 with no daylight saving,
            // giving -0500, so both signs and a half-hour offset are covered.
            assertEquals("/Date(1000+0530)/", favourite.getUpdatedDateForRequest());
            TimeZone.setDefault(TimeZone.getTimeZone("America/Bogota"));
            assertEquals("/Date(1000-0500)/", favourite.getUpdatedDateForRequest());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
