/*
 * Lists countries, as returned by the server for the current language, in an expandable list. The
 * action bar dropdown can replace it with LocationMapFragment.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.ActionBar;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.adapter.LocationExpandableListAdapter;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.basic.LocationResponse;
import com.dorvelor.plus.api.provider.BasicAccorApiProvider;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.utility.ActionBarSettings;
import com.dorvelor.plus.utility.LanguageManager;

public class LocationListFragment extends Fragment implements ActionBar.OnNavigationListener{

  private View thisView;
  private ExpandableListView locationListView;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    
    thisView = inflater.inflate(
        com.dorvelor.plus.R.layout.fragment_location_list, container, false);
    
    initializing();
    
    return thisView;
    
  }
  
  private void initializing() {
    
    ActionBarSettings.navigationsDropDown(getActivity(), null , this, AccorConstant.LIST_VIEW);
   
    locationListView = (ExpandableListView) thisView.findViewById(R.id.location_list_view);
    
    // The request starts right after the views are found, on every call to onCreateView.
    getLocations();
    
  }
  
  private void getLocations() {
    
    BasicAccorApiProvider.locationsByLanguage(getActivity(), LanguageManager.getInstance(getActivity())
        .getISOLanguageCode(), new ResponseHandlerInterface.Callback <LocationResponse> () {

      @Override
      public void run(LocationResponse response) {
        
        // The response can arrive after the fragment has been detached; then getActivity is null
        // and the result is dropped.
        if (getActivity() != null) {
       
          LocationExpandableListAdapter adapter = new LocationExpandableListAdapter(getActivity(), response.getCountries());
          locationListView.setAdapter(adapter);
          adapter.notifyDataSetChanged();
        }
        
      }
      
    });
    
  }
  
  @Override
  public boolean onNavigationItemSelected(int position, long itemId) {
    
    // Returns true only for MAP_VIEW, after the map fragment has replaced this one in
    // location_list_container; other positions return false.
    boolean dropDownisSelected = true;
    
    if (position == AccorConstant.MAP_VIEW) {
      
      LocationMapFragment fragment = new LocationMapFragment();
      getFragmentManager().beginTransaction().replace(R.id.location_list_container, fragment)
        .commit();
      
    } else {
      
      dropDownisSelected = false;
      
    }
    
    return dropDownisSelected;
    
  }

}
