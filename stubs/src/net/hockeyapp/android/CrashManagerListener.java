/*
 * Stand-in for HockeyApp (a crash and update service, not rebuilt here; the served SDK refuses
 * the App ID the app passes, so it could not start).
 */
package net.hockeyapp.android;

public abstract class CrashManagerListener {
    public boolean onCrashesFound() {
        return false;
    }
}
