/*
 * Maps one favourited bar from JSON: an active flag, the update date as an unparsed string, and
 * the Bar itself. The m-prefixed Java names never reach the JSON, because each field's
 * @SerializedName sets its key.
 */
package com.dorvelor.plus.api.model.favourites;

import com.dorvelor.plus.api.model.bar.Bar;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavouriteBar {

    @Expose
    @SerializedName("Active")
    private boolean mIsActive;

    @Expose
    @SerializedName("UpdatedDate")
    private String mUpdatedDate;

    @Expose
    @SerializedName("Bar")
    private Bar mBar;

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

    public Bar getBar() {
        return mBar;
    }

    public void setBar(Bar bar) {
        mBar = bar;
    }

}
