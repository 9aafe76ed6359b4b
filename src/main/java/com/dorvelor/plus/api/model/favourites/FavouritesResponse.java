/*
 * Carries the favourites part of a response, on top of the status ResponseStatus holds, as four
 * separately typed lists of bars, hotels, offers and restaurants. Gson fills each list from the
 * JSON key named in its annotation, and the getters hand out those same list objects.
 */
package com.dorvelor.plus.api.model.favourites;

import com.dorvelor.plus.api.helper.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FavouritesResponse extends ResponseStatus{

    /**
     * Each list starts empty, so when Gson fills this object and a key is missing from the JSON,
     * the getter returns an empty list rather than null; an explicit JSON null still replaces it.
     */
    @SerializedName("FavouriteBars")
    @Expose
    private List<FavouriteBar> favouriteBars = new ArrayList<FavouriteBar>();
    @SerializedName("FavouriteHotels")
    @Expose
    private List<FavouriteHotel> favouriteHotels = new ArrayList<FavouriteHotel>();
    @SerializedName("FavouriteOffers")
    @Expose
    private List<FavouriteOffer> favouriteOffers = new ArrayList<FavouriteOffer>();
    @SerializedName("FavouriteRestaurants")
    @Expose
    private List<FavouriteRestaurant> favouriteRestaurants = new ArrayList<FavouriteRestaurant>();

    /**
     * @return The favouriteBars
     */
    public List<FavouriteBar> getFavouriteBars() {
        // Returns the stored list itself, not a copy, so adding to or removing from it changes
        // this response.
        return favouriteBars;
    }

    /**
     * @param favouriteBars The FavouriteBars
     */
    public void setFavouriteBars(List<FavouriteBar> favouriteBars) {
        // Replaces the reference outright; passing null makes the getter return null afterwards.
        this.favouriteBars = favouriteBars;
    }

    /**
     * @return The favouriteHotels
     */
    public List<FavouriteHotel> getFavouriteHotels() {
        return favouriteHotels;
    }

    /**
     * @param favouriteHotels The FavouriteHotels
     */
    public void setFavouriteHotels(List<FavouriteHotel> favouriteHotels) {
        this.favouriteHotels = favouriteHotels;
    }

    /**
     * @return The favouriteOffers
     */
    public List<FavouriteOffer> getFavouriteOffers() {
        return favouriteOffers;
    }

    /**
     * @param favouriteOffers The FavouriteOffers
     */
    public void setFavouriteOffers(List<FavouriteOffer> favouriteOffers) {
        this.favouriteOffers = favouriteOffers;
    }

    /**
     * @return The favouriteRestaurants
     */
    public List<FavouriteRestaurant> getFavouriteRestaurants() {
        return favouriteRestaurants;
    }

    /**
     * @param favouriteRestaurants The FavouriteRestaurants
     */
    public void setFavouriteRestaurants(List<FavouriteRestaurant> favouriteRestaurants) {
        this.favouriteRestaurants = favouriteRestaurants;
    }
}
