/*
 * Abstract base for result-list fragments covering restaurants, bars, offers and hotels: it shows
 * the current location name and a filter button, and it fetches one page of results from the
 * matching API provider. The category in thisMenu picks the request that getData sends, and each
 * request uses the city ID when one is set, otherwise latitude and longitude. Each response goes
 * to a set method that stores the total size and items in mResultData unless the status is that
 * category's not-found id, then passes the status to the subclass's handleResponseData. Subclasses
 * must assign thisView and thisMenu before the setup methods run. A location change from GPS or
 * from the change-location screen, or a filter dialog result arriving in onActivityResult, empties
 * the shown data and fetches again.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.helper.Status;
import com.dorvelor.plus.api.model.bar.GetBarsRequest;
import com.dorvelor.plus.api.model.bar.GetBarsResponse;
import com.dorvelor.plus.api.model.hotel.GetHotelsRequestByCoordinate;
import com.dorvelor.plus.api.model.hotel.GetHotelsRequestByLocation;
import com.dorvelor.plus.api.model.hotel.GetHotelsResponse;
import com.dorvelor.plus.api.model.hotel.HotelFilter;
import com.dorvelor.plus.api.model.offer.GetOffersRequest;
import com.dorvelor.plus.api.model.offer.GetOffersResponse;
import com.dorvelor.plus.api.model.restaurant.BasicFilter;
import com.dorvelor.plus.api.model.restaurant.GetRestaurantsRequest;
import com.dorvelor.plus.api.model.restaurant.GetRestaurantsResponse;
import com.dorvelor.plus.api.model.restaurant.RestaurantsFilter;
import com.dorvelor.plus.api.provider.BarsApiProvider;
import com.dorvelor.plus.api.provider.HotelsApiProvider;
import com.dorvelor.plus.api.provider.OffersApiProvider;
import com.dorvelor.plus.api.provider.RestaurantsApiProvider;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.model.ResultsData;
import com.dorvelor.plus.preferences.AccorSharedPreferences;
import com.dorvelor.plus.preferences.PreferencesConstant;
import com.dorvelor.plus.ui.activity.ListResultsActivity;
import com.dorvelor.plus.ui.dialog.BarsFilterDialog;
import com.dorvelor.plus.ui.dialog.HotelsFilterDialog;
import com.dorvelor.plus.ui.dialog.RestaurantsFilterDialog;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.dorvelor.plus.utility.AccorScreenManager;
import com.dorvelor.plus.utility.DateUtil;
import com.dorvelor.plus.utility.FilterManager;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.MemberManager;
import com.dorvelor.plus.utility.Track;

import java.util.ArrayList;
import java.util.Date;

/**
 * Action bar drop-down positions are handed unchanged to the subclass's handleDropDownMenu.
 */
public abstract class RootResultFragment extends GeneralMapViewFragment implements ActionBar.OnNavigationListener {
    /**
     * Number of items asked for in every request, whatever the category; restaurant, bar and hotel
     * requests send it with page_index.
     */
    protected static final int PAGE_SIZE = 30;

    /**
     * Refers to the fragment from inside anonymous click listeners, where `this` is the listener;
     * dialogs use it as their target so their results return to onActivityResult.
     */
    private final Fragment thisFragment = this;
    /**
     * Root view that subclasses must assign before setUpUpperLayoutView or setLocationButton,
     * because both look up child views in it.
     */
    protected View thisView;
    /**
     * Current category; it picks the title, the request built in getData and whether search is
     * removed from the menu, and a null value makes the enum switches throw NullPointerException.
     */
    protected AccorItem thisMenu;

    protected Button filter_button;
    protected TextView cityTextView;
    
    /**
     * Assigned in onCreateOptionsMenu and used by GPS lookups and location changes to switch
     * between the plain and highlighted icons.
     */
    private MenuItem gpsMenuItem;
    /**
     * Holds fetched items for every category; location changes clear it before refetching.
     */
    protected ResultsData mResultData = new ResultsData();
    
    /**
     * Host activity, assigned in setUpUpperLayoutView; its isKeepTheFilterState flag chooses saved
     * filters over defaults and is set here whenever a filter dialog returns one.
     */
    protected ListResultsActivity mActivity;
    
	public boolean isLoadingContent = false;
    /**
     * Zero-based page sent with restaurant, bar and hotel requests; nothing in this class changes
     * it.
     */
    protected int page_index = 0;
    /**
     * Total count from the last response whose status was not the not-found id; a not-found
     * response leaves the earlier value in place.
     */
    protected int total_size = 0;
    
    /**
     * Shared location singleton; getCityID equal to NO_CITY makes every fetch fall back to
     * coordinates.
     */
    protected AccorLocationManager locationManager = AccorLocationManager.getInstance();

    /**
     * Receives the action bar navigation position; its return value is reported back as whether
     * the selection was handled.
     */
    abstract boolean handleDropDownMenu(int position);
    
    /**
     * Called after every response, including not-found ones, once mResultData has been updated
     * from the response.
     */
    abstract void handleResponseData(Status status);
    
    /**
     * Called before each refetch caused by a location or filter change, so the subclass can empty
     * its display first.
     */
    abstract void emptyDataAction();

    /**
     * Needs thisView already set and a ListResultsActivity as host, otherwise the cast throws
     * ClassCastException. Restaurants and bars get a filter button seeded with the saved filter or
     * the default, offers hide the button and may show a login prompt, and hotels only get a
     * title.
     */
    protected void setUpUpperLayoutView(AccorItem menu) {
        mActivity = (ListResultsActivity) getActivity();
        
        getActivity().getActionBar().setDisplayShowTitleEnabled(false);
        cityTextView = (TextView) thisView.findViewById(R.id.city_label);
        cityTextView.setText(locationManager.getLocatoinName());

        filter_button = (Button)thisView.findViewById(R.id.filter_button);

        switch (menu) {
            case RESTAURANTS:
                // The filter chosen here is captured by the button listener, so the dialog opens
                // with this object until setup runs again.
                if(mActivity.isKeepTheFilterState) {
                    setRestaurantsFilterUI(FilterManager.getRestaurantsFilter());
                } else {
                    setRestaurantsFilterUI(RestaurantsFilter.getDefaultFilter());
                }
                getActivity().setTitle(R.string.TITLES_RESTAURANTS);
                break;
            case BARS:
                if(mActivity.isKeepTheFilterState) {
                    setBarsFilterUI(FilterManager.getBarsFilter());
                } else {
                    setBarsFilterUI(BasicFilter.getDefaultFilter());
                }
                getActivity().setTitle(R.string.TITLES_BARS);
                break;
            case OFFERS:
                // The prompt is shown before the filter button is hidden; neither step depends on
                // the other.
                setOffersLandingAlert();
                setOffersFilterUI();
                getActivity().setTitle(R.string.TITLES_OFFERS);
                break;
            case HOTELS:
                getActivity().setTitle(R.string.TITLES_HOTELS);

                break;
        }
    }
    
    /**
     * Shows the prompt only to users who are not logged in, and only while the preference flag is
     * still true. The flag is cleared before the dialog appears, so the prompt shows once even if
     * it is dismissed some other way.
     */
    private void setOffersLandingAlert() {
        if(!MemberManager.getInstance(getActivity()).isLoginUser() && AccorSharedPreferences.getBoolean(getActivity(), PreferencesConstant.OFFERS_LANDING_SCREEN)) {
            // Avoid this alert show next time when landing on offer
            AccorSharedPreferences.set(getActivity(), PreferencesConstant.OFFERS_LANDING_SCREEN, false);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(R.string.TITLES_OFFERS)
                              .setMessage(R.string.ALERT_OFFER_PROMT)
                              .setPositiveButton(R.string.MENU_MEMBER_LOGIN, new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      AccorScreenManager.getInstance().startLoginFragment(getActivity());
                                      // After opening the login screen the results activity is
                                      // finished, so it is not left beneath it.
                                      getActivity().finish();}
                              })
                              .setNegativeButton(R.string.GENERIC_DIMISS, new DialogInterface.OnClickListener() {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which) {
                                      }
                              }).show();
        }
    }

    /**
     * Inflates the shared main menu, drops search for offers and shows the highlighted GPS icon
     * when the current location came from GPS.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        if(thisMenu == AccorItem.OFFERS) {
            menu.removeItem(R.id.action_search);
        }
        // Relies on the GPS action being the first item of R.menu.main, including after the search
        // item has been removed.
        gpsMenuItem = menu.getItem(0);
        if(locationManager.getIsGPSHighlighted()) {
            gpsMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_gps_action_bar_highlighted));
        }

    }

    /**
     * GPS, search and the home button are handled here; any other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_gps:
                getCurrentLocation();
                handled = true;
                break;
            case R.id.action_search:
                AccorScreenManager.getInstance().startSearchResultsActivity(getActivity());
                handled = true;
                break;
            case android.R.id.home:
                getActivity().finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
    
    /**
     * Does nothing when GPS is disabled according to checkGPSEnabled. Otherwise the callback runs
     * once the city name is resolved and refreshes the label and results; the menu item is handed
     * over with the request.
     */
    private void getCurrentLocation() {
        if (locationManager.checkGPSEnabled(getActivity())) {
            AccorLocationManager.LocationCallback callback = new AccorLocationManager.LocationCallback() {
                @Override
                public void run() {
                    cityTextView.setText(locationManager.getLocatoinName());
                    // Old results are cleared and the view emptied before fetching, so results
                    // from the previous location are not mixed with the new ones.
                    mResultData.clearData();
                    emptyDataAction();
                    getData();
                }                  
            };
            locationManager.getCurrentCityName(getActivity(), true, gpsMenuItem, callback);
        }         
    }
    
    /**
     * RESULT_OK means a location was picked by hand, so the GPS icon returns to normal before
     * refetching. The cancel code closes the whole activity, and any other result code is ignored.
     */
    protected void handleChangeLocationResult(int resultCode, Intent resultIntent) {
        if(Activity.RESULT_OK == resultCode) {
            mResultData.clearData();
            String cityName = locationManager.getLocatoinName();
            cityTextView.setText(cityName);
            gpsMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_gps_action_bar));
            emptyDataAction();
            getData();
            // Analytics event with the category name as category, the location action string, the
            // city name as label and a value of 0.
            Track.TrackEvent(getActivity(), thisMenu.toString() ,getActivity().getResources().getString( R.string.ga_action_location),
                    cityName, 0l);
        } else if (AccorConstant.NO_GPS_INFO_ACTIVITY_CANCEL_CODE == resultCode) {
            getActivity().finish();
        }
    }
    
    /**
     * Filters are read from FilterManager, not from the filter button's captured copy; offers take
     * no filter.
     */
    protected void getData() {
        switch(thisMenu) {
            case RESTAURANTS:
                getRestaurants(FilterManager.getRestaurantsFilter());
                break;
            case BARS:
                getBars(FilterManager.getBarsFilter());
                break;
            case OFFERS:
                getOffers();
                break;
            case HOTELS:
                getHotels(FilterManager.getHotelsFilter());
                break;
        }
    }

    /**
     * A filter result is applied only when its extra has the expected type, otherwise nothing
     * changes. The filter is saved, the state is marked to be kept and the data is emptied, then
     * that category alone is refetched; mResultData itself is not cleared here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AccorConstant.CHANGE_LOCATION_REQUEST_CODE:
                handleChangeLocationResult(resultCode, data);
                break;
            case AccorConstant.RESTAURANTS_FILTER_RESULT:
                if (data.getSerializableExtra(AccorConstant.RESULT_KEY) instanceof RestaurantsFilter) {
                    FilterManager.setRestaurantsFilter((RestaurantsFilter) data.getSerializableExtra(AccorConstant.RESULT_KEY));
                    mActivity.isKeepTheFilterState = true;
                    emptyDataAction();
                    getRestaurants(FilterManager.getRestaurantsFilter());
                }
                break;
            case AccorConstant.BARS_FILTER_RESULT:
                if (data.getSerializableExtra(AccorConstant.RESULT_KEY) instanceof BasicFilter) {
                    FilterManager.setBarsFilter((BasicFilter) data.getSerializableExtra(AccorConstant.RESULT_KEY));
                    mActivity.isKeepTheFilterState = true;
                    emptyDataAction();
                    getBars(FilterManager.getBarsFilter());
                }
                break;
            case AccorConstant.HOTELS_FILTER_RESULT:
                if (data.getSerializableExtra(AccorConstant.RESULT_KEY) instanceof ArrayList<?>) {
                    // instanceof checks only for an ArrayList, so elements that are not
                    // HotelFilter would fail later, when they are read.
                    ArrayList<HotelFilter> filter = (ArrayList<HotelFilter>)data.getSerializableExtra(AccorConstant.RESULT_KEY);
                    FilterManager.setHotelsFilter(filter);
                    mActivity.isKeepTheFilterState = true;
                    emptyDataAction();
                    getHotels(filter);
                }
                break;
            default:
                break;
        }

        // Runs for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        return handleDropDownMenu(itemPosition);
    }

    /**
     * Needs thisView; clicking opens the change-location screen for the current category, and its
     * result arrives as CHANGE_LOCATION_REQUEST_CODE in handleChangeLocationResult.
     */
    protected void setLocationButton() {
        Button changeLocationButton = (Button)thisView.findViewById(R.id.change_button);

        final Fragment fragment = this;

        changeLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccorScreenManager.getInstance().startLocationChangeActivity(fragment, getActivity(), thisMenu, AccorConstant.HAS_GPS_INFO);
            }});
    }
    
    /**
     * Replaces any earlier click listener; each click builds a new dialog from the same captured
     * filter.
     */
    protected void setRestaurantsFilterUI(final RestaurantsFilter filter) {
        filter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RestaurantsFilterDialog restaurantsFilterDialog = RestaurantsFilterDialog
                        .newInstance(filter);
                // The target fragment and request code route the dialog's chosen filter to
                // onActivityResult under RESTAURANTS_FILTER_RESULT.
                restaurantsFilterDialog.setTargetFragment(thisFragment, AccorConstant.RESTAURANTS_FILTER_RESULT);
                restaurantsFilterDialog.show(getActivity().getFragmentManager(), "Filter");
            } });
    }
    
    protected void setBarsFilterUI(final BasicFilter filter) {
        filter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarsFilterDialog barsFilterDialog = BarsFilterDialog.newInstance(filter);
                barsFilterDialog.setTargetFragment(thisFragment, AccorConstant.BARS_FILTER_RESULT);
                barsFilterDialog.show(getActivity().getFragmentManager(), "Filter");
            } });
    }

    /**
     * Same pattern as the restaurant and bar filters, but nothing in this class calls it; hotel
     * setup sets only the title.
     */
    protected void setHotelsFilterUI(final ArrayList<HotelFilter> filters) {
        filter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("haha", "lol hotel filter_button");
                HotelsFilterDialog hotelsFilterDialog = HotelsFilterDialog.newInstance(filters);
                hotelsFilterDialog.setTargetFragment(thisFragment, AccorConstant.HOTELS_FILTER_RESULT);
                hotelsFilterDialog.show(getActivity().getFragmentManager(), "Filter");
            } });
    }
    
    /**
     * Offers have no filter, so the button is removed from the layout rather than given a
     * listener.
     */
    protected void setOffersFilterUI() {
        filter_button.setVisibility(View.GONE);
    }
   
    /**
     * A null filter sends no request, so handleResponseData is not called either. Otherwise it
     * asks by city ID when set, else by coordinates, with today's date as booking date, and
     * setRestaurants handles the response.
     */
    protected void getRestaurants(RestaurantsFilter filter) {
        if(filter != null) {
            if (locationManager.getCityID() != AccorLocationManager.NO_CITY) {
                GetRestaurantsRequest request = new GetRestaurantsRequest.GetRestaurantsRequestBuilder(locationManager.getCityID())
                                                .pageSize(PAGE_SIZE)
                                                .pageIndex(page_index)
                                                .bookingDate(DateUtil.formatToQueryDate(new Date()))
                                                .filters(filter)
                                                .build();
                RestaurantsApiProvider.getRestaurantsByLocation(getActivity(), request, new ResponseHandlerInterface.Callback<GetRestaurantsResponse>() {
                    @Override
                    public void run(GetRestaurantsResponse response) {setRestaurants(response);}
                });

            } else {
                GetRestaurantsRequest request = new GetRestaurantsRequest.GetRestaurantsRequestBuilder(locationManager.getLatitude(),locationManager.getLongitude())
                                                .pageSize(PAGE_SIZE)
                                                .pageIndex(page_index)
                                                .bookingDate(DateUtil.formatToQueryDate(new Date()))
                                                .filters(filter)
                                                .build();
                RestaurantsApiProvider.getRestaurantsByCoordinate(getActivity(), request, new ResponseHandlerInterface.Callback<GetRestaurantsResponse>() {
                    @Override
                    public void run(GetRestaurantsResponse response) {setRestaurants(response);}
                });
            }
        }
    }
    
    /**
     * Example: after a response with total 45, a not-found reply keeps total_size at 45 and leaves
     * the stored restaurants as they were, but the subclass still gets the status.
     */
    private void setRestaurants(GetRestaurantsResponse response) {
        if(response.getStatus().getId() != AccorConstant.STATUS_RESTAURANT_NOT_FOUND) {
            total_size = response.getTotalSize();
            mResultData.setRestaurants(response.getRestaurants());
        }
        handleResponseData(response.getStatus());
    }

    /**
     * Unlike getRestaurants, a null filter is not checked and is passed on to the builder.
     */
    protected void getBars(BasicFilter filter) {
        if (locationManager.getCityID() != AccorLocationManager.NO_CITY) {
            GetBarsRequest request = new GetBarsRequest.GetBarsRequestBuilder(locationManager.getCityID())
                                     .pageSize(PAGE_SIZE)
                                     .pageIndex(page_index)
                                     .filters(filter)
                                     .build();
            BarsApiProvider.getBarsByLocation(getActivity(), request, new ResponseHandlerInterface.Callback<GetBarsResponse>() {
                @Override
                public void run(GetBarsResponse response) {setBars(response);}
            });

        } else {
            GetBarsRequest request = new GetBarsRequest.GetBarsRequestBuilder(locationManager.getLatitude(),locationManager.getLongitude())
                                     .pageSize(PAGE_SIZE)
                                     .pageIndex(page_index)
                                     .filters(filter)
                                     .build();
            BarsApiProvider.getBarsByCoordinate(getActivity(), request, new ResponseHandlerInterface.Callback<GetBarsResponse>() {
                @Override
                public void run(GetBarsResponse response) {setBars(response);}
            });
        }
    }

    private void setBars(GetBarsResponse response) {
        if(response.getStatus().getId() != AccorConstant.STATUS_BAR_NOT_FOUND) {
            total_size = response.getTotalSize();
            mResultData.setBars(response.getBars());
        }
        handleResponseData(response.getStatus());
    }

    /**
     * City and coordinate lookups use two distinct request classes, each with its own builder.
     */
    protected void getHotels(ArrayList<HotelFilter> filters) {
        if (locationManager.getCityID() != AccorLocationManager.NO_CITY) {
            GetHotelsRequestByLocation request = new GetHotelsRequestByLocation.GetHotelsBuilder(locationManager.getCityID())
                                                 .pageSize(PAGE_SIZE)
                                                 .pageIndex(page_index)
                                                 .filters(filters)
                                                 .build();
            HotelsApiProvider.getHotelsByLocation(getActivity(), request, new ResponseHandlerInterface.Callback<GetHotelsResponse>() {
                @Override
                public void run(GetHotelsResponse hotelResponse) {setHotels(hotelResponse);}
            });
        } else {
            GetHotelsRequestByCoordinate request = new GetHotelsRequestByCoordinate.GetHotelsBuilder(locationManager.getLatitude(),locationManager.getLongitude())
                                                   .pageSize(PAGE_SIZE)
                                                   .pageIndex(page_index)
                                                   .filters(filters)
                                                   .build();
            HotelsApiProvider.getHotelsByCoordinate(getActivity(), request, new ResponseHandlerInterface.Callback<GetHotelsResponse>() {
                @Override
                public void run(GetHotelsResponse hotelResponse) {setHotels(hotelResponse);}
            });
        }
    }

    private void setHotels(GetHotelsResponse hotelResponse) {
        if(hotelResponse.getStatus().getId() != AccorConstant.STATUS_HOTEL_NOT_FOUND) {
            total_size = hotelResponse.getTotalSize();
            mResultData.setHotels(hotelResponse.getHotels());
        }
        handleResponseData(hotelResponse.getStatus());
    }
    
    /**
     * Always asks for page 0 whatever page_index holds, and adds the app's ISO language code and
     * today's booking date; no filter is sent.
     */
    protected void getOffers() {
        if (locationManager.getCityID() != AccorLocationManager.NO_CITY) {
            GetOffersRequest request = new GetOffersRequest.GetOffersRequestBuilder(locationManager.getCityID())
                                       .pageSize(PAGE_SIZE)
                                       .pageIndex(0)
                                       .lang(LanguageManager.getInstance(getActivity()).getISOLanguageCode())
                                       .bookingDate(DateUtil.formatToQueryDate(new Date()))
                                       .build();
            OffersApiProvider.getOffersByLocation(getActivity(), request, new ResponseHandlerInterface.Callback<GetOffersResponse>() {
                @Override
                public void run(GetOffersResponse response) {setOffers(response);}
            });
        } else {
            GetOffersRequest request = new GetOffersRequest.GetOffersRequestBuilder(locationManager.getLatitude(),locationManager.getLongitude())
                                       .pageSize(PAGE_SIZE)
                                       .pageIndex(0)
                                       .lang(LanguageManager.getInstance(getActivity()).getISOLanguageCode())
                                       .bookingDate(DateUtil.formatToQueryDate(new Date()))
                                       .build();
            OffersApiProvider.getOffersByCoordinate(getActivity(), request, new ResponseHandlerInterface.Callback<GetOffersResponse>() {
                @Override
                public void run(GetOffersResponse response) {setOffers(response);}
            });
        }
    }

    /**
     * Same not-found rule as the other categories, applied to offers.
     */
    private void setOffers(GetOffersResponse response) {
        if(response.getStatus().getId() != AccorConstant.STATUS_OFFER_NOT_FOUND) {
            total_size = response.getTotalSize();
            mResultData.setOffers(response.getOffers());
        }
        handleResponseData(response.getStatus());
    }

}
