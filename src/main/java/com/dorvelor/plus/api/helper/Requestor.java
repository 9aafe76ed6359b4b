/*
 * Creates Volley JSON requests whose listeners come from a ResponseHandlerInterface, so the
 * handler's status checks and dialog handling run on delivery. The request body is turned into
 * JSON by RequestorBase.toJsonString. A null body gives no body string and no extra query
 * parameter. Optional headers stored by withHeader are merged with JSON defaults in getHeaders.
 */
package com.dorvelor.plus.api.helper;

import android.app.Activity;
import android.util.Log;

import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A general wrapper representing a request to the server. A request body, if given, is sent
 * as JSON with a POST; otherwise a GET is made. Extra headers can be added with
 * {@link #withHeader(HashMap)}.
 */
public class Requestor<TRequest, TResponse> extends RequestorBase<TResponse> implements Serializable {

	private static final long serialVersionUID = 2265218910003995096L;

	private static final String tag = Requestor.class.getSimpleName();

	/**
	 * While this is null, getHeaders returns an empty map, so even the JSON Content-Type and
	 * Accept headers are left out.
	 */
	private HashMap<String, String> headerParameters = null;

	public Requestor(String url, TRequest reqBody, Class<TResponse> classType,
					 Response.Listener<TResponse> listener,
					 Response.ErrorListener errorListener) {
		// The method is chosen from the raw body, not the JSON. For example, a null body gives GET
		// with a null body string and the URL unchanged.
		super(reqBody != null ? Request.Method.POST : Request.Method.GET, url, RequestorBase.toJsonString(reqBody), classType, listener, errorListener);
		if (reqBody != null) {
			Log.i(tag, "Generate " + reqBody.getClass().getSimpleName() + " request for " + reqBody.toString() +
							" to url: " + url
			);
		} else {
			Log.i(tag, "calling " + url);
		}
	}

	/**
	 * This creates a GET request with no extra headers by passing a null body to the general
	 * factory.
	 */
	public static <TResponse> Requestor<?, TResponse> newInstance(String url,
														   Class<TResponse> classType,
														   ResponseHandlerInterface<TResponse> handler) {
		return newInstance(url, null, classType, handler);
	}

	/**
	 * This is the same GET request with headerKeys attached; a null map leaves it without headers.
	 */
	public static <TResponse> Requestor<?, TResponse> newInstance(Activity activity,
			String url, Class<TResponse> classType, HashMap<String, String> headerKeys,
														   ResponseHandlerInterface<TResponse> handler) {
		return newInstance(url, null, classType, handler).withHeader(headerKeys);
	}

	public static <TRequest, TResponse> Requestor<TRequest, TResponse> newInstance(String url,
														   TRequest reqBody,
														   Class<TResponse> classType, ResponseHandlerInterface<TResponse> handler) {
		// The listeners are taken from the handler once here. The handler's callbacks can still be
		// set or replaced until the response arrives.
		return new Requestor<TRequest, TResponse>(url, reqBody, classType,
				handler.successListener(), handler.errorListener());

	}

    /**
     * This stores the caller's map itself, not a copy, and replaces any earlier map. It returns
     * this so calls can be chained after newInstance.
     */
    public Requestor<TRequest, TResponse> withHeader(HashMap<String, String> headerParams) {
        headerParameters = headerParams;
        return this;
    }

	public Requestor(String url, Class<TResponse> classType,
					 Response.Listener<TResponse> listener,
					 Response.ErrorListener errorListener) {
		this(url, null, classType, listener, errorListener);
	}

	/**
	 * Passing in the Headers to the Request.
	 */
	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<>();

        if(headerParameters != null) {
            // The defaults go in first, so a caller entry with the same key overrides them. For
            // example, {"Accept": "text/plain"} ends with Accept set to text/plain.
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Accept", "application/json");

            Set<String> headerKeys = headerParameters.keySet();
            // Every caller entry is copied as given, including any null value.
            for(String k : headerKeys){
                headers.put(k, headerParameters.get(k));
            }
        }
		return headers;
	}
}
