/*
 * Turns each personalised offer into a slide fragment. The base adapter asks for slides by
 * position, and the offer's history record decides which factory builds each one.
 */
package com.dorvelor.plus.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import com.dorvelor.plus.api.model.offer.PersonalisedOffer;
import com.dorvelor.plus.ui.fragments.OffersImageFragment;

import java.util.List;

/**
 * The home screen's offer slides. An offer taken from the history opens its stored details.
 */
public class PersonalisedOffersAdapter extends AppFragmentPagerAdapter {

	private final List<PersonalisedOffer> offers;

	public PersonalisedOffersAdapter(FragmentManager fragmentManager, List<PersonalisedOffer> offers) {
		super(fragmentManager);
		this.offers = offers;
	}

	@Override
	public Fragment getItem(int position) {
		PersonalisedOffer offer = offers.get(position);
		// getHistoryOffer() is the only test here; no other field of the offer affects which
		// fragment is made.
		return offer.getHistoryOffer() != null ? OffersImageFragment.newInstanceForHistory(offer)
				: OffersImageFragment.newInstance(offer);
	}

	@Override
	public int getCount() {
		return offers.size();
	}
}
