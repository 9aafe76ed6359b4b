/*
 * Shows detail pages from one of three sources chosen by the intent extras: a swipeable pager over
 * a list of ids, a single history entry, or a single favourite. The pager path is checked first;
 * the other two hide the pager, show the single container and place one DetailsFragment in it.
 * Each path settles the section, and that section then picks the activity title.
 */
package com.dorvelor.plus.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvelor.plus.R;
import com.dorvelor.plus.adapter.DetailsViewPagerAdapter;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.model.History;
import com.dorvelor.plus.model.LocalFavourite;
import com.dorvelor.plus.ui.fragments.DetailsFragment;
import com.dorvelor.plus.utility.AccorItem;

import java.util.List;

public class DetailsActivity extends FragmentActivity {
	
	/**
	 * Ids of the pager pages; filled only on the pager path and passed to the adapter together
	 * with the section.
	 */
	private List<String> idList;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_details);
		getActionBar().setDisplayHomeAsUpEnabled(true);		

		// Get data from Bundle
		Bundle bundle = this.getIntent().getExtras();
		
		// Fallback section when no branch matches, so the title then becomes the restaurant detail
		// title.
		AccorItem menuItem = AccorItem.RESTAURANTS;
		
		if(bundle.containsKey(AccorConstant.OBJECT_KEY)){
			
			menuItem = AccorItem.parseMenuItem(bundle.getInt(AccorConstant.OBJECT_KEY));
			idList = bundle.getStringArrayList(AccorConstant.DETAILS_LIST_KEY);
			
			// Instantiate a ViewPager and a PagerAdapter.
			ViewPager mPager = (ViewPager) findViewById(R.id.details_fragment_pager);
			DetailsViewPagerAdapter mAdapter = new DetailsViewPagerAdapter(getFragmentManager(), idList, menuItem);
			mPager.setAdapter(mAdapter);
			// Opens on the page at the passed index; getInt returns 0 when that key is absent, so
			// the first page shows.
			mPager.setCurrentItem(bundle.getInt(AccorConstant.DETAILS_ID_INDEX_KEY));						
		
		} else if(bundle.containsKey(AccorConstant.DETAILS_HISTORY)){
						
			// The layout holds both containers, so each single-item path swaps which one is
			// visible before adding its fragment.
			findViewById(R.id.details_fragment_pager).setVisibility(View.GONE);			
			findViewById(R.id.details_main_container).setVisibility(View.VISIBLE);
			
			History history = bundle.getParcelable(AccorConstant.DETAILS_HISTORY);
			menuItem = AccorItem.parseMenuItem(history.getSection());
			
			DetailsFragment fragment = DetailsFragment.newInstanceForHistory(history);
			// The whole intent bundle becomes the fragment's arguments after the factory call.
			fragment.setArguments(bundle);
			getFragmentManager().beginTransaction().replace(R.id.details_main_container, fragment).commit();
		}	else if(bundle.containsKey(AccorConstant.DETAILS_FAVOURITES)){
			
			findViewById(R.id.details_fragment_pager).setVisibility(View.GONE);
			findViewById(R.id.details_main_container).setVisibility(View.VISIBLE);
			
			LocalFavourite favourite = bundle.getParcelable(AccorConstant.DETAILS_FAVOURITES);
			menuItem = AccorItem.parseMenuItem(favourite.getSection());
			
			DetailsFragment fragment = DetailsFragment.newInstanceForFavourite(favourite);
			fragment.setArguments(bundle);
			getFragmentManager().beginTransaction().replace(R.id.details_main_container, fragment).commit();
		}

		setDetailsTitle(menuItem);	
	}
		
	/**
	 * Sets the activity title matching the given item.
	 * @param item
	 */
	private void setDetailsTitle(AccorItem item){
		
		// The starting value doubles as the fallback: any section outside the four cases keeps the
		// restaurant title.
		int textViewId = R.string.TITLES_RESTAURANT_DETAIL;
		
		switch (item) {
		case HOTELS:
			textViewId = R.string.TITLES_HOTEL_DETAIL;
			break;
		case RESTAURANTS:
			textViewId = R.string.TITLES_RESTAURANT_DETAIL;
			break;
		case OFFERS:
			textViewId = R.string.TITLES_OFFER_DETAIL;
			break;
		case BARS:
			textViewId = R.string.TITLES_BAR_DETAIL;
			break;
		default:
			//nothing
		}
		
		setTitle(textViewId);
	}
}
