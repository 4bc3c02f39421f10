/*
 * Starts the app the way the launcher does and checks the welcome screen's link field. Before each
 * test, launch looks up the manifest's launch intent, loads the activity class it names and runs
 * that activity through setup, so the tests follow the manifest instead of naming a screen. Each
 * test then types into the field and checks the button state, the email screen that a good link
 * starts, or the warning that a bad link raises.
 */
package com.lansator.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.lansator.android.live.activity.WelcomeActivity;
import com.lansator.android.live.email.EmailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, as the launcher does it: LiveApp, then the MAIN/LAUNCHER activity of the manifest.
 */
public class LaunchTest extends LiveTestCase {
    private Activity welcome;

    @Before
    public void launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LiveApp);
        // getLaunchIntentForPackage gives null when no activity is marked MAIN/LAUNCHER, and the
        // next line would then throw a NullPointerException.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the views are ready for
        // findViewById.
        welcome = Robolectric.buildActivity(main, launcher).setup().get();
    }

    @Test
    public void launcherOpensWelcome() {
        assertTrue(welcome instanceof WelcomeActivity);
        assertEquals(RuntimeEnvironment.getApplication(), LiveApp.getContext());
    }

    @Test
    public void buttonNeedsVisibleText() {
        EditText link = welcome.findViewById(R.id.welcomeEditText);
        Button button = welcome.findViewById(R.id.welcome_button);
        // The button tracks the text synchronously, and only whitespace counts as empty: "x"
        // enables it and "   " disables it again.
        assertFalse(button.isEnabled());
        link.setText("x");
        assertTrue(button.isEnabled());
        link.setText("   ");
        assertFalse(button.isEnabled());
    }

    @Test
    public void linkWithCodeOpensEmailWithFirst32() {
        // The code parameter is the 32-character CODE plus "12345678", 40 characters, and the
        // email screen must get exactly the first 32.
        enter("https://www.sample-site.example/my_interview?code=" + CODE + "12345678");
        Intent email = nextStarted(welcome);
        assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
        assertEquals(CODE, email.getStringExtra("code"));
        assertTrue(email.getBooleanExtra("back", false));
    }

    @Test
    public void linkWithoutLongCodeWarns() {
        // A 31-character code warns, and so does a full code in the path instead of the code
        // parameter.
        enter("https://www.sample-site.example/my_interview?code=" + CODE.substring(1));
        assertEquals(string(R.string.link_warning), latestAlert());
        enter("https://www.sample-site.example/interview/" + CODE);
        assertEquals(string(R.string.link_warning), latestAlert());
        // latestAlert returns at once while the first alert is still the latest, so only this
        // count proves that the second link raised its own dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
    }

    private void enter(String link) {
        ((EditText) welcome.findViewById(R.id.welcomeEditText)).setText(link);
        welcome.findViewById(R.id.welcome_button).performClick();
    }
}
