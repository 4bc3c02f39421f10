/*
 * Gives every test a fresh API stub on loopback, started before and stopped after it, plus helpers
 * that wait for what the app does asynchronously. waitFor idles the paused main looper in short
 * steps until a condition holds. nextStarted and latestAlert use it to fetch the next started
 * activity or the latest alert's message. login fills in the email screen and taps continue
 * without waiting, so callers follow it with nextStarted.
 */
package com.lansator.android.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lansator.android.live.email.EmailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;

/**
 * Runs each test with a fresh API stand-in from stubs/ on the port that api_url names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveTestCase {
    /**
     * Exactly 32 characters, the length that LaunchTest expects a link code to be cut to.
     */
    protected static final String CODE = "0123456789abcdef0123456789abcdef";
    protected static final String COMPLETED_CODE = "fedcba9876543210fedcba9876543210";
    protected static final String READY = "ready@sample-site.example";
    protected static final String NEW_USER = "new@sample-site.example";

    protected ApiStubServer api;

    @Before
    public void startApi() throws IOException {
        // The data file path is relative to the working directory, and an IOException here (for
        // example, the port still being bound) fails the test before it runs.
        api = ApiStubServer.start(ApiStubServer.DEFAULT_PORT, "stubs/api-data.json");
    }

    @After
    public void stopApi() {
        // Stopping with zero delay frees the port, so the next test's startApi can bind it again.
        api.stop();
    }

    /** The app observes its calls on the paused main looper: idle it until done, 10 s at most. */
    protected static void waitFor(BooleanSupplier done) {
        // 500 rounds of 20 ms make the 10 s limit. Each round runs the tasks queued so far, then
        // sleeps so that background threads can post more. A condition that already holds returns
        // without idling.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop, which also covers a condition that became true on the
        // last idle.
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Unlike peek, get removes the intent, so the next call waits for a later start.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String latestAlert() {
        // The latest alert stays latest after later checks, so a second call returns the old
        // dialog at once if no new one has appeared.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the email screen as the welcome screen does, types the email and taps continue. */
    protected static ActivityController<EmailActivity> login(String code, String email) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailActivity.class);
        // Without a code, no extras are set. With one, the extras match what LaunchTest expects
        // the welcome screen to send: the code and back=true.
        if (code != null) {
            intent.putExtra("code", code);
            intent.putExtra("back", true);
        }
        ActivityController<EmailActivity> controller = Robolectric.buildActivity(EmailActivity.class, intent).setup();
        ((EditText) controller.get().findViewById(R.id.emlEditText)).setText(email);
        controller.get().findViewById(R.id.emlContinueButton).performClick();
        return controller;
    }
}
