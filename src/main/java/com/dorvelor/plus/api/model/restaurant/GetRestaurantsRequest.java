/*
 * Holds one immutable set of restaurant search parameters, which can only be made through the
 * nested builder because the constructor is private. The builder starts with either a city id or a
 * latitude/longitude pair. Optional chained setters then fill in language, paging, the filter
 * flags and a booking date, and build() copies every builder field into a new request. Numeric
 * fields that were never set keep -1 and object fields stay null, so callers reading the getters
 * must handle both values.
 */
package com.dorvelor.plus.api.model.restaurant;

import android.text.format.Time;

public class GetRestaurantsRequest {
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

    /**
     * Returns the boxed value, which is null when filters() was never called on the builder.
     */
    public Boolean isOpenToday() {
        return openToday;
    }

    public String getDay() {
        return day;
    }

    /**
     * Boxed like the other filter flags, so it is null unless filters() was applied.
     */
    public Boolean isSmoking() {
        return smoking;
    }

    public Boolean isNonSmoking() {
        return nonSmoking;
    }

    /**
     * This flag is filled only by the builder's airConditioned() setter, never by filters().
     */
    public Boolean isAirConditioned() {
        return airConditioned;
    }

    public Boolean isServeLunch() {
        return serveLunch;
    }

    public Boolean isServeDinner() {
        return serveDinner;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    /**
     * Each setter returns this so calls can be chained. The constructor chosen decides whether the
     * request carries a city id or coordinates.
     */
    public static class GetRestaurantsRequestBuilder {
        /**
         * Stays -1 when the coordinate constructor is used, just as latitude and longitude stay -1
         * when the city constructor is used.
         */
        private int cityId = -1;
        private double latitude = -1;
        private double longitude = -1;
        private String lang;
        private int pageSize = -1;
        private int pageIndex = -1;
        private Boolean openToday;
        private Boolean smoking;
        private Boolean nonSmoking;
        private Boolean airConditioned;
        private Boolean serveLunch;
        private Boolean serveDinner;
        private String day;
        private String bookingDate;

        public GetRestaurantsRequestBuilder(int cityId) {
            this.cityId = cityId;
        }

        public GetRestaurantsRequestBuilder(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public GetRestaurantsRequestBuilder lang(String lang) {
            this.lang = lang;

            return this;
        }

        public GetRestaurantsRequestBuilder pageSize(int pageSize) {
            this.pageSize = pageSize;

            return this;
        }

        public GetRestaurantsRequestBuilder pageIndex(int pageIndex) {
            this.pageIndex = pageIndex;

            return this;
        }

        /**
         * Copies the open-today, smoking, non-smoking, lunch and dinner flags from the filter.
         * When open-today is true, it also records today's English weekday name from the device
         * clock.
         */
        public GetRestaurantsRequestBuilder filters(RestaurantsFilter filter) {
            this.openToday = filter.isOpenToday();
            this.smoking = filter.isSmoking();
            this.nonSmoking = filter.isNonSmoking();
            this.serveLunch = filter.isLunch();
            this.serveDinner = filter.isDinner();

            // The order matches Time.weekDay, which counts 0 for Sunday through 6 for Saturday.
            // For example, weekDay 3 picks "Wednesday".
            String[] Days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
            Time today = new Time();
            today.setToNow();

            // Unboxes the Boolean copied from the filter just above. When it is false, day is left
            // as it was.
            if (openToday) {
                this.day = Days[today.weekDay];
            }

            return this;
        }

        public GetRestaurantsRequestBuilder airConditioned(Boolean airConditioned) {
            this.airConditioned = airConditioned;

            return this;
        }

        public GetRestaurantsRequestBuilder bookingDate(String bookingDate) {
            this.bookingDate = bookingDate;

            return this;
        }

        /**
         * The builder is not reset, so each build() returns a new request holding the builder's
         * current values.
         */
        public GetRestaurantsRequest build() {
            return new GetRestaurantsRequest(this);
        }
    }

    private int cityId = -1;
    private double latitude = -1;
    private double longitude = -1;
    private int pageSize = -1;
    private int pageIndex = -1;
    private final String lang;
    private final Boolean openToday;
    private final Boolean smoking;
    private final Boolean nonSmoking;
    private final Boolean airConditioned;
    private final Boolean serveLunch;
    private final Boolean serveDinner;
    private final String day;
    private final String bookingDate;

    /**
     * Copies field by field. The String and Boolean values are the same references the builder
     * holds.
     */
    private GetRestaurantsRequest(GetRestaurantsRequestBuilder builder) {
        this.cityId = builder.cityId;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.lang = builder.lang;
        this.pageSize = builder.pageSize;
        this.pageIndex = builder.pageIndex;
        this.openToday = builder.openToday;
        this.smoking = builder.smoking;
        this.nonSmoking = builder.nonSmoking;
        this.airConditioned = builder.airConditioned;
        this.serveLunch = builder.serveLunch;
        this.serveDinner = builder.serveDinner;
        this.day = builder.day;
        this.bookingDate = builder.bookingDate;
    }
}
