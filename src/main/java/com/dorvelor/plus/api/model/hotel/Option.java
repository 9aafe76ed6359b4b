package com.dorvelor.plus.api.model.hotel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of a hotel filter group, and whether the user selected it.
 */
public class Option implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("Selected")
    @Expose
    private boolean selected;

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param selected The Selected
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
