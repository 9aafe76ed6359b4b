/*
 * Shows restaurants on the map. Each restaurant gets a pin titled with its id and is stored in a
 * Hashtable under that id, so a tap can find it again. The detail panel shows the restaurant's
 * thumbnail, name, hotel name and AccorLocationManager's distance text. A booking button appears
 * only when the restaurant has a non-empty booking URL. The restaurant last displayed stays in a
 * field that getID and saveToFavouriteDB read when the favourite icon is tapped, so a tap before
 * any display has no restaurant to act on.
 */
package com.dorvelor.plus.adapter.map;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.model.favourites.Favourite;
import com.dorvelor.plus.api.model.hotel.BaseObject;
import com.dorvelor.plus.api.model.offer.ReferenceObject;
import com.dorvelor.plus.api.model.restaurant.Restaurant;
import com.dorvelor.plus.api.provider.ImageProvider;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Hashtable;
import java.util.List;

public class GoogleMapMarkerAdapterRestaurant extends GoogleMapMarkerAdapter {

	/**
	 * Keyed by restaurant id. Hashtable throws a NullPointerException on a null id or restaurant.
	 */
	private final Hashtable<String, Restaurant>	markerTable;
	private List<Restaurant>					list;
	private Restaurant							restaurant;

	public GoogleMapMarkerAdapterRestaurant(Activity activity, GoogleMap map, List<? extends BaseObject> list) {
		super(activity, map);
		setList(list);
		markerTable = new Hashtable<String, Restaurant>();
	}

	@Override
	protected void setList(List<? extends BaseObject> list) {
		this.list = (List<Restaurant>) list;
	}

	public void addMarkers() {
		// LatLngBounds.Builder.build throws when nothing was included, so a null or empty list
		// skips both the pins and the camera move.
		if (list != null && list.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Restaurant item : list) {
				MarkerOptions markerOptions = getMapMarker(item.getLatitude(), item.getLongitude());
				markerOptions.title(item.getId());
				// Restaurants sharing an id overwrite each other here, and every pin with that id
				// opens the later restaurant.
				markerTable.put(item.getId(), item);
				map.addMarker(markerOptions);
				builder.include(markerOptions.getPosition());
			}

			// Restaurants at (2, 3) and (4, 7) give the box (2, 3) to (4, 7). The camera animates
			// to fit that box plus the padding constant.
			map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
					AccorConstant.DEFAULT_MAP_BOUNDS_PADDING));
		}
	}

	public void displayDetails(Marker marker, View thisView) {
		// Saved in the field so that the favourite listener, which runs later, resolves getID and
		// saveToFavouriteDB against this restaurant.
		restaurant = markerTable.get(marker.getTitle());

		setDetailViewClickListener(thisView, AccorItem.RESTAURANTS, restaurant.getId());
		
		NetworkImageView imageView = (NetworkImageView) thisView.findViewById(R.id.map_image_view);
		imageView.setBackgroundResource(R.drawable.place_holder_rest_browse);
		ImageProvider.loadNetworkImage(mActivity, restaurant.getThumbnailUrl(), imageView);

		TextView main_title_tv = (TextView) thisView.findViewById(R.id.map_main_name_tv);
		main_title_tv.setText(restaurant.getName());
		TextView second_title_tv = (TextView) thisView.findViewById(R.id.map_second_name_tv);
		second_title_tv.setText(restaurant.getHotelName());
		second_title_tv.setVisibility(View.VISIBLE);
		
		TextView third_title_tv = (TextView) thisView.findViewById(R.id.map_third_tv);
		third_title_tv.setText(AccorLocationManager.getInstance().getDistance(mActivity, restaurant.getLatitude(), restaurant.getLongitude()));

		ImageView fav_image_view = (ImageView) thisView.findViewById(R.id.map_fav_image_view);
		FavouritesManager mFavouritesManager = FavouritesManager.getInstance(mActivity);
		setFavouriteImage(fav_image_view, mFavouritesManager.isExistFavourite(restaurant.getId()));
		setFavouriteOnCickListener(fav_image_view);
		
		Button bookingBtn = (Button)thisView.findViewById(R.id.map_booking_button);
		// A null or empty booking URL hides the button. Otherwise the button is shown, and tapping
		// it opens the booking fragment with that URL.
		if (restaurant.getBookingUrl() != null && restaurant.getBookingUrl().length() > 0) {
			bookingBtn.setVisibility(View.VISIBLE);
			setBookingButtonListener(restaurant.getBookingUrl(), bookingBtn);
		}
		else
			bookingBtn.setVisibility(View.GONE);
	}

	protected void saveToFavouriteDB() {
		FavouritesManager mFavouritesManager = FavouritesManager.getInstance(mActivity);
		ReferenceObject referenceItem = new ReferenceObject(restaurant.getId(), AccorItem.RESTAURANTS.toString(), restaurant.getName());
		// The save time is recorded as the decimal string of the current epoch milliseconds.
		Favourite mFavourite = new Favourite(true, Long.toString(System.currentTimeMillis()), referenceItem);
		mFavouritesManager.saveFavoruiteIntoDatabase(mFavourite, restaurant);
	}

	@Override
	protected String getID() {
		return restaurant.getId();
	}
}
