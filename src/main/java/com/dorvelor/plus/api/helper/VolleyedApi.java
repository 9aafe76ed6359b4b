package com.dorvelor.plus.api.helper;

import android.net.Uri;

import com.android.volley.RequestQueue;

/**
 * Abstraction for functionality required by a Repository in order to communicate with the plus API
 * via Volley.
 */
public class VolleyedApi {

	private final RequestQueue mQueue;
	private final String baseUrl;

    /**
     * Constructor
     *
     * @param queue the Volley request queue
     * @param baseUrl the base URL of the relevant API
     */
    public VolleyedApi(RequestQueue queue, String baseUrl) {
        mQueue = queue;
        this.baseUrl = baseUrl;
    }

    /**
     * Get the base URL of the applicable net service.
     *
     * @return the base URL for the net service
     */
    protected String getBaseUrl() { return baseUrl; }

    /**
     * Get the volley request queue.
     */
    protected RequestQueue getQueue() { return mQueue; }

    /**
     * Each call parses baseUrl afresh, so callers can change the builder freely.
     */
    protected Uri.Builder getUrlBuilder() {
        return  Uri.parse(baseUrl).buildUpon();
    }

    /**
     * The suffix is appended without further encoding, so it must already be encoded; it may hold
     * several segments separated by slashes.
     */
    protected Uri.Builder getBaseBuilder(String suffix) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        builder.appendEncodedPath(suffix);
        return builder;
    }
}
