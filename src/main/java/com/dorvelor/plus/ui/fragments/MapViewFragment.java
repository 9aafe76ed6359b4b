/*
 * Shows the current result list of one category as map markers and keeps them in step with new
 * result data. onCreateView reads the category and a parcelable object list from the arguments;
 * without them nothing else is set up. The map comes from a MapView that receives each lifecycle
 * call this fragment gets. Markers are first drawn by a category adapter made on the first camera
 * change. Later responses update the adapter's markers, a marker tap highlights one pin and shows
 * its details, and the drop-down can swap in the list fragment.
 */
package com.dorvelor.plus.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvelor.plus.R;
import com.dorvelor.plus.adapter.map.GoogleMapMarkerAdapter;
import com.dorvelor.plus.adapter.map.GoogleMapMarkerAdapterBar;
import com.dorvelor.plus.adapter.map.GoogleMapMarkerAdapterHotel;
import com.dorvelor.plus.adapter.map.GoogleMapMarkerAdapterOffer;
import com.dorvelor.plus.adapter.map.GoogleMapMarkerAdapterRestaurant;
import com.dorvelor.plus.api.helper.Status;
import com.dorvelor.plus.api.model.hotel.BaseObject;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorMessageManager;
import com.dorvelor.plus.utility.ActionBarSettings;
import com.dorvelor.plus.utility.FilterManager;
import com.dorvelor.plus.utility.Track;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public class MapViewFragment extends RootResultFragment implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener{

	private GoogleMap googleMap;
	private GoogleMapMarkerAdapter adapter;
	private MapView mapView;
	/**
	 * Last tapped marker, reset to the normal pin when another is tapped; cleared on each
	 * response.
	 */
	private Marker previousMarker = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		thisView = inflater.inflate(R.layout.fragment_map_view, container, false);
		setHasOptionsMenu(true);

		//Get the menu data from the arguments
		Bundle arguments = getArguments();
		if ((arguments != null) && (arguments.containsKey(AccorConstant.OBJECT_KEY))) {
			// The int argument is mapped to a category and tracked as a show-map event before the
			// list data is copied into mResultData.
			thisMenu = AccorItem.parseMenuItem(arguments.getInt(AccorConstant.OBJECT_KEY));
			Track.TrackEvent(getActivity(), thisMenu.toString(),
					getActivity().getResources().getString(R.string.ga_action_show_map), null, 0);
			List<? extends BaseObject> objects = arguments
					.getParcelableArrayList(AccorConstant.LIST_DATA_KEY);
			mResultData.setListFromGeneric(objects);
			// savedInstanceState is passed on because MapView.onCreate uses it to restore its own
			// state.
			setUpView(savedInstanceState);
		}

		return thisView;
	}

	private void setUpView(Bundle arguments){
		ActionBarSettings.navigationsDropDown(getActivity(), thisMenu, this, AccorConstant.MAP_VIEW);

		setUpUpperLayoutView(thisMenu);

		if (thisMenu == AccorItem.HOTELS) {
			// Only hotels show a filter UI, built from the current hotel filter.
			setHotelsFilterUI(FilterManager.getHotelsFilter());
		}

		setLocationButton();

		// Without Play services no MapView is created, so mapView stays null and both the
		// lifecycle forwards and the map setup are skipped.
		if (checkPlayServices()) {
			mapView = (MapView) thisView.findViewById(R.id.map_view);
			mapView.onCreate(arguments);
			initilizeMap();
		}

	}

	/**
	 * function to load map. If map is not created it will create it for you
	 * */
	@SuppressWarnings("deprecation")
	private void initilizeMap() {
		if (googleMap == null) {

			if(mapView != null) {
				googleMap = mapView.getMap();
			}

			// check if map is created successfully or not
			if (googleMap == null) {
				AccorMessageManager.showToastMessage(getActivity(), R.string.ERROR_GOOGLE_MAPS);
			}
		}

		//When the map is created
		if (googleMap != null) {
			// disable the built in location button
			googleMap.setMyLocationEnabled(false);

			googleMap.setOnMarkerClickListener(this);
			googleMap.setOnMapClickListener(this);

			// Markers wait for the first camera change, and the listener then removes itself. A
			// later call here, as from handleResponseData, registers it again, so the next change
			// builds a fresh adapter from the current data.
			googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

				@Override
				public void onCameraChange(CameraPosition arg0) {
					setMapAdapter();
					adapter.addMarkers();

					//Remove the listener so the markers are only added once
					googleMap.setOnCameraChangeListener(null);
				}
			});
		}
	}

	@Override
	void handleResponseData(Status status) {
		// Cleared even when status is null, so a later tap does not reset the icon of a pin from
		// before this response.
		previousMarker = null;

		if (status == null) {
			return;
		}

		// Only status id 0 reaches the marker update. Any other id shows its description as a
		// toast. Before the first camera change there is no adapter yet; it adds the data's
		// markers when it is made.
		if (status.getId() == AccorConstant.STATUS_SUCCEDED) {
			if (adapter != null) adapter.hideDetails(thisView);
			initilizeMap();
			if (adapter != null) adapter.updateMarkers(mResultData.getGenericList(thisMenu));
		} else {
			AccorMessageManager.showToastMessage(getActivity(), status.getDescription());
		}
	}

	@Override
	boolean handleDropDownMenu(int itemPosition) {
		boolean isHandled = false;

		// Only the list option is handled: it replaces this fragment in result_container with a
		// list fragment for the same category, and other positions return false.
		if (itemPosition == AccorConstant.LIST_VIEW) {
			ListResultsFragment list = new ListResultsFragment();
			Bundle args = new Bundle();
			args.putInt(AccorConstant.OBJECT_KEY, thisMenu.getValue());
			list.setArguments(args);
			getFragmentManager().beginTransaction()
					.replace(R.id.result_container, list).commit();
			isHandled = true;
		}

		return isHandled;
	}

	@Override
	void emptyDataAction () {
		if (adapter != null) {
			adapter.clearMap();
		}
	}

	private void setMapAdapter(){
		// Picks the adapter subclass by category and gives it the current generic list; other
		// categories leave adapter as it was.
		switch (thisMenu) {
		case RESTAURANTS:
			adapter = new GoogleMapMarkerAdapterRestaurant(getActivity(), googleMap, mResultData.getGenericList(thisMenu));
			break;
		case BARS:
			adapter = new GoogleMapMarkerAdapterBar(getActivity(), googleMap, mResultData.getGenericList(thisMenu));
			break;
		case HOTELS:
			adapter = new GoogleMapMarkerAdapterHotel(getActivity(), googleMap, mResultData.getGenericList(thisMenu));
			break;
		case OFFERS:
			adapter = new GoogleMapMarkerAdapterOffer(getActivity(), googleMap, mResultData.getGenericList(thisMenu));
			break;
		default :
			break;
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only a previous pin that is still visible gets its normal icon back.
		if ((previousMarker != null) && (previousMarker.isVisible())) {
			previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_map));
		}

		marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_map_selected));

		previousMarker = marker;

		adapter.displayDetails(marker, thisView);

		// Returning true consumes the tap, so the map's default marker behaviour does not run.
		return true;
	}

	@Override
	public void onMapClick(LatLng arg0) {
		if (adapter != null) {
			adapter.hideDetails(thisView);
		}
	}

	/**
	 * MapView needs its host's lifecycle calls forwarded; each forward is skipped when no map view
	 * was created.
	 */
	@Override
	public void onDestroy() {
		if(mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		if(mapView != null) {
			mapView.onLowMemory();
		}
		super.onLowMemory();
	}

	@Override
	public void onPause() {
		if(mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if(mapView != null) {
			mapView.onResume();
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// MapView and the superclass both save into outState, so neither is called when it is
		// null.
		if (outState != null) {
			if(mapView != null) {
				mapView.onSaveInstanceState(outState);
			}

			super.onSaveInstanceState(outState);
		}
	}

}
