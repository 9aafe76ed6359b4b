/*
 * Checks whether Google Play services can be used: it returns true on success; otherwise it shows
 * the library's recovery dialog for a user-recoverable error, or a toast and finishes the host
 * activity for any other error, and returns false in both cases.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;

import com.dorvelor.plus.utility.AccorMessageManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GeneralMapViewFragment extends Fragment {

	/**
	 * Request code the recovery dialog uses when it starts its resolution activity.
	 */
	private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;

	public boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getActivity());
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				showErrorDialog(resultCode);
			} else {
				AccorMessageManager.showToastMessage(getActivity(),
						"This device is not supported.");
				getActivity().finish();
			}
			return false;
		}
		return true;
	}

	private void showErrorDialog(int code) {
		GooglePlayServicesUtil
				.getErrorDialog(code, getActivity(),
						REQUEST_CODE_RECOVER_PLAY_SERVICES).show();
	}
}
