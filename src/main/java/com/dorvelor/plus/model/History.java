/*
 * Parcelable record of a history entry that holds an id, a section name, an update date and the
 * item's JSON text. The constructor parses the JSON with Gson into the one field among restaurant,
 * bar, hotel and offer that matches the section, compared against AccorItem names; the other three
 * stay null. Display getters branch on the same section to read from the matching object and
 * return an empty string for any other section. Parcelling writes the four strings and all four
 * objects as Serializable, so a parcel carries both the raw JSON and the parsed object.
 */
package com.dorvelor.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvelor.plus.api.model.bar.Bar;
import com.dorvelor.plus.api.model.hotel.Hotel;
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.api.model.restaurant.Restaurant;
import com.dorvelor.plus.utility.AccorItem;
import com.google.gson.Gson;

public class History implements Parcelable {
    private final String id;
    private final String section;
    private final String updatedDate;
    /**
     * The JSON source of the parsed field, kept so it can be parcelled and read back by callers.
     */
    private final String object;

    private Restaurant restaurant;
    private Bar bar;
    private Hotel hotel;
    private Offer offer;

    public History(String id, String section, String updatedDate, String object) {
        this.id = id;
        this.section = section;
        this.updatedDate = updatedDate;
        this.object = object;

        // Parsing happens once, here; a null section makes the equals calls throw a
        // NullPointerException.
        initiateObject();
    }

    private void initiateObject() {
        // A section that matches none of the four names leaves every parsed field null.
        if (section.equals(AccorItem.RESTAURANTS.toString())) {
            restaurant = new Gson().fromJson(object, Restaurant.class);
        } else if (section.equals(AccorItem.BARS.toString())) {
            bar = new Gson().fromJson(object, Bar.class);
        } else if (section.equals(AccorItem.HOTELS.toString())) {
            hotel = new Gson().fromJson(object, Hotel.class);
        } else if (section.equals(AccorItem.OFFERS.toString())) {
            offer = new Gson().fromJson(object, Offer.class);
        }
    }

    public String getImageUrl() {
        // Relies on the field that matches the section having been filled. For example, a section
        // equal to the RESTAURANTS name gives the restaurant thumbnail, offers give the offer's
        // image URL, and anything else gives an empty string.
        return section.equals(AccorItem.RESTAURANTS.toString()) ? restaurant.getThumbnailUrl() :
                section.equals(AccorItem.BARS.toString()) ? bar.getThumbnailUrl() :
                        section.equals(AccorItem.HOTELS.toString()) ? hotel.getThumbnailUrl() :
                                section.equals(AccorItem.OFFERS.toString()) ? offer.getImageUrl() :
                                        "";
    }

    public String getHotelName() {
        // Restaurants and bars give the name of their hotel, hotels give their brand name, and
        // offers, like unknown sections, give an empty string.
        return section.equals(AccorItem.RESTAURANTS.toString()) ? restaurant.getHotelName() :
                        section.equals(AccorItem.BARS.toString()) ? bar.getHotelName() :
                                section.equals(AccorItem.HOTELS.toString()) ? hotel.getBrandName() :
                                        "";
    }

    public String getOfferTitle() {
        // Only offers have a title here; every other section yields an empty string.
        return section.equals(AccorItem.OFFERS.toString()) ? offer.getTitle() :
                "";
    }

    public String getId() {
        return id;
    }

    public String getSection() {
        return section;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getObject() {
        return object;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public Bar getBar() {
        return bar;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public Offer getOffer() {
        return offer;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and changing one order without
     * the other would misread the parcel. Objects come straight from the parcel; initiateObject is
     * not called.
     */
    protected History(Parcel in) {
        id = in.readString();
        section = in.readString();
        updatedDate = in.readString();
        object = in.readString();
        restaurant = (Restaurant) in.readSerializable();
        bar = (Bar) in.readSerializable();
        hotel = (Hotel) in.readSerializable();
        offer = (Offer) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getSection());
        dest.writeString(getUpdatedDate());
        dest.writeString(getObject());
        // Null fields are written as well, so the reader always finds four object slots in fixed
        // order.
        dest.writeSerializable(restaurant);
        dest.writeSerializable(bar);
        dest.writeSerializable(hotel);
        dest.writeSerializable(offer);
    }

    public static final Parcelable.Creator<History> CREATOR = new Parcelable.Creator<History>() {
        @Override
        public History createFromParcel(Parcel in) {
            return new History(in);
        }

        @Override
        public History[] newArray(int size) {
            return new History[size];
        }
    };
}
