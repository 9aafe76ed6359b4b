/*
 * Checks how Requestor turns its arguments into a Volley request: the method and body follow from
 * whether a body was given, and the URL from the body's JSON. It also covers headers, the timeout
 * and the parsing of a raw NetworkResponse into the requested class. The last test builds a
 * geocode request on a queue that is never started, so only the request's URL is inspected.
 */
package com.dorvelor.plus.api.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.dorvelor.plus.AppRule;
import com.dorvelor.plus.api.BasicAccorApi;
import com.dorvelor.plus.api.model.maps.GeoCodeResponse;
import com.dorvelor.plus.api.model.offer.GetOffersRequest;
import com.dorvelor.plus.api.provider.GeoApiProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RequestorTest {

    private static final String URL = "http://127.0.0.1/service.svc/main/Offers";

    /**
     * Every requestor built here has the same URL and target class and passes null for the two
     * trailing arguments; with them, the headers come out empty.
     */
    private Requestor<Object, GetOffersRequest> requestor(Object body) {
        return new Requestor<Object, GetOffersRequest>(URL, body, GetOffersRequest.class, null, null);
    }

    @Test
    public void aBodyMakesAPostWithItsJsonAndANoBodyAGet() throws Exception {
        GetOffersRequest body = new GetOffersRequest.GetOffersRequestBuilder(5).lang("en").build();
        Requestor<Object, GetOffersRequest> post = requestor(body);
        String json = RequestorBase.toJsonString(body);

        assertEquals(Request.Method.POST, post.getMethod());
        assertArrayEquals(json.getBytes(StandardCharsets.UTF_8), post.getBody());
        // A POST URL gains a volley query parameter holding the hash of the body's JSON, so
        // requests to one address with different bodies usually get different URLs; a GET keeps
        // the URL as given.
        assertEquals(URL + "?volley=" + json.hashCode(), post.getUrl());
        assertTrue(json.contains("\"cityId\":5"));

        Requestor<Object, GetOffersRequest> get = requestor(null);
        assertEquals(Request.Method.GET, get.getMethod());
        assertNull(get.getBody());
        assertEquals(URL, get.getUrl());
        assertTrue(get.getHeaders().isEmpty());
    }

    @Test
    public void aResponseIsParsedIntoTheClassAndMissingDataIsAnError() {
        byte[] data = "{\"cityId\":12,\"lang\":\"fr\",\"query\":\"spa\"}".getBytes(StandardCharsets.UTF_8);
        Response<GetOffersRequest> parsed = requestor(null).parseNetworkResponse(
                new NetworkResponse(200, data, false, 0, Collections.<com.android.volley.Header>emptyList()));

        assertTrue(parsed.isSuccess());
        assertEquals(12, parsed.result.getCityId());
        assertEquals("fr", parsed.result.getLang());
        assertEquals("spa", parsed.result.getQuery());

        // A 204 with no data is expected to give a failed Response rather than a success with an
        // empty result.
        Response<GetOffersRequest> missing = requestor(null).parseNetworkResponse(
                new NetworkResponse(204, null, false, 0, Collections.<com.android.volley.Header>emptyList()));
        assertFalse(missing.isSuccess());
    }

    @Test
    public void callerHeadersATimeoutAndAQueryAlreadyInTheUrlAreKept() throws Exception {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept-Language", "fr");
        // The caller's headers are kept, and an Accept of application/json is added beside them.
        Requestor<?, GetOffersRequest> withHeaders = Requestor.newInstance(null, URL, GetOffersRequest.class, headers,
                new GeoApiProvider.GeoResponseHandler<GetOffersRequest>());
        assertEquals("fr", withHeaders.getHeaders().get("Accept-Language"));
        assertEquals("application/json", withHeaders.getHeaders().get("Accept"));

        // When the URL already has a query, the parameter is joined with an ampersand; the body
        // "spa" is serialised as a quoted JSON string, so the hash is taken over those five
        // characters, quotes included.
        Requestor<Object, GetOffersRequest> post = new Requestor<Object, GetOffersRequest>(URL + "?Lang=en", "spa",
                GetOffersRequest.class, null, null);
        assertEquals(URL + "?Lang=en&volley=" + "\"spa\"".hashCode(), post.getUrl());

        // An anonymous subclass of RequestorBase is enough to read back the timeout given as its
        // last constructor argument.
        assertEquals(5000, new RequestorBase<GetOffersRequest>(Request.Method.GET, URL, null, GetOffersRequest.class,
                null, null, 5000) {}.getTimeoutMs());
    }

    @Test
    public void theGeocoderIsAskedOverHttpsUnlessASettingPointsItElsewhere() throws Exception {
        // Singletons are forgotten and the geocode property is cleared first, so the instance
        // built here starts with that setting absent.
        AppRule.forgetSingletons();
        System.clearProperty("dorvelor.geocode.url");
        // a queue never started sends nothing
        RequestQueue idle = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        Request<?> request = BasicAccorApi.getInstance(idle, URL).getGeoCode(null, -33.87, 151.21,
                new GeoApiProvider.GeoResponseHandler<GeoCodeResponse>());
        assertTrue(request.getUrl(), request.getUrl().startsWith("https://"));
    }
}
