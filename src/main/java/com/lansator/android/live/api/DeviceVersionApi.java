/*
 * Retrofit declaration of a GET that fetches a DeviceVersion for a named application, sending the
 * application name and access token as query parameters.
 */
package com.lansator.android.live.api;

import com.lansator.android.live.beans.DeviceVersion;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeviceVersionApi {

    @GET("v3/mobile/device_versions/get_by_application")
    Observable<DeviceVersion> getByApplication(@Query("application") String application,
                                               @Query("access_token") String accessToken);
}
