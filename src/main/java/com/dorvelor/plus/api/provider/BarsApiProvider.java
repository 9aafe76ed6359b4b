/*
 * Static entry points for bar requests by location, by coordinate, and for a single bar's detail.
 * Each method creates a response handler bound to the given context and registers the caller's
 * success callback on it. It then passes the request data and the handler to the bars API taken
 * from ApiFactory.getInstance(context). Replies reach the caller only through that callback,
 * because no method returns a value or sets an error callback.
 */
package com.dorvelor.plus.api.provider;

import android.content.Context;

import com.dorvelor.plus.api.ApiFactory;
import com.dorvelor.plus.api.handler.ListResponseHandler;
import com.dorvelor.plus.api.handler.ResponseHandler;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface.Callback;
import com.dorvelor.plus.api.model.bar.GetBarsRequest;
import com.dorvelor.plus.api.model.bar.GetBarsResponse;

public class BarsApiProvider {

    /**
     * Get Bars By Location request
     * @param request
     * @param successCallback
     */
    public static void getBarsByLocation(Context context, GetBarsRequest request, Callback<GetBarsResponse> successCallback) {
        // The callback is attached before the handler goes to the API, so the handler already
        // holds it when the call is dispatched.
        ListResponseHandler<GetBarsResponse> responseHandler = new ListResponseHandler<GetBarsResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getBarsApi().getBarsByLocation(request, responseHandler);
    }

    /**
     * Get Bars By Coordinate request
     * @param request
     * @param successCallback
     */
  public static void getBarsByCoordinate(Context context, GetBarsRequest request, Callback<GetBarsResponse> successCallback) {
        // Same flow as the location search; the coordinate endpoint receives the same
        // GetBarsRequest type.
        ListResponseHandler<GetBarsResponse> responseHandler = new ListResponseHandler<GetBarsResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getBarsApi().getBarsByCoordinate(request, responseHandler);
    }

    /**
     * Get Bar Detail request
     * @param BarID
     * @param language
     * @param successCallback
     */
    public static void getBarDetail(Context context, String BarID, String language, Callback<GetBarsResponse> successCallback) {
        // The detail request also uses ListResponseHandler, held through its ResponseHandler type.
        ResponseHandler<GetBarsResponse> responseHandler = new ListResponseHandler<GetBarsResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getBarsApi().getBarDetail(BarID, language, responseHandler);
    }
  
    public static void getBarDetail(Context context, String BarID, String language, boolean shouldLoading, 
            Callback<GetBarsResponse> successCallback) {
        // Differs from the overload above only in passing the boolean to the handler's
        // two-argument constructor.
        ResponseHandler<GetBarsResponse> responseHandler = new ListResponseHandler<GetBarsResponse>(context, shouldLoading);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getBarsApi().getBarDetail(BarID, language, responseHandler);
    }
}
