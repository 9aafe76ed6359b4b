/*
 * Lets the user pick a city from pins on a Google map and passes the choice back to the calling
 * activity. When checkPlayServices passes, the MapView is created, and the first camera change
 * triggers one request for the countries in the current language. Each city becomes a pin whose
 * title is its id, while cityTable maps that id to the city name, and the camera is then fitted
 * around all pins. Clicking a pin stores that city in AccorLocationManager and finishes the
 * activity with RESULT_OK. The lifecycle overrides forward each call to the MapView, which needs
 * them to work.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.basic.City;
import com.dorvelor.plus.api.model.basic.Country;
import com.dorvelor.plus.api.model.basic.LocationResponse;
import com.dorvelor.plus.api.model.basic.State;
import com.dorvelor.plus.api.provider.BasicAccorApiProvider;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.dorvelor.plus.utility.AccorMessageManager;
import com.dorvelor.plus.utility.ActionBarSettings;
import com.dorvelor.plus.utility.LanguageManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Hashtable;
import java.util.List;

public class LocationMapFragment extends GeneralMapViewFragment implements ActionBar.OnNavigationListener, GoogleMap.OnMarkerClickListener{
  
  /**
   * Stays null when checkPlayServices fails, which is why every lifecycle forward checks it first.
   */
  private MapView mapView;
  private GoogleMap googleMap;
  private View thisView;
  /**
   * Keys are city ids written as decimal strings, the same text used as marker titles. Hashtable
   * rejects null values, so a city with no name throws on put.
   */
  private Hashtable<String, String> cityTable;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    
    thisView = inflater.inflate(
        com.dorvelor.plus.R.layout.fragment_location_map, container, false);
    
    initializing(savedInstanceState);
    
    return thisView;
    
  }
  
  
  private void initializing(Bundle savedInstanceState) {
    
    ActionBarSettings.navigationsDropDown(getActivity(), null , this, AccorConstant.MAP_VIEW);
    
    cityTable = new Hashtable<String, String>();
    
    if (checkPlayServices()) {
          
      mapView = (MapView) thisView.findViewById(R.id.location_map_view);
      mapView.onCreate(savedInstanceState);
            
      initilizeMap();
      
    }
    
  }
  
  private void initilizeMap() {
    
    // googleMap stays null when there is no MapView or the map cannot be obtained; the user then
    // sees a toast and no listeners are set.
    if (googleMap == null) {
      
      if (mapView != null)
        googleMap = mapView.getMap();
    
      // Check if we were successful in obtaining the map.
      if (googleMap == null) 
        AccorMessageManager.showToastMessage(getActivity(), com.dorvelor.plus.R.string.ERROR_GOOGLE_MAPS);
    
    }
    
    if (googleMap != null) {
      
      // Marker clicks are routed to onMarkerClick on this fragment.
      googleMap.setOnMarkerClickListener(this);
      
      // load the locations once the map is ready, then stop listening
      googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
        
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
          
          getLocations();
          googleMap.setOnCameraChangeListener(null);
          
        }
      });

    }
      
  }
  
  private void getLocations() {
    
    BasicAccorApiProvider.locationsByLanguage(getActivity(), LanguageManager.getInstance(getActivity())
        .getISOLanguageCode(), new ResponseHandlerInterface.Callback <LocationResponse> () {

      @Override
      public void run(LocationResponse response) {
       
          // The callback does not check whether the fragment is still attached before adding
          // markers.
          addMarkers(response.getCountries());
      
      }
      
    });
    
  }
      
/**
 * Cities under states and cities directly under a country both get pins. builder.build() needs at
 * least one included city, so with none the camera stays where it is.
 */
private void addMarkers(List<Country> countries) {
    
   LatLngBounds.Builder builder = new LatLngBounds.Builder();
    
    for (Country country : countries) {

      if (country.getStates() != null)
        for (State state : country.getStates())
          addMarker(state.getCities(), builder);

      if (country.getCities() != null)
        addMarker(country.getCities(), builder);
    
    }
    
    // cityTable gains an entry for every pin added to the builder, so a non-empty table means the
    // bounds hold at least one point; the padding keeps edge pins off the screen border.
    if (!cityTable.isEmpty())
      googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), AccorConstant.DEFAULT_MAP_BOUNDS_PADDING.intValue()));
        
  }
  
  private MarkerOptions getMapMarker(double latitude, double longitude) {
    
    MarkerOptions marker = new MarkerOptions();
    
    LatLng latlng = new LatLng(latitude, longitude);
    marker.position(latlng);
    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_map));
    
    return marker;
    
  }
  
  private void addMarker(List<City> cities, LatLngBounds.Builder builder) {
    
    for (City city : cities) {
    
      // A repeated id overwrites the stored name, but both pins are still drawn and included in
      // the bounds.
      cityTable.put(Integer.toString(city.getId()), city.getName());
      
      // the marker title holds the city id, used to look the city up on click
      MarkerOptions markerOptions = getMapMarker(city.getLatitude(), city.getLongitude());
      markerOptions.title(Integer.toString(city.getId()));
      
      googleMap.addMarker(markerOptions);
      builder.include(markerOptions.getPosition());
    
    }
  }

  @Override
  public boolean onNavigationItemSelected(int position, long itemId) {
   
    boolean dropDownisSelected = true;
    
    // Returns true only for LIST_VIEW, after the list fragment has replaced this one; other
    // positions return false.
    if (position == AccorConstant.LIST_VIEW) {
      
      LocationListFragment fragment = new LocationListFragment();
      getFragmentManager().beginTransaction().replace(R.id.location_list_container, fragment)
        .commit();
      
    } else {
      
      dropDownisSelected = false;
      
    }
    
    return dropDownisSelected;
    
  }


  @Override
  public boolean onMarkerClick(Marker marker) {
  
    boolean findCity = false;
    
    // Only markers added by addMarker carry a title. Other markers return false, so the map
    // applies its default click handling.
    if (marker.getTitle() != null) {
      
      Intent resultIntent = new Intent();
      
      // parseInt succeeds because every title was written with Integer.toString; the name comes
      // from cityTable under the same key.
      AccorLocationManager.getInstance().setCityID(Integer.parseInt(marker.getTitle()),
          cityTable.get(marker.getTitle()), marker.getPosition().latitude, marker.getPosition().longitude);
      
      marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_map_selected));
      
      // The result intent has no extras; the chosen city is handed over through
      // AccorLocationManager.
      getActivity().setResult(Activity.RESULT_OK, resultIntent);
      
      getActivity().finish();
      
      findCity = true;
      
    }
            
    // Returning true consumes the click, so the map does not show an info window or move the
    // camera.
    return findCity;
  
  }
  
  @Override
  public void onDestroy() {
    
    if (mapView != null)
      mapView.onDestroy();
    
    super.onDestroy();
  
  }
  
  @Override
  public void onLowMemory() {
    
    if (mapView != null)
      mapView.onLowMemory();
    
    super.onLowMemory();
    
  }
  
  @Override
  public void onPause() {
    
    if (mapView != null)
      mapView.onPause();
    
    super.onPause();
    
  }
  
  @Override
  public void onResume() {
    
    if (mapView != null)
      mapView.onResume();
    
    super.onResume();
    
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState) {
   
    // The MapView saves its state into the bundle only when a bundle is provided.
    if (outState != null) {
      
      if (mapView != null)
        mapView.onSaveInstanceState(outState);
      
      super.onSaveInstanceState(outState);
      
    }
    
  }

}
