/*
 * Parcelable favourite that holds an id, a section name, an update date, the item's JSON text and
 * an active flag. The constructor parses the JSON with Gson into whichever of restaurant, bar,
 * hotel or offer matches the section, and the display getters read from that object by the same
 * section test. getUpdatedDateForRequest wraps a plain date value in a "/Date(...)/" string
 * carrying the device's standard time-zone offset. The static factory turns a FavouriteBar into a
 * favourite by serialising its bar to JSON, which the constructor then parses back. Parcelling
 * writes the strings, the flag as a byte, and all four objects.
 */
package com.dorvelor.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvelor.plus.api.model.bar.Bar;
import com.dorvelor.plus.api.model.favourites.FavouriteBar;
import com.dorvelor.plus.api.model.hotel.Hotel;
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.api.model.restaurant.Restaurant;
import com.dorvelor.plus.utility.AccorItem;
import com.google.gson.Gson;

import java.util.Locale;
import java.util.TimeZone;

public class LocalFavourite implements Parcelable {
    /**
     * Divisor that turns the zone offset from milliseconds into seconds.
     */
    private static final int MILISECONDS = 1000;
    /**
     * Seconds per hour, used to split the offset into hours and leftover minutes.
     */
    private static final int HOUR = 3600;

    private final String id;
    private final String section;
    private final String updatedDate;
    private final String object;
    /**
     * Supplied by the caller (FavouriteBar.isActive in the factory) and written to the parcel as a
     * byte.
     */
    private final boolean active;

    private Restaurant restaurant;
    private Bar bar;
    private Hotel hotel;
    private Offer offer;


    public LocalFavourite(String id, String section, String updatedDate, String object, boolean active) {
        this.id = id;
        this.section = section;
        this.updatedDate = updatedDate;
        this.object = object;
        this.active = active;

        // Runs on construction; the parcel constructor instead reads the objects directly.
        initiateObject();
    }

    private void initiateObject() {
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
        return section.equals(AccorItem.RESTAURANTS.toString()) ? restaurant.getThumbnailUrl() :
                section.equals(AccorItem.BARS.toString()) ? bar.getThumbnailUrl() :
                        section.equals(AccorItem.HOTELS.toString()) ? hotel.getThumbnailUrl() :
                                section.equals(AccorItem.OFFERS.toString()) ? offer.getImageUrl() :
                                        "";
    }

    /**
     * Restaurants and bars give their hotel's name, hotels give their brand name, and offers give
     * the offer's brand name.
     */
    public String getHotelName() {
        return section.equals(AccorItem.RESTAURANTS.toString()) ? restaurant.getHotelName() :
                section.equals(AccorItem.BARS.toString()) ? bar.getHotelName() :
                        section.equals(AccorItem.HOTELS.toString()) ? hotel.getBrandName() :
                                section.equals(AccorItem.OFFERS.toString()) ? offer.getBrandName():
                                        "";
    }

    /**
     * Offers answer with their title; the other three types give their own name.
     */
    public String getName() {
        return section.equals(AccorItem.RESTAURANTS.toString()) ? restaurant.getName() :
                section.equals(AccorItem.BARS.toString()) ? bar.getName() :
                        section.equals(AccorItem.HOTELS.toString()) ? hotel.getName() :
                                section.equals(AccorItem.OFFERS.toString()) ? offer.getTitle() :
                                        "";
    }

    public String getPhoneNumber() {
        return section.equals(AccorItem.RESTAURANTS.toString()) ? restaurant.getContactNumber() :
                section.equals(AccorItem.BARS.toString()) ? bar.getContactNumber() :
                        section.equals(AccorItem.HOTELS.toString()) ? hotel.getContactNumber() :
                                section.equals(AccorItem.OFFERS.toString()) ? offer.getContactNumber() :
                                        "";
    }

    /**
     * Only restaurants and offers carry a booking URL, so bars, hotels and unknown sections give
     * an empty string.
     */
    public String getBookingUrl() {
        return section.equals(AccorItem.RESTAURANTS.toString()) ? restaurant.getBookingUrl() :
                        section.equals(AccorItem.OFFERS.toString()) ? offer.getBookingUrl() :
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

    /**
     * Wraps a plain updatedDate as "/Date(<updatedDate><sign><hh><mm>)/". Values already containing
     * "Date" pass through unchanged. Example: a raw offset of 19,800,000 ms gives 19,800 s, hour
     * "05" and min "30", so the suffix is "+0530"; five hours west of UTC give "-0500".
     */
    public String getUpdatedDateForRequest() {
        // The check is case-sensitive, and a null updatedDate would throw here.
        if (updatedDate.contains("Date")) {
            return updatedDate;
        }
        // getRawOffset ignores daylight saving, so the suffix shows standard time even while
        // daylight time is in effect. Integer division drops any sub-second part.
        int offsetSeconds = TimeZone.getDefault().getRawOffset() / MILISECONDS;
        String sign = offsetSeconds < 0 ? "-" : "+";
        // The sign is taken before abs so that both parts format without a minus. Example: -12,600
        // s gives "-", then 12,600 / 3600 = 3 becomes "03" and 12,600 % 3600 / 60 = 30 becomes
        // "30", so the suffix is "-0330".
        offsetSeconds = Math.abs(offsetSeconds);
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        String min = String.format(Locale.ENGLISH, "%02d", offsetSeconds % HOUR / 60);
        String hour = String.format(Locale.ENGLISH, "%02d", offsetSeconds / HOUR);
        return "/Date(" + updatedDate + sign + hour + min + ")/";
    }

    public String getObject() {
        return object;
    }

    public boolean isActive() {
        return active;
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
     * The bar is written to JSON and parsed back by the constructor, so the favourite's bar is a
     * new instance built from that JSON. The id comes from the bar, and getBar must not return
     * null.
     */
    public static LocalFavourite getLocalFavouriteFromFavouriteBar(FavouriteBar favouriteBar) {
        Gson gson = new Gson();

        final LocalFavourite localFavourite = new LocalFavourite(
                                                    favouriteBar.getBar().getId(),
                                                    AccorItem.BARS.toString(),
                                                    favouriteBar.getUpdatedDate(),
                                                    gson.toJson(favouriteBar.getBar()),
                                                    favouriteBar.isActive());
        return localFavourite;
    }

    /**
     * Reads in the order writeToParcel writes; a byte of zero means inactive and any other value
     * means active.
     */
    public LocalFavourite(Parcel in) {
        id = in.readString();
        section = in.readString();
        updatedDate = in.readString();
        object = in.readString();
        active = in.readByte() != 0x00;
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
        // The flag goes in as 1 or 0 so that the reader's nonzero test restores it.
        dest.writeByte((byte) (active ? 0x01 : 0x00));
        dest.writeSerializable(restaurant);
        dest.writeSerializable(bar);
        dest.writeSerializable(hotel);
        dest.writeSerializable(offer);
    }

    public static final Parcelable.Creator<LocalFavourite> CREATOR = new Parcelable.Creator<LocalFavourite>() {
        @Override
        public LocalFavourite createFromParcel(Parcel in) {
            return new LocalFavourite(in);
        }

        @Override
        public LocalFavourite[] newArray(int size) {
            return new LocalFavourite[size];
        }
    };
}
