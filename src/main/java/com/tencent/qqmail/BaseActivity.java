package com.tencent.qqmail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.tencent.qqmail.calendar.fragment.CalendarFragmentActivity;
import com.tencent.qqmail.qmui.dialog.QMUIDialog;
import com.tencent.qqmail.qmui.dialog.QMUIDialogAction;
import com.tencent.qqmail.utilities.thread.Threads;
import com.tencent.qqmail.utilities.ui.TipsView;
import com.tencent.qqmail.view.QMBaseView;
import com.tencent.qqmail.view.QMTopBar;

/**
 * A mail screen: builds its views (initUI), its data (initDataSource, initDom), binds its events,
 * then fills (refreshData) and draws (render); releases on destroy. A screen that builds itself in
 * onCreate leaves those steps empty and sets its layout under the top bar with initBaseView.
 */
public abstract class BaseActivity extends Activity {
    private QMTopBar topBar;
    private TipsView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen manager follows the activities from before the first one is created.
        QMActivityManager.shareInstance();
        super.onCreate(savedInstanceState);
        initUI();
        initDataSource();
        initDom();
        onBindEvent(true);
        refreshData();
        render();
    }

    @Override
    protected void onDestroy() {
        onBindEvent(false);
        onRelease();
        super.onDestroy();
    }

    protected void initUI() {
    }

    protected void initDataSource() {
    }

    protected void initDom() {
    }

    protected void onBindEvent(boolean bind) {
    }

    protected void refreshData() {
    }

    protected void render() {
    }

    protected void onRelease() {
    }

    /** Sets the screen to a top bar over a scrolling body, and returns the body. */
    protected QMBaseView initScrollView(Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new QMTopBar(activity);
        root.addView(topBar);
        QMBaseView scrollView = new QMBaseView(activity);
        root.addView(scrollView);
        activity.setContentView(root);
        return scrollView;
    }

    /** Sets the screen to a top bar over the layout, and returns the layout's view. */
    protected View initBaseView(Activity activity, int layoutId) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new QMTopBar(activity);
        root.addView(topBar);
        View body = LayoutInflater.from(activity).inflate(layoutId, root, false);
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(root);
        return body;
    }

    public QMTopBar getTopBar() {
        if (topBar == null) {
            topBar = new QMTopBar(this);
        }
        return topBar;
    }

    public TipsView getTips() {
        if (tips == null) {
            tips = new TipsView(this);
        }
        return tips;
    }

    public Activity getActivity() {
        return this;
    }

    public void runOnMainThread(Runnable runnable) {
        Threads.runOnMainThread(runnable);
    }

    /** Paints the window; opaque tells whether the screen covers what is under it. */
    public void setWindowBackgroundColor(int color, boolean opaque) {
        getWindow().setBackgroundDrawable(new ColorDrawable(opaque ? color | 0xff000000 : color));
    }

    /** Fades the screen out while another app's screen (the camera) comes up over it. */
    public void setFadeBackground() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void hideKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Finishes without the screen's own checks (its finish override). */
    public void finishWithNoCheck() {
        super.finish();
    }

    /** Shows a calendar reminder that came while this screen is open; "查看" opens the event. */
    public void myCalendarRemindDialog(final long remindId, String remindInfo) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("日程提醒")
                .setMessage(remindInfo)
                .addAction(android.R.string.cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(android.R.string.ok, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        startActivity(CalendarFragmentActivity.createRemindIntent(remindId));
                    }
                })
                .create()
                .show();
    }
}
