package com.lansator.android.live.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lansator.android.live.R;

/**
 * Shows the company's transparency notice from the url extra. Accepting sets the result code to
 * the requestCode extra, which the caller reads as acceptance.
 */
public class TransparencyNoticeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparency_notice);

        TextView companyText = findViewById(R.id.tnCompanyText);
        companyText.setText(getResources().getString(R.string.transparency_notice_of, getIntent().getStringExtra("company")));

        WebView webView = findViewById(R.id.tnWebView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void accept(View view) {
        setResult(getIntent().getIntExtra("requestCode", RESULT_CANCELED));
        finish();
    }
}
