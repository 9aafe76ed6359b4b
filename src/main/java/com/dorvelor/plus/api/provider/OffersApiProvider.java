/*
 * Static offer request wrappers for search by location, by coordinate and by keyword, for
 * single-offer detail, and for featured and personalised lists. Each method builds a handler for
 * the context and attaches the caller's success callback. It then passes the handler with the
 * request data to the offers API from ApiFactory.getInstance(context). The location and coordinate
 * searches and the detail calls use ListResponseHandler, while featured, personalised and keyword
 * calls use a plain ResponseHandler. No error callback is set.
 */
package com.dorvelor.plus.api.provider;

import android.content.Context;

import com.dorvelor.plus.api.ApiFactory;
import com.dorvelor.plus.api.handler.ListResponseHandler;
import com.dorvelor.plus.api.handler.ResponseHandler;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface.Callback;
import com.dorvelor.plus.api.model.offer.GetOffersRequest;
import com.dorvelor.plus.api.model.offer.GetOffersResponse;
import com.dorvelor.plus.api.model.offer.PersonalisedOffersRequest;
import com.dorvelor.plus.api.model.offer.PersonalisedOffersResponse;

public class OffersApiProvider {

    /**
     * Get Offers By Location request
     * @param request
     * @param successCallback
     */
    public static void getOffersByLocation(Context context, GetOffersRequest request, Callback<GetOffersResponse> successCallback) {

        // The location and coordinate searches share the GetOffersRequest type, so the method
        // called picks the endpoint.
        ListResponseHandler<GetOffersResponse> responseHandler = new ListResponseHandler<GetOffersResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getOffersApi().getOffersByLocation(request, responseHandler);
    }

    /**
     * Get Offers By Coordinate request
     * @param request
     * @param successCallback
     */
    public static void getOffersByCoordinate(Context context, GetOffersRequest request, Callback<GetOffersResponse> successCallback) {
        ListResponseHandler<GetOffersResponse> responseHandler = new ListResponseHandler<GetOffersResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getOffersApi().getOffersByCoordinate(request, responseHandler);
    }

    /**
     * Get Offer Detail request
     * @param OfferID
     * @param language
     * @param successCallback
     */
    public static void getOfferDetail(Context context, String OfferID, String language, Callback<GetOffersResponse> successCallback) {
        // Declared as ResponseHandler but created as ListResponseHandler, like the searches.
        ResponseHandler<GetOffersResponse> responseHandler = new ListResponseHandler<GetOffersResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getOffersApi().getOfferDetail(OfferID, language, responseHandler);
    }
    
    public static void getOfferDetail(Context context, String OfferID, String language, boolean shouldDispayLoading,
            Callback<GetOffersResponse> successCallback) {
        // Differs from the overload above only in passing the boolean to the handler's
        // two-argument constructor.
        ResponseHandler<GetOffersResponse> responseHandler = new ListResponseHandler<GetOffersResponse>(context, shouldDispayLoading);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getOffersApi().getOfferDetail(OfferID, language, responseHandler);        
    }

    /**
     * Get Featured Offers request
     * @param language
     * @param successCallback
     */
    public static void getFeaturedOffers(Context context, String language, Callback<GetOffersResponse> successCallback) {
        // Featured offers need only a language string and use a plain handler, not the list
        // handler of the searches.
        ResponseHandler<GetOffersResponse> responseHandler = new ResponseHandler<GetOffersResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getOffersApi().getFeaturedOffers(language, responseHandler);
    }

    /**
     * Get Personalised Offers request
     * @param request
     * @param successCallback
     */
    public static void getPersonalisedOffers(Context context, PersonalisedOffersRequest request, Callback<PersonalisedOffersResponse> successCallback) {
        // Personalised offers have their own request and response types, distinct from
        // GetOffersRequest and GetOffersResponse.
        ResponseHandler<PersonalisedOffersResponse> responseHandler = new ResponseHandler<PersonalisedOffersResponse>(context);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getOffersApi().getPersonalisedOffers(request, responseHandler);
    }

    /**
     * Search By Keyword
     * @param request
     * @param successCallback
     */
    public static void searchByKeyword(Context context, GetOffersRequest request, Callback<GetOffersResponse> successCallback) {
        // Reuses GetOffersRequest but, unlike the location and coordinate searches, uses a plain
        // handler with false as its second argument.
        ResponseHandler<GetOffersResponse> responseHandler = new ResponseHandler<GetOffersResponse>(context, false);
        responseHandler.setSuccessCallBack(successCallback);

        ApiFactory.getInstance(context).getOffersApi().searchByKeyword(request, responseHandler);
    }
}
