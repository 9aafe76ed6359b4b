package com.dorvelor.plus.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dorvelor.plus.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Rule
    public final AppRule app = new AppRule();

    private final Application context = RuntimeEnvironment.getApplication();

    private static Location fix(String provider, double latitude, double longitude, long time) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(time);
        return fix;
    }

    @Test
    public void theNewestFixGivesTheCityAndOnlyPlacesWithinTwentyKilometresShowADistance() {
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix("gps", -33.8688, 151.2093, 1000));
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix("network", -37.8136, 144.9631, 2000));
        AccorLocationManager manager = AccorLocationManager.getInstance();

        manager.startLocationService(context, false, true);
        AppRule.await(() -> "Melbourne".equals(manager.getLocatoinName()));
        assertEquals(-37.8136, manager.getLatitude(), 1e-9);

        assertTrue(manager.getDistance(context, -37.8221, 144.9641).matches("[0-9.]+km"));
        assertEquals("", manager.getDistance(context, -33.861, 151.211));

        // an update newer than every provider's fix wins over them
        manager.setLastKnowLocation(context, fix("fused", -36.8485, 174.7633, 3000));
        AppRule.await(() -> "Auckland".equals(manager.getLocatoinName()));
    }
}
