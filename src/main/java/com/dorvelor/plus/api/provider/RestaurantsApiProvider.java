/*
 * Static restaurant request wrappers for search by location, search by coordinate and restaurant
 * detail. Each one creates a handler for the context, attaches the caller's success callback, and
 * passes it with the request to the restaurants API from ApiFactory.getInstance(context). Both
 * searches take the same GetRestaurantsRequest type, so the method called picks the endpoint, not
 * whether the request was built with a city id or with coordinates. Results reach the caller only
 * through the callback.
 */
package com.dorvelor.plus.api.provider;

import android.content.Context;

import com.dorvelor.plus.api.ApiFactory;
import com.dorvelor.plus.api.handler.ListResponseHandler;
import com.dorvelor.plus.api.handler.ResponseHandler;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface.Callback;
import com.dorvelor.plus.api.model.restaurant.GetRestaurantsRequest;
import com.dorvelor.plus.api.model.restaurant.GetRestaurantsResponse;

public class RestaurantsApiProvider {

    /**
     * Get Restaurants By Location Request
     * @param request
     * @param successCallback
     */
    public static void getRestaurantsByLocation(Context context, GetRestaurantsRequest request, Callback<GetRestaurantsResponse> successCallback) {
        // The callback is attached before the handler is handed to the API.
        ListResponseHandler<GetRestaurantsResponse> responseHandler = new ListResponseHandler<GetRestaurantsResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getRestaurantsApi().getRestaurantsByLocation(request, responseHandler);
    }

    /**
     * Get Restaurants By Coordinate Request
     * @param request
     * @param successCallback
     */
    public static void getRestaurantsByCoordinate(Context context, GetRestaurantsRequest request, Callback<GetRestaurantsResponse> successCallback) {
        // Same flow as the location search but calls the coordinate endpoint.
        ListResponseHandler<GetRestaurantsResponse> responseHandler = new ListResponseHandler<GetRestaurantsResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getRestaurantsApi().getRestaurantsByCoordinate(request, responseHandler);
    }

    /**
     * Get Restaurant Detail Request
     * @param RestaurantID
     * @param language
     * @param successCallback
     */
    public static void getRestaurantDetail(Context context, String RestaurantID, String language, Callback<GetRestaurantsResponse> successCallback) {
        // The detail request also uses ListResponseHandler, held through its ResponseHandler type.
        ResponseHandler<GetRestaurantsResponse> responseHandler = new ListResponseHandler<GetRestaurantsResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getRestaurantsApi().getRestaurantDetail(RestaurantID, language, responseHandler);    
    }
    
    public static void getRestaurantDetail(Context context, String RestaurantID, String language, boolean shouldLoading,
            Callback<GetRestaurantsResponse> successCallback) {
        // Differs from the overload above only in passing the flag to the handler's two-argument
        // constructor.
        ResponseHandler<GetRestaurantsResponse> responseHandler = new ListResponseHandler<GetRestaurantsResponse>(context, shouldLoading);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getRestaurantsApi().getRestaurantDetail(RestaurantID, language, responseHandler);    
    }
}
