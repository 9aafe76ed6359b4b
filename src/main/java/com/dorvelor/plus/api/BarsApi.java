package com.dorvelor.plus.api;

import android.net.Uri;

import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.helper.Requestor;
import com.dorvelor.plus.api.helper.VolleyedApi;
import com.dorvelor.plus.api.model.bar.GetBarsRequest;
import com.dorvelor.plus.api.model.bar.GetBarsResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Api for Bars
 *
 */
public class BarsApi extends VolleyedApi{
	
	private static BarsApi barsApi = null;
	
	/**
	 * Return object of BarsApi Class
	 * 
	 * @param queue RequestQueue Object
	 * @param baseUrl Base URL
	 * @return BarsApi object
	 */
	public static BarsApi getInstance(RequestQueue queue, String baseUrl) {
		// The queue and base URL from the first call are kept; arguments on later calls are
		// ignored.
		if (barsApi == null) {
			barsApi = new BarsApi(queue, baseUrl);
		}

		return barsApi;
	}
	
	/**
	 * Initialise BarsApi object
	 * 
	 * @param queue
	 * @param baseUrl
	 */
	private BarsApi(RequestQueue queue, String baseUrl) {
		super(queue, baseUrl);
	}
		
	/**
	 * Method to get Bar details by location
	 * 
	 * @param request Request object to be sent to server.
	 * @param response Response handled in handler implementation.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getBarsByLocation(GetBarsRequest request,
			ResponseHandlerInterface<GetBarsResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Bars/GetBarsByLocation");
		return generateGetRequest(request, response, builder);
		

	}
	

	/**
	 * Method to get Bar details by coordinate
	 * 
	 * @param request Request object to be sent to server.
	 * @param response Response to be handled in handler implementation.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getBarsByCoordinate(GetBarsRequest request,
			ResponseHandlerInterface<GetBarsResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Bars/GetBarsByCoordinate");
		return generateGetRequest(request, response, builder);
	}

	/**
	 * Method to get Bar details by Id
	 * 
	 * @param BarID from which the details are to be retreived.
	 * @param language in which the details are to be retreived.
	 * @param response Object that handles the response.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getBarDetail(String BarID, String language,
			ResponseHandlerInterface<GetBarsResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Bar");
		// appendPath escapes each segment, so an ID containing '/' stays one segment, e.g.
		// "Bar/a%2Fb/en". The ID must come before the language.
		builder.appendPath(BarID);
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
			ResponseHandlerInterface<GetBarsResponse> response,
			Uri.Builder builder) {
		String url = builder.build().toString();
		// No request object is passed here, so every parameter must already be on the builder's
		// URL. This method is shared by the search calls and the detail call.
		return getQueue().add(Requestor.newInstance(url, GetBarsResponse.class, response));
	}
	
	
	/**
	 * Method to generate get request.
	 * 
	 * @param request Object that encapsulates parameters for bars.
	 * @param response Object that handles the response.
	 * @param builder Builder makes the uri for making get request.
	 * @return Request<?> object is returned to help cancel request.
	 */
	private Request<?> generateGetRequest(GetBarsRequest request,
			ResponseHandlerInterface<GetBarsResponse> response, Uri.Builder builder) {
		
		// -1 for numbers and null for objects mean "not set", and that parameter is left out. A
		// coordinate of exactly -1.0 is therefore never sent. Parameters appear in the order of
		// these checks, e.g. CityId 12 and PageSize 20 give "?CityId=12&PageSize=20".
		if (request.getCityId() != -1)
			builder.appendQueryParameter("CityId", Integer.toString(request.getCityId()));			
		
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
		
		// Boolean.FALSE is sent as "false"; only null leaves the filter out.
		if (request.isOpenToday() != null)
			builder.appendQueryParameter("OpenToday",
					Boolean.toString(request.isOpenToday()));			
		
		if (request.getDay() != null)
			builder.appendQueryParameter("Day", request.getDay());			
		
		if (request.isServeLunch() != null)
			builder.appendQueryParameter("ServeLunch",
					Boolean.toString(request.isServeLunch()));		
		
		if (request.isServeDinner() != null)
			builder.appendQueryParameter("ServeDinner",
					Boolean.toString(request.isServeDinner()));		
		
		return addRequestQueue(response, builder);
	}

}
