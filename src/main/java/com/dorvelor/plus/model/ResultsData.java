/*
 * Collects result items in four per-type lists: restaurants, hotels, bars and offers. The
 * constructor calls clearData, so the lists are never null. The setters append rather than
 * replace, so repeated calls grow the lists until clearData swaps in empty ones. getGenericList
 * hands back the live list for a section, and setListFromGeneric sorts a mixed list into the typed
 * lists by runtime class.
 */
package com.dorvelor.plus.model;

import com.dorvelor.plus.api.model.bar.Bar;
import com.dorvelor.plus.api.model.hotel.BaseObject;
import com.dorvelor.plus.api.model.hotel.Hotel;
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.api.model.restaurant.Restaurant;
import com.dorvelor.plus.utility.AccorItem;

import java.util.ArrayList;
import java.util.List;

public class ResultsData
{

    private List<Restaurant> restaurants;
    private List<Hotel> hotels;
    private List<Bar> bars;
    private List<Offer> offers;

    public ResultsData()
    {
        clearData();
    }

    public List<Restaurant> getRestaurants()
    {
        return restaurants;
    }

    public void setRestaurants(List<Restaurant> restaurants)
    {
        // Appends rather than replaces: calls with 3 and then 2 restaurants leave 5. A null
        // argument makes addAll throw.
        this.restaurants.addAll(restaurants);
    }

    public List<Hotel> getHotels()
    {
        return hotels;
    }

    public void setHotels(List<Hotel> hotels)
    {
        this.hotels.addAll(hotels);
    }

    public List<Bar> getBars()
    {
        return bars;
    }

    public void setBars(List<Bar> bars)
    {
        this.bars.addAll(bars);
    }

    public List<Offer> getOffers()
    {
        return offers;
    }

    public void setOffers(List<Offer> offers)
    {
        this.offers.addAll(offers);
    }

    /**
     * Returns the internal list itself, so changes made through it affect this object. Any
     * AccorItem value other than the four falls back to restaurants.
     */
    public List<? extends BaseObject> getGenericList(AccorItem sectionAccorItem)
    {
        List<? extends BaseObject> genericList;
        switch (sectionAccorItem)
        {
            case RESTAURANTS:
                genericList = restaurants;
                break;
            case HOTELS:
                genericList = hotels;
                break;
            case BARS:
                genericList = bars;
                break;
            case OFFERS:
                genericList = offers;
                break;
            default:
                genericList = restaurants;
        }

        return genericList;
    }


    public void setListFromGeneric(List<? extends BaseObject> list)
    {
        // Each item is checked in the order restaurant, hotel, bar, offer. Items matching none of
        // these types are dropped without notice.
        for (BaseObject object : list)
        {
            if (object instanceof Restaurant)
            {
                this.restaurants.add((Restaurant) object);
            } else if (object instanceof Hotel)
            {
                this.hotels.add((Hotel) object);
            } else if (object instanceof Bar)
            {
                this.bars.add((Bar) object);
            } else if (object instanceof Offer)
            {
                this.offers.add((Offer) object);
            }
        }
    }

    public void clearData()
    {
        // New lists are assigned instead of clearing the old ones, so lists handed out earlier by
        // the getters keep their contents.
        restaurants = new ArrayList<Restaurant>();
        hotels = new ArrayList<Hotel>();
        bars = new ArrayList<Bar>();
        offers = new ArrayList<Offer>();
    }
}
