package com.dorvelor.plus.api.model.restaurant;

import java.io.Serializable;

/**
 * The filters bars offer, and the base of the restaurants' filters: open today, lunch, dinner.
 */
public class BasicFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean openToday;
	private boolean lunch;
	private boolean dinner;

	/**
	 * Both meals and not only what opens today, so a request built from it gets no day.
	 */
	public static BasicFilter getDefaultFilter() {
		BasicFilter filter = new BasicFilter();
		filter.setOpenToday(false);
		filter.setLunch(true);
		filter.setDinner(true);

		return filter;
	}

	public boolean isOpenToday() {
	    return openToday;
	}

	public void setOpenToday(boolean openToday) {
	    this.openToday = openToday;
	}

	public boolean isLunch() {
	    return lunch;
	}

	public void setLunch(boolean lunch) {
	    this.lunch = lunch;
	}

	public boolean isDinner() {
	    return dinner;
	}

	public void setDinner(boolean dinner) {
	    this.dinner = dinner;
	}
}
