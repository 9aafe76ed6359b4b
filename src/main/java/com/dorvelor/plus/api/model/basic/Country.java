package com.dorvelor.plus.api.model.basic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A country: its cities sit either under its states or directly under it, and either list may be
 * missing.
 */
public class Country {

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("States")
    @Expose
    private List<State> states;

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
     * @return The states
     */
    public List<State> getStates() {
        return states;
    }

    /**
     * @return The cities
     */
    public List<City> getCities() {
        return cities;
    }
}
