/*
 * Gson model of one offer: Gson fills the fields from the annotated keys, and the getters hand
 * them out unchanged, with no parsing or checks. A key missing from the answer leaves its field
 * null.
 */
package com.dorvelor.plus.api.model.offer;

import com.dorvelor.plus.api.model.hotel.BaseObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for an offer: where it is (a restaurant or a bar of a hotel), when it runs and how
 * to book it.
 */
public class Offer extends BaseObject {

    /**
     * When Java serialization writes an Offer, it stores this number with it. Changing the number
     * makes forms stored earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Made with Offer's own class, so this creator is typed for Offer. Each subclass of BaseObject
     * passes its own class in the same way.
     */
    public static final Creator<Offer> CREATOR = creator(Offer.class);

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("BrandName")
    @Expose
    private String brandName;
    @SerializedName("BookingUrl")
    @Expose
    private String bookingUrl;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    @SerializedName("LocationCombinedId")
    @Expose
    private String locationCombinedId;
    /**
     * A boxed Boolean, so it is null when the key is absent. Unboxing getIsRestaurantOffer() in a
     * condition then throws NullPointerException, while comparing with Boolean.TRUE does not.
     */
    @SerializedName("IsRestaurantOffer")
    @Expose
    private Boolean isRestaurantOffer;
    @SerializedName("LocationAddress")
    @Expose
    private String locationAddress;
    @SerializedName("HotelId")
    @Expose
    private String hotelId;
    @SerializedName("HotelName")
    @Expose
    private String hotelName;
    /**
     * ValidFrom, ValidTo, OfferEndDate and Limit are kept as the strings sent. Nothing here parses
     * or compares them.
     */
    @SerializedName("ValidFrom")
    @Expose
    private String validFrom;
    @SerializedName("ValidTo")
    @Expose
    private String validTo;
    @SerializedName("OfferEndDate")
    @Expose
    private String offerEndDate;
    @SerializedName("Limit")
    @Expose
    private String limit;
    @SerializedName("RecurringDays")
    @Expose
    private List<String> recurringDays;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBookingUrl() {
        return bookingUrl;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationCombinedId() {
        return locationCombinedId;
    }

    public Boolean getIsRestaurantOffer() {
        return isRestaurantOffer;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public String getOfferEndDate() {
        return offerEndDate;
    }

    public String getLimit() {
        return limit;
    }

    /**
     * Returns the list itself, null when RecurringDays was absent, so a caller's changes to it
     * show in this Offer.
     */
    public List<String> getRecurringDays() {
        return recurringDays;
    }
}
