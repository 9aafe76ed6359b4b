package com.dorvelor.plus.api;

import android.content.Context;

import com.dorvelor.plus.api.helper.BitmapLruCache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * this class initialise the Requestqueue
 * and return sub api as per user's demand
 * 
 *
 */
public class ApiFactory {
	/**
	 * Shared by every sub API and by the image loader. It is created once per process and never
	 * replaced.
	 */
	private static RequestQueue mQueue = null;
	private final String mAccorApiUrl;
	private static ImageLoader mImageLoader = null;

	
	private static ApiFactory apiFactory = null;

	
	// Get the instance of ApiFactory Class
	public static ApiFactory getInstance(Context context) {
		// Only the first caller's context reaches the constructor; contexts passed on later calls
		// are ignored.
		if (apiFactory == null) {
			apiFactory = new ApiFactory(context);
		}

		return apiFactory;
	}

	// Initialise Requestqueue object and set Base url
	private ApiFactory(Context context) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		// Every sub API below receives this same base URL and the same queue. The
		// dorvelor.api.url setting points it at another server.
		mAccorApiUrl = System.getProperty("dorvelor.api.url", "https://api.example/service.svc/main/");
	}

	/**
	 * return RestaurantsApi object
	 */
	public RestaurantsApi getRestaurantsApi() {
		return RestaurantsApi.getInstance(mQueue, mAccorApiUrl);
	}

	/**
	 * Return object of BarsApi Class
	 * 
	 */
	public BarsApi getBarsApi() {
		return BarsApi.getInstance(mQueue, mAccorApiUrl);
	}

	
	/** Return object of HotelsApi Class*/
	public HotelsApi getHotelsApi() {
		return HotelsApi.getInstance(mQueue, mAccorApiUrl);
	}

	
	/** Return object of OffersApi Class */
	public OffersApi getOffersApi() {
		return OffersApi.getInstance(mQueue, mAccorApiUrl);
	}

	/** Return object of MemberApi Class */
	public MemberApi getMemberApi() {
		return MemberApi.getInstance(mQueue, mAccorApiUrl);
	}

	
	
	public BasicAccorApi getBasicAccorApi() {
		return BasicAccorApi.getInstance(mQueue, mAccorApiUrl);
	}
	
	/***
	 * get ImageLoader
	 */
	public ImageLoader getImageLoader(Context context) {
		// The context is only read on the first call; later calls return the existing loader
		// unchanged.
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(mQueue, new BitmapLruCache(context));
		}
		return mImageLoader;
	}
	
	

}
