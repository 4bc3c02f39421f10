/*
 * Fetches the OpenTok session for one interview: the code fills the {code} path segment, the token
 * goes in the query, and the reply maps to OpenTokSessionBean.
 */
package com.lansator.android.live.api;

import com.lansator.android.live.beans.OpenTokSessionBean;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface OpenTokSessionApi {

    @GET("v3/mobile/live_interviews/{code}/opentok_session")
    public Observable<OpenTokSessionBean> getOpenTokSession(@Path("code") String code,
                                                            @Query("access_token") String accessToken);
}
