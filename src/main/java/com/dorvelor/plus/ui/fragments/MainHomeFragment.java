/*
 * Builds the home screen: a fixed menu list that opens result lists, a strip of recently viewed
 * items and a pager of personalised offers. When history is empty, a login or member-benefits
 * panel takes the strip's place. History is read into historyList first, and the offers request
 * then carries the restaurant, bar and hotel IDs found there, so history must load before offers
 * are fetched; onCreateView and onResume both keep that order. The offers response is merged with
 * recently viewed offers from history and cut to the configured size before it fills the pager.
 * The GPS menu item starts a location lookup that fetches offers again.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.adapter.MainHomeAdapter;
import com.dorvelor.plus.adapter.PersonalisedOffersAdapter;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.basic.ContentResponse;
import com.dorvelor.plus.api.model.offer.PersonalisedOffer;
import com.dorvelor.plus.api.model.offer.PersonalisedOffersRequest;
import com.dorvelor.plus.api.model.offer.PersonalisedOffersResponse;
import com.dorvelor.plus.api.provider.BasicAccorApiProvider;
import com.dorvelor.plus.api.provider.ImageProvider;
import com.dorvelor.plus.api.provider.OffersApiProvider;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.db.provider.HistoryManager;
import com.dorvelor.plus.drawer.NavigationDrawerManager;
import com.dorvelor.plus.model.History;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.dorvelor.plus.utility.AccorScreenManager;
import com.dorvelor.plus.utility.DateUtil;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.MemberManager;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MainHomeFragment extends Fragment {

	/**
	 * Root layout inflated in onCreateView; every view lookup, including those in later callbacks,
	 * goes through it.
	 */
	private View thisView;
	/**
	 * Null until onCreateOptionsMenu runs, which is why onResume checks it before changing the
	 * icon.
	 */
	private MenuItem gpsMenuItem;

	private AccorLocationManager locationManager = AccorLocationManager.getInstance();
	private HistoryManager historyManager;

	/**
	 * Latest history from setUpHistoryView; setOffersItems reads it to fill the request, so it
	 * holds whatever was loaded last.
	 */
	private List<History> historyList;
	/**
	 * Written by the offers callback and only read within it.
	 */
	private List<History> historyOfferList;


	/**
	 * Also runs right after creation, so history and offers are reloaded each time the fragment
	 * returns, and the GPS icon is set to match the location manager's highlighted flag in both
	 * directions.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Must come before the offers fetch, because it refreshes historyList, which the request
		// uses.
		setUpHistoryView();
		getPersonalisedOffers();
		if (gpsMenuItem != null) {
			if (locationManager.getIsGPSHighlighted()){
				gpsMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_gps_action_bar_highlighted));
			} else {
				gpsMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_gps_action_bar));
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		thisView = inflater.inflate(R.layout.fragment_home, container, false);
		// Needed for onCreateOptionsMenu to be called, so that the search and GPS items appear.
		setHasOptionsMenu(true);

		// Obtained before setUpView, because setUpHistoryView reads history through it.
		historyManager = HistoryManager.getInstance(getActivity());

		setUpView();

		return thisView;
	}

	private void setUpView(){

		setUpListMenuView();
		setUpHistoryView();
		getPersonalisedOffers();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unmatched items return false, so other handlers may still process them.
		boolean isHandeled = true;

		switch (item.getItemId()) {
		case R.id.action_search:
			AccorScreenManager.getInstance().startSearchResultsActivity(getActivity());
			break;

		case R.id.action_gps:
			getCurrentLocation();
			break;

		default:
			isHandeled = false;
		}

		return isHandeled;
	}

	private void getCurrentLocation(){
		// Does nothing when GPS is off; otherwise the location manager is given the GPS item and a
		// callback that refetches offers, so the request uses the new coordinates.
		boolean canGetLocation = locationManager.checkGPSEnabled(getActivity());
		if (canGetLocation) {
			locationManager.getCurrentCityName(getActivity(), true, gpsMenuItem, new AccorLocationManager.LocationCallback() {
				@Override
				public void run() {
					getPersonalisedOffers();
				}
			});

		}
	}

	private void getPersonalisedOffers(){
		// The listener is attached again on every fetch; it opens the full offers list.
		TextView moreButton = (TextView) thisView.findViewById(R.id.main_more_button);
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AccorScreenManager.getInstance().startListResultsActivity(getActivity(), AccorItem.OFFERS);
			}
		});

		// Request carries the language, the coordinates held by the location manager, the result
		// size and today's date as booking date.
		PersonalisedOffersRequest request = new PersonalisedOffersRequest();
		request.setLanguage(LanguageManager.getInstance(getActivity()).getISOLanguageCode());
		request.setLatitude(locationManager.getLatitude());
		request.setLongitude(locationManager.getLongitude());
		request.setSize(AccorConstant.PERSONALISED_OFFERS_SIZE);
		request.setBookingDate(DateUtil.formatToJSONDate(new Date()));

		// Adds the IDs of recently viewed restaurants, bars and hotels taken from historyList.
		setOffersItems(request);

		OffersApiProvider.getPersonalisedOffers(getActivity(), request,
			new ResponseHandlerInterface.Callback<PersonalisedOffersResponse>() {
				@Override
				public void run(PersonalisedOffersResponse responseData) {
					// Offers before this index are the localised ones; history offers are inserted
					// from here, and the index advances with each insertion so they keep history
					// order.
					int recentlyViewedOffersStartIndex = responseData.getLocalisedOffersSize();
					List<PersonalisedOffer> personalisedOffers = responseData.getPersonalisedOffers();

					// If recent history and perso list does not show total of 10 offers, then add recently viewed offers
					if (recentlyViewedOffersStartIndex <  AccorConstant.PERSONALISED_OFFERS_SIZE) {
						// offerIDs mirrors personalisedOffers index for index, so positions found
						// in it can be used to edit the offer list.
						List<String> offerIDs = new ArrayList<>();
						for (PersonalisedOffer personalisedOffer : personalisedOffers) {
							offerIDs.add(personalisedOffer.getReferenceObject().getId());
						}

						// Example: with a size of 10 and 6 localised offers, up to 4 history
						// offers are requested, passed as the string "4".
						int historyOfferSize = AccorConstant.PERSONALISED_OFFERS_SIZE - recentlyViewedOffersStartIndex;
						historyOfferList = historyManager.getOffersFromHistory(String.valueOf(historyOfferSize));
						for (History historyOffer : historyOfferList) {
							// An offer not yet listed is inserted at the next slot after the
							// localised block and any earlier history offers.
							if (!offerIDs.contains(historyOffer.getId())) {
								PersonalisedOffer recentlyViewedOffer = new PersonalisedOffer(historyOffer);
								personalisedOffers.add(recentlyViewedOffersStartIndex, recentlyViewedOffer);
								offerIDs.add(recentlyViewedOffersStartIndex, historyOffer.getId());
								recentlyViewedOffersStartIndex++;
							} else {
								// An offer already listed is moved up only if it sits at or after
								// the insertion point; one in the localised block stays where it
								// is and nothing is inserted.
								if (offerIDs.subList(recentlyViewedOffersStartIndex, offerIDs.size()).indexOf(historyOffer.getId()) != -1) {
									// The existing entry is removed from both lists, keeping them
									// aligned, and a copy built from history goes at the insertion
									// point.
									int indexOfExistingFeaturedOffer = offerIDs.indexOf(historyOffer.getId());
									personalisedOffers.remove(indexOfExistingFeaturedOffer);
									offerIDs.remove(indexOfExistingFeaturedOffer);

									PersonalisedOffer recentlyViewedOffer = new PersonalisedOffer(historyOffer);
									personalisedOffers.add(recentlyViewedOffersStartIndex, recentlyViewedOffer);
									offerIDs.add(recentlyViewedOffersStartIndex, historyOffer.getId());
									recentlyViewedOffersStartIndex++;
								}
							}
						}
					}

					// Insertions can push the list past the configured size; the sublist keeps the
					// first entries, so trailing non-localised offers are dropped first.
					if (personalisedOffers.size() > AccorConstant.PERSONALISED_OFFERS_SIZE) {
						setUpPersonalisedOffersView(personalisedOffers.subList(0, AccorConstant.PERSONALISED_OFFERS_SIZE));
					} else {
						setUpPersonalisedOffersView(personalisedOffers);
					}

				}
		});

	}

	private void setOffersItems(PersonalisedOffersRequest request) {
		// Sections other than these three are ignored; with no history loaded, all three lists are
		// sent empty.
		List<String> restaurants = new ArrayList<>();
		List<String> bars = new ArrayList<>();
		List<String> hotels = new ArrayList<>();

		if (historyList != null) {
			for (History history : historyList) {
				if (history.getSection().equals(AccorItem.RESTAURANTS.toString())) {
					restaurants.add(history.getId());
				} else if (history.getSection().equals(AccorItem.BARS.toString())) {
					bars.add(history.getId());
				} else if (history.getSection().equals(AccorItem.HOTELS.toString())) {
					hotels.add(history.getId());
				}
			}
		}

		request.setRestaurantIds(restaurants);
		request.setBarIds(bars);
		request.setHotelIds(hotels);

	}

	private void setUpPersonalisedOffersView(List<PersonalisedOffer> dataList){
		// Does nothing if the fragment is detached or the list is empty, leaving any pager content
		// from an earlier fetch in place.
		if ((getActivity() != null) && (dataList != null) && (dataList.size() > 0)){
			ViewPager mPager = (ViewPager) thisView.findViewById(R.id.main_offer_pager);
			// A new adapter replaces the pager's previous pages, and the pager returns to the
			// first one.
			PersonalisedOffersAdapter mAdapter = new PersonalisedOffersAdapter(getActivity().getFragmentManager(), dataList);
			mPager.setAdapter(mAdapter);
			mPager.setCurrentItem(0);
		}

	}

	private void setUpHistoryView(){

		// Non-empty history shows the recently viewed strip; null or empty history shows the login
		// or benefits panel.
		historyList = historyManager.getAllHistory();

		if ((historyList != null) && (historyList.size() > 0)){
			setUpRecentlyViewed(historyList);
		} else {
			setUpLoginView();
		}

	}

	private void setUpLoginView(){
		MemberManager manager = MemberManager.getInstance(getActivity());
		FrameLayout main_no_history_layout = (FrameLayout) thisView.findViewById(R.id.main_no_history_layout);
		// The no-history panel swaps places with the history layout; what it shows depends on
		// sign-in state.
		thisView.findViewById(R.id.main_no_history_layout).setVisibility(View.VISIBLE);
		thisView.findViewById(R.id.main_history_layout).setVisibility(View.GONE);

		TextView login_button = (TextView) thisView.findViewById(R.id.main_login_button);
		final NetworkImageView main_no_history_image = (NetworkImageView) thisView.findViewById(R.id.main_no_history_image_view);


		if (!manager.isLoginUser()){
			// A member who signed out left the panel as members see it.
			login_button.setVisibility(View.VISIBLE);
			((TextView) thisView.findViewById(R.id.main_no_history_image_title)).setText(R.string.HOME_MEMBERLOGIN_TITLE_DEFAULT);
			// Only the image comes from the about content; the callback checks the activity
			// because the fragment may have detached while the request ran.
			BasicAccorApiProvider.getAbout(getActivity(), LanguageManager.getInstance(getActivity()).getISOLanguageCode(),
					new ResponseHandlerInterface.Callback<ContentResponse>() {
						@Override
						public void run(ContentResponse responseData) {
							if (getActivity() != null) {
								ImageProvider.loadNetworkImage(getActivity(), responseData.getImageUrl(), main_no_history_image);
							}
						}
					});

			// Tapping the panel opens member login through the main activity's drawer; nothing
			// happens under another activity or when there is no drawer manager.
			main_no_history_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (getActivity() instanceof MainActivity) {
						final MainActivity activity = (MainActivity) getActivity();
						final NavigationDrawerManager manager = activity.getDrawerManager();
						if (manager != null) {
							manager.selectMemberLogin();
						}
					}
				}
			});
		}
		else
		{
			// Signed-in members see the benefits content image instead, and the panel opens the
			// benefits screen.
			login_button.setVisibility(View.GONE);
			BasicAccorApiProvider.getMemberBenefits(getActivity(), LanguageManager.getInstance(getActivity()).getISOLanguageCode(),
					new ResponseHandlerInterface.Callback<ContentResponse>() {
						@Override
						public void run(ContentResponse responseData) {
							if (getActivity() != null) {
								ImageProvider.loadNetworkImage(getActivity(), responseData.getImageUrl(), main_no_history_image);
							}
						}
					});

			main_no_history_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (getActivity() instanceof MainActivity) {
						final MainActivity activity = (MainActivity) getActivity();
						final NavigationDrawerManager manager = activity.getDrawerManager();
						if (manager != null) {
							manager.selectMemberBenefits();
						}
					}
				}
			});

			TextView main_no_history_image_title = (TextView) thisView.findViewById(R.id.main_no_history_image_title);
			main_no_history_image_title.setText(getActivity().getResources().getString(R.string.MENU_MY_BENEFITS_CELL));
		}
	}

	private void setUpRecentlyViewed(List<History> historyList){
		thisView.findViewById(R.id.main_no_history_layout).setVisibility(View.GONE);
		thisView.findViewById(R.id.main_history_layout).setVisibility(View.VISIBLE);

		LinearLayout layout = (LinearLayout) thisView.findViewById(R.id.main_history_image_scroll_view);
		// Cleared first because this runs on every resume; otherwise the same items would be added
		// again.
		layout.removeAllViews();

		for (final History history : historyList) {
			final View childView = getActivity().getLayoutInflater().inflate(
					R.layout.item_main_history, null);
			final NetworkImageView imageView = (NetworkImageView) childView.findViewById(R.id.main_history_image_view);
			final TextView textView = (TextView) childView.findViewById(R.id.main_history_text_view);

			// Sets the section's default small image before the network image is requested into
			// the same view.
			AccorScreenManager.getInstance().setDefaultSamllImage(imageView, AccorItem.parseMenuItem(history.getSection()));

			textView.setMaxLines(1);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageProvider.loadNetworkImage(getActivity(), history.getImageUrl(), imageView);
			// The hotel-name field is used as the caption whatever the section.
			textView.setText(history.getHotelName());

			layout.addView(childView);

			// A tap opens the details screen built from this history record.
			childView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AccorScreenManager.getInstance()
							.startSingleDetailsActivityFromHistory(getActivity(), history);
				}
			});
		}
	}


	private void setUpListMenuView(){

		ListView listView = (ListView) thisView.findViewById(R.id.main_list_view);
		// AccorItem.parseMenuItem maps each position in the home_menu array to an item, so the
		// array order must match that mapping; any other item does nothing on tap.
		String[] menu = getActivity().getResources().getStringArray(R.array.home_menu);
		List<String> menuList = Arrays.asList(menu);

		MainHomeAdapter adapter = new MainHomeAdapter(getActivity(), R.layout.item_list_home, menuList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				switch (AccorItem.parseMenuItem(position)) {
				case RESTAURANTS:
					AccorScreenManager.getInstance().startListResultsActivity(getActivity(),
							AccorItem.RESTAURANTS);
					break;
				case BARS:
					AccorScreenManager.getInstance().startListResultsActivity(getActivity(),
							AccorItem.BARS);
					break;
				case HOTELS:
					AccorScreenManager.getInstance().startListResultsActivity(getActivity(),
							AccorItem.HOTELS);
					break;
				case OFFERS:
					AccorScreenManager.getInstance().startListResultsActivity(getActivity(),
							AccorItem.OFFERS);
					break;
				default:
					break;
				}

			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.main, menu);
		// Takes the first menu item as the GPS item, so it must come first in R.menu.main. Only
		// the highlighted icon is set here; otherwise the icon from the menu resource stays.
		gpsMenuItem = menu.getItem(0);
		if (locationManager.getIsGPSHighlighted()) {
			gpsMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_gps_action_bar_highlighted));
		}

	}
}
