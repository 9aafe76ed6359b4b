/*
 * Stand-in for HockeyApp (a crash and update service, not rebuilt here): there is no update
 * service to ask.
 */
package net.hockeyapp.android;

import android.app.Activity;
import android.util.Log;

public class UpdateManager {
    public static void register(Activity activity, String appIdentifier) {
        Log.i("HockeyApp", "update manager registered for " + appIdentifier);
    }
}
