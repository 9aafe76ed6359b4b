/*
 * Shows list results by handing the intent extras to a ListResultsFragment on first creation, and
 * keeps the shared location manager connected from onStart to onStop.
 */
package com.dorvelor.plus.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dorvelor.plus.R;
import com.dorvelor.plus.ui.fragments.ListResultsFragment;
import com.dorvelor.plus.utility.AccorLocationManager;

public class ListResultsActivity extends Activity {

	/**
	 * Public so other code can read or set it; reset to false on every creation.
	 */
	public Boolean isKeepTheFilterState;
	private AccorLocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_result);

		isKeepTheFilterState = false;
		
		locationManager = AccorLocationManager.getInstance();
		// The service is started here so that the connect call in onStart has something to connect
		// to.
		locationManager.startLocationService(this, false, false);
		
		// A recreated activity skips this, so the existing fragment is not replaced by a fresh
		// one.
		if (savedInstanceState == null) {
			
			// Get params from bundle
			Bundle bundle = this.getIntent().getExtras();			

			// Pass the extras on to the list fragment
			ListResultsFragment listResultFrg = new ListResultsFragment();
			listResultFrg.setArguments(bundle);
			
			getFragmentManager().beginTransaction().replace(R.id.result_container, listResultFrg).commit();
		}		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		locationManager.connect();
	}

	@Override
	public void onStop() {
		super.onStop();
		locationManager.disconnect();
	}

}
