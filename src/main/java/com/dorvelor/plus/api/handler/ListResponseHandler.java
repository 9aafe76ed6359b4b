/*
 * Handles success responses for requests that return lists. Unlike the base handler, it also
 * treats the restaurant, hotel, bar and offer "not found" statuses as success, so the success
 * callback still runs for an empty result. Any other status is shown as a toast with the server's
 * description. The progress dialog is dismissed on every response. Error handling is inherited
 * unchanged from ResponseHandler.
 */
package com.dorvelor.plus.api.handler;

import android.content.Context;

import com.dorvelor.plus.api.helper.ResponseStatus;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.utility.AccorMessageManager;
import com.android.volley.Response;

public class ListResponseHandler<T extends ResponseStatus> extends ResponseHandler<T> {

    public ListResponseHandler(Context context) {
        super(context);
    }

    public ListResponseHandler(Context context, boolean displayProgressDialog) {
        super(context, displayProgressDialog);
    }

    @Override
    public Response.Listener<T> successListener() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T returnedObject) {
                if (returnedObject != null) {
                    // getStatus() must not return null for a non-null response, or this line
                    // throws before the dialog is dismissed.
                    int statusID = returnedObject.getStatus().getId();
                    // Status codes that still carry a usable list
                    if (statusID == AccorConstant.STATUS_SUCCEDED
                            || statusID == AccorConstant.STATUS_RESTAURANT_NOT_FOUND
                            || statusID == AccorConstant.STATUS_HOTEL_NOT_FOUND
                            || statusID == AccorConstant.STATUS_BAR_NOT_FOUND
                            || statusID == AccorConstant.STATUS_OFFER_NOT_FOUND) {
                        // The success callback is optional; when none is set, the result is
                        // dropped, but the dialog below is still dismissed.
                        if (successCallback != null) {
                            successCallback.run(returnedObject);
                        }
                    } else {
                        AccorMessageManager.showToastMessage(mContext, returnedObject.getStatus().getDescription());
                    }
                }
                // This runs after every outcome, including a null response, so the dialog opened
                // by the constructor always closes.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        };
    }
}
