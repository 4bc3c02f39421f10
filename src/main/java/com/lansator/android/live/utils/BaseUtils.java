/*
 * Static helpers for input and network checks, the keyboard, dp conversion and token handling.
 * toToken turns the oauth answer into a Token with an absolute expiry. getToken reads back the
 * token keys that login stores in livePrefsFile, and logOutUser removes those keys along with the
 * interview keys. The preference helpers that take no context read through LiveApp's stored
 * context, so the application must already be created.
 */
package com.lansator.android.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lansator.android.live.LiveApp;
import com.lansator.android.live.beans.OAuthBean;
import com.lansator.android.live.beans.Token;

import rx.Observable;
import rx.functions.Func1;

/**
 * Helpers shared by the screens, the models and the logger.
 */
public class BaseUtils {

    public static boolean isValid(String text) {
        // Null and the empty string fail; a blank string such as two spaces passes.
        return text != null && !text.isEmpty();
    }

    public static boolean validateEmail(String email) {
        // matcher throws on null, so run isValid first when the text may be missing.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean netCheck(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which reads here as
        // offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing happens.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Turns the oauth/token answer into a Token whose expires_at is now plus expires_in, in seconds.
     */
    public static Observable<Token> toToken(Observable<OAuthBean> oAuthBean) {
        return oAuthBean.map(new Func1<OAuthBean, Token>() {
            @Override
            public Token call(OAuthBean bean) {
                // A missing expires_in counts as 0, so the token expires at the moment it is
                // converted.
                long expiresIn = bean.getExpiresIn() != null ? bean.getExpiresIn() : 0;

                Token token = new Token();
                token.setAccessToken(bean.getAccessToken());
                token.setRefreshToken(bean.getRefreshToken());
                token.setTokenType(bean.getTokenType());
                token.setExpiresIn(expiresIn);
                // Milliseconds divided by 1000 give whole seconds; at 1,700,000,000,000 ms with
                // expires_in 7200, expires_at is 1,700,007,200.
                token.setExpiresAt(System.currentTimeMillis() / 1000 + expiresIn);
                return token;
            }
        });
    }

    /**
     * The token that login stored in livePrefsFile.
     */
    public static Token getToken() {
        // Missing keys give null strings and 0 times, so after logOutUser this returns a token
        // with no access token and expires_at 0.
        SharedPreferences livePrefs = getPrefs(LiveApp.getContext());

        Token token = new Token();
        token.setAccessToken(livePrefs.getString("access_token", null));
        token.setRefreshToken(livePrefs.getString("refresh_token", null));
        token.setTokenType(livePrefs.getString("token_type", null));
        token.setExpiresAt(livePrefs.getLong("expires_at", 0));
        token.setExpiresIn(livePrefs.getLong("expires_in", 0));
        return token;
    }

    /**
     * For example "Google Pixel 8", without the manufacturer twice when the model already names it.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test ignores case: manufacturer "Maker" with model "maker One" returns "maker
        // One", and with model "One" returns "Maker One"; an empty manufacturer always returns the
        // model.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * Removes what login stored, so the next call fetches a client-credentials token.
     */
    public static void logOutUser(Context context) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // getToken right after this already sees the keys gone.
        getPrefs(context).edit()
                .remove("access_token")
                .remove("refresh_token")
                .remove("token_type")
                .remove("expires_at")
                .remove("expires_in")
                .remove("temp_token")
                .remove("slug")
                .remove("interview_code")
                .apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        // Every helper here shares this one private file, and the tests read the same file by
        // name.
        return context.getSharedPreferences("livePrefsFile", Context.MODE_PRIVATE);
    }
}
