/*
 * Loads a remote image into a Volley NetworkImageView with the shared image loader from
 * ApiFactory.
 */
package com.dorvelor.plus.api.provider;

import android.app.Activity;

import com.dorvelor.plus.api.ApiFactory;
import com.android.volley.toolbox.NetworkImageView;

public class ImageProvider {
    /**
     * Load image from server
     * @param activity
     * @param url
     * @param destinationImageView
     */
    public static void loadNetworkImage(Activity activity, String url, NetworkImageView destinationImageView) {
        // A null view is skipped without error, and the activity serves as the context for both
        // the factory and the image loader.
        if (destinationImageView != null)
            destinationImageView.setImageUrl(url, ApiFactory.getInstance(activity).getImageLoader(activity));
    }
}
