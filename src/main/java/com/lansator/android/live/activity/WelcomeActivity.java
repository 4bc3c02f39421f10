/*
 * Reads an interview link typed or pasted by the user and keeps the submit button enabled only
 * while the field holds some non-blank text. When checkLink runs, it pulls a 32-character code out
 * of the link. A valid code starts EmailActivity with the extras "code" and "back" set to true;
 * anything else opens an alert showing the link warning string. checkLink relies on onCreate
 * having already bound both view fields.
 */
package com.lansator.android.live.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lansator.android.live.R;
import com.lansator.android.live.email.EmailActivity;
import com.lansator.android.live.utils.BaseUtils;

public class WelcomeActivity extends AppCompatActivity {
    private Button welcomeButton;
    private EditText welcomeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        welcomeButton = findViewById(R.id.welcome_button);

        welcomeEditText = findViewById(R.id.welcomeEditText);
        // The button state is recomputed on every edit; for example "   " has length 3 but trims
        // to length 0, so the button stays disabled.
        welcomeEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (s.toString().trim().length() > 0) {
                        welcomeButton.setEnabled(true);
                    } else {
                        welcomeButton.setEnabled(false);
                    }
                } else {
                    welcomeButton.setEnabled(false);
                }
            }
        });
    }

    public void checkLink(View view) {
        BaseUtils.hideKeyboard(this);

        if (welcomeEditText.getText().toString().contains("my_interview?code=")) {
            // parts[1] is the text between the first and second "=", so for a link ending in
            // "my_interview?code=" followed by 40 characters, code is those 40 characters and only
            // the first 32 are passed on.
            String[] parts = welcomeEditText.getText().toString().split("=");
            // a link ending right after "code=" has no code part
            String code = parts.length > 1 ? parts[1] : "";
            // A code shorter than 32 characters counts as a bad link; longer codes are cut to 32
            // below.
            if (code.length() < 32) {
                showLinkError();
            } else {
                Intent intent = new Intent(this, EmailActivity.class);
                intent.putExtra("code", code.substring(0, 32));
                intent.putExtra("back", true);
                startActivity(intent);
            }
        } else {
            showLinkError();
        }
    }

    /**
     * Builds a one-button alert whose button just cancels the dialog, leaving the user on this
     * screen.
     */
    private void showLinkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.link_warning));
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
