// Stand-in for the host's screen base (com.tencent.mobileqq.app.BaseActivity): routes the
// Android lifecycle to the doOn* hooks that screens override and exposes the runtime as app.
package com.tencent.mobileqq.app;

import android.content.Intent;
import android.os.Bundle;

public class BaseActivity extends mqq.app.BaseActivity {
    public QQAppInterface app;
    protected boolean mActNeedImmersive = true;
    protected boolean mNeedStatusTrans = true;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (QQAppInterface) getAppRuntime();
        doOnCreate(savedInstanceState);
    }

    protected boolean doOnCreate(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected final void onDestroy() {
        doOnDestroy();
        super.onDestroy();
    }

    protected void doOnDestroy() {
    }

    @Override
    public final void onBackPressed() {
        doOnBackPressed();
    }

    public void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        doOnActivityResult(requestCode, resultCode, data);
    }

    protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onAccountChanged() {
        super.onAccountChanged();
        app = (QQAppInterface) getAppRuntime();
    }

    public int getTitleBarHeight() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    /** The screen shown last. */
    public static BaseActivity sTopActivity;

    public boolean isWrapContent() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sTopActivity = this;
        doOnResume();
    }

    protected void doOnResume() {
    }

    /** Tells observer of the runtime's protocol answers while this screen lives. */
    public void addObserver(BusinessObserver observer) {
        if (app != null) app.addObserver(observer);
    }

    public void removeObserver(BusinessObserver observer) {
        if (app != null) app.removeObserver(observer);
    }
}
