package com.dorvelor.plus.api;

import android.net.Uri;

import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.helper.Requestor;
import com.dorvelor.plus.api.helper.VolleyedApi;
import com.dorvelor.plus.api.model.hotel.GetHotelsRequestByCoordinate;
import com.dorvelor.plus.api.model.hotel.GetHotelsRequestByLocation;
import com.dorvelor.plus.api.model.hotel.GetHotelsResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Class which has all the Hotel methods needed in Accor API
 * @see com.dorvelor.plus.api.helper.VolleyedApi
 */
public class HotelsApi extends VolleyedApi {
	
	private static HotelsApi hotelsApi = null;

	/**
	 * Return object of HotelsApi Class
	 * 
	 * @param queue RequestQueue Object
	 * @param baseUrl Base URL
	 * @return HotelsApi object
	 */
	public static HotelsApi getInstance(RequestQueue queue, String baseUrl) {
		// The queue and base URL from the first call are kept; later arguments are ignored.
		if (hotelsApi == null) {
			hotelsApi = new HotelsApi(queue, baseUrl);
		}

		return hotelsApi;
	}

	/**
	 * Initialise HotelsApi object
	 * 
	 * @param queue
	 * @param baseUrl
	 */
	private HotelsApi(RequestQueue queue, String baseUrl) {
		super(queue, baseUrl);
	}

	/**
	 * Method to get hotel details by location.
	 * 
	 * @param request Request object to be sent to server.
	 * @param response Response to be handled in handler implementation.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getHotelsByLocation(GetHotelsRequestByLocation request,
			ResponseHandlerInterface<GetHotelsResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Hotels/GetHotelsByLocation");
		
		String url = builder.build().toString();
		
		// The search criteria go in the request object; the URL carries only the endpoint path.
		return getQueue().add(Requestor.newInstance(url, request, GetHotelsResponse.class, response));

	}
		
	/**
	 * Method to get hotel details by coordinates.
	 * 
	 * @param request Request object to be sent to server.
	 * @param response Response to be handled in handler implementation.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getHotelsByCoordinate(
			GetHotelsRequestByCoordinate request,
			ResponseHandlerInterface<GetHotelsResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Hotels/GetHotelsByCoordinate");
		
		String url = builder.build().toString();
		
		// As with the location search, the criteria travel in the request object, not the URL.
		return getQueue().add(Requestor.newInstance(url, request, GetHotelsResponse.class, response));

	}
		
	/**
	 * Method to get hotel details by Id
	 * 
	 * @param HotelID from which the details are to be retreived.
	 * @param language in which the details are to be retreived.
	 * @param response Object that handles the response.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getHotelDetail(String HotelID,
			String language, ResponseHandlerInterface<GetHotelsResponse> response){

		Uri.Builder builder = getBaseBuilder("Hotel");
		// appendPath escapes the ID and the language, e.g. ID "12 3" and "en" give
		// "Hotel/12%203/en".
		builder.appendPath(HotelID);
		builder.appendPath(language);
		
		String url = builder.build().toString();
		
		return getQueue().add(Requestor.newInstance(url, GetHotelsResponse.class, response));
	}
		
	/**
	 * Method to get hotel search filters.
	 * 
	 * @param language for which search filters are needed.
	 * @param response Response to be handled in handler implementation.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getHotelFilters(String language, ResponseHandlerInterface<GetHotelsResponse> response){
		
		Uri.Builder builder = getBaseBuilder("HotelFilters");
		// Unlike the detail call, the language goes in the query string:
		// "HotelFilters?language=en".
		builder.appendQueryParameter("language", language);
		
		String url = builder.build().toString();

		return getQueue().add(Requestor.newInstance(url, GetHotelsResponse.class, response));
		
	}
		
}
