// Stand-in for the help-desk SDK's help center, a service that can't be had here: a plain screen
// that carries the section ids and the contact-button flag that the Builder was handed.
package com.zendesk.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Arrays;

public class SupportActivity extends Activity {
    public static final String EXTRA_SECTION_IDS = "section_ids";
    public static final String EXTRA_SHOW_CONTACT_US = "show_contact_us";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long[] sectionIds = getIntent().getLongArrayExtra(EXTRA_SECTION_IDS);
        TextView text = new TextView(this);
        // This stub only shows a line of text naming the sections and never reads the contact-us
        // extra, whereas the SDK's help center lists those sections' articles.
        text.setText("Help center: " + (sectionIds == null ? "all sections" : "sections " + Arrays.toString(sectionIds)));
        setContentView(text);
    }

    public static class Builder {
        private long[] sectionIds;
        private boolean showContactUsButton = true;

        public Builder withArticlesForSectionIds(long... sectionIds) {
            this.sectionIds = sectionIds;
            return this;
        }

        public Builder showContactUsButton(boolean showContactUsButton) {
            this.showContactUsButton = showContactUsButton;
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, SupportActivity.class);
            intent.putExtra(EXTRA_SECTION_IDS, sectionIds);
            intent.putExtra(EXTRA_SHOW_CONTACT_US, showContactUsButton);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
