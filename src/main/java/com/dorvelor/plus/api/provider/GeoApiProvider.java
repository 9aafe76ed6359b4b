/*
 * Reverse-geocodes a latitude/longitude pair through the basic API, using a handler defined here
 * that connects Volley listeners to the app's Callback interface. Unlike the shared
 * ResponseHandler, this handler is built without a Context. getGeoCode attaches only a success
 * callback, so errors from this call are not forwarded.
 */
package com.dorvelor.plus.api.provider;

import android.content.Context;

import com.dorvelor.plus.api.ApiFactory;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface.Callback;
import com.dorvelor.plus.api.model.maps.GeoCodeResponse;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

public class GeoApiProvider {

    public static void getGeoCode(Context context, double latitude, double longitude, Callback<GeoCodeResponse> successCallback) {
        // The callback is set before dispatch, so the listener handed to Volley has a target to
        // call.
        GeoResponseHandler<GeoCodeResponse> responseHandler = new GeoResponseHandler<GeoCodeResponse>();
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getBasicAccorApi().getGeoCode(context, latitude, longitude, responseHandler);
    }

    /**
     * Stores the two callbacks and gives Volley new listeners that read the fields only when they
     * fire. A callback set after successListener() or errorListener() has been called is therefore
     * still used.
     */
    public static class GeoResponseHandler<T> implements ResponseHandlerInterface<T> {
        private Callback<T> successCallback;
        private Callback<VolleyError> errorCallback;

        @Override
        public void setSuccessCallBack(Callback<T> successCallback) {
            this.successCallback = successCallback;
        }

        @Override
        public void setErrorCallBack(Callback<VolleyError> errCallback) {
            this.errorCallback = errCallback;
        }

        @Override
        public Listener<T> successListener() {
            return new Listener<T>() {
                @Override
                public void onResponse(T response) {
                    // A null response is dropped, so the success callback is never run with null.
                    if (response != null) {
                        successCallback.run(response);
                    }
                }
            };
        }

        @Override
        public ErrorListener errorListener() {
            return new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // The error callback is optional, and errors are ignored when none has been
                    // set.
                    if (errorCallback != null) {
                        errorCallback.run(error);
                    }
                }
            };
        }

    }
}
