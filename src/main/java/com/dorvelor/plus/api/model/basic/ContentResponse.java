package com.dorvelor.plus.api.model.basic;

import com.dorvelor.plus.api.helper.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A content page (terms of use, about, member benefits): its HTML text and its image.
 */
public class ContentResponse extends ResponseStatus {

    @SerializedName("Content")
    @Expose
    private String content;

    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;

    /**
     * @return The content
     */
    public String getContent() {
        return content;
    }

    /**
     * @return The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
