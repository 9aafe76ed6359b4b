/*
 * Shows hotels on the map with pins titled by hotel id and a Hashtable from id back to hotel. A
 * field holds the hotel last displayed so the favourite toggle can act on it. In the detail panel,
 * the hotel name goes into the second title view and the main title is hidden. The brand logo view
 * is made visible and loaded, and the third line shows AccorLocationManager's distance text for
 * the hotel's coordinates. The booking button is always hidden.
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
import com.dorvelor.plus.api.model.hotel.Hotel;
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

public class GoogleMapMarkerAdapterHotel extends GoogleMapMarkerAdapter {

	/**
	 * Hashtable keyed by hotel id. A null id or hotel throws a NullPointerException on put.
	 */
	private final Hashtable<String, Hotel>	markerTable;
	private List<Hotel>						list;
	private Hotel							hotel;

	public GoogleMapMarkerAdapterHotel(Activity activity, GoogleMap map, List<? extends BaseObject> list) {
		super(activity, map);
		setList(list);
		markerTable = new Hashtable<String, Hotel>();
	}

	@Override
	protected void setList(List<? extends BaseObject> list) {
		this.list = (List<Hotel>) list;
	}

	public void addMarkers() {
		// Without at least one point, LatLngBounds.Builder.build throws, so a null or empty list
		// adds no pins and leaves the camera alone.
		if (list != null && list.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Hotel item : list) {
				MarkerOptions markerOptions = getMapMarker(item.getLatitude(), item.getLongitude());
				markerOptions.title(item.getId());
				// A repeated id replaces the earlier entry, so both pins for that id resolve to
				// the later hotel.
				markerTable.put(item.getId(), item);
				map.addMarker(markerOptions);
				builder.include(markerOptions.getPosition());
			}

			// The camera animates to the smallest box holding every pin, widened by the padding
			// constant. Hotels at (1, 2) and (3, 5) give the box (1, 2) to (3, 5).
			map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
					AccorConstant.DEFAULT_MAP_BOUNDS_PADDING));
		}
	}

	public void displayDetails(Marker marker, View thisView) {
		// Kept in a field because getID and saveToFavouriteDB run later from the favourite
		// listener and read it there.
		hotel = markerTable.get(marker.getTitle());

		setDetailViewClickListener(thisView, AccorItem.HOTELS, hotel.getId());

		NetworkImageView imageView = (NetworkImageView) thisView.findViewById(R.id.map_image_view);
		imageView.setBackgroundResource(R.drawable.place_holder_hotels_browse);
		ImageProvider.loadNetworkImage(mActivity, hotel.getThumbnailUrl(), imageView);

		// The hotel name is written into the second title view, and the main title view is hidden
		// just below.
		TextView main_title_tv = (TextView) thisView.findViewById(R.id.map_second_name_tv);
		main_title_tv.setText(hotel.getName());
		main_title_tv.setVisibility(View.VISIBLE);

		thisView.findViewById(R.id.map_main_name_tv).setVisibility(View.GONE);

		NetworkImageView brandImageView = (NetworkImageView) thisView.findViewById(R.id.map_brand_image_view);
		brandImageView.setVisibility(View.VISIBLE);
		// The logo loads from the hotel's brand logo URL into its own image view, separate from
		// the thumbnail above.
		ImageProvider.loadNetworkImage(mActivity, hotel.getBrandLogoUrl(), brandImageView);

		TextView third_title_tv = (TextView) thisView.findViewById(R.id.map_third_tv);
		third_title_tv.setText(AccorLocationManager.getInstance().getDistance(mActivity, hotel.getLatitude(),
				hotel.getLongitude()));

		ImageView fav_image_view = (ImageView) thisView.findViewById(R.id.map_fav_image_view);
		FavouritesManager mFavouritesManager = FavouritesManager.getInstance(mActivity);
		setFavouriteImage(fav_image_view, mFavouritesManager.isExistFavourite(hotel.getId()));
		setFavouriteOnCickListener(fav_image_view);
		
		Button bookingBtn = (Button)thisView.findViewById(R.id.map_booking_button);
		bookingBtn.setVisibility(View.GONE);
	}

	protected void saveToFavouriteDB() {
		FavouritesManager mFavouritesManager = FavouritesManager.getInstance(mActivity);
		ReferenceObject referenceItem = new ReferenceObject(hotel.getId(), AccorItem.HOTELS.toString(),
				hotel.getName());
		// The save time is stored as the decimal string of the current epoch milliseconds.
		Favourite mFavourite = new Favourite(true, Long.toString(System.currentTimeMillis()), referenceItem);
		mFavouritesManager.saveFavoruiteIntoDatabase(mFavourite, hotel);
	}

	@Override
	protected String getID() {
		return hotel.getId();
	}
}
