/*
 * Carries the result of an offers call on top of the status ResponseStatus holds: a list of
 * offers, a list of featured offers, a single offer, a list of reference objects, and paging
 * figures. The fields are independent, and which of them are filled depends only on the keys
 * present in the JSON Gson reads.
 */
package com.dorvelor.plus.api.model.offer;

import com.dorvelor.plus.api.helper.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetOffersResponse extends ResponseStatus{

    @SerializedName("Offers")
    @Expose
    private List<Offer> offers = new ArrayList<Offer>();

    @SerializedName("FeaturedOffers")
    @Expose
    private List<FeaturedOffer> featuredOffers = new ArrayList<FeaturedOffer>();

    /**
     * Starts as a new Offer, and the three lists start empty, so when Gson fills this object and a
     * key is absent, the getters return an empty value instead of null.
     */
    @SerializedName("Offer")
    @Expose
    private Offer offer = new Offer();

    @SerializedName("ReferenceObjects")
    @Expose
    private List<ReferenceObject> referenceObjects = new ArrayList<ReferenceObject>();

    /**
     * pageIndex and totalSize are 0 when their keys are missing, which can't be told apart from a
     * real 0.
     */
    @SerializedName("PageIndex")
    @Expose
    private int pageIndex;

    @SerializedName("TotalSize")
    @Expose
    private int totalSize;

    /**
     * @return The featuredOffers
     */
    public List<FeaturedOffer> getFeaturedOffers() {
        return featuredOffers;
    }

    /**
     * @param featuredOffers The FeaturedOffers
     */
    public void setFeaturedOffers(List<FeaturedOffer> featuredOffers) {
        this.featuredOffers = featuredOffers;
    }

    /**
     * @return The offers
     */
    public List<Offer> getOffers() {
        return offers;
    }

    /**
     * @param offers The Offers
     */
    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    /**
     * @return The referenceObjects
     */
    public List<ReferenceObject> getReferenceObjects() {
        return referenceObjects;
    }

    /**
     * @param referenceObjects The ReferenceObjects
     */
    public void setReferenceObjects(List<ReferenceObject> referenceObjects) {
        this.referenceObjects = referenceObjects;
    }

    /**
     * @return The offer
     */
    public Offer getOffer() {
        return offer;
    }

    /**
     * @param offer The Offer
     */
    public void setOffer(Offer offer) {
        this.offer = offer;
    }

    /**
     * @return The pageIndex
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * @param pageIndex The PageIndex
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * @return The totalSize
     */
    public int getTotalSize() {
        return totalSize;
    }

    /**
     * @param totalSize The TotalSize
     */
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

}
