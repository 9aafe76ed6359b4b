/*
 * Connects a Volley request to app behavior. A handler is created, optionally showing a progress
 * dialog, and callbacks are set on it. Its successListener and errorListener are then given to the
 * request. The listeners read the callback fields only when they fire, so callbacks set after the
 * listeners are made still work if they are set before delivery. The success path branches on the
 * response status id, and the error path shows a generic connection toast. Both paths close the
 * dialog.
 */
package com.dorvelor.plus.api.handler;

import android.app.Activity;
import android.content.Context;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.helper.ResponseStatus;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.ui.dialog.ProgressDialog;
import com.dorvelor.plus.utility.AccorMessageManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a server response by checking the returned status code and either
 * running the success callback or showing the matching error message.
 */
public class ResponseHandler<T extends ResponseStatus>
        implements ResponseHandlerInterface<T> {

    protected final Context mContext;
    /**
     * This is null when no dialog was shown, and both listeners check for null before dismissing.
     */
    protected final ProgressDialog progressDialog;

    /**
     * These stay null until the setters are called and are read at response time, not when the
     * listener is created.
     */
    protected Callback<VolleyError> errorCallback;
    protected Callback<T> successCallback;

    public ResponseHandler(Context context) {
        mContext = context;
        // A non-null context must be an Activity because of the cast. No dialog is created for a
        // null context or a finishing activity.
        if (context == null || ((Activity) context).isFinishing()) {
            progressDialog = null;
        } else {
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
        }
    }

    /**
     * The dialog is decided only by the flag here, without the finishing-activity check of the
     * other constructor.
     */
    public ResponseHandler(Context context, boolean displayProgressDialog) {
        mContext = context;

        if (displayProgressDialog) {
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
        } else {
            progressDialog = null;
        }
    }

    @Override
    public void setSuccessCallBack(Callback<T> callback) {
        successCallback = callback;
    }

    @Override
    public void setErrorCallBack(Callback<VolleyError> callback) {
        errorCallback = callback;
    }

    /**
     * Each call returns a new listener, but every listener shares this handler's callbacks and
     * dialog.
     */
    public Response.Listener<T> successListener() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T returnedObject) {
                if (returnedObject != null) {
                    int statusID = returnedObject.getStatus().getId();
                    // A keyword search with no match counts as success, so the callback runs and
                    // can show an empty result.
                    if (statusID == AccorConstant.STATUS_SUCCEDED || statusID == AccorConstant.STATUS_KEYWORD_SEARCH_NOT_FOUND) {
                        if (successCallback != null) {
                            successCallback.run(returnedObject);
                        }
                    } else if (statusID == AccorConstant.STATUS_MEMBER_NOT_FOUND) {
                        // Two statuses map to fixed app strings. Any other status shows the
                        // description the server sent.
                        AccorMessageManager.showToastMessage(mContext, R.string.ERROR_MEMBER_NOT_FOUND);
                    } else if (statusID == AccorConstant.STATUS_MEMBER_UPDATE_FAILURE) {
                        AccorMessageManager.showToastMessage(mContext, R.string.EDIT_DETAILS_ERROR);
                    } else {
                        AccorMessageManager.showToastMessage(mContext, returnedObject.getStatus().getDescription());
                    }
                }
                // The dialog is dismissed whether the status led to the callback or to a toast.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        };
    }

    public Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error callback runs first. The generic toast is then shown even when a
                // callback is set, so callers should not show their own copy.
                if (errorCallback != null) {
                    errorCallback.run(error);
                }
                AccorMessageManager.showToastMessage(mContext, R.string.GENERIC_CONNECTION_ERROR);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        };
    }
}
