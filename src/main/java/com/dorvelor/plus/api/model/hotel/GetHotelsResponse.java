package com.dorvelor.plus.api.model.hotel;

import com.dorvelor.plus.api.helper.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of hotels, one hotel (for a detail call, null when not found) or the hotel filters,
 * depending on the call. The lists start empty, so a missing key yields an empty list.
 */
public class GetHotelsResponse extends ResponseStatus {

    @SerializedName("Hotels")
    @Expose
    private List<Hotel> hotels = new ArrayList<Hotel>();

    @SerializedName("Hotel")
    @Expose
    private Hotel hotel;

    @SerializedName("Filters")
    @Expose
    private ArrayList<HotelFilter> filters = new ArrayList<HotelFilter>();

    @SerializedName("TotalSize")
    @Expose
    private int totalSize;

    /**
     * @return The hotels
     */
    public List<Hotel> getHotels() {
        return hotels;
    }

    /**
     * @return The hotel
     */
    public Hotel getHotel() {
        return hotel;
    }

    /**
     * @return The filters
     */
    public ArrayList<HotelFilter> getFilters() {
        return filters;
    }

    /**
     * @return The totalSize
     */
    public int getTotalSize() {
        return totalSize;
    }
}
