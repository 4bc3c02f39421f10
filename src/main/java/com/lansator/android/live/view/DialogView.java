/*
 * A panel built from an inflated layout, whose body text, button labels and click actions are
 * chosen by the DialogType stored through createDialog. Construction only finds the views; the
 * buttons are rewired each time the view is made visible, inside the overridden setVisibility, so
 * the type in effect at that moment decides the behavior. Callers therefore set the type and
 * activity with createDialog before showing it. The browser type opens a fixed web page, while the
 * two exit types log the user out, start the welcome screen and finish the given activity.
 */
package com.lansator.android.live.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansator.android.live.R;
import com.lansator.android.live.activity.WelcomeActivity;
import com.lansator.android.live.utils.BaseUtils;

/**
 * Inline confirmation dialog whose text and button actions depend on its DialogType
 */
public class DialogView extends LinearLayout {

    /**
     * Selects one of the three branches in setVisibility; EXIT and SAVE_AND_EXIT differ only in
     * their body text.
     */
    public enum DialogType {
        OPEN_IN_BROWSER, EXIT, SAVE_AND_EXIT
    }

    private Button dialogYesButton;
    private Button dialogCancelButton;
    private TextView dialogBodyText;

    private Context context;
    /**
     * Set only by createDialog; the exit branches build the welcome intent from it and finish it.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Defaults to the browser branch, which needs only the context, so in that case the view can
     * be shown without calling createDialog.
     */
    private DialogType type = DialogType.OPEN_IN_BROWSER;

    // initialize after creating a new object
    public DialogView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    public DialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    public DialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        // Attaching the layout to this view makes the inflated children part of it, which is why
        // the lookups below can search this view.
        inflater.inflate(R.layout.exit_dialog, this, true);

        dialogBodyText = findViewById(R.id.dialogBodyText);

        dialogYesButton = findViewById(R.id.dialogYesButton);
        dialogCancelButton = findViewById(R.id.dialogCancelButton);
    }

    public void createDialog(Activity activity, DialogType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a change to VISIBLE rebinds. Hiding goes straight to the superclass, so the
        // setVisibility(GONE) calls made from the click handlers re-enter this method without
        // rebinding anything.
        if (visibility == View.VISIBLE) {
            switch (type) {
                case OPEN_IN_BROWSER:
                    dialogBodyText.setText(getResources().getString(R.string.open_browser));
                    dialogYesButton.setText(getResources().getString(R.string.yes_cap));
                    dialogYesButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hides the panel before the browser intent starts, so it is not still
                            // showing when the user comes back.
                            setVisibility(GONE);
                            Intent resetPasswordActivity = new Intent(Intent.ACTION_VIEW);
                            resetPasswordActivity.setData(Uri.parse("https://www.sample-site.example/users/password/new"));
                            context.startActivity(resetPasswordActivity);
                        }
                    });
                    dialogCancelButton.setText(getResources().getString(R.string.cancel_cap));
                    dialogCancelButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setVisibility(GONE);
                        }
                    });
                    break;

                case SAVE_AND_EXIT:
                    dialogBodyText.setText(getResources().getString(R.string.sign_out_warn));
                    dialogYesButton.setText(getResources().getString(R.string.yes_cap));
                    dialogYesButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Logs out before switching screens; this branch does not hide the
                            // panel, because the activity is finished right after.
                            BaseUtils.logOutUser(context);
                            context.startActivity(new Intent(activity, WelcomeActivity.class));
                            activity.finish();
                        }
                    });
                    dialogCancelButton.setText(getResources().getString(R.string.no));
                    dialogCancelButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setVisibility(GONE);
                        }
                    });
                    break;

                case EXIT:
                    dialogBodyText.setText(getResources().getString(R.string.exit_warn));
                    dialogYesButton.setText(getResources().getString(R.string.yes_cap));
                    dialogYesButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BaseUtils.logOutUser(context);
                            context.startActivity(new Intent(activity, WelcomeActivity.class));
                            activity.finish();
                        }
                    });
                    dialogCancelButton.setText(getResources().getString(R.string.no));
                    dialogCancelButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setVisibility(GONE);
                        }
                    });
                    break;
            }
        }
        // Runs after the rebinding in every case, so the panel appears with its new text and
        // listeners already in place.
        super.setVisibility(visibility);
    }
}
