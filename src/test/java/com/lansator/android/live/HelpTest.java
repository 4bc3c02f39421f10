/*
 * Checks the help flows under Robolectric. StartLiveActivity opens HelpCenterActivity, which
 * starts the support articles, the contact form and phone support, and can be closed. The contact
 * test stores an interview through DatabaseConnector to show the company line that is added to the
 * details. The locale test changes the default Locale, and restoreLocale resets it after each test
 * so that later tests are unaffected.
 */
package com.lansator.android.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lansator.android.live.activity.HelpActivity;
import com.lansator.android.live.activity.HelpCenterActivity;
import com.lansator.android.live.activity.StartLiveActivity;
import com.lansator.android.live.beans.LiveInterview;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;
import com.zendesk.sdk.support.SupportActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

public class HelpTest extends LiveTestCase {
    /**
     * Captured when the instance is created; JUnit 4 builds a new instance for each test, so this
     * is the locale from before that test.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static Activity helpCenter() {
        // StartLiveActivity is built without extras; the help click must start HelpCenterActivity,
        // which is then built from that intent.
        Activity live = Robolectric.buildActivity(StartLiveActivity.class).setup().get();
        live.findViewById(R.id.liveHelpButton).performClick();
        Intent help = nextStarted(live);
        assertEquals(HelpCenterActivity.class.getName(), help.getComponent().getClassName());
        return Robolectric.buildActivity(HelpCenterActivity.class, help).setup().get();
    }

    private static void saveInterview() {
        LiveInterview interview = new LiveInterview();
        // Only company is set; addLiveInterview deletes any earlier row, so this becomes the only
        // stored interview.
        interview.setCompany("Sample Company");
        DatabaseConnector db = new DatabaseConnector(RuntimeEnvironment.getApplication());
        db.open();
        db.addLiveInterview(interview);
        db.close();
    }

    @Test
    public void helpCenterSectionsFollowLocale() {
        Activity center = helpCenter();
        Locale[] locales = {Locale.US, Locale.FRANCE, Locale.CANADA_FRENCH, Locale.FRENCH};
        // Expected section ids for each locale in order: US and France expect the same array,
        // while Canada French and plain French expect no extra.
        long[][] sections = {{200368897L}, {200368897L}, null, null};
        for (int i = 0; i < locales.length; i++) {
            Locale.setDefault(locales[i]);
            // The locale changes between clicks on the same activity, so the sections are chosen
            // at click time.
            center.findViewById(R.id.helpCenterButton).performClick();
            Intent support = nextStarted(center);
            assertEquals(SupportActivity.class.getName(), support.getComponent().getClassName());
            assertArrayEquals(sections[i], support.getLongArrayExtra(SupportActivity.EXTRA_SECTION_IDS));
            // Defaulting to true makes a missing extra fail the check that contact us is hidden.
            assertFalse(support.getBooleanExtra(SupportActivity.EXTRA_SHOW_CONTACT_US, true));
        }
    }

    @Test
    public void contactCarriesDetailsFromHelpCenterAndLiveScreen() {
        Activity center = helpCenter();
        center.findViewById(R.id.contactUsButton).performClick();
        Intent contact = nextStarted(center);
        assertEquals(ContactZendeskActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals(string(R.string.subject_of_email), contact.getStringExtra(ContactZendeskActivity.EXTRA_SUBJECT));
        String info = contact.getStringExtra(ContactZendeskActivity.EXTRA_ADDITIONAL_INFO);
        // The details hold the app version, phone model and OS version; with no stored interview
        // there is no company line.
        assertTrue(info, info.contains("App version: 1.0 build 1\nPhone model: robolectric\nOS version: " + Build.VERSION.RELEASE));
        assertFalse(info, info.contains("Company Name"));

        saveInterview();
        Activity live = Robolectric.buildActivity(StartLiveActivity.class).setup().get();
        live.findViewById(R.id.liveContactUsText).performClick();
        Intent liveContact = nextStarted(live);
        // After the save, both the live screen and the already open help center append the company
        // line, so it is read at click time.
        assertEquals(info + "\nCompany Name: Sample Company", liveContact.getStringExtra(ContactZendeskActivity.EXTRA_ADDITIONAL_INFO));
        center.findViewById(R.id.contactUsButton).performClick();
        assertEquals(info + "\nCompany Name: Sample Company", nextStarted(center).getStringExtra(ContactZendeskActivity.EXTRA_ADDITIONAL_INFO));
    }

    @Test
    public void phoneSupportDialsEachNumber() {
        Activity center = helpCenter();
        center.findViewById(R.id.phoneSupportButton).performClick();
        Intent support = nextStarted(center);
        assertEquals(HelpActivity.class.getName(), support.getComponent().getClassName());
        Activity help = Robolectric.buildActivity(HelpActivity.class, support).setup().get();

        help.findViewById(R.id.helpCallButton).performClick();
        Intent dial = nextStarted(help);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + string(R.string.support_phone), dial.getDataString());
        help.findViewById(R.id.helpCallIntButton).performClick();
        assertEquals("tel:" + string(R.string.support_int_phone), nextStarted(help).getDataString());

        // With activity checking on, no dial handler resolves, so each button shows its own alert
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        help.findViewById(R.id.helpCallButton).performClick();
        assertEquals(string(R.string.dial_support), latestAlert());
        help.findViewById(R.id.helpCallIntButton).performClick();
        assertEquals(string(R.string.dial_support_int), latestAlert());

        ViewGroup toolbar = help.findViewById(R.id.toolbar);
        // The toolbar's navigation button is found as its ImageButton child, and clicking it
        // finishes HelpActivity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(help.isFinishing());
    }

    @Test
    public void closeFinishesHelpCenter() {
        Activity center = helpCenter();
        // Close finishes the help center without starting another activity.
        center.findViewById(R.id.closeHelpButton).performClick();
        assertTrue(center.isFinishing());
        assertNull(shadowOf(center).getNextStartedActivity());
    }
}
