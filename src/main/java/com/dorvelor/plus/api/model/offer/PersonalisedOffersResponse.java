/*
 * Carries a list of personalised offers, together with a count Gson reads from the
 * LocalisedOffersSize key, on top of the status ResponseStatus holds.
 */
package com.dorvelor.plus.api.model.offer;

import com.dorvelor.plus.api.helper.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PersonalisedOffersResponse extends ResponseStatus {

    /**
     * Starts empty, so an absent PersonalisedOffers key gives an empty list rather than null;
     * localisedOffersSize is then 0, and nothing ties it to this list's size.
     */
    @SerializedName("PersonalisedOffers")
    @Expose
    private List<PersonalisedOffer> personalisedOffers = new ArrayList<>();

    @Expose
    @SerializedName("LocalisedOffersSize")
    private int localisedOffersSize;

    /**
     * @return The personalisedOffers
     */
    public List<PersonalisedOffer> getPersonalisedOffers() {
        return personalisedOffers;
    }

    /**
     * @param personalisedOffers The PersonalisedOffers
     */
    public void setPersonalisedOffers(List<PersonalisedOffer> personalisedOffers) {
        this.personalisedOffers = personalisedOffers;
    }

    public int getLocalisedOffersSize() {
        return localisedOffersSize;
    }

    public void setLocalisedOffersSize(int localisedOffersSize) {
        this.localisedOffersSize = localisedOffersSize;
    }
}
