/*
 * Sets the contract between a request and its handler: callbacks are registered through the
 * setters, and the two listeners are handed to a Volley request.
 */
package com.dorvelor.plus.api.handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface ResponseHandlerInterface<T> {
    public void setSuccessCallBack(Callback<T> callback);

    public void setErrorCallBack(Callback<VolleyError> callback);

    public Response.Listener<T> successListener();

    public Response.ErrorListener errorListener();

    public interface Callback<T> {
        public void run(T t);
    }
}
