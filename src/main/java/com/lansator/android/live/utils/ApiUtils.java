/*
 * Builds one Retrofit lazily on first use and creates every API interface from it. Each interface
 * therefore shares the same base URL, the Gson converter and the RxJava adapter, and that adapter
 * lets the interfaces return Observables. The base URL is read through LiveApp's stored context,
 * so LiveApp.onCreate must have run before the first call.
 */
package com.lansator.android.live.utils;

import com.lansator.android.live.LiveApp;
import com.lansator.android.live.R;
import com.lansator.android.live.api.DeviceVersionApi;
import com.lansator.android.live.api.LiveLoginApi;
import com.lansator.android.live.api.LiveRecordingPingApi;
import com.lansator.android.live.api.LoggerApi;
import com.lansator.android.live.api.OAuthWithCredentialsApi;
import com.lansator.android.live.api.OpenTokSessionApi;
import com.lansator.android.live.api.UpdateToS;
import com.lansator.android.live.api.UpdateTransparencyNoticeApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the API interfaces, all on one Retrofit built on the api_url resource.
 */
public class ApiUtils {
    private static Retrofit retrofit;

    /**
     * synchronized so that two threads racing on the first call build only one Retrofit; every
     * later call returns the cached instance.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // The base URL is fixed when the instance is built; changing the api_url resource
            // afterwards does not affect the cached Retrofit.
            retrofit = new Retrofit.Builder()
                    .baseUrl(LiveApp.getContext().getResources().getString(R.string.api_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static OAuthWithCredentialsApi authorizeWithCredentials() {
        // Each factory method returns a new proxy from Retrofit.create over the shared instance.
        return getRetrofit().create(OAuthWithCredentialsApi.class);
    }

    public static DeviceVersionApi getDeviceVersion() {
        return getRetrofit().create(DeviceVersionApi.class);
    }

    public static LiveLoginApi prepareLiveApi() {
        return getRetrofit().create(LiveLoginApi.class);
    }

    public static UpdateToS updateToSApi() {
        return getRetrofit().create(UpdateToS.class);
    }

    public static UpdateTransparencyNoticeApi updateTransparencyNoticeApi() {
        return getRetrofit().create(UpdateTransparencyNoticeApi.class);
    }

    public static LoggerApi loggerApi() {
        return getRetrofit().create(LoggerApi.class);
    }

    public static OpenTokSessionApi openTokSessionApi() {
        return getRetrofit().create(OpenTokSessionApi.class);
    }

    public static LiveRecordingPingApi liveRecordingPingApi() {
        return getRetrofit().create(LiveRecordingPingApi.class);
    }
}
