/*
 * Shows the support screen, whose toolbar back arrow closes it, and opens the phone dialer on one
 * of two support numbers depending on which view was tapped. If no dialer can be started, it shows
 * an alert whose message matches the chosen number.
 */
package com.lansator.android.live.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lansator.android.live.R;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        // The navigation arrow only finishes this activity, returning to whatever started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void makeCall(View view) {
        try {
            // ACTION_DIAL only prefills the dialer and the user still places the call, so no call
            // permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Any view other than helpCallButton falls through to the international number.
            if (view.getId() == R.id.helpCallButton) {
                intent.setData(Uri.parse("tel:" + getResources().getString(R.string.support_phone)));
            }
            else {
                intent.setData(Uri.parse("tel:" + getResources().getString(R.string.support_int_phone)));
            }
            startActivity(intent);
        }
        catch (Exception exception) {
            // Starting the intent throws when no app handles dialing, and the message repeats the
            // id test so it names the number that failed.
            AlertDialog.Builder dialogAlert = new AlertDialog.Builder(this);
            dialogAlert.setMessage(getResources().getString(view.getId() == R.id.helpCallButton ? R.string.dial_support : R.string.dial_support_int)).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            dialogAlert.create().show();
        }
    }
}
