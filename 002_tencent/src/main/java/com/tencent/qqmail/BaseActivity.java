package com.tencent.qqmail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.qqmail.utilities.ui.TipsView;
import com.tencent.qqmail.view.QMBaseView;
import com.tencent.qqmail.view.QMTopBar;

/**
 * A mail screen: builds its views (initUI), its data (initDataSource, initDom), binds its events,
 * then fills (refreshData) and draws (render); releases on destroy.
 */
public abstract class BaseActivity extends Activity {
    private QMTopBar topBar;
    private TipsView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

    protected abstract void initUI();

    protected abstract void initDataSource();

    protected abstract void initDom();

    protected abstract void onBindEvent(boolean bind);

    protected abstract void refreshData();

    protected abstract void render();

    protected abstract void onRelease();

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
}
