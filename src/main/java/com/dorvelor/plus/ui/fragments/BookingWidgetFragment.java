/*
 * getInstance stores the URL in the arguments, and onCreateView reads it back to build a web view
 * that runs JavaScript and loads the page.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvelor.plus.constant.AccorConstant;

/**
 * The booking page of a restaurant or an offer, in a web view that keeps the pages it opens.
 */
public class BookingWidgetFragment extends Fragment {

	/**
	 * Arguments, unlike fields, are kept when Android recreates the fragment through its
	 * no-argument constructor.
	 */
	public static BookingWidgetFragment getInstance(String url) {
		BookingWidgetFragment fragment = new BookingWidgetFragment();
		Bundle args = new Bundle();
		args.putString(AccorConstant.WEBVIEW_URL_KEY, url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		// With a default WebViewClient, links load inside this view instead of opening another
		// app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getArguments().getString(AccorConstant.WEBVIEW_URL_KEY));
		return webView;
	}
}
