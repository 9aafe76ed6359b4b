package com.dorvelor.plus.api.model.maps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the reverse geocoder: a status word ("OK" when places were found) and the places, the
 * nearest first.
 */
public class GeoCodeResponse {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("results")
    @Expose
    private List<Result> results;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The results
     */
    public List<Result> getResults() {
        return results;
    }
}
