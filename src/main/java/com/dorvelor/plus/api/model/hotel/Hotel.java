/*
 * Holds a hotel as Gson reads it: fields are filled by their JSON names, there are no setters, and
 * the shared fields come from BaseObject. Its restaurants, bars and offers are nested in the same
 * JSON, so parcelling a hotel writes all of them as one string.
 */
package com.dorvelor.plus.api.model.hotel;

import com.dorvelor.plus.api.model.bar.Bar;
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.api.model.restaurant.Restaurant;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a hotel, with its brand, images, offers and the restaurants and bars in it.
 */
public class Hotel extends BaseObject {

    /**
     * Java serialization checks this value when reading, so changing it makes hotels already
     * stored fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Rebuilds a Hotel, with its nested lists, from the JSON string that BaseObject wrote to the
     * Parcel.
     */
    public static final Creator<Hotel> CREATOR = creator(Hotel.class);

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("BrandName")
    @Expose
    private String brandName;
    @SerializedName("BrandLogoUrl")
    @Expose
    private String brandLogoUrl;
    @SerializedName("BrandFilterLogoUrl")
    @Expose
    private String brandFilterLogoUrl;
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
    /**
     * None of the lists has an initial value, so each is null, not empty, when its key is missing
     * from the JSON.
     */
    @SerializedName("Offers")
    @Expose
    private List<Offer> offers;
    @SerializedName("Restaurants")
    @Expose
    private List<Restaurant> restaurants;
    @SerializedName("Bars")
    @Expose
    private List<Bar> bars;

    public String getName() {
        return name;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogoUrl() {
        return brandLogoUrl;
    }

    public String getBrandFilterLogoUrl() {
        return brandFilterLogoUrl;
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

    public List<Offer> getOffers() {
        return offers;
    }

    public List<Restaurant> getRestaurants() {
        return restaurants;
    }

    public List<Bar> getBars() {
        return bars;
    }
}
