/*
 * Stand-in for Google Play services' LocationClient (a host app, not rebuilt here; the served
 * play-services-location has no LocationClient). It takes its last location and its updates from
 * android.location.LocationManager's GPS and network providers, which a Robolectric run can set.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards fixes from whichever of the GPS and network providers are enabled, keeping one
 * framework listener per app listener, so a repeated request replaces the old one and disconnect
 * drops them all. Connect always succeeds on the main thread's next turn, and isConnected stays
 * false until then. The failure listener is never called here, unlike the real client, which
 * reports failed connections to it.
 */
public class LocationClient implements GooglePlayServicesClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final ConnectionCallbacks callbacks;
    private final Map<LocationListener, android.location.LocationListener> updates =
            new HashMap<LocationListener, android.location.LocationListener>();
    private boolean connected;

    public LocationClient(Context context, ConnectionCallbacks callbacks,
                          OnConnectionFailedListener failedListener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callbacks = callbacks;
    }

    /** Connects on the main thread's next turn, as the service answers later. */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    connected = true;
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        for (LocationListener listener : updates.keySet().toArray(new LocationListener[0])) {
            removeLocationUpdates(listener);
        }
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The newest fix the enabled providers have, or null. */
    public Location getLastLocation() {
        Location last = null;
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        }
        return last;
    }

    public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        removeLocationUpdates(listener);
        updates.put(listener, forward);
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0, forward,
                        Looper.getMainLooper());
            }
        }
    }

    public void removeLocationUpdates(LocationListener listener) {
        android.location.LocationListener forward = updates.remove(listener);
        if (forward != null) {
            locationManager.removeUpdates(forward);
        }
    }
}
