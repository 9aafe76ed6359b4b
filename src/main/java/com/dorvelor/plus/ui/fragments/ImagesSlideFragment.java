/*
 * Builds one slide showing a single network image. newInstance stores the URL and size in the
 * argument bundle, and onCreateView reads them back to load the image into a layout it creates in
 * code. If either key is missing, it returns the empty layout.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvelor.plus.api.provider.ImageProvider;
import com.android.volley.toolbox.NetworkImageView;

public class ImagesSlideFragment extends Fragment {

	private static final String URL_KEY = "url_key";
	private static final String SIZE_KEY = "size_key";

	public static ImagesSlideFragment newInstance(String image_url,
			int image_size) {
		ImagesSlideFragment imagesSlideFragment = new ImagesSlideFragment();
		Bundle args = new Bundle();
		args.putString(URL_KEY, image_url);
		args.putInt(SIZE_KEY, image_size);
		imagesSlideFragment.setArguments(args);
		return imagesSlideFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (args.containsKey(URL_KEY) && args.containsKey(SIZE_KEY)) {
			final int image_size = args.getInt(SIZE_KEY);
			String image_url = args.getString(URL_KEY);

			NetworkImageView imageView = new NetworkImageView(getActivity());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Values of 2 or more add 50 pixels of right padding; at 1 or less the image fills its
			// width edge to edge.
			if (image_size > 1) {
				imageView.setPadding(0, 0, 50, 0);
			}
			ImageProvider.loadNetworkImage(getActivity(), image_url, imageView);
			ll.addView(imageView);
		}
		return ll;
	}
}
