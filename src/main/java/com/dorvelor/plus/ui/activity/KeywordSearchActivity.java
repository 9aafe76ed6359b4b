/*
 * Runs a keyword search over offers for one section and lists the matches. Typing more than two
 * characters or submitting a non-empty query sends a request; clearing the field brings back the
 * placeholder text. Each request records its query in lastQuery, and a response is applied only if
 * its query still matches, so late answers to earlier keystrokes never replace newer results. Only
 * submitted searches show a toast when nothing is found.
 */
package com.dorvelor.plus.ui.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.adapter.KeywordSearchAdapter;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.offer.GetOffersRequest;
import com.dorvelor.plus.api.model.offer.GetOffersResponse;
import com.dorvelor.plus.api.provider.OffersApiProvider;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.utility.AccorMessageManager;
import com.dorvelor.plus.utility.Track;

public class KeywordSearchActivity extends Activity {

	private TextView preTextView;
	/**
	 * Typing searches only above this length: "ab" sends nothing, "abc" sends a request.
	 */
	private static final int SEARCH_MINIMUM_LENGTH = 2;
	private static final int SEARCH_QUERY_ZERO = 0;
	/**
	 * Stays empty when the intent carries no section; the request is built with it either way.
	 */
	private String section = "";
	/** The query whose answer is shown; answers to any other, or after clearing, are dropped. */
	private String lastQuery;

	private ListView resultListView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sarch_result);
		setUpView();

		Bundle bundle = this.getIntent().getExtras();

		if (bundle.containsKey(AccorConstant.KEYWORD_SECTION)) {
			section = bundle.getString(AccorConstant.KEYWORD_SECTION);
		}
	}

	private void setUpView() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);

		resultListView = (ListView) findViewById(R.id.keyword_list_view);

		preTextView = (TextView) findViewById(R.id.keyword_text_tv);
		preTextView.setTextColor(getResources().getColor(R.color.accor_mid_grey));
		// The first placeholder line is shown in bold and the second below it in plain text.
		preTextView.setText(Html.fromHtml("<b>" + getString(R.string.SEARCH_PLACEHOLDER_L1) + "</b><br></br>"
				+ getString(R.string.SEARCH_PLACEHOLDER_L2)));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.search, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		final SearchView searchView = (SearchView) menu.findItem(R.id.search_action_search).getActionView();
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		// Opens the search field already expanded, so the user can type straight away.
		searchView.setIconified(false);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			
			@Override
			public boolean onQueryTextSubmit(String query) {
				
				if(query.length() > SEARCH_QUERY_ZERO){
					InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);					
					getKeywordSearch(query, true);
				}
				// Returning false leaves the SearchView to run its own default handling as well.
				return false;
			}
			
			@Override
			public boolean onQueryTextChange(String newText) {
				
				if (newText.length() > SEARCH_MINIMUM_LENGTH) {					
					getKeywordSearch(newText, false);
				} else if (newText.length() == SEARCH_QUERY_ZERO) {
					lastQuery = null;
					preTextView.setVisibility(View.VISIBLE);
					resultListView.setVisibility(View.GONE);
				}
				return false;
			}
		});
		
		return super.onCreateOptionsMenu(menu);
	}

	private void getKeywordSearch(final String query, final boolean showError) {
		// Set before the request goes out: if "abc" is answered after "abcd" was typed, "abc" no
		// longer equals lastQuery and that answer is ignored.
		lastQuery = query;

		// Every request is tracked, including each keystroke past two characters.
		Track.TrackEvent(this, getResources().getString(
				R.string.ga_view_search),
				getResources().getString(R.string.ga_action_search_all),
				query, 0L);

		// Asks only for the first page, with a page size of 30, for the current section.
		GetOffersRequest request = new GetOffersRequest.GetOffersRequestBuilder(
				section).pageSize(30)
				.pageIndex(0).query(query)
				.build();

		final Activity activity = this;
		OffersApiProvider.searchByKeyword(this, request,
				new ResponseHandlerInterface.Callback<GetOffersResponse>() {

					@Override
					public void run(GetOffersResponse response) {
						if (!query.equals(lastQuery)) {
							return;
						}
						// A not-found status while typing is silent and keeps the previous results
						// on screen.
						if (response.getStatus().getId() == AccorConstant.STATUS_KEYWORD_SEARCH_NOT_FOUND) {
							
							if(showError){
								AccorMessageManager.showToastMessage(activity, response
										.getStatus().getDescription());
							}
							
						} else {

							// A null list leaves both the placeholder and the old results
							// unchanged.
							if (response.getReferenceObjects() != null) {								
								
								preTextView.setVisibility(View.GONE);						
								KeywordSearchAdapter adapter = new KeywordSearchAdapter(activity, response.getReferenceObjects());								
								resultListView.setAdapter(adapter);								
								resultListView.setVisibility(View.VISIBLE);
							}
						}
					}
				});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home closes the screen; the call still falls through to the superclass.
		case android.R.id.home:
			finish();
			break;
		}
	    return super.onOptionsItemSelected(item);
	}
	

}
