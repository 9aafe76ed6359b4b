/*
 * Gathers the parameters of an offers query through the nested GetOffersRequestBuilder. Each of
 * the three builder constructors sets one kind of anchor: coordinates, a city id or a section.
 * Chained methods then add language, paging, query text and booking date, and build() copies all
 * of it into the request.
 */
package com.dorvelor.plus.api.model.offer;

public class GetOffersRequest {

    /**
     * The constructor overwrites these -1 initializers; the -1 values that end up in a request
     * come from the builder, for whichever of city id, coordinates or paging was not given.
     */
    private int cityId = -1;
    private double latitude = -1;
    private double longitude = -1;
    private int pageSize = -1;
    private int pageIndex = -1;
    private final String lang;
    private final String query;
    private final String section;
    private String bookingDate;

    private GetOffersRequest(GetOffersRequestBuilder builder) {
        this.cityId = builder.cityId;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.lang = builder.lang;
        this.pageSize = builder.pageSize;
        this.pageIndex = builder.pageIndex;
        this.query = builder.query;
        this.section = builder.section;
        this.bookingDate = builder.bookingDate;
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

    public String getQuery() {
        return query;
    }

    public String getSection() {
        return section;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public static class GetOffersRequestBuilder {

        private int cityId = -1;
        private double latitude = -1;
        private double longitude = -1;
        private String lang;
        private int pageSize = -1;
        private int pageIndex = -1;
        private String query;
        private String section;
        private String bookingDate;

        /**
         * The constructor chosen decides which anchor is set. new GetOffersRequestBuilder(40.4,
         * -3.7) leaves cityId -1 and section null, new GetOffersRequestBuilder(12) leaves both
         * coordinates -1, and the String constructor leaves the city id and coordinates at -1.
         */
        public GetOffersRequestBuilder(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public GetOffersRequestBuilder(int cityId) {
            this.cityId = cityId;
        }

        /**
         * This is the only way to set section; no chained method changes it afterwards.
         */
        public GetOffersRequestBuilder(String section) {
            this.section = section;
        }

        public GetOffersRequestBuilder lang(String lang) {
            this.lang = lang;
            return this;
        }

        public GetOffersRequestBuilder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public GetOffersRequestBuilder pageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public GetOffersRequestBuilder query(String query) {
            this.query = query;
            return this;
        }

        public GetOffersRequestBuilder bookingDate(String bookingDate) {
            this.bookingDate = bookingDate;
            return this;
        }

        /**
         * Nothing checks that an anchor or paging value was set, so a built request may carry -1
         * and null fields.
         */
        public GetOffersRequest build() {
            return new GetOffersRequest(this);
        }
    }
}
