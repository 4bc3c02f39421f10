package com.lansator.android.live.api;

import com.lansator.android.live.beans.OAuthBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface OAuthWithCredentialsApi {


    /**
     * Java parameter names differ from the form fields: candidate is sent as scope, and
     * clientCredentials as grant_type.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<OAuthBean> getAccessToken(@Field("scope") String candidate,
                                               @Field("grant_type") String clientCredentials);
}
