/*
 * Records views through HistoryManager and checks the order, size and split of the stored history.
 * Each test first forgets the singletons, so the manager is fetched anew.
 */
package com.dorvelor.plus.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;

import com.dorvelor.plus.AppRule;
import com.dorvelor.plus.db.provider.HistoryManager;
import com.dorvelor.plus.model.History;
import com.dorvelor.plus.utility.AccorItem;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        AppRule.forgetSingletons();
    }

    /**
     * Saves a minimal JSON item under the id and section name, using a Title for offers and a Name
     * for the rest, then moves the clock on by 2 ms so each view is later than the one before.
     */
    private void view(AccorItem section, String id) {
        JsonObject item = new JsonObject();
        item.addProperty("Id", id);
        item.addProperty(section == AccorItem.OFFERS ? "Title" : "Name", "Place " + id);
        HistoryManager.getInstance(app).saveHistory(id, section.toString(), item);
        SystemClock.sleep(2);
    }

    private static List<String> ids(List<History> history) {
        List<String> ids = new ArrayList<String>();
        for (History entry : history) {
            ids.add(entry.getId());
        }
        return ids;
    }

    @Test
    public void aViewAgainMovesTheEntryFirstAndOnlyTheTenNewestAreKept() {
        for (int i = 1; i <= 12; i++) {
            view(AccorItem.RESTAURANTS, "R" + i);
        }
        view(AccorItem.BARS, "R5");

        // Twelve views leave R3 to R12; viewing R5 again moves it to the front, giving R5, R12,
        // R11 down to R6, then R4 and R3, ten in all.
        List<String> newest = ids(HistoryManager.getInstance(app).getAllHistory());
        assertEquals(10, newest.size());
        assertEquals("R5", newest.get(0));
        assertEquals("R12", newest.get(1));
        // R1 and R2 went when R11 and R12 came; a view again adds no row
        assertEquals("R3", newest.get(9));
        // The repeat view was made under BARS, yet the entry keeps the section it was first saved
        // with.
        assertEquals("RESTAURANTS", HistoryManager.getInstance(app).getAllHistory().get(0).getSection());
    }

    @Test
    public void offersAreKeptApartFromThePlaces() {
        view(AccorItem.HOTELS, "H1");
        view(AccorItem.OFFERS, "O1");
        view(AccorItem.OFFERS, "O2");

        // Only the hotel appears in the general history; of the two offers, only the latest, O2,
        // comes back for "1", with its title taken from the saved Title.
        assertEquals(List.of("H1"), ids(HistoryManager.getInstance(app).getAllHistory()));
        assertEquals(List.of("O2"), ids(HistoryManager.getInstance(app).getOffersFromHistory("1")));
        assertEquals("Place O2", HistoryManager.getInstance(app).getOffersFromHistory("1").get(0).getOfferTitle());
    }
}
