package com.dorvelor.plus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dorvelor.plus.AppRule;
import com.dorvelor.plus.R;
import com.dorvelor.plus.ui.activity.BookingWidgetActivity;
import com.dorvelor.plus.ui.activity.ChangeLocationActivity;
import com.dorvelor.plus.ui.activity.DetailsActivity;
import com.dorvelor.plus.ui.activity.KeywordSearchActivity;
import com.dorvelor.plus.ui.activity.ListResultsActivity;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.dorvelor.plus.utility.MemberManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public final AppRule app = new AppRule();

    private static List<String> screen(Activity activity) {
        return AppRule.texts(activity.findViewById(android.R.id.content));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static void pick(MainActivity main, int row) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, row + drawer.getHeaderViewsCount(), row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void homeAndEachGuestDrawerScreenOpen() {
        MainActivity main = open(MainActivity.class, null);
        assertEquals("Home", main.getTitle().toString());
        assertTrue(screen(main).containsAll(Arrays.asList("Offers", "Restaurants", "Bars", "Hotels", "Offers for you")));

        pick(main, 1);
        assertEquals("Member login", main.getTitle().toString());
        assertTrue(screen(main).contains("Join now"));
        pick(main, 2);
        AppRule.await(() -> screen(main).contains(main.getString(R.string.FAVOURITES_NO_FAVOURITE)));
        pick(main, 4);
        assertEquals("Contact us", main.getTitle().toString());
        pick(main, 5);
        assertTrue(screen(main).contains("English"));
        pick(main, 6);
        assertEquals("Terms of use", main.getTitle().toString());
        AppRule.await(() -> shadowOf((WebView) main.findViewById(R.id.terms)).getLastLoadDataWithBaseURL() != null);
    }

    @Test
    public void aMembersDrawerScreensOpen() {
        MemberManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setMemberId("M1001");
        MainActivity main = open(MainActivity.class, null);

        pick(main, 2);
        assertEquals("My member benefits", main.getTitle().toString());
        AppRule.await(() -> screen(main).stream().anyMatch(text -> text.contains("free night")));
        pick(main, 3);
        AppRule.await(() -> screen(main).contains("jane.citizen@example.com"));
    }

    @Test
    public void resultsDetailsSearchLocationAndBookingScreensOpen() {
        AccorLocationManager.getInstance().setCityID(1, "Sydney", -33.8688, 151.2093);
        Activity results = open(ListResultsActivity.class, new Intent().putExtra("object_key", AccorItem.HOTELS.getValue()));
        AppRule.await(() -> screen(results).containsAll(Arrays.asList("Sydney", "Harbour View Hotel", "Park Street Inn")));

        Activity details = open(DetailsActivity.class, new Intent().putExtra("object_key", AccorItem.BARS.getValue())
                .putExtra("details_index_key", 0).putStringArrayListExtra("details_list_key", new ArrayList<>(Arrays.asList("B1", "B2"))));
        assertEquals("Bar", details.getTitle().toString());
        AppRule.await(() -> screen(details).contains("Bridge Lounge"));

        Activity search = open(KeywordSearchActivity.class, new Intent().putExtra("keyword_section", "ALL"));
        assertTrue(screen(search).get(0).startsWith(search.getString(R.string.SEARCH_PLACEHOLDER_L1)));

        Activity location = open(ChangeLocationActivity.class, new Intent().putExtra("gps_info_key", true));
        AppRule.await(() -> ((ExpandableListView) location.findViewById(R.id.location_list_view)).getCount() == 2);
        assertTrue(screen(location).containsAll(Arrays.asList("Australia", "New Zealand")));

        Activity booking = open(BookingWidgetActivity.class, new Intent().putExtra("webview_url_key", "http://book.example/quay-grill"));
        assertEquals("Book", booking.getTitle().toString());
        View web = ((android.view.ViewGroup) booking.findViewById(R.id.webview_container)).getChildAt(0);
        assertEquals("http://book.example/quay-grill", shadowOf((WebView) web).getLastLoadedUrl());
    }
}
