package com.dorvelor.plus.api;

import android.net.Uri;

import com.dorvelor.plus.api.handler.ResponseHandlerInterface;
import com.dorvelor.plus.api.helper.Requestor;
import com.dorvelor.plus.api.helper.ResponseStatus;
import com.dorvelor.plus.api.helper.VolleyedApi;
import com.dorvelor.plus.api.model.member.AuthenticateRequest;
import com.dorvelor.plus.api.model.member.EditDetailRequest;
import com.dorvelor.plus.api.model.member.JoinRequest;
import com.dorvelor.plus.api.model.member.MemberResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * API for joining, authenticating, looking up and updating members. Like the other sub APIs, it
 * has one shared instance.
 */
public class MemberApi extends VolleyedApi{
	private static MemberApi memberApi = null;
	
	/**
	 * Return object of MemberApi Class
	 * 
	 * @param queue RequestQueue Object
	 * @param baseUrl Base URL
	 * @return MemberApi object
	 */
	public static MemberApi getInstance(RequestQueue queue, String baseUrl) {
		// The queue and base URL from the first call are kept; later arguments are ignored.
		if (memberApi == null) {
			memberApi = new MemberApi(queue, baseUrl);
		}

		return memberApi;
	}
	
	/**
	 * Initialise MemberApi object
	 * 
	 * @param queue
	 * @param baseUrl
	 */
	private MemberApi(RequestQueue queue, String baseUrl) {
		super(queue, baseUrl);
	}
	
	/** 
	 * Method to join a member.
	 * 
	 * @param request for joining the member.
	 * @param response object.
	 * @return request object.
	 */
	public Request<?> join(JoinRequest request,
			ResponseHandlerInterface<ResponseStatus> response){
		
		Uri.Builder builder = getBaseBuilder("Member/Join");

		String url = builder.build().toString();
		
		// The URL has no parameters; the join data travels in the request object.
		return getQueue().add(Requestor.newInstance(url, request, ResponseStatus.class, response));

	}

	
	/**
	 * Method to authenticate member.
	 * 
	 * @param request for authentication purpose.
	 * @param response object.
	 * @return request object.
	 */
	public Request<?> authenticate(AuthenticateRequest request,
			ResponseHandlerInterface<MemberResponse> response){
		
		Uri.Builder builder = getBaseBuilder("Authenticate");

		String url = builder.build().toString();
		
		// The authentication data travels in the request object; the URL carries only the endpoint
		// path.
		return getQueue().add(Requestor.newInstance(url, request, MemberResponse.class, response));

	}

	
	/**
	 * Method to fetch member details based on Accor+Id.
	 * 
	 * @param id of the member.
	 * @param response object.
	 * @return request object.
	 */
	public Request<?> getMemberDetail(String id,
			ResponseHandlerInterface<MemberResponse> response){
		
		Uri.Builder builder = getBaseBuilder("GetMemberDetail");
		// Uri.encode's second argument lists characters to leave unescaped. "UTF-8" adds none
		// beyond those already left alone, so the id is fully escaped, e.g. "a b/c" becomes
		// "a%20b%2Fc" and stays one segment. appendEncodedPath then adds it unchanged.
		builder.appendEncodedPath(Uri.encode(id, "UTF-8"));
		
		String url = builder.build().toString();
		
		return getQueue().add(Requestor.newInstance(url, MemberResponse.class, response));

	}

	
	/**
	 * Method to edit the member details.
	 * 
	 * @param request with modified details.
	 * @param response object.
	 * @return request object.
	 */
	public Request<?> editDetail(EditDetailRequest request,
			ResponseHandlerInterface<ResponseStatus> response){
		
		Uri.Builder builder = getBaseBuilder("Member/Update");
		
		String url = builder.build().toString();
		
		return getQueue().add(Requestor.newInstance(url, request, ResponseStatus.class, response));
		
	}

}
