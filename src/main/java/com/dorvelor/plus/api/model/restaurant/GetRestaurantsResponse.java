package com.dorvelor.plus.api.model.restaurant;

import com.dorvelor.plus.api.helper.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of restaurants, or one restaurant for a detail call (null when not found). The list
 * starts empty, so a missing key yields an empty list.
 */
public class GetRestaurantsResponse extends ResponseStatus {

    @SerializedName("Restaurants")
    @Expose
    private List<Restaurant> restaurants = new ArrayList<Restaurant>();

    @SerializedName("Restaurant")
    @Expose
    private Restaurant restaurant;

    @SerializedName("TotalSize")
    @Expose
    private int totalSize;

    /**
     * @return The restaurants
     */
    public List<Restaurant> getRestaurants() {
        return restaurants;
    }

    /**
     * @return The restaurant
     */
    public Restaurant getRestaurant() {
        return restaurant;
    }

    /**
     * @return The totalSize
     */
    public int getTotalSize() {
        return totalSize;
    }
}
