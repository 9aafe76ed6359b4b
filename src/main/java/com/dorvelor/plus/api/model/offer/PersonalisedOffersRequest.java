/*
 * Callers fill this body through setters before Gson writes it, and there are no getters. Unset
 * fields hold 0 for latitude, longitude and size and null for the rest, so a caller must set each
 * value it means to send.
 */
package com.dorvelor.plus.api.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for the offers picked for the user: the position, the language, how many, and the
 * ids of the hotels, restaurants and bars the user looked at.
 */
public class PersonalisedOffersRequest {

    @SerializedName("Language")
    @Expose
    private String language;
    /**
     * Plain doubles, so an unset position is 0, 0 and cannot be told apart from a real point at
     * those coordinates.
     */
    @SerializedName("Latitude")
    @Expose
    private double latitude;
    @SerializedName("Longitude")
    @Expose
    private double longitude;
    @SerializedName("Size")
    @Expose
    private int size;
    @SerializedName("BookingDate")
    @Expose
    private String bookingDate;
    @SerializedName("RestaurantIds")
    @Expose
    private List<String> restaurantIds;
    @SerializedName("BarIds")
    @Expose
    private List<String> barIds;
    @SerializedName("HotelIds")
    @Expose
    private List<String> hotelIds;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Size is how many offers are asked for. A size of 0 is also what an unset field holds.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    /**
     * Stores the caller's list itself, not a copy, so changes the caller makes before
     * serialization change what is sent. The same holds for barIds and hotelIds.
     */
    public void setRestaurantIds(List<String> restaurantIds) {
        this.restaurantIds = restaurantIds;
    }

    public void setBarIds(List<String> barIds) {
        this.barIds = barIds;
    }

    public void setHotelIds(List<String> hotelIds) {
        this.hotelIds = hotelIds;
    }
}
