/*
 * Gson fills these fields from the server's member JSON, matching the annotated keys, and a key
 * missing from the answer leaves its field null. There are no setters, so nothing here changes a
 * Member after Gson fills it.
 */
package com.dorvelor.plus.api.model.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A member's details as the server keeps them.
 */
public class Member {

    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * The only field with no counterpart in EditDetailRequest, so an edit request never carries
     * the membership number.
     */
    @SerializedName("MembershipNumber")
    @Expose
    private String membershipNumber;
    @SerializedName("Firstname")
    @Expose
    private String firstname;
    @SerializedName("Surname")
    @Expose
    private String surname;
    @SerializedName("HomeAddress")
    @Expose
    private String homeAddress;
    @SerializedName("HomePostcode")
    @Expose
    private String homePostcode;
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;

    /**
     * Like every getter here, returns the field as Gson left it, possibly null, with no default or
     * trimming.
     */
    public String getId() {
        return id;
    }

    public String getMembershipNumber() {
        return membershipNumber;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getSurname() {
        return surname;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getHomePostcode() {
        return homePostcode;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
