/*
 * Static member account calls for join, authenticate, member detail and detail editing. Each one
 * creates a ResponseHandler for the context with the one-argument constructor and attaches the
 * success callback. It then sends the request and the handler through the member API from
 * ApiFactory.getInstance(context). Join and edit yield only a ResponseStatus, while authenticate
 * and detail yield a MemberResponse. No error callback is attached.
 */
package com.dorvelor.plus.api.provider;

import android.content.Context;

import com.dorvelor.plus.api.ApiFactory;
import com.dorvelor.plus.api.handler.ResponseHandler;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface.Callback;
import com.dorvelor.plus.api.helper.ResponseStatus;
import com.dorvelor.plus.api.model.member.AuthenticateRequest;
import com.dorvelor.plus.api.model.member.EditDetailRequest;
import com.dorvelor.plus.api.model.member.JoinRequest;
import com.dorvelor.plus.api.model.member.MemberResponse;

public class MemberApiProvider {

    /**
     * Join request
     * @param request
     * @param successCallback
     */
    public static void join(Context context, JoinRequest request, Callback<ResponseStatus> successCallback) {
        ResponseHandler<ResponseStatus> responseHandler = new ResponseHandler<ResponseStatus>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getMemberApi().join(request, responseHandler);
    }

    /**
     * Authenticate request
     * @param request
     * @param successCallback
     */
    public static void authenticate(Context context, AuthenticateRequest request, Callback<MemberResponse> successCallback) {
        // The callback receives the MemberResponse built from the authenticate reply.
        ResponseHandler<MemberResponse> responseHandler = new ResponseHandler<MemberResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getMemberApi().authenticate(request, responseHandler);
    }

    /**
     * Get Member Detail request
     * @param id
     * @param successCallback
     */
    public static void getMemberDetail(Context context, String id, Callback<MemberResponse> successCallback) {
        // Looks a member up by the id string, which is passed to the API unchanged.
        ResponseHandler<MemberResponse> responseHandler = new ResponseHandler<MemberResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getMemberApi().getMemberDetail(id, responseHandler);
    }
    
    /**
     * Update member info request
     * @param context
     * @param request
     * @param successCallback
     */
    public static void editDetail(Context context, EditDetailRequest request, Callback<ResponseStatus> successCallback) {
        // Same handler setup as join(); only the request type and the API method differ.
        ResponseHandler<ResponseStatus> responseHandler = new ResponseHandler<ResponseStatus>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getMemberApi().editDetail(request, responseHandler);
    }
}
