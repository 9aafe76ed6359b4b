/*
 * Holds a bar as Gson reads it from the server: each field is filled by its JSON name, there are
 * no setters, and the id, description, contact number and position come from BaseObject. Through
 * BaseObject, a bar also goes into a Parcel as JSON and into stored records as a Serializable.
 */
package com.dorvelor.plus.api.model.bar;

import com.dorvelor.plus.api.model.hotel.BaseObject;
import com.dorvelor.plus.api.model.offer.Offer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a bar, with the hotel it is in, its hours and meals, and its offers.
 */
public class Bar extends BaseObject {

    /**
     * Java serialization checks this value when reading, so changing it makes bars already stored
     * fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android finds this field by name to rebuild a Bar from a Parcel; it reads back the JSON that
     * writeToParcel wrote.
     */
    public static final Creator<Bar> CREATOR = creator(Bar.class);

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("HotelId")
    @Expose
    private String hotelId;
    @SerializedName("HotelName")
    @Expose
    private String hotelName;
    @SerializedName("ThumbnailUrl")
    @Expose
    private String thumbnailUrl;
    @SerializedName("Images")
    @Expose
    private List<String> images;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Url")
    @Expose
    private String url;
    @SerializedName("Hours")
    @Expose
    private String hours;
    /**
     * Booleans default to false when the key is missing, while lists and strings stay null because
     * none has an initial value.
     */
    @SerializedName("ServeLunch")
    @Expose
    private boolean serveLunch;
    @SerializedName("ServeDinner")
    @Expose
    private boolean serveDinner;
    @SerializedName("Offers")
    @Expose
    private List<Offer> offers;

    public String getName() {
        return name;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public List<String> getImages() {
        return images;
    }

    public String getAddress() {
        return address;
    }

    public String getUrl() {
        return url;
    }

    public String getHours() {
        return hours;
    }

    public boolean isServeLunch() {
        return serveLunch;
    }

    public boolean isServeDinner() {
        return serveDinner;
    }

    public List<Offer> getOffers() {
        return offers;
    }
}
