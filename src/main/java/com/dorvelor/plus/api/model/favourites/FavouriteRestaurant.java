package com.dorvelor.plus.api.model.favourites;

import com.dorvelor.plus.api.model.restaurant.Restaurant;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a favourited restaurant. Keys missing from the JSON leave the fields at false or
 * null.
 */
public class FavouriteRestaurant {

    @Expose
    @SerializedName("Active")
    private boolean mIsActive;

    @Expose
    @SerializedName("UpdatedDate")
    private String mUpdatedDate;

    @Expose
    @SerializedName("Restaurant")
    private Restaurant mRestaurant;

    public boolean isActive() {
        return mIsActive;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public Restaurant getRestaurant() {
        return mRestaurant;
    }
}
