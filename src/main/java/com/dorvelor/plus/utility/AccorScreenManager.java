/*
 * Holds the app's screen changes in one shared object, where each method builds an Intent and
 * starts an app screen or an external app from the caller's Activity. Sections are sent as the
 * AccorItem int code under OBJECT_KEY, except in startLocationChangeActivity, which sends the enum
 * itself. Detail screens get an id, its index and the full id list. Directions read the start
 * point from AccorLocationManager.
 */
package com.dorvelor.plus.utility;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.model.hotel.BaseObject;
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.model.History;
import com.dorvelor.plus.model.LocalFavourite;
import com.dorvelor.plus.ui.activity.BookingWidgetActivity;
import com.dorvelor.plus.ui.activity.ChangeLocationActivity;
import com.dorvelor.plus.ui.activity.DetailsActivity;
import com.dorvelor.plus.ui.activity.KeywordSearchActivity;
import com.dorvelor.plus.ui.activity.ListResultsActivity;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AccorScreenManager {
	
	
	/**
	 * Public and mutable, but getInstance is the only place shown that assigns it.
	 */
	public static AccorScreenManager manager = null;

	public static AccorScreenManager getInstance(){
		if (manager == null)
			manager = new AccorScreenManager();
		return manager;
	}
	
	
	
	private AccorScreenManager() {

	}
	
	
	/**
	 * CLEAR_TOP means that if a ListResultsActivity is already in the task, the activities above
	 * it are closed instead of a new copy being stacked.
	 */
	public void startListResultsActivity(Activity activity, AccorItem item) {
		Intent intent = new Intent(activity, ListResultsActivity.class);
		intent.putExtra(AccorConstant.OBJECT_KEY, item.getValue());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
	
	public void startOfferResultActivity(Activity activity, List<Offer> offersList) {
		// The cast requires the caller to pass an ArrayList; any other List type throws
		// ClassCastException here. The offers go as a parcelable list, and unlike
		// startListResultsActivity no CLEAR_TOP flag is set.
		ArrayList<Offer> arrayList = (ArrayList<Offer>)offersList;
		Intent intent = new Intent(activity, ListResultsActivity.class);
		intent.putExtra(AccorConstant.OBJECT_KEY, AccorItem.OFFERS.getValue());
		intent.putParcelableArrayListExtra(AccorConstant.OFFERS_LIST_KEY , arrayList);
		activity.startActivity(intent); 
	}
	
	public void startSingleDetailsActivity(Activity activity, AccorItem item, String id) {
		// A null id or activity starts nothing. The single id is wrapped in a one-element list at
		// index 0, so DetailsActivity gets the same extras as from startMultiDetailsActivity.
		if (id != null && activity != null) {
			ArrayList<String> list = new ArrayList<String>();
			list.add(id);
			Intent i = new Intent(activity, DetailsActivity.class);
			i.putExtra(AccorConstant.OBJECT_KEY, item.getValue());
			i.putExtra(AccorConstant.DETAILS_ID_KEY, id);
			i.putExtra(AccorConstant.DETAILS_ID_INDEX_KEY, 0);
			i.putStringArrayListExtra(AccorConstant.DETAILS_LIST_KEY, list);
			activity.startActivity(i);
		}
	}
	
	/**
	 * Only the history record is sent; no section code or id list is added.
	 */
	public void startSingleDetailsActivityFromHistory(Activity activity, History history) {
		if (activity != null) {
			Intent i = new Intent(activity, DetailsActivity.class);
			i.putExtra(AccorConstant.DETAILS_HISTORY, history);
			activity.startActivity(i);
		}
	}
	
	public void startSingleDetailsActivityFromFavourites(Activity activity, LocalFavourite favourite) {
		if (activity != null) {
			Intent i = new Intent(activity, DetailsActivity.class);
			i.putExtra(AccorConstant.DETAILS_FAVOURITES, favourite);
			activity.startActivity(i);
		}
	}
	
	/**
	 * Example: for items with ids [a, b, c] and index 1, the extras are id "b", index 1 and the
	 * list [a, b, c]. An index outside the list throws before any screen starts.
	 */
	public void startMultiDetailsActivity(Activity activity, AccorItem item, List<? extends BaseObject> list, int index) {
		Intent i = new Intent(activity, DetailsActivity.class);
		i.putExtra(AccorConstant.OBJECT_KEY, item.getValue());
		i.putExtra(AccorConstant.DETAILS_ID_KEY, list.get(index).getId());
		i.putExtra(AccorConstant.DETAILS_ID_INDEX_KEY, index);
		i.putStringArrayListExtra(AccorConstant.DETAILS_LIST_KEY, getIdList(list));
		activity.startActivity(i);
	}
	
	public void startSearchResultsActivity(Activity activity) {
		Intent i = new Intent(activity, KeywordSearchActivity.class);
		i.putExtra(AccorConstant.KEYWORD_SECTION, AccorConstant.KEYWORD_SECTION_ALL);
		activity.startActivity(i);
	}
	
	/**
	 * The result comes back to the fragment's onActivityResult with CHANGE_LOCATION_REQUEST_CODE.
	 * The item is stored as a serializable enum, not as its int code.
	 */
	public void startLocationChangeActivity(Fragment fragment, Activity activity, AccorItem item, Boolean isLastGPSInfomationNull) {
		Intent i = new Intent(activity, ChangeLocationActivity.class);
		i.putExtra(AccorConstant.OBJECT_KEY, item);
		i.putExtra(AccorConstant.HAS_GPS_INFO_KEY, isLastGPSInfomationNull);
		fragment.startActivityForResult(i, AccorConstant.CHANGE_LOCATION_REQUEST_CODE);
	}
	
	public void startDialActivity(Activity activity, String phoneNumber) {
		// ACTION_CALL dials at once instead of opening the dialer, which needs the CALL_PHONE
		// permission; the number is put into the tel: URI unencoded.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        activity.startActivity(callIntent);
	}
	
	public void startGetDirectionActivity(Activity activity, double latitude, double longitude, String locationName) {
			
		// Locale.ENGLISH keeps '.' as the decimal separator, and %f writes six decimals. The start
		// point comes from AccorLocationManager; when neither a position nor a city is known it is
		// left out, and the maps app starts from where the device is.
		String start = AccorLocationManager.getInstance().isNoGPSInformation() ? "" : String.format(Locale.ENGLISH,
				"saddr=%f,%f&", AccorLocationManager.getInstance().getLatitude(), AccorLocationManager.getInstance().getLongitude());
		String uriString = String.format(Locale.ENGLISH,
				"http://maps.google.com/maps?%sdaddr=%f,%f (%s)", start, latitude, longitude, locationName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));    
        // The explicit component sends the intent only to the Maps app; if that activity is
        // missing, startActivity throws ActivityNotFoundException.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        activity.startActivity(intent);
		
	}
	
	public void shareApp(Activity activity, int stringSource, String stringBody) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(stringSource));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, stringBody);
		// The chooser lets the user pick the sending app each time, with the subject taken from
		// the string resource.
		activity.startActivity(Intent.createChooser(sharingIntent, "Share this app"));
	}
	
	public void startLoginFragment(Activity activity) {
		Intent i = new Intent(activity, MainActivity.class);
		i.putExtra(AccorConstant.LOGIN_SCREEN, true);
		// SINGLE_TOP gives the intent to an existing MainActivity on top of the stack through
		// onNewIntent instead of creating a new one.
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(i);
	}
	
	public void startBookingFragment(Activity activity, String bookingUrl) {
		Intent i = new Intent(activity, BookingWidgetActivity.class);
		i.putExtra(AccorConstant.WEBVIEW_URL_KEY, bookingUrl);
		activity.startActivity(i);
	}
	
	/**
	 * Keeps the list's order, so positions in the result match the index passed with it.
	 */
	private ArrayList<String> getIdList(List<? extends BaseObject> list) {
		ArrayList<String> idList = new ArrayList<String>();
		for (BaseObject object : list){
			idList.add(object.getId());
		}
		return idList;
	}
	
	/**
	 * NetworkImageView shows this resource until the remote image loads. A null item throws in the
	 * switch, and the default case does nothing.
	 */
	public void setDefaultImage(NetworkImageView imageView, AccorItem item) {
		switch (item) {
		case RESTAURANTS:
			imageView.setDefaultImageResId(R.drawable.place_holder_rest);
			break;
		case HOTELS:
			imageView.setDefaultImageResId(R.drawable.place_holder_hotels);
			break;
		case BARS:
			imageView.setDefaultImageResId(R.drawable.place_holder_bars);
			break;
		case OFFERS:
			imageView.setDefaultImageResId(R.drawable.place_holder_offer);
			break;
		default:
			break;
		}
	}

	/**
	 * Same mapping as setDefaultImage, but with the smaller browse placeholders.
	 */
	public void setDefaultSamllImage(NetworkImageView imageView, AccorItem item) {
		switch (item) {
		case RESTAURANTS:
			imageView.setDefaultImageResId(R.drawable.place_holder_rest_browse);
			break;
		case HOTELS:
			imageView.setDefaultImageResId(R.drawable.place_holder_hotels_browse);
			break;
		case BARS:
			imageView.setDefaultImageResId(R.drawable.place_holder_bars_browse);
			break;
		case OFFERS:
			imageView.setDefaultImageResId(R.drawable.place_holder_offer_browse);
			break;
		default:
			break;
		}
	}

	
}
