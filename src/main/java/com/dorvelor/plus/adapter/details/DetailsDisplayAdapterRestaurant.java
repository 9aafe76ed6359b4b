/*
 * Loads one restaurant by id in the user's language and fills the shared detail screen with
 * images, title, related offers, description, hotel link, address, hours, lunch and dinner
 * service, map, booking button and call button. The network callback passes the restaurant to
 * displayDetailsRestaurant, which stores it in the restaurant field. Directions, history,
 * favourites, sharing and tracking then read that field. A missing restaurant switches the screen
 * to its no-data state instead.
 */
package com.dorvelor.plus.adapter.details;

import android.app.Activity;
import android.view.View;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.favourites.Favourite;
import com.dorvelor.plus.api.model.offer.ReferenceObject;
import com.dorvelor.plus.api.model.restaurant.GetRestaurantsResponse;
import com.dorvelor.plus.api.model.restaurant.Restaurant;
import com.dorvelor.plus.api.provider.RestaurantsApiProvider;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.db.provider.HistoryManager;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorScreenManager;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.Track;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class DetailsDisplayAdapterRestaurant extends DetailsDisplayAdapter {

    /**
     * Replaced on every load, including with null when the response has no restaurant.
     */
    private Restaurant restaurant;

    public DetailsDisplayAdapterRestaurant(View thisView, Activity mActivity, MapView mapView) {
        super(thisView, mActivity, mapView);
    }

    @Override
    public void displayDetails(String id) {
        RestaurantsApiProvider.getRestaurantDetail(mActivity, id, LanguageManager.getInstance(mActivity).getISOLanguageCode(), false, new ResponseHandlerInterface.Callback<GetRestaurantsResponse>(){
            @Override
            public void run(GetRestaurantsResponse response) {
                // Skips the view update when the adapter no longer has an activity by the time the
                // response arrives.
                if(mActivity != null){
                    displayDetailsRestaurant(response.getRestaurant());
                }
            }
        });
    }

    public void displayDetailsRestaurant(Restaurant restaurant){
        this.restaurant = restaurant;
        if(restaurant != null){
            setImagesUI(restaurant.getImages(), AccorItem.RESTAURANTS);
            setTitle(restaurant.getName());
            setOffers(restaurant.getOffers());
            setDescription(restaurant.getDescription());
            setRestaurantDatails(restaurant);
            initilizeMap(restaurant.getLatitude(), restaurant.getLongitude());
            // Passes the restaurant's own booking URL and name, unlike the hotel adapter, which
            // passes empty values.
            setupBookingButton(restaurant.getBookingUrl(), restaurant.getName());
            callButtonsClickListener(restaurant.getContactNumber());
            setActionBarFavIcon();
            isViewCreated = true;
            recordWhenShown();
        } else {
            disableDetailsView();
            detail_no_data_view.setText(mActivity.getResources().getString(R.string.ERROR_RESTAURANT_NOT_FOUND));
        }
    }

    private void setRestaurantDatails(Restaurant restaurant){
        // Uses the layout shared with bars, and inflates it before the setters below look up views
        // inside it.
        addingLayout(R.layout.layout_detail_restaurant_bar);

        setHotelName(restaurant.getHotelName(), restaurant.getHotelId());
        setAddress(restaurant.getAddress(), R.id.detail_rb_address);
        // Hours and the lunch and dinner flags go to the base class together, which decides how
        // they are shown.
        setHourseAndService(restaurant.getHours(), restaurant.isServeLunch(), restaurant.isServeDinner());

    }

    @Override
    public void getDirections(Marker marker) {
        LatLng latlng = marker.getPosition();
        // Routes to the tapped marker's position, labelled with the restaurant name.
        AccorScreenManager.getInstance().startGetDirectionActivity(mActivity, latlng.latitude, latlng.longitude, restaurant.getName());
    }

    @Override
    public void saveToHistoryAndTrackView() {
        if(restaurant != null){
            saveRestaurantToHistoryDB();
            // The tracking category is a format resource filled with the name, kept in the
            // inherited field and sent as a view.
            trackEventCategoryName = String.format(mActivity.getResources().getString(R.string.ga_view_detail_restaurant),restaurant.getName());
            Track.TrackView(mActivity,trackEventCategoryName);
        }
    }

    private void saveRestaurantToHistoryDB(){
        HistoryManager historyManager = HistoryManager.getInstance(mActivity);

        // History is keyed by restaurant id plus the RESTAURANTS type string, and the object
        // itself is passed along.
        historyManager.saveHistory(restaurant.getId(),AccorItem.RESTAURANTS.toString(), restaurant);
    }

    @Override
    protected String getID() {
        // Returns null before a load or after a load that found no restaurant.
        return (restaurant!=null)?(restaurant.getId()):null;
    }

    @Override
    protected void saveToFavouriteDB() {
        FavouritesManager manager = FavouritesManager.getInstance(mActivity);
        // The favourite references id, type and name, and is stamped with the current time in
        // milliseconds as a string.
        ReferenceObject ref = new ReferenceObject(restaurant.getId(), AccorItem.RESTAURANTS.toString(), restaurant.getName());
        Favourite fav = new Favourite(true, Long.toString(System.currentTimeMillis()), ref);
        manager.saveFavoruiteIntoDatabase(fav, restaurant);

    }

    @Override
    public void onClickShare() {
        if(restaurant != null){
            // Message layout is the share body, a blank line, the URL, the name, a blank line and
            // then the description.
            String message = mActivity.getString(R.string.SHARE_EMAIL_BODY) + "\n\n" + restaurant.getUrl() + "\n" + restaurant.getName() + "\n\n" + restaurant.getDescription();
            AccorScreenManager.getInstance().shareApp(mActivity, R.string.SHARE_RESTAURANT_EMAIL_SUBJECT, message);
            Track.TrackEvent(mActivity, String.format(mActivity.getResources().getString(R.string.ga_view_detail_restaurant),restaurant.getName()), mActivity.getResources().getString(R.string.ga_action_share), restaurant.getName(), 0);
        }
    }

    @Override
    public void trackAddFavourite() {
        // Same category format as the view, with the name as the label and 0 as the value.
        Track.TrackEvent(mActivity, String.format(mActivity.getResources().getString(R.string.ga_view_detail_restaurant),restaurant.getName()), mActivity.getResources().getString(R.string.ga_action_add_favourite), restaurant.getName(), 0);
    }

    @Override
    public void trackRemoveFavourite() {
        Track.TrackEvent(mActivity, String.format(mActivity.getResources().getString(R.string.ga_view_detail_restaurant),restaurant.getName()), mActivity.getResources().getString(R.string.ga_action_remove_favourite), restaurant.getName(), 0);
    }
}
