/*
 * Caches the member's id, first name, surname and membership number in one process-wide instance,
 * read from shared preferences when it is first created. Each setter saves its value to
 * preferences and then updates the cached field, so getters return the latest value set without
 * reading storage again.
 */
package com.dorvelor.plus.utility;

import android.content.Context;

import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.preferences.AccorSharedPreferences;
import com.dorvelor.plus.preferences.PreferencesConstant;

public class MemberManager {
	private static MemberManager memberManager;
	private final Context context;
	private String memberId;
	private String memberFirstName;
	private String memberSurname;
	private String membershipNumber;

	/**
	 * Only the context from the first call is kept; later arguments are ignored.
	 */
	public static MemberManager getInstance(Context context) {
		if (memberManager == null) {
			memberManager = new MemberManager(context);
		}

		return memberManager;
	}

	private MemberManager(Context context) {
		this.context = context;
		memberId = AccorSharedPreferences.getString(context, PreferencesConstant.USER_ID);
		memberFirstName = AccorSharedPreferences.getString(context, PreferencesConstant.USER_FIRST_NAME);
		memberSurname = AccorSharedPreferences.getString(context, PreferencesConstant.USER_SURNAME);
		membershipNumber = AccorSharedPreferences.getString(context, PreferencesConstant.USER_MEMBERSHIP);
	}

	/**
	 * A member counts as logged in when the cached id differs from the no-user marker. Passing
	 * that marker to setMemberId makes this return false, and a null id throws here.
	 */
	public boolean isLoginUser() {
		return !this.memberId.equals(AccorConstant.NO_USER);
	}

	public String getMemberFirstName() {
		return this.memberFirstName;
	}

	public void setMemberFirstName(String firstName) {
		AccorSharedPreferences.set(context, PreferencesConstant.USER_FIRST_NAME, firstName);
		this.memberFirstName = firstName;
	}

	public String getMemberSurame() {
		return this.memberSurname;
	}

	public void setMemberSurname(String surname) {
		AccorSharedPreferences.set(context, PreferencesConstant.USER_SURNAME, surname);
		this.memberSurname = surname;
	}

	public String getMemberId() {
		return this.memberId;
	}

	public void setMemberId(String memberId) {
		AccorSharedPreferences.set(context, PreferencesConstant.USER_ID, memberId);
		this.memberId = memberId;
	}

	public String getMembershipNumber() {
		return this.membershipNumber;
	}

	public void setMembershipNumber(String membershipNumber) {
		AccorSharedPreferences.set(context, PreferencesConstant.USER_MEMBERSHIP, membershipNumber);
		this.membershipNumber = membershipNumber;
	}
}
