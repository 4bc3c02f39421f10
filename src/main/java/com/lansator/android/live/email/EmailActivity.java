/*
 * Collects an email address, checks it on the device, and hands it to the presenter together with
 * the optional interview code from the launching intent. The presenter is kept across
 * configuration changes through the non-configuration instance. It is attached in onCreate,
 * detached on every destroy, and stopped only when the screen is really finishing. The presenter
 * drives the screen through callbacks: setScreen shows the loading dialog or an error dialog, and
 * the two display methods open consent screens. When a consent screen returns, login is called
 * again with the acceptance flag set, and startLiveInterview moves on to the live screen.
 */
package com.lansator.android.live.email;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lansator.android.live.R;
import com.lansator.android.live.activity.StartLiveActivity;
import com.lansator.android.live.activity.ToSActivity;
import com.lansator.android.live.activity.TransparencyNoticeActivity;
import com.lansator.android.live.utils.BaseUtils;
import com.lansator.android.live.view.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;

public class EmailActivity extends AppCompatActivity implements EmailMVP.View {
    private EditText emlEditText;
    private Button emlContinueButton;
    /**
     * Stays null unless the launching intent carries a "code" extra, and is passed as-is to every
     * login call.
     */
    private String code = null;
    private EmailMVP.Presenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);

        final Toolbar toolbar = findViewById(R.id.toolbar);

        if (getIntent().hasExtra("code")) {
            code = getIntent().getStringExtra("code");

            // The back arrow is only shown when both "code" and "back" extras are present, and it
            // simply finishes this screen.
            if (getIntent().hasExtra("back")) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }

        emlEditText = findViewById(R.id.emlEditText);

        emlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // The button field is assigned a few lines below, which is fine because this
                    // listener can only run after onCreate has returned.
                    emlContinueButton.performClick();
                }
                // Returns false so the editor action is not reported as consumed, even for GO.
                return false;
            }
        });

        emlContinueButton = findViewById(R.id.emlContinueButton);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Stretch the body to fill the screen below the action bar
        TypedValue tv = new TypedValue();
        // If the theme defines no actionBarSize, the body keeps the height set in its layout.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            LinearLayout viewBody = findViewById(R.id.body);
            ViewGroup.LayoutParams params = viewBody.getLayoutParams();
            // For example, with heightPixels 1920, an action bar of 168 px and 72 from dp2px, the
            // body is set to 1680 px.
            params.height = metrics.heightPixels - actionBarHeight - BaseUtils.dp2px(this, 24);
            viewBody.setLayoutParams(params);
        }

        attachPresenter();
    }

    @Override
    protected void onPause() {
        // Stopping only when finishing lets a rotation keep the retained presenter, and its work,
        // alive.
        if (isFinishing())
            presenter.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including rotation, so the next instance can attach itself to the
        // same retained presenter.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return presenter;
    }

    private void attachPresenter() {
        // Returns whatever onRetainCustomNonConfigurationInstance handed back before a
        // configuration change, and null on a first start.
        presenter = (EmailMVP.Presenter)getLastCustomNonConfigurationInstance();
        if (presenter == null)
            presenter = new EmailPresenter(new EmailModel(), AndroidSchedulers.mainThread());
        presenter.attachView(this);
    }

    public void showOverview(View v) {
        // The checks run in order (blank, then format, then network), and each failure re-enables
        // the form so the user can retry. The address is trimmed and lower-cased the same way here
        // and in onActivityResult.
        if (!BaseUtils.isValid(emlEditText.getText().toString().trim().toLowerCase())) {
            showError(getResources().getString(R.string.blank_email_uppercase), true);
        } else if (!BaseUtils.validateEmail(emlEditText.getText().toString().trim().toLowerCase())) {
            showError(getResources().getString(R.string.ivalid_email), true);
        } else if (!BaseUtils.netCheck(this)) {
            showError(getResources().getString(R.string.wifi_error_header), true);
        } else {
            presenter.login(emlEditText.getText().toString().trim().toLowerCase(), code);
        }
    }

    /**
     * The state flag both enables or disables the field and button and picks the button colours.
     * Closing the dialog leaves the form as the flag set it, so a false call keeps it locked.
     */
    private void showError(String message, boolean state) {
        emlContinueButton.setEnabled(state);
        emlEditText.setEnabled(state);

        if (emlContinueButton.isEnabled()) {
            emlContinueButton.setBackgroundColor(getResources().getColor(R.color.blue_tti));
            emlContinueButton.setTextColor(Color.WHITE);
        } else {
            emlContinueButton.setBackgroundColor(getResources().getColor(R.color.gray_300));
            emlContinueButton.setTextColor(getResources().getColor(R.color.gray_50));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(EmailActivity.this);
        builder.setMessage(message);

        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void setScreen(boolean verifying, int error) {
        // A new LoadingDialog is created on every verifying call, and only the latest one is kept
        // for hiding.
        if (verifying) {
            loadingDialog = new LoadingDialog();
            loadingDialog.showDialog(EmailActivity.this);
        } else {
            if (loadingDialog != null) {
                loadingDialog.hideDialog();
            }

            // An error of zero or less only hides the dialog. Codes 13, 15 and 16 lock the form,
            // while 12, 14 and any other positive code keep it usable. For example, 16 shows
            // wrong_link and disables the button.
            if (error > 0) {
                switch (error) {
                    case 12:
                        showError(getResources().getString(R.string.wrong_email), true);
                        break;
                    case 13:
                        showError(getResources().getString(R.string.completed_questionnaire), false);
                        break;
                    case 14:
                        showError(getResources().getString(R.string.recruiter), true);
                        break;
                    case 15:
                        showError(getResources().getString(R.string.unsupported_warning), false);
                        break;
                    case 16:
                        showError(getResources().getString(R.string.wrong_link), false);
                        break;
                    default:
                        showError(getResources().getString(R.string.receiving_error_warn), true);
                }
            }
        }
    }

    @Override
    public void startLiveInterview(boolean recording) {
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }

        // Storing the code lets EmailModel.register fall back to "interview_code" on a later login
        // that has no code.
        if (code != null) {
            SharedPreferences livePrefs = getSharedPreferences("livePrefsFile", MODE_PRIVATE);
            livePrefs.edit().putString("interview_code", code).apply();
        }

        Intent intent = new Intent(EmailActivity.this, StartLiveActivity.class);

        intent.putExtra("RECORDING", recording);
        startActivity(intent);
    }

    @Override
    public void displayToS() {
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }

        Intent intent = new Intent(EmailActivity.this, ToSActivity.class);

        // The request code is also sent as an extra. onActivityResult matches on the result code 8
        // or 10, not on the request code.
        intent.putExtra("requestCode", 8);
        startActivityForResult(intent, 8);
    }

    @Override
    public void displayTransparencyNotice(String url, String company) {
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }

        Intent intent = new Intent(EmailActivity.this, TransparencyNoticeActivity.class);

        intent.putExtra("requestCode", 10);
        intent.putExtra("url", url);
        intent.putExtra("company", company);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancelled screen, does nothing, so the form stays as it was
        // and the user must press continue again.
        if (resultCode == 8) {
            presenter.setTosAccepted(true);
            presenter.login(emlEditText.getText().toString().trim().toLowerCase(), code);
        } else if (resultCode == 10) {
            presenter.setTransparencyNoticeAccepted(true);
            presenter.login(emlEditText.getText().toString().trim().toLowerCase(), code);
        }
    }
}
