/*
 * Sends screen views and events through the analytics EasyTracker obtained from the context.
 */
package com.dorvelor.plus.utility;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class Track {
	public static void TrackView(Context context, String viewName) {
		Tracker v3EasyTracker = EasyTracker.getInstance(context);
		// The screen-name field set on the tracker stays set for later hits sent through the same
		// tracker.
		v3EasyTracker.set("&cd", viewName);
		v3EasyTracker.send(MapBuilder.createAppView().build());
	}

	public static void TrackEvent(Context context, String category, String action, String label, long value) {
		Tracker v3EasyTracker = EasyTracker.getInstance(context);
		// The event category is also stored as the tracker's screen-name field.
		v3EasyTracker.set("&cd", category);
		v3EasyTracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}
}
