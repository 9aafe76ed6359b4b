/*
 * Shows the member benefits page. On creation it requests the benefits content for the current
 * language; when the response arrives, it loads the image and renders the HTML text. A screen view
 * is tracked every time the fragment starts.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.basic.ContentResponse;
import com.dorvelor.plus.api.provider.BasicAccorApiProvider;
import com.dorvelor.plus.api.provider.ImageProvider;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.Track;
import com.android.volley.toolbox.NetworkImageView;

public class MemberBenefitsFragment extends Fragment {

	private View thisView;
	private TextView content;
	private NetworkImageView benefitsImage;

	@Override
	public void onStart() {
		super.onStart();
		// Tracked in onStart rather than onCreateView, so returning to the fragment counts as
		// another view.
		Track.TrackView(getActivity(), getString(R.string.ga_view_benefits));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		thisView = inflater.inflate(R.layout.fragment_member_benefits, container, false);
		setHasOptionsMenu(true);

		setupView();

		return thisView;
	}

	private void setupView(){
		content = (TextView) thisView.findViewById(R.id.member_benefits);
		benefitsImage = (NetworkImageView) thisView.findViewById(R.id.member_benefits_image_view);

		//Get contents from API
		BasicAccorApiProvider.getMemberBenefits(getActivity(), LanguageManager.getInstance(getActivity()).getISOLanguageCode(),
				new ResponseHandlerInterface.Callback<ContentResponse>() {
			@Override
			public void run(ContentResponse responseData) {
				// Skips the update if the fragment detached while the request ran, since the image
				// load needs the activity.
				if (getActivity() != null) {
					ImageProvider.loadNetworkImage(getActivity(), responseData.getImageUrl(), benefitsImage);
					content.setText(Html.fromHtml(responseData.getContent()));
				}
			}
		});
	}
}
