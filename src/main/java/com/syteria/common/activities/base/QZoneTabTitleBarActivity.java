/*
 * Base activity that wraps a content layout in a shared title bar (back view, center title, two
 * checkable tabs, right view and a lazily inflated progress spinner) and tints the status bar when
 * immersive mode is supported. Either setContentView overload inflates the title layout, places
 * the content below the bar, installs the result and runs init. init then calls the overridable
 * onCreate*View hooks, which bind each bar widget to a field. The tab text and listener setters
 * use those fields, so they must run after setContentView. onResume and onWindowFocusChanged share
 * mIsAttachedToWindow to update the status bar height in multi-window mode.
 */
package com.syteria.common.activities.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.common.activities.PluginTab;
import com.syteria.util.QZLog;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.widget.ExtendButton;

public class QZoneTabTitleBarActivity extends PluginTab {
    public static final String TAG;
    private int mDefaultTop;
    /**
     * Set true at the end of every focus change. onResume updates the multi-window status bar
     * height only once it is true, and onWindowFocusChanged only while it is still false.
     */
    protected boolean mIsAttachedToWindow;
    protected TextView centerView;
    protected ExtendButton mBtnLeftTab;
    protected ExtendButton mBtnRightTab;
    protected float mDensity;
    protected TextView leftView;
    protected View mRightTabDotView;
    protected TextView rightHighLView;
    protected TextView rightView;
    protected String simpleClassname;
    protected LinearLayout tabLayout;
    protected ViewGroup vg;
    protected ProgressBar progress;
    public SystemBarCompact mSystemBarComp;
    private ViewGroup titleRoot;
    /**
     * Top of the android.R.id.content view, captured on the first focus gain. It stays 0 until
     * then.
     */
    private int titleBottom;
    /**
     * Back handler for the left view. It records the click under simpleClassname, then delegates
     * to onBackEvent so subclasses can change what back does.
     */
    protected View.OnClickListener onBackListeger;
    // Set once the first window focus has been handled
    private volatile boolean mReplace;

    static {
        TAG = "com.syteria.common.activities.base.QZoneTabTitleActivity";
    }

    public QZoneTabTitleBarActivity() {
        this.simpleClassname = this.getClass().getSimpleName();
        this.titleBottom = 0;
        this.onBackListeger = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RDMEtraMsgCollector.getInstance().addNoramlClickAction(QZoneTabTitleBarActivity.this.simpleClassname, view);
                QZoneTabTitleBarActivity.this.onBackEvent();
            }
        };
        this.mReplace = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        BuglyLog.i("BuglyQzone", this.getSimpleClass() + " onResume()");
        // The status bar is coloured only when immersive support reports 1. The translucent flag
        // lets the window draw under the status bar.
        if(ImmersiveUtils.isSupporImmersive() == 1) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int color = this.getResources().getColor(2131035462);
            // If dark status bar mode can be applied, a second colour resource replaces the
            // default one.
            if(ImmersiveUtils.setStatusBarDarkMode(this.getWindow(), true)) {
                color = this.getResources().getColor(2131035589);
            }

            // Later resumes only recolour the existing helper; the first resume creates and
            // initialises it.
            if(this.mSystemBarComp != null) {
                this.mSystemBarComp.setStatusBarColor(color);
            }
            else {
                this.mSystemBarComp = new SystemBarCompact(this, true, color);
                this.mSystemBarComp.init();
            }
        }

        // The status bar height can change while in multi-window mode, so it is re-read on each
        // resume after the first focus.
        if((this.mIsAttachedToWindow) && (this.isInMultiWindow()) && this.mSystemBarComp != null) {
            int statusBarHeight = ImmersiveUtils.getStatusBarHeight(this.getWindow(), this);
            this.mSystemBarComp.updateStatusBarHeight(statusBarHeight, 0);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if(QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "support:" + ImmersiveUtils.isSupporImmersive() + " sdk:" + Build.VERSION.SDK_INT);
            QZLog.d(TAG, 2, "FEATURE_NO_TITLE:" + this.getWindow().hasFeature(1));
            QZLog.d(TAG, 2, "title_bar_marginTop:" + this.getResources().getDimensionPixelSize(2131101756));
            QZLog.d(TAG, 2, "title_bar_height_For_Transparent:" + this.getResources().getDimensionPixelSize(2131101750));
        }

        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before super.setContentView
        // below, and the request is skipped if the window already has it.
        if(!this.getWindow().hasFeature(1)) {
            this.requestWindowFeature(1);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View titleView = inflater.inflate(2131429167, null);
        // Inflated with no parent, so its layout params come only from lp below.
        View contentView = inflater.inflate(layoutResID, null, false);
        this.titleRoot = (ViewGroup) titleView.findViewById(2131240278);
        this.vg = (ViewGroup) titleView.findViewById(2131238106);
        if(ImmersiveUtils.isSupporImmersive() == 1) {
            titleView.setFitsSystemWindows(true);
            contentView.setFitsSystemWindows(true);
            this.titleRoot.setFitsSystemWindows(true);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Rule 3 is RelativeLayout.BELOW, so the content sits under the title bar group instead of
        // overlapping it.
        lp.addRule(3, 2131238106);
        this.titleRoot.addView(contentView, lp);
        // The group found inside the title layout becomes the activity content. init still
        // receives titleView so it can look up the bar from there.
        super.setContentView(this.titleRoot);
        this.init(this.getIntent(), titleView);
    }

    @Override
    public void setContentView(View contentView) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleView = inflater.inflate(2131429167, null);
        this.titleRoot = (ViewGroup) titleView.findViewById(2131240278);
        this.vg = (ViewGroup) titleView.findViewById(2131238106);
        // Same wrapping as the resource overload, except the caller passes an already built
        // content view.
        if(ImmersiveUtils.isSupporImmersive() == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            titleView.setFitsSystemWindows(true);
            contentView.setFitsSystemWindows(true);
            this.titleRoot.setFitsSystemWindows(true);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(3, 2131238106);
        this.titleRoot.addView(contentView, lp);
        super.setContentView(this.titleRoot);
        this.init(this.getIntent(), titleView);
    }

    /**
     * Installs the layout without the title wrapper, and init then searches the whole decor view.
     * The layout must therefore contain the left view itself, because onCreateLeftView attaches a
     * listener to it.
     */
    public void setContentViewNoTitle(int contentViewLayoutId) {
        // Requested unconditionally, before the content is installed.
        this.requestWindowFeature(1);
        super.setContentView(contentViewLayoutId);
        this.init(this.getIntent(), this.getWindow().getDecorView());
    }

    /**
     * The hooks run only while leftView is null. onCreateLeftView assigns leftView, so later calls
     * skip the whole block.
     */
    private void init(Intent intent, View titleRoot) {
        if(this.leftView == null) {
            this.vg = (ViewGroup) titleRoot.findViewById(2131238106);
            // Looked up through the activity, which works because the content has already been
            // installed by this point.
            this.tabLayout = ((LinearLayout)this.findViewById(2131232229));
            this.onCreateCenterInfoPanel(this.vg, this.tabLayout);
            QZoneTabTitleBarActivity.setLayerType(this.vg);
            this.onCreateLeftView();
            this.onCreateCenterView();
            this.onCreateCenterLeftTabView();
            this.onCreateCenterRightTabView();
            this.onCreateRightView();
            this.setLeftViewName(intent);
        }
    }

    public int getTitleBarHeight() {
        return this.getResources().getDimensionPixelSize(2131101749);
    }

    @Override
    public void setTitle(int resid) {
        this.setTitle(this.getString(resid));
    }

    protected View onCreateLeftView() {
        this.leftView = (TextView) this.findViewById(2131235155);
        this.leftView.setOnClickListener(this.onBackListeger);
        QZoneTabTitleBarActivity.setLayerType(this.leftView);
        return this.leftView;
    }

    protected View onCreateCenterView() {
        this.centerView = (TextView) this.findViewById(2131235187);
        return this.centerView;
    }

    /**
     * Default back action finishes the activity. The shared listener ignores the returned value.
     */
    protected boolean onBackEvent() {
        this.finish();
        return false;
    }

    protected View onCreateCenterLeftTabView() {
        this.mBtnLeftTab = (ExtendButton) this.findViewById(2131231928);
        return this.mBtnLeftTab;
    }

    protected View onCreateCenterRightTabView() {
        this.mBtnRightTab = (ExtendButton) this.findViewById(2131231929);
        this.mRightTabDotView = this.findViewById(2131238852);
        return this.mBtnRightTab;
    }

    /**
     * Default only makes the tab action area visible. A null area, when the layout lacks it, is
     * ignored.
     */
    protected void onCreateCenterInfoPanel(View titleBar, View actionArea) {
        if(actionArea != null) {
            actionArea.setVisibility(View.VISIBLE);
        }
    }

    protected View onCreateRightView() {
        this.rightView = (TextView) this.findViewById(2131235177);
        QZoneTabTitleBarActivity.setLayerType(this.rightView);
        return this.rightView;
    }

    /**
     * Inflates the stub at most once. After inflation the stub leaves the hierarchy, so a second
     * lookup would find nothing; the early return prevents that.
     */
    protected void onCreateProgressBar() {
        if(this.progress != null) {
            return;
        }

        this.progress = (ProgressBar) ((ViewStub) this.findViewById(2131235197)).inflate();
        // The spinner starts hidden; showProgressBar makes it visible right after creating it.
        this.hideProgressBar();
    }

    public final void showProgressBar() {
        this.onCreateProgressBar();
        if(this.progress != null) {
            this.progress.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgressBar() {
        if(this.progress != null) {
            this.progress.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false until the spinner has been created and shown.
     */
    public final boolean isRefreshing() {
        if(this.progress != null && this.progress.getVisibility() == View.VISIBLE) {
            return true;
        }

        return false;
    }

    /**
     * LAYER_TYPE_NONE removes any offscreen layer from the view. Null views are skipped, so bar
     * widgets missing from a layout cause no failure.
     */
    public static void setLayerType(View v) {
        if(v == null) {
            return;
        }

        v.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    private void setLeftViewName(Intent intent) {
    }

    /**
     * Null text leaves the label unchanged. mBtnLeftTab must already have been bound by init.
     */
    public void setLeftTab(CharSequence text) {
        if(text != null) {
            this.mBtnLeftTab.setText(text);
        }
    }

    public void setRightTab(CharSequence text) {
        if(text != null) {
            this.mBtnRightTab.setText(text);
        }
    }

    public void setLeftTabOnClickListener(View.OnClickListener l) {
        this.mBtnLeftTab.setOnClickListener(l);
    }

    public void setRightTabOnClickListener(View.OnClickListener l) {
        this.mBtnRightTab.setOnClickListener(l);
    }

    /**
     * Unlike the text and listener setters, the checked setters do nothing when the tab was not
     * found.
     */
    public void setLeftTabChecked(boolean checked) {
        if(this.mBtnLeftTab != null) {
            this.mBtnLeftTab.setChecked(checked);
        }
    }

    public void setRightTabChecked(boolean checked) {
        if(this.mBtnRightTab != null) {
            this.mBtnRightTab.setChecked(checked);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // mReplace limits this block to the first focus gain: it records titleBottom and may
        // signal that loading has finished.
        if(hasFocus && !this.mReplace) {
            this.mReplace = true;
            View content = this.getWindow().findViewById(android.R.id.content);
            if(content != null) {
                this.titleBottom = content.getTop();
            }

            Intent intent = this.getIntent();
            // Only a launch intent carrying the plugin loading extra as true triggers the
            // completion broadcast.
            if(intent != null && intent.getBooleanExtra("QZoneExtra.Plugin.isloading", false)) {
                this.dismissPluginLoading();
            }
        }

        // Handles the status bar height on the first focus in multi-window mode. After that,
        // onResume takes over because mIsAttachedToWindow is true.
        if((hasFocus) && (!this.mIsAttachedToWindow) && (this.isInMultiWindow()) && this.mSystemBarComp != null) {
            int statusBarHeight = ImmersiveUtils.getStatusBarHeight(this.getWindow(), this);
            this.mSystemBarComp.updateStatusBarHeight(statusBarHeight, 0);
        }

        // Set after every focus change, whether focus was gained or lost.
        this.mIsAttachedToWindow = true;
    }

    // Tells the host that the plugin has finished loading
    private void dismissPluginLoading() {
        // Broadcasts the launch completed action with a fixed plugin name extra.
        Intent intent = new Intent("com.tencent.tim.action_launch_completed");
        intent.putExtra("plugin_name", "\u597d\u53CB\u52A8\u6001");
        this.sendBroadcast(intent);
    }

    public int getTitleBottom() {
        return this.titleBottom;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Lifecycle events are written to the crash report log, tagged with the runtime subclass
        // name.
        BuglyLog.i("BuglyQzone", this.getSimpleClass() + " onStop()");
    }

    @Override
    public void onPause() {
        super.onPause();
        BuglyLog.i("BuglyQzone", this.getSimpleClass() + " onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BuglyLog.i("BuglyQzone", this.getSimpleClass() + " onDestroy()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuglyLog.i("BuglyQzone",   this.getSimpleClass() + " onCreate()");

    }


    public String getSimpleClass() {
        return this.getClass().getSimpleName();
    }

    /**
     * Returns false below Android N, where the platform call is unavailable, and also when that
     * call throws. The result is logged only in debug builds.
     */
    public boolean isInMultiWindow() {
        boolean isInMultiWindowMode = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                isInMultiWindowMode = isInMultiWindowMode();
            }
            catch(Exception ignored) {
            }
        }

        if(QLog.isDebugVersion()) {
            QLog.i(TAG, 2, " fight...isInMultiWindowMode = " + isInMultiWindowMode);
        }

        return isInMultiWindowMode;
    }
}
