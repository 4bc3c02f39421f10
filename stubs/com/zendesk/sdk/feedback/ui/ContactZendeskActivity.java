// Stand-in for the help-desk SDK's contact screen, a service that can't be had here: a plain
// screen that carries the subject and the additional info that the configuration computes.
package com.zendesk.sdk.feedback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;

public class ContactZendeskActivity extends Activity {
    public static final String EXTRA_SUBJECT = "subject";
    public static final String EXTRA_ADDITIONAL_INFO = "additional_info";

    public static void startActivity(Context context, BaseZendeskFeedbackConfiguration configuration) {
        Intent intent = new Intent(context, ContactZendeskActivity.class);
        intent.putExtra(EXTRA_SUBJECT, configuration.getRequestSubject());
        intent.putExtra(EXTRA_ADDITIONAL_INFO, configuration.getAdditionalInfo());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_SUBJECT) + getIntent().getStringExtra(EXTRA_ADDITIONAL_INFO));
        setContentView(text);
    }
}
