/*
 * Shows search results for one menu type as a paged, animated list, and can replace itself with a
 * map fragment from the action bar dropdown. setupView reads the menu type from the arguments. It
 * then does one of three things: shows offers passed in the arguments, opens the location picker
 * when there is no GPS information, or starts the first request for that type. handleResponseData
 * takes a request status and shows either the list from the inherited mResultData or a per-type
 * error text. Reaching the end of the list asks getData for the next page, driven by the inherited
 * page_index, total_size and isLoadingContent, which emptyDataAction resets.
 */
package com.dorvelor.plus.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.adapter.AccorSwingBottomInAnimationAdapter;
import com.dorvelor.plus.adapter.ResultListAdapter;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.helper.Status;
import com.dorvelor.plus.api.model.hotel.GetHotelsResponse;
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.api.model.restaurant.BasicFilter;
import com.dorvelor.plus.api.model.restaurant.RestaurantsFilter;
import com.dorvelor.plus.api.provider.HotelsApiProvider;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.dorvelor.plus.utility.AccorScreenManager;
import com.dorvelor.plus.utility.ActionBarSettings;
import com.dorvelor.plus.utility.FilterManager;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.Track;

import java.util.ArrayList;
import java.util.List;

public class ListResultsFragment extends RootResultFragment {

  private ListView listView;
  /**
   * Stays null until the first successful status; that null check decides whether the list view
   * still has to be wired up or only needs a new list.
   */
  private ResultListAdapter reAdapter;
  private TextView noDataTV;

  @Override
  public void onResume() {

    super.onResume();
    Log.v("haha", "lol onResume1");
    
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    
    // Stored in the inherited thisView because setupView and the upper-layout helpers look their
    // views up through it.
    thisView = inflater.inflate(R.layout.fragment_result_list, container, false);
        
    setHasOptionsMenu(true);
    
    Bundle bundle = getArguments();
    
    setupView(bundle);
        
    return thisView;
  }
  
  private void  setupView(Bundle bundle) {
    
    listView = (ListView) thisView.findViewById(R.id.result_list_view);
    noDataTV = (TextView) thisView.findViewById(R.id.result_no_data_tv);
    
    // Without OBJECT_KEY nothing below runs: no menu type, tracking, dropdown or loading, so the
    // inflated layout stays empty.
    if (bundle != null && bundle.containsKey(AccorConstant.OBJECT_KEY) ){
      
      thisMenu = AccorItem.parseMenuItem(bundle.getInt(AccorConstant.OBJECT_KEY));      
      
      Track.TrackView(getActivity(), thisMenu.toString());
      
      ActionBarSettings.navigationsDropDown(getActivity(), thisMenu, this, AccorConstant.LIST_VIEW);      
      
      setUpUpperLayoutView(thisMenu);  
      
      setLocationButton();
      
      if (bundle != null && bundle.containsKey(AccorConstant.OFFERS_LIST_KEY) ) {
        
        List<Offer> offers = bundle.getParcelableArrayList(AccorConstant.OFFERS_LIST_KEY);
        
        // Offers handed over in the arguments skip the network entirely: they go into mResultData
        // and a hand-built success status drives the same display path a real response uses.
        mResultData.setOffers(offers);
        
        Status status = new Status();
        status.setId(AccorConstant.STATUS_SUCCEDED);
        
        handleResponseData(status);
        
      } else if (AccorLocationManager.getInstance().isNoGPSInformation()) {
        
        // With no GPS information no request is started here; the location change screen is opened
        // instead.
        AccorScreenManager.getInstance().startLocationChangeActivity(this, getActivity(), thisMenu,
            AccorConstant.NO_GPS_INFO);
       
      } else {
        
        getFirstData(thisMenu);
        
      }
      
    }
  }

  private void getFirstData(AccorItem menu) {
    
    // The hosting activity's isKeepTheFilterState picks between the filters saved in FilterManager
    // and a fresh default filter; menu types other than the four cases load nothing.
    switch (menu) {
    
    
    case RESTAURANTS:
      
      if (mActivity.isKeepTheFilterState) {        
        getRestaurants(FilterManager.getRestaurantsFilter());
        
      } else {
        getRestaurants(RestaurantsFilter.getDefaultFilter());
        
      }
      break;
      
  case BARS:
      
      if (mActivity.isKeepTheFilterState) {        
        getBars(FilterManager.getBarsFilter());
        
      } else {
        getBars(BasicFilter.getDefaultFilter());
        
      }
      break;
      
    case HOTELS:
      
      getFirstHotels();     
      
      break;
      
    case OFFERS:
      
      getOffers();
      
      break;
    
    default:
      break;  
    }
    
  }
  
  private void getFirstHotels() {
   
    if (mActivity.isKeepTheFilterState) {
        setHotelsFilterUI(FilterManager.getHotelsFilter());            
        getHotels(FilterManager.getHotelsFilter());

      } else {
        // Without a kept state the hotel filters come from the server in the current language, and
        // the hotel search waits for that response.
        HotelsApiProvider.getHotelFilters(getActivity(), LanguageManager.getInstance(getActivity())
            .getISOLanguageCode(),  new ResponseHandlerInterface.Callback<GetHotelsResponse>() {
          
          @Override
          public void run(GetHotelsResponse response) {
            
            // Saved first so a later visit with isKeepTheFilterState set can reuse these filters
            // without asking the server again.
            FilterManager.setHotelsFilter(response.getFilters());
            setHotelsFilterUI(response.getFilters());            
            getHotels(response.getFilters());
            
          }
        });
      }
  
  }
  
  private void setupListView(ResultListAdapter adapter) {
    
    AccorSwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new AccorSwingBottomInAnimationAdapter(
        adapter);
    // The animation wrapper needs the list view itself as well as the inner adapter.
    swingBottomInAnimationAdapter.setAbsListView(listView);

    listView.setAdapter(swingBottomInAnimationAdapter);
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(AbsListView arg0, int arg1) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {

        // load the next page of 30 items once the end of the list is reached
        if (!isLoadingContent && (firstVisibleItem + visibleItemCount) >= totalItemCount) {

          // Set before the page check so repeated scroll callbacks cannot start a second request;
          // only handleResponseData clears it. An empty list also passes the end test, since 0 + 0
          // >= 0.
          isLoadingContent = true;

          // Example with a page size of 30 and total_size 75: page_index 0 gives 30 < 75 and loads
          // page 1, page 1 gives 60 < 75 and loads page 2, page 2 gives 90, which is not below 75,
          // so no further request.
          if ((page_index + 1) * PAGE_SIZE < total_size) {
            page_index++;
            getData();
          }

        }

      }
    });

    listViewonItemClickListener();
    
    adapter.notifyDataSetChanged();

  }

  private void listViewonItemClickListener() {
    
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parentsView, View view, int position, long id) {
        
        // The position indexes into the same generic list the adapter shows, so the details screen
        // opens on the tapped item and can page through the rest.
        AccorScreenManager.getInstance().startMultiDetailsActivity(getActivity(),
            thisMenu, mResultData.getGenericList(thisMenu), position);
        
      }
    });

  }

  @Override
  void handleResponseData(Status status) {

    // Cleared on every status, success or not, so the scroll listener can ask for the next page
    // again.
    isLoadingContent = false;

    // A response can arrive after the fragment has left its activity; then the views and resources
    // are not touched.
    if (getActivity() != null) {

      if (status.getId() == AccorConstant.STATUS_SUCCEDED) {

        listView.setVisibility(View.VISIBLE);
        noDataTV.setVisibility(View.GONE);        

        if (reAdapter == null) {
          
          reAdapter = new ResultListAdapter(getActivity(), R.layout.item_list_result,
              mResultData.getGenericList(thisMenu), thisMenu);
          
          setupListView(reAdapter);
          
        }  else {
          
          // Later responses only swap the list, so the existing scroll and click listeners stay in
          // place.
          reAdapter.setList(mResultData.getGenericList(thisMenu));
          
          reAdapter.notifyDataSetChanged();
          
        }

      } else {
        
        listView.setVisibility(View.GONE);
        noDataTV.setVisibility(View.VISIBLE);
        
        // Each menu type gets its own not-found text; any other type keeps whatever text the view
        // already had.
        switch (thisMenu) {
          
        case RESTAURANTS:
          noDataTV.setText(getActivity().getResources().getString(R.string.ERROR_RESTAURANT_NOT_FOUND));
          break;

        case BARS:
          noDataTV.setText(getActivity().getResources().getString(R.string.ERROR_BAR_NOT_FOUND));
          break;
          
        case HOTELS:
          noDataTV.setText(getActivity().getResources().getString(R.string.ERROR_HOTEL_NOT_FOUND));
          break;
          
        case OFFERS:
          noDataTV.setText(getActivity().getResources().getString(R.string.ERROR_OFFER_NOT_FOUND));
          break;

        default:
          break;
        }

      }
    }
  }

  @Override
  boolean handleDropDownMenu(int position) {

    boolean dropDownisSelected = false;

    if (position == AccorConstant.MAP_VIEW) {

      MapViewFragment fragment = new MapViewFragment();

      Bundle bundle = new Bundle();

      bundle.putInt(AccorConstant.OBJECT_KEY, thisMenu.getValue());
      // Hands the currently loaded results to the map fragment under LIST_DATA_KEY, together with
      // the menu type.
      bundle.putParcelableArrayList(AccorConstant.LIST_DATA_KEY, 
          (ArrayList) mResultData.getGenericList(thisMenu));

      fragment.setArguments(bundle);
      getFragmentManager().beginTransaction().replace(R.id.result_container, fragment).commit();
    
      dropDownisSelected = true;

    } else {

      // Any other position, including LIST_VIEW, returns false and leaves this fragment in place.
      dropDownisSelected = false;
    }
    
    return dropDownisSelected;
  }

  @Override
  void emptyDataAction() {

    // Paging restarts from page 0 with no known total, so the scroll listener requests nothing
    // until a new response sets total_size.
    mResultData.clearData();
    
    page_index = 0;
    total_size = 0;
    
    // Before the first success there is no adapter, and clearing the data alone is enough.
    if (reAdapter != null) {
      
      reAdapter.setList(mResultData.getGenericList(thisMenu));     
      reAdapter.notifyDataSetChanged();
      
    }
    
    // Scrolls back to the top so the refreshed list does not open at the old position.
    listView.setSelection(0);
    
  }

}
