/*
 * Gson writes the two login values under LastName and MembershipNumber. The fields are final and
 * have no getters, so the constructor sets them once and nothing reads them back.
 */
package com.dorvelor.plus.api.model.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login of a member by last name and membership number.
 */
public class AuthenticateRequest {

    @SerializedName("LastName")
    @Expose
    private final String lastName;

    @SerializedName("MembershipNumber")
    @Expose
    private final String membershipNumber;

    public AuthenticateRequest(String lastName, String membershipNumber) {
        this.lastName = lastName;
        this.membershipNumber = membershipNumber;
    }
}
