package com.dorvelor.plus.api.model.member;

import com.dorvelor.plus.api.helper.ResponseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The member found by a login or a details lookup.
 */
public class MemberResponse extends ResponseStatus {

    @SerializedName("Member")
    @Expose
    private Member member;

    /**
     * @return The member
     */
    public Member getMember() {
        return member;
    }
}
