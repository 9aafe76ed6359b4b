package com.dorvelor.plus.api.helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of every response from the server: the status the server gives for the call. The handlers
 * read its id to tell success from failure.
 */
public class ResponseStatus {

    @SerializedName("Status")
    @Expose
    private Status status;

    /**
     * @return The status
     */
    public Status getStatus() {
        return status;
    }
}
