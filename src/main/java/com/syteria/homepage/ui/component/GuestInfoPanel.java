/*
 * Builds and drives the visitor panel, doing work only when isGuest() is true. init inflates the
 * layout, creates the cover container and the brief and summary child panels, and attaches click
 * handlers that pass numeric action codes to the UserInfoListener or the home-page activity and
 * send report events. update stores a BusinessUserInfoData as mData, resets the question picker
 * and, by switching on relationShip, chooses which buttons, tips and sub-panels are visible. The
 * question picker holds three indices into mData.questionList and swaps them as the visitor picks
 * questions, while a global layout listener watches the soft keyboard and scrolls the content to
 * keep the answer box in view. init must run before update, setBlockedPanel or the keyboard
 * helpers, because they use views assigned there; destroy unregisters the layout listener and
 * clears the context, handler and listener fields.
 */
package com.syteria.homepage.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.homepage.ui.activity.QzoneHomePageBaseActivity;
import com.syteria.personalize.model.CustomNaviCacheData;
import com.syteria.proxy.albumcomponent.ui.widget.CdnDrawableProcessor;
import com.syteria.proxy.covercomponent.CoverComponentProxy;
import com.syteria.proxy.covercomponent.adapter.CoverResAdapter;
import com.syteria.proxy.covercomponent.ui.IQZoneCoverContainer;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.ToolUtils;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.ExtendScrollView;
import com.tencent.mobileqq.utils.ViewUtils;

import common.config.service.QzoneConfig;

import cooperation.qzone.report.lp.LpReportInfo_pf00064;

import java.util.HashMap;

/**
 * Relies on UserInfoPanel for mContext, mUin, getUin(), isGuest() and the stored UserInfoListener;
 * when isGuest() is false init builds nothing and getPanel returns null.
 */
public class GuestInfoPanel extends UserInfoPanel {
    private static final String BACKGROUND_DRAWABLE_URL = "http://assets.example/android/home_noright_bg2.png";
    /**
     * Same string as the key the send-answer listener uses for the typed answer in the map it sets
     * as the view tag, so a receiver can read it back with this constant.
     */
    public static final String KEY_ANSWER = "answer";
    /**
     * Same string as the key the send-answer listener uses for the current question text in the
     * tag map.
     */
    public static final String KEY_QUESTION = "question";
    private static final String TAG = "GuestInfoPanel";
    private AsyncImageView asyncImageView;
    private View guestPanel;
    private LinearLayout linearLayoutScroll;
    private TextView mAccessApply;
    private TextView mAccessTips;
    private TextView mAccessTipsQuestion;
    private TextView mActiveSpace;
    private TextView mAddFriend;
    private View mAnswerContainer;
    private Drawable mBackGroundDrawable;
    private BriefInfoPanel mBriefInfoPanel;
    private ViewGroup mBtnDeleteVisitorMsg;
    /**
     * Read from config in init; it sets the starting visibility of both delete-visitor controls,
     * which update can change afterwards.
     */
    private boolean mCanShowDeleteVisitor;
    IQZoneCoverContainer mCover;
    private BusinessUserInfoData mData;
    private View mDetaiPanel;
    private EditText mEditText;
    private TextView mFollowTextView;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    private TextView mLockBelowTips;
    private View mNoQuestionPanel;
    private RelativeLayout mOtherTips;
    private TextView mQuestion;
    private View mQuestionOneContainer;
    private View mQuestionPanel;
    private TextView mQuestionThree;
    private View mQuestionThreeContainer;
    private TextView mQuestionTwo;
    private View mQuestionTwoContainer;
    private TextView mSendAnswer;
    private TextView mSettingTextView;
    private SummaryInfoPanel mSummaryInfoPanel;
    private ImageView moreQuestion;
    private ImageView mNorightLock;
    /**
     * Set by update: true when the detail panel is shown and false when it is made invisible,
     * including relationShip 1 and 2; it keeps its last value when update returns early on null
     * data.
     */
    public boolean showGuestInfoPanel;
    private TextView tipsAddFriend;
    private TextView tipsApplyAccess;
    private ViewGroup tipsDeleteVisitor;
    private TextView tipsFollow;
    private TextView tipsOr;
    private ExtendScrollView wrapScrollView;
    /**
     * Index of the question shown in the main row, which is also the one an answer is sent for.
     */
    private int questionIdxOne = 0;
    /**
     * Index shown in the second drop-down row; with exactly two questions it equals questionIdxOne
     * and that row is never shown.
     */
    private int questionIdxTwo = 0;
    /**
     * Index shown in the third drop-down row; swaps with questionIdxOne when that row is picked.
     */
    private int questionIdxThree = 0;
    /**
     * True while the alternative question rows are expanded and the answer container is hidden;
     * switchQuestionListStatus flips it.
     */
    private boolean mQuestionsListShow = false;
    /**
     * Last keyboard state seen by the layout listener, so scrolling is changed only when that
     * state flips and not on every layout pass.
     */
    private boolean mIsSoftKeyboardShowing = false;
    /**
     * Sends the answer with action code 2, packing the current question and the typed text into a
     * two-entry map set as the view tag; if there is no listener or no current question, nothing
     * is sent and the tag is left as it was.
     */
    OnClickListener mSendAnswerListener = new OnClickListener() {
        public void onClick(View v) {
            // Empty text clears the tag and shows a toast instead of sending, which matters
            // because the send button can still be reached before the text watcher disables it.
            if (GuestInfoPanel.this.mEditText != null && GuestInfoPanel.this.mEditText.getText() != null && GuestInfoPanel.this.mEditText.getText().toString().length() == 0) {
                v.setTag(null);
                ToastUtil.showToast("\u7b54\u6848\u4e0d\u80fd\u4e3a\u7a7a", 0);
                return;
            }
            UserInfoListener listener = GuestInfoPanel.this.getUserInfoListener();
            // getCurrentQuestion returns null when there is no data or the list is empty, so an
            // answer is only sent when a question really exists.
            if (listener != null && GuestInfoPanel.this.getCurrentQuestion() != null) {
                HashMap<String, String> map = new HashMap<>(2);
                map.put("question", GuestInfoPanel.this.getCurrentQuestion());
                map.put("answer", GuestInfoPanel.this.mEditText.getText().toString());
                v.setTag(map);
                listener.onClick(v.getId(), 2, v);
            }
        }
    };
    /**
     * Passes action code 5 with the view's tag replaced by the answer box's current text; nothing
     * is sent when the listener or the edit text is missing.
     */
    OnClickListener mAddFrientListener = new OnClickListener() {
        public void onClick(View v) {
            UserInfoListener listener = GuestInfoPanel.this.getUserInfoListener();
            if (!(listener == null || GuestInfoPanel.this.mEditText == null || GuestInfoPanel.this.mEditText.getText() == null)) {
                v.setTag(GuestInfoPanel.this.mEditText.getText().toString());
                listener.onClick(v.getId(), 5, v);
            }
            if ("addFromTips".equals(v.getTag())) {
                LpReportInfo_pf00064.allReport(380, 3, 3);
            } else if ("addFromButton".equals(v.getTag())) {
                LpReportInfo_pf00064.allReport(380, 3, 4);
            }
        }
    };
    /**
     * Passes action code 6 with the view unchanged, then reports with a last value of 3 for the
     * tips copy or 4 for the button copy, telling them apart by the tags set in init.
     */
    OnClickListener mDeleteVisitorListener = new OnClickListener() {
        public void onClick(View v) {
            UserInfoListener listener = GuestInfoPanel.this.getUserInfoListener();
            if (listener != null) {
                listener.onClick(v.getId(), 6, v);
            }
            if ("deleteFromTips".equals(v.getTag())) {
                LpReportInfo_pf00064.allReport(380, 4, 3);
            } else if ("deleteFromButton".equals(v.getTag())) {
                LpReportInfo_pf00064.allReport(380, 4, 4);
            }
        }
    };
    /**
     * Passes action code 3 with the view's tag replaced by the answer box's current text; nothing
     * is sent when the listener or the edit text is missing.
     */
    OnClickListener mApplyAccessListener = new OnClickListener() {
        public void onClick(View v) {
            UserInfoListener listener = GuestInfoPanel.this.getUserInfoListener();
            if (!(listener == null || GuestInfoPanel.this.mEditText == null || GuestInfoPanel.this.mEditText.getText() == null)) {
                v.setTag(GuestInfoPanel.this.mEditText.getText().toString());
                listener.onClick(v.getId(), 3, v);
            }
            if ("accessFromTips".equals(v.getTag())) {
                LpReportInfo_pf00064.allReport(380, 2, 3);
            } else if ("accessFromButton".equals(v.getTag())) {
                LpReportInfo_pf00064.allReport(380, 2, 4);
            }
        }
    };
    /**
     * Passes action code 4 with the answer box's current text as the view tag.
     */
    OnClickListener mPrivateMsgListener = new OnClickListener() {
        public void onClick(View v) {
            UserInfoListener listener = GuestInfoPanel.this.getUserInfoListener();
            if (listener != null) {
                v.setTag(GuestInfoPanel.this.mEditText.getText().toString());
                listener.onClick(v.getId(), 4, v);
            }
        }
    };
    /**
     * Set to true by update for relationShip 4 and 6; it chooses the question panel over the
     * no-question panel and sets the last report value in both follow handlers (3 when true, 4
     * when false).
     */
    boolean hasQuestion = false;
    /**
     * Created on the thread that builds the panel and used only for the 50 ms delayed keyboard
     * show and hide; destroy sets it to null.
     */
    private Handler handler = new Handler();

    /**
     * Only passes the context and uin to UserInfoPanel; no views exist until init runs.
     */
    public GuestInfoPanel(Context context, long uin) {
        super(context, uin);
    }

    /**
     * Also hands the listener to both child panels, but they exist only after init, so a listener
     * set before init reaches only this panel.
     */
    public void setUserInfoListener(UserInfoListener userInfoListener) {
        super.setUserInfoListener(userInfoListener);
        if (this.mBriefInfoPanel != null) {
            this.mBriefInfoPanel.setUserInfoListener(userInfoListener);
        }
        if (this.mSummaryInfoPanel != null) {
            this.mSummaryInfoPanel.setUserInfoListener(userInfoListener);
        }
    }

    public IQZoneCoverContainer getCoverContainer() {
        return this.mCover;
    }

    /**
     * The current question is the one at questionIdxOne; null when there is no data or the index
     * is out of range.
     */
    private String getCurrentQuestion() {
        return getQuestion(this.questionIdxOne);
    }

    /**
     * Checks bounds and returns null instead of throwing, e.g. with a two-question list, idx 2 or
     * -1 gives null.
     */
    private String getQuestion(int idx) {
        if (!(this.mData == null || this.mData.questionList == null || idx < 0 || idx >= this.mData.questionList.size())) {
            return this.mData.questionList.get(idx);
        }
        return null;
    }

    /**
     * Returns 0 when there is no data or no list, which resetQuestionPanel and onBackPressed read
     * as having no questions.
     */
    private int getQuestionCount() {
        if (this.mData == null || this.mData.questionList == null) {
            return 0;
        }
        return this.mData.questionList.size();
    }

    public View getPanel() {
        return this.guestPanel;
    }

    /**
     * Sets both copies of the delete control, the tips one and the button one: with isDeleted the
     * label switches to its second text and the click listener is removed so a delete can't be
     * sent again; false restores the first text and mDeleteVisitorListener. Does nothing before
     * init, and skips each copy whose label or container is missing.
     */
    public void updateDeleteVisitorStatus(boolean isDeleted) {
        if (this.guestPanel != null) {
            String text;
            OnClickListener onClickListener;
            // This label goes with tipsDeleteVisitor, and the next lookup goes with
            // mBtnDeleteVisitorMsg.
            TextView deleteLabel = (TextView) this.guestPanel.findViewById(2131237017);
            if (!(deleteLabel == null || this.tipsDeleteVisitor == null)) {
                text = "\u5220\u9664\u8bbf\u95ee\u8bb0\u5f55";
                if (isDeleted) {
                    text = "\u5df2\u5220\u9664\u672c\u6b21\u8bb0\u5f55";
                }
                deleteLabel.setText(text);
                onClickListener = this.mDeleteVisitorListener;
                if (isDeleted) {
                    onClickListener = null;
                }
                this.tipsDeleteVisitor.setOnClickListener(onClickListener);
            }
            deleteLabel = (TextView) this.guestPanel.findViewById(2131237018);
            if (deleteLabel != null && this.mBtnDeleteVisitorMsg != null) {
                text = "\u5220\u9664\u8bbf\u95ee\u8bb0\u5f55";
                if (isDeleted) {
                    text = "\u5df2\u5220\u9664\u672c\u6b21\u8bb0\u5f55";
                }
                deleteLabel.setText(text);
                onClickListener = this.mDeleteVisitorListener;
                if (isDeleted) {
                    onClickListener = null;
                }
                this.mBtnDeleteVisitorMsg.setOnClickListener(onClickListener);
            }
        }
    }

    public void init(View rootView, Activity activity) {
        if (isGuest()) {
            // Inflated with no parent; the caller gets the result from getPanel and attaches it.
            this.guestPanel = LayoutInflater.from(this.mContext).inflate(2131429089, null);
            this.wrapScrollView = (ExtendScrollView) this.guestPanel.findViewById(2131241440);
            this.linearLayoutScroll = (LinearLayout) this.guestPanel.findViewById(2131235478);
            FrameLayout container = (FrameLayout) this.guestPanel.findViewById(2131241035);
            // The cover is placed in the layout's FrameLayout, starts empty, and is given to the
            // activity only when it is a QZoneBaseFeedActivity.
            this.mCover = CoverComponentProxy.g.getUiInterface().getCoverContainerInstance(this.mContext, container, getUin(), CoverResAdapter.getInstance());
            this.mCover.setRefer(2);
            this.mCover.setEmptyCover();
            if (!(activity == null || !(activity instanceof QZoneBaseFeedActivity))) {
                ((QZoneBaseFeedActivity) activity).setCoverContainer(this.mCover);
            }
            // Both child panels bind to views inside guestPanel, so they must be built after the
            // inflate above.
            this.mBriefInfoPanel = new BriefInfoPanel(this.mContext, this.mUin, false);
            this.mBriefInfoPanel.init(this.guestPanel, activity);
            this.mSummaryInfoPanel = new SummaryInfoPanel(this.mContext, this.mUin);
            this.mSummaryInfoPanel.init(this.guestPanel, activity);
            this.mAccessTips = (TextView) this.guestPanel.findViewById(2131241014);
            this.mAccessTipsQuestion = (TextView) this.guestPanel.findViewById(2131241015);
            this.mDetaiPanel = this.guestPanel.findViewById(2131236459);
            this.mQuestionPanel = this.guestPanel.findViewById(2131237932);
            this.mQuestion = (TextView) this.guestPanel.findViewById(2131230765);
            this.mEditText = (EditText) this.guestPanel.findViewById(2131230763);
            this.mNoQuestionPanel = this.guestPanel.findViewById(2131236314);
            this.asyncImageView = (AsyncImageView) this.guestPanel.findViewById(2131236316);
            this.mLockBelowTips = (TextView) this.guestPanel.findViewById(2131235619);
            this.mQuestionOneContainer = this.guestPanel.findViewById(2131237936);
            this.mQuestionTwoContainer = this.guestPanel.findViewById(2131237938);
            this.mQuestionThreeContainer = this.guestPanel.findViewById(2131237937);
            this.mAnswerContainer = this.guestPanel.findViewById(2131231169);
            this.mQuestionTwo = (TextView) this.guestPanel.findViewById(2131230767);
            this.mQuestionThree = (TextView) this.guestPanel.findViewById(2131230766);
            this.moreQuestion = (ImageView) this.guestPanel.findViewById(2131236042);
            // On first init mData is normally still null, so the count is 0: the more-questions
            // arrow is hidden and the main row is not clickable until update brings questions.
            resetQuestionPanel();
            this.tipsAddFriend = (TextView) this.guestPanel.findViewById(2131240193);
            // The tips copy and the button copy share one listener, and these tags are what let
            // the shared listeners tell the two copies apart.
            this.tipsAddFriend.setTag("addFromTips");
            this.tipsAddFriend.setOnClickListener(this.mAddFrientListener);
            this.tipsApplyAccess = (TextView) this.guestPanel.findViewById(2131240195);
            this.tipsApplyAccess.setTag("accessFromTips");
            this.tipsApplyAccess.setOnClickListener(this.mApplyAccessListener);
            this.tipsFollow = (TextView) this.guestPanel.findViewById(2131233577);
            this.tipsFollow.setTag("followTips");
            this.tipsFollow.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The report's second value is 6 when mData says the user is already followed
                    // and 5 otherwise; the follow action itself goes to the activity as code 7,
                    // not through the UserInfoListener.
                    LpReportInfo_pf00064.allReport(380, (GuestInfoPanel.this.mData == null || !GuestInfoPanel.this.mData.isFollowed) ? 5 : 6, GuestInfoPanel.this.hasQuestion ? 3 : 4);
                    if (GuestInfoPanel.this.mContext != null && (GuestInfoPanel.this.mContext instanceof QzoneHomePageBaseActivity)) {
                        QzoneHomePageBaseActivity qzoneHomePageBaseActivity = (QzoneHomePageBaseActivity) GuestInfoPanel.this.mContext;
                        qzoneHomePageBaseActivity.onClick(7, v);
                    }
                }
            });
            // Any nonzero value, including the default 1, shows both delete-visitor controls; only
            // 0 hides them.
            this.mCanShowDeleteVisitor = QzoneConfig.getInstance().getConfig("QZoneSetting", "ForbidShowDeleteVisitor", 1) != 0;
            this.tipsDeleteVisitor = (ViewGroup) this.guestPanel.findViewById(2131231978);
            this.tipsDeleteVisitor.setTag("deleteFromTips");
            this.tipsDeleteVisitor.setOnClickListener(this.mDeleteVisitorListener);
            this.tipsDeleteVisitor.setVisibility(this.mCanShowDeleteVisitor ? View.VISIBLE : View.GONE);
            // Picking row two swaps its index with the current one, so the picked question becomes
            // current and the old one takes its row; e.g. indices (0,1,2) become (1,0,2), then the
            // list closes and the keyboard is asked for.
            this.mQuestionTwoContainer.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    int questionIdxTemp = GuestInfoPanel.this.questionIdxTwo;
                    GuestInfoPanel.this.questionIdxTwo = GuestInfoPanel.this.questionIdxOne;
                    GuestInfoPanel.this.questionIdxOne = questionIdxTemp;
                    GuestInfoPanel.this.mQuestion.setText(GuestInfoPanel.this.getQuestion(GuestInfoPanel.this.questionIdxOne));
                    GuestInfoPanel.this.mQuestionTwo.setText(GuestInfoPanel.this.getQuestion(GuestInfoPanel.this.questionIdxTwo));
                    GuestInfoPanel.this.switchQuestionListStatus();
                }
            });
            // Same swap for row three: indices (0,1,2) become (2,1,0) after a tap.
            this.mQuestionThreeContainer.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    int questionIdxTemp = GuestInfoPanel.this.questionIdxThree;
                    GuestInfoPanel.this.questionIdxThree = GuestInfoPanel.this.questionIdxOne;
                    GuestInfoPanel.this.questionIdxOne = questionIdxTemp;
                    GuestInfoPanel.this.mQuestion.setText(GuestInfoPanel.this.getQuestion(GuestInfoPanel.this.questionIdxOne));
                    GuestInfoPanel.this.mQuestionThree.setText(GuestInfoPanel.this.getQuestion(GuestInfoPanel.this.questionIdxThree));
                    GuestInfoPanel.this.switchQuestionListStatus();
                }
            });
            this.mAddFriend = (TextView) this.guestPanel.findViewById(2131230963);
            this.mAddFriend.setTag("addFromButton");
            this.mAddFriend.setOnClickListener(this.mAddFrientListener);
            this.mAccessApply = (TextView) this.guestPanel.findViewById(2131230764);
            this.mAccessApply.setTag("accessFromButton");
            this.mAccessApply.setOnClickListener(this.mApplyAccessListener);
            this.mBtnDeleteVisitorMsg = (ViewGroup) this.guestPanel.findViewById(2131231977);
            this.mBtnDeleteVisitorMsg.setTag("deleteFromButton");
            this.mBtnDeleteVisitorMsg.setOnClickListener(this.mDeleteVisitorListener);
            this.mBtnDeleteVisitorMsg.setVisibility(this.mCanShowDeleteVisitor ? View.VISIBLE : View.GONE);
            this.mActiveSpace = (TextView) this.guestPanel.findViewById(2131230901);
            this.mActiveSpace.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    UserInfoListener listener = GuestInfoPanel.this.getUserInfoListener();
                    if (listener != null) {
                        listener.onClick(v.getId(), 1, v);
                    }
                }
            });
            // The send button starts disabled and unwired; the text watcher below is the only
            // place that enables it.
            this.mSendAnswer = (TextView) this.guestPanel.findViewById(2131239164);
            this.mSendAnswer.setClickable(false);
            this.mSendAnswer.setEnabled(false);
            this.mSendAnswer.setOnClickListener(null);
            this.mEditText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text also detaches the click listener, so a click reaches nothing even
                    // if the disabled state were bypassed.
                    if (TextUtils.isEmpty(s)) {
                        GuestInfoPanel.this.mSendAnswer.setClickable(false);
                        GuestInfoPanel.this.mSendAnswer.setEnabled(false);
                        GuestInfoPanel.this.mSendAnswer.setOnClickListener(null);
                        return;
                    }
                    GuestInfoPanel.this.mSendAnswer.setClickable(true);
                    GuestInfoPanel.this.mSendAnswer.setEnabled(true);
                    GuestInfoPanel.this.mSendAnswer.setOnClickListener(GuestInfoPanel.this.mSendAnswerListener);
                }

                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });
            this.mOtherTips = (RelativeLayout) this.guestPanel.findViewById(2131236480);
            // Registers at most once, guarded by the null check, and only when the context is a
            // QzoneHomePageBaseActivity; destroy removes it under the same condition.
            if (!(this.mContext == null || !(this.mContext instanceof QzoneHomePageBaseActivity) || this.mLayoutChangeListener != null)) {
                final QzoneHomePageBaseActivity baseActivity = (QzoneHomePageBaseActivity) this.mContext;
                try {
                    this.mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            baseActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                            // Keyboard height is estimated as screen height minus visible frame
                            // height; e.g. screen 2000 px with a visible frame of 1200 px gives
                            // 800 px.
                            int softKeyboardHeight = ViewUtils.getScreenHeight() - (r.bottom - r.top);
                            // The keyboard counts as shown when it covers between a third and half of the screen
                            boolean softKeyBoardIsShowing = false;
                            // For a 2000 px screen the range is 667 to 1000 px exclusive, so 800
                            // counts as showing while 1100 does not.
                            if (softKeyboardHeight > ViewUtils.getScreenHeight() / 3 && softKeyboardHeight < ViewUtils.getScreenHeight() / 2) {
                                softKeyBoardIsShowing = true;
                            }
                            InputMethodManager inputMethodManager = (InputMethodManager) GuestInfoPanel.this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Acts only when the detected state differs from the stored one, then
                            // stores the new state first.
                            if ((GuestInfoPanel.this.mIsSoftKeyboardShowing && !softKeyBoardIsShowing) || (!GuestInfoPanel.this.mIsSoftKeyboardShowing && softKeyBoardIsShowing)) {
                                GuestInfoPanel.this.mIsSoftKeyboardShowing = softKeyBoardIsShowing;
                                // Distance is keyboard height minus the other-tips height minus 10
                                // dp; e.g. 800 − 200 − 30 (10 dp at density 3) = 570 px.
                                int scrollDistance = (softKeyboardHeight - GuestInfoPanel.this.mOtherTips.getMeasuredHeight()) - ViewUtils.dpToPx(10.0f);
                                // Scrolls only when the keyboard just appeared, the answer box is
                                // the active input target and the distance is positive; the
                                // negative bottom padding matches the scroll, and both go back to
                                // 0 in every other case.
                                if (softKeyBoardIsShowing && inputMethodManager.isActive(GuestInfoPanel.this.mEditText) && scrollDistance > 0) {
                                    GuestInfoPanel.this.linearLayoutScroll.scrollTo(0, scrollDistance);
                                    GuestInfoPanel.this.linearLayoutScroll.setPadding(0, 0, 0, -scrollDistance);
                                } else {
                                    GuestInfoPanel.this.linearLayoutScroll.scrollTo(0, 0);
                                    GuestInfoPanel.this.linearLayoutScroll.setPadding(0, 0, 0, 0);
                                }
                                QZLog.i(GuestInfoPanel.TAG, "the distance to scroll = " + scrollDistance);
                            }
                        }
                    };
                    // Any exception while building or registering is swallowed, so the panel then
                    // works without keyboard-driven scrolling.
                    baseActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.mLayoutChangeListener);
                } catch (Exception e) {
                }
            }
            // Any touch-down or touch on the outer scroll view hides the keyboard at once, without
            // the 50 ms delay; both callbacks return false.
            this.wrapScrollView.setOnDownListener(new ExtendScrollView.OnDownListener() {
                public boolean onDown(MotionEvent ev) {
                    GuestInfoPanel.this.hideInptuteImmediately();
                    return false;
                }

                public boolean onTouch(MotionEvent ev) {
                    GuestInfoPanel.this.hideInptuteImmediately();
                    return false;
                }
            });
            // Same follow behavior and report as the tips follow view above.
            this.mFollowTextView = (TextView) this.guestPanel.findViewById(2131234081);
            this.mFollowTextView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    LpReportInfo_pf00064.allReport(380, (GuestInfoPanel.this.mData == null || !GuestInfoPanel.this.mData.isFollowed) ? 5 : 6, GuestInfoPanel.this.hasQuestion ? 3 : 4);
                    if (GuestInfoPanel.this.mContext != null && (GuestInfoPanel.this.mContext instanceof QzoneHomePageBaseActivity)) {
                        QzoneHomePageBaseActivity qzoneHomePageBaseActivity = (QzoneHomePageBaseActivity) GuestInfoPanel.this.mContext;
                        qzoneHomePageBaseActivity.onClick(7, v);
                    }
                }
            });
        }
    }

    /**
     * When there is at least one question, the main row always restarts at index 0. With three or
     * more, rows two and three show indices 1 and 2; with exactly two, row two keeps index 0 and
     * only row three gets text. With zero or one, the arrow is hidden and the main row is not
     * clickable; with zero, the main row keeps its old text.
     */
    private void resetQuestionPanel() {
        if (getQuestionCount() > 0) {
            this.questionIdxOne = 0;
            this.mQuestion.setText(getQuestion(this.questionIdxOne));
        }
        if (getQuestionCount() > 1) {
            this.moreQuestion.setVisibility(View.VISIBLE);
            if (getQuestionCount() > 2) {
                this.questionIdxTwo = 1;
                this.questionIdxThree = 2;
                this.mQuestionTwo.setText(getQuestion(this.questionIdxTwo));
                this.mQuestionThree.setText(getQuestion(this.questionIdxThree));
            } else {
                this.questionIdxTwo = 0;
                this.questionIdxThree = 1;
                this.mQuestionThree.setText(getQuestion(this.questionIdxThree));
            }
            // Tapping the main row hides the keyboard after 50 ms and opens or closes the question
            // list.
            this.mQuestionOneContainer.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    GuestInfoPanel.this.hideInptute();
                    GuestInfoPanel.this.switchQuestionListStatus();
                }
            });
        } else {
            this.moreQuestion.setVisibility(View.GONE);
            this.mQuestionOneContainer.setOnClickListener(null);
        }
    }

    /**
     * Closing shows the answer container and send button and hides both extra rows; opening shows
     * row three, shows row two only when there are more than two questions, and hides the answer
     * container.
     */
    private void switchQuestionListStatus() {
        if (this.mQuestionsListShow) {
            this.moreQuestion.setBackgroundResource(2131170747);
            if (this.mQuestionTwoContainer.getVisibility() == View.VISIBLE) {
                this.mQuestionTwoContainer.setVisibility(View.GONE);
            }
            if (this.mQuestionThreeContainer.getVisibility() == View.VISIBLE) {
                this.mQuestionThreeContainer.setVisibility(View.GONE);
            }
            this.mAnswerContainer.setVisibility(View.VISIBLE);
            this.mSendAnswer.setVisibility(View.VISIBLE);
        } else {
            this.moreQuestion.setBackgroundResource(2131170748);
            if (getQuestionCount() > 2) {
                this.mQuestionTwoContainer.setVisibility(View.VISIBLE);
            }
            this.mQuestionThreeContainer.setVisibility(View.VISIBLE);
            this.mAnswerContainer.setVisibility(View.GONE);
        }
        // The flag flips after the views change, so the check below sees the new state and asks
        // for the keyboard only when the list has just closed.
        this.mQuestionsListShow = !this.mQuestionsListShow;
        if (!this.mQuestionsListShow) {
            showInptute();
        }
    }

    /**
     * Needs init to have run as guest, since both the summary panel and the detail panel are
     * assigned there.
     */
    public void setBlockedPanel() {
        this.mSummaryInfoPanel.setBlockedEmptyPanel();
        this.mDetaiPanel.setVisibility(View.GONE);
    }

    /**
     * Acts only for guests; state left from an earlier call, such as hasQuestion or views made
     * visible by an earlier case, is not cleared here.
     */
    public void update(BusinessUserInfoData userData) {
        int followTipsVisibility = View.GONE;
        if (isGuest()) {
            // Null data hides the whole panel and leaves mData and the picker as they were.
            if (userData == null) {
                this.guestPanel.setVisibility(View.GONE);
                return;
            }
            if (this.mBriefInfoPanel != null) {
                this.mBriefInfoPanel.update(userData);
            }
            this.mData = userData;
            // An open question list is closed first so the answer container is visible again
            // before indices restart; closing also schedules the keyboard to show.
            if (this.mQuestionsListShow) {
                switchQuestionListStatus();
            }
            resetQuestionPanel();
            this.guestPanel.setVisibility(View.VISIBLE);
            boolean showOtherDetailInfo = false;
            boolean needAddFriend = false;
            boolean needApplyAccess = false;
            boolean needAccessTips = false;
            // 1 and 2 hide the whole panel and the detail panel becomes invisible; 0, 3 and 5 show
            // the apply-access button and lock tips; 4 and 6 show the question panel; 7, 8 and 9
            // show only an access tip; any other value shows the detail panel with no action
            // buttons.
            switch (userData.relationShip) {
                case 0:
                    // Add-friend is offered only when not already a friend, and the lock tip text
                    // follows that choice.
                    needAddFriend = !userData.isFriend;
                    if (needAddFriend) {
                        this.mLockBelowTips.setText("\u4f60\u53ef\u4ee5\u52a0\u4e3a\u597d\u53cb\u6216\u7533\u8bf7\u8bbf\u95ee");
                    } else {
                        this.mLockBelowTips.setText("\u4f60\u53ef\u4ee5\u7533\u8bf7\u8bbf\u95ee");
                    }
                    needApplyAccess = true;
                    showOtherDetailInfo = true;
                    break;
                case 1:
                    this.guestPanel.setVisibility(View.GONE);
                    break;
                case 2:
                    this.guestPanel.setVisibility(View.GONE);
                    break;
                case 3:
                    this.mLockBelowTips.setText("\u4f60\u53ef\u4ee5\u7533\u8bf7\u8bbf\u95ee");
                    // Only this case makes the apply-access button focusable.
                    this.mAccessApply.setFocusable(true);
                    needApplyAccess = true;
                    showOtherDetailInfo = true;
                    break;
                case 4:
                    StringBuilder questionTips = new StringBuilder().append("\u9700\u8981\u56de\u7b54\u95ee\u9898\u624d\u80fd\u8bbf\u95ee\u67e5\u770b");
                    // Only gender 1 gets the first pronoun; every other value, including unknown
                    // ones, gets the second.
                    String ownerPronoun = userData.gender == 1 ? "\u4ed6" : "\u5979";
                    this.mAccessTipsQuestion.setText(questionTips.append(ownerPronoun).append("\u7684\u52a8\u6001").toString());
                    this.mOtherTips.setVisibility(View.VISIBLE);
                    this.tipsApplyAccess.setVisibility(View.VISIBLE);
                    this.hasQuestion = true;
                    showOtherDetailInfo = true;
                    break;
                case 5:
                    this.mLockBelowTips.setText("\u4f60\u53ef\u4ee5\u52a0\u4e3a\u597d\u53cb\u6216\u7533\u8bf7\u8bbf\u95ee");
                    needAddFriend = true;
                    needApplyAccess = true;
                    showOtherDetailInfo = true;
                    break;
                case 6:
                    showOtherDetailInfo = true;
                    StringBuilder accessTips = new StringBuilder().append("\u9700\u8981\u56de\u7b54\u95ee\u9898\u624d\u80fd\u8bbf\u95ee\u67e5\u770b");
                    String pronoun = userData.gender == 1 ? "\u4ed6" : "\u5979";
                    this.mAccessTipsQuestion.setText(accessTips.append(pronoun).append("\u7684\u52a8\u6001").toString());
                    this.mOtherTips.setVisibility(View.VISIBLE);
                    // Unlike case 4, this case also shows the add-friend tip next to apply-access.
                    this.tipsAddFriend.setVisibility(View.VISIBLE);
                    this.tipsApplyAccess.setVisibility(View.VISIBLE);
                    this.hasQuestion = true;
                    break;
                case 7:
                    this.mAccessTips.setText("\u8be5\u7528\u6237\u5c1a\u672a\u5f00\u901a\u7a7a\u95f4 ");
                    showOtherDetailInfo = true;
                    needAccessTips = true;
                    break;
                case 8:
                    this.mAccessTips.setText("\u8be5\u7528\u6237\u5c1a\u672a\u5f00\u901a\u7a7a\u95f4");
                    showOtherDetailInfo = true;
                    needAccessTips = true;
                    break;
                case 9:
                    // The tip text comes straight from userData.relationShipMsg.
                    this.mAccessTips.setText(userData.relationShipMsg);
                    showOtherDetailInfo = true;
                    needAccessTips = true;
                    break;
                default:
                    showOtherDetailInfo = true;
                    break;
            }
            // Applied after the switch, so it overrides every case; e.g. relationShip 5 with
            // isCertification shows only apply-access.
            if (userData.isCertification) {
                needAddFriend = false;
            }
            if (showOtherDetailInfo) {
                this.showGuestInfoPanel = true;
                this.mDetaiPanel.setVisibility(View.VISIBLE);
                if (this.hasQuestion) {
                    this.mQuestionPanel.setVisibility(View.VISIBLE);
                    this.mNoQuestionPanel.setVisibility(View.GONE);
                } else {
                    this.mQuestionPanel.setVisibility(View.GONE);
                    this.mNoQuestionPanel.setVisibility(View.VISIBLE);
                    this.asyncImageView.setAsyncImageProcessor(new CdnDrawableProcessor());
                    this.asyncImageView.setAsyncImage("http://assets.example/android/home_noright_bg2.png");
                }
                if (needAddFriend) {
                    this.mAddFriend.setVisibility(View.VISIBLE);
                } else {
                    this.mAddFriend.setVisibility(View.GONE);
                }
                if (needApplyAccess) {
                    // When apply-access stands alone it gets a different background and text
                    // appearance.
                    if (!needAddFriend) {
                        this.mAccessApply.setBackgroundResource(2131171098);
                        this.mAccessApply.setTextAppearance(getContext(), 2131690735);
                    }
                    this.mAccessApply.setVisibility(View.VISIBLE);
                    this.mLockBelowTips.setVisibility(View.VISIBLE);
                } else {
                    this.mAccessApply.setVisibility(View.GONE);
                    this.mLockBelowTips.setVisibility(View.GONE);
                }
                // In access-tip mode (7, 8, 9) the panel background is cleared and the settings
                // text and delete button are hidden.
                if (needAccessTips) {
                    this.mAccessTips.setVisibility(View.VISIBLE);
                    this.guestPanel.setBackgroundDrawable(null);
                    // Looked up once on first need and then reused on later updates.
                    if (this.mSettingTextView == null) {
                        this.mSettingTextView = (TextView) this.guestPanel.findViewById(2131239232);
                    }
                    this.mSettingTextView.setVisibility(View.GONE);
                    this.mBtnDeleteVisitorMsg.setVisibility(View.GONE);
                } else {
                    this.mAccessTips.setVisibility(View.GONE);
                    this.guestPanel.setBackgroundResource(2131035288);
                    if (this.mSettingTextView == null) {
                        this.mSettingTextView = (TextView) this.guestPanel.findViewById(2131239232);
                    }
                    this.mSettingTextView.setVisibility(View.VISIBLE);
                    this.mBtnDeleteVisitorMsg.setVisibility(View.VISIBLE);
                }
            } else {
                this.showGuestInfoPanel = false;
                // INVISIBLE rather than GONE, so the detail panel keeps its space in the layout.
                this.mDetaiPanel.setVisibility(View.INVISIBLE);
            }
            if (this.mFollowTextView != null) {
                // The follow button needs isOpenFollow and both gray-user flags and must not be in
                // access-tip mode; its label shows the follow state whether or not it is visible.
                if (this.mData == null || !this.mData.isOpenFollow || !this.mData.isHostFollowGrayUsr || !this.mData.isVisitorFollowGrayUsr || needAccessTips) {
                    this.mFollowTextView.setVisibility(View.GONE);
                } else {
                    this.mFollowTextView.setVisibility(View.VISIBLE);
                }
                TextView followView = this.mFollowTextView;
                String followLabel = (this.mData == null || !this.mData.isFollowed) ? "\u52a0\u5173\u6ce8" : "\u5df2\u5173\u6ce8";
                followView.setText(followLabel);
            }
            if (this.tipsFollow != null) {
                TextView followTipsView = this.tipsFollow;
                // The follow tip checks only the two gray-user flags and access-tip mode, not
                // isOpenFollow.
                if (!needAccessTips && this.mData != null && this.mData.isHostFollowGrayUsr && this.mData.isVisitorFollowGrayUsr) {
                    followTipsVisibility = View.VISIBLE;
                }
                followTipsView.setVisibility(followTipsVisibility);
                String followLabel = (this.mData == null || !this.mData.isFollowed) ? "\u52a0\u5173\u6ce8" : "\u5df2\u5173\u6ce8";
                followTipsView.setText(followLabel);
            }
            // Every non-null update resets both delete controls to the not-deleted text with the
            // listener reattached, even when the detail panel is hidden.
            updateDeleteVisitorStatus(false);
        }
    }

    /**
     * Navigation cache data does not change this panel.
     */
    public void update(CustomNaviCacheData cachaNaviData) {
    }

    /**
     * Hides the keyboard 50 ms later on the handler.
     */
    public void hideInptute() {
        this.handler.postDelayed(new Runnable() {
            public void run() {
                ToolUtils.hideSoftKeyBroad(GuestInfoPanel.this.mContext, GuestInfoPanel.this.mEditText);
            }
        }, 50);
    }

    /**
     * Immediate form, used by the scroll view's touch callbacks.
     */
    public void hideInptuteImmediately() {
        ToolUtils.hideSoftKeyBroad(this.mContext, this.mEditText);
    }

    /**
     * After 50 ms, focuses the answer box and then opens the keyboard for it.
     */
    public void showInptute() {
        this.handler.postDelayed(new Runnable() {
            public void run() {
                GuestInfoPanel.this.mEditText.requestFocus();
                ToolUtils.showSoftKeyBroad(GuestInfoPanel.this.mContext, GuestInfoPanel.this.mEditText);
            }
        }, 50);
    }

    /**
     * Consumes the back press only to close an open question list when there is more than one
     * question; returning false lets the caller handle back.
     */
    public boolean onBackPressed() {
        if (getQuestionCount() <= 1 || !this.mQuestionsListShow) {
            return false;
        }
        switchQuestionListStatus();
        return true;
    }

    public void setFocus() {
        if (this.mEditText != null) {
            this.mEditText.requestFocus();
        }
    }

    /**
     * Removes the layout listener with the method that matches the platform level, since
     * removeOnGlobalLayoutListener exists only from Jelly Bean on, then clears the context,
     * handler and listener fields; delayed keyboard calls rely on the handler, so they must not be
     * used after this.
     */
    public void destroy() {
        if (!(this.mContext == null || !(this.mContext instanceof QzoneHomePageBaseActivity) || this.mLayoutChangeListener == null)) {
            QzoneHomePageBaseActivity baseActivity = (QzoneHomePageBaseActivity) this.mContext;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                baseActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.mLayoutChangeListener);
            } else {
                baseActivity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this.mLayoutChangeListener);
            }
        }
        this.mContext = null;
        this.handler = null;
        this.mAddFrientListener = null;
        this.mDeleteVisitorListener = null;
        this.mApplyAccessListener = null;
        this.mSendAnswerListener = null;
    }
}
