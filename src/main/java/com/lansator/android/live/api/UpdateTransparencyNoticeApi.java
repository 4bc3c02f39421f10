/*
 * Retrofit PUT that sends a user's transparency-notice update: the id fills the {id} path segment,
 * the token goes in the query, the JsonObject is the body, and the updated User comes back.
 */
package com.lansator.android.live.api;

import com.google.gson.JsonObject;
import com.lansator.android.live.beans.User;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UpdateTransparencyNoticeApi {

    @PUT("v3/mobile/users/{id}/update_transparency_notice")
    Observable<User> update(@Path("id") String id,
                            @Query("access_token") String accessToken,
                            @Body JsonObject params);
}
