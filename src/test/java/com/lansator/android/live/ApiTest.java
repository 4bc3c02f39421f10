/*
 * Calls the API interfaces from ApiUtils against the configured api_url and blocks on each
 * Observable. token() fetches a client-credentials token through BaseUtils.toToken and checks its
 * expiry. The session test chains the session answer to its ping path. The refusal test reads HTTP
 * status codes through status().
 */
package com.lansator.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lansator.android.live.beans.LiveRecordingPing;
import com.lansator.android.live.beans.OpenTokSessionBean;
import com.lansator.android.live.beans.Token;
import com.lansator.android.live.utils.ApiUtils;
import com.lansator.android.live.utils.BaseUtils;

import org.junit.Test;

import retrofit2.HttpException;
import rx.Observable;

public class ApiTest extends LiveTestCase {

    private static String token() {
        Token token = BaseUtils.toToken(ApiUtils.authorizeWithCredentials().getAccessToken("mobile", "client_credentials")).toBlocking().first();
        // Expects a lifetime of at least 7200 seconds, allowing 5 seconds for the time that passes
        // between conversion and this check.
        assertTrue(token.getExpiresAt() >= System.currentTimeMillis() / 1000 + 7200 - 5);
        return token.getAccessToken();
    }

    /**
     * Blocks on the call and returns the code of an HttpException, or 200 when it succeeds; any
     * other exception propagates and fails the test.
     */
    private static int status(Observable<?> call) {
        try {
            call.toBlocking().first();
        } catch (HttpException e) {
            return e.code();
        }
        return 200;
    }

    @Test
    public void recordingSessionAndItsPing() {
        String token = token();
        OpenTokSessionBean session = ApiUtils.openTokSessionApi().getOpenTokSession(CODE, token).toBlocking().first();
        assertNotNull(session.getOpentokSessionId());
        assertNotNull(session.getOpentokToken());
        // The ping path comes from the session answer, so this call depends on the session call
        // that precedes it.
        LiveRecordingPing ping = ApiUtils.liveRecordingPingApi().getLiveRecordingPing(session.getPingPath(), token).toBlocking().first();
        assertEquals("started", ping.getState());
        assertEquals(Boolean.FALSE, ping.getVoipAwaiting());
    }

    @Test
    public void standInRefusesWhatTheServerWould() {
        // A wrong grant type gives 400, a bad token 401, and an unknown application or interview
        // code 404; a valid token reports version 1 for AndroidLive.
        assertEquals(400, status(ApiUtils.authorizeWithCredentials().getAccessToken("mobile", "password")));
        assertEquals(401, status(ApiUtils.getDeviceVersion().getByApplication("AndroidLive", "unknown")));
        String token = token();
        assertEquals(1, ApiUtils.getDeviceVersion().getByApplication("AndroidLive", token).toBlocking().first().getVersion());
        assertEquals(404, status(ApiUtils.getDeviceVersion().getByApplication("iOSLive", token)));
        assertEquals(404, status(ApiUtils.openTokSessionApi().getOpenTokSession("unknown", token)));
    }
}
