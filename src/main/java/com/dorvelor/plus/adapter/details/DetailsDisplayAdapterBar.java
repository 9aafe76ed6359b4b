/*
 * Shows one bar's details by fetching it asynchronously in the device's language and passing the
 * result through the base class's setters and map. displayDetails starts the request, and its
 * callback calls displayDetailsBar, which stores the bar, fills the views, sets isViewCreated and
 * then calls recordWhenShown. A null bar switches the screen to a not-found message. The stored
 * bar is also used for history, sharing, favourites, directions and the tracking category.
 */
package com.dorvelor.plus.adapter.details;

import android.app.Activity;
import android.view.View;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.bar.Bar;
import com.dorvelor.plus.api.model.bar.GetBarsResponse;
import com.dorvelor.plus.api.model.favourites.Favourite;
import com.dorvelor.plus.api.model.offer.ReferenceObject;
import com.dorvelor.plus.api.provider.BarsApiProvider;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.db.provider.HistoryManager;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorScreenManager;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.Track;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class DetailsDisplayAdapterBar extends DetailsDisplayAdapter{

	/**
	 * Null until the response arrives; getID returns null before then, which blocks favourite
	 * toggling.
	 */
	private Bar bar;
	
	
	public DetailsDisplayAdapterBar(View thisView, Activity activity, MapView googleMap) {
		super(thisView, activity, googleMap);
	}


	@Override
	public void displayDetails(String id) {
		// The bar's text is requested in the current language code.
		String language = LanguageManager.getInstance(mActivity).getISOLanguageCode();
		
		BarsApiProvider.getBarDetail(mActivity, id, language, false, 
				new ResponseHandlerInterface.Callback<GetBarsResponse>() {
					@Override
					public void run(GetBarsResponse response) {
						if(mActivity != null) {
							displayDetailsBar(response.getBar());
						}
					}
		});
		
	}

	
	/**
	 * Stores the bar before any setter runs, since getID and the tracking methods read the field.
	 */
	public void displayDetailsBar(Bar bar) {
		
		this.bar = bar;
		
		if(bar != null) {
			
			setImagesUI(bar.getImages(), AccorItem.BARS);
			setTitle(bar.getName());
			setOffers(bar.getOffers());
			setDescription(bar.getDescription());		
			setBarDatails(bar);
			initilizeMap(bar.getLatitude(), bar.getLongitude());
			// Passing an empty URL always hides the booking button for bars.
			setupBookingButton("","");
			callButtonsClickListener(bar.getContactNumber());
			// Refreshes the favourite icon in case the menu item was set before the data arrived.
			setActionBarFavIcon();
			// The flag must be set before recordWhenShown, which checks it.
			isViewCreated = true;
			recordWhenShown();
		} else {
			// Must come first because it assigns detail_no_data_view, which the next line uses.
			disableDetailsView();
			detail_no_data_view.setText(mActivity.getResources().getString(R.string.ERROR_BAR_NOT_FOUND));
		}
		
	}
	
	
	private void setBarDatails(Bar bar) {
		// The layout is inflated first because the hotel, address and hours views are looked up
		// inside it.
		addingLayout(R.layout.layout_detail_restaurant_bar);
		setHotelName(bar.getHotelName(), bar.getHotelId());
		setAddress(bar.getAddress(), R.id.detail_rb_address);
		setHourseAndService(bar.getHours(), bar.isServeLunch(), bar.isServeDinner());
	}
	
	
	@Override
	public void getDirections(Marker marker) {
		
		LatLng latlng = marker.getPosition();
		// The marker's position is the bar's coordinates, set in addMarker.
		AccorScreenManager.getInstance().startGetDirectionActivity(mActivity, latlng.latitude, latlng.longitude, bar.getName());
		
	}
	
	
	@Override
	public void saveToHistoryAndTrackView() {
		if(bar!= null) {
			saveBarToHistoryDB();
			// The formatted category is stored so that later call and booking events reuse it.
			trackEventCategoryName = String.format(mActivity.getResources().getString(R.string.ga_view_detail_bar), bar.getName());
			Track.TrackView(mActivity, trackEventCategoryName);
		}
		
	}
	
	
	private void saveBarToHistoryDB() {
		HistoryManager historyManager = HistoryManager.getInstance(mActivity);
		historyManager.saveHistory(bar.getId(), AccorItem.BARS.toString(), bar);
	}
	
	
	@Override
	protected String getID() {
		if(bar != null ) {
			return bar.getId();
		}
		return null;
	}


	@Override
	protected void saveToFavouriteDB() {
		FavouritesManager mFavouritesManager = FavouritesManager.getInstance(mActivity); 
		ReferenceObject object = new ReferenceObject(bar.getId(), AccorItem.BARS.toString(), bar.getName());
		// The current time in milliseconds is stored as a string.
		Favourite favourite = new Favourite(true, Long.toString(System.currentTimeMillis()), object);
		mFavouritesManager.saveFavoruiteIntoDatabase(favourite, bar);
		
	}

	@Override
	public void onClickShare() {
		
		if(bar != null) {
			
			StringBuilder bodyText =  new StringBuilder();
			// The body is the share text, a blank line, the bar's URL, its name, another blank
			// line and its description.
			bodyText.append(mActivity.getString(R.string.SHARE_EMAIL_BODY))
			.append("\n\n")
			.append(bar.getUrl())
			.append("\n")
			.append(bar.getName())
			.append("\n\n")
			.append(bar.getDescription());
			
			AccorScreenManager.getInstance().shareApp(mActivity, R.string.SHARE_BAR_EMAIL_SUBJECT, bodyText.toString());
			Track.TrackEvent(mActivity, String.format(mActivity.getResources().getString(R.string.ga_view_detail_bar), bar.getName()), mActivity.getResources().getString(R.string.ga_action_share), bar.getName(), 0L);

		}
		
	}

	@Override
	public void trackAddFavourite() {
		// Reached only after onClickActionFavourite has checked that getID is non-null, so the bar
		// is loaded.
		Track.TrackEvent(mActivity, String.format(mActivity.getResources().getString(R.string.ga_view_detail_bar), bar.getName()), mActivity.getResources().getString(R.string.ga_action_add_favourite), bar.getName(), 0L);
		
	}

	@Override
	public void trackRemoveFavourite() {
		Track.TrackEvent(mActivity, String.format(mActivity.getResources().getString(R.string.ga_view_detail_bar), bar.getName()), mActivity.getResources().getString(R.string.ga_action_remove_favourite), bar.getName(), 0L);
		
	}
}
