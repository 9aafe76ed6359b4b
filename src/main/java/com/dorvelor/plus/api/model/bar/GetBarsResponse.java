package com.dorvelor.plus.api.model.bar;

import com.dorvelor.plus.api.helper.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of bars, or one bar for a detail call (null when not found). The list
 * starts empty, so a missing key yields an empty list.
 */
public class GetBarsResponse extends ResponseStatus {

    @SerializedName("Bars")
    @Expose
    private List<Bar> bars = new ArrayList<Bar>();

    @SerializedName("Bar")
    @Expose
    private Bar bar;

    @SerializedName("TotalSize")
    @Expose
    private int totalSize;

    /**
     * @return The bars
     */
    public List<Bar> getBars() {
        return bars;
    }

    /**
     * @return The bar
     */
    public Bar getBar() {
        return bar;
    }

    /**
     * @return The totalSize
     */
    public int getTotalSize() {
        return totalSize;
    }
}
