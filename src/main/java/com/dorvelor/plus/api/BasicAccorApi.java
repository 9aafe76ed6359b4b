package com.dorvelor.plus.api;

import android.content.Context;
import android.net.Uri;

import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.helper.Requestor;
import com.dorvelor.plus.api.helper.ResponseStatus;
import com.dorvelor.plus.api.helper.VolleyedApi;
import com.dorvelor.plus.api.model.basic.ContactUsRequest;
import com.dorvelor.plus.api.model.basic.ContentResponse;
import com.dorvelor.plus.api.model.basic.LocationResponse;
import com.dorvelor.plus.api.model.favourites.FavouritesRequest;
import com.dorvelor.plus.api.model.favourites.FavouritesResponse;
import com.dorvelor.plus.api.model.maps.GeoCodeResponse;
import com.dorvelor.plus.constant.AccorConstant;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Class which has all the basic methods needed in Accor API
 * @see com.dorvelor.plus.api.helper.VolleyedApi
 */
public class BasicAccorApi extends VolleyedApi{
	
	private static BasicAccorApi basicAccorApi = null;
	
	/**
	 * Return object of BasicAccorApi Class
	 * 
	 * @param queue RequestQueue Object
	 * @param baseUrl Base URL
	 * @return BasicAccorApi object
	 */
	public static BasicAccorApi getInstance(RequestQueue queue, String baseUrl) {
		// The queue and base URL from the first call are kept; later arguments are ignored.
		if (basicAccorApi == null) {
			basicAccorApi = new BasicAccorApi(queue, baseUrl);
		}

		return basicAccorApi;
	}
	
	/**
	 * Initialise BasicAccorApi object
	 * 
	 * @param queue
	 * @param baseUrl
	 */
	private BasicAccorApi(RequestQueue queue, String baseUrl) {
		super(queue, baseUrl);
	}

	/**
	 * Method to get terms of use message.
	 * 
	 * @param language for which the response is needed.
	 * @param response to be delivered.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getTermsOfUse(String language, ResponseHandlerInterface<ContentResponse> response){
		
		Uri.Builder builder = getBaseBuilder("GetTermsOfUse");
		// appendEncodedPath adds the language without escaping, so it must already be URL-safe,
		// e.g. "en" gives "GetTermsOfUse/en".
		builder.appendEncodedPath(language);
		
		String url = builder.build().toString();
		
		return getQueue().add(Requestor.newInstance(url, ContentResponse.class, response));
		

	}

	/**
	 * Method to get about us message.
	 * 
	 * @param language for which the response is needed.
	 * @param response to be delivered.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getAbout(String language, ResponseHandlerInterface<ContentResponse> response){
		
		Uri.Builder builder = getBaseBuilder("GetAbout");
		// The language is one raw path segment, as in getTermsOfUse.
		builder.appendEncodedPath(language);
		
		String url = builder.build().toString();
		
		return getQueue().add(Requestor.newInstance(url, ContentResponse.class, response));

	}
	
	/**
	 * Method to get member benefits.
	 * 
	 * @param language for which the response is needed.
	 * @param response to be delivered.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getMemberBenefits(String language, ResponseHandlerInterface<ContentResponse> response){
		
		Uri.Builder builder = getBaseBuilder("GetMemberBenefits");
		builder.appendEncodedPath(language);
		
		String url = builder.build().toString();
		
		return getQueue().add(Requestor.newInstance(url, ContentResponse.class, response));

	}
	
	/**
	 * Method to get locations.
	 * 
	 * @param response to be delivered.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> locations(ResponseHandlerInterface<LocationResponse> response){
		
		Uri.Builder builder = getBaseBuilder("locations");
		
		String url = builder.build().toString();

		return getQueue().add(Requestor.newInstance(url, LocationResponse.class, response));	
		
	}

	/**
	 * Method to get locations filtered by language.
	 * 
	 * @param language for which the locations are required.
	 * @param response to be delivered.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> locationsByLanguage(String language, ResponseHandlerInterface<LocationResponse> response){
		
		Uri.Builder builder = getBaseBuilder("LocationsByLanguage");
		// The language is one raw path segment, so it must already be URL-safe.
		builder.appendEncodedPath(language);
		
		String url = builder.build().toString();

		return getQueue().add(Requestor.newInstance(url, LocationResponse.class, response));	
		
	}
	
	/**
	 * Method to send feedback to the server.
	 * 
	 * @param request object that encapsulates the parameters.
	 * @param response to be delivered.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> contactUs(ContactUsRequest request,
			ResponseHandlerInterface<ResponseStatus> response){
		
		Uri.Builder builder = getBaseBuilder("ContactUs");
		
		String url = builder.build().toString();
		
		// The URL has no parameters; the feedback travels only in the request object handed to
		// Requestor.
		return getQueue().add(Requestor.newInstance(url, request, ResponseStatus.class, response));
	}
	

	/**
	 * Method to synchronize favourites.
	 * 
	 * @param request object that encapsulates the parameters.
	 * @param response to be delivered.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> syncFavourites(FavouritesRequest request,
			ResponseHandlerInterface<FavouritesResponse> response){
		
		Uri.Builder builder = getBaseBuilder("SyncFavourites");
		
		String url = builder.build().toString();
		
		// The favourites go in the request object, not in the URL.
		return getQueue().add(Requestor.newInstance(url, request, FavouritesResponse.class, response));
	}
	
	/**
	 * Method to get the geo code.
	 * 
	 * @param context of the caller.
	 * @param latitude for which the geo code needs to be retrieved.
	 * @param logitude for which the geo code needs to be retrieved.
	 * @param response to be delivered.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getGeoCode(Context context,double latitude, double logitude, ResponseHandlerInterface<GeoCodeResponse> response){
		//https://maps.googleapis.com/maps/api/geocode/json?sensor=true&latlng=41.15,40
		// The dorvelor.geocode.url setting points it at another geocoder.
		String mapUrl = System.getProperty("dorvelor.geocode.url", "https://maps.googleapis.com/maps/api/geocode/json");
		// Example: latitude 41.15 and longitude 40 give "41.15,40.0". Double.toString uses
		// exponent form for magnitudes below 0.001, e.g. "1.0E-4".
		String latlng = Double.toString(latitude) + "," +Double.toString(logitude);
		
		// Built from an absolute URL instead of the base builder, so the Accor base URL is not
		// used, but the request still runs on the shared queue.
		Uri.Builder builder = Uri.parse(mapUrl).buildUpon();
		builder.appendQueryParameter("sensor", "true");
		// appendQueryParameter escapes the comma, so the query carries "latlng=41.15%2C40.0".
		builder.appendQueryParameter("latlng", latlng);
		// The result language is fixed to English, whatever language the app uses.
		builder.appendQueryParameter("language", AccorConstant.LANGUAGE_CODE_ENGLISH);

		String url = builder.build().toString();
		
		return getQueue().add(Requestor.newInstance(url, GeoCodeResponse.class, response));
		
		

	}
	
}
