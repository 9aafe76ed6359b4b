/*
 * Carries a contact-us message to the server. Gson writes each field under its serialized name,
 * and the fields are set once, in the constructor.
 */
package com.dorvelor.plus.api.model.basic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of a contact-us message.
 */
public class ContactUsRequest {

    @SerializedName("Name")
    @Expose
    private final String name;
    @SerializedName("Email")
    @Expose
    private final String email;
    @SerializedName("Phone")
    @Expose
    private final String phone;
    @SerializedName("Message")
    @Expose
    private final String message;
    @SerializedName("Country")
    @Expose
    private final String country;
    @SerializedName("State")
    @Expose
    private final String state;

    public ContactUsRequest(String name, String email, String phone, String message, String country, String state) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.message = message;
        this.country = country;
        this.state = state;
    }
}
