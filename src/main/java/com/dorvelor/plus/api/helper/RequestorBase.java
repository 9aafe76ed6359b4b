package com.dorvelor.plus.api.helper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

public abstract class RequestorBase<T> extends JsonRequest<T> {
    private static final int MY_SOCKET_TIMEOUT_MS = 15000;
    private static final Gson mGson = new Gson();
    private static final int DEFAULT_MAX_RETRIES = 2;
    private final Response.Listener<T> mListener;
    private final Class<T> classT;


    public RequestorBase(int method, String url, Class<T> classType, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, null, classType, listener, errorListener);
    }

    public RequestorBase(int method, String url, String requestBody, Class<T> classType, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // With a body, the body's hashCode is added as a query parameter, so requests to one URL
        // with different bodies get different URLs. A URL that has a query already gets it after "&".
        this(method,
                requestBody != null ? url + (url.contains("?") ? "&" : "?") + "volley=" + requestBody.hashCode() : url,
                requestBody, classType, listener, errorListener, MY_SOCKET_TIMEOUT_MS);
    }

    public RequestorBase(int method, String url, String requestBody, Class<T> classType, Response.Listener<T> listener, Response.ErrorListener errorListener, int timeoutMs) {
        super(method, url, requestBody, listener, errorListener);

        classT = classType;
        mListener = listener;
        // Volley grows the timeout on each retry by the current timeout times the multiplier: with
        // 1.0 and the default of 15 seconds there are up to three attempts, of 15, 30 and 60 seconds.
        setRetryPolicy(new DefaultRetryPolicy(
                            timeoutMs,
                            DEFAULT_MAX_RETRIES, 1.0f));
    }

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> returnResp;
        try {
            // Missing data becomes a VolleyError. The charset comes from the response headers,
            // with Volley's default when none is given.
            if (response.data != null) {
                String json = new String(
                        response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                T resp = new Gson().fromJson(json, classT);
                returnResp = Response.success(
                        resp,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                returnResp = Response.error(new VolleyError(response));
            }
        } catch (NumberFormatException e) {
            returnResp = Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException e) {
            returnResp = Response.error(new ParseError(e));
        }

        return returnResp;
    }

    /**
     * A null object gives null, which Requestor turns into a GET with no body.
     */
    public static String toJsonString(Object obj) {
        return obj == null ? null : mGson.toJson(obj);
    }
}
