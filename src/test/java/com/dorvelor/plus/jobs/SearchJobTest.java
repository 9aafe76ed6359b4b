/*
 * Drives keyword search from MainActivity's search action into KeywordSearchActivity and on to a
 * details screen. Queries are set on the SearchView taken from the search screen's options menu,
 * either submitted, to get the no-results toast, or only typed, for live results. The test also
 * checks that an answer arriving after the field is cleared is not shown. A clicked result must
 * start DetailsActivity with that item's kind and id.
 */
package com.dorvelor.plus.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.dorvelor.plus.AppRule;
import com.dorvelor.plus.R;
import com.dorvelor.plus.ui.activity.DetailsActivity;
import com.dorvelor.plus.ui.activity.KeywordSearchActivity;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.dorvelor.plus.utility.AccorItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aKeywordFindsItemsOfEverySectionAndOneOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_search);
        Activity search = AppRule.follow(main, KeywordSearchActivity.class);
        // The SearchView is the action view of a menu item, so it can be read only once the search
        // screen's options menu has been created.
        SearchView box = (SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.search_action_search).getActionView();
        ListView found = (ListView) search.findViewById(R.id.keyword_list_view);

        // Submitting a query with no match shows a toast that quotes the query.
        box.setQuery("nothing like it", true);
        AppRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No results for \"nothing like it\"", ShadowToast.getTextOfLatestToast());

        // an answer that comes after the field was cleared is not shown
        box.setQuery("sunset", false);
        box.setQuery("", false);
        // Nothing signals that the late answer was dropped, so the test waits one second of wall
        // time before checking that the list is still hidden.
        long later = System.currentTimeMillis() + 1000;
        AppRule.await(() -> System.currentTimeMillis() > later);
        assertEquals(View.GONE, found.getVisibility());

        box.setQuery("grill", false);
        // The query grill matches a restaurant and then an offer, so row 1 is the offer, and its
        // click must carry the OFFERS kind and the id O1.
        AppRule.await(() -> AppRule.texts(found).equals(Arrays.asList("Quay Grill", "Two courses for one")));
        found.getChildAt(1).performClick();
        Activity details = AppRule.follow(search, DetailsActivity.class);
        assertEquals(AccorItem.OFFERS.getValue(), details.getIntent().getIntExtra("object_key", -1));
        assertEquals("O1", details.getIntent().getStringExtra("details_id_key"));
    }
}
