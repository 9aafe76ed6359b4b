/*
 * Binds each favourite to a row and keeps the delete-mode ticks as a set of row positions.
 * selectView and removeSelection change that set and redraw the list, and removeSelectedItems uses
 * it to delete from the store and the adapter before clearing it.
 */
package com.dorvelor.plus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorvelor.plus.R;
import com.dorvelor.plus.api.provider.ImageProvider;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.model.LocalFavourite;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorScreenManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourites list. Rows checked in the delete mode show a tick, and removing them deletes
 * those favourites.
 */
public class FavouritesAdapter extends ArrayAdapter<LocalFavourite> {

	private final Activity mActivity;
	private final int resourceId;
	private final List<LocalFavourite> favourites;
	/**
	 * Holds positions, not favourites: they index the list as it stands, so they only hold good
	 * until rows are removed.
	 */
	private final Set<Integer> selected = new HashSet<Integer>();

	public FavouritesAdapter(Activity activity, int resourceId, List<LocalFavourite> favourites) {
		super(activity, resourceId, favourites);
		this.mActivity = activity;
		this.resourceId = resourceId;
		this.favourites = favourites;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: mActivity.getLayoutInflater().inflate(resourceId, parent, false);
		LocalFavourite favourite = getItem(position);

		NetworkImageView image = (NetworkImageView) view.findViewById(R.id.favourites_image_view);
		AccorScreenManager.getInstance().setDefaultSamllImage(image, AccorItem.parseMenuItem(favourite.getSection()));
		ImageProvider.loadNetworkImage(mActivity, favourite.getImageUrl(), image);
		((TextView) view.findViewById(R.id.favourites_name_tv)).setText(favourite.getName());
		((TextView) view.findViewById(R.id.favourites_name_hotel_tv)).setText(favourite.getHotelName());
		// Set both ways, since a recycled row may still carry another position's tick.
		view.findViewById(R.id.favourites_selector).setVisibility(isPositionChecked(position) ? View.VISIBLE : View.GONE);
		return view;
	}

	public void selectView(int position, boolean checked) {
		if (checked) {
			// Adding a position twice leaves one entry; the redraw that follows shows or hides the
			// tick.
			selected.add(position);
		} else {
			selected.remove(position);
		}
		notifyDataSetChanged();
	}

	public boolean isPositionChecked(int position) {
		return selected.contains(position);
	}

	public void removeSelection() {
		selected.clear();
		notifyDataSetChanged();
	}

	/**
	 * Deletes the checked favourites and returns those left, in the list's order.
	 */
	public List<LocalFavourite> removeSelectedItems() {
		List<LocalFavourite> removed = new ArrayList<LocalFavourite>();
		// Favourites are gathered first and removed afterwards, because removing by position
		// inside the loop would shift the later positions. With ticks on 1 and 3 of [A, B, C, D],
		// this removes B and D and leaves [A, C].
		for (int position : selected) {
			removed.add(favourites.get(position));
		}
		for (LocalFavourite favourite : removed) {
			FavouritesManager.getInstance(mActivity).deleteFavourite(favourite.getId());
			remove(favourite);
		}
		// Clears the positions, which no longer match the shortened list.
		removeSelection();
		return favourites;
	}
}
