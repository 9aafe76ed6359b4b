package com.dorvelor.plus.api.model.maps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part of an address, such as its city ("locality" among its types).
 */
public class Address_component {

    @SerializedName("short_name")
    @Expose
    private String short_name;

    @SerializedName("types")
    @Expose
    private List<String> types;

    /**
     * @return The short_name
     */
    public String getShort_name() {
        return short_name;
    }

    /**
     * @return The types
     */
    public List<String> getTypes() {
        return types;
    }
}
