/*
 * Serializable restaurant search filter that adds smoking and non-smoking flags to the base
 * filter's open-today, lunch and dinner flags. The request builder's filters() reads it.
 */
package com.dorvelor.plus.api.model.restaurant;

import java.io.Serializable;

public class RestaurantsFilter extends BasicFilter implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private boolean smoking;
	private boolean nonSmoking;

	/**
	 * Returns a new filter with every option allowed except open-today, so the request builder
	 * sets no weekday from it.
	 */
	public static RestaurantsFilter getDefaultFilter() {
		RestaurantsFilter filter = new RestaurantsFilter();
		filter.setOpenToday(false);
		filter.setSmoking(true);
		filter.setNonSmoking(true);
		
		filter.setLunch(true);
		filter.setDinner(true);
		
		return filter;
	}
		
	public boolean isSmoking() {
	    return smoking;
	}

	public void setSmoking(boolean smoking) {
	    this.smoking = smoking;
	}

	public boolean isNonSmoking() {
	    return nonSmoking;
	}

	public void setNonSmoking(boolean nonSmoking) {
	    this.nonSmoking = nonSmoking;
	}

}
