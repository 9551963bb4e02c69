/*
 * Wraps each activity's content in a title bar with a left back button, a center title and a right
 * text or image button, and can tint a translucent status bar. A setContentView variant attaches
 * the content, then init looks up the title views once and calls the onCreate*View hooks, which
 * subclasses can override. onResume sets up the status bar once, and the first window focus starts
 * any queued title animation. Title and button setters need setContentView first, because the view
 * fields stay null until init runs. Boolean intent extras pick the enter and exit transitions.
 */
package com.belbebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbebex.QfavAppInterface;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginBaseActivity;
import cooperation.qqfav.widget.QfavJumpActivity;
import android.view.WindowManager;

/**
 * 含收藏扩展的TitleBar封装
 */
public class QfavBaseActivity extends PluginBaseActivity {

    /**
     * These keys are read by startActivityForResult from the outgoing intent and by finish from
     * this activity's own launching intent.
     */
    public static final String KEY_CATEGORY_ANIM = "bCategoryAnim";
    public static final String KEY_DISABLE_ANIM_ENTER = "bDisableAnimEnter";
    public static final String KEY_DISABLE_ANIM_EXIT = "bDisableAnimExit";
    /**
     * When true, the launch goes through QfavJumpActivity and the extra is removed from the intent
     * first.
     */
    public static final String KEY_JUMP = "bJUMP";
    public static Activity currentActivity = null;
    private static boolean strictModeEnabled = false;
    protected TextView centerView;
    protected ViewGroup contentRoot;
    protected TextView leftView;
    protected float mDensity;
    /**
     * Created only in onResume when a translucent status bar is set up, so it stays null otherwise
     * and callers check for null.
     */
    public SystemBarCompact mSystemBarComp;
    protected TextView rightHighLView;
    protected ImageView rightViewImg;
    protected TextView rightViewText;
    public QfavAppInterface qfavAppInterface = null;
    /**
     * Keeps the window flag and SystemBarCompact setup to one run per instance, even across
     * repeated resumes.
     */
    private boolean immersiveInited = false;
    /**
     * Sends title back clicks through onBackEvent, so a subclass override of onBackEvent also
     * covers the back button.
     */
    protected OnClickListener onBackListeger = new OnClickListener() {
        public void onClick(View v) {
            QfavBaseActivity.this.onBackEvent();
        }
    };
    private RelativeLayout titleRoot;
    /**
     * Non-null only while the title animation runs, which makes startCenterAnim ignore repeat
     * calls.
     */
    protected android.graphics.drawable.Animatable centerAnim = null;

    /**
     * Set on the first focus callback and never reset; pendingCenterAnim records a start request
     * made before then.
     */
    protected boolean windowFocused = false;
    protected boolean pendingCenterAnim = false;


    private static void enableStrictMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return;
        }
        if (!strictModeEnabled) {
            StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder();
            threadPolicyBuilder.detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                threadPolicyBuilder.detectCustomSlowCalls().penaltyDeathOnNetwork();
            }
            StrictMode.setThreadPolicy(threadPolicyBuilder.build());
            StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
            vmPolicyBuilder.penaltyLog().penaltyDeath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                vmPolicyBuilder.detectLeakedRegistrationObjects();
            }
            StrictMode.setVmPolicy(vmPolicyBuilder.build());
            strictModeEnabled = true;
        }
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // The cast expects the runtime to be a QfavAppInterface and throws ClassCastException if
        // it is not.
        this.qfavAppInterface = ((QfavAppInterface) waitAppRuntime());
    }

    public void onResume() {
        super.onResume();
        if ((!this.immersiveInited) && (this.mNeedStatusTrans) && (ImmersiveUtils.isSupporImmersive() == 1)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The first color is the default and is replaced by the second only when switching the
            // status bar to dark mode succeeds.
            int i = getResources().getColor(2131035462);
            if (ImmersiveUtils.setStatusBarDarkMode(getWindow(), true)) {
                i = getResources().getColor(2131035589);
            }
            this.mSystemBarComp = new SystemBarCompact(this, true, i);
            this.mSystemBarComp.init();
            this.immersiveInited = true;
        }
        // In multi-window mode the status bar height can change, so it is read again on every
        // resume after the window is attached.
        if ((this.mIsAttachedToWindow) && (isInMultiWindow()) && (this.mSystemBarComp != null)) {
            int j = ImmersiveUtils.getStatusBarHeight(getWindow(), this);
            this.mSystemBarComp.updateStatusBarHeight(j, 0);
        }
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * A layout id never gets the wrapped title layout: the caller's own layout must contain the
     * title view ids, or init fails when it sets the left listener.
     */
    public void setContentView(int layoutResId) {
        setContentViewNoTitle(layoutResId);
    }

    /**
     * With titleBar false, init is not called, so the title fields stay null and setTitle does
     * nothing.
     */
    public void setContentViewWithTitle(View paramView, boolean titleBar) {
        this.mDensity = getResources().getDisplayMetrics().density;
        if(titleBar) {
            // The immersive path inflates the title layout, pads its root by the status bar height
            // and adds the caller's view with a rule against the view that init later uses as
            // contentRoot.
            if (this.mNeedStatusTrans && (ImmersiveUtils.isSupporImmersive() == 1)) {
                this.titleRoot = ((RelativeLayout) LayoutInflater.from(this).inflate(
                        2131427750, null)
                        .findViewById(2131240278));
                if (ImmersiveUtils.isSupporImmersive() == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        this.titleRoot.setFitsSystemWindows(true);
                    }
                    this.titleRoot.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
                }
                RelativeLayout.LayoutParams paramLayoutParams = new RelativeLayout.LayoutParams(
                        -1, -1);
                paramLayoutParams.addRule(3, 2131238862);
                this.titleRoot.addView(paramView, paramLayoutParams);
                super.setContentView(this.titleRoot);
            } else {
                // The window feature has to be requested before super.setContentView, and the
                // title layout is set on it afterwards.
                requestWindowFeature(7);
                super.setContentView(paramView);
                getWindow().setFeatureInt(7, 2131427749);
            }
            // Runs after the content is attached so that findViewById can reach the title views.
            init(getIntent());
        }else{
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.setContentView(paramView);
        }
    }

    /**
     * A plain View gets the title bar by default.
     */
    public void setContentView(View paramView) {
        setContentViewWithTitle(paramView, true);
    }

    public void setContentViewNoTitle(int layoutResId) {
        this.mDensity = getResources().getDisplayMetrics().density;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent and padded manually, so the status bar offset comes from this
        // padding and not from the system.
        View layoutView = LayoutInflater.from(this).inflate(layoutResId, null, false);
        if ((this.mNeedStatusTrans) && (ImmersiveUtils.isSupporImmersive() == 1)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                layoutView.setFitsSystemWindows(true);
            }
            layoutView.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
        }
        super.setContentView(layoutView);
        init(getIntent());
    }

    /**
     * The foreground drawable is set on every call, but the leftView null check makes the view
     * hooks run only on the first call.
     */
    private void init(Intent intent){

        ((FrameLayout) findViewById(android.R.id.content)).setForeground(getResources().getDrawable(2131171985));
        if (this.leftView == null) {
            this.contentRoot = (ViewGroup) findViewById(2131238862);
            setLayerType(this.contentRoot);
            onCreateLeftView();
            onCreateCenterView();
            onCreateRightView();

            // A hook that runs after the title views exist; the default does nothing.
            setLeftViewName(intent);
        }
    }

    public void setTitle(CharSequence s) {
        // Returns before super.setTitle, so calls made before setContentView leave the activity
        // title unchanged as well.
        if ((this.centerView == null) || (!(this.centerView instanceof TextView))) {
            return;
        }
        ((TextView) this.centerView).setText(s);
        super.setTitle(s);
    }

    /**
     * barTitle is shown in the bar, while activityTitle becomes the activity title.
     */
    public void setTitle(CharSequence barTitle, String activityTitle) {
        if ((this.centerView == null) || (!(this.centerView instanceof TextView))) {
            return;
        }
        ((TextView) this.centerView).setText(barTitle);
        super.setTitle(activityTitle);
    }

    /**
     * Returns null when there is no center view or its text is null.
     */
    public String getTextTitle() {
        if ((this.centerView != null) && ((this.centerView instanceof TextView))) {
            CharSequence s = ((TextView) this.centerView).getText();
            if (s != null) {
                return s.toString();
            }
        }
        return null;
    }

    public void setTitle(int titleResId) {
        setTitle(getString(titleResId));
    }

    protected View onCreateLeftView() {
        this.leftView = ((TextView) findViewById(2131235155));
        this.leftView.setOnClickListener(this.onBackListeger);
        setLayerType(this.leftView);
        return this.leftView;
    }

    protected void setLeftViewName(Intent intent) {
    }

    /**
     * Only returns a value: the current center title, or a fixed string when that title is missing
     * or empty. It is used as the leftViewText extra for launched activities.
     */
    public String setLastActivityName() {
        String titleText = getString(2131624943);
        if ((this.centerView != null) && (this.centerView.getText() != null) && (this.centerView.getText().length() != 0)) {
            titleText = this.centerView.getText().toString();
        }
        return titleText;
    }

    public void onBackPressed() {
        // If onBackEvent returns false, the system back handling runs, and any Throwable it throws
        // falls back to finish.
        if (!onBackEvent()) {
            try {
                super.onBackPressed();
            } catch (Throwable localThrowable) {
                finish();
            }
        }
    }

    /**
     * The default consumes back by finishing, so onBackPressed never reaches super unless a
     * subclass returns false.
     */
    public boolean onBackEvent() {
        finish();
        return true;
    }

    protected View onCreateCenterView() {
        this.centerView = ((TextView) findViewById(2131235187));
        return this.centerView;
    }

    protected View onCreateRightView() {
        this.rightViewText = ((TextView) findViewById(2131235177));
        this.rightViewImg = ((ImageView) findViewById(2131235166));
        setLayerType(this.rightViewText);
        setLayerType(this.rightViewImg);
        return this.rightViewText;
    }

    /**
     * Hides the current left view and points the field at a second view, so later calls and the
     * back listener act on that one. A null listener keeps the back behavior.
     */
    protected void setLeftButton(int textResId, OnClickListener paramOnClickListener) {
        this.leftView.setVisibility(View.GONE);
        this.leftView = ((TextView) findViewById(2131235156));
        setLayerType(this.leftView);
        this.leftView.setVisibility(View.VISIBLE);
        this.leftView.setText(textResId);
        if (paramOnClickListener == null) {
            this.leftView.setOnClickListener(this.onBackListeger);
        } else {
            this.leftView.setOnClickListener(paramOnClickListener);
        }
    }

    /**
     * A null listener keeps whatever listener the right view had before, instead of clearing it.
     */
    protected void setRightButton(int textResId, OnClickListener paramOnClickListener) {
        this.rightViewText.setVisibility(View.VISIBLE);
        this.rightViewText.setText(textResId);
        this.rightViewText.setEnabled(true);
        if (paramOnClickListener != null) {
            this.rightViewText.setOnClickListener(paramOnClickListener);
        }
    }

    /**
     * Null is ignored, and the software layer is applied only above API 10.
     */
    public static void setLayerType(View paramView) {
        if (paramView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            paramView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.windowFocused = true;
        // Starts an animation requested before the window had focus.
        if (this.pendingCenterAnim) {
            startCenterAnim();
            this.pendingCenterAnim = false;
        }
        // On the first focus gain in multi-window mode, the status bar height is read here,
        // because onResume skips that update until the window is attached.
        if ((hasFocus) && (!this.mIsAttachedToWindow) && (isInMultiWindow()) && (this.mSystemBarComp != null)) {
            int i = ImmersiveUtils.getStatusBarHeight(getWindow(), this);
            this.mSystemBarComp.updateStatusBarHeight(i, 0);
        }
        this.mIsAttachedToWindow = true;
    }

    /**
     * Example: a call from onCreate only sets pendingCenterAnim, and the first
     * onWindowFocusChanged starts it. A second call while running returns early because centerAnim
     * is non-null.
     */
    public void startCenterAnim() {
        if (!this.windowFocused) {
            this.pendingCenterAnim = true;
            return;
        }
        if (this.centerAnim != null) {
            return;
        }
        this.centerAnim = ((android.graphics.drawable.Animatable) getResources().getDrawable(2131166110));
        // The padding is 10 pixels between the animated drawable and the title text.
        this.centerView.setCompoundDrawablePadding(10);
        TextView localTextView = this.centerView;
        Drawable localDrawable = (Drawable) this.centerAnim;
        localTextView.setCompoundDrawablesWithIntrinsicBounds(localDrawable, null, null, null);
        this.centerAnim.start();
    }

    public void stopCenterAnim() {
        // Clearing the pending flag first makes a stop before focus cancel a queued start.
        this.pendingCenterAnim = false;
        if (this.centerAnim == null) {
            return;
        }
        this.centerAnim.stop();
        this.centerAnim = null;
        this.centerView.setCompoundDrawablePadding(0);
        this.centerView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void startActivityForResult(Intent paramIntent, int requestCode) {
        // A null intent returns without launching and without a transition.
        if (paramIntent == null) {
            return;
        }
        // A caller-supplied leftViewText is kept, and only a missing one gets this activity's
        // title.
        if (!paramIntent.hasExtra("leftViewText")) {
            paramIntent.putExtra("leftViewText", setLastActivityName());
        }
        if (paramIntent.getBooleanExtra(KEY_JUMP, false)) {
            paramIntent.removeExtra(KEY_JUMP);
            QfavJumpActivity.startJump(this, paramIntent);
        } else {
            if (paramIntent.getComponent() != null) {
                // When this flag bit is set on an intent with an explicit component, the cleartop
                // extra is added before the launch.
                if ((paramIntent.getFlags() & 0x4000000) != 0) {
                    paramIntent.putExtra("cleartop", true);
                }
                super.startActivityForResult(paramIntent, requestCode);
            } else {
                super.startActivityForResult(paramIntent, requestCode);
            }
        }
        // The order is: KEY_DISABLE_ANIM_ENTER gives no animation, otherwise KEY_CATEGORY_ANIM
        // picks between two transition pairs.
        if (!paramIntent.getBooleanExtra(KEY_DISABLE_ANIM_ENTER, false)) {
            if (!paramIntent.getBooleanExtra(KEY_CATEGORY_ANIM, false)) {
                super.overridePendingTransition(com.tencent.mobileqq.R.anim.anim_7f01001d, com.tencent.mobileqq.R.anim.anim_7f01001e);
            } else {
                super.overridePendingTransition(com.tencent.mobileqq.R.anim.anim_7f010017, com.tencent.mobileqq.R.anim.anim_7f010018);
            }
        } else {
            super.overridePendingTransition(0, 0);
        }
    }

    public void finish() {
        super.finish();
        // Reads this activity's own launching intent, so extras given by the caller at launch
        // control both the enter and the exit transition.
        if (!getIntent().getBooleanExtra(KEY_DISABLE_ANIM_EXIT, false)) {
            if (!getIntent().getBooleanExtra(KEY_CATEGORY_ANIM, false)) {
                super.overridePendingTransition(com.tencent.mobileqq.R.anim.anim_7f01001a, com.tencent.mobileqq.R.anim.anim_7f01001b);
            } else {
                super.overridePendingTransition(com.tencent.mobileqq.R.anim.anim_7f010015, com.tencent.mobileqq.R.anim.anim_7f010016);
            }
        } else {
            super.overridePendingTransition(0, 0);
        }
    }

}
