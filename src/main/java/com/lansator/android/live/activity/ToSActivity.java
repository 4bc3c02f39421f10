package com.lansator.android.live.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lansator.android.live.R;

/**
 * Shows the terms of service. Accepting sets the result code to the requestCode extra, which the
 * caller reads as acceptance; leaving any other way accepts nothing.
 */
public class ToSActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tos);

        WebView webView = findViewById(R.id.tosWebView);
        webView.loadUrl(getResources().getString(R.string.tos_url));
    }

    public void accept(View view) {
        setResult(getIntent().getIntExtra("requestCode", RESULT_CANCELED));
        finish();
    }
}
