/*
 * Keeps one filter per section in static fields shared across the whole process. Restaurants and
 * bars start from their default filters and hotels from an empty list. The getters return the
 * stored objects themselves, so a caller's changes are visible everywhere until a setter replaces
 * them.
 */
package com.dorvelor.plus.utility;

import com.dorvelor.plus.api.model.hotel.HotelFilter;
import com.dorvelor.plus.api.model.restaurant.BasicFilter;
import com.dorvelor.plus.api.model.restaurant.RestaurantsFilter;

import java.util.ArrayList;

public class FilterManager {

	private static RestaurantsFilter restaurantsFilter = RestaurantsFilter.getDefaultFilter();
	private static BasicFilter barsFilter = BasicFilter.getDefaultFilter();
	/**
	 * An empty list means no hotel filters are applied at first; setHotelsFilter replaces the
	 * whole list rather than merging into it.
	 */
	private static ArrayList<HotelFilter> hotelsFilter = new ArrayList<HotelFilter>();

	public static RestaurantsFilter getRestaurantsFilter() {
		return restaurantsFilter;
	}

	public static void setRestaurantsFilter(RestaurantsFilter restaurantsFilter) {
		FilterManager.restaurantsFilter = restaurantsFilter;
	}

	public static BasicFilter getBarsFilter() {
		return barsFilter;
	}

	public static void setBarsFilter(BasicFilter barsFilter) {
		FilterManager.barsFilter = barsFilter;
	}

	public static ArrayList<HotelFilter> getHotelsFilter() {
		return hotelsFilter;
	}

	public static void setHotelsFilter(ArrayList<HotelFilter> hotelsFilter) {
		FilterManager.hotelsFilter = hotelsFilter;
	}
	
}
