/*
 * Holds the parameters for a request for bars, made only through GetBarsRequestBuilder. The
 * builder's constructor picks a search by city id or by coordinates, and the chained setters add
 * the optional fields. build() copies the builder's state into a new request. Unset numbers stay
 * at -1 and unset strings and flags stay null. filters() also derives the weekday name from the
 * device clock when the open-today flag is on.
 */
package com.dorvelor.plus.api.model.bar;

import android.text.format.Time;

import com.dorvelor.plus.api.model.restaurant.BasicFilter;

/**
 * Pojo for a request for a set of bars either
 * near the given coordinates
 * or within the given City
 */
public class GetBarsRequest {
    /**
     * -1 marks an unset value. A city search leaves latitude and longitude at -1, and a coordinate
     * search leaves cityId at -1.
     */
    private int cityId = -1;
    private double latitude = -1;
    private double longitude = -1;
    private int pageSize = -1;
    private int pageIndex = -1;
    /**
     * These stay null unless the matching builder setter or filters() was called.
     */
    private final String lang;
    private final String day;
    private final Boolean openToday;
    private final Boolean serveLunch;
    private final Boolean serveDinner;

    /**
     * This is private, so a request can only be created through build().
     */
    private GetBarsRequest(GetBarsRequestBuilder builder) {
        cityId = builder.cityId;
        latitude = builder.latitude;
        longitude = builder.longitude;
        lang = builder.lang;
        pageSize = builder.pageSize;
        pageIndex = builder.pageIndex;
        day = builder.day;
        openToday = builder.openToday;
        serveLunch = builder.serveLunch;
        serveDinner = builder.serveDinner;
    }

    public int getCityId() {
        return cityId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLang() {
        return lang;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getDay() {
        return day;
    }

    /**
     * This returns null if filters() was never called on the builder.
     */
    public Boolean isOpenToday() {
        return openToday;
    }

    public Boolean isServeLunch() {
        return serveLunch;
    }

    public Boolean isServeDinner() {
        return serveDinner;
    }

    public static class GetBarsRequestBuilder {
        private int cityId = -1;
        private double latitude = -1;
        private double longitude = -1;
        private int pageSize = -1;
        private int pageIndex = -1;
        private String lang;
        private String day;
        private Boolean openToday;
        private Boolean serveLunch;
        private Boolean serveDinner;

        /**
         * This is a coordinate search; cityId stays -1.
         */
        public GetBarsRequestBuilder(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * This is a city search; latitude and longitude stay -1.
         */
        public GetBarsRequestBuilder(int cityId) {
            this.cityId = cityId;
        }

        public GetBarsRequestBuilder lang(String lang) {
            this.lang = lang;
            return this;
        }

        public GetBarsRequestBuilder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public GetBarsRequestBuilder pageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        /**
         * basicFilter must not be null. The three flags are copied as they are. day is set only
         * when the open-today flag is on, and otherwise keeps any value from an earlier call.
         */
        public GetBarsRequestBuilder filters(BasicFilter basicFilter) {
            this.openToday = basicFilter.isOpenToday();
            this.serveLunch = basicFilter.isLunch();
            this.serveDinner = basicFilter.isDinner();

            if (openToday) {
                // The array order follows Time.weekDay, where 0 is Sunday. For example, on a
                // Wednesday weekDay is 3, which gives "Wednesday".
                String[] namesOfDays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
                Time today = new Time();
                // The time is taken when filters() is called, not when the request is built or
                // sent.
                today.setToNow();
                day = namesOfDays[today.weekDay];
            }

            return this;
        }

        /**
         * Each call creates a new request from the builder's current state, so the builder can be
         * changed and built again.
         */
        public GetBarsRequest build() {
            return new GetBarsRequest(this);
        }
    }


}
