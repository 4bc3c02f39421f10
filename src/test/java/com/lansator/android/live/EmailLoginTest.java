/*
 * Drives EmailActivity through login under Robolectric and checks where each outcome leads. A
 * ready candidate reaches the live screen with preferences and an interview row saved. Each
 * failure shows its own alert, and a new candidate passes through the terms and then the notice.
 * The presenter must survive recreation, including mid-request. login, nextStarted, latestAlert,
 * string, api and the code and email constants come from LiveTestCase.
 */
package com.lansator.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.lansator.android.live.activity.StartLiveActivity;
import com.lansator.android.live.activity.ToSActivity;
import com.lansator.android.live.activity.TransparencyNoticeActivity;
import com.lansator.android.live.email.EmailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class EmailLoginTest extends LiveTestCase {

    @Test
    public void acceptedCandidateReachesLiveScreen() {
        EmailActivity email = login(CODE, READY).get();
        // A dialog is showing once login returns, and the next assertion expects it to be
        // dismissed after the live screen is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Intent live = nextStarted(email);
        assertEquals(StartLiveActivity.class.getName(), live.getComponent().getClassName());
        // The RECORDING extra set here is what StartLiveActivity reads to reveal its recording
        // text.
        assertTrue(live.getBooleanExtra("RECORDING", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Login leaves the slug, the code and a non-empty access token in livePrefsFile, which are
        // among the keys logOutUser removes.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("livePrefsFile", Context.MODE_PRIVATE);
        assertEquals("android-developer-7", prefs.getString("slug", null));
        assertEquals(CODE, prefs.getString("interview_code", null));
        assertTrue(prefs.getString("access_token", "").length() > 0);
        // The row written during login is read back through DatabaseConnector, in the same way
        // StartLiveActivity reads it.
        DatabaseConnector db = new DatabaseConnector(email);
        db.open();
        Cursor cursor = db.getLiveInterview();
        assertTrue(cursor.moveToFirst());
        assertEquals("Sample Company", cursor.getString(cursor.getColumnIndexOrThrow("company")));
        cursor.close();
        db.close();

        // Building the live screen from the same intent shows the saved position and company and
        // the recording text.
        Activity screen = Robolectric.buildActivity(StartLiveActivity.class, live).setup().get();
        assertEquals("Android Developer", ((TextView) screen.findViewById(R.id.livePositionText)).getText().toString());
        assertEquals("Sample Company", ((TextView) screen.findViewById(R.id.liveCompanyText)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.liveRecordingText).getVisibility());
    }

    @Test
    public void formChecksShowTheirDialogs() {
        // Blank and malformed emails each get their own alert, as does a login attempt while
        // offline.
        login(CODE, "  ");
        assertEquals(string(R.string.blank_email_uppercase), latestAlert());
        login(CODE, "ready@");
        assertEquals(string(R.string.ivalid_email), latestAlert());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes BaseUtils.netCheck report the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login(CODE, READY);
        assertEquals(string(R.string.wifi_error_header), latestAlert());
    }

    @Test
    public void refusedTokenEndsIn12() {
        // With api stopped, the token request fails and login shows the wrong email alert.
        api.stop();
        login(CODE, READY);
        assertEquals(string(R.string.wrong_email), latestAlert());
    }

    @Test
    public void completedInterviewEndsIn13() {
        login(COMPLETED_CODE, READY);
        assertEquals(string(R.string.completed_questionnaire), latestAlert());
    }

    @Test
    public void participantWhoIsNotCandidateEndsIn14() {
        login(CODE, "recruiter@sample-site.example");
        assertEquals(string(R.string.recruiter), latestAlert());
    }

    @Test
    public void appOlderThanServerVersionEndsIn15() {
        Context app = RuntimeEnvironment.getApplication();
        // versionCode 0 puts the app below the version the server reports, which ApiTest shows is
        // 1 for AndroidLive.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        login(CODE, READY);
        assertEquals(string(R.string.unsupported_warning), latestAlert());
    }

    @Test
    public void unknownCodeEndsIn16() {
        // Replacing every 0 character produces a code the server does not know.
        login(CODE.replace('0', 'z'), READY);
        assertEquals(string(R.string.wrong_link), latestAlert());
    }

    @Test
    public void otherFailureEndsIn11() {
        // No code passed in and none saved: the server refuses the request.
        login(null, READY);
        assertEquals(string(R.string.receiving_error_warn), latestAlert());
    }

    @Test
    public void rotationKeepsPresenter() {
        ActivityController<EmailActivity> controller = login(CODE, READY);
        // recreate must hand the same presenter to the new activity, which then still starts
        // StartLiveActivity.
        Object presenter = ReflectionHelpers.getField(controller.get(), "presenter");
        controller.recreate();
        assertSame(presenter, ReflectionHelpers.getField(controller.get(), "presenter"));
        assertEquals(StartLiveActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
    }

    @Test
    public void rotationWhileRegisteringEndsTheSpinner() {
        ActivityController<EmailActivity> controller = login(CODE, READY);
        // The retained presenter is taken before the activity is destroyed mid-request; waitFor
        // polls until its isLoading flag turns false.
        Object presenter = controller.get().onRetainCustomNonConfigurationInstance();
        controller.pause().stop().destroy();
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(presenter, "isLoading"));

        ActivityController<EmailActivity> again = Robolectric.buildActivity(EmailActivity.class, controller.getIntent());
        // The new activity gets the old presenter, and setup must show no new dialog because
        // loading has already ended.
        shadowOf(again.get()).setLastNonConfigurationInstance(presenter);
        int shown = ShadowDialog.getShownDialogs().size();
        again.setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        ((TextView) again.get().findViewById(R.id.emlEditText)).setText(READY);
        again.get().findViewById(R.id.emlContinueButton).performClick();
        assertEquals(StartLiveActivity.class.getName(), nextStarted(again.get()).getComponent().getClassName());
    }

    @Test
    public void newCandidateAcceptsTermsThenNotice() {
        EmailActivity email = login(CODE, NEW_USER).get();

        Intent tos = nextStarted(email);
        assertEquals(ToSActivity.class.getName(), tos.getComponent().getClassName());
        Activity tosScreen = Robolectric.buildActivity(ToSActivity.class, tos).setup().get();
        tosScreen.findViewById(R.id.tosAcceptButton).performClick();
        assertTrue(tosScreen.isFinishing());
        // The result code that ToSActivity set from its requestCode extra is delivered to
        // EmailActivity as an activity result.
        shadowOf(email).receiveResult(tos, shadowOf(tosScreen).getResultCode(), null);

        Intent notice = nextStarted(email);
        assertEquals(TransparencyNoticeActivity.class.getName(), notice.getComponent().getClassName());
        // The notice intent carries the url and company extras that TransparencyNoticeActivity
        // loads and displays.
        assertEquals("http://localhost:8089/transparency_notice/7", notice.getStringExtra("url"));
        assertEquals("Sample Company", notice.getStringExtra("company"));
        Activity noticeScreen = Robolectric.buildActivity(TransparencyNoticeActivity.class, notice).setup().get();
        noticeScreen.findViewById(R.id.tnAcceptButton).performClick();
        shadowOf(email).receiveResult(notice, shadowOf(noticeScreen).getResultCode(), null);

        assertEquals(StartLiveActivity.class.getName(), nextStarted(email).getComponent().getClassName());
        // A second login with the same user goes straight to the live screen, which shows that
        // both acceptances were recorded.
        EmailActivity again = login(CODE, NEW_USER).get();
        assertEquals(StartLiveActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void withoutTermsPageTheNoticeIsStillAsked() {
        // Without a terms page, login skips ToSActivity and asks only for the notice.
        api.termsPage = false;
        EmailActivity email = login(CODE, NEW_USER).get();
        assertEquals(TransparencyNoticeActivity.class.getName(), nextStarted(email).getComponent().getClassName());
    }

    @Test
    public void backingOutOfTermsAcceptsNothing() {
        EmailActivity email = login(CODE, NEW_USER).get();
        Intent tos = nextStarted(email);
        ActivityController<ToSActivity> tosScreen = Robolectric.buildActivity(ToSActivity.class, tos).setup();
        // Back finishes ToSActivity without calling setResult, so the result is RESULT_CANCELED
        // and nothing else starts, even after the main looper idles.
        tosScreen.get().onBackPressed();
        assertTrue(tosScreen.get().isFinishing());
        shadowOf(email).receiveResult(tos, shadowOf(tosScreen.get()).getResultCode(), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(email).getNextStartedActivity());

        // Because the terms were not accepted, the next login asks for them again.
        EmailActivity again = login(CODE, NEW_USER).get();
        assertEquals(ToSActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
