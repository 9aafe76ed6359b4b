/*
 * Checks MainActivity's home screen, including its drawer size, menu list, recently viewed strip
 * and offer pager, and then finds the city for a position. The view helper opens a details screen
 * through AccorScreenManager and waits for its content, which records the item as viewed before
 * MainActivity is built. The position given to AppRule.locate decides which offers and which city
 * the home screen finds.
 */
package com.dorvelor.plus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dorvelor.plus.AppRule;
import com.dorvelor.plus.R;
import com.dorvelor.plus.ui.activity.DetailsActivity;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.dorvelor.plus.utility.AccorScreenManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * A bare Activity is the source of the start; waiting for the item's name inside the details
     * pager makes sure it loaded before the next item is viewed.
     */
    private static void view(AccorItem item, String id, String name) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AccorScreenManager.getInstance().startSingleDetailsActivity(from, item, id);
        Activity details = AppRule.follow(from, DetailsActivity.class);
        AppRule.await(() -> AppRule.texts(details.findViewById(R.id.details_fragment_pager)).contains(name));
    }

    @Test
    public void homeShowsItsMenuWhatWasViewedAndTheOffersNearAndViewed() {
        AppRule.locate(-33.8688, 151.2093);
        view(AccorItem.HOTELS, "H2", "Park Street Inn");
        view(AccorItem.OFFERS, "O3", "Chef's tasting menu");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // A ListView adapter's count includes header and footer views, so subtracting them leaves
        // the drawer's own rows: 7 when no one is logged in.
        assertEquals(7, drawer.getAdapter().getCount() - drawer.getHeaderViewsCount() - drawer.getFooterViewsCount());
        assertTrue(AppRule.texts(main.findViewById(R.id.main_list_view)).containsAll(Arrays.asList("Offers", "Hotels")));
        assertEquals(Arrays.asList("Cityrest"), AppRule.texts(main.findViewById(R.id.main_history_image_scroll_view)));

        ViewPager offers = (ViewPager) main.findViewById(R.id.main_offer_pager);
        // The offer pager's adapter is set only after an asynchronous load, so the count is read
        // once it exists.
        AppRule.await(() -> offers.getAdapter() != null);
        // near Sydney, running today: O1 and O2; then the viewed offer from Melbourne
        assertEquals(3, offers.getAdapter().getCount());
        // Page index 2 is the third page, the offer viewed earlier, and its title appears only
        // once that page is bound.
        offers.setCurrentItem(2);
        AppRule.await(() -> AppRule.texts(offers).contains("Chef's tasting menu"));
    }

    @Test
    public void theCityOfThePositionIsFoundAndTheGpsButtonMarksIt() {
        AppRule.locate(-37.82, 144.96);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The city name comes from an asynchronous lookup of the position -37.82, 144.96 given
        // above.
        AppRule.await(() -> "Melbourne".equals(AccorLocationManager.getInstance().getLocatoinName()));

        shadowOf(main).clickMenuItem(R.id.action_gps);
        // The GPS highlight flag is set asynchronously after the menu click, so it is awaited
        // rather than asserted.
        AppRule.await(() -> AccorLocationManager.getInstance().getIsGPSHighlighted());
    }
}
