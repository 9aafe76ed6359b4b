/*
 * Hosts a booking web view screen: on first creation it reads a URL from the launching intent's
 * extras, builds a BookingWidgetFragment from it and adds that fragment to the web view container,
 * with the action bar offering up navigation.
 */
package com.dorvelor.plus.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorvelor.plus.R;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.ui.fragments.BookingWidgetFragment;

public class BookingWidgetActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_booking_widget_webview);
		setTitle(R.string.TITLE_BOOK);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// If the extras lack the URL key, no fragment is added and the container stays empty.
		Bundle bundle = this.getIntent().getExtras();

		// Get data from Bundle. A recreated activity has its fragment back already.
		if (savedInstanceState == null && bundle.containsKey(AccorConstant.WEBVIEW_URL_KEY)) {
			String url = bundle.getString(AccorConstant.WEBVIEW_URL_KEY);
			BookingWidgetFragment bookingFrag = BookingWidgetFragment
					.getInstance(url);
			// Using add is fine here only because the surrounding check limits it to a fresh
			// creation.
			getFragmentManager().beginTransaction()
					.add(R.id.webview_container, bookingFrag).commit();
		}

	}

}
