/*
 * Serves as the home screen around a navigation drawer. Creation chooses either the member login
 * page, when the extras carry the login flag, or home with an update check; an activity only
 * brought to front finishes at once. The location manager is started at creation and connected
 * from onStart to onStop, and crash checks run on every resume. Menu selections, configuration
 * changes and login state changes all go to the drawer manager, while the back key unwinds the
 * fragment back stack to home.
 */
package com.dorvelor.plus.ui.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.drawer.NavigationDrawerManager;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.dorvelor.plus.utility.MemberManager;
import com.dorvelor.plus.utility.Track;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.UpdateManager;

public class MainActivity extends Activity {

	private NavigationDrawerManager drawer;
	private String hockeyAppID;
	private AccorLocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Finish Activity if it was only brought to front
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		}
		else {
				
			setContentView(R.layout.activity_main);
			
			//Start location manager
			locationManager = AccorLocationManager.getInstance();
			locationManager.startLocationService(this, true, true);

			// Get params from bundle
			Bundle bundle = this.getIntent().getExtras();
			// Crash reporting in onResume uses this ID on both paths below.
			hockeyAppID = "YOUR_HOCKEYAPP_APP_ID";
			if (bundle != null && bundle.containsKey(AccorConstant.LOGIN_SCREEN)) {
				drawer = new NavigationDrawerManager(this);				
				drawer.selectMemberLogin();

			} else {

				// Update checks run only on this path.
				hockeyCheckForUpdates();

				drawer = new NavigationDrawerManager(this);
				drawer.selectHome();
				
			}
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after creation has finished, so the drawer toggle reflects the restored state.
		drawer.syncState();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawer.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onStart(){
	    super.onStart();
	    locationManager.connect();
	    // Track the home screen view
	    Track.TrackView(this, this.getString(R.string.ga_view_home));
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		hockeyCheckForCrashes();
	}

	@Override
	public void onStop() {
	  super.onStop();
	  locationManager.disconnect();
	}
	
	
	/* 	AccorApp Specific Code */
	private void hockeyCheckForCrashes() {
		// Registers on every resume, so crash reports are checked each time the screen returns.
		CrashManager.register(this, hockeyAppID, new CrashManagerListener() {
	      @Override
	      public boolean onCrashesFound(){
	        return true;
	      }
	    });
	  }
	 
	  private void hockeyCheckForUpdates() {
	    UpdateManager.register(this, hockeyAppID);
	  }
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ImageView v = (ImageView) findViewById(android.R.id.home);
		// setPadding takes pixels, so the gap of 20 on each side of the home icon varies with
		// screen density.
		v.setPadding(20, 0, 20, 0);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {		
	    return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {			
		// Every menu selection, including the home button, is left to the drawer manager to
		// handle.
		return drawer.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		 
		// On home, back leaves the app at once whatever the back stack holds.
		if(drawer.isHomeScreen()){
			finish();
			return;
		}
		 
		 // With more than one back-stack entry, every entry down to and including the first is
		 // popped (inclusive) and home is selected again.
		 if(getFragmentManager().getBackStackEntryCount() > 1)
		 {		
			getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);					
			drawer.selectHome();
			
		 } else {
			 finish();
		 }
	}
	
	public NavigationDrawerManager getDrawerManager() {
		return drawer;
	}

	public void loginCompleted() {
		drawer.loginCompleted();		
	}
	
	public void logoutCompleted() {
		drawer.logoutCompleted();
	}
	
	/**
	 * Switches the drawer list to the member or guest version according to login state, then
	 * refreshes the footer and returns to home.
	 */
	public void refreshDrawer(){
		if(MemberManager.getInstance(this).isLoginUser()){
			drawer.changeNavigationAdapterToMember();
		}else{
			drawer.changeNavigationAdapterToGuest();
		}
		
		drawer.updateFooter();
		drawer.selectHome();
	}
}
