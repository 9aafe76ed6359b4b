/*
 * Walks from the restaurant results of city 1 into a details screen and presses each action there.
 * It checks the intent each action starts, the history entry the visit adds and the favourite it
 * toggles. Each step reads the next started activity from the details shadow, so the order of the
 * clicks has to match the order of the checks.
 */
package com.dorvelor.plus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvelor.plus.AppRule;
import com.dorvelor.plus.R;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.db.provider.HistoryManager;
import com.dorvelor.plus.ui.activity.BookingWidgetActivity;
import com.dorvelor.plus.ui.activity.DetailsActivity;
import com.dorvelor.plus.ui.activity.ListResultsActivity;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailsJobTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aResultOpensItsDetailsWithEveryAction() {
        // The city is set before the results screen is built, because the list is expected to fill
        // with that city's three restaurants.
        AccorLocationManager.getInstance().setCityID(1, "Sydney", -33.8688, 151.2093);
        Activity results = Robolectric.buildActivity(ListResultsActivity.class,
                new Intent().putExtra("object_key", AccorItem.RESTAURANTS.getValue())).setup().get();
        ListView list = (ListView) results.findViewById(R.id.result_list_view);
        AppRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(null, 0, 0);

        Activity details = AppRule.follow(results, DetailsActivity.class);
        AppRule.await(() -> AppRule.texts(details.findViewById(R.id.details_fragment_pager)).contains("Quay Grill"));
        // The hotel name is expected in capitals, and the visit to R1 is recorded first in
        // history.
        assertTrue(AppRule.texts(details.findViewById(R.id.details_fragment_pager)).contains("HARBOUR VIEW HOTEL"));
        assertEquals(2, ((LinearLayout) details.findViewById(R.id.details_image_layout)).getChildCount());
        assertEquals("R1", HistoryManager.getInstance(details).getAllHistory().get(0).getId());

        MapView map = (MapView) details.findViewById(R.id.detail_map_view);
        GoogleMap googleMap = map.getMap();
        Marker pin = googleMap.getMarkers().get(0);
        assertEquals(-33.8612, pin.getPosition().latitude, 1e-9);
        // Clicking the map at the pin's position opens a directions dialog; after its positive
        // button is pressed, the main looper is idled so pending main-thread work runs, and the
        // started address carries six-decimal coordinates followed by the name.
        googleMap.clickMap(pin.getPosition());
        AlertDialog directions = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        directions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(details).getNextStartedActivity().getData().toString().contains("daddr=-33.861200,151.211200 (Quay Grill)"));

        details.findViewById(R.id.detail_call_button).performClick();
        assertEquals("tel:+61 2 9000 0011", shadowOf(details).getNextStartedActivity().getData().toString());

        shadowOf(details).clickMenuItem(R.id.action_share);
        // The share action starts a chooser, so the shared text sits in the intent packed under
        // EXTRA_INTENT.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://hotels.example/quay-grill"));

        // Pressing favourite twice adds R1 and then removes it.
        shadowOf(details).clickMenuItem(R.id.action_favorite);
        assertTrue(FavouritesManager.getInstance(details).isExistFavourite("R1"));
        shadowOf(details).clickMenuItem(R.id.action_favorite);
        assertFalse(FavouritesManager.getInstance(details).isExistFavourite("R1"));

        details.findViewById(R.id.detail_booking_button).performClick();
        // The booking activity is built from the intent that the booking button started, so it
        // receives that intent's extras.
        ActivityController<BookingWidgetActivity> booking = Robolectric.buildActivity(BookingWidgetActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        assertEquals("Book", booking.get().getTitle().toString());
        // turned, it still shows one booking page
        booking.recreate();
        assertEquals(1, ((ViewGroup) booking.get().findViewById(R.id.webview_container)).getChildCount());
    }
}
