package com.dorvelor.plus.api.model.offer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Points at an item by its id and section (an AccorItem name), with a description such as its
 * name or title.
 */
public class ReferenceObject implements Parcelable {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Section")
    @Expose
    private String section;
    @SerializedName("Description")
    @Expose
    private String description;

    public ReferenceObject(String id, String section, String description) {
        this.id = id;
        this.section = section;
        this.description = description;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @return The section
     */
    public String getSection() {
        return section;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The Description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public static final Parcelable.Creator<ReferenceObject> CREATOR = new Parcelable.Creator<ReferenceObject>() {
        @Override
        public ReferenceObject createFromParcel(Parcel in) {
            return new ReferenceObject(in.readString(), in.readString(), in.readString());
        }

        @Override
        public ReferenceObject[] newArray(int size) {
            return new ReferenceObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the constructor's order: id, section, description.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(section);
        dest.writeString(description);
    }
}
