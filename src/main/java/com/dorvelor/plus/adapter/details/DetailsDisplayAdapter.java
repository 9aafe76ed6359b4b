/*
 * Abstract base for a detail screen that fills one inflated view with an item's images, title,
 * description, offers, call and booking buttons and a small fixed map, and that toggles the item's
 * favourite state. A subclass loads its item, calls the protected setters, then sets isViewCreated
 * and calls recordWhenShown. History saving and view tracking run only once both that flag and
 * setShown have happened, in either order. Favourite toggling depends on the subclass's getID and
 * saveToFavouriteDB and on the menu item given to setFavMenu. Marker taps and map taps both open a
 * confirmation dialog whose OK button calls the subclass's getDirections.
 */
package com.dorvelor.plus.adapter.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.api.provider.ImageProvider;
import com.dorvelor.plus.db.DBConstants;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorMessageManager;
import com.dorvelor.plus.utility.AccorScreenManager;
import com.dorvelor.plus.utility.Track;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class DetailsDisplayAdapter implements GoogleMap.OnMarkerClickListener{

	/**
	 * Cap on the images shown; with 8 URLs, copyImageList keeps the first 5.
	 */
	private static final int IMAGE_LIMIT_NUMBER = 5;
	
	/**
	 * Set by copyImageList to either a new list of the first five URLs or the caller's own list
	 * reference.
	 */
	private List<String> image_list; 
	/**
	 * Set to true by a subclass once its item is on screen; read together with isShown in
	 * recordWhenShown.
	 */
	protected Boolean isViewCreated =false;
	/**
	 * Only setShown sets this, and no code here resets it.
	 */
	private boolean isShown = false;
	public static final Integer DEFAULT_MAP_ZOOM_LEVEL = 13;
	/**
	 * Null until setFavMenu; the favourite methods do nothing while it is null.
	 */
	protected MenuItem favMenu;

	/**
	 * The base class never assigns this; it is read inside the call and booking click listeners,
	 * so each event uses the value at click time.
	 */
	protected String trackEventCategoryName;
	protected final Activity mActivity;
	protected final MapView mapView;
	protected final View thisView;
	/**
	 * Assigned only in disableDetailsView, so subclasses may use it only after calling that
	 * method.
	 */
	protected TextView detail_no_data_view;
	/**
	 * Created lazily by initilizeMap; disableMapControls and addMarker need it to be non-null
	 * first.
	 */
	protected GoogleMap googleMap;
	
	public abstract void displayDetails(String id);
	public abstract void saveToHistoryAndTrackView();
	public abstract void onClickShare();
	public abstract void trackAddFavourite();
	public abstract void trackRemoveFavourite();
	public abstract void getDirections(Marker marker);

	/**
	 * Function to get ID of the object
	 * @return string
	 */
	protected abstract String getID();
	/**
	 * Function to insert favourite object to database
	 */
	protected abstract void saveToFavouriteDB();

	public DetailsDisplayAdapter(View thisView, Activity activity, MapView mapView) {
		super();
		this.thisView = thisView;
		this.mActivity = activity;
		this.mapView = mapView;
	}
	
	public void setFavMenu(MenuItem favMenu) {
		this.favMenu = favMenu;
		// The menu item can arrive before or after the item loads, so the icon is set here as well
		// as after display.
		setActionBarFavIcon();
	}
	
	public Boolean getIsViewCreated() {
		return isViewCreated;
	}

	/**
	 * The fragment's page is shown. The history and the view are recorded now if the item is
	 * displayed, or once it is.
	 */
	public void setShown() {
		isShown = true;
		recordWhenShown();
	}

	/**
	 * Called by the subclasses once their item is displayed.
	 */
	protected void recordWhenShown() {
		// Whichever of setShown or the subclass's display step comes second triggers the
		// recording. There is no guard, so every later call with both flags true records again.
		if (isShown && isViewCreated) {
			saveToHistoryAndTrackView();
		}
	}
	
	/**
	 * Function to set favourites icon on action bar
	 */
	protected void setActionBarFavIcon() {

		// Does nothing until both the menu item and a loaded item exist.
		if (favMenu != null && getID() != null) {
			FavouritesManager mFavouritesManager = FavouritesManager.getInstance(mActivity);
			if (mFavouritesManager.isExistFavourite(getID())) {
				favMenu.setIcon(R.drawable.ic_fav_added_selector);
			} else {
				favMenu.setIcon(R.drawable.ic_fav_selector);
			}
		}
	}
	
	/**
	 * When user click on favourites icon on action bar then this function is called.
	 * This function adds or removes the selected detail as a favourite according to previous selection
	 */
	public void onClickActionFavourite() {
		FavouritesManager mFavouritesManager = FavouritesManager.getInstance(mActivity);

		String id = getID();
		// Returns with no change when no item is loaded or no menu item is set.
		if(id == null || favMenu == null){
			return;
		}
		if (mFavouritesManager.isExistFavourite(id)) {
			mFavouritesManager.deleteFavourite(id);
			favMenu.setIcon(R.drawable.ic_fav_selector);
			trackRemoveFavourite();
		} else {
			// The count is checked before inserting. Once the count has reached the limit, a toast
			// is shown, the icon stays unchanged and nothing is tracked.
			if (mFavouritesManager.getCounts() < DBConstants.FAVOURITES_LIMIT_NUMBER) {
				saveToFavouriteDB();
				favMenu.setIcon(R.drawable.ic_fav_added_selector);
				trackAddFavourite();
			} else {
				AccorMessageManager.showToastMessage(mActivity,
						R.string.FAVOURITES_ERROR_MAX_LIMIT_MESSAGE);
			}
		}
	}
	
	/**
	 * Function to disable gestures of google map view
	 */
	protected void disableMapControls() {
		// Keeps the map as a fixed preview, so taps go to the click listeners instead of panning
		// or zooming.
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		googleMap.getUiSettings().setScrollGesturesEnabled(false);
		googleMap.getUiSettings().setZoomGesturesEnabled(false);
		googleMap.setMyLocationEnabled(false);
	}
	
	/**
	 * Function to initialize google map view
	 * @param latitude
	 * @param longitude
	 */

	protected void initilizeMap(double latitude, double longitude) {
		mapView.setVisibility(View.VISIBLE);
		// Only the first call builds the map and marker; later calls with other coordinates leave
		// both unchanged.
		if (googleMap == null) {
			try {
				if (mapView != null) {
					googleMap = mapView.getMap();
					googleMap.setOnMarkerClickListener(this);
					disableMapControls();
					addMarker(latitude, longitude);
				}
			} catch (Exception ex) {
				return;
			}
			
			if (googleMap == null) {
				AccorMessageManager.showToastMessage(mActivity, R.string.ERROR_GOOGLE_MAPS);
			}
		}
	}
	
	/**
	 * Adds the pin at the given coordinates, routes map taps to the directions dialog, then
	 * centres the camera at DEFAULT_MAP_ZOOM_LEVEL.
	 */
	private void addMarker(double latitude, double longitude) {
		LatLng latlng = new LatLng(latitude, longitude);
		MarkerOptions opts = new MarkerOptions();
		opts.position(latlng);
		opts.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_map));
		final Marker marker = googleMap.addMarker(opts);
		
		// A tap anywhere on the map acts like a tap on this single marker.
		mapView.getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				googleMapclick(marker);
			}
		});
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), DEFAULT_MAP_ZOOM_LEVEL));
	}
	
	/* 
	 * When user click on googlemap view then 
	 * this function shows confirm dialog message for getting directions
	 * @see com.google.android.gms.maps.GoogleMap.OnMarkerClickListener#onMarkerClick(com.google.android.gms.maps.model.Marker)
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		googleMapclick(marker);
		// Returning true consumes the event, so the map skips its default marker handling (info
		// window and camera move).
		return true;
	}
	
	/**
	 * Asks before leaving for directions. OK passes the tapped marker to getDirections, and Cancel
	 * only closes the dialog.
	 */
	private void googleMapclick(final Marker marker) {
		new AlertDialog.Builder(mActivity)
		.setTitle(R.string.MAP_GET_DIRECTIONS_TITLE)
		.setMessage(R.string.MAP_GET_DIRECTIONS_MESSAGE)
		.setPositiveButton(R.string.GENERIC_OK, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				getDirections(marker);

			}
		})
		.setNegativeButton(R.string.GENERIC_CANCEL, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		})
		.show();
	}
	
	/**
	 * Function to set view and click listener on call button button
	 * @param phoneNumber
	 */
	protected void callButtonsClickListener(final String phoneNumber) {
		TextView callButton = (TextView) thisView.findViewById(R.id.detail_call_button);
		callButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AccorScreenManager.getInstance().startDialActivity(mActivity, phoneNumber);
				Track.TrackEvent(mActivity, trackEventCategoryName, mActivity.getResources().getString(R.string.ga_action_call), null, 0L);
			}
		});

	}
	
	/**
	 * Function to set text/hide button on booking button
	 * @param bookingURL
	 */
	protected void setupBookingButton(final String bookingURL, final String title)
	{
		final TextView bookingButton = (TextView) thisView.findViewById(R.id.detail_booking_button);
		// A null or empty URL hides the button.
		if (bookingURL != null && !bookingURL.isEmpty()) {
			bookingButton.setVisibility(View.VISIBLE);
			bookingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Track.TrackEvent(mActivity, trackEventCategoryName, mActivity.getResources().getString(R.string.ga_action_book), title, 0L);
					AccorScreenManager.getInstance().startBookingFragment(mActivity, bookingURL);
				}
			});
		} else {
			bookingButton.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Function to set text/click listener on hotel name
	 * @param hotelName
	 * @param id
	 */
	protected void setHotelName(final String hotelName, final String id) {
		if (hotelName != null) {
			TextView hotelNameTV = (TextView) thisView.findViewById(R.id.detail_rb_hotel_name_tv);
			// Uppercasing with a fixed English locale keeps the result independent of the device
			// locale.
			hotelNameTV.setText(hotelName.toUpperCase(Locale.ENGLISH));

			hotelNameTV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AccorScreenManager.getInstance().startSingleDetailsActivity(mActivity, AccorItem.HOTELS, id);
				}
			});

		}
	}
	
	/**
	 * Function to set click listener and show special offer icon if list is not empty
	 * @param offers
	 */
	protected void setOffers(final List<Offer> offers) {
		// With a null or empty list, the icon keeps whatever visibility the layout gives it.
		if (offers != null && offers.size() > 0) {
			ImageView fav_icon = (ImageView) thisView.findViewById(R.id.detail_offer_icon);
			fav_icon.setVisibility(View.VISIBLE);
			fav_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A single offer opens its details directly; two or more open the offer list.
					if (offers.size() == 1) {
						AccorScreenManager.getInstance().startSingleDetailsActivity(mActivity, AccorItem.OFFERS, offers.get(0).getId());
					} else {
						AccorScreenManager.getInstance().startOfferResultActivity(mActivity, offers);
					}
				}
			});
		}
	}
	
	/**
	 * Function to insert new layout for details
	 * @param resourceID
	 */
	protected void addingLayout(int resourceID) {
		if (mActivity != null) {
			LinearLayout infoLayout = (LinearLayout) thisView.findViewById(R.id.detail_include_layout);
			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with attach set to false and then calling addView appends one child, so
			// each call adds another copy of the layout.
			infoLayout.addView(inflater.inflate(resourceID, infoLayout, false));
		}
	}
	
	/**
	 * Function to set address text on address textview
	 * @param address
	 * @param id
	 */
	protected void setAddress(String address, int id) {
		if (address != null) {
			TextView addressTV = (TextView) thisView.findViewById(id);
			addressTV.setText(address);
		}
	}
	
	/**
	 * Function to insert textview to parent layout and set text and click listener on it
	 * @param contactLinear
	 * @param text
	 * @param listener
	 */
	protected void addTextView(LinearLayout contactLinear, String text, View.OnClickListener listener) {
		// A null text adds no view; the 10 padding is in raw pixels, not converted with getPixels.
		if (text != null) {
			TextView tv = new TextView(mActivity);
			tv.setText(text);
			tv.setOnClickListener(listener);
			tv.setMaxLines(1);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setTextColor(mActivity.getResources().getColor(R.color.accor_aqua_blue));
			tv.setPadding(0, 10, 0, 0);
			contactLinear.addView(tv);
		}
	}
	
	/**
	 * Hides each line whose data is missing. With lunch true and dinner false, the services text
	 * is the services title, a space, then the lunch label.
	 */
	protected void setHourseAndService(String hours, boolean lunch, boolean dinner) {
		TextView hoursTV = (TextView) thisView.findViewById(R.id.detail_rb_hours);
		TextView servicesTV = (TextView) thisView.findViewById(R.id.detail_rb_services);

		if (hours != null) {		
			hoursTV.setText(mActivity.getString(R.string.RESTAURANT_DETAIL_OPENING_HOURS_TITLE)+ " " +hours);
		} else {
			hoursTV.setVisibility(View.GONE);
		}

		StringBuilder serviceBuilder = new StringBuilder();
		if (lunch == false && dinner == false) {
			servicesTV.setVisibility(View.GONE);
		} else {
			serviceBuilder.append(mActivity.getString(R.string.RESTAURANT_DETAIL_SERVICES_TITLE));
			serviceBuilder.append(" ");
			if (lunch) {
				serviceBuilder.append(mActivity.getString(R.string.FILTER_LUNCH));
			}
			// The separator goes in only when both labels are present.
			if (lunch && dinner){
				serviceBuilder.append(", ");
			}
			if (dinner) {
				serviceBuilder.append(mActivity.getString(R.string.FILTER_DINNER));
			}

			servicesTV.setText(serviceBuilder.toString());
		}

	}

	protected void setTitle(String title) {
		if (title != null) {
			TextView textView = (TextView) thisView.findViewById(R.id.detail_title_text_view);
			textView.setText(title);
		}

	}

	protected void setDescription(String description) {
		if (description != null) {
			TextView textView = (TextView) thisView.findViewById(R.id.detail_description_text_view);
			textView.setText(description);
		}
	}
	
	/**
	 * Lists of five or fewer are kept as they are; longer ones are cut to the first five.
	 */
	private void copyImageList(List<String> list) {
		
		if(list == null) return;
		if(list.size() > IMAGE_LIMIT_NUMBER ) {
			
			image_list = new ArrayList<String>();
			for(int i=0; i< IMAGE_LIMIT_NUMBER ;i++) {
				
				image_list.add(list.get(i));
			}
			
		} else {
			
			image_list = list;
		}
		
	}
	
	
	/**
	 * Converts dp to pixels using the display density; for example, 10 dp at density 2.0 gives 20
	 * px.
	 */
	private int getPixels(int dipValue) {
	    Resources r = mActivity.getResources();
	    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
	    return px;
	}
	
	
	/**
	 * Swaps the scrolling details for the no-data message and stores that message view for the
	 * caller to fill.
	 */
	protected void disableDetailsView() {
		detail_no_data_view = (TextView) thisView.findViewById(R.id.detail_no_data_text_view);
		detail_no_data_view.setVisibility(View.VISIBLE);
		
		View details_view =  thisView.findViewById(R.id.detail_scroll_view);
		details_view.setVisibility(View.GONE);
	}
	
	
	/**
	 * Two or more images go into a horizontal strip. One image or none uses the single fixed image
	 * view, which still shows with its default image set before loading.
	 */
	protected void setImagesUI(List<String> list, final AccorItem menu) {

		if(list == null || mActivity == null) { 
			return;
		}
		
		copyImageList(list);
		
		LinearLayout imageLayout = (LinearLayout) thisView.findViewById(R.id.details_image_layout);
		if(image_list.size() > 1) {
			
			View scrollView = thisView.findViewById(R.id.deetail_image_scroll_view);
			scrollView.setVisibility(View.VISIBLE);
			
			for(int i =0; i <image_list.size(); i++) {
				
				String url = image_list.get(i);
				
				// Each image is 18/20 of the display width. For example, 1080 / 20 = 54, then × 18
				// = 972 px, which leaves part of the next image visible.
				LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(
						(mActivity.getWindowManager().getDefaultDisplay().getWidth() / 20) * 18, LinearLayout.LayoutParams.MATCH_PARENT);
				
				NetworkImageView image = new NetworkImageView(mActivity);
				AccorScreenManager.getInstance().setDefaultImage(image, menu);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);

				// The right margin separates the images, so the last one has none.
				if(i!= image_list.size()-1) {
					params.setMargins(0, 0, getPixels(10), 0);
				}
				image.setLayoutParams(params);
				ImageProvider.loadNetworkImage(mActivity, url, image);

				imageLayout.addView(image);
			}
		} else {
			
			String image_url = "";
			if(image_list.size() != 0) {
				image_url = image_list.get(0);
			}
			
			NetworkImageView image = (NetworkImageView) thisView.findViewById(R.id.detail_image_view);
			AccorScreenManager.getInstance().setDefaultImage(image, menu);
			ImageProvider.loadNetworkImage(mActivity, image_url, image);		
			image.setVisibility(View.VISIBLE);
		}
		
		// The bottom layout is made visible only after the images are set up.
		View bottom_layout = thisView.findViewById(R.id.detail_buttom_layout);
		bottom_layout.setVisibility(View.VISIBLE);
	}
	
}
