/*
 * Describes a hotel search around a point, sent as JSON under the annotated keys. The nested
 * GetHotelsBuilder takes the coordinates up front, chains paging and filters in any order, and
 * build() copies its current values into a request that has only getters.
 */
package com.dorvelor.plus.api.model.hotel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetHotelsRequestByCoordinate {

    /**
     * These -1 initializers never survive, because the only constructor copies every field from
     * the builder; the builder's own -1 defaults are what reach this object.
     */
    @Expose
    @SerializedName("Latitude")
    private double latitude = -1;

    @Expose
    @SerializedName("Longitude")
    private double longitude = -1;

    @Expose
    @SerializedName("PageSize")
    private int pageSize = -1;

    @Expose
    @SerializedName("PageIndex")
    private int pageIndex = -1;

    /**
     * Null unless filters() was called on the builder; the list is kept by reference, so later
     * changes to the caller's list show through.
     */
    @Expose
    @SerializedName("Filters")
    private final List<HotelFilter> filters;

    private GetHotelsRequestByCoordinate(GetHotelsBuilder builder) {
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.pageSize = builder.pageSize;
        this.pageIndex = builder.pageIndex;
        this.filters = builder.filters;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<HotelFilter> getFilters() {
        return filters;
    }

    public static class GetHotelsBuilder {

        private double latitude = -1;
        private double longitude = -1;
        private int pageSize = -1;
        private int pageIndex = -1;
        private List<HotelFilter> filters;

        /**
         * Only the coordinates are required. For example, new GetHotelsBuilder(51.5,
         * -0.1).pageSize(20).build() yields pageSize 20, pageIndex -1 and null filters.
         */
        public GetHotelsBuilder(double latitude, double longitude){
            this.latitude =  latitude;
            this.longitude = longitude;
        }

        public GetHotelsBuilder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public GetHotelsBuilder pageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public GetHotelsBuilder filters(List<HotelFilter> filters) {
            this.filters = filters;
            return this;
        }


        /**
         * Each call makes a separate request from the builder's values at that moment.
         */
        public GetHotelsRequestByCoordinate build() {
            return new GetHotelsRequestByCoordinate(this);
        }
    }
}
