/*
 * Loads one hotel by id in the user's language and fills the shared detail screen inherited from
 * DetailsDisplayAdapter with its images, title, offers, description, address, brand logo,
 * restaurants, bars, map and call button. The network callback hands the hotel to
 * displayDetailsHotel, which stores it in the hotel field. Directions, history, favourites,
 * sharing and tracking later read that same field, so they act on whatever the last load produced.
 * A missing hotel switches the screen to its no-data state instead. Each listed restaurant or bar
 * opens its own detail screen when tapped.
 */
package com.dorvelor.plus.adapter.details;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.bar.Bar;
import com.dorvelor.plus.api.model.favourites.Favourite;
import com.dorvelor.plus.api.model.hotel.GetHotelsResponse;
import com.dorvelor.plus.api.model.hotel.Hotel;
import com.dorvelor.plus.api.model.offer.ReferenceObject;
import com.dorvelor.plus.api.model.restaurant.Restaurant;
import com.dorvelor.plus.api.provider.HotelsApiProvider;
import com.dorvelor.plus.api.provider.ImageProvider;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.db.provider.HistoryManager;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorScreenManager;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.Track;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public class DetailsDisplayAdapterHotel extends DetailsDisplayAdapter {

    /**
     * Set on every load, including to null when the response has no hotel; every later action
     * reads this field.
     */
    private Hotel hotel;

    public DetailsDisplayAdapterHotel(View thisView, Activity mActivity, MapView mapView) {
        super(thisView, mActivity, mapView);
    }

    @Override
    public void displayDetails(String id) {
        // The request is asynchronous, so the hotel field stays unset until the callback runs; the
        // response is requested in the ISO code from LanguageManager.
        HotelsApiProvider.getHotelDetail(mActivity, id, LanguageManager.getInstance(mActivity).getISOLanguageCode(), false, new ResponseHandlerInterface.Callback<GetHotelsResponse>(){
            @Override
            public void run(GetHotelsResponse response) {
                // Skips filling the view when the adapter no longer has an activity by the time
                // the response arrives.
                if(mActivity != null){
                    displayDetailsHotel(response.getHotel());
                }
            }
        });
    }

    /**
     * Stores the hotel before the null check, so a failed load also clears any earlier hotel and
     * makes getID return null.
     */
    public void displayDetailsHotel(Hotel hotel){
        this.hotel = hotel;
        if(hotel != null){
            setImagesUI(hotel.getImages(), AccorItem.HOTELS);
            setTitle(hotel.getName());
            setOffers(hotel.getOffers());
            setDescription(hotel.getDescription());
            setHotelDatails(hotel);
            initilizeMap(hotel.getLatitude(), hotel.getLongitude());

            // Passes empty booking URL and title, whereas the offer and restaurant adapters pass
            // their own values.
            setupBookingButton("", "");
            callButtonsClickListener(hotel.getContactNumber());
            setActionBarFavIcon();
            isViewCreated = true;
            recordWhenShown();
        } else {
            disableDetailsView();
            detail_no_data_view.setText(mActivity.getResources().getString(R.string.ERROR_HOTEL_NOT_FOUND));
        }
    }

    /**
     * Inflates the hotel layout first, because the address, logo and list views looked up below
     * live in it.
     */
    private void setHotelDatails(Hotel hotel){
        addingLayout(R.layout.layout_detail_hotel);

        setAddress(hotel.getAddress(), R.id.detail_hotel_address);

        setBrandImage(hotel.getBrandLogoUrl());

        setRestaurantsList(hotel.getRestaurants());
        setBarsList(hotel.getBars());


        // Hides the combined section only when both lists are present and both empty; with 0
        // restaurants and 2 bars the section stays and only the restaurant heading is hidden by
        // setRestaurantsList. A null list leaves the section as it is.
        if(hotel.getRestaurants() != null && hotel.getBars() != null) {
            if(hotel.getRestaurants().size() == 0 && hotel.getBars().size() == 0){
                thisView.findViewById(R.id.details_hotel_rest_bar_layout).setVisibility(View.GONE);
            }
        }

    }




    /**
     * Makes the logo view visible only when a URL exists; with a null URL the view keeps its state
     * from the inflated layout.
     */
    private void setBrandImage(String url){
        if (url != null){
            NetworkImageView brandImageView = (NetworkImageView) thisView.findViewById(R.id.detail_hotel_brand_logo);
            brandImageView.setVisibility(View.VISIBLE);
            ImageProvider.loadNetworkImage(mActivity, url, brandImageView);
        }
    }

    /**
     * A null list changes nothing, and an empty list hides the heading. Otherwise each restaurant
     * adds one tappable text view that opens that restaurant's detail screen by id.
     */
    private void setRestaurantsList(final List<Restaurant> list){
            if(list != null) {
                LinearLayout restaurantsLayout = (LinearLayout) thisView.findViewById(R.id.detail_hotel_restaurants_layout);
                if(list.size() == 0) {
                    thisView.findViewById(R.id.detail_restaurants_text_view).setVisibility(View.GONE);
                }
                else {
                    for (final Restaurant restaurant : list) {
                            addTextView(restaurantsLayout, restaurant.getName(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AccorScreenManager.getInstance().startSingleDetailsActivity(mActivity, AccorItem.RESTAURANTS, restaurant.getId());
                                }
                            });
                    }
                }
            }
    }


    /**
     * Same rules as setRestaurantsList, but for bars, opening the bar detail screen.
     */
    private void setBarsList(final List<Bar> list){
            if(list != null) {
                LinearLayout barsLayout = (LinearLayout) thisView.findViewById(R.id.detail_hotel_bars_layout);
                if(list.size() == 0) {
                    thisView.findViewById(R.id.detail_bars_text_view).setVisibility(View.GONE);
                }
                else {
                    for (final Bar bar : list) {
                            addTextView(barsLayout, bar.getName(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AccorScreenManager.getInstance().startSingleDetailsActivity(mActivity, AccorItem.BARS, bar.getId());
                                }
                            });
                    }
                }
            }
    }

    @Override
    public void getDirections(Marker marker) {
        // Routes to the tapped marker's position rather than the stored coordinates, and labels
        // the route with the hotel name.
        LatLng latlng = marker.getPosition();
        AccorScreenManager.getInstance().startGetDirectionActivity(mActivity, latlng.latitude, latlng.longitude, hotel.getName());
    }

    @Override
    public void saveToHistoryAndTrackView() {
        if(hotel != null){
            saveHotelToHistoryDB();
            // The tracking category comes from a format resource filled with the hotel name. It is
            // kept in the inherited field trackEventCategoryName as well as sent as a view.
            trackEventCategoryName = String.format(mActivity.getResources().getString(R.string.ga_view_detail_hotel),hotel.getName());
            Track.TrackView(mActivity,trackEventCategoryName);
        }
    }

    private void saveHotelToHistoryDB(){
        HistoryManager historyManager = HistoryManager.getInstance(mActivity);
        // History entries are keyed by hotel id plus the HOTELS type string, and the whole hotel
        // object is passed along.
        historyManager.saveHistory(hotel.getId(),AccorItem.HOTELS.toString(), hotel);
    }

    @Override
    protected String getID() {
        // Returns null until a hotel has been loaded, or after a load that found none.
        return (hotel!=null)?(hotel.getId()):null;
    }

    @Override
    protected void saveToFavouriteDB() {
        FavouritesManager manager = FavouritesManager.getInstance(mActivity);
        // The reference keeps id, type and name, and the favourite is stamped with the current
        // time in milliseconds as a string.
        ReferenceObject ref = new ReferenceObject(hotel.getId(), AccorItem.HOTELS.toString(), hotel.getName());
        Favourite fav = new Favourite(true, Long.toString(System.currentTimeMillis()), ref);
        manager.saveFavoruiteIntoDatabase(fav, hotel);

    }

    @Override
    public void onClickShare() {
        if(hotel != null){
            // Message layout is the share body text, a blank line, the hotel URL, the name, a
            // blank line and then the description.
            String message = mActivity.getString(R.string.SHARE_EMAIL_BODY) + "\n\n" + hotel.getUrl() + "\n" + hotel.getName()+ "\n\n" + hotel.getDescription();
            AccorScreenManager.getInstance().shareApp(mActivity ,R.string.SHARE_HOTEL_EMAIL_SUBJECT, message);
            // The share event uses the same category format as the view, with the hotel name as
            // label and 0 as value.
            Track.TrackEvent(mActivity, String.format(mActivity.getResources().getString(R.string.ga_view_detail_hotel),hotel.getName()), mActivity.getResources().getString(R.string.ga_action_share), hotel.getName(), 0);
        }

    }

    @Override
    public void trackAddFavourite() {
        // Builds the category the same way as saveToHistoryAndTrackView, so add and remove events
        // group with the hotel's view.
        Track.TrackEvent(mActivity, String.format(mActivity.getResources().getString(R.string.ga_view_detail_hotel),hotel.getName()), mActivity.getResources().getString(R.string.ga_action_add_favourite), hotel.getName(), 0);
    }

    @Override
    public void trackRemoveFavourite() {
        Track.TrackEvent(mActivity, String.format(mActivity.getResources().getString(R.string.ga_view_detail_hotel),hotel.getName()), mActivity.getResources().getString(R.string.ga_action_remove_favourite), hotel.getName(), 0);
    }
}
