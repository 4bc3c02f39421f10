/*
 * Retrofit POST to the live-interview prepare endpoint: the token goes in the query string, the
 * JsonObject is serialized as the request body, and the reply parses into LiveInterview.
 */
package com.lansator.android.live.api;

import com.google.gson.JsonObject;
import com.lansator.android.live.beans.LiveInterview;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LiveLoginApi {


    @POST("v3/mobile/live_interviews/prepare")
    public Observable<LiveInterview> createInterview(@Query("access_token") String accessToken,
                                                     @Body JsonObject params);
}
