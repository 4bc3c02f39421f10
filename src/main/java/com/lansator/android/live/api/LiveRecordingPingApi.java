/*
 * Retrofit GET with no fixed path: the caller's string is used as the URL, resolved against the
 * base URL, and the access token is appended.
 */
package com.lansator.android.live.api;

import com.lansator.android.live.beans.LiveRecordingPing;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface LiveRecordingPingApi {

    @GET
    public Observable<LiveRecordingPing> getLiveRecordingPing(@Url String pingPath, @Query("access_token") String accessToken);
}
