/*
 * Posts a JSON log entry with the access token in the query; Observable<Void> carries no response
 * body, only completion or error.
 */
package com.lansator.android.live.api;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LoggerApi {

    @POST("v3/mobile/logs")
    Observable<Void> sendLog(@Query("access_token")String accessToken, @Body JsonObject logJson);
}
