/*
 * Holds one favourited item as Gson maps it: an active flag, an update date kept as the unparsed
 * string from the JSON, and a ReferenceObject. The fields are plain state behind matching getters
 * and setters, and nothing here validates, parses or links them.
 */
package com.dorvelor.plus.api.model.favourites;

import com.dorvelor.plus.api.model.offer.ReferenceObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Favourite {

    @SerializedName("Active")
    @Expose
    private boolean active;
    @SerializedName("UpdatedDate")
    @Expose
    private String updatedDate;
    @SerializedName("ReferenceObject")
    @Expose
    private ReferenceObject referenceObject;

    /**
     * This is the only constructor, so code that builds a Favourite by hand must pass all three
     * values; each one is stored as given, with no null check and no date parsing.
     */
    public Favourite(boolean active, String updatedDate, ReferenceObject referenceObject) {
        this.active = active;
        this.updatedDate = updatedDate;
        this.referenceObject = referenceObject;
    }

    /**
     * @return The active
     */
    public boolean getActive() {
        return active;
    }

    /**
     * @param active The Active
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @return The updatedDate
     */
    public String getUpdatedDate() {
        return updatedDate;
    }

    /**
     * @param updatedDate The UpdatedDate
     */
    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * @return The referenceObject
     */
    public ReferenceObject getReferenceObject() {
        return referenceObject;
    }

    /**
     * @param referenceObject The ReferenceObject
     */
    public void setReferenceObject(ReferenceObject referenceObject) {
        this.referenceObject = referenceObject;
    }
}
