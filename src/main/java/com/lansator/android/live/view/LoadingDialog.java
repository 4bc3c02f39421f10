/*
 * Shows a non-cancelable, untitled dialog with an animated indicator and later dismisses it.
 * hideDialog acts on whatever showDialog created last, so it must follow a showDialog call.
 */
package com.lansator.android.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.lansator.android.live.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog {

    private Dialog dialog;
    private AVLoadingIndicatorView ani;

    public void showDialog(Activity activity) {

        dialog = new Dialog(activity, R.style.Loading_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back button and outside touches cannot close it; only hideDialog does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_dialog);

        ani = dialog.findViewById(R.id.loading_animation);

        dialog.show();
        ani.show();
    }

    public void hideDialog() {
        ani.hide();
        dialog.dismiss();
    }
}
