/*
 * Static hotel request wrappers for search by location, search by coordinate, hotel detail and the
 * filter options list. Each one builds a handler for the context, attaches the caller's success
 * callback, and passes it with the request to the hotels API from ApiFactory.getInstance(context).
 * The searches and the detail calls use ListResponseHandler, while the filter lookup uses a plain
 * ResponseHandler. The two searches take different request types.
 */
package com.dorvelor.plus.api.provider;

import android.content.Context;

import com.dorvelor.plus.api.ApiFactory;
import com.dorvelor.plus.api.handler.ListResponseHandler;
import com.dorvelor.plus.api.handler.ResponseHandler;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface.Callback;
import com.dorvelor.plus.api.model.hotel.GetHotelsRequestByCoordinate;
import com.dorvelor.plus.api.model.hotel.GetHotelsRequestByLocation;
import com.dorvelor.plus.api.model.hotel.GetHotelsResponse;

public class HotelsApiProvider {
    /**
     * Get Hotels By Location request
     * @param request
     * @param successCallback
     */
    public static void getHotelsByLocation(Context context, GetHotelsRequestByLocation request, Callback<GetHotelsResponse> successCallback) {
        // The location search takes a GetHotelsRequestByLocation, whereas the coordinate search
        // below takes a GetHotelsRequestByCoordinate.
        ListResponseHandler<GetHotelsResponse> responseHandler = new ListResponseHandler<GetHotelsResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getHotelsApi().getHotelsByLocation(request, responseHandler);
    }

    /**
     * Get Hotels By Coordinate request
     * @param request
     * @param successCallback
     */
    public static void getHotelsByCoordinate(Context context, GetHotelsRequestByCoordinate request, Callback<GetHotelsResponse> successCallback) {
        ListResponseHandler<GetHotelsResponse> responseHandler = new ListResponseHandler<GetHotelsResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getHotelsApi().getHotelsByCoordinate(request, responseHandler);
    }

    /**
     * Get Hotel Detail request
     * @param HotelID
     * @param language
     * @param successCallback
     */
    public static void getHotelDetail(Context context, String HotelID, String language, Callback<GetHotelsResponse> successCallback) {
        // Declared as ResponseHandler but created as ListResponseHandler, the same handler type
        // the searches use.
        ResponseHandler<GetHotelsResponse> responseHandler = new ListResponseHandler<GetHotelsResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getHotelsApi().getHotelDetail(HotelID, language, responseHandler);
    }

    public static void getHotelDetail(Context context, String HotelID, String language, boolean displayProgressDialog,
            Callback<GetHotelsResponse> successCallback) {
        // Differs from the overload above only in passing the flag to the handler's two-argument
        // constructor.
        ResponseHandler<GetHotelsResponse> responseHandler = new ListResponseHandler<GetHotelsResponse>(context, displayProgressDialog);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getHotelsApi().getHotelDetail(HotelID, language, responseHandler);
    }

    /**
     * Get Hotels Filter request
     * @param language
     * @param successCallback
     */
    public static void getHotelFilters(Context context, String language, Callback<GetHotelsResponse> successCallback) {
        // Always passes false as the handler's second argument, unlike the one-argument
        // constructor used by the other methods in this class.
        ResponseHandler<GetHotelsResponse> responseHandler = new ResponseHandler<GetHotelsResponse>(context, false);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getHotelsApi().getHotelFilters(language, responseHandler);
    }

}
