package com.dorvelor.plus.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.dorvelor.plus.R;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.ui.fragments.LocationListFragment;

/**
 * Lets the user pick a city from a list or a map. The pick is stored in AccorLocationManager and
 * the fragments close this screen with RESULT_OK. Leaving without a pick while there is no
 * position either answers 1001, so the results screen behind closes too.
 */
public class ChangeLocationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_location);
		setTitle(R.string.TITLES_CHANGE_LOCATION);

		if (!getIntent().getBooleanExtra(AccorConstant.HAS_GPS_INFO_KEY, true)) {
			setResult(AccorConstant.NO_GPS_INFO_ACTIVITY_CANCEL_CODE);
		}

		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(R.id.location_list_container, new LocationListFragment()).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
