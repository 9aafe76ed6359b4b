/*
 * Shows offers on the map. Each offer gets a pin titled with its id, found again through a
 * Hashtable when tapped. The detail panel shows the offer image, brand name, title and stored
 * location name. It prints that location name instead of a computed distance, and it shows a
 * booking button only when the offer has a booking URL. The offer last displayed is kept for the
 * favourite toggle, which saves it under the offer's title.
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
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.api.model.offer.ReferenceObject;
import com.dorvelor.plus.api.provider.ImageProvider;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.utility.AccorItem;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Hashtable;
import java.util.List;

public class GoogleMapMarkerAdapterOffer extends GoogleMapMarkerAdapter {

	/**
	 * Keyed by offer id; Hashtable throws a NullPointerException for a null id or offer.
	 */
	private final Hashtable<String, Offer>	markerTable;
	private List<Offer>						list;
	private Offer							offer;

	public GoogleMapMarkerAdapterOffer(Activity activity, GoogleMap map, List<? extends BaseObject> list) {
		super(activity, map);
		setList(list);
		markerTable = new Hashtable<String, Offer>();
	}

	@Override
	protected void setList(List<? extends BaseObject> list) {
		this.list = (List<Offer>) list;
	}

	public void addMarkers() {
		// The size check keeps LatLngBounds.Builder.build from throwing on zero points; a null or
		// empty list adds nothing and leaves the camera still.
		if (list != null && list.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Offer item : list) {
				MarkerOptions markerOptions = getMapMarker(item.getLatitude(), item.getLongitude());
				markerOptions.title(item.getId());
				// A repeated id overwrites the earlier offer, so every pin with that id opens the
				// later one.
				markerTable.put(item.getId(), item);
				map.addMarker(markerOptions);
				builder.include(markerOptions.getPosition());
			}

			// Offers at (5, 5) and (6, 8) give the box (5, 5) to (6, 8), and the camera animates
			// to fit it with the padding constant.
			map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
					AccorConstant.DEFAULT_MAP_BOUNDS_PADDING));
		}
	}

	public void displayDetails(Marker marker, View thisView) {
		// Assigned to the field so the favourite listener's later calls to getID and
		// saveToFavouriteDB refer to this offer.
		offer = markerTable.get(marker.getTitle());

		setDetailViewClickListener(thisView, AccorItem.OFFERS, offer.getId());

		NetworkImageView imageView = (NetworkImageView) thisView.findViewById(R.id.map_image_view);
		imageView.setBackgroundResource(R.drawable.place_holder_offer_browse);
		ImageProvider.loadNetworkImage(mActivity, offer.getImageUrl(), imageView);

		TextView main_title_tv = (TextView) thisView.findViewById(R.id.map_main_name_tv);
		main_title_tv.setText(offer.getBrandName());
		TextView second_title_tv = (TextView) thisView.findViewById(R.id.map_second_name_tv);
		second_title_tv.setText(offer.getTitle());
		second_title_tv.setVisibility(View.VISIBLE);

		TextView third_title_tv = (TextView) thisView.findViewById(R.id.map_third_tv);
		// Uses the offer's stored location name, not a distance from the user.
		third_title_tv.setText(offer.getLocationName());

		ImageView fav_image_view = (ImageView) thisView.findViewById(R.id.map_fav_image_view);
		FavouritesManager mFavouritesManager = FavouritesManager.getInstance(mActivity);
		setFavouriteImage(fav_image_view, mFavouritesManager.isExistFavourite(offer.getId()));
		setFavouriteOnCickListener(fav_image_view);

		Button bookingBtn = (Button)thisView.findViewById(R.id.map_booking_button);
		// Example: a booking URL of "" hides the button, and a non-empty one shows it and opens
		// the booking fragment on tap.
		if (offer.getBookingUrl() != null && offer.getBookingUrl().length() > 0) {
			bookingBtn.setVisibility(View.VISIBLE);
			setBookingButtonListener(offer.getBookingUrl(), bookingBtn);
		} else
			bookingBtn.setVisibility(View.GONE);
	}

	protected void saveToFavouriteDB() {
		FavouritesManager mFavouritesManager = FavouritesManager.getInstance(mActivity);
		// The saved reference uses the offer title as its name, where the other adapters use a
		// name field.
		ReferenceObject referenceItem = new ReferenceObject(offer.getId(), AccorItem.OFFERS.toString(),
				offer.getTitle());
		// The save time is the decimal string of the current epoch milliseconds.
		Favourite mFavourite = new Favourite(true, Long.toString(System.currentTimeMillis()), referenceItem);
		mFavouritesManager.saveFavoruiteIntoDatabase(mFavourite, offer);
	}

	@Override
	protected String getID() {
		return offer.getId();
	}

}
