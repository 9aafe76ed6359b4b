package com.dorvelor.plus.api.model.favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A member's local favourites, active or removed, sent to be merged with those the server keeps.
 */
public class FavouritesRequest {

    @SerializedName("MembershipNumber")
    @Expose
    private final String membershipNumber;
    @SerializedName("Language")
    @Expose
    private final String language;
    @SerializedName("Favourites")
    @Expose
    private List<Favourite> favourites;

    public FavouritesRequest(String membershipNumber, String language) {
        this.membershipNumber = membershipNumber;
        this.language = language;
    }

    /**
     * @param favourites The Favourites
     */
    public void setFavourites(List<Favourite> favourites) {
        this.favourites = favourites;
    }
}
