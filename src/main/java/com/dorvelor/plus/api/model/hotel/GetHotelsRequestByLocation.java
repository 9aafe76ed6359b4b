/*
 * Describes a hotel search by city, which Gson sends under the annotated keys. The nested
 * GetHotelsBuilder takes the city id up front, and chains page size, page index and filters before
 * build() copies them into the request.
 */
package com.dorvelor.plus.api.model.hotel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetHotelsRequestByLocation {

    @Expose
    @SerializedName("CityId")
    private int cityId = -1;

    @Expose
    @SerializedName("PageSize")
    private int pageSize = -1;

    @Expose
    @SerializedName("PageIndex")
    private int pageIndex = -1;

    /**
     * The constructor always overwrites this empty-list default, so filters is null unless the
     * builder's filters() was called with a list.
     */
    @Expose
    @SerializedName("Filters")
    private List<HotelFilter> filters = new ArrayList<>();

    private GetHotelsRequestByLocation(GetHotelsBuilder builder) {
        this.cityId = builder.cityId;
        this.pageSize = builder.pageSize;
        this.pageIndex = builder.pageIndex;
        this.filters = builder.filters;
    }

    public int getCityId() {
        return cityId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public static class GetHotelsBuilder {

        private int cityId = -1;
        private int pageSize = -1;
        private int pageIndex = -1;
        private List<HotelFilter> filters;

        /**
         * Only the city id is required. For example, new GetHotelsBuilder(7).build() gives cityId
         * 7 with pageSize and pageIndex both -1.
         */
        public GetHotelsBuilder(int cityId) {
            this.cityId = cityId;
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

        public GetHotelsRequestByLocation build() {
            return new GetHotelsRequestByLocation(this);
        }
    }
}
