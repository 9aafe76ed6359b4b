package com.dorvelor.plus.api;

import android.net.Uri;

import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.helper.Requestor;
import com.dorvelor.plus.api.helper.VolleyedApi;
import com.dorvelor.plus.api.model.offer.GetOffersRequest;
import com.dorvelor.plus.api.model.offer.GetOffersResponse;
import com.dorvelor.plus.api.model.offer.PersonalisedOffersRequest;
import com.dorvelor.plus.api.model.offer.PersonalisedOffersResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Class which has all the Offer methods needed in Accor API
 * @see com.dorvelor.plus.api.helper.VolleyedApi
 */
public class OffersApi extends VolleyedApi {
	
	private static OffersApi offersApi = null;

	/**
	 * Return object of OffersApi Class
	 * 
	 * @param queue RequestQueue Object
	 * @param baseUrl Base URL
	 * @return OffersApi object
	 */
	public static OffersApi getInstance(RequestQueue queue, String baseUrl) {
		// The queue and base URL from the first call are kept; later arguments are ignored.
		if (offersApi == null) {
			offersApi = new OffersApi(queue, baseUrl);
		}

		return offersApi;
	}

	/**
	 * Initialise OffersApi object
	 * 
	 * @param queue
	 * @param baseUrl
	 */
	private OffersApi(RequestQueue queue, String baseUrl) {
		super(queue, baseUrl);
	}

	/**
	 * Method to get offer details by location
	 * 
	 * @param request Request object to be sent to server.
	 * @param response Response to be handled in handler implementation.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getOffersByLocation(GetOffersRequest request,
			ResponseHandlerInterface<GetOffersResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Offers/GetOffersByLocation");
		return generateGetRequest(request, response, builder);
		
	}
		
	/**
	 * Method to get offer details by coordinate.
	 * 
	 * @param request Request object to be sent to server.
	 * @param response Response to be handled in handler implementation.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getOffersByCoordinate(GetOffersRequest request,
			ResponseHandlerInterface<GetOffersResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Offers/GetOffersByCoordinate");
		return generateGetRequest(request, response, builder);
	}
		
	/**
	 * Method to get offer details by Id
	 * 
	 * @param OfferID from which the details are to be retreived.
	 * @param language in which the details are to be retreived.
	 * @param response Object that handles the response.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getOfferDetail(String OfferID, String language,
			ResponseHandlerInterface<GetOffersResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Offer");
		// The language is a path segment and the ID is a query parameter, e.g. ID "42" with "en"
		// gives "Offer/en?Id=42".
		builder.appendPath(language);
		builder.appendQueryParameter("Id", OfferID);	
		
		return addRequestQueue(response, builder);
	}
		
	/**
	 * Method to get featured offers.
	 * 
	 * @param language in which the details are to be retreived.
	 * @param response Object that handles the response.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getFeaturedOffers(String language,
			ResponseHandlerInterface<GetOffersResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Offers/GetFeaturedOffer");
		// The language is added as the last path segment: "Offers/GetFeaturedOffer/en".
		builder.appendPath(language);
		
		return addRequestQueue(response, builder);
	}

		
	/**
	 * Method to get personalised offers.
	 * 
	 * @param request Request object to be sent to server.
	 * @param response Response to be handled in handler implementation.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> getPersonalisedOffers(PersonalisedOffersRequest request,
			ResponseHandlerInterface<PersonalisedOffersResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Offers/GetPersonalisedOffers");
		
		String url = builder.build().toString();
		
		// The personalisation criteria travel in the request object, not the URL.
		return getQueue().add(Requestor.newInstance(url, request, PersonalisedOffersResponse.class, response));
		
	}

		
	/**
	 * Method to get offers filtered by search term. 
	 * 
	 * @param request Request object to be sent to server.
	 * @param response Response to be handled in handler implementation.
	 * @return Request<?> object is returned to help cancel request.
	 */
	public Request<?> searchByKeyword(GetOffersRequest request,
			ResponseHandlerInterface<GetOffersResponse> response){
		
		Uri.Builder builder = getBaseBuilder("SearchByKeywordNew");
		// This uses the same filters as the location and coordinate searches; the search text goes
		// in the Query parameter.
		return generateGetRequest(request, response, builder);
	}
	
	/**
	 * Method to generate get request.
	 * 
	 * @param request Object that encapsulates parameters for offers.
	 * @param response Object that handles the response.
	 * @param builder Builder makes the uri for making get request.
	 * @return Request<?> object is returned to help cancel request.
	 */
	private Request<?> generateGetRequest(GetOffersRequest request,
			ResponseHandlerInterface<GetOffersResponse> response, Uri.Builder builder) {
		
		// Lang is appended before section, so the path reads ".../en/dining". Both are added
		// unescaped and must already be URL-safe.
		if (request.getLang() != null)
			builder.appendEncodedPath(request.getLang());
		
		if (request.getSection() != null)
			builder.appendEncodedPath(request.getSection());
		
		// -1 and null mean "not set" and are left out; 0 is sent. For example, lang "en", CityId 5
		// and PageIndex 0 give ".../GetOffersByLocation/en?CityId=5&PageIndex=0".
		if (request.getCityId() != -1)
			builder.appendQueryParameter("CityId", Integer.toString(request.getCityId()));			
		
		if (request.getLatitude() != -1.0)
			builder.appendQueryParameter("Latitude", Double.toString(request.getLatitude()));			
		
		if (request.getLongitude() != -1.0)	
			builder.appendQueryParameter("Longitude", Double.toString(request.getLongitude()));
		
				
		if (request.getPageSize() != -1)	
			builder.appendQueryParameter("PageSize", Integer.toString(request.getPageSize()));
		
		if (request.getPageIndex() != -1)	
			builder.appendQueryParameter("PageIndex", Integer.toString(request.getPageIndex()));
		
		// appendQueryParameter escapes the search text, so "spa & pool" is sent as
		// "spa%20%26%20pool".
		if (request.getQuery() != null)
			builder.appendQueryParameter("Query", request.getQuery());
		
		// BookingDate is passed through as given; the caller decides its format.
		if (request.getBookingDate() != null)
			builder.appendQueryParameter("BookingDate", request.getBookingDate());
		
				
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
			ResponseHandlerInterface<GetOffersResponse> response, Uri.Builder builder) {
		String url = builder.build().toString();
		
		// No request object is passed, so all parameters come from the builder's URL. The response
		// type is always GetOffersResponse, for the detail and featured calls too.
		return getQueue().add(Requestor.newInstance(url, GetOffersResponse.class, response));
		
	}

}
