/*
 * Runs the pattern-lock screen, which checks, creates or changes a gesture password for the
 * current account. One activity hosts a swappable mode object. Each mode (unlock, create, revise)
 * gets the lifecycle setup, the drawn patterns, clicks on the forgot-password link and the network
 * protocol replies, and each decides what to show. Failed attempts and the lock timestamp are kept
 * in persistent storage through the pattern-lock utilities. The forgot-password path gets a
 * signature from the server and opens an external password check. When the entrance flag is set,
 * broadcasts keep only the newest lock screen alive, and the activity tracks whether the app came
 * back from the background.
 */
package com.dorrario.activity.patternlock;

import Wallet.GetPasswordReq;
import Wallet.GetPasswordRsp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.dorrario.activity.DorraRioTitleBarActivity;
import com.dorrario.activity.sso.PatternLockGetPwdProtocol;
import com.dorrario.activity.sso.PatternLockGetSignProtocol;
import com.dorrario.activity.sso.PatternLockSetPwdProtocol;
import com.dorrario.activity.sso.DorraRioUIObserver;
import com.dorrario.data.DorraRioAccountInfo;
import com.dorrario.protocol.Wallet.PatternLock.GetSignV2Req;
import com.dorrario.protocol.Wallet.PatternLock.GetSignV2Rsp;
import com.dorrario.protocol.Wallet.PatternLock.SetPasswordReq;
import com.dorrario.protocol.Wallet.PatternLock.SetPasswordRsp;
import com.dorrario.utils.DorraRioUtils;
import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;
import com.tencent.mobileqq.activity.qwallet.report.VACDReportUtil;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.gesturelock.LockPatternView;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import cooperation.qwallet.plugin.PatternLockUtils;
import cooperation.qwallet.plugin.PropertyUtils;
import cooperation.qwallet.plugin.QWalletPayProgressDialog;

import java.text.MessageFormat;
import java.util.List;

import mqq.app.Constants;

import org.json.JSONObject;

/**
 * Also registers itself as the UI observer for protocol replies. Every request method adds the
 * observer and onDestroy removes it.
 */
public class PatternLockActivity extends DorraRioTitleBarActivity implements View.OnClickListener, DorraRioUIObserver
{
    protected static final String TAG = "Q.dorrario.pay.unlock";
    
    public static final String EXTRA_ACTION_MODE = "action_mode";
    public static final String EXTRA_ENABLE_ACT_ANIM = "enable_act_anim";
    public static final String EXTRA_TITLE_TEXT = "title_text";
    public static final String EXTRA_IS_CLOSE_PWD = "is_close_pwd";
    public static final String EXTRA_IS_FOR_ENTRANCE = "is_for_entrance";
    public static final String EXTRA_IS_FROM_BACKGROUND = "is_from_background";
    public static final String EXTRA_IS_FOR_REVISING_PWD = "is_for_revising_pwd";
    public static final String EXTRA_IS_FIRST_CREATE = "is_first_create_patternlock";
    public static final String EXTRA_IS_FROM_CREATE = "is_from_create_patternlock";
    
    protected static final String ACTION_PATTERNLOCK = "com.tencent.tim.dorrario.patternlock";
    
    public static final int MODE_UNLOCK = 1;
    public static final int MODE_CREATE = 2;
    public static final int MODE_REVISE = 3;
    
    /**
     * Request code for the child create-mode activity that ReviseMode starts. onActivityResult
     * compares against this value only.
     */
    protected final int requestCode = 302;
    /**
     * Set on the first gain of window focus, so the "showPwdView" report is sent at most once per
     * instance.
     */
    private boolean windowFocused = false;
    private boolean mAppForground = true;
    /**
     * Set in onResume when the app returned from the background with the jump-lock flag on.
     * onBackEvent then treats the exit as coming from the background.
     */
    private boolean needUnlock = false;
        
    protected float mDensity = 1.0f;
    /**
     * Timestamp from onCreate, sent with the close broadcast. Receivers whose own createTime is
     * older finish themselves.
     */
    protected long createTime = 0;
    /**
     * When true, the custom window animation from onCreate is used and finish() skips its own
     * transition.
     */
    private boolean enableActAnim = false;
    private String titleText = null;
    /**
     * Entrance mode turns on the close broadcasts, foreground tracking, back-to-home handling and
     * all report items.
     */
    private boolean forEntrance = false;
    
    /**
     * Pixel offsets for each shake step, scaled by density in startShake. They are read together
     * with shakeDurations, index by index.
     */
    private int[] shakeOffsets;
    private long[] shakeDurations;
    
    private View shakeView;
    private Handler mHandler = new Handler();
    /**
     * The current strategy. Every pattern, click and protocol reply goes to it, and
     * switchToCreateMode can replace it at runtime.
     */
    private PatternLockMode mode;
    
    protected PatternLockGetPwdProtocol getPwdProtocol;
    protected PatternLockSetPwdProtocol setPwdProtocol;
    protected PatternLockGetSignProtocol getSignProtocol;
    
    protected LockPatternView patternView;
    protected TextView tipView;
    protected TextView forgetPwdView;
    protected QWalletPayProgressDialog progressDialog;
    protected QQCustomDialog lockoutDialog;
    protected QQCustomDialog confirmDialog;
    
    /**
     * Only a completed pattern matters here. It goes straight to the current mode, so a mode
     * switch changes how the next pattern is handled.
     */
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternCleared()
        {
        }
        
        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern)
        {
            mode.handlePattern(pattern);
        }
        
        @Override
        public void onPatternStart()
        {
        }
        
        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern)
        {
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (QLog.isColorLevel())
        {
            QLog.d(TAG, 2, "onCreate begin.");
        }
        
        // With no intent there are no extras to choose a mode from, and initData would fail, so
        // the activity closes at once.
        if(getIntent() == null)
        {
            this.finish();
            return;
        }
        
        forEntrance = getIntent().getBooleanExtra(EXTRA_IS_FOR_ENTRANCE, false);
        enableActAnim = getIntent().getBooleanExtra(EXTRA_ENABLE_ACT_ANIM, false);
        // The window animation is set before super.onCreate so it is in place before the window is
        // first shown.
        if(enableActAnim)
        {
            getWindow().setWindowAnimations(2131690154);
        }
        
        super.onCreate(savedInstanceState);
        setContentView(2131429024);
        
        // initData must run before initUI, because initUI ends with mode.updateUi() and needs the
        // mode object that initData creates.
        initData();
        initUI();
        
        if(forEntrance)
        {
            // Tell older instances to close, then listen for newer ones
            createTime = System.currentTimeMillis();
            Intent intent = new Intent();
            intent.setAction(ACTION_PATTERNLOCK);
            intent.putExtra("timeid", createTime);
            // The broadcast is sent before this instance registers its receiver. It therefore
            // never gets its own message, and even if it did, a timeid equal to createTime would
            // not pass the newer-than check.
            sendBroadcast(intent);
            
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_PATTERNLOCK);
            registerReceiver(closeReceiver, filter);
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        if(forEntrance)
        {
            // If the saved state says the app was in the background and jump lock is on for this
            // account, a later back press must send the user to the unlock screen. The flag is
            // then saved as foreground so the check fires only once.
            mAppForground = GesturePWDUtils.getAppForground(getOutActivity());
            if(!mAppForground && GesturePWDUtils.getJumpLock(getOutActivity(), DorraRioUtils.getUin()))
            {
                needUnlock = true;
            }
            if(!mAppForground)
            {
                mAppForground = true;
                GesturePWDUtils.setAppForground(getOutActivity(), mAppForground);
            }
        }
        
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Focus can come and go many times, but windowFocused makes the report happen only on the
        // first gain.
        if(hasFocus && !windowFocused)
        {
            windowFocused = true;
            if(forEntrance)
            {
                VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                        "qqwallet",
                        "showPwdView",
                        null, 0, null);
            }
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        // Clears any pending pattern reset, delayed finish or delayed navigation, so their
        // runnables do not touch views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        
        if(lockoutDialog != null && lockoutDialog.isShowing())
        {
            lockoutDialog.dismiss();
        }
        
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        
        // Ends the protocol callbacks that were added by the request methods. Replies that arrive
        // after this no longer reach the mode.
        getAppInterface().removeUIObserver(this);
        
        if(forEntrance)
        {
            // The receiver is registered in onCreate only when forEntrance is set, so
            // unregistering uses the same condition.
            unregisterReceiver(closeReceiver);
        }
    }
    
    @Override
    public void finish()
    {
        super.finish();
        // With animation off, finish plays a fixed enter/exit transition pair. With it on, the
        // window animation from onCreate is used instead.
        if(!enableActAnim)
        {
            overridePendingTransition(2130771996, 2130772054);
        }
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
        if(forEntrance)
        {
            // On stop the real foreground state is sampled. Only the background case is saved, and
            // onResume reads it back.
            mAppForground = GesturePWDUtils.isAppOnForeground(getOutActivity());
            if (!mAppForground)
            {
                GesturePWDUtils.setAppForground(getOutActivity(), mAppForground);
            }
        }
    }

    public void onLogout(Constants.LogoutReason reason)
    { 

    }

    /**
     * Leaving the screen without unlocking marks the account as locked again, and the result is
     * always RESULT_CANCELED.
     */
    @Override
    public boolean onBackEvent() {
        if(forEntrance)
        {
            PatternLockUtils.updateLockState(this, DorraRioUtils.getUin(), true);
            VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                    "qqwallet",
                    "backToHomeView",
                    null, 0, null);
        }
        
        if(forEntrance)
        {
            // Background origin comes from needUnlock set in onResume, or else from the launch
            // extra. In either case the unlock activity opens only when jump lock is on.
            boolean from = needUnlock;
            if(needUnlock == false && getIntent() != null)
            {
                from = getIntent().getBooleanExtra(EXTRA_IS_FROM_BACKGROUND, false);
            }
            
            if(from && GesturePWDUtils.getJumpLock(getOutActivity(), DorraRioUtils.getUin()))
            {
                Intent intent = new Intent(getOutActivity(), GesturePWDUnlockActivity.class);
                getOutActivity().startActivity(intent);
                if(QLog.isDevelopLevel())
                {
                    QLog.d(TAG, 4, "startUnlockActivity... PatternLockActivity");
                }
            }
            // Broadcasts a close-all action so that other components listening for it can close as
            // well.
            Intent i = new Intent();
            i.setAction("com.tencent.tim.pluginsdk_DorraRio_PatternLock_closeAll");
            sendBroadcast(i);
        }
        
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The hardware back key goes through the same path as the title-bar back, so the lock
        // state and the result are always set the same way.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            onBackEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void initData()
    {
        // The action mode defaults to 0, so a missing or unknown mode extra throws instead of
        // leaving mode null.
        int action = getIntent().getIntExtra(EXTRA_ACTION_MODE, 0);
        if(action == MODE_UNLOCK)
        {
            mode = new UnlockMode();
        }
        else if(action == MODE_CREATE)
        {
            mode = new CreateMode();
        }
        else if(action == MODE_REVISE)
        {
            mode = new ReviseMode();
        }
        else
        {
            throw new RuntimeException("PatterLockActivity.initData ActionMode error.");
        }
        
        titleText = getIntent().getStringExtra(EXTRA_TITLE_TEXT);
        
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mDensity = metrics.density;
        
        // Each mode reads its own extras and stored state here, before any view exists. UnlockMode
        // also starts the get-password request when the network is available.
        mode.init();
    }
    
    private void initUI()
    {
        // An explicit title extra wins. Otherwise the title depends on whether the screen was
        // opened as the entrance lock.
        if(titleText != null)
        {
            setTitle(titleText);
        }
        else if(forEntrance)
        {
            setTitle(2131632265);
        }
        else
        {
            setTitle(2131632264);
        }
        
        tipView = (TextView)findViewById(R.id.unlock_tip);
        
        patternView = (LockPatternView)findViewById(R.id.lockPattern);
        patternView.setFillInGapCell(false);
        patternView.setTactileFeedbackEnabled(false);
        patternView.setOnPatternListener(patternListener);
        
        forgetPwdView = (TextView)findViewById(R.id.forgetPassword);
        forgetPwdView.setOnClickListener(this);
        
        // On low-density screens use a fixed 240dp pattern view
        if(mDensity <= 1.0f + 0.00001f)
        {
            ViewGroup.LayoutParams lp = patternView.getLayoutParams();
            lp.height = (int)(240 * mDensity);
            lp.width = (int)(240 * mDensity);
            patternView.setLayoutParams(lp);
        }
        
        mode.updateUi();
    }
    
    /**
     * Starts a five-step horizontal shake. At density 2 the offsets are -40, 40, -30, 30 and 0 px,
     * with durations of 50 then 100 ms each, so one shake lasts 450 ms and ends back at rest.
     */
    private void startShake(View v)
    {
        shakeIndex = 0;
        shakeCount = 5;
        shakeDurations = new long[] {50, 100, 100, 100, 100};
        shakeOffsets = new int[5];
        shakeOffsets[0] = (int)(-20 * mDensity);
        shakeOffsets[1] = (int)(20 * mDensity);
        shakeOffsets[2] = (int)(-15 * mDensity);
        shakeOffsets[3] = (int)(15 * mDensity);
        shakeOffsets[4] = 0;
        
        shakeView = v;
        shakeNext();
    }
    
    /**
     * Progress through the shake. shakeNext moves it forward, and it goes back to 0 when the
     * sequence ends.
     */
    private int shakeIndex = 0;
    private int shakeCount = 5;
    
    /**
     * Each step runs from the previous offset to the current one, starting at 0. animationListener
     * calls this again when a step ends, which chains the steps. Missing or too-short arrays end
     * the chain at once.
     */
    private void shakeNext()
    {
        if(shakeIndex >= shakeCount || shakeOffsets == null || shakeOffsets.length < shakeCount
                || shakeDurations == null || shakeDurations.length < shakeCount)
        {
            shakeIndex = 0;
            shakeView = null;
            return;
        }
        
        int fromX = 0;
        if(shakeIndex > 0)
        {
            fromX = shakeOffsets[shakeIndex - 1];
        }
        int toX = shakeOffsets[shakeIndex];
        TranslateAnimation ta = new TranslateAnimation(fromX, toX, 0, 0);
        ta.setAnimationListener(animationListener);
        ta.setDuration(shakeDurations[shakeIndex]);
        
        shakeView.startAnimation(ta);
        
        shakeIndex++;
    }
    
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation anim)
        {
            // Each finished step starts the next one. This is the only thing that moves the shake
            // forward after the first step.
            shakeNext();
        }
        
        @Override
        public void onAnimationRepeat(Animation anim)
        {
        
        }
        
        public void onAnimationStart(Animation anim)
        {
        
        }
        
    };
    
    @Override
    public void onClick(View view)
    {
        mode.onViewClick(view);
    }
    
    /**
     * Clears the drawn pattern after 500 ms, so the user sees the wrong or accepted pattern
     * briefly. The runnable skips the clear if the activity is already finishing.
     */
    protected void delayResetPattern()
    {
        if (null == mHandler) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            
            @Override
            public void run()
            {
                if(!isFinishing())
                {
                    patternView.clearPattern();
                }
            }
        }, 500);
    }
    
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent)
        {
            // Only a newer instance (larger timeid) closes this one. The default of 0 means
            // broadcasts without a timeid are ignored.
            if(intent != null && intent.getLongExtra("timeid", 0) > createTime && !isFinishing())
            {
                PatternLockActivity.this.setResult(RESULT_CANCELED);
                finish();
            }
        }
    };
    
    /**
     * Replaces the mode without calling init or updateUi. The new CreateMode starts at step 1 with
     * its default title and flags, and the caller sets up the tip text and views.
     */
    protected void switchToCreateMode()
    {
        mode = new CreateMode();
    }
    
    /**
     * Adds the observer before sending so that the reply reaches onProtocolResult. The protocol
     * object is made on first use and then reused.
     */
    protected void requestGetPassword()
    {
        getAppInterface().addUIObserver(this);
        GetPasswordReq req = new GetPasswordReq();
        req.MQOS = "android";
        if (getPwdProtocol == null)
        {
            getPwdProtocol = new PatternLockGetPwdProtocol(getAppInterface());
        }
        getPwdProtocol.request(this, true, null, req);
    }
    
    protected void requestSetPassword(String pwd)
    {
        getAppInterface().addUIObserver(this);
        SetPasswordReq req = new SetPasswordReq();
        req.MQOS = "android";
        req.password = pwd;
        if (setPwdProtocol == null)
        {
            setPwdProtocol = new PatternLockSetPwdProtocol(getAppInterface());
        }
        // The progress dialog is non-cancelable, so the user waits for the reply.
        // CreateMode.onResult dismisses it, and onDestroy dismisses any dialog still showing.
        setPwdProtocol.request(this, true, null, req);
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        progressDialog = new QWalletPayProgressDialog(this);
        progressDialog.setMessage(getString(2131632262));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    
    protected void requestGetSign()
    {
        getAppInterface().addUIObserver(this);
        GetSignV2Req req = new GetSignV2Req();
        req.MQOS = "android";
        if (getSignProtocol == null)
        {
            getSignProtocol = new PatternLockGetSignProtocol(getAppInterface());
        }
        getSignProtocol.request(this, true, null, req);
    }

    @Override
    public void onProtocolResult(int type, boolean isSuccess, boolean isTimeout, Object data)
    {
        // Replies that arrive while the activity is finishing are dropped, so no mode changes
        // views or results after finish.
        if(isFinishing())
        {
            return;
        }
        
        mode.onResult(type, isSuccess, isTimeout, data);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Forwards the child create screen's result code as this screen's result and closes, so
        // the caller sees one outcome for the whole revise flow.
        if(requestCode == this.requestCode)
        {
            setResult(resultCode);
            finish();
        }
    }
    
    /**
     * Disables input right away, then closes after 1.5 s so any toast or tip can be read first.
     * The result must be set before this call.
     */
    protected void finishDelayed()
    {
        patternView.setEnabled(false);
        forgetPwdView.setEnabled(false);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run()
            {
                if(!isFinishing())
                {
                    finish();
                }
            }
        }, 1500);
    }
    
    /**
     * Same 1.5 s delay as finishDelayed, but it opens PatternLockSetActivity before closing.
     * Request code 0 is not the one onActivityResult looks for, and this activity finishes anyway.
     */
    protected void gotoSetActivityDelayed()
    {
        patternView.setEnabled(false);
        forgetPwdView.setEnabled(false);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run()
            {
                if(!isFinishing())
                {
                    Intent intent = new Intent(getOutActivity(), PatternLockSetActivity.class);
                    startActivityForResult(intent, 0);
                    finish();
                }
            }
        }, 1500);
    }
    
    /**
     * Checks a drawn pattern against the stored one. After 5 failures it locks input for 10
     * minutes, counted from the last failure in server-time seconds. The forgot-password path
     * starts server sign retrieval and an external password check.
     */
    public class UnlockMode extends PatternLockMode
    {
        protected int remainingAttempts = 5;
        protected String failMessageFormat = "";
        protected int failCount = 0;
        protected long lockTime = 0;
        private boolean isClosePwd = false;
        /**
         * Handler made when this mode is created in onCreate. It moves the external check result
         * back to this thread before views are touched.
         */
        protected Handler mHandler = new Handler();

        protected UnlockMode()
        {
        
        }
        
        @Override
        public void init()
        {
            failMessageFormat = getString(2131627272);
            failCount = PatternLockUtils.getFailedCount(getOutActivity(), DorraRioUtils.getUin());
            lockTime = PatternLockUtils.getLastFailTime(getOutActivity(), DorraRioUtils.getUin());
            // Attempts left come from the stored failure count. For example, 2 stored failures
            // leave 3 attempts.
            remainingAttempts = 5 - failCount;
            isClosePwd = getIntent().getBooleanExtra(EXTRA_IS_CLOSE_PWD, false);
            // Without a network the stored local password stays as it is. With one, the
            // get-password reply (type 8) overwrites it.
            if (NetworkUtil.isNetSupport(PatternLockActivity.this))
            {
                requestGetPassword();
            }
        }
        
        @Override
        public void updateUi()
        {
            // With no failures nothing changes. Otherwise the lock either expires or is still in
            // force.
            if(failCount > 0)
            {
                // Reset after 10 minutes, otherwise keep locked and show remaining minutes
                long now = NetConnInfoCenter.getServerTimeMillis() / 1000;
                // Server time is divided to seconds, the same unit saved by onUnlockFailed. More
                // than 600 s since the last failure clears both stored values and gives all 5
                // attempts back.
                if(lockTime + 10 * 60 < now)
                {
                    remainingAttempts = 5;
                    failCount = 0;
                    PatternLockUtils.setFailedCount(PatternLockActivity.this, DorraRioUtils.getUin(), 0);
                    PatternLockUtils.setLastFailTime(PatternLockActivity.this, DorraRioUtils.getUin(), 0);
                }
                else if(failCount >= 5)
                {
                    patternView.setEnabled(false);
                    // Minutes left are rounded up. For example, 130 s since lockout gives 470 s,
                    // which is 7 full minutes plus 50 s, so 8 minutes are shown.
                    long sec = 10 * 60 - (now - lockTime);
                    sec = sec / 60 + (sec % 60 == 0 ? 0 : 1);
                    
                    String tipText = getString(2131632263, sec);
                    tipView.setText(tipText);
                    tipView.setTextColor(getResources().getColor(2131035329));
                }
            }
        }
        
        @Override
        public void handlePattern(List<LockPatternView.Cell> pattern)
        {
            // A successful unlock leaves the pattern on screen, because the activity finishes or
            // goes on to a request. Every failure clears it after the reset delay.
            boolean needDelay = true;
            if(pattern != null)
            {
                String str = PatternLockUtils.patternToString(pattern);
                if(checkPattern(str))
                {
                    onUnlockSuccess();
                    needDelay = false;
                }
                else
                {
                    onUnlockFailed();
                }
            }
            else
            {
                // A null pattern shows a toast and then counts as a failed attempt.
                QQToast.makeText(
                        PatternLockActivity.this,
                        2,
                        getString(2131627267),
                        Toast.LENGTH_SHORT).showWithYOffset(PropertyUtils.getTitleBarHeight(PatternLockActivity.this));
                onUnlockFailed();
            }
            
            if(needDelay)
            {
                delayResetPattern();
            }
        }
        
        @Override
        public void onViewClick(View view)
        {
            if(view.getId() == R.id.forgetPassword)
            {
                if(forEntrance)
                {
                    VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                            "qqwallet",
                            "clickForgetPwd",
                            null, 0, null);
                }
                startGetSign();
            }
        }
        
        /**
         * Turns the input into the stored form and compares. If either value is empty the check
         * fails, so an account with no stored password never unlocks this way.
         */
        protected boolean checkPattern(String input)
        {
            String uin = DorraRioUtils.getUin();
            String origin = PatternLockUtils.getPatternPassword(PatternLockActivity.this, uin);
            String newSec = PatternLockUtils.encryptPattern(PatternLockActivity.this, uin, input);
            
            if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(newSec))
            {
                return false;
            }
            return origin.equals(newSec);
        }
        
        /**
         * Resets the counters and marks the account unlocked. For a close-password request it then
         * clears the server password with an empty value. Otherwise it returns RESULT_OK and
         * finishes, and in entrance mode it broadcasts an open-success action.
         */
        protected void onUnlockSuccess()
        {
            remainingAttempts = 5;
            PatternLockUtils.setFailedCount(PatternLockActivity.this, DorraRioUtils.getUin(), 0);
            PatternLockUtils.updateLockState(PatternLockActivity.this, DorraRioUtils.getUin(), false);
            
            if(forEntrance)
            {
                VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                        "qqwallet",
                        "checkPwd",
                        null, 0, null);
            }
            
            if(isClosePwd)
            {
                // Clearing the password on the server; the type 6 reply in onResult decides the
                // final result.
                requestSetPassword("");
            }
            else
            {
                setResult(RESULT_OK);
                finish();
                
                if(forEntrance)
                {
                    VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                            "qqwallet",
                            "enterWallet",
                            null, 0, null);
                    Intent intent = new Intent();
                    intent.setAction("action.dorrario.patterlock.open.success");
                    sendBroadcast(intent);
                    
                }
            }
            
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 2, "unlock success.");
            }
        }
        
        private void onUnlockFailed()
        {
            // Saves the failure time in server seconds and the new count. For example, 3 attempts
            // left drop to 2 and store a count of 3, which the 10-minute lock in updateUi reads.
            remainingAttempts--;
            PatternLockUtils.setLastFailTime(getOutActivity(), DorraRioUtils.getUin(), NetConnInfoCenter.getServerTimeMillis() / 1000);
            PatternLockUtils.setFailedCount(getOutActivity(), DorraRioUtils.getUin(), 5 - remainingAttempts);
            
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            
            // While attempts remain, a tip and shake are shown. At zero the screen is locked out
            // and a dialog appears.
            if(remainingAttempts > 0)
            {
                showFailedTip();
            }
            else
            {
                showLockedOut();
            }
            
            if(forEntrance)
            {
                VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                        "qqwallet",
                        "checkPwd",
                        null, -1, null);
            }
        }
        
        void showFailedTip()
        {
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 2, "onUnlockFailedInRange");
            }
            // The format is filled with the remaining count, and the first place that count's
            // digits appear in the text is made bold. For example, with 3 left the character "3"
            // is bold.
            String message = MessageFormat.format(failMessageFormat, remainingAttempts);
            tipView.setTextColor(getResources().getColor(2131035329));
            
            String attempts = remainingAttempts + "";
            
            int index = message.indexOf(attempts);
            SpannableString ss = new SpannableString(message);
            ss.setSpan(new StyleSpan(Typeface.BOLD), index, index + attempts.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tipView.setText(ss);
            
            startShake(tipView);
        }
        
        void showLockedOut()
        {
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 2, "onUnlockFailedOutRange");
            }
            
            // Input stays disabled. The tip shows the full 10-minute lock, the same value updateUi
            // would work out right after this failure.
            patternView.setEnabled(false);
            
            if(lockoutDialog != null && lockoutDialog.isShowing())
            {
                lockoutDialog.dismiss();
            }
            String errMsg = getString(2131632263, 10);
            tipView.setText(errMsg);
            tipView.setTextColor(getResources().getColor(2131035329));
            tipView.setText(errMsg);
            
            String title = getString(2131627270);
            String msg = getString(2131632248);
            String btn1Msg = getString(2131625142);
            String btn2Msg = getString(2131632249);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which)
                {
                    // One listener handles both buttons. Index 0 leaves through onBackEvent
                    // (locked, cancelled), and index 1 starts the forgot-password sign request.
                    switch(which)
                    {
                        case 0:
                            dialogInterface.dismiss();
                            onBackEvent();
                            break;
                        case 1:
                            startGetSign();
                            dialogInterface.dismiss();
                            break;
                    }
                }
            };
            lockoutDialog = DialogUtil.createCustomDialog(PatternLockActivity.this,
                    231, title, msg,
                    btn1Msg, btn2Msg, listener, listener);
            // Not cancelable, so the user must pick one of the two buttons.
            lockoutDialog.setCancelable(false);
            lockoutDialog.show();
        }
        
        /**
         * Sends the get-sign request and shows a blocking progress dialog. The type 7 reply
         * dismisses it.
         */
        private void startGetSign()
        {
            requestGetSign();
            if(forEntrance)
            {
                VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                        "qqwallet",
                        "beginGetSign",
                        null, 0, null);
            }
            progressDialog = new QWalletPayProgressDialog(PatternLockActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        
        @Override
        public void onResult(int type, boolean isSuccess, boolean isTimeout,
                Object data)
        {
            // Only replies of types 6, 7 and 8 concern this mode. Each branch checks the matching
            // reply class before casting.
            if (type != 7 && type != 8
                    && type != 6)
            {
                return;
            }
            else
            {
                // Get-sign reply: on ret 0, the external password check starts. On any failure,
                // including a timeout or a wrong reply type (errCode stays -1000), a failure toast
                // is shown.
                if (type == 7)
                {
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    boolean isOk = false;
                    int errCode = -1000;
                    if (isSuccess && data != null && data instanceof GetSignV2Rsp)
                    {
                        
                        GetSignV2Rsp rsp = (GetSignV2Rsp)data;
                        errCode = rsp.ret;
                        if (rsp.ret == 0)
                        {
                            isOk = true;
                            if(forEntrance)
                            {
                                VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                                        "qqwallet",
                                        "finishGetSign",
                                        null, 0, null);
                            }
                            onSignResult(rsp);
                        }
                    }
                    
                    if (!isOk)
                    {
                        if(forEntrance)
                        {
                            VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                                    "qqwallet",
                                    "finishGetSign",
                                    null, errCode, null);
                        }
                        QQToast.makeTextById(PatternLockActivity.this, 2131632253, 0).showWithYOffset(PropertyUtils.getTitleBarHeight(getOutActivity()));
                    }
                }
                else if (type == 8)
                {
                    // Get-password reply: the stored local password is hashed from the device id
                    // plus the server value, or set to an empty string if the server has none. The
                    // sync flag and the check and pass intervals are also saved from the reply.
                    if (isSuccess && data != null && data instanceof GetPasswordRsp)
                    {
                        GetPasswordRsp rsp = (GetPasswordRsp)data;
                        if (rsp.ret == 0)
                        {
                            String md5Pwd = "";
                            if (!TextUtils.isEmpty(rsp.password))
                            {
                                md5Pwd = MD5.toMD5(Utils.getImei(PatternLockActivity.this) + rsp.password);
                            }
                            PatternLockUtils.setNeedSync(PatternLockActivity.this, DorraRioUtils.getUin(), false);
                            PatternLockUtils.setPatternPassword(PatternLockActivity.this, DorraRioUtils.getUin(), md5Pwd);
                            PatternLockUtils.setCheckInterval(PatternLockActivity.this, DorraRioUtils.getUin(), rsp.checkInterval);
                            PatternLockUtils.setPassInterval(PatternLockActivity.this, DorraRioUtils.getUin(), rsp.passInterval);
                        }
                    }
                }
                else if (type == 6)
                {
                    // Set-password reply, which only matters when closing the password. Success
                    // shows a toast, returns RESULT_OK and reports the close. Every other outcome
                    // shows a toast and returns RESULT_CANCELED. Both paths finish after the
                    // delay.
                    if(isClosePwd)
                    {
                        if (isSuccess && data != null && data instanceof SetPasswordRsp)
                        {
                            SetPasswordRsp rsp = (SetPasswordRsp)data;
                            if (rsp.ret == 0) {
                                QQToast.makeTextById(PatternLockActivity.this, 2131632256, 0)
                                        .showWithYOffset(PropertyUtils.getTitleBarHeight(getOutActivity()));
                                setResult(RESULT_OK);
                                finishDelayed();
                                DorraRioUtils.report("", "shousipwd.close", "wallet", 0, 0, "", "", "", "");
                                return;
                            }
                            
                        }
                        QQToast.makeTextById(PatternLockActivity.this, 2131632253, 0)
                                .showWithYOffset(PropertyUtils.getTitleBarHeight(getOutActivity()));
                        setResult(RESULT_CANCELED);
                        finishDelayed();
                    }
                }
            }
        }
        
        /**
         * Builds the external password-check request. The sign reply fields become the JSON in
         * extra_data, with fixed app_info. The result comes back through a ResultReceiver.
         */
        protected void onSignResult(GetSignV2Rsp signRsp) 
        {
            String uin = DorraRioUtils.getUin();
            DorraRioAccountInfo account = DorraRioUtils.getAccountInfo();
            String bindUin = account != null ? DorraRioUtils.getAccountInfo().getBindUin() : "";
            String encData = DorraRioUtils.getEncData();
            
            JSONObject json = new JSONObject();
            // If JSON building throws, extra_data stays an empty string and the request is still
            // sent.
            String json_string = "";
            try
            {
                json.put("nav_type", signRsp.nav_type);
                json.put("mch_id", signRsp.mch_id);
                json.put("userid_type", signRsp.userid_type);
                json.put("userid", signRsp.userid); // 用户ID
                json.put("time_stamp", signRsp.time_stamp);
                json.put("token_scene", signRsp.token_scene);
                json.put("token_type", signRsp.token_type);
                json.put("busi_info", signRsp.busi_info);
                json.put("sign", signRsp.sign);
                json_string = json.toString();
            }
            catch (Exception e)
            {
                if (QLog.isDevelopLevel())
                    e.printStackTrace();
            }
            Bundle payBlede = new Bundle();
            payBlede.putInt("come_from", 1);
            payBlede.putString("app_info", "appid#0|bargainor_id#0|channel#wallet");
            payBlede.putString("extra_data", json_string);
            
            // 接收QQ校验支付密码结果
            ResultReceiver receive = new ResultReceiver(null)
            {
                
                @Override
                protected void onReceiveResult(final int resultCode, Bundle resultData)
                {
                    // The codes 99999 and 99998 are ignored completely. Every other code is
                    // reported and then handled on this mode's handler.
                    if (resultCode != 99999 && resultCode != 99998)
                    {
                        if(forEntrance)
                        {
                            VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                                    "qqwallet",
                                    "checkTenPayPwd",
                                    null, resultCode, null);
                        }
                        mHandler.post(new Runnable() {
                            
                            @Override
                            public void run()
                            {
                                // These three codes count as a passed check. Closing the password
                                // clears it on the server. Otherwise the screen switches in place
                                // to create mode so a new pattern can be drawn.
                                if(resultCode == 0 || resultCode == 66212804
                                        || resultCode == 66238903)
                                {
                                    if(isClosePwd)
                                    {
                                        requestSetPassword("");
                                    }
                                    else
                                    {
                                        tipView.setText(2131632258);
                                        tipView.setTextColor(getResources().getColor(2131034578));
                                        patternView.clearPattern();
                                        patternView.setEnabled(true);
                                        forgetPwdView.setVisibility(View.GONE);
                                        switchToCreateMode();
                                        if(forEntrance)
                                        {
                                            VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                                                    "qqwallet",
                                                    "beginResetWalletPwd",
                                                    null, 0, null);
                                        }
                                    }
                                }
                                else if(resultCode != -1)
                                {
                                    QQToast.makeTextById(PatternLockActivity.this, 2131632246, 0).showWithYOffset(PropertyUtils.getTitleBarHeight(getOutActivity()));
                                }
                            }
                        });
                    }
                }
            };
            TenpayInterface.gotoView(PatternLockActivity.this, "checkPsw", uin, bindUin, encData, "2",
                    payBlede, receive);
        }
    }
    
    /**
     * Two-step pattern creation: draw at least 4 cells, then draw the same pattern again. The
     * confirmed pattern is sent to the server first, and the local stored form is written only
     * after the server returns success.
     */
    public class CreateMode extends PatternLockMode
    {
        private String firstPattern;
        private int step = 1;
        private boolean isFirstCreate = false;
        private boolean isFromCreate = false;
        /**
         * Toast text for success. init changes it when the revise extra is set.
         */
        protected int titleResId = 2131632247;
        
        protected CreateMode()
        {
        
        }
        
        @Override
        public void init()
        {
            isFirstCreate = getIntent().getBooleanExtra(EXTRA_IS_FIRST_CREATE, false);
            isFromCreate = getIntent().getBooleanExtra(EXTRA_IS_FROM_CREATE, false);
            if (getIntent().getBooleanExtra(EXTRA_IS_FOR_REVISING_PWD, false))
            {
                titleResId = 2131632255;
            }
        }
        
        @Override
        public void updateUi()
        {
            tipView.setText(2131632258);
            forgetPwdView.setVisibility(View.GONE);
        }
        
        @Override
        public void handlePattern(List<LockPatternView.Cell> pattern)
        {
            boolean needDelay = true;
            if(step == 1)
            {
                // Patterns shorter than 4 cells are rejected with a toast, and the step stays at
                // 1.
                if(pattern == null || pattern.size() < 4)
                {
                    QQToast
                            .makeTextById(PatternLockActivity.this,
                                    2131632254, 0)
                            .showWithYOffset(PropertyUtils.getTitleBarHeight(getOutActivity()));
                }
                else
                {
                    firstPattern = PatternLockUtils.patternToString(pattern);
                    tipView.setText(2131632257);
                    step = 2;
                }
            }
            else if(step == 2)
            {
                boolean isSucc = false;
                // At step 2 a short pattern or a mismatch shows the same toast. The step stays at
                // 2, so the first pattern is kept and the user just redraws the confirmation.
                if(pattern == null || pattern.size() < 4)
                {
                
                }
                else
                {
                    String str = PatternLockUtils.patternToString(pattern);
                    if(str != null && firstPattern != null && str.equals(firstPattern))
                    {
                        isSucc = true;
                    }
                }
                
                if(!isSucc)
                {
                    QQToast
                            .makeTextById(PatternLockActivity.this,
                                    2131627248, 0)
                            .showWithYOffset(PropertyUtils.getTitleBarHeight(getOutActivity()));
                }
                else
                {
                    // With no network the screen cancels and closes instead of sending, because
                    // the server must accept the password before it is stored locally.
                    if (!NetworkUtil.isNetSupport(getOutActivity()))
                    {
                        QQToast.makeTextById(getOutActivity(), 2131626690, Toast.LENGTH_SHORT).showWithYOffset(PropertyUtils.getStatusBarHeight(getOutActivity()));
                        setResult(RESULT_CANCELED);
                        finishDelayed();
                        return;
                    }
                    needDelay = false;
                    
                    // The server gets its own encoding of the first pattern. The local form is
                    // made separately in onResult, using the encoding that UnlockMode.checkPattern
                    // compares against.
                    String md5Pwd = PatternLockUtils.encryptPatternForServer(PatternLockActivity.this, DorraRioUtils.getUin(), firstPattern);
                    requestSetPassword(md5Pwd);
                    if(forEntrance)
                    {
                        VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                                "qqwallet",
                                "sendPwdToServer",
                                null, 0, null);
                    }
                }
            }
            
            if(needDelay)
            {
                delayResetPattern();
            }
            
        }
        
        @Override
        public void onViewClick(View view)
        {
        
        }
        
        @Override
        public void onResult(int type, boolean isSuccess, boolean isTimeout,
                Object data)
        {
            // Only set-password replies (type 6) matter. Others, such as a late get-password
            // reply, are ignored here.
            if(type != 6)
            {
                return;
            }
            
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            
            boolean isOk = false;
            // Stays -1000 when the call failed or the reply was not a SetPasswordRsp, so the
            // failure report always carries a code.
            int errCode = -1000;
            if (isSuccess && data != null && data instanceof SetPasswordRsp)
            {
                SetPasswordRsp rsp = (SetPasswordRsp)data;
                errCode = rsp.ret;
                if (rsp.ret == 0)
                {
                    isOk = true;
                }
            }
            
            if(isOk)
            {
                if(forEntrance)
                {
                    VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                            "qqwallet",
                            "resetPwdFinish",
                            null, 0, null);
                }
                QQToast.makeTextById(PatternLockActivity.this, titleResId, 0).showWithYOffset(PropertyUtils.getTitleBarHeight(getOutActivity()));
                // The local password is written only now. A server failure therefore leaves the
                // old stored pattern in place.
                String md5Pwd = PatternLockUtils.encryptPattern(PatternLockActivity.this, DorraRioUtils.getUin(), firstPattern);
                PatternLockUtils.setPatternPassword(PatternLockActivity.this, DorraRioUtils.getUin(), md5Pwd);
                PatternLockUtils.setNeedCreateGuide(PatternLockActivity.this, DorraRioUtils.getUin(), false);
                PatternLockUtils.setFailedCount(PatternLockActivity.this, DorraRioUtils.getUin(), 0);
                setResult(RESULT_OK);
                if(isFromCreate)
                {
                    DorraRioUtils.report("", "shousipwd.open", "wallet", 0, 0, "", "", "", "");
                }
                // A first-time creation goes on to the settings screen. Otherwise the screen just
                // closes after the delay.
                if(isFirstCreate)
                {
                    gotoSetActivityDelayed();
                }
                else
                {
                    finishDelayed();
                }
                if(forEntrance)
                {
                    VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                            "qqwallet",
                            "enterWallet",
                            null, 0, null);
                }
            }
            else
            {
                if(forEntrance)
                {
                    VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                            "qqwallet",
                            "resetPwdFinish",
                            null, errCode, null);
                }
                QQToast.makeTextById(PatternLockActivity.this, 2131632253, 0)
                        .showWithYOffset(PropertyUtils.getTitleBarHeight(getOutActivity()));
                setResult(RESULT_CANCELED);
                finishDelayed();
                if(forEntrance)
                {
                    VACDReportUtil.addReportItem(DorraRioUtils.mReportSeq,
                            "qqwallet",
                            "backToHomeView",
                            null, 0, null);
                }
            }
        }
    }
    
    /**
     * Checks the current pattern the way UnlockMode does. On success it opens a new create-mode
     * instance of this activity, and that instance's result becomes this one's through
     * onActivityResult.
     */
    public class ReviseMode extends UnlockMode 
    {
        protected ReviseMode()
        {
            super();
        }
        
        @Override
        public void init()
        {
            super.init();
        }
        
        @Override
        public void updateUi()
        {
            super.updateUi();
            // The revise tip is shown only while not locked out, so the lockout message from
            // super.updateUi stays when failCount is 5 or more.
            if(failCount < 5)
            {
                tipView.setText(2131632252);
            }
        }
        
        @Override
        public void onViewClick(View view)
        {
            super.onViewClick(view);
        }
        
        /**
         * Replaces the unlock success: it does not mark the account unlocked and does not finish.
         * It resets the failure count, and without a network it cancels.
         */
        @Override
        protected void onUnlockSuccess()
        {
            remainingAttempts = 5;
            PatternLockUtils.setFailedCount(PatternLockActivity.this, DorraRioUtils.getUin(), 0);
            patternView.clearPattern();
            if (!NetworkUtil.isNetSupport(getOutActivity())) {
                QQToast.makeTextById(getOutActivity(), 2131626690, Toast.LENGTH_SHORT).showWithYOffset(PropertyUtils.getStatusBarHeight(getOutActivity()));
                setResult(RESULT_CANCELED);
                finishDelayed();
                return;
            }
            // Stops this instance from getting protocol replies, so only the child create screen
            // handles set-password results.
            getAppInterface().removeUIObserver(PatternLockActivity.this);
            Intent intent = new Intent(PatternLockActivity.this, PatternLockActivity.class);
            intent.putExtra(PatternLockActivity.EXTRA_ACTION_MODE, PatternLockActivity.MODE_CREATE);
            intent.putExtra(PatternLockActivity.EXTRA_ENABLE_ACT_ANIM, true);
            intent.putExtra(PatternLockActivity.EXTRA_TITLE_TEXT, getString(2131627261));
            intent.putExtra(PatternLockActivity.EXTRA_IS_FOR_REVISING_PWD, true);
            startActivityForResult(intent, requestCode);
            
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 2, "unlock success.");
            }
        }
    }
    
    /**
     * Strategy contract: init is called from initData, updateUi from initUI, handlePattern for
     * each completed pattern, onViewClick for clicks, and onResult for protocol replies unless the
     * activity is finishing.
     */
    public static abstract class PatternLockMode
    {
        protected PatternLockMode()
        {
        }
        
        public abstract void init();
        
        public abstract void updateUi();
        
        public abstract void handlePattern(List<LockPatternView.Cell> pattern);
        
        public abstract void onViewClick(View view);
        
        /**
         * The default ignores every reply. Modes that send requests override it.
         */
        public void onResult(int type, boolean isSuccess, boolean isTimeout, Object data)
        {
            
        }
    }

    @Override
    public int getTitleBarMode()
    {
        return -1;
    }

    @Override
    public Resources getResources()
    {
        // Loads the split-install resources before each return, so resource ids in this activity
        // resolve against them.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
