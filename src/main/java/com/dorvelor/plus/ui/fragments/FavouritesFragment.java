/*
 * Shows the user's active favourites from the local database in a list, opens one on tap, and lets
 * the user select several for deletion in a contextual action mode. For a logged-in user who is
 * online, onCreateView sends every local favourite to the server, then clears the local table,
 * saves the active entries from the reply and redraws. onResume rebuilds the list from the
 * database on each resume and scrolls back to the position onPause saved. mList is shared state:
 * it briefly holds all favourites while the request is built, and otherwise holds the displayed
 * rows that tap positions index into.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.adapter.FavouritesAdapter;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.bar.Bar;
import com.dorvelor.plus.api.model.favourites.Favourite;
import com.dorvelor.plus.api.model.favourites.FavouriteBar;
import com.dorvelor.plus.api.model.favourites.FavouriteHotel;
import com.dorvelor.plus.api.model.favourites.FavouriteOffer;
import com.dorvelor.plus.api.model.favourites.FavouriteRestaurant;
import com.dorvelor.plus.api.model.favourites.FavouritesRequest;
import com.dorvelor.plus.api.model.favourites.FavouritesResponse;
import com.dorvelor.plus.api.model.hotel.Hotel;
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.api.model.offer.ReferenceObject;
import com.dorvelor.plus.api.model.restaurant.Restaurant;
import com.dorvelor.plus.api.provider.BasicAccorApiProvider;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.model.LocalFavourite;
import com.dorvelor.plus.preferences.AccorSharedPreferences;
import com.dorvelor.plus.preferences.PreferencesConstant;
import com.dorvelor.plus.utility.AccorConnectionChecker;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorMessageManager;
import com.dorvelor.plus.utility.AccorScreenManager;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.MemberManager;
import com.dorvelor.plus.utility.Track;

import java.util.ArrayList;
import java.util.List;

public class FavouritesFragment extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AbsListView.MultiChoiceModeListener {

	/**
	 * Backing list for the adapter, reassigned by syncFavourites (all favourites),
	 * displayFavourites (active only) and deletion (the rows left), so tap positions stay in step
	 * with what is shown.
	 */
	private List<LocalFavourite> mList;
	private FavouritesAdapter adapter;
	/**
	 * Count of checked rows in the current action mode, reset when the mode starts and after a
	 * deletion.
	 */
	private int numberSelected;
	private FavouritesManager favouritesManager;
	private View thisView;
	private ListView listView;
    /**
     * First visible row saved in onPause and restored in onResume; it starts at 0, so the first
     * display begins at the top.
     */
    private int scrollIndex = 0;


	@Override
	public void onStart() {
		super.onStart();
		// Google Analytics
		Track.TrackView(getActivity(), getString(R.string.ga_view_favourites));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		thisView = inflater.inflate(R.layout.fragment_favorites, container,
				false);
		setHasOptionsMenu(true);
		// Set here because onCreateView runs before onResume, whose displayFavourites reads it.
		favouritesManager = FavouritesManager.getInstance(getActivity());
		displayWelcomeMessage();
		// Offline, only a toast is shown; onResume still lists the favourites already stored
		// locally.
		if (AccorConnectionChecker.isOnline(getActivity())) {
			syncFavourites();
		} else {
			AccorMessageManager.showToastMessage(getActivity(),
					R.string.FAVOURITES_OFFLINE_MESSAGE);
		}
		return thisView;
	}

    @Override
    public void onResume() {
        super.onResume();
        displayFavourites();
        // listView stays null until a non-empty list has been shown once, so there may be nothing
        // to scroll.
        if(listView != null)
            listView.setSelectionFromTop(scrollIndex, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(listView != null)
            scrollIndex = listView.getFirstVisiblePosition();
    }

	/**
	 * Each welcome toast is shown once: its preference flag is cleared as it is shown, with
	 * separate flags for logged-in and logged-out users.
	 */
	private void displayWelcomeMessage() {
		MemberManager memberManager = MemberManager.getInstance(getActivity());
		if (memberManager.isLoginUser()) {
			if (AccorSharedPreferences.getBoolean(getActivity(),
					PreferencesConstant.FAVOURITE_ONLINE_WELCOME)) {
				String welcomeMessage = String.format(
						getString(R.string.SUBTITLE_FAVOURITES_LOGGEDIN),
						memberManager.getMemberFirstName());
				AccorSharedPreferences.set(getActivity(),
						PreferencesConstant.FAVOURITE_ONLINE_WELCOME, false);
				AccorMessageManager.showToastMessage(getActivity(),
						welcomeMessage);
			}
		} else {
			if (AccorSharedPreferences.getBoolean(getActivity(),
					PreferencesConstant.FAVOURITE_OFFLINE_WELCOME)) {
				AccorMessageManager.showToastMessage(getActivity(),
						R.string.SUBTITLE_FAVOURITES);
				AccorSharedPreferences.set(getActivity(),
						PreferencesConstant.FAVOURITE_OFFLINE_WELCOME, false);
			}
		}
	}

	private void syncFavourites() {
		MemberManager memberManager = MemberManager.getInstance(getActivity());
		// Only a logged-in user is synced, because the request needs a membership number.
		if (memberManager.isLoginUser()) {
			// Loads all favourites, not just the active ones that displayFavourites reads, because
			// generateSyncFavouritesRequest builds the request from mList.
			mList = favouritesManager.getAllFavourites();
			BasicAccorApiProvider.syncFavourites(getActivity(),
					generateSyncFavouritesRequest(memberManager),
					new ResponseHandlerInterface.Callback<FavouritesResponse>() {

						@Override
						public void run(FavouritesResponse t) {
							// The server reply replaces the local table outright: everything is
							// deleted before the reply's entries are saved.
							favouritesManager.deleteAllFavourites();
							addSyncFavouritesIntoDatabase(t);
							displayFavourites();
						}
					});
		}
	}

	/**
	 * Each favourite in mList becomes a request entry with its active flag, its request-formatted
	 * update date and a reference of id, section and an empty name; syncFavourites must fill mList
	 * first.
	 */
	private FavouritesRequest generateSyncFavouritesRequest(
			MemberManager memberManager) {
		FavouritesRequest favouritesRequest = new FavouritesRequest(
				memberManager.getMembershipNumber(),
				(LanguageManager.getInstance(getActivity())
						.getISOLanguageCode()));
		List<Favourite> listFavourites = new ArrayList<Favourite>();
		for (LocalFavourite locF : mList) {
			ReferenceObject refObj = new ReferenceObject(locF.getId(),
					locF.getSection(), "");
			Favourite favourite = new Favourite(locF.isActive(), locF
					.getUpdatedDateForRequest(), refObj);
			listFavourites.add(favourite);
		}
		favouritesRequest.setFavourites(listFavourites);
		return favouritesRequest;
	}

	/**
	 * Reloads only active favourites; listeners and the adapter are attached only when at least
	 * one exists, and setNoFavouritesMessage switches between the empty layout and the list.
	 */
	private void displayFavourites() {
		mList = favouritesManager.getAllFavouritesActiveOnly();
		setNoFavouritesMessage();
		if (mList != null && mList.size() > 0) {
			listView = (ListView) thisView
					.findViewById(R.id.favourites_listView);
			// getActivity() returns null once the fragment is detached, as can happen when the
			// sync callback arrives late, so the adapter is only rebuilt while attached.
			if (getActivity() != null) {
				adapter = new FavouritesAdapter(getActivity(),
						R.layout.item_list_favourite, mList);
				listView.setAdapter(adapter);
			}
			listView.setOnItemClickListener(this);
			// In multiple-modal mode, checking rows starts an action mode driven by this
			// fragment's MultiChoiceModeListener methods.
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
			listView.setMultiChoiceModeListener(this);
			listView.setOnItemLongClickListener(this);
			registerForContextMenu(listView);
		}
	}

	private void setNoFavouritesMessage() {
		// The list is hidden only if it has been created; before that, only the empty layout is
		// toggled.
		if (mList.size() == 0) {
			thisView.findViewById(R.id.favourites_no_layout).setVisibility(
					View.VISIBLE);
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}
		} else {
			thisView.findViewById(R.id.favourites_no_layout).setVisibility(
					View.GONE);
			if (listView != null) {
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.menu_trash_box:
			// The adapter drops the checked rows and returns the ones left, which become mList so
			// later taps index correctly; finishing the mode then calls onDestroyActionMode, which
			// refreshes the empty-list message.
			mList = adapter.removeSelectedItems();
			numberSelected = 0;
			mode.finish();
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Each action mode starts its count at zero.
		numberSelected = 0;
		getActivity().getMenuInflater().inflate(R.menu.favourites, menu);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		adapter.removeSelection();
		setNoFavouritesMessage();
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu needs no update.
		return false;
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked) {
		// Example: checking rows 0 and 2 and then unchecking row 0 leaves numberSelected at 1, so
		// the title reads "1 " followed by the selected-items string.
		adapter.selectView(position, checked);
		if (checked) {
			numberSelected++;
		} else {
			numberSelected--;
		}
		mode.setTitle(String.format("%d "
				+ getString(R.string.FAVOURITES_DELETE_ITEM_SELECTED),
				numberSelected));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Toggles the pressed row; in multiple-modal mode, checking a row starts the action mode
		// if none is running, and returning true consumes the long press.
		listView.setItemChecked(position, !adapter.isPositionChecked(position));
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the detail screen for the tapped favourite, which relies on mList matching the
		// adapter's order.
		AccorScreenManager.getInstance().startSingleDetailsActivityFromFavourites(
				getActivity(), mList.get(position));
	}

	/**
	 * Method to add the synced favourites into the database
	 */
	private void addSyncFavouritesIntoDatabase(FavouritesResponse t) {
		// Cleared here; the caller's displayFavourites reloads it from the database afterwards.
		mList = new ArrayList<LocalFavourite>();
		List<FavouriteRestaurant> restaurantsFavourite = t
				.getFavouriteRestaurants();
		List<FavouriteHotel> hotelsFavourite = t.getFavouriteHotels();
		List<FavouriteBar> barsFavourite = t.getFavouriteBars();
		List<FavouriteOffer> offersFavourite = t.getFavouriteOffers();
		// Each of the four categories is handled the same way: null or empty lists are skipped,
		// and only active entries are saved, with a reference of the entity's id, its category
		// name and its display name.
		if (restaurantsFavourite != null && restaurantsFavourite.size() > 0) {
			for (FavouriteRestaurant rest : restaurantsFavourite) {
				if (rest.isActive()) {
					Restaurant restaurant = rest.getRestaurant();
					ReferenceObject refObj = new ReferenceObject(restaurant
							.getId(), AccorItem.RESTAURANTS
							.toString(), restaurant.getName());
					Favourite favourite = new Favourite(rest.isActive(),
							rest.getUpdatedDate(), refObj);
					favouritesManager.saveFavoruiteIntoDatabase(favourite,
							restaurant);
				}
			}

		}
		if (hotelsFavourite != null && hotelsFavourite.size() > 0) {
			for (FavouriteHotel hot : hotelsFavourite) {
				if (hot.isActive()) {
					Hotel hotel = hot.getHotel();
					ReferenceObject refObj = new ReferenceObject(hotel.getId(),
							AccorItem.HOTELS.toString(), hotel.getName());
					Favourite favourite = new Favourite(hot.isActive(), hot
							.getUpdatedDate(), refObj);
					favouritesManager.saveFavoruiteIntoDatabase(favourite,
							hotel);
				}
			}

		}
		if (barsFavourite != null && barsFavourite.size() > 0) {
			for (FavouriteBar bar : barsFavourite) {
				if (bar.isActive()) {
					Bar b = bar.getBar();
					ReferenceObject refObj = new ReferenceObject(b.getId(),
							AccorItem.BARS.toString(), b.getName());
					Favourite favourite = new Favourite(bar.isActive(),
							bar.getUpdatedDate(), refObj);
					favouritesManager.saveFavoruiteIntoDatabase(favourite, b);
				}
			}

		}
		if (offersFavourite != null && offersFavourite.size() > 0) {
			for (FavouriteOffer offer : offersFavourite) {
				if (offer.isActive()) {
					Offer o = offer.getOffer();
					// Offers use their title as the display name where the other categories use
					// getName.
					ReferenceObject refObj = new ReferenceObject(o.getId(),
							AccorItem.OFFERS.toString(), o.getTitle());
					Favourite favourite = new Favourite(offer.isActive(), offer
							.getUpdatedDate(), refObj);
					favouritesManager.saveFavoruiteIntoDatabase(favourite, o);
				}
			}
		}
	}
}
