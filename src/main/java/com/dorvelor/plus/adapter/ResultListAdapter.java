/*
 * Binds a mixed list of restaurants, hotels, bars and offers to list rows, and lets the user
 * toggle each item as a favourite or open its booking screen. getView inflates or reuses a row and
 * looks up that row's child views into shared fields. It then shows the saved-favourite state from
 * FavouritesManager and hands the item to the set* method for its runtime type. Those methods fill
 * the fields and attach click listeners. A listener either deletes an existing favourite or,
 * through saveFavourite, fetches the item's detail from the matching API provider and stores it.
 * Because the view fields always point at the row bound most recently, each set* call must follow
 * initializingViewcomponents for the same row.
 */
package com.dorvelor.plus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.bar.Bar;
import com.dorvelor.plus.api.model.bar.GetBarsResponse;
import com.dorvelor.plus.api.model.favourites.Favourite;
import com.dorvelor.plus.api.model.hotel.BaseObject;
import com.dorvelor.plus.api.model.hotel.GetHotelsResponse;
import com.dorvelor.plus.api.model.hotel.Hotel;
import com.dorvelor.plus.api.model.offer.GetOffersResponse;
import com.dorvelor.plus.api.model.offer.Offer;
import com.dorvelor.plus.api.model.offer.ReferenceObject;
import com.dorvelor.plus.api.model.restaurant.GetRestaurantsResponse;
import com.dorvelor.plus.api.model.restaurant.Restaurant;
import com.dorvelor.plus.api.provider.BarsApiProvider;
import com.dorvelor.plus.api.provider.HotelsApiProvider;
import com.dorvelor.plus.api.provider.ImageProvider;
import com.dorvelor.plus.api.provider.OffersApiProvider;
import com.dorvelor.plus.api.provider.RestaurantsApiProvider;
import com.dorvelor.plus.db.DBConstants;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.dorvelor.plus.utility.AccorMessageManager;
import com.dorvelor.plus.utility.AccorScreenManager;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.Track;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class ResultListAdapter extends BaseAdapter {

	private final Activity mActivity;
	private final int resourceId;
	private List<? extends BaseObject> list;

	/**
	 * Child views of the row bound most recently; every getView call overwrites them, and
	 * setFavouriteImage later writes to whichever row they point at then.
	 */
	private NetworkImageView main_image_view;
	private NetworkImageView hotel_image_view;
	private TextView title_view;
	private TextView detail_title_view;
	private TextView distance_view;
	private ImageView favourite_image_view;
	private Button booking_button;

	private FavouritesManager favouritesManager;
	private AccorLocationManager locationManager;
	/**
	 * Type of the whole screen's list; saveFavourite uses it, not the clicked row's type, to
	 * choose which detail API to call and to label the stored reference.
	 */
	private AccorItem thisMenu;
	/**
	 * Set by each set* method to the type of the row being bound; each click handler keeps the
	 * type of its own row.
	 */
	private String menuItem;


	public ResultListAdapter(Activity activity, int resourceId,
			List<? extends BaseObject> list, AccorItem accorItem) {
		this.mActivity = activity;
		this.resourceId = resourceId;
		// The list is kept by reference, so later changes by the caller show up on the next bind.
		this.list = list;
		this.thisMenu = accorItem;
		favouritesManager = FavouritesManager.getInstance(mActivity);
		locationManager = AccorLocationManager.getInstance();
	}

	public void setList(List<? extends BaseObject> list) {
		// Only swaps the data source; the caller has to call notifyDataSetChanged for the list
		// view to redraw with it.
		this.list = list;
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id does not follow its item when the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public int getCount() {
		// The list must be non-null here, since its size is read directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflate only when there is no recycled row; a reused row still carries the text,
		// visibility and listeners of what it showed before, which the steps below overwrite.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(resourceId, parent, false);
		}

		initializingViewcomponents(view, position);

		// An item of any other BaseObject subclass gets the reset visibilities and favourite icon
		// but keeps the recycled row's text and listeners.
		if ((list != null && list.size() > 0)) {
			Object item = list.get(position);
			if (item instanceof Restaurant) {
				setRestaurants((Restaurant) item);
			} else if (item instanceof Hotel) {
				setHotels((Hotel) item);
			} else if (item instanceof Bar) {
				setBars((Bar) item);
			} else if (item instanceof Offer) {
				setOffers((Offer) item);
			}
		}
		return view;
	}

	private void initializingViewcomponents(View view, int position) {

		main_image_view = (NetworkImageView) view
				.findViewById(R.id.result_main_image_view);
		hotel_image_view = (NetworkImageView) view
				.findViewById(R.id.result_hotel_image_view);
		title_view = (TextView) view.findViewById(R.id.result_name_text_view);
		detail_title_view = (TextView) view
				.findViewById(R.id.result_name_detail_text_view);
		distance_view = (TextView) view
				.findViewById(R.id.result_distance_text_view);
		favourite_image_view = (ImageView) view
				.findViewById(R.id.result_add_favourite_image_view);
		booking_button = (Button) view.findViewById(R.id.result_booking_button);
		// A recycled row may come from another kind of item, which hid some of these lines.
		title_view.setVisibility(View.VISIBLE);
		hotel_image_view.setVisibility(View.VISIBLE);
		distance_view.setVisibility(View.VISIBLE);
		// The icon is read from the database on every bind, so after notifyDataSetChanged each
		// visible row reflects the current favourites.
		setFavouriteImage(favouritesManager.isExistFavourite(list
				.get(position).getId()));
	}

	/**
	 * Fetch the item's details and store it as a favourite, up to 50 favourites
	 * 
	 * @param id
	 */
	private void saveFavourite(String id) {
		// At or above the limit nothing is fetched or stored; a toast tells the user instead.
		if (favouritesManager.getCounts() < DBConstants.FAVOURITES_LIMIT_NUMBER) {
			// The description starts empty and is filled in by the fetch callback with the item's
			// name, or the title for offers, before saving.
			ReferenceObject referenceObject = new ReferenceObject(id,
					thisMenu.toString(), "");
			// The second argument is the current time as decimal milliseconds since the epoch,
			// turned into a string.
			final Favourite favourite = new Favourite(true,
					Long.toString(System.currentTimeMillis()), referenceObject);

			// Any other menu value falls to default, so nothing is fetched or saved and the icon
			// is left unchanged.
			switch (thisMenu) {
			case RESTAURANTS:
				getRestaurant(favourite, id);
				break;
			case BARS:
				getBar(favourite, id);
				break;
			case HOTELS:
				getHotel(favourite, id);
				break;
			case OFFERS:
				getOffer(favourite, id);
				break;
			default:
				break;
			}
		} else {
			AccorMessageManager.showToastMessage(mActivity,
					R.string.FAVOURITES_ERROR_MAX_LIMIT_MESSAGE);
		}
	}

	private void getRestaurant(final Favourite favourite, String id) {
		// Requests the detail in the current ISO language. The callback saves only when the
		// response holds a restaurant; otherwise nothing is stored and the icon is not set.
		RestaurantsApiProvider.getRestaurantDetail(mActivity, id,LanguageManager.getInstance(mActivity).getISOLanguageCode(),
				new ResponseHandlerInterface.Callback<GetRestaurantsResponse>() {

					@Override
					public void run(GetRestaurantsResponse response) {
						if (response.getRestaurant() != null) {
							favourite.getReferenceObject().setDescription(
									response.getRestaurant().getName());
							favouritesManager
									.saveFavoruiteIntoDatabase(favourite,
											response.getRestaurant());
							setFavouriteImage(true);
						}
					}
				});
	}

	private void getBar(final Favourite favourite, String id) {
		// Same flow as getRestaurant, but against the bar detail API with the bar's name as
		// description.
		BarsApiProvider.getBarDetail(mActivity, id, LanguageManager.getInstance(mActivity).getISOLanguageCode(),
				new ResponseHandlerInterface.Callback<GetBarsResponse>() {

					@Override
					public void run(GetBarsResponse response) {
						if (response.getBar() != null) {
							favourite.getReferenceObject().setDescription(
									response.getBar().getName());
							favouritesManager.saveFavoruiteIntoDatabase(
									favourite, response.getBar());
							setFavouriteImage(true);
						}
					}
				});
	}

	private void getHotel(final Favourite favourite, String id) {
		// Same flow as getRestaurant, but against the hotel detail API with the hotel's name as
		// description.
		HotelsApiProvider.getHotelDetail(mActivity, id, LanguageManager.getInstance(mActivity).getISOLanguageCode(),
				new ResponseHandlerInterface.Callback<GetHotelsResponse>() {

					@Override
					public void run(GetHotelsResponse response) {
						if (response.getHotel() != null) {
							favourite.getReferenceObject().setDescription(
									response.getHotel().getName());
							favouritesManager.saveFavoruiteIntoDatabase(
									favourite, response.getHotel());
							setFavouriteImage(true);
						}
					}
				});
	}

	private void getOffer(final Favourite favourite, String id) {
		// Same flow as getRestaurant, but against the offer detail API; offers are described by
		// title rather than name.
		OffersApiProvider.getOfferDetail(mActivity, id,LanguageManager.getInstance(mActivity).getISOLanguageCode(),
				new ResponseHandlerInterface.Callback<GetOffersResponse>() {

					@Override
					public void run(GetOffersResponse response) {
						if (response.getOffer() != null) {
							favourite.getReferenceObject().setDescription(
									response.getOffer().getTitle());
							favouritesManager.saveFavoruiteIntoDatabase(
									favourite, response.getOffer());
							setFavouriteImage(true);
						}
					}
				});
	}


	/**
	 * Set the image of favourite icon
	 * 
	 * @param isAdd
	 */
	private void setFavouriteImage(boolean isAdd) {
		if (isAdd) {
			favourite_image_view
					.setImageResource(R.drawable.btn_fav_added_selector);
		} else {
			favourite_image_view
					.setImageResource(R.drawable.btn_fav_selector);
		}
		// favourite_image_view is the icon of the row bound most recently. Forcing a rebind is
		// what makes every visible row's icon re-read its state from the database.
		notifyDataSetChanged();
	}

	/**
	 * Show a restaurant row
	 * 
	 * @param item
	 */
	private void setRestaurants(final Restaurant item) {
		// The listeners capture the local copy, so each click reports this row's type even after
		// later rows overwrite the field. setBookingButtonListener reads the field itself, so the
		// field must be set before that call.
		final String menuItem = this.menuItem = AccorItem.RESTAURANTS.toString();
		main_image_view.setDefaultImageResId(R.drawable.place_holder_rest);
		ImageProvider.loadNetworkImage(mActivity, item.getThumbnailUrl(),
				main_image_view);
		title_view.setText(item.getName());
		detail_title_view.setText(item.getHotelName());
		distance_view.setText(AccorLocationManager.getInstance().getDistance(
				mActivity, item.getLatitude(), item.getLongitude()));
		// Restaurant rows show no brand logo; initializingViewcomponents makes it visible again
		// for whatever row reuses this view.
		hotel_image_view.setVisibility(View.GONE);
		// toggle favourite
		favourite_image_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isExistThenDelete both tests and removes, so one click on a saved item unsaves
				// it. The add branch tracks the event at click time, before the detail fetch has
				// answered.
				if (favouritesManager.isExistThenDelete(item.getId())) {
					setFavouriteImage(false);
					Track.TrackEvent(mActivity, menuItem, mActivity
							.getResources().getString(
									R.string.ga_action_remove_favourite), item
							.getName(), 0L);
				} else {
					saveFavourite(item.getId());
					Track.TrackEvent(mActivity, menuItem, mActivity
							.getResources().getString(
									R.string.ga_action_add_favourite), item
							.getName(), 0L);
				}
			}

		});

		// The button shows only for a non-empty URL; hiding it otherwise stops a recycled row from
		// keeping another item's button.
		if ((item.getBookingUrl() != null && !item.getBookingUrl().isEmpty())) {
			booking_button.setVisibility(View.VISIBLE);
			setBookingButtonListener(item.getBookingUrl(), item.getName());
		} else {
			booking_button.setVisibility(View.GONE);
		}
	}

	/**
	 * Show a bar row
	 * 
	 * @param item
	 */
	private void setBars(final Bar item) {
		final String menuItem = this.menuItem = AccorItem.BARS.toString();
		main_image_view.setDefaultImageResId(R.drawable.place_holder_bars);
		ImageProvider.loadNetworkImage(mActivity, item.getThumbnailUrl(),
				main_image_view);
		title_view.setText(item.getName());
		// Bar rows never offer booking, even when the reused row did.
		booking_button.setVisibility(View.GONE);
		detail_title_view.setText(item.getHotelName());
		distance_view.setText(AccorLocationManager.getInstance().getDistance(
				mActivity, item.getLatitude(), item.getLongitude()));
		// Like restaurants, bars hide the brand logo and show name, hotel name and distance.
		hotel_image_view.setVisibility(View.GONE);
		// toggle favourite
		favourite_image_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle logic matches setRestaurants: delete and untick if saved, otherwise
				// start the fetch-and-save.
				if (favouritesManager.isExistThenDelete(item.getId())) {
					setFavouriteImage(false);
					Track.TrackEvent(mActivity, menuItem, mActivity
							.getResources().getString(
									R.string.ga_action_remove_favourite), item
							.getName(), 0L);
				} else {
					saveFavourite(item.getId());
					Track.TrackEvent(mActivity, menuItem, mActivity
							.getResources().getString(
									R.string.ga_action_add_favourite), item
							.getName(), 0L);
				}
			}
		});
	}

	/**
	 * Show a hotel row
	 * 
	 * @param item
	 */
	private void setHotels(final Hotel item) {
		final String menuItem = this.menuItem = AccorItem.HOTELS.toString();
		main_image_view.setDefaultImageResId(R.drawable.place_holder_hotels);
		ImageProvider.loadNetworkImage(mActivity, item.getThumbnailUrl(),
				main_image_view);
		// Hotels are the only rows that load a brand logo into hotel_image_view.
		ImageProvider.loadNetworkImage(mActivity,
				item.getBrandFilterLogoUrl(), hotel_image_view);
		detail_title_view.setText(item.getName());
		// The hotel name goes into the detail line, so the top title is hidden for this row.
		title_view.setVisibility(View.GONE);
		booking_button.setVisibility(View.GONE);
		distance_view.setText(AccorLocationManager.getInstance().getDistance(
				mActivity, item.getLatitude(), item.getLongitude()));

		// toggle favourite
		favourite_image_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle as the other rows, tracked with the hotel's name.
				if (favouritesManager.isExistThenDelete(item.getId())) {
					setFavouriteImage(false);
					Track.TrackEvent(mActivity, menuItem, mActivity
							.getResources().getString(
									R.string.ga_action_remove_favourite), item
							.getName(), 0L);
				} else {
					saveFavourite(item.getId());
					Track.TrackEvent(mActivity, menuItem, mActivity
							.getResources().getString(
									R.string.ga_action_add_favourite), item
							.getName(), 0L);
				}
			}
		});
	}

	/**
	 * Show an offer row
	 * 
	 * @param item
	 */

	private void setOffers(final Offer item) {
		final String menuItem = this.menuItem = AccorItem.OFFERS.toString();
		main_image_view.setDefaultImageResId(R.drawable.place_holder_offer);
		ImageProvider.loadNetworkImage(mActivity, item.getImageUrl(),
				main_image_view);
		// Offers show their location name on top and their title beneath.
		title_view.setText(item.getLocationName());
		detail_title_view.setText(item.getTitle());
		hotel_image_view.setVisibility(View.GONE);
		// Offer rows show no distance; the next bind of another type makes it visible again.
		distance_view.setVisibility(View.GONE);

		// toggle favourite
		favourite_image_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Offers are labelled in tracking by title, since that is the text the row shows
				// for them.
				if (favouritesManager.isExistThenDelete(item.getId())) {
					setFavouriteImage(false);
					Track.TrackEvent(mActivity, menuItem, mActivity
							.getResources().getString(
									R.string.ga_action_remove_favourite), item
							.getTitle(), 0L);
				} else {
					saveFavourite(item.getId());
					Track.TrackEvent(mActivity, menuItem, mActivity
							.getResources().getString(
									R.string.ga_action_add_favourite), item
							.getTitle(), 0L);
				}
			}
		});

		// As for restaurants, booking appears only when the offer carries a non-empty URL, with
		// the title as tracking label.
		if ((item.getBookingUrl() != null && !item.getBookingUrl().isEmpty())) {
			booking_button.setVisibility(View.VISIBLE);
			setBookingButtonListener(item.getBookingUrl(), item.getTitle());
		} else {
			booking_button.setVisibility(View.GONE);
		}
	}

	/**
	 * booking button listener
	 * 
	 * @param url
	 * @param itemTitle
	 */
	private void setBookingButtonListener(final String url,
			final String itemTitle) {
		// The listener is attached only when the button exists and the URL is non-empty. This
		// repeats the callers' check, so a button whose URL is not set here keeps any earlier
		// listener.
		if (booking_button != null && url != null && !url.isEmpty()) {
			// Read now, right after the calling set* method assigned it, and kept in a final local
			// so later rows cannot change the label this click reports.
			final String menuItem = this.menuItem;
			booking_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Track.TrackEvent(mActivity, menuItem, mActivity
							.getResources().getString(
									R.string.ga_action_book), itemTitle,
							0L);
					// The booking flow opens as a new screen with the item's booking URL; the
					// analytics event above is sent first.
					AccorScreenManager.getInstance().startBookingFragment(
							mActivity, url);
				}
			});
		}
	}
}
