/*
 * Checks that Logger entries reach the API stub at each stage of a session, and that the exit and
 * save-and-exit dialogs end it. log writes a WARNING entry, waits until the stub records it and
 * returns the full entry, so the tests can check the prefix the app adds. Before login the prefix
 * carries device fields, after login the slug, and after exit neither. The first test runs one
 * session in order, so each step depends on the ones before it. The second test builds a
 * DialogView by hand and checks both of its types.
 */
package com.lansator.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lansator.android.live.activity.StartLiveActivity;
import com.lansator.android.live.activity.WelcomeActivity;
import com.lansator.android.live.logger.Logger;
import com.lansator.android.live.view.DialogView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LogAndExitTest extends LiveTestCase {

    private String log(String message) {
        Logger.log("LogTest", message, Logger.LogLevel.WARNING);
        // Entries are matched by their "] - message" suffix because the prefix varies by stage.
        // Each call uses a distinct message, and each test gets a fresh stub, so findFirst picks
        // the entry just logged.
        waitFor(() -> api.logs.stream().anyMatch(entry -> entry.endsWith("] - " + message)));
        return api.logs.stream().filter(entry -> entry.endsWith("] - " + message)).findFirst().get();
    }

    private static SharedPreferences prefs() {
        // The file name must be the one the app writes to; under any other name the assertNull
        // checks would pass without testing anything.
        return RuntimeEnvironment.getApplication().getSharedPreferences("livePrefsFile", Context.MODE_PRIVATE);
    }

    @Test
    public void logReachesApiBeforeLoginAfterLoginAndAfterExit() {
        String first = log("first");
        assertTrue(first, first.startsWith("[Live|Android|v1.0 build 1]:[WARNING][device_id:'"));
        assertTrue(first, first.endsWith("', device:'robolectric', api:35, tag:'LogTest'] - first"));

        // nextStarted waits until login has started the live screen, so the second entry is
        // written after login is done.
        Intent live = nextStarted(login(CODE, READY).get());
        String second = log("second");
        assertTrue(second, second.endsWith("', slug:'android-developer-7', tag:'LogTest'] - second"));
        assertFalse(second, second.contains("device:"));

        // The screen is built from the intent that login started, so it gets the same extras the
        // app passed.
        Activity screen = Robolectric.buildActivity(StartLiveActivity.class, live).setup().get();
        DialogView dialog = screen.findViewById(R.id.liveExitDialog);
        Button yes = dialog.findViewById(R.id.dialogYesButton);
        Button no = dialog.findViewById(R.id.dialogCancelButton);
        assertEquals(View.GONE, dialog.getVisibility());
        screen.findViewById(R.id.liveExitButton).performClick();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals(string(R.string.exit_warn), ((TextView) dialog.findViewById(R.id.dialogBodyText)).getText().toString());
        assertEquals(string(R.string.yes_cap), yes.getText().toString());
        assertEquals(string(R.string.no), no.getText().toString());
        // Cancel only hides the dialog: no activity is started and the screen stays open.
        no.performClick();
        assertEquals(View.GONE, dialog.getVisibility());

        screen.findViewById(R.id.liveExitButton).performClick();
        // Confirming must start the welcome screen, finish this one and clear the token, slug and
        // interview code.
        yes.performClick();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertNull(prefs().getString("access_token", null));
        assertNull(prefs().getString("slug", null));
        assertNull(prefs().getString("interview_code", null));

        String third = log("third");
        assertTrue(third, third.endsWith("', tag:'LogTest'] - third"));
        assertFalse(third, third.contains("slug"));
    }

    @Test
    public void openInBrowserAndSaveAndExit() {
        // Built without an intent, this screen only hosts the hand-made dialog below.
        Activity host = Robolectric.buildActivity(StartLiveActivity.class).setup().get();
        // A new DialogView defaults to the open-browser type, whose yes button opens the
        // password-reset page.
        DialogView dialog = new DialogView(host);
        TextView body = dialog.findViewById(R.id.dialogBodyText);

        dialog.setVisibility(View.VISIBLE);
        assertEquals(string(R.string.open_browser), body.getText().toString());
        dialog.findViewById(R.id.dialogYesButton).performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        Intent browser = nextStarted(host);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.sample-site.example/users/password/new", browser.getDataString());

        // Seeds a stale token and slug so that the check at the end shows save-and-exit clears
        // them; apply updates the in-memory values at once.
        prefs().edit().putString("access_token", "stale").putString("slug", "s").apply();
        // createDialog switches the same view to save-and-exit, and the body text follows.
        dialog.createDialog(host, DialogView.DialogType.SAVE_AND_EXIT);
        dialog.setVisibility(View.VISIBLE);
        assertEquals(string(R.string.sign_out_warn), body.getText().toString());
        dialog.findViewById(R.id.dialogCancelButton).performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        // Shown again after cancel hid it, so the yes button is pressed on a visible dialog, as a
        // user would.
        dialog.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dialogYesButton).performClick();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        assertTrue(host.isFinishing());
        assertNull(prefs().getString("access_token", null));
    }
}
