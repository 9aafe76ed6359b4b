/*
 * Tests ListResultsActivity and ChangeLocationActivity: paged and filtered restaurant and hotel
 * results, searching near the current position with a map of pins, choosing another city from a
 * list or a map, and the case with no location at all. Helpers build a results screen for one
 * AccorItem passed as object_key and count its list rows. A location screen is built from the
 * intent the results started it with, and its result code and intent are fed back through
 * receiveResult. The server data in the rule is edited before any activity is built, so the
 * screens load those changes.
 */
package com.dorvelor.plus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvelor.plus.AppRule;
import com.dorvelor.plus.R;
import com.dorvelor.plus.adapter.ResultListAdapter;
import com.dorvelor.plus.api.model.hotel.BaseObject;
import com.dorvelor.plus.api.model.hotel.Hotel;
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.ui.activity.ChangeLocationActivity;
import com.dorvelor.plus.ui.activity.DetailsActivity;
import com.dorvelor.plus.ui.activity.ListResultsActivity;
import com.dorvelor.plus.ui.fragments.LocationListFragment;
import com.dorvelor.plus.ui.fragments.RootResultFragment;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultsJobTest {

    @Rule
    public final AppRule app = new AppRule();

    private static Activity results(AccorItem item) {
        return Robolectric.buildActivity(ListResultsActivity.class, new Intent().putExtra("object_key", item.getValue()))
                .setup().get();
    }

    private static int rows(Activity results) {
        ListView list = (ListView) results.findViewById(R.id.result_list_view);
        // Returns 0 while the adapter is still unset, so awaits can poll before the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Casts whatever fragment sits in result_container, so a fragment of any other type there
     * throws ClassCastException.
     */
    private static RootResultFragment shown(Activity results) {
        return (RootResultFragment) results.getFragmentManager().findFragmentById(R.id.result_container);
    }

    @Test
    public void restaurantsInACityComeAPageAtATimeAndByTheFilterChosen() {
        // Adds 35 copies of the third restaurant, with new ids R100 to R134; with the 3 already
        // there, Sydney has 38, more than one 30-row page.
        for (int i = 0; i < 35; i++) {
            // deepCopy is needed because a JsonObject is a single node, and adding the same
            // instance again would make every entry share the id set last.
            JsonObject copy = app.server.data.getAsJsonArray("Restaurants").get(2).getAsJsonObject().deepCopy();
            copy.addProperty("Id", "R" + (100 + i));
            app.server.data.getAsJsonArray("Restaurants").add(copy);
        }
        AccorLocationManager.getInstance().setCityID(1, "Sydney", -33.8688, 151.2093);
        Activity results = results(AccorItem.RESTAURANTS);
        // The first page holds 30 of the 38 rows.
        AppRule.await(() -> rows(results) == 30);

        ((ListView) results.findViewById(R.id.result_list_view)).setSelection(29);
        // Selecting the last loaded row, index 29, triggers the next page, which brings the list
        // to all 38.
        AppRule.await(() -> rows(results) == 38);

        results.findViewById(R.id.filter_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog filter = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((CheckBox) filter.findViewById(R.id.r_dinner_rb)).setChecked(false);
        // With dinner unchecked, only 2 of the restaurants pass the filter, Harbour Noodle Bar
        // among them.
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.await(() -> rows(results) == 2);
        assertTrue(AppRule.texts(results.findViewById(R.id.result_list_view)).contains("Harbour Noodle Bar"));
    }

    @Test
    public void hotelsAreFilteredByTheOptionsTicked() {
        AccorLocationManager.getInstance().setCityID(1, "Sydney", -33.8688, 151.2093);
        Activity results = results(AccorItem.HOTELS);
        AppRule.await(() -> rows(results) == 2);

        results.findViewById(R.id.filter_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog filter = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LinearLayout options = (LinearLayout) filter.findViewById(R.id.hotel_filter_dialog_layout);
        // Brands: one row of two; Category: Luxury, Economy
        CheckBox luxury = (CheckBox) options.getChildAt(3).findViewById(R.id.filter_radio_left);
        // The box's label is checked first, so a change in the dialog's row order fails here
        // rather than ticking the wrong option.
        assertEquals("Luxury", luxury.getText().toString());
        luxury.setChecked(true);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ticking Luxury leaves one of the two Sydney hotels.
        AppRule.await(() -> rows(results) == 1);
        assertTrue(AppRule.texts(results.findViewById(R.id.result_list_view)).contains("Harbour View Hotel"));
    }

    @Test
    public void theCurrentPositionFindsWhatIsNearAndTheMapShowsIt() {
        // The position is near Melbourne while the chosen city is Sydney, so the first list shows
        // Sydney and the GPS action switches it to what is near the position.
        AppRule.locate(-37.82, 144.96);
        AccorLocationManager.getInstance().setCityID(1, "Sydney", -33.8688, 151.2093);
        Activity results = results(AccorItem.BARS);
        AppRule.await(() -> rows(results) == 2);

        shadowOf(results).clickMenuItem(R.id.action_gps);
        AppRule.await(() -> AppRule.texts(results.findViewById(R.id.result_list_view)).contains("Rooftop 38"));
        // After the GPS search, the city label follows the position, not the city set earlier.
        assertEquals("Melbourne", AppRule.texts(results.findViewById(R.id.city_label)).get(0));

        // Navigation item 1 switches the results fragment to its map, and pending transactions are
        // run so map_view exists before it is looked up.
        shown(results).onNavigationItemSelected(1, 1);
        results.getFragmentManager().executePendingTransactions();
        MapView mapView = (MapView) results.findViewById(R.id.map_view);
        // Only one bar is near the position, so one marker is expected.
        AppRule.await(() -> mapView.getMap().getMarkers().size() == 1);
        GoogleMap map = mapView.getMap();
        Marker rooftop = map.getMarkers().get(0);
        // Clicking the marker swaps in the selected pin icon and fills the detail layout, and
        // tapping that layout opens details for B3.
        map.clickMarker(rooftop);
        assertEquals(R.drawable.ic_pin_map_selected, rooftop.getIcon().getResourceId());
        assertTrue(AppRule.texts(results.findViewById(R.id.map_deatail_layout)).contains("Rooftop 38"));
        results.findViewById(R.id.map_deatail_layout).performClick();
        assertEquals("B3", AppRule.follow(results, DetailsActivity.class).getIntent().getStringExtra("details_id_key"));
    }

    @Test
    public void withNeitherPositionNorCityTheCityIsAskedForAndLeavingWithoutClosesTheResults() {
        Activity results = results(AccorItem.OFFERS);
        // With neither a city nor a position set, building the results immediately starts a city
        // choice for a result.
        ShadowActivity.IntentForResult asked = shadowOf(results).getNextStartedActivityForResult();
        Activity change = Robolectric.buildActivity(ChangeLocationActivity.class, asked.intent).setup().get();
        // Backing out yields the location screen's result code and intent, and once these are
        // returned the results screen must finish.
        change.onBackPressed();
        shadowOf(results).receiveResult(asked.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue(results.isFinishing());
    }

    @Test
    public void anotherCityIsPickedFromTheListOrTheMap() {
        AccorLocationManager.getInstance().setCityID(1, "Sydney", -33.8688, 151.2093);
        Activity results = results(AccorItem.HOTELS);
        AppRule.await(() -> rows(results) == 2);

        results.findViewById(R.id.change_button).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(results).getNextStartedActivityForResult();
        Activity change = Robolectric.buildActivity(ChangeLocationActivity.class, asked.intent).setup().get();
        ExpandableListView cities = (ExpandableListView) change.findViewById(R.id.location_list_view);
        // Both top-level groups must be listed before the first is expanded, since the list fills
        // asynchronously.
        AppRule.await(() -> cities.getCount() == 2);
        // Expanding group 0 lays out its children, and clicking the child view at 3, laid out as
        // the note below says, picks Melbourne and finishes the screen.
        cities.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Australia, its first state, Sydney, its second state, Melbourne
        cities.getExpandableListAdapter().getChildView(0, 3, false, null, cities).performClick();
        assertTrue(change.isFinishing());
        // The picked city comes back through the result and reloads the hotel list for Melbourne.
        shadowOf(results).receiveResult(asked.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        AppRule.await(() -> AppRule.texts(results.findViewById(R.id.result_list_view)).contains("Yarra Grand"));
        assertEquals("Melbourne", AppRule.texts(results.findViewById(R.id.city_label)).get(0));

        results.findViewById(R.id.change_button).performClick();
        asked = shadowOf(results).getNextStartedActivityForResult();
        // On a second visit the location screen is switched to its map by calling the list
        // fragment's navigation handler with item 1.
        Activity map = Robolectric.buildActivity(ChangeLocationActivity.class, asked.intent).setup().get();
        ((com.dorvelor.plus.ui.fragments.LocationListFragment) map.getFragmentManager()
                .findFragmentById(R.id.location_list_container)).onNavigationItemSelected(1, 1);
        map.getFragmentManager().executePendingTransactions();
        MapView mapView = (MapView) map.findViewById(R.id.location_map_view);
        AppRule.await(() -> mapView.getMap().getMarkers().size() == 3);
        // Of the 3 city pins, the one at index 2 is Auckland, and clicking it sets the result that
        // is fed back to load that city's hotels.
        Marker auckland = mapView.getMap().getMarkers().get(2);
        mapView.getMap().clickMarker(auckland);
        shadowOf(results).receiveResult(asked.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        AppRule.await(() -> AppRule.texts(results.findViewById(R.id.result_list_view)).contains("Viaduct Lodge"));
    }

    @Test
    public void aMapOfNoCitiesOpensWithNoPins() {
        // JsonObject.add replaces an existing member, so Countries becomes empty and the map has
        // no cities to pin.
        app.server.data.add("Countries", new JsonArray());
        Activity change = Robolectric.buildActivity(ChangeLocationActivity.class,
                new Intent().putExtra("object_key", AccorItem.HOTELS.getValue())).setup().get();
        ((LocationListFragment) change.getFragmentManager().findFragmentById(R.id.location_list_container))
                .onNavigationItemSelected(1, 1);
        change.getFragmentManager().executePendingTransactions();
        // No event marks a map that stays empty, so the test waits 500 ms of wall time before
        // checking that no marker appeared.
        long later = System.currentTimeMillis() + 500;
        AppRule.await(() -> System.currentTimeMillis() > later);
        assertEquals(0, ((MapView) change.findViewById(R.id.location_map_view)).getMap().getMarkers().size());
    }

    @Test
    public void aRowTakenOverByAnotherKindOfItemShowsAllItsLines() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // A hotel and an offer are parsed from minimal JSON and handed straight to the adapter, so
        // no server data is involved.
        List<BaseObject> items = Arrays.asList(gson.fromJson("{\"Id\":\"H1\",\"Name\":\"Harbour View Hotel\"}", Hotel.class),
                gson.fromJson("{\"Id\":\"O1\",\"Title\":\"Two courses for one\"}", Offer.class));
        ResultListAdapter adapter = new ResultListAdapter(activity, R.layout.item_list_result, items, AccorItem.HOTELS);
        ListView parent = new ListView(activity);
        // One row view is made for the hotel, reused for the offer, then reused for the hotel
        // again, so each binding must undo what the other kind changed, leaving the name and
        // distance views visible.
        View row = adapter.getView(0, null, parent);
        adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.result_name_text_view).getVisibility());
        adapter.getView(0, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.result_distance_text_view).getVisibility());
    }
}
