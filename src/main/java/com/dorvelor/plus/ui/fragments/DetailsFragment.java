/*
 * Shows the details of a restaurant, bar, hotel or offer, together with a map, and builds the menu
 * actions for that item. The fragment is created in one of three ways. A search result supplies a
 * type and an id. A saved history entry or favourite is used to fetch fresh data by id when the
 * device is online, and is displayed directly when it is offline. onCreateView reads the arguments
 * and chooses a DetailsDisplayAdapter subclass, which fills the shared view and map. The menu
 * callbacks then forward share and favourite actions to that adapter. The adapter's setShown is
 * called once the fragment is both visible and has an adapter, whichever happens last. Every map
 * lifecycle callback is forwarded to the MapView.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dorvelor.plus.R;
import com.dorvelor.plus.adapter.details.DetailsDisplayAdapter;
import com.dorvelor.plus.adapter.details.DetailsDisplayAdapterBar;
import com.dorvelor.plus.adapter.details.DetailsDisplayAdapterHotel;
import com.dorvelor.plus.adapter.details.DetailsDisplayAdapterOffer;
import com.dorvelor.plus.adapter.details.DetailsDisplayAdapterRestaurant;
import com.dorvelor.plus.api.model.bar.Bar;
import com.dorvelor.plus.api.model.hotel.Hotel;
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.api.model.restaurant.Restaurant;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.model.History;
import com.dorvelor.plus.model.LocalFavourite;
import com.dorvelor.plus.utility.AccorConnectionChecker;
import com.dorvelor.plus.utility.AccorItem;
import com.google.android.gms.maps.MapView;

public class DetailsFragment extends Fragment {
	/**
	 * Item type being shown; onCreateOptionsMenu reads it to hide sharing for offers.
	 */
	private AccorItem thisMenu;
	/**
	 * Null until one of the loading paths picks an adapter; the share and favourite actions go
	 * through it.
	 */
	private DetailsDisplayAdapter displayAdapter;
	private View thisView;
	/**
	 * Set true as soon as history or favourite arguments are read, and otherwise only when
	 * setMenuVisibility(true) arrives.
	 */
	private boolean isVisible = false;
	private MapView mapView;

	/**
	 * Stores the item type as its int value, which onCreateView turns back into an AccorItem with
	 * parseMenuItem.
	 */
	public static DetailsFragment newInstance(AccorItem menu, String id) {
		DetailsFragment detailsFragment = new DetailsFragment();

		Bundle bundle = new Bundle();
		bundle.putInt(AccorConstant.OBJECT_KEY, menu.getValue());
		bundle.putString(AccorConstant.DETAILS_ID_KEY, id);
		detailsFragment.setArguments(bundle);

		return detailsFragment;
	}

	/**
	 * Passes the whole history entry, so it can still be displayed when offline.
	 */
	public static DetailsFragment newInstanceForHistory(History history) {
		DetailsFragment detailsFragment = new DetailsFragment();

		Bundle bundle = new Bundle();
		bundle.putParcelable(AccorConstant.DETAILS_HISTORY, history);
		detailsFragment.setArguments(bundle);

		return detailsFragment;
	}
	/**
	 * Passes the whole favourite, so it can still be displayed when offline.
	 */
	public static DetailsFragment newInstanceForFavourite(LocalFavourite favourite) {
		DetailsFragment detailsFragment = new DetailsFragment();

		Bundle bundle = new Bundle();
		bundle.putParcelable(AccorConstant.DETAILS_FAVOURITES, favourite);
		detailsFragment.setArguments(bundle);

		return detailsFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		thisView = inflater.inflate(R.layout.fragment_details_main, container,false);

		setHasOptionsMenu(true);

		mapView = (MapView) thisView.findViewById(R.id.detail_map_view);
		// The map must get onCreate with the saved state before any other lifecycle call is
		// forwarded to it.
		mapView.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		// 1. from search (normal value)
		if (bundle.containsKey(AccorConstant.OBJECT_KEY)
				&& bundle.containsKey(AccorConstant.DETAILS_ID_KEY)) {
			thisMenu = AccorItem.parseMenuItem(bundle
					.getInt(AccorConstant.OBJECT_KEY));
			String id = bundle.getString(AccorConstant.DETAILS_ID_KEY);
			setupDetailsView(thisMenu, id);
		}

		//2. from history, if online, will update history item
		else if (bundle.containsKey(AccorConstant.DETAILS_HISTORY)) {
			// Set before loading so that setupDetailsView calls setShown immediately instead of
			// waiting for setMenuVisibility.
			isVisible = true;
			History history = bundle.getParcelable(AccorConstant.DETAILS_HISTORY);
			setupHistoryView(history);
		}
		//3. from favourites, if online, will update item
		else if (bundle.containsKey(AccorConstant.DETAILS_FAVOURITES)) {
			isVisible = true;
			LocalFavourite favourite = bundle.getParcelable(AccorConstant.DETAILS_FAVOURITES);
			setupFavouriteView(favourite);
		}

		return thisView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.details, menu);
		
		// Offers cannot be shared, so the share action is hidden for them.
		if(thisMenu == AccorItem.OFFERS){
			menu.findItem(R.id.action_share).setVisible(false);
		}

		// Set favourite menu.
		if (displayAdapter != null) {
			// The adapter gets the favourite menu item so it can update that item itself; if no
			// adapter exists yet, the item is left as inflated.
			displayAdapter.setFavMenu(menu.findItem(R.id.action_favorite));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// this closes details
			getActivity().finish();
			break;
		case R.id.action_share:
			displayAdapter.onClickShare();
			break;
		case R.id.action_favorite:
			displayAdapter.onClickActionFavourite();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * Coming from history, load content online or from local data when offline
	 * 
	 * @param history
	 */
	private void setupHistoryView(History history) {
		// The stored section is an int that parseMenuItem maps back to the item type.
		thisMenu = AccorItem.parseMenuItem(history.getSection());
		if (AccorConnectionChecker.isOnline(getActivity())) {
			String id = history.getId();
			setupDetailsView(thisMenu, id);
		} else {
			setupDetailsViewFromHistory(history);
		}
	}

	/**
	 * Coming from favourites, load content online or from local data when offline
	 *
	 * @param favourite
	 */
	private void setupFavouriteView(LocalFavourite favourite) {
		thisMenu = AccorItem.parseMenuItem(favourite.getSection());
		if (AccorConnectionChecker.isOnline(getActivity())) {
			String id = favourite.getId();
			setupDetailsView(thisMenu, id);
		} else {
			setupDetailsViewFromFavourite(favourite);
		}
	}

	/**
	 * If user is offline, display content from input param history object as
	 * part of behaviour.
	 *
	 * @param history
	 */
	private void setupDetailsViewFromHistory(History history) {
		// The map is hidden here as well; the offline path shows only the stored object.
		mapView.setVisibility(View.INVISIBLE);
		
		// The first non-null object is used, checked in the order restaurant, bar, hotel, offer;
		// if all four are null, displayAdapter keeps its previous value.
		if (history.getRestaurant() != null) {
			setDetailsDisplayAdapter(history.getRestaurant());
		} else if (history.getBar() != null) {
			setDetailsDisplayAdapter(history.getBar());
		} else if (history.getHotel() != null) {
			setDetailsDisplayAdapter(history.getHotel());
		} else if (history.getOffer() != null) {
			setDetailsDisplayAdapter(history.getOffer());
		}
	}

	/**
	 * If user is offline, display content from input param favourite object as
	 * part of behaviour.
	 *
	 * @param favourite
	 */
	private void setupDetailsViewFromFavourite(LocalFavourite favourite) {
		mapView.setVisibility(View.INVISIBLE);

		if (favourite.getRestaurant() != null) {
			setDetailsDisplayAdapter(favourite.getRestaurant());
		} else if (favourite.getBar() != null) {
			setDetailsDisplayAdapter(favourite.getBar());
		} else if (favourite.getHotel() != null) {
			setDetailsDisplayAdapter(favourite.getHotel());
		} else if (favourite.getOffer() != null) {
			setDetailsDisplayAdapter(favourite.getOffer());
		}
	}

	/**
	 * Each overload displays the stored object first and only then publishes the adapter to the
	 * field; none of them calls setShown, which is left to setMenuVisibility.
	 */
	private void setDetailsDisplayAdapter(Restaurant restaurant) {
		DetailsDisplayAdapterRestaurant adapter = new DetailsDisplayAdapterRestaurant(thisView, getActivity(), mapView);
		adapter.displayDetailsRestaurant(restaurant);
		displayAdapter = adapter;
	}

	private void setDetailsDisplayAdapter(Bar bar) {
		DetailsDisplayAdapterBar adapter = new DetailsDisplayAdapterBar(thisView, getActivity(), mapView);
		adapter.displayDetailsBar(bar);
		displayAdapter = adapter;
	}

	private void setDetailsDisplayAdapter(Hotel hotel) {
		DetailsDisplayAdapterHotel adapter = new DetailsDisplayAdapterHotel(thisView, getActivity(), mapView);
		adapter.displayDetailsHotel(hotel);
		displayAdapter = adapter;
	}

	private void setDetailsDisplayAdapter(Offer offer) {
		DetailsDisplayAdapterOffer adapter = new DetailsDisplayAdapterOffer(thisView, getActivity(), mapView);
		adapter.displayDetailsOffer(offer);
		displayAdapter = adapter;
	}

	/**
	 * Update content
	 * 
	 * @param menu
	 * @param id
	 */
	private void setupDetailsView(AccorItem menu, String id) {
		// reset the View before updating any
		mapView.setVisibility(View.INVISIBLE);

		// first launch the appropriate Adapter
		switch (menu) {
		case RESTAURANTS:
			displayAdapter = new DetailsDisplayAdapterRestaurant(thisView, getActivity(), mapView);
			break;

		case BARS:
			displayAdapter = new DetailsDisplayAdapterBar(thisView, getActivity(), mapView);
			break;

		case HOTELS:
			displayAdapter = new DetailsDisplayAdapterHotel(thisView, getActivity(), mapView);
			break;
		
		case OFFERS:
			displayAdapter = new DetailsDisplayAdapterOffer(thisView, getActivity(), mapView);
			break;

		// For any other type, displayAdapter keeps its previous value, which on first load is
		// null, so nothing is displayed.
		default:
		
		}

		if (displayAdapter != null) {
			// Loads the item by id; the adapter fills the view once the data arrives.
			displayAdapter.displayDetails(id);

			// History is saved and the view tracked once the fragment is visible and the adapter
			// has displayed its item, which arrives later.
			if (isVisible) {
				displayAdapter.setShown();
			}
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		// Only a true value matters; hiding the fragment does not clear isVisible, so later loads
		// still count as visible.
		if (menuVisible) {
			isVisible = true;
			if (displayAdapter != null) {
				// Covers the case where the adapter was created before the fragment became
				// visible.
				displayAdapter.setShown();
			}
		}
		super.setMenuVisibility(menuVisible);
	}

	@Override
	public void onDestroy() {
		// The MapView requires each of these lifecycle events to be forwarded to it.
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		mapView.onLowMemory();
		super.onLowMemory();
	}

	@Override
	public void onPause() {

		mapView.onPause();

		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		//Save the state of the map (panning, zooming, ...)
		if(outState != null)
		{
			// The map writes its camera state into the same bundle as the fragment's own state.
			mapView.onSaveInstanceState(outState);			

			//Save the fragment state
			super.onSaveInstanceState(outState);
		}
	}

}
