/*
 * Maps one favourited hotel from JSON in the same shape as FavouriteBar, with a Hotel in place of
 * the Bar: an active flag, the update date as an unparsed string, and the Hotel, each under the
 * key its @SerializedName gives.
 */
package com.dorvelor.plus.api.model.favourites;

import com.dorvelor.plus.api.model.hotel.Hotel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavouriteHotel {

    @Expose
    @SerializedName("Active")
    private boolean mIsActive;

    @Expose
    @SerializedName("UpdatedDate")
    private String mUpdatedDate;

    @Expose
    @SerializedName("Hotel")
    private Hotel mHotel;

    public boolean isActive() {
        return mIsActive;
    }

    public void setActive(boolean isActive) {
        mIsActive = isActive;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        mUpdatedDate = updatedDate;
    }

    public Hotel getHotel() {
        return mHotel;
    }

    public void setHotel(Hotel hotel) {
        mHotel = hotel;
    }

}
