package com.dorvelor.plus.api;

import android.net.Uri;

import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.helper.Requestor;
import com.dorvelor.plus.api.helper.VolleyedApi;
import com.dorvelor.plus.api.model.restaurant.GetRestaurantsRequest;
import com.dorvelor.plus.api.model.restaurant.GetRestaurantsResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Api for restaurants
 *
 */
public class RestaurantsApi extends VolleyedApi {
	
	private static RestaurantsApi restaurantsApi = null;
	
	
	/**
	 * Return object of RestaurantsApi Class
	 * 
	 * @param queue RequestQueue Object
	 * @param baseUrl Base URL
	 * @return RestaurantsApi object
	 */
	public static RestaurantsApi getInstance(RequestQueue queue, String baseUrl) {
		// The queue and base URL from the first call are kept; later arguments are ignored.
		if (restaurantsApi == null) {
			restaurantsApi = new RestaurantsApi(queue, baseUrl);
		}

		return restaurantsApi;
	}
	
	/**
	 * Initialise RestaurantsApi object
	 * 
	 * @param queue
	 * @param baseUrl
	 */
	private RestaurantsApi(RequestQueue queue, String baseUrl) {
		super(queue, baseUrl);
	}
		
	/**
	 * Method to get Restaurant details by location
	 * 
	 * @param request Request object to be sent to server.
	 * @param response Response to be handled in handler implementation.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getRestaurantsByLocation(GetRestaurantsRequest request,
			ResponseHandlerInterface<GetRestaurantsResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Restaurants/GetRestaurantsByLocation");
		
		return generateGetRequest(request, response, builder);
	}

	/**
	 * Method to get Restaurant details by coordinate
	 * 
	 * @param request Request object to be sent to server.
	 * @param response Response to be sent to handler implementation.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getRestaurantsByCoordinate(GetRestaurantsRequest request,
			ResponseHandlerInterface<GetRestaurantsResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Restaurants/GetRestaurantsByCoordinate");
		
		return generateGetRequest(request, response, builder);
		
		
	}
	
	/**
	 * Method to get Restaurant details by Id
	 * 
	 * @param restaurantID from which the details are to be retreived.
	 * @param language in which the details are to be retreived.
	 * @param response Object that handles the response.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getRestaurantDetail(String restaurantID, String language,
			ResponseHandlerInterface<GetRestaurantsResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Restaurant");
		// appendPath escapes each segment. The order is fixed as "Restaurant/{id}/{language}".
		builder.appendPath(restaurantID);
		builder.appendPath(language);
		
		return addRequestQueue(response, builder);
	}
		

	/**
	 * Method to add Get Request to queue.
	 * 
	 * @param response Object that handles the response.
	 * @param builder Builder makes the uri for making get request.
	 * @return Request<?> object is returned to help cancel request.
	 */
	protected Request<?> addRequestQueue(
			ResponseHandlerInterface<GetRestaurantsResponse> response,
			Uri.Builder builder) {
		String url = builder.build().toString();
		
		// No request object is passed, so every parameter must already be on the builder's URL.
		return getQueue().add(Requestor.newInstance(url, GetRestaurantsResponse.class, response));

	}
	
	/**
	 * Method to generate get request.
	 * 
	 * @param request Object that encapsulates parameters for restaurants.
	 * @param response Object that handles the response.
	 * @param builder Builder makes the uri for making get request.
	 * @return Request<?> object is returned to help cancel request.
	 */
	private Request<?> generateGetRequest(GetRestaurantsRequest request,
			ResponseHandlerInterface<GetRestaurantsResponse> response, Uri.Builder builder) {
		
		// -1 and null mean "not set"; any other value is appended in the order of these checks.
		// For example, CityId 3, Lang "fr" and OpenToday true give
		// "?CityId=3&Lang=fr&OpenToday=true".
		if (request.getCityId() != -1)
			builder.appendQueryParameter("CityId", Integer.toString(request.getCityId()));		
		
		// A latitude or longitude of exactly -1.0 counts as unset and is left out.
		if (request.getLatitude() != -1.0)		
			builder.appendQueryParameter("Latitude", Double.toString(request.getLatitude()));		
		
		if (request.getLongitude() != -1.0)		
			builder.appendQueryParameter("Longitude", Double.toString(request.getLongitude()));		
		
		if (request.getLang() != null)	
			builder.appendQueryParameter("Lang", request.getLang());
		
		if (request.getPageSize() != -1)		
			builder.appendQueryParameter("PageSize", Integer.toString(request.getPageSize()));		
		
		if (request.getPageIndex() != -1)		
			builder.appendQueryParameter("PageIndex", Integer.toString(request.getPageIndex()));		
		
		if (request.isOpenToday() != null)
			builder.appendQueryParameter("OpenToday",
					Boolean.toString(request.isOpenToday()));			
		
		if (request.getDay() != null)		
			builder.appendQueryParameter("Day", request.getDay());		
		
		// Smoking and NonSmoking are independent filters, so both may be sent, e.g.
		// "Smoking=true&NonSmoking=false". Only null leaves one out.
		if (request.isSmoking() != null)		
			builder.appendQueryParameter("Smoking",
					Boolean.toString(request.isSmoking()));		
		
		if (request.isNonSmoking() != null)
			builder.appendQueryParameter("NonSmoking",
					Boolean.toString(request.isNonSmoking()));		
	
		// The query parameter name is "IsAirConditioned", not the getter's name.
		if (request.isAirConditioned() != null)	
			builder.appendQueryParameter("IsAirConditioned",
					Boolean.toString(request.isAirConditioned()));		
		
		if (request.isServeLunch() != null)	
			builder.appendQueryParameter("ServeLunch",
					Boolean.toString(request.isServeLunch()));		
		
		if (request.isServeDinner() != null)
			builder.appendQueryParameter("ServeDinner",
					Boolean.toString(request.isServeDinner()));		
		
			
		// BookingDate is sent unchanged, so its format is up to the caller.
		if (request.getBookingDate() != null)	
			builder.appendQueryParameter("BookingDate", request.getBookingDate());
		
		
		return addRequestQueue(response, builder);
	
	}

}
