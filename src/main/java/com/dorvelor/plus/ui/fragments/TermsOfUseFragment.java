/*
 * Shows the terms of use in a WebView: content is fetched for the app's ISO language code, each
 * pixel font size is rewritten to 16px grey text, and the HTML is loaded. A screen view is tracked
 * on every start.
 */
package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.model.basic.ContentResponse;
import com.dorvelor.plus.api.provider.BasicAccorApiProvider;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.Track;

public class TermsOfUseFragment extends Fragment {
    private View thisView;

    @Override
    public void onStart() {
        super.onStart();
        Track.TrackView(getActivity(), getString(R.string.ga_view_terms));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.fragment_webview, container, false);
        setHasOptionsMenu(true);
        setupView();
        return thisView;
    }
    
    private void setupView() {
        BasicAccorApiProvider.getTermsOfUse(getActivity(), LanguageManager.getInstance(getActivity()).getISOLanguageCode(),
                new ResponseHandlerInterface.Callback<ContentResponse>() {
            @Override
            public void run(ContentResponse response) {
                WebView webview = (WebView) thisView.findViewById(R.id.terms);
                // Empty content leaves the WebView blank.
                if(!response.getContent().isEmpty()) {
                    // Example: "font-size:12px;" becomes "font-size: 16px; color: #7C7C7C;"; since
                    // .+ is greedy, one match runs to the last "px;" on its line.
                    String contentText = response.getContent().replaceAll("font-size:.+px;", "font-size: 16px; color: #7C7C7C;");
                    // With a null base URL the page loads against about:blank, so relative links
                    // have no base.
                    webview.loadDataWithBaseURL(null, contentText, "text/html", "utf-8", null);
                }
            } });
    }
}
