/*
 * Models a personalised offer that comes either from JSON through Gson or from a saved History
 * entry through the History constructor, and can be passed between Android components as a
 * Parcelable. The History path fills title, image URL and reference object from the entry and
 * keeps the entry. The JSON path fills the annotated fields and leaves historyOffer null.
 * writeToParcel and the Parcel constructor move six values in one fixed order.
 */
package com.dorvelor.plus.api.model.offer;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvelor.plus.model.History;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonalisedOffer implements Parcelable {

    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("ReferenceObject")
    @Expose
    private ReferenceObject referenceObject;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("IsFeatured")
    @Expose
    private boolean isFeatured;

    // Booking url
    @SerializedName("BookingUrl")
    private String bookingUrl;

    // This is added to save history offer
    private History historyOffer;

    /**
     * @return The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl The ImageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return The referenceObject
     */
    public ReferenceObject getReferenceObject() {
        return referenceObject;
    }

    /**
     * @param referenceObject The ReferenceObject
     */
    public void setReferenceObject(ReferenceObject referenceObject) {
        this.referenceObject = referenceObject;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The Title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The isFeatured
     */
    public boolean isIsFeatured() {
        return isFeatured;
    }

    /**
     * @param isFeatured The IsFeatured
     */
    public void setIsFeatured(boolean isFeatured) {
        this.isFeatured = isFeatured;
    }

    public String getBookingUrl() {
        return bookingUrl;
    }

    public void setBookingUrl(String bookingUrl) {
        this.bookingUrl = bookingUrl;
    }

    public History getHistoryOffer() {
        return historyOffer;
    }

    public void setHistoryOffer(History historyOffer) {
        this.historyOffer = historyOffer;
    }

    /**
     * Construct personal offer from history offer
     */
    public PersonalisedOffer(History historyOffer) {
        // historyOffer is read at once and must not be null; on this path bookingUrl stays null
        // and isFeatured stays false.
        this.setTitle(historyOffer.getOfferTitle());
        this.setImageUrl(historyOffer.getImageUrl());
        // The reference object is built from the entry's id and section instead of being read from
        // JSON.
        this.referenceObject = new ReferenceObject(historyOffer.getId(), historyOffer.getSection(), "");
        this.setHistoryOffer(historyOffer);
    }

    ////////////////////////////////////////////// Parcelable ///////////////////////////////////////////////////////////

    public static final Parcelable.Creator<PersonalisedOffer> CREATOR = new Parcelable.Creator<PersonalisedOffer>() {
        // Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays
        // when unparcelling lists of them.
        @Override
        public PersonalisedOffer createFromParcel(Parcel in) {
            return new PersonalisedOffer(in);
        }

        @Override
        public PersonalisedOffer[] newArray(int size) {
            return new PersonalisedOffer[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel writes them: title, image URL, reference
     * object, booking URL, featured flag, history offer. Changing either order alone corrupts the
     * data.
     */
    public PersonalisedOffer(Parcel in) {
        this.setTitle(in.readString());
        this.setImageUrl(in.readString());
        // Passing ReferenceObject's class loader lets readParcelable find that class's CREATOR; a
        // null written by writeParcelable reads back as null.
        this.referenceObject = in.readParcelable(ReferenceObject.class.getClassLoader());
        this.setBookingUrl(in.readString());
        // The boolean travels as one byte, written as 1 or 0 and read back as true for any
        // non-zero value.
        this.setIsFeatured(in.readByte() != 0);
        this.setHistoryOffer((History) in.readParcelable(History.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getTitle());
        dest.writeString(this.getImageUrl());
        dest.writeParcelable(this.referenceObject, flags);
        dest.writeString(this.getBookingUrl());
        dest.writeByte((byte) (this.isFeatured ? 1 : 0));
        dest.writeParcelable(this.historyOffer, flags);
    }


}
