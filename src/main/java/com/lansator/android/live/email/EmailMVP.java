/*
 * Declares the contracts between the email screen, its presenter and its model. The view only
 * reacts to presenter callbacks, and the model exposes network calls as Observables plus in-memory
 * consent flags, token and interview.
 */
package com.lansator.android.live.email;

import com.lansator.android.live.beans.DeviceVersion;
import com.lansator.android.live.beans.LiveInterview;
import com.lansator.android.live.beans.Token;
import com.lansator.android.live.beans.User;

import rx.Observable;

public interface EmailMVP {
    interface View {
        /**
         * When verifying is false, error selects the message shown. Zero or less means no error.
         */
        void setScreen(boolean verifying, int error);
        void startLiveInterview(boolean recording);
        void displayToS();
        void displayTransparencyNotice(String url, String company);
    }

    interface Presenter {
        void attachView(EmailMVP.View view);
        /**
         * code may be null, in which case the model falls back to the stored interview code.
         */
        void login(String email, String code);
        void setTosAccepted(boolean accepted);
        void setTransparencyNoticeAccepted(boolean accepted);
        void stop();
        void detachView();
    }

    interface Model {
        Observable<Token> login();
        void setTosAccepted(boolean tosAccepted);
        boolean isTosAccepted();
        Observable<Boolean> checkTos();
        void setLiveInterview(LiveInterview liveInterview);
        void saveLiveInterview();
        void setTNAccepted(boolean tnAccepted);
        boolean isTNAccepted();
        LiveInterview getLiveInterview();
        Observable<DeviceVersion> checkDeviceVersion();
        /**
         * Needs a token set through setToken first, like the other calls that read the held token.
         */
        Observable<LiveInterview> register(String email, String code);
        void setZendesk(String email);
        Observable<User> acceptToS(int userId);
        Observable<User> acceptTransparencyNotice(int userId, int companyId);
        void setToken(Token token);
    }
}
