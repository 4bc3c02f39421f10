/*
 * Backs the email login flow with backend calls, local storage and in-memory state. It holds the
 * consent flags, the current token and the registered interview between presenter steps. Network
 * work is returned as Observables built from ApiUtils endpoints, so it runs only when subscribed
 * and on the subscriber's scheduler. setToken must come before acceptToS, checkDeviceVersion and
 * register, because they read the held token. Data is saved to the "livePrefsFile" preferences
 * and, for the interview, to the database.
 */
package com.lansator.android.live.email;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.lansator.android.live.DatabaseConnector;
import com.lansator.android.live.LiveApp;
import com.lansator.android.live.R;
import com.lansator.android.live.beans.DeviceVersion;
import com.lansator.android.live.beans.LiveInterview;
import com.lansator.android.live.beans.Token;
import com.lansator.android.live.beans.User;
import com.lansator.android.live.utils.ApiUtils;
import com.lansator.android.live.utils.BaseUtils;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.functions.Func1;

class EmailModel implements EmailMVP.Model {
    private boolean tosAccepted = false;
    private boolean tnAccepted = false;
    private Token mToken;
    private LiveInterview liveInterview;

    @Override
    public Observable<Token> login() {
        // Asks for a token with the "mobile" client and "client_credentials" grant, then converts
        // the response with BaseUtils.toToken.
        return BaseUtils.toToken(ApiUtils.authorizeWithCredentials().getAccessToken("mobile", "client_credentials"));
    }

    @Override
    public void setLiveInterview(LiveInterview li) {
        liveInterview = li;
    }

    @Override
    public void saveLiveInterview() {
        Context context = LiveApp.getContext();
        SharedPreferences livePrefs = context.getSharedPreferences("livePrefsFile", Context.MODE_PRIVATE);

        // Needs setLiveInterview to have been called first. The slug is written to preferences
        // before the database insert.
        livePrefs.edit().putString("slug", liveInterview.getSlug()).apply();

        DatabaseConnector db = new DatabaseConnector(context);

        db.open();
        db.addLiveInterview(liveInterview);
        db.close();
    }

    @Override
    public Observable<Boolean> checkTos() {
        // The URL is resolved when checkTos is called, while the HEAD request itself runs on
        // subscription.
        String path = LiveApp.getContext().getResources().getString(R.string.tos_url);

        // The terms of service are available when a HEAD request answers 200 without redirects
        return Observable.just(path)
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String webLink) {
                        try {
                            // This is a static setting, so it turns off redirects for every
                            // HttpURLConnection in the process, not just this one.
                            HttpURLConnection.setFollowRedirects(false);

                            URL url = new URL(webLink);

                            HttpURLConnection con = (HttpURLConnection) url.openConnection();
                            try {
                                con.setRequestMethod("HEAD");

                                // getResponseCode sends the request. Only status 200 counts, so a
                                // 302 redirect or a 404 both yield false.
                                return Observable.just(con.getResponseCode() == HttpURLConnection.HTTP_OK);
                            } finally {
                                con.disconnect();
                            }
                        } catch (Exception e) {
                            // Any failure, including a malformed URL or an I/O error, becomes
                            // false rather than an error signal.
                            return Observable.just(false);
                        }
                    }
                });
    }

    @Override
    public void setTosAccepted(boolean tosAccepted) {
        this.tosAccepted = tosAccepted;
    }

    @Override
    public boolean isTosAccepted() {
        return tosAccepted;
    }

    @Override
    public boolean isTNAccepted() {
        return tnAccepted;
    }

    @Override
    public void setTNAccepted(boolean tnAccepted) {
        this.tnAccepted = tnAccepted;
    }

    @Override
    public Observable<User> acceptTransparencyNotice(int userId, int companyId) {
        // Unlike the other calls, this reads the stored token from BaseUtils.getToken() at the
        // moment the method is called, not from the held token.
        return Observable.just(BaseUtils.getToken())
                .flatMap(new Func1<Token, Observable<User>>() {
                    @Override
                    public Observable<User> call(Token token) {
                        JsonObject user = new JsonObject();

                        // The company id is sent in the body. The user id goes into the request
                        // path.
                        user.addProperty("company_id", companyId);

                        return ApiUtils.updateTransparencyNoticeApi().update(String.valueOf(userId), token.getAccessToken(), user);
                    }
                });
    }

    @Override
    public Observable<User> acceptToS(int userId) {
        JsonObject user = new JsonObject();

        user.addProperty("tos_accepted", true);

        // The body is {"tos_accepted": true}, and the user id goes into the request path.
        return ApiUtils.updateToSApi().accept(String.valueOf(userId), mToken.getAccessToken(), user);
    }

    @Override
    public void setToken(Token token) {
        mToken = token;

        SharedPreferences livePrefs = LiveApp.getContext().getSharedPreferences("livePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = livePrefs.edit();
        prefsEditor.putString("access_token", mToken.getAccessToken());
        prefsEditor.putString("refresh_token", mToken.getRefreshToken());
        prefsEditor.putString("token_type", mToken.getTokenType());
        prefsEditor.putLong("expires_at", mToken.getExpiresAt());
        prefsEditor.putLong("expires_in", mToken.getExpiresIn());
        // Marks the stored token as not temporary. apply() writes asynchronously, while the held
        // token is usable at once.
        prefsEditor.putBoolean("temp_token", false);
        prefsEditor.apply();
    }

    @Override
    public LiveInterview getLiveInterview() {
        return liveInterview;
    }

    @Override
    public Observable<DeviceVersion> checkDeviceVersion() {
        // Asks for the device version record of the application named "AndroidLive".
        return ApiUtils.getDeviceVersion().getByApplication("AndroidLive", mToken.getAccessToken());
    }

    @Override
    public Observable<LiveInterview> register(String email, String code) {
        SharedPreferences livePrefs = LiveApp.getContext().getSharedPreferences("livePrefsFile", Context.MODE_PRIVATE);

        JsonObject credentials = new JsonObject();

        credentials.addProperty("email", email);
        // An explicit code wins. Otherwise the code saved by EmailActivity.startLiveInterview is
        // used, and if there is none, Gson adds the property as JSON null.
        credentials.addProperty("code", code != null ? code : livePrefs.getString("interview_code", null));
        credentials.addProperty("check_browser", false);

        return ApiUtils.prepareLiveApi().createInterview(mToken.getAccessToken(), credentials);
    }

    @Override
    public void setZendesk(String username) {
        AnonymousIdentity.Builder identityBuilder = new AnonymousIdentity.Builder();

        // With a null username, the identity is anonymous with no email attached.
        if (username != null) {
            identityBuilder.withEmailIdentifier(username);
        }

        ZendeskConfig.INSTANCE.setIdentity(identityBuilder.build());
    }
}
