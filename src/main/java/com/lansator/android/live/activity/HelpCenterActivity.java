/*
 * Hub screen that sends the user to help articles, a contact form or the phone support screen, or
 * closes. Articles and the contact form come from the support SDK. The form's additional info is
 * built from package metadata, device details and the company column of the live interview record
 * in the local database.
 */
package com.lansator.android.live.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lansator.android.live.DatabaseConnector;
import com.lansator.android.live.LiveApp;
import com.lansator.android.live.R;
import com.lansator.android.live.utils.BaseUtils;
import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;
import com.zendesk.sdk.support.SupportActivity;

import java.util.Locale;

public class HelpCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center_layout);
    }

    public void showHelp(View v) {
        Locale current = Locale.getDefault();
        // Locale.equals only matches fr or fr_CA exactly, so a default of fr_FR, for example,
        // takes the else branch and sees only the fixed section.
        if (current.equals(Locale.CANADA_FRENCH) || current.equals(Locale.FRENCH)) {
            new SupportActivity.Builder().showContactUsButton(false).show(this);
        }
        else {
            new SupportActivity.Builder().withArticlesForSectionIds(200368897L).showContactUsButton(false).show(this);
        }
    }

    public void contactUs(View v) {
        ContactZendeskActivity.startActivity(this, new BaseZendeskFeedbackConfiguration() {
            @Override
            public String getRequestSubject() {
                return getResources().getString(R.string.subject_of_email);
            }

            @Override
            public String getAdditionalInfo() {
                // Starting with two newlines keeps the body spaced even if every lookup below
                // fails.
                String bodyText = "\n\n";
                // All appends share one try, so a failure partway, such as NameNotFoundException
                // from getPackageInfo, keeps the text built so far and drops the rest. With
                // versionName 2.1 and versionCode 14 the first line reads app_version 2.1 build
                // 14, followed by the model and OS lines.
                try {
                    bodyText = "\n\n" + getResources().getString(R.string.app_version) + " ";
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    bodyText += packageInfo.versionName;
                    bodyText += " " + getResources().getString(R.string.build);
                    bodyText += " " + packageInfo.versionCode + "\n";
                    bodyText += getResources().getString(R.string.phone_model) + " ";
                    bodyText +=BaseUtils.getDeviceName() + "\n";
                    bodyText += getResources().getString(R.string.os_version) + " ";
                    bodyText += android.os.Build.VERSION.RELEASE;
                } catch (Exception exception) {
                    // Stack traces print only when LiveApp.TTI_DEBUG is set, and otherwise the
                    // failure is silent.
                    if (LiveApp.TTI_DEBUG) { exception.printStackTrace(); }
                }
                // The company lookup runs even if the version block failed. An empty cursor or a
                // missing company column throws, is swallowed and just leaves the company line
                // out. The cursor and the connector are closed either way.
                DatabaseConnector databaseConnector = new DatabaseConnector(HelpCenterActivity.this);
                databaseConnector.open();
                try (Cursor cursor = databaseConnector.getLiveInterview()) {
                    cursor.moveToFirst();
                    String companyName = cursor.getString(cursor.getColumnIndexOrThrow("company"));
                    // A null company value adds nothing, rather than the text null.
                    if (companyName != null) {
                        bodyText += "\nCompany Name: " + companyName;
                    }
                }
                catch (Exception exception) {
                }
                finally {
                    databaseConnector.close();
                }
                return bodyText;
            }
        });
    }

    public void closeHelp(View v) {
        finish();
    }

    public void showSupport(View v) {
        // Opens the phone support screen on top of this one, which stays on the back stack.
        startActivity(new Intent(HelpCenterActivity.this, HelpActivity.class));
    }
}
