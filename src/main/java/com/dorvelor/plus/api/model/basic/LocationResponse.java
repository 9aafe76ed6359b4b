package com.dorvelor.plus.api.model.basic;

import com.dorvelor.plus.api.helper.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries the app covers, with their states and cities. The list starts empty, so a
 * missing key yields an empty list.
 */
public class LocationResponse extends ResponseStatus {

    @SerializedName("Countries")
    @Expose
    private List<Country> countries = new ArrayList<Country>();

    /**
     * @return The countries
     */
    public List<Country> getCountries() {
        return countries;
    }
}
