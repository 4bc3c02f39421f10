/*
 * Opens the support contact screen on a click, passing an anonymous feedback configuration whose
 * subject comes from a string resource. Its extra info is built each time it is requested, from
 * the package version data, the device model, the OS release and, when the local database holds
 * one, a company name from the live interview row. The only shared state is the context given at
 * construction, which every callback reads for resources, the package manager and the database.
 */
package com.lansator.android.live.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Build;
import android.view.View;

import com.lansator.android.live.DatabaseConnector;
import com.lansator.android.live.LiveApp;
import com.lansator.android.live.R;
import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;

/**
 * Click listener that opens the Zendesk contact screen with the app, device and company details attached.
 */
public class OnContactUsSelectedListener implements View.OnClickListener {
    /**
     * Used for resources, the package lookup, the database connection and starting the contact
     * screen.
     */
    private Context mContext;

    public OnContactUsSelectedListener(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        ContactZendeskActivity.startActivity(mContext, new BaseZendeskFeedbackConfiguration() {
            @Override
            public String getRequestSubject() {
                return mContext.getResources().getString(R.string.subject_of_email);
            }

            @Override
            public String getAdditionalInfo() {
                // The details follow two newlines and each piece is appended in order, so if the
                // package lookup throws, the text keeps only what came before the failure, such as
                // the version label alone.
                String info = "\n\n";
                try {
                    info += mContext.getResources().getString(R.string.app_version) + " ";

                    PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                    info += pinfo.versionName;
                    info += " " + mContext.getResources().getString(R.string.build);
                    info += " " + pinfo.versionCode + "\n";
                    info += mContext.getResources().getString(R.string.phone_model) + " ";
                    info += BaseUtils.getDeviceName() + "\n";
                    info += mContext.getResources().getString(R.string.os_version) + " ";
                    info += Build.VERSION.RELEASE;

                } catch (Exception e) {
                   if (LiveApp.TTI_DEBUG) e.printStackTrace();
                }

                // A connection is opened on each call and closed in finally, and the cursor is closed
                // too, even when the lookup throws.
                DatabaseConnector databaseConnector = new DatabaseConnector(mContext);
                databaseConnector.open();
                try (Cursor cursor = databaseConnector.getLiveInterview()) {
                    // The result of moveToFirst is not checked, so an empty or null cursor makes
                    // the next read throw, and the catch below then returns the info without a
                    // company line.
                    cursor.moveToFirst();
                    String company = cursor.getString(cursor.getColumnIndexOrThrow("company"));
                    if (company != null) info += "\n" + "Company Name: " + company;
                } catch (Exception e) {
                    // the company name is optional extra info
                } finally {
                    databaseConnector.close();
                }
                return info;
            }
        });
    }
}
