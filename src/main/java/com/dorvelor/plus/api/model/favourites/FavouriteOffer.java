package com.dorvelor.plus.api.model.favourites;

import com.dorvelor.plus.api.model.offer.Offer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a favourited offer. Keys missing from the JSON leave the fields at false or
 * null.
 */
public class FavouriteOffer {

    @Expose
    @SerializedName("Active")
    private boolean mIsActive;

    @Expose
    @SerializedName("UpdatedDate")
    private String mUpdatedDate;

    @Expose
    @SerializedName("Offer")
    private Offer mOffer;

    public boolean isActive() {
        return mIsActive;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public Offer getOffer() {
        return mOffer;
    }
}
