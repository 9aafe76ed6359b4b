package com.dorvelor.plus.api.model.maps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One place found by the reverse geocoder, as the parts of its address.
 */
public class Result {

    @SerializedName("address_components")
    @Expose
    private List<Address_component> address_components;

    /**
     * @return The address_components
     */
    public List<Address_component> getAddress_components() {
        return address_components;
    }
}
