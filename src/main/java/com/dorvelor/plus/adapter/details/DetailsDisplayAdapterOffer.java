/*
 * Loads one offer by id in the user's language and fills the shared detail screen with its image,
 * title, description, linked location and hotel, validity dates, limit, map, booking button and
 * call button. The network callback passes the offer to displayDetailsOffer, which stores it in
 * the offer field. Directions, history, favourites and tracking later read that same field. A
 * missing offer switches the screen to its no-data state. Unlike the hotel and restaurant
 * adapters, no related-offers list is set, and sharing does nothing.
 */
package com.dorvelor.plus.adapter.details;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.favourites.Favourite;
import com.dorvelor.plus.api.model.offer.GetOffersResponse;
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.api.model.offer.ReferenceObject;
import com.dorvelor.plus.api.provider.OffersApiProvider;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.db.provider.HistoryManager;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorScreenManager;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.Track;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DetailsDisplayAdapterOffer extends DetailsDisplayAdapter {

    /**
     * Replaced on every load, including with null when the response holds no offer.
     */
    private Offer offer;

    public DetailsDisplayAdapterOffer(View thisView, Activity mActivity, MapView mapView) {
        super(thisView, mActivity, mapView);
    }

    @Override
    public void displayDetails(String id) {
        OffersApiProvider.getOfferDetail(mActivity, id, LanguageManager.getInstance(mActivity).getISOLanguageCode(), false, new ResponseHandlerInterface.Callback<GetOffersResponse>(){
            @Override
            public void run(GetOffersResponse response) {
                // Skips the view update when the adapter no longer has an activity by the time the
                // response arrives.
                if(mActivity != null){
                    displayDetailsOffer(response.getOffer());
                }

            }
        });
    }

    public void displayDetailsOffer(Offer offer){
        this.offer = offer;
        if(offer != null){
            // An offer has a single image URL, so it is wrapped in a one-element list to fit
            // setImagesUI.
            List<String> imageURLList = new ArrayList<>();
            imageURLList.add(offer.getImageUrl());
            setImagesUI(imageURLList, AccorItem.OFFERS);

            setTitle(offer.getTitle());
            setDescription(offer.getDescription());
            setOfferDatails(offer);
            initilizeMap(offer.getLatitude(), offer.getLongitude());
            // Hands the offer's own booking URL and title to the base button setup;
            // setOfferDatails also reads this URL to choose between the booking link and the
            // available-days text.
            setupBookingButton(offer.getBookingUrl(), offer.getTitle());
            callButtonsClickListener(offer.getContactNumber());
            setActionBarFavIcon();
            isViewCreated = true;
            recordWhenShown();
        } else {
            disableDetailsView();
            detail_no_data_view.setText(mActivity.getResources().getString(R.string.ERROR_OFFER_NOT_FOUND));
        }

    }

    private void setOfferDatails(Offer offer){
        // Inflates the offer layout first, because every view looked up by the setters below lives
        // inside it.
        addingLayout(R.layout.layout_detail_offer);

        setLocationName(offer.getLocationName(), offer.getLocationCombinedId(), offer.getIsRestaurantOffer());
        setHotelName(offer.getHotelName(), offer.getHotelId());
        setAddress(offer.getLocationAddress(), R.id.detail_offer_address);

        setFromTo(offer.getValidFrom(), offer.getValidTo());
        setEndDateAndLimit(offer.getOfferEndDate(), offer.getLimit());

        //if the link is available, don't show available on the text_view
        if(offer.getBookingUrl() == null || offer.getBookingUrl().isEmpty()){
            setAvailable(offer.getRecurringDays());
        }else{
            //remove the text view if we set-up a booking link
            TextView availableTV = (TextView) thisView.findViewById(R.id.detail_offer_available_text_view);
            availableTV.setVisibility(View.GONE);
        }

    }


    /**
     * Set the restaurant/bar attached to the offer.
     */
    protected void setLocationName(String locationName, final String locationCode, final Boolean isRestaurantOffer){
        // A null name leaves the view untouched and adds no click handler. When tapped, a true
        // flag opens the restaurant detail screen and a false flag opens the bar detail screen,
        // both with the combined location id.
        if(locationName != null){
            TextView locationTV = (TextView) thisView.findViewById(R.id.detail_offer_location_name);
            locationTV.setText(locationName);
            locationTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isRestaurantOffer){
                        AccorScreenManager.getInstance().startSingleDetailsActivity(mActivity, AccorItem.RESTAURANTS, locationCode);
                    } else {
                        AccorScreenManager.getInstance().startSingleDetailsActivity(mActivity, AccorItem.BARS, locationCode);
                    }
                }
            });
        }
    }


    /**
     * Set the hotel Name attached to this offer.
     */
    @Override
    protected void setHotelName(String name, final String id) {
        if(name != null){
            TextView hotelNameTV = (TextView) thisView.findViewById(R.id.detail_offer_hotel_name);
            // Upper-cases with Locale.ENGLISH so the result does not depend on the device locale's
            // case rules.
            hotelNameTV.setText(name.toUpperCase(Locale.ENGLISH));
            hotelNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccorScreenManager.getInstance().startSingleDetailsActivity(mActivity, AccorItem.HOTELS, id);
                }
            });
        }
    }

    /**
     * Each date is handled on its own: a null date leaves its view unchanged, and a present one is
     * shown after its label and a space.
     */
    private void setFromTo(String from, String to){
        if (from!=null){
            TextView from_tv = (TextView) thisView.findViewById(R.id.detail_offer_from_text_view);
            from_tv.setText(mActivity.getString(R.string.OFFER_DETAIL_FROM) + " " + from);
            from_tv.setVisibility(View.VISIBLE);
        }
        if (to!=null) {
            TextView to_tv = (TextView) thisView.findViewById(R.id.detail_offer_to_text_view);
            to_tv.setText(mActivity.getString(R.string.OFFER_DETAIL_TO) + " " + to);
            to_tv.setVisibility(View.VISIBLE);
        }
    }

    private void setAvailable(List<String> days){
        // Null or empty lists leave the view unchanged. For the days Mon and Tue the loop gives
        // "Mon, Tue", because idx adds the separator before every day except the first, and the
        // label and a space are put in front.
        if(days!=null && days.size()>0){
            TextView available_tv = (TextView) thisView.findViewById(R.id.detail_offer_available_text_view);
            StringBuilder stringBuilder = new StringBuilder();
            int idx = 0;
            for (String day : days) {
                if(idx>0){
                    stringBuilder.append(", ");
                }
                stringBuilder.append(day);
                idx++;
            }
            available_tv.setText(mActivity.getString(R.string.OFFER_DETAIL_AVAILABLE) + " " + stringBuilder.toString());
            available_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like setFromTo, each value is shown only when non-null, prefixed by its label and a space.
     */
    private void setEndDateAndLimit(String endDate, String Limit) {
        if(endDate!=null){
            TextView ends_tv = (TextView) thisView.findViewById(R.id.detail_offer_ends_text_view);
            ends_tv.setText(mActivity.getString(R.string.OFFER_DETAIL_OFFER_ENDS) + " " + endDate);
            ends_tv.setVisibility(View.VISIBLE);
        }

        if (Limit!=null){
            TextView limit_tv = (TextView) thisView.findViewById(R.id.detail_offer_limit_text_view);
            limit_tv.setText(mActivity.getString(R.string.OFFER_DETAIL_LIMIT) + " " + Limit);
            limit_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDirections(Marker marker) {
        LatLng latlng = marker.getPosition();
        // Uses the tapped marker's position and labels the route with the offer's location name
        // rather than its title.
        AccorScreenManager.getInstance().startGetDirectionActivity(mActivity, latlng.latitude, latlng.longitude, offer.getLocationName());
    }

    @Override
    public void saveToHistoryAndTrackView() {
        if(offer != null){
            saveOfferToHistoryDB();
            // The tracking category is a format resource filled with the offer title, stored in
            // the inherited field and sent as a view.
            trackEventCategoryName = String.format(mActivity.getResources().getString(R.string.ga_view_detail_offer),offer.getTitle());
            Track.TrackView(mActivity,trackEventCategoryName);
        }
    }

    private void saveOfferToHistoryDB(){
        HistoryManager historyManager = HistoryManager.getInstance(mActivity);
        // History is keyed by offer id plus the OFFERS type string, and the offer object itself is
        // passed along.
        historyManager.saveHistory(offer.getId(),AccorItem.OFFERS.toString(), offer);
    }

    @Override
    protected String getID() {
        // Returns null before a load or after a load that found no offer.
        return (offer!=null)?(offer.getId()):null;
    }

    @Override
    protected void saveToFavouriteDB() {
        FavouritesManager manager = FavouritesManager.getInstance(mActivity);
        // The reference uses the title as its display name, and the favourite is stamped with the
        // current time in milliseconds as a string.
        ReferenceObject ref = new ReferenceObject(offer.getId(), AccorItem.OFFERS.toString(), offer.getTitle());
        Favourite fav = new Favourite(true, Long.toString(System.currentTimeMillis()), ref);
        manager.saveFavoruiteIntoDatabase(fav, offer);
    }

    @Override
    public void onClickShare() {

    }

    @Override
    public void trackAddFavourite() {
        // Uses the same category format as the view, with the title as the event label and 0 as
        // the value.
        Track.TrackEvent(mActivity, String.format(mActivity.getResources().getString(R.string.ga_view_detail_offer),offer.getTitle()), mActivity.getResources().getString(R.string.ga_action_add_favourite), offer.getTitle(), 0);
    }

    @Override
    public void trackRemoveFavourite() {
        Track.TrackEvent(mActivity, String.format(mActivity.getResources().getString(R.string.ga_view_detail_offer),offer.getTitle()), mActivity.getResources().getString(R.string.ga_action_remove_favourite), offer.getTitle(), 0);
    }
}
