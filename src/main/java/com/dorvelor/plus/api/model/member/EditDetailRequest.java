/*
 * Builds the body that carries a member's edited details. A caller starts an
 * EditDetailRequestBuilder with the member id, chains the setters for the fields it has, then
 * calls build, which copies each builder field into the final fields of a new request. After that
 * the request cannot change. Later builder calls only affect requests built after them.
 */
package com.dorvelor.plus.api.model.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The member's edited details, under the same names as Member. Built only through
 * EditDetailRequestBuilder.
 */
public class EditDetailRequest {

    @SerializedName("Id")
    @Expose
    private final String id;
    @SerializedName("Firstname")
    @Expose
    private final String firstname;
    @SerializedName("Surname")
    @Expose
    private final String surname;
    @SerializedName("HomeAddress")
    @Expose
    private final String homeAddress;
    @SerializedName("HomePostcode")
    @Expose
    private final String homePostcode;
    @SerializedName("MobileNumber")
    @Expose
    private final String mobileNumber;
    @SerializedName("Email")
    @Expose
    private final String email;
    @SerializedName("Country")
    @Expose
    private final String country;
    @SerializedName("State")
    @Expose
    private final String state;

    /**
     * Private, so build is the only way to make one. The builder's names differ from the keys:
     * lastName goes to Surname, address to HomeAddress, postcode to HomePostcode and mobile to
     * MobileNumber. A renamed field must be mapped again here.
     */
    private EditDetailRequest(EditDetailRequestBuilder builder) {
        this.id = builder.id;
        this.firstname = builder.firstName;
        this.surname = builder.lastName;
        this.homeAddress = builder.address;
        this.homePostcode = builder.postcode;
        this.mobileNumber = builder.mobile;
        this.email = builder.email;
        this.country = builder.country;
        this.state = builder.state;
    }

    public static class EditDetailRequestBuilder {
        /**
         * Final and set only by the constructor, so each request carries the id the builder was
         * made with. Every other field stays null until its setter is called.
         */
        private final String id;
        private String firstName;
        private String lastName;
        private String address;
        private String postcode;
        private String mobile;
        private String email;
        private String country;
        private String state;

        public EditDetailRequestBuilder(String id) {
            this.id = id;
        }

        public EditDetailRequestBuilder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public EditDetailRequestBuilder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public EditDetailRequestBuilder address(String address) {
            this.address = address;
            return this;
        }

        public EditDetailRequestBuilder postcode(String postcode) {
            this.postcode = postcode;
            return this;
        }

        public EditDetailRequestBuilder mobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public EditDetailRequestBuilder email(String email) {
            this.email = email;
            return this;
        }

        public EditDetailRequestBuilder country(String country) {
            this.country = country;
            return this;
        }

        public EditDetailRequestBuilder state(String state) {
            this.state = state;
            return this;
        }

        /**
         * Can be called more than once. Each call makes a new request from the builder's current
         * values, so requests built earlier keep theirs.
         */
        public EditDetailRequest build() {
            return new EditDetailRequest(this);
        }
    }
}
