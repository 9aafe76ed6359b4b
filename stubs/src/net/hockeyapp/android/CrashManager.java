/*
 * Stand-in for HockeyApp (a crash and update service, not rebuilt here): no crash reports are
 * kept, so there are none to send.
 */
package net.hockeyapp.android;

import android.content.Context;
import android.util.Log;

public class CrashManager {
    public static void register(Context context, String appIdentifier, CrashManagerListener listener) {
        Log.i("HockeyApp", "crash manager registered for " + appIdentifier);
    }
}
