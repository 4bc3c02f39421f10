/*
 * Shows the position and company of the interview stored through DatabaseConnector, reveals the
 * recording text when the launching intent says so, and wires up contact us, the help center and
 * the exit dialog. The database is opened and closed within onCreate, so the activity holds no
 * connection after it starts.
 */
package com.lansator.android.live.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lansator.android.live.DatabaseConnector;
import com.lansator.android.live.R;
import com.lansator.android.live.utils.OnContactUsSelectedListener;
import com.lansator.android.live.view.DialogView;

/**
 * Where login ends: the candidate waits here with the saved interview, help, contact us and exit.
 */
public class StartLiveActivity extends AppCompatActivity {
    private DialogView exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_live);

        DatabaseConnector databaseConnector = new DatabaseConnector(this);
        databaseConnector.open();
        // try-with-resources closes the cursor before the finally block closes the database; when
        // no row is stored, both texts keep their layout values.
        try (Cursor cursor = databaseConnector.getLiveInterview()) {
            if (cursor.moveToFirst()) {
                ((TextView) findViewById(R.id.livePositionText)).setText(cursor.getString(cursor.getColumnIndexOrThrow("position")));
                ((TextView) findViewById(R.id.liveCompanyText)).setText(cursor.getString(cursor.getColumnIndexOrThrow("company")));
            }
        } finally {
            databaseConnector.close();
        }

        // A launch without the RECORDING extra counts as false and leaves the recording text's
        // visibility as laid out.
        if (getIntent().getBooleanExtra("RECORDING", false)) {
            findViewById(R.id.liveRecordingText).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.liveContactUsText).setOnClickListener(new OnContactUsSelectedListener(this));
        exitDialog = findViewById(R.id.liveExitDialog);
    }

    public void showHelpCenter(View view) {
        startActivity(new Intent(this, HelpCenterActivity.class));
    }

    public void showExitDialog(View view) {
        // The dialog is rebuilt as an EXIT dialog on every call, before it is made visible.
        exitDialog.createDialog(this, DialogView.DialogType.EXIT);
        exitDialog.setVisibility(View.VISIBLE);
    }
}
