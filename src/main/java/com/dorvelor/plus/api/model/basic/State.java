package com.dorvelor.plus.api.model.basic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A state or region of a country, with its cities.
 */
public class State {

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("Cities")
    @Expose
    private List<City> cities;

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The cities
     */
    public List<City> getCities() {
        return cities;
    }
}
