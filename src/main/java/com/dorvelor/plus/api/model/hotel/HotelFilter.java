package com.dorvelor.plus.api.model.hotel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One group of hotel filter options (brands, category, facilities...). It is sent back to the
 * server with the options the user selected.
 */
public class HotelFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("Options")
    @Expose
    private List<Option> options;

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The options
     */
    public List<Option> getOptions() {
        return options;
    }
}
