/*
 * Keeps one shared record of the device position and of the city, which comes either from reverse
 * geocoding or from a manual choice. startLocationService must run first, because it creates the
 * LocationClient that getLastKnownLoaction reads. After connect, the inner listener passes every
 * new fix to setLastKnowLocation. While no manual city is set, that calls getCurrentCityName,
 * which picks the newest fix, stores its coordinates and asks GeoApiProvider for the locality
 * name. setCityID switches to a manual city, and getLatitude and getLongitude use the city's
 * coordinates only when no geocoded fix exists.
 */
package com.dorvelor.plus.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.maps.Address_component;
import com.dorvelor.plus.api.model.maps.GeoCodeResponse;
import com.dorvelor.plus.api.model.maps.Result;
import com.dorvelor.plus.api.provider.GeoApiProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.text.DecimalFormat;

public class AccorLocationManager {
	
	/**
	 * Created on the first getInstance call and reused after that, so all screens share the same
	 * position and city state.
	 */
	private static AccorLocationManager manager = null;
	
	// Use to get current location
	private Location mCurrentLocation;
	/**
	 * Stays null until startLocationService creates it; connect and disconnect do nothing while it
	 * is null.
	 */
	private LocationClient mLocationClient;
	/**
	 * Holds the geocoded locality's short name or the name passed to setCityID; empty until one of
	 * them sets it.
	 */
	private String mLocatoinName = NO_LOCATION_NAME;
	/**
	 * Set only in getCurrentCityName from the chosen fix; NO_COORDINATES (-1) means no fix has
	 * been geocoded yet.
	 */
	private double mLatitude = NO_COORDINATES;
	private double mLongitude = NO_COORDINATES;
	/**
	 * Becomes true only when a locality is found and an action-bar item was passed; setCityID and
	 * failed lookups clear it.
	 */
	private Boolean isGPSHighlighted = false;
	/**
	 * Id of a manually chosen city. Each locality found by geocoding resets it to NO_CITY, so GPS
	 * mode and manual-city mode exclude each other.
	 */
	private int mCityID = NO_CITY;
	/**
	 * Coordinates of the manually chosen city, returned by the getters only when no geocoded fix
	 * exists.
	 */
	private double mCityLatitude = NO_COORDINATES;
	private double mCityLongitude = NO_COORDINATES;
	

	public static final String NO_LOCATION_NAME = "";
	public static final int NO_COORDINATES = -1;
	/**
	 * Kilometres, matching the unit that distanceFrom returns.
	 */
	public static final double DISTANCE_LIMIT = 20;
	public static final int NO_CITY = -1;
	
	private AccorLocationManager() {}
	
	public static AccorLocationManager getInstance(){
		if (manager == null)
			manager = new AccorLocationManager();
		return manager;
	}
	
	/**
	 * gpsCheck only shows the settings dialog; startup goes on even when both providers are off.
	 * This only builds the client, and the caller must still call connect. When updateAddress is
	 * set and a fix already exists, geocoding starts at once.
	 */
	public void startLocationService(Context context, Boolean gpsCheck, Boolean updateAddress){
		if (gpsCheck){
			checkGPSEnabled(context);
		}
		
		LocationConnectionCallbackListener locationConCallbackListener = new LocationConnectionCallbackListener(context);
    	mLocationClient = new LocationClient(context, locationConCallbackListener, locationConCallbackListener);
    	if (updateAddress && getLastKnownLoaction(context, false) != null){
    		getCurrentCityName(context,  false, null, null);
    	}
	}
	
	/**
	 * Once the connection completes, onConnected asks for periodic updates.
	 */
	public void connect (){
		if(mLocationClient != null) mLocationClient.connect();
	}
	
	public void disconnect (){
		if(mLocationClient != null) mLocationClient.disconnect();
	}
	

	@SuppressWarnings("deprecation")
	public final Boolean checkGPSEnabled(Context context){
		Boolean res = true;
    	LocationManager mlocManager = (LocationManager)context.getSystemService( Context.LOCATION_SERVICE );
    	if ((!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) && (!mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))){
    		showGPSErrorMessage(context);
    		res = false;
    	}
    	return res;
	}
	

	/**
	 * Each fix that arrives while no city is chosen starts a new geocoding request; with a manual
	 * city set, the fix is only stored.
	 */
	public final void setLastKnowLocation(Context context, Location location){
		mCurrentLocation = location;
		if (mCityID == NO_CITY){
			getCurrentCityName(context, false, null, null);
		}
	}
	
	/**
	 * Picks the newest last-known fix by getTime() among the GPS, network and passive providers,
	 * or the fix stored from location updates when that one is newer.
	 * Requires startLocationService to have run, because mLocationClient is dereferenced
	 * unchecked. isOnTapGPS only controls the toast when nothing is found.
	 */
	@SuppressWarnings("deprecation")
	public final Location getLastKnownLoaction(Context context, boolean isOnTapGPS){

			LocationManager mlocManager = (LocationManager)context.getSystemService( Context.LOCATION_SERVICE );
			Location currentLocFromGPSProvider = null;
			Location currentLocFromNetWorkProvider = null;
			Location currentLocFromPassiveProvider = null;
			Location currentLocFromProvider = null;
			if (mLocationClient.isConnected()) mLocationClient.getLastLocation();
			if (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) currentLocFromGPSProvider = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) currentLocFromNetWorkProvider = mlocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (mlocManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) currentLocFromPassiveProvider = mlocManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

			// First step: take the newer of the GPS and network fixes, or whichever one exists. On
			// equal times the network fix wins, because the comparison is strict.
			if (currentLocFromGPSProvider != null || currentLocFromNetWorkProvider != null){
				if (currentLocFromGPSProvider == null || currentLocFromNetWorkProvider == null){
					if (currentLocFromGPSProvider != null){
						currentLocFromProvider = currentLocFromGPSProvider;
					}else if (currentLocFromNetWorkProvider != null){
						currentLocFromProvider = currentLocFromNetWorkProvider;
					}// current location = null don't need to reset
				}else{
					if (currentLocFromGPSProvider.getTime() > currentLocFromNetWorkProvider.getTime()){
						currentLocFromProvider = currentLocFromGPSProvider;
					}else{
						currentLocFromProvider = currentLocFromNetWorkProvider;
					}
				}
			}
			
			// Second step: compare that fix with the passive one, and again a tie goes to passive.
			// In every branch the stored mCurrentLocation wins only if it is strictly newer.
			// Example: GPS at 100, network at 200, passive at 150 and stored at 180 gives network,
			// because 200 beats 150 and 180 is not newer.
			if (currentLocFromProvider != null){
				if (currentLocFromPassiveProvider != null){
					if (currentLocFromProvider.getTime() > currentLocFromPassiveProvider.getTime()){
						if (mCurrentLocation != null && mCurrentLocation.getTime() > currentLocFromProvider.getTime()){
							return mCurrentLocation;
						}else{
							return currentLocFromProvider;
						}
					}else{
						if (mCurrentLocation != null && mCurrentLocation.getTime() > currentLocFromPassiveProvider.getTime()){
							return mCurrentLocation;
						}else {
							return currentLocFromPassiveProvider;
						}
					}
				}else{
					if (mCurrentLocation != null && mCurrentLocation.getTime() > currentLocFromProvider.getTime()){
						return mCurrentLocation;
					}else{
						return currentLocFromProvider;
					}	
				}
			}else if (currentLocFromPassiveProvider != null){
				if (mCurrentLocation != null && mCurrentLocation.getTime() > currentLocFromPassiveProvider.getTime()){
					return mCurrentLocation;
				}else {
					return currentLocFromPassiveProvider;
				}
			}else if (mCurrentLocation != null){
				return mCurrentLocation;
			}else{
				// The toast appears only for callers that pass isOnTapGPS as true.
				if (isOnTapGPS){
					AccorMessageManager.showToastMessage(context, "We couldn't find your current location. Please try again and ensure you check your location settings.");
				}
				return null;
			}
    }



    
	
	public void requestLocationUpdates(){
	}
	
	
	/*
	 * True when neither a GPS position nor a selected city is known.
	 */
	public final boolean isNoGPSInformation(){
		// mLatitude is set only by getCurrentCityName, so a fix stored by setLastKnowLocation that
		// has not been geocoded still counts here as no information.
		return mCityID == NO_CITY && mLatitude == NO_COORDINATES && mLongitude == NO_COORDINATES;
	}
	
	/**
	 * OK opens the system location settings and Cancel only closes the dialog. AlertDialog needs a
	 * context that can host a window, such as an Activity.
	 */
	private final void showGPSErrorMessage(final Context context){
		new AlertDialog.Builder(context)
		.setTitle(R.string.ALERT_GPS_OFF_TITLE)
		.setMessage(R.string.ALERT_GPS_OFF_MESSAGE)
		.setPositiveButton(R.string.GENERIC_OK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		})
		.setNegativeButton(R.string.GENERIC_CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		})
		.show();
	}
	
	/**
	 * to get address(long lat) -> city name
	 */
	public final void getCurrentCityName(final Context context, final Boolean isActionBarLayout, final MenuItem item, final LocationCallback resultLayoutCallback){
		// The coordinates are stored before the request is sent, so getDistance and the getters
		// use this fix even when geocoding returns nothing.
		Location location = getLastKnownLoaction(context, true);
    	if (location != null){
    		mLatitude = location.getLatitude();
    		mLongitude = location.getLongitude();
    		GeoApiProvider.getGeoCode(context, mLatitude, mLongitude, new ResponseHandlerInterface.Callback<GeoCodeResponse>() {
    			@Override
				public void run(GeoCodeResponse resultResponse) {
					// Only the first result is read. Every address component whose types include
					// "locality" overwrites the name, so the last one wins, and the callback runs
					// once for each match.
					if (resultResponse.getStatus().equals("OK") &&
		    			resultResponse.getResults() != null &&
		    			resultResponse.getResults().size() > 0) {

						Result result = resultResponse.getResults().get(0);
						if (result.getAddress_components() != null){
							for (Address_component component : result.getAddress_components()) {
								// Get the Locality's name
									if (component.getTypes().contains("locality")) {
											mLocatoinName = component.getShort_name();
								    		// A geocoded locality replaces any manually chosen
								    		// city and returns the manager to GPS mode.
								    		mCityID = NO_CITY;
											// The icon is highlighted only when an action-bar
											// layout is flagged and an item is actually passed.
											if (isActionBarLayout){
												if (item != null){
													item.setIcon(context.getResources().getDrawable(R.drawable.ic_gps_action_bar_highlighted));
											    	isGPSHighlighted = true;
												}
											}
									    	if (resultLayoutCallback != null){
									    		resultLayoutCallback.run();
									    	}
									}
								}
						}else{
							// Cleared only when the first result has no address components; a
							// non-OK status leaves the flag as it was.
							isGPSHighlighted = false;
						}
		    		}
    			}
    		});
    	}else{
    		isGPSHighlighted = false;
    	}
	}

	
	/**
	 * To get distance to current location(lat, long)
	 * if the distance is > 20KM, it will not show distance.
	 */
	public String getDistance(Context context, double lat, double lng){
		String distance = "";
		// Uses only the geocoded position, not a selected city's coordinates. DecimalFormat
		// follows the default locale and rounds half-even, so 3.456 becomes "3.46km". A value of
		// exactly 20 is still shown, while 20.01 gives the empty string.
		if (mLatitude != NO_COORDINATES && mLongitude != NO_COORDINATES){
			DecimalFormat df = new DecimalFormat("#.##");
			double distanceValue = distanceFrom(mLatitude, mLongitude, lat, lng);
			if (distanceValue <= DISTANCE_LIMIT){
				distance = df.format(distanceValue) + "km";
			}
		}
		return distance;
	}
	
	/**
	 * Haversine great-circle distance on a sphere of radius 6371 km, returned in km. Example: from
	 * (0,0) to (1,0), latDiff is 0.0174533 rad, c equals that value, and the distance is about
	 * 111.19 km.
	 */
	public double distanceFrom(double oldLat, double oldLng, double lat, double lng) {
		double latDiff = Math.toRadians(lat - oldLat);
		double lonDiff = Math.toRadians(lng - oldLng);

		double a = Math.sin(latDiff / 2) * Math.sin(latDiff / 2)  + Math.cos(Math.toRadians(oldLat)) * Math.cos(Math.toRadians(lat))
				* Math.sin(lonDiff / 2) * Math.sin(lonDiff / 2);

		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

		double earthRadius = 6371;
		double distance = earthRadius * c;

		// The result passes through float, so only about seven significant digits are kept.
		return (float) distance;
	}
	
	/**
	 * One object acts as the connection callback, the failure listener and the location listener.
	 * As an inner class it uses the enclosing singleton's mLocationClient and setLastKnowLocation.
	 */
	class LocationConnectionCallbackListener implements GooglePlayServicesClient.ConnectionCallbacks,
														GooglePlayServicesClient.OnConnectionFailedListener,
														LocationListener {
    	/*
    	 * Define an object that holds accuracy and frequency parameters
    	 */
    	private static final int REQUEST_POLL_INTERVAL = 60000;  // update every 60s
        private static final int REQUEST_FASTEST_INTERVAL = 10000;  // update interval
    	
        private final Context context;
    	
        public LocationConnectionCallbackListener(Context context) {
        	this.context = context;
		}
		
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
        }
        
    	/**
    	 * Asks for high-accuracy updates about every 60 s and at most every 10 s. It then stores
    	 * the client's last location at once, so a position exists before the first update
    	 * arrives.
    	 */
    	@Override
        public void onConnected(Bundle bundle) {

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(REQUEST_POLL_INTERVAL);
            locationRequest.setFastestInterval(REQUEST_FASTEST_INTERVAL);
            
        	mLocationClient.requestLocationUpdates(locationRequest,this);
        	
        	Location currentLocation = mLocationClient.getLastLocation();
            if (currentLocation != null) setLastKnowLocation(context, currentLocation);
        }
    	
    	@Override
        public void onDisconnected() {
    		// stop receiving location updates
        	mLocationClient.removeLocationUpdates(this);
        }

    	@Override
		public void onLocationChanged(Location location) {
        	if (location != null) setLastKnowLocation(context, location);
            
		}
    }
	
	
	/**
	 * Called with no arguments after a locality name has been stored; the receiver reads it
	 * through getLocatoinName.
	 */
	public interface LocationCallback {
		public void run();
	}
	
	
	public String getLocatoinName(){
		return mLocatoinName;
	}
	
	/**
	 * Prefers the geocoded fix, then the selected city, and returns -1 when neither exists.
	 */
	public double getLatitude(){
		return mLatitude != NO_COORDINATES ? mLatitude : mCityLatitude;
	}
	
	public double getLongitude(){
		return mLongitude != NO_COORDINATES ? mLongitude : mCityLongitude;
	}
	
	public int getCityID(){
		return mCityID;
	}
	
	/**
	 * Switches to manual-city mode. mLatitude and mLongitude are left unchanged, so a fix geocoded
	 * earlier still takes precedence in getLatitude, getLongitude and getDistance.
	 */
	public void setCityID(int CityID, String LocatoinName, double cityLatitude, double cityLongitude){
		this.mCityID = CityID;
		this.mLocatoinName = LocatoinName;
		this.mCityLatitude = cityLatitude;
		this.mCityLongitude = cityLongitude;
		isGPSHighlighted = false;
	}

	public Boolean getIsGPSHighlighted() {
		return isGPSHighlighted;
	}

}
