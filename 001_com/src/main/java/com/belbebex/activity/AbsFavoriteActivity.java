package com.belbebex.activity;

import android.app.Activity;
import android.view.MotionEvent;

import com.tencent.mobileqq.widget.QQProgressDialog;

/**
 * Base of the favourites screens: a progress dialog, whether the screen is in front, touches
 * blocked while a page animates, and the immersive status bar switch.
 */
public class AbsFavoriteActivity extends QfavBaseActivity {
    protected QQProgressDialog progressDialog;
    private boolean resumed = false;
    private boolean touchBlocked = false;

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    public boolean isResume() {
        return resumed;
    }

    public void showProgressDialog(int textId) {
        if (progressDialog == null) {
            progressDialog = new QQProgressDialog(this);
        }
        progressDialog.setMessage(textId);
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** While blocked, touches reach no view of the screen. */
    public void setTouchBlocked(boolean blocked) {
        touchBlocked = blocked;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return touchBlocked || super.dispatchTouchEvent(event);
    }

    public void setImmersiveEnabled(boolean enabled) {
        mNeedStatusTrans = enabled;
    }
}
