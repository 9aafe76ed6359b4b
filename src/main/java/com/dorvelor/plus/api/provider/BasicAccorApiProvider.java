/*
 * Static wrappers around the basic API for content pages, location lists, contact messages and
 * favourites sync. Every method follows one pattern. It builds a ResponseHandler for the context
 * with the one-argument constructor and attaches the success callback. It then hands the request
 * data and the handler to ApiFactory.getInstance(context).getBasicAccorApi(). No method returns a
 * value or sets an error callback, so results reach the caller only through the callback.
 */
package com.dorvelor.plus.api.provider;

import android.content.Context;

import com.dorvelor.plus.api.ApiFactory;
import com.dorvelor.plus.api.handler.ResponseHandler;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface.Callback;
import com.dorvelor.plus.api.helper.ResponseStatus;
import com.dorvelor.plus.api.model.basic.ContactUsRequest;
import com.dorvelor.plus.api.model.basic.ContentResponse;
import com.dorvelor.plus.api.model.basic.LocationResponse;
import com.dorvelor.plus.api.model.favourites.FavouritesRequest;
import com.dorvelor.plus.api.model.favourites.FavouritesResponse;

public class BasicAccorApiProvider {

    /**
     * Terms of use request
     * @param language
     * @param successCallback
     */
    public static void getTermsOfUse(Context context, String language, Callback<ContentResponse> successCallback) {
        // Terms of use, about and member benefits differ only in the API method called. Each takes
        // a language string and yields a ContentResponse.
        ResponseHandler<ContentResponse> responseHandler = new ResponseHandler<ContentResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getBasicAccorApi().getTermsOfUse(language, responseHandler);
    }

    /**
     * About us request
     * @param context
     * @param language
     * @param successCallback
     */
    public static void getAbout(Context context, String language, Callback<ContentResponse> successCallback) {
        ResponseHandler<ContentResponse> responseHandler = new ResponseHandler<ContentResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getBasicAccorApi().getAbout(language, responseHandler);
    }

    /**
     * Member Benefit request
     * @param context
     * @param language
     * @param successCallback
     */
    public static void getMemberBenefits(Context context, String language, Callback<ContentResponse> successCallback) {
        ResponseHandler<ContentResponse> responseHandler = new ResponseHandler<ContentResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getBasicAccorApi().getMemberBenefits(language, responseHandler);
    }

    /**
     * Locations request
     * @param context
     * @param successCallback
     */
    public static void locations(Context context, Callback<LocationResponse> successCallback) {
        // Fetches the location list with no language argument, unlike locationsByLanguage below.
        ResponseHandler<LocationResponse> responseHandler = new ResponseHandler<LocationResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getBasicAccorApi().locations( responseHandler);
    }

    /**
     * Locations By Language request
     * @param context
     * @param language
     * @param successCallback
     */
    public static void locationsByLanguage(Context  context, String language, Callback<LocationResponse> successCallback) {
        // Same handler setup as locations(); only the language string is added to the call.
        ResponseHandler<LocationResponse> responseHandler = new ResponseHandler<LocationResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getBasicAccorApi().locationsByLanguage(language, responseHandler);
    }

    /**
     * Sends a contact request, and the callback receives only a ResponseStatus, not content data.
     */
    public static void contactUs(Context context, ContactUsRequest request, Callback<ResponseStatus> successCallback) {
        ResponseHandler<ResponseStatus> responseHandler = new ResponseHandler<ResponseStatus>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getBasicAccorApi().contactUs(request, responseHandler);
    }

    /**
     * Sends the favourites request and delivers the returned FavouritesResponse through the
     * callback.
     */
    public static void syncFavourites(Context context, FavouritesRequest request, Callback<FavouritesResponse> successCallback) {
        ResponseHandler<FavouritesResponse> responseHandler = new ResponseHandler<FavouritesResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getBasicAccorApi().syncFavourites(request, responseHandler);
    }
}
