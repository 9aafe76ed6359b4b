/*
 * Shows bars on the map. Each bar becomes a pin whose title is the bar's id, and a Hashtable maps
 * that id back to the bar. A tapped pin can then fill the shared panel with the bar's photo, name,
 * hotel name and distance. The bar last displayed is kept in a field that getID and
 * saveToFavouriteDB read when the favourite icon is tapped, so displayDetails must run before that
 * tap. Bars never show a booking button.
 */
package com.dorvelor.plus.adapter.map;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.model.bar.Bar;
import com.dorvelor.plus.api.model.favourites.Favourite;
import com.dorvelor.plus.api.model.hotel.BaseObject;
import com.dorvelor.plus.api.model.offer.ReferenceObject;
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

public class GoogleMapMarkerAdapterBar extends GoogleMapMarkerAdapter {

	/**
	 * Keyed by bar id. Hashtable rejects null keys and values, so a bar with a null id makes
	 * addMarkers throw a NullPointerException.
	 */
	private final Hashtable<String, Bar>	markerTable;
	private List<Bar>						list;
	private Bar								bar;

	public GoogleMapMarkerAdapterBar(Activity activity, GoogleMap map, List<? extends BaseObject> list) {
		super(activity, map);
		setList(list);
		markerTable = new Hashtable<String, Bar>();
	}

	@Override
	protected void setList(List<? extends BaseObject> list) {
		this.list = (List<Bar>) list;
	}

	public void addMarkers() {
		// The guard matters because LatLngBounds.Builder.build throws when no point was included.
		// With a null or empty list, no pins are added and the camera does not move.
		if (list != null && list.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Bar item : list) {
				MarkerOptions markerOptions = getMapMarker(item.getLatitude(), item.getLongitude());
				markerOptions.title(item.getId());
				// Duplicate ids overwrite. If two bars share id "a", both get pins, but a tap on
				// either resolves to the later bar.
				markerTable.put(item.getId(), item);
				map.addMarker(markerOptions);
				builder.include(markerOptions.getPosition());
			}
			// Example: bars at (10, 20) and (12, 24) give bounds from (10, 20) to (12, 24), and
			// the camera animates to fit that box with the padding constant around it.
			map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
					AccorConstant.DEFAULT_MAP_BOUNDS_PADDING));
		}
	}

	public void displayDetails(Marker marker, View thisView) {
		// Stored in a field, not a local, because the favourite listener reads it later through
		// getID and saveToFavouriteDB.
		bar = markerTable.get(marker.getTitle());

		setDetailViewClickListener(thisView, AccorItem.BARS, bar.getId());

		NetworkImageView imageView = (NetworkImageView) thisView.findViewById(R.id.map_image_view);
		imageView.setBackgroundResource(R.drawable.place_holder_bars_browse);
		ImageProvider.loadNetworkImage(mActivity, bar.getThumbnailUrl(), imageView);

		TextView main_title_tv = (TextView) thisView.findViewById(R.id.map_main_name_tv);
		main_title_tv.setText(bar.getName());
		TextView second_title_tv = (TextView) thisView.findViewById(R.id.map_second_name_tv);
		second_title_tv.setText(bar.getHotelName());
		second_title_tv.setVisibility(View.VISIBLE);

		TextView third_title_tv = (TextView) thisView.findViewById(R.id.map_third_tv);
		third_title_tv.setText(AccorLocationManager.getInstance().getDistance(mActivity, bar.getLatitude(),
				bar.getLongitude()));

		ImageView fav_image_view = (ImageView) thisView.findViewById(R.id.map_fav_image_view);
		FavouritesManager mFavouritesManager = FavouritesManager.getInstance(mActivity);
		setFavouriteImage(fav_image_view, mFavouritesManager.isExistFavourite(bar.getId()));
		setFavouriteOnCickListener(fav_image_view);

		Button bookingBtn = (Button)thisView.findViewById(R.id.map_booking_button);
		bookingBtn.setVisibility(View.GONE);
	}

	protected void saveToFavouriteDB() {
		FavouritesManager mFavouritesManager = FavouritesManager.getInstance(mActivity);
		ReferenceObject referenceItem = new ReferenceObject(bar.getId(), AccorItem.BARS.toString(), bar.getName());
		// The save time is recorded as the decimal string of the current epoch milliseconds.
		Favourite mFavourite = new Favourite(true, Long.toString(System.currentTimeMillis()), referenceItem);
		mFavouritesManager.saveFavoruiteIntoDatabase(mFavourite, bar);
	}

	@Override
	protected String getID() {
		return bar.getId();
	}
}
