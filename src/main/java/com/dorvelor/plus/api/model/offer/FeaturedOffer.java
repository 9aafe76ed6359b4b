/*
 * Holds one featured offer as Gson reads it: an image URL, a title and a ReferenceObject. None of
 * the fields has a default, so any JSON key that is missing leaves its field null.
 */
package com.dorvelor.plus.api.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeaturedOffer {

    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    /**
     * Uses the same ReferenceObject type as the favourite and personalised offer models.
     */
    @SerializedName("ReferenceObject")
    @Expose
    private ReferenceObject referenceObject;
    @SerializedName("Title")
    @Expose
    private String title;

    /**
     * @return The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl The ImageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The Title
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
