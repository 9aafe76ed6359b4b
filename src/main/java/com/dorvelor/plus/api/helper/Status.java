package com.dorvelor.plus.api.helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status of a server call: an id (0 is success, see AccorConstant for the others) and the
 * server's description of it.
 */
public class Status {

    @SerializedName("Id")
    @Expose
    private int id;

    @SerializedName("Description")
    @Expose
    private String description;

    /**
     * @return The id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id The Id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }
}
