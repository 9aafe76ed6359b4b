/*
 * Feeds status replies and a transport error straight into the listeners of ResponseHandler and
 * ListResponseHandler, then checks which reach the caller's callbacks and which end as a toast.
 * Both callbacks append to one shared list, so its size counts deliveries of either kind, while
 * the latest toast shows what was refused and why.
 */
package com.dorvelor.plus.api.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.android.volley.VolleyError;
import com.dorvelor.plus.R;
import com.dorvelor.plus.api.helper.ResponseStatus;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> delivered = new ArrayList<Object>();

    /**
     * Builds a ResponseStatus by running Gson over a reply that carries only a status; the
     * description embeds the id, so status(5) reads "server says 5", and a toast with that text
     * proves the server's own description was shown.
     */
    private static ResponseStatus status(int id) {
        return new Gson().fromJson("{\"Status\":{\"Id\":" + id + ",\"Description\":\"server says " + id + "\"}}",
                ResponseStatus.class);
    }

    private <T extends ResponseStatus> ResponseHandler<T> handler(ResponseHandler<T> handler) {
        handler.setSuccessCallBack(new ResponseHandlerInterface.Callback<T>() {
            @Override
            public void run(T t) {
                delivered.add(t);
            }
        });
        handler.setErrorCallBack(new ResponseHandlerInterface.Callback<VolleyError>() {
            @Override
            public void run(VolleyError error) {
                delivered.add(error);
            }
        });
        return handler;
    }

    @Test
    public void zeroAndTwoSucceedNineAndTwelveGiveTheirMessagesOthersTheServerText() {
        ResponseHandler<ResponseStatus> handler = handler(new ResponseHandler<ResponseStatus>(app, false));

        handler.successListener().onResponse(status(0));
        handler.successListener().onResponse(status(2));
        assertEquals(2, delivered.size());
        assertNull(ShadowToast.getLatestToast());

        // Ids 9 and 12 are replaced by app strings, while another refused id, such as 5, falls
        // back to the description; none of these three adds to the delivered list, which stays at
        // 2.
        handler.successListener().onResponse(status(9));
        assertEquals(app.getString(R.string.ERROR_MEMBER_NOT_FOUND), ShadowToast.getTextOfLatestToast());
        handler.successListener().onResponse(status(12));
        assertEquals(app.getString(R.string.EDIT_DETAILS_ERROR), ShadowToast.getTextOfLatestToast());
        handler.successListener().onResponse(status(5));
        assertEquals("server says 5", ShadowToast.getTextOfLatestToast());
        assertEquals(2, delivered.size());
    }

    @Test
    public void listsAlsoTakeTheNotFoundCodesAndErrorsTellOfTheConnection() {
        ResponseHandler<ResponseStatus> handler = handler(new ListResponseHandler<ResponseStatus>(app, false));

        // The list handler also passes 5, 6, 7 and 11 to the success callback, yet refuses 2,
        // which the plain handler accepted.
        for (int id : new int[] {0, 5, 6, 7, 11}) {
            handler.successListener().onResponse(status(id));
        }
        assertEquals(5, delivered.size());
        handler.successListener().onResponse(status(2));
        assertEquals("server says 2", ShadowToast.getTextOfLatestToast());

        // A transport error reaches the error callback and also raises the generic connection
        // message.
        handler.errorListener().onErrorResponse(new VolleyError("down"));
        assertEquals(6, delivered.size());
        assertEquals(app.getString(R.string.GENERIC_CONNECTION_ERROR), ShadowToast.getTextOfLatestToast());
    }
}
