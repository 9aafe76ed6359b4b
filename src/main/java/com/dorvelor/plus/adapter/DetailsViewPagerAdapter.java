/*
 * Builds the details pager's pages: the base adapter asks for a page by position and gets a new
 * DetailsFragment for the id at that position, and every page shares the same menu item.
 */
package com.dorvelor.plus.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import com.dorvelor.plus.ui.fragments.DetailsFragment;
import com.dorvelor.plus.utility.AccorItem;

import java.util.List;

/**
 * One details page for each id of the results, in their order.
 */
public class DetailsViewPagerAdapter extends AppFragmentPagerAdapter {

	private final List<String> idList;
	private final AccorItem menu;

	public DetailsViewPagerAdapter(FragmentManager fragmentManager, List<String> idList, AccorItem menu) {
		super(fragmentManager);
		this.idList = idList;
		this.menu = menu;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is made on each call, so position must be below getCount.
		return DetailsFragment.newInstance(menu, idList.get(position));
	}

	@Override
	public int getCount() {
		return idList.size();
	}
}
