/*
 * Carries the join form's values, which Gson writes under the keys shown. All five are Strings set
 * once by the constructor, so arguments passed in the wrong order still compile and go out under
 * the wrong keys.
 */
package com.dorvelor.plus.api.model.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A request to join, sent from the join form.
 */
public class JoinRequest {

    @SerializedName("FullName")
    @Expose
    private final String fullName;
    @SerializedName("Email")
    @Expose
    private final String email;
    @SerializedName("Phone")
    @Expose
    private final String phone;
    @SerializedName("Country")
    @Expose
    private final String country;
    @SerializedName("State")
    @Expose
    private final String state;

    public JoinRequest(String fullName, String email, String phone, String country, String state) {
        this.fullName = fullName;
        this.email = email;
        this.phone = phone;
        this.country = country;
        this.state = state;
    }
}
