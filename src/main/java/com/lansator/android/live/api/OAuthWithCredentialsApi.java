/*
 * Requests an OAuth token by a form-encoded POST whose only fields are scope and grant_type; the
 * JSON reply maps to OAuthBean.
 */
package com.lansator.android.live.api;

import com.lansator.android.live.beans.OAuthBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface OAuthWithCredentialsApi {


    @FormUrlEncoded
    @POST("oauth/token")
    Observable<OAuthBean> getAccessToken(@Field("scope") String scope,
                                         @Field("grant_type") String grantType);
}
