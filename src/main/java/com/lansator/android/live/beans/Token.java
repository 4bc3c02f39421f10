/*
 * Token kept by the app: it uses the same JSON keys as the oauth answer plus expires_at, an
 * absolute expiry, and is filled either by BaseUtils.toToken or by BaseUtils.getToken from the
 * preferences.
 */
package com.lansator.android.live.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Access token as the app keeps it. expiresAt is in seconds since the epoch.
 */
public class Token {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;
    @SerializedName("token_type")
    @Expose
    private String tokenType;
    /**
     * A primitive long, so an absent key reads as 0, an expiry that has already passed.
     */
    @SerializedName("expires_at")
    @Expose
    private long expiresAt;
    /**
     * The lifetime that expiresAt was derived from; for example, expires_in 7200 converted at 1000
     * seconds gives expires_at 8200.
     */
    @SerializedName("expires_in")
    @Expose
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
