/*
 * Shared base for map adapters that put one pin per list item onto a GoogleMap and fill a detail
 * panel when a pin is chosen. A subclass stores its typed list in setList, draws pins in
 * addMarkers and fills the panel in displayDetails. It also supplies getID and saveToFavouriteDB
 * for the item it last showed. The favourite click listener here calls those two back, so it acts
 * on whichever item displayDetails set most recently. The constructor changes the map's controls
 * at once, before any subclass field is assigned.
 */
package com.dorvelor.plus.adapter.map;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.model.hotel.BaseObject;
import com.dorvelor.plus.db.DBConstants;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorScreenManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public abstract class GoogleMapMarkerAdapter {

	protected final Activity			mActivity;
	protected GoogleMap					map;

	public GoogleMapMarkerAdapter(Activity context_activity, GoogleMap map) {
		this.mActivity = context_activity;
		this.map = map;
		disableControls();
	}

	public void updateMarkers(List<? extends BaseObject> list) {
		setList(list);
		// Clearing between setList and addMarkers removes every pin from the previous list, so
		// only the new list is drawn.
		map.clear();
		addMarkers();
	}

	protected abstract void setList(List<? extends BaseObject> list);

	public abstract void addMarkers();

	public abstract void displayDetails(Marker marker, View thisView);

	protected MarkerOptions getMapMarker(double latitude, double longitude) {
		MarkerOptions marker = new MarkerOptions();
		LatLng latlng = new LatLng(latitude, longitude);

		marker.position(latlng);
		// Every pin uses the same drawable whatever the item type; callers add the title that
		// later serves as the lookup key.
		marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_map));

		return marker;
	}

	public void clearMap() {
		map.clear();
	}

	protected void disableControls() {
		map.getUiSettings().setZoomControlsEnabled(false);
		map.getUiSettings().setMyLocationButtonEnabled(false);
		// Only the on-screen buttons are turned off; the my-location layer itself is switched on.
		map.setMyLocationEnabled(true);
	}

	public void hideDetails(View thisView) {
		thisView.findViewById(R.id.map_deatail_layout).setVisibility(View.GONE);
	}

	protected void setDetailViewClickListener(View thisView, final AccorItem menu, final String id) {
		RelativeLayout layout = (RelativeLayout) thisView.findViewById(com.dorvelor.plus.R.id.map_deatail_layout);
		layout.setVisibility(View.VISIBLE);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AccorScreenManager.getInstance().startSingleDetailsActivity(mActivity, menu, id);
			}
		});
	}

	protected void setFavouriteImage(ImageView fav_image_view, boolean isExist) {
		if (isExist)
			fav_image_view.setImageResource(R.drawable.btn_fav_added_selector);
		else
			fav_image_view.setImageResource(R.drawable.btn_fav_selector);
	}

	protected void setFavouriteOnCickListener(final ImageView fav_image_view) {
		fav_image_view.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				FavouritesManager mFavouritesManager = FavouritesManager.getInstance(mActivity);
				String id = getID();

				// Toggles the favourite. An existing one is removed and the icon reverts.
				// Otherwise the item is saved only while the count is below the limit, and at the
				// limit the tap changes nothing.
				if (mFavouritesManager.isExistFavourite(id)) {
					mFavouritesManager.deleteFavourite(id);
					setFavouriteImage(fav_image_view, false);
				} else {
					// Favourites are capped at 50 entries
					if (mFavouritesManager.getCounts() < DBConstants.FAVOURITES_LIMIT_NUMBER) {
						saveToFavouriteDB();
						setFavouriteImage(fav_image_view, true);
					}
				}
			}
		});
	}

	protected abstract void saveToFavouriteDB();
	
	protected void setBookingButtonListener(final String url, Button bookingBtn) {
		// The listener is attached only when the button is non-null and the URL is non-empty.
		if (bookingBtn != null && url != null && !url.isEmpty())
			bookingBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AccorScreenManager.getInstance().startBookingFragment(mActivity, url);
				}
			});
	}

	protected abstract String getID();

}
