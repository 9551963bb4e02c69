/*
 * Shows a full-screen dialog with a user's decorated cover image, then leaves it on its own or on
 * user action, and for visitors may show a privacy panel instead. show() loads cached cover data
 * and either renders it with a 3-second auto-dismiss or dismisses at once. setUserInfo() then
 * reads the relationship code to pick tips, buttons and a security-question panel; those cases
 * cancel the auto-dismiss. Most buttons forward an action code to the hosting home-page activity
 * and send a click report. ondestroy() must run when the host goes away, because the dialog hooks
 * a layout listener onto the host's window.
 */
package com.syteria.Facade.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.WindowManager;

import com.syteria.Facade.QzoneFacadeInfoDownloadService;
import com.syteria.Facade.QzoneFacadeService;
import com.syteria.Facade.Region;
import com.syteria.Facade.model.DownloadableInfo;
import com.syteria.Facade.model.FacadeCacheData;
import com.syteria.common.account.LoginData;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.homepage.ui.activity.QzoneHomePageBaseActivity;
import com.syteria.network.report.ClickReport;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.ToolUtils;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.tencent.mobileqq.utils.ViewUtils;

import common.config.service.QzoneConfig;

import cooperation.qzone.report.lp.LpReportInfo_pf00064;

import java.util.HashMap;

/**
 * Dialog whose context is expected to be the home-page base activity; most forwarding is skipped
 * for any other context, but enter() casts without checking.
 */
public class FacadeViewDialog extends Dialog {
 private ViewGroup tipsDeleteVisitor;
 private EditText mEditText;
 /**
  * Mirrors the config flag read in init(); it decides whether both delete-visitor controls start
  * visible.
  */
 private int mCount;
 private boolean mCanShowDeleteVisitor;
 private ViewGroup mBtnDeleteVisitorMsg;
 private TextView tipsApplyAccess;
 private TextView facadeFollow;
 private TextView tipsFollow;
 private String mDate;
 /**
  * Registered on the host's decor view in init() and removed in ondestroy(); the null check in
  * init() keeps it from being added twice.
  */
 private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
 private final String TAG = FacadeViewDialog.class.getSimpleName();

 /**
  * Indexes into userInfo.questionList: idxOne is the question being answered, idxTwo and idxThree
  * are the alternatives listed below it, and picking one swaps it with idxOne.
  */
 private int questionIdxOne = 0;
 private int questionIdxTwo = 0;
 private int questionIdxThree = 0;
 /**
  * True while the alternative-question list is open and the answer field is hidden.
  */
 private boolean mQuestionsListShow = false;
 /**
  * Last keyboard state seen by the layout listener, so the panel margin changes only when that
  * state flips.
  */
 private boolean mIsSoftKeyboardShowing = false;
 private static final int SPLASH_TIME_NO_USER_INFO = 3000;
 private static final int SPLASH_TIME_HAS_USER_INFO = 3000;
 /**
  * Matches the literal keys used in the answer map built by mSendAnswerListener.
  */
 public static final String KEY_QUESTION = "question";
 public static final String KEY_ANSWER = "answer";

 private TextView mAddFriend;
 private TextView mAccessApply;
 private TextView mSendAnswer;
 private ImageView moreQuestion;
 private TextView mLockBelowTips;
 private TextView mQuestionTwo;
 private TextView mQuestionThree;
 private View mQuestionOneContainer;
 private View mQuestionTwoContainer;
 private View mQuestionThreeContainer;
 private View mAnswerContainer;
 private TextView mAccessTipsQuestion;
 private RelativeLayout mOtherTips;
 private View privacyContainer;
 private View mNoQuestionPanel;
 private View mQuestionPanel;
 private FacadeView mFacadeView;
 private ImageButton mEnterBUtton;
 private ImageButton mBackButton;
 private QzoneFacadeService mFacadeService;
 /**
  * Main-looper handler that runs enterRunnable for the auto-dismiss; it is kept apart from
  * handler, which only times keyboard show and hide.
  */
 private Handler enterHandler;
 /**
  * When set, the next setUserInfo() call clears it and dismisses the dialog without applying the
  * new user info.
  */
 public boolean hasAnswerQuestion;
 private TextView mQuestion;
 /**
  * Set by setUserInfo() to whether the privacy container ended up visible.
  */
 public boolean showFacadeDialog;
 /**
  * UIN of the profile being viewed; setUin() must run before show(), which compares it with the
  * logged-in UIN.
  */
 private long mVisitUin;
 private FacadeCacheData mFacadeCacheData;
 private BusinessUserInfoData userInfo;
 private TextView tipsAddFriend;
 private Context mContext;
 /**
  * Created on the constructing thread, so the dialog is expected to be built on the main thread.
  */
 private Handler handler = new Handler();
 /**
  * Handles the send button, which is wired to this listener only while the answer field has text.
  */
 View.OnClickListener mSendAnswerListener = new View.OnClickListener() {
  public void onClick(View view) {
   // An empty answer clears the tag so the host cannot act on an earlier answer, shows a toast and
   // stops.
   if (FacadeViewDialog.this.mEditText != null && FacadeViewDialog.this.mEditText.getText() != null && FacadeViewDialog.this.mEditText.getText().toString()
     .length() == 0) {
    view.setTag(null);
    ToastUtil.showToast("答案不能为空", 0);
    return;
   }
   // With no current question, for example when there is no user info, the click does nothing at
   // all.
   if (FacadeViewDialog.this.getCurrentQuestion() != null) {
    HashMap answer = new HashMap(2);
    answer.put("question", FacadeViewDialog.this.getCurrentQuestion());
    answer.put("answer", FacadeViewDialog.this.mEditText.getText().toString());
    // The host activity reads the question and answer from the view tag, so the tag must be set
    // before forwarding action 2.
    view.setTag(answer);
    if ((FacadeViewDialog.this.mContext != null) && ((FacadeViewDialog.this.mContext instanceof QzoneHomePageBaseActivity))) {
     ((QzoneHomePageBaseActivity) FacadeViewDialog.this.mContext).onClick(2, view);
    }
   }
  }
 };

 /**
  * Forwards action 7 to the host, then reports event 380 with type 5, or 6 when the user is
  * already followed, and source 1 or 2 by view tag.
  */
 View.OnClickListener mFollowListener = new View.OnClickListener() {
  public void onClick(View view) {
   if ((FacadeViewDialog.this.mContext != null) && ((FacadeViewDialog.this.mContext instanceof QzoneHomePageBaseActivity))) {
    ((QzoneHomePageBaseActivity) FacadeViewDialog.this.mContext).onClick(7, view);
   }
   // Type is read before the host acts on the click, so it reflects the follow state at click
   // time.
   int type = 5;
   if ((FacadeViewDialog.this.userInfo != null) && (FacadeViewDialog.this.userInfo.isFollowed)) {
    type = 6;
   }
   if ("followTips".equals(view.getTag())) {
    LpReportInfo_pf00064.allReport(380, type, 1);
   } else if ("facadeFollow".equals(view.getTag())) {
    LpReportInfo_pf00064.allReport(380, type, 2);
   }
  }
 };

 /**
  * Forwards action 5 and reports type 3; the view tag sets source 1 for the tips link and 2 for
  * the button.
  */
 View.OnClickListener mAddFrientListener = new View.OnClickListener() {
  public void onClick(View view) {
   if ((FacadeViewDialog.this.mContext != null) && ((FacadeViewDialog.this.mContext instanceof QzoneHomePageBaseActivity))) {
    ((QzoneHomePageBaseActivity) FacadeViewDialog.this.mContext).onClick(5, view);
   }
   if ("addFromTips".equals(view.getTag())) {
    LpReportInfo_pf00064.allReport(380, 3, 1);
   } else if ("addFromButton".equals(view.getTag())) {
    LpReportInfo_pf00064.allReport(380, 3, 2);
   }
  }
 };

 /**
  * Forwards action 6 and reports type 4; tags set in init() pick source 1 for tips and 2 for the
  * button.
  */
 View.OnClickListener mDeleteVisitorListener = new View.OnClickListener() {
  public void onClick(View view) {
   if ((FacadeViewDialog.this.mContext != null) && ((FacadeViewDialog.this.mContext instanceof QzoneHomePageBaseActivity))) {
    ((QzoneHomePageBaseActivity) FacadeViewDialog.this.mContext).onClick(6, view);
   }
   if ("deleteFromTips".equals(view.getTag())) {
    LpReportInfo_pf00064.allReport(380, 4, 1);
   } else if ("deleteFromButton".equals(view.getTag())) {
    LpReportInfo_pf00064.allReport(380, 4, 2);
   }
  }
 };

 /**
  * Forwards action 3 and reports type 2, with source chosen by the same tip or button tag scheme.
  */
 View.OnClickListener mApplyAccessListener = new View.OnClickListener() {
  public void onClick(View view) {
   if ((FacadeViewDialog.this.mContext != null) && ((FacadeViewDialog.this.mContext instanceof QzoneHomePageBaseActivity))) {
    ((QzoneHomePageBaseActivity) FacadeViewDialog.this.mContext).onClick(3, view);
   }
   if ("accessFromTips".equals(view.getTag())) {
    LpReportInfo_pf00064.allReport(380, 2, 1);
   } else if ("accessFromButton".equals(view.getTag())) {
    LpReportInfo_pf00064.allReport(380, 2, 2);
   }
  }
 };
 /**
  * Expects an Integer tag on the clicked view; type 2 closes the dialog here, and any other type
  * is passed to the host unchanged.
  */
 private View.OnClickListener onPrivacyBtnClick = new View.OnClickListener() {
  public void onClick(View view) {
   int type = ((Integer) view.getTag()).intValue();

   if (type == 2) {
    FacadeViewDialog.this.enter();
   } else if ((FacadeViewDialog.this.mContext != null) && ((FacadeViewDialog.this.mContext instanceof QzoneHomePageBaseActivity)))
    ((QzoneHomePageBaseActivity) FacadeViewDialog.this.mContext).onClick(type, view);
  }
 };
 /**
  * Posted with a 3000 ms delay by prepareShowFacade(), and removed by setUserInfo() for
  * relationships that must keep the dialog open.
  */
 private Runnable enterRunnable = new Runnable() {
  public void run() {
   FacadeViewDialog.this.enter();
  }
 };

 /**
  * Routes by view id: the facade view and the enter button close the dialog, the back button
  * leaves the host, and the privacy container opens the facade store.
  */
 private View.OnClickListener onClickListener = new View.OnClickListener() {
  public void onClick(View view) {
   int id = view.getId();
   if (id == 2131233579) {
    FacadeViewDialog.this.enter();
   } else if (id == 2131231383) {
    FacadeViewDialog.this.goBack();
   } else if (id == 2131233453) {
    FacadeViewDialog.this.enter();
   } else if (id == 2131235383) {
    FacadeViewDialog.this.enterFacadeStore();
   }
  }
 };

 /**
  * Defaults to a translucent, title-less, full-screen theme.
  */
 public FacadeViewDialog(Context activity) {
  this(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
 }

 public FacadeViewDialog(Context activity, int theme) {
  super(activity, theme);
  // The context is stored before init() because init() uses it to attach the keyboard layout
  // listener.
  this.mContext = activity;
  init();
 }

 public void setUin(long uin) {
  this.mVisitUin = uin;
 }

 /**
  * If the platform refuses to show the window, the method returns before any cover data is loaded.
  */
 public void show() {
  try {
   super.show();
  } catch (Exception e) {
   e.printStackTrace();
   return;
  }

  // Viewing one's own page loads data by UIN and renders in self mode; any other UIN renders in
  // guest mode.
  if (this.mVisitUin == LoginData.getInstance().getUin()) {
   tryShowFacade();
  } else {
   FacadeCacheData facadedata = this.mFacadeService.getFacadeCacheData(this.mVisitUin);
   tryShowFacade(facadedata);
  }
 }

 /**
  * Runs once from the constructor: it inflates the layout, finds every view, sets up tags and
  * listeners, and registers the keyboard listener on the host window.
  */
 private void init() {
  try {
   this.mFacadeService = QzoneFacadeService.getInstance();
   setContentView(2131429185);
   this.mFacadeView = ((FacadeView) findViewById(2131233579));
   this.mBackButton = ((ImageButton) findViewById(2131231383));
   this.mEnterBUtton = ((ImageButton) findViewById(2131233453));
   this.mFacadeView.setJumpBySchemeAllow(true);
   this.mFacadeView.setFixedJump(new View.OnClickListener() {
    public void onClick(View view) {
     FacadeViewDialog.this.enter();
    }
   });
   this.mFacadeView.setOnClickListener(this.onClickListener);
   this.mBackButton.setOnClickListener(this.onClickListener);
   this.mEnterBUtton.setOnClickListener(this.onClickListener);

   // Cancelling, for example with the back key, leaves the host activity through goBack(), not
   // just the dialog.
   setOnCancelListener(new DialogInterface.OnCancelListener() {
    public void onCancel(DialogInterface dialog) {
     FacadeViewDialog.this.goBack();
    }
   });
  } catch (Exception e) {
  }
  this.privacyContainer = findViewById(2131235383);
  this.privacyContainer.setOnClickListener(this.onClickListener);

  this.mLockBelowTips = ((TextView) this.privacyContainer.findViewById(2131241020));
  this.mAccessTipsQuestion = ((TextView) this.privacyContainer.findViewById(2131233578));
  this.mQuestionPanel = this.privacyContainer.findViewById(2131233566);
  this.mQuestion = ((TextView) this.privacyContainer.findViewById(2131233550));
  this.mEditText = ((EditText) this.privacyContainer.findViewById(2131233548));
  this.mNoQuestionPanel = this.privacyContainer.findViewById(2131233562);
  this.mQuestionOneContainer = this.privacyContainer.findViewById(2131233570);
  this.mQuestionTwoContainer = this.privacyContainer.findViewById(2131233572);
  this.mQuestionThreeContainer = this.privacyContainer.findViewById(2131233571);
  this.mAnswerContainer = this.privacyContainer.findViewById(2131233554);
  this.mQuestionTwo = ((TextView) this.privacyContainer.findViewById(2131233552));
  this.mQuestionThree = ((TextView) this.privacyContainer.findViewById(2131233551));
  this.moreQuestion = ((ImageView) this.privacyContainer.findViewById(2131233561));
  // At construction userInfo is null, so the count is 0 here and the more-questions arrow is
  // hidden until setUserInfo() resets the panel.
  resetQuestionPanel();

  this.tipsFollow = ((TextView) this.privacyContainer.findViewById(2131233577));
  this.tipsFollow.setTag("followTips");
  this.tipsFollow.setOnClickListener(this.mFollowListener);
  this.tipsAddFriend = ((TextView) this.privacyContainer.findViewById(2131233575));
  this.tipsAddFriend.setTag("addFromTips");
  this.tipsAddFriend.setOnClickListener(this.mAddFrientListener);

  this.tipsApplyAccess = ((TextView) this.privacyContainer.findViewById(2131233576));
  this.tipsApplyAccess.setTag("accessFromTips");
  this.tipsApplyAccess.setOnClickListener(this.mApplyAccessListener);

  this.facadeFollow = ((TextView) this.privacyContainer.findViewById(2131233559));
  this.facadeFollow.setTag("facadeFollow");
  this.facadeFollow.setOnClickListener(this.mFollowListener);

  // Config default 1 gives true; only a stored 0 hides both delete-visitor controls.
  this.mCanShowDeleteVisitor = (0 != QzoneConfig.getInstance().getConfig("QZoneSetting", "ForbidShowDeleteVisitor", 1));
  this.mBtnDeleteVisitorMsg = ((ViewGroup) this.privacyContainer.findViewById(2131233555));
  this.mBtnDeleteVisitorMsg.setTag("deleteFromButton");
  this.mBtnDeleteVisitorMsg.setOnClickListener(this.mDeleteVisitorListener);
  this.mBtnDeleteVisitorMsg.setVisibility(this.mCanShowDeleteVisitor ? 0 : 8);
  this.tipsDeleteVisitor = ((ViewGroup) this.privacyContainer.findViewById(2131233556));
  this.tipsDeleteVisitor.setTag("deleteFromTips");
  this.tipsDeleteVisitor.setOnClickListener(this.mDeleteVisitorListener);
  this.tipsDeleteVisitor.setVisibility(this.mCanShowDeleteVisitor ? 0 : 8);

  // Swaps the second alternative with the current question, for example indices 0,1,2 become
  // current 1 with alternative 0, and then closes the list.
  this.mQuestionTwoContainer.setOnClickListener(new View.OnClickListener() {
   public void onClick(View view) {
    int temp = FacadeViewDialog.this.questionIdxTwo;
    FacadeViewDialog.this.questionIdxTwo = FacadeViewDialog.this.questionIdxOne;
    FacadeViewDialog.this.questionIdxOne = temp;
    FacadeViewDialog.this.mQuestion.setText(FacadeViewDialog.this.getQuestion(FacadeViewDialog.this.questionIdxOne));
    FacadeViewDialog.this.mQuestionTwo.setText(FacadeViewDialog.this.getQuestion(FacadeViewDialog.this.questionIdxTwo));
    FacadeViewDialog.this.switchQuestionListStatus();
   }
  });
  // Same swap for the third slot; with two questions, current 0 and third 1 become current 1 and
  // third 0.
  this.mQuestionThreeContainer.setOnClickListener(new View.OnClickListener() {
   public void onClick(View view) {
    int temp = FacadeViewDialog.this.questionIdxThree;
    FacadeViewDialog.this.questionIdxThree = FacadeViewDialog.this.questionIdxOne;
    FacadeViewDialog.this.questionIdxOne = temp;
    FacadeViewDialog.this.mQuestion.setText(FacadeViewDialog.this.getQuestion(FacadeViewDialog.this.questionIdxOne));
    FacadeViewDialog.this.mQuestionThree.setText(FacadeViewDialog.this.getQuestion(FacadeViewDialog.this.questionIdxThree));
    FacadeViewDialog.this.switchQuestionListStatus();
   }
  });
  this.mAddFriend = ((TextView) this.privacyContainer.findViewById(2131233553));
  this.mAddFriend.setTag("addFromButton");
  this.mAddFriend.setOnClickListener(this.mAddFrientListener);
  this.mAccessApply = ((TextView) this.privacyContainer.findViewById(2131233549));
  this.mAccessApply.setTag("accessFromButton");
  this.mAccessApply.setOnClickListener(this.mApplyAccessListener);
  this.mSendAnswer = ((TextView) this.privacyContainer.findViewById(2131233573));
  // The send button stays off until the TextWatcher sees non-empty text.
  this.mSendAnswer.setClickable(false);
  this.mSendAnswer.setEnabled(false);
  this.mSendAnswer.setOnClickListener(new View.OnClickListener() {
   public void onClick(View view) {
   }
  });
  // Keeps the send button in step with the field: empty text disables it and gives it a no-op
  // listener, and any text enables it with the real send listener.
  this.mEditText.addTextChangedListener(new TextWatcher() {
   public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (TextUtils.isEmpty(s)) {
     FacadeViewDialog.this.mSendAnswer.setClickable(false);
     FacadeViewDialog.this.mSendAnswer.setEnabled(false);
     FacadeViewDialog.this.mSendAnswer.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
      }
     });
    } else {
     FacadeViewDialog.this.mSendAnswer.setClickable(true);
     FacadeViewDialog.this.mSendAnswer.setEnabled(true);
     FacadeViewDialog.this.mSendAnswer.setOnClickListener(FacadeViewDialog.this.mSendAnswerListener);
    }
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void afterTextChanged(Editable s) {
   }
  });

  this.mOtherTips = ((RelativeLayout) this.privacyContainer.findViewById(2131233563));

  if ((this.mContext != null) && ((this.mContext instanceof QzoneHomePageBaseActivity)) && (this.mLayoutChangeListener == null)) {
   final QzoneHomePageBaseActivity baseActivity = (QzoneHomePageBaseActivity) this.mContext;
   try {
    // Each global layout posts a check 50 ms later on the host's handler, so the visible frame is
    // measured after the window has resized.
    this.mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
     public void onGlobalLayout() {
      baseActivity.getHandler().postDelayed(new Runnable() {
       public void run() {
        Rect r = new Rect();
        baseActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Screen height minus the visible frame height gives the height the keyboard covers.
        int nVisibleHeight = ViewUtils.getScreenHeight() - (r.bottom - r.top);
        // the keyboard counts as shown when it covers between a third and a half of the screen
        boolean bIsSoftKeyboardShowing = (nVisibleHeight > ViewUtils.getScreenHeight() / 3) && (nVisibleHeight < ViewUtils
          .getScreenHeight() / 2);
        // Returns when the new keyboard state equals the stored one; only a false to true or true
        // to false change goes on to move the panel.
        if (((!FacadeViewDialog.this.mIsSoftKeyboardShowing) || (bIsSoftKeyboardShowing)) &&
          ((FacadeViewDialog.this.mIsSoftKeyboardShowing) || (!bIsSoftKeyboardShowing))) {
         return;
        }
        FacadeViewDialog.this.mIsSoftKeyboardShowing = bIsSoftKeyboardShowing;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) FacadeViewDialog.this.mQuestionPanel
          .getLayoutParams();
        InputMethodManager imm = (InputMethodManager) FacadeViewDialog.this.mContext
          .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Lifts the question panel by 100 dp only when the keyboard is up and the input method is
        // serving the answer field; in every other case the margin goes back to 0.
        if ((bIsSoftKeyboardShowing) && (imm.isActive(FacadeViewDialog.this.mEditText))) {
         layoutParams.bottomMargin = ViewUtils.dpToPx(100.0F);
        } else {
         layoutParams.bottomMargin = 0;
        }
        FacadeViewDialog.this.mQuestionPanel.setLayoutParams(layoutParams);
        QZLog.i(FacadeViewDialog.this.TAG, "the layoutParams.bottomMargin = " + layoutParams.bottomMargin + ", the layoutParams.topMargin = " + layoutParams.topMargin);
       }
      }
      , 50L);
     }
    };
    baseActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.mLayoutChangeListener);
   } catch (Exception e) {
   }

  }
 }

 /**
  * Rebuilds the question slots from userInfo: with 3 or more questions the indices are 0,1,2; with
  * 2 they are current 0 and third 1, and idxTwo also becomes 0 since only the third slot is shown.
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
   // With more than one question, tapping the current question hides the keyboard and opens the
   // list of alternatives.
   this.mQuestionOneContainer.setOnClickListener(new View.OnClickListener() {
    public void onClick(View view) {
     FacadeViewDialog.this.hideInptute();
     FacadeViewDialog.this.switchQuestionListStatus();
    }
   });
  } else {
   // With zero or one question there is nothing to switch to, so the arrow hides and the current
   // row ignores taps.
   this.moreQuestion.setVisibility(View.GONE);
   this.mQuestionOneContainer.setOnClickListener(null);
  }
 }

 /**
  * Toggles the list: closing hides the alternatives and shows the answer area and send button, and
  * opening shows them and hides the answer area; the second slot appears only with more than two
  * questions.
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
  // The flag flips after the views change, so a closed list means the user is back at the answer
  // field and the keyboard is shown again.
  this.mQuestionsListShow = (!this.mQuestionsListShow);
  if (!this.mQuestionsListShow)
   showInptute();
 }

 private String getCurrentQuestion() {
  return getQuestion(this.questionIdxOne);
 }

 /**
  * Returns null for a missing user info, a missing list or an index out of range, and callers then
  * show no text.
  */
 private String getQuestion(int idx) {
  if ((this.userInfo != null) && (this.userInfo.questionList != null) && (idx >= 0) && (idx < this.userInfo.questionList.size())) {
   return (String) this.userInfo.questionList.get(idx);
  }
  return null;
 }

 /**
  * Hides the keyboard 50 ms later on the dialog's handler; hideInptuteImmediately does the same at
  * once.
  */
 public void hideInptute() {
  this.handler.postDelayed(new Runnable() {
   public void run() {
    if ((FacadeViewDialog.this.mContext != null) && (FacadeViewDialog.this.mEditText != null))
     ToolUtils.hideSoftKeyBroad(FacadeViewDialog.this.mContext, FacadeViewDialog.this.mEditText);
   }
  }
  , 50L);
 }

 public void hideInptuteImmediately() {
  if ((this.mContext != null) && (this.mEditText != null))
   ToolUtils.hideSoftKeyBroad(this.mContext, this.mEditText);
 }

 /**
  * Focuses the answer field and opens the keyboard after 50 ms, giving the layout time to change.
  */
 public void showInptute() {
  this.handler.postDelayed(new Runnable() {
   public void run() {
    if ((FacadeViewDialog.this.mContext != null) && (FacadeViewDialog.this.mEditText != null)) {
     FacadeViewDialog.this.mEditText.requestFocus();
     ToolUtils.showSoftKeyBroad(FacadeViewDialog.this.mContext, FacadeViewDialog.this.mEditText);
    }
   }
  }
  , 50L);
 }

 /**
  * Returns true when a back press only closed the open question list, so the caller should not
  * treat it as leaving.
  */
 public boolean onBack() {
  boolean ret = false;
  if ((getQuestionCount() > 1) && (this.mQuestionsListShow)) {
   switchQuestionListStatus();
   ret = true;
  }
  return ret;
 }

 public void setFocus() {
  if (this.mEditText != null)
   this.mEditText.requestFocus();
 }

 /**
  * Counts questions in the current user info, or 0 before any user info is set.
  */
 private int getQuestionCount() {
  if ((this.userInfo != null) && (this.userInfo.questionList != null)) {
   return this.userInfo.questionList.size();
  }
  return 0;
 }

 /**
  * Applies the visited user's profile; the relationship panel is set up only while the dialog is
  * showing and the user is not the logged-in account.
  */
 public void setUserInfo(BusinessUserInfoData userinfo) {
  if (this.hasAnswerQuestion) {
   this.hasAnswerQuestion = false;
   enter();
  } else {
   // Created lazily so removeCallbacks below has a handler even if prepareShowFacade() has not
   // run.
   if (this.enterHandler == null) {
    this.enterHandler = new Handler(Looper.getMainLooper());
   }
   this.userInfo = userinfo;
   boolean showFriendMsgBoard;
   if (userinfo != null) {
    // Both host and visitor must be in the follow group for the follow controls to show;
    // isOpenFollow may override this later in the method.
    showFriendMsgBoard = (userinfo.isHostFollowGrayUsr) && (userinfo.isVisitorFollowGrayUsr);
    if (this.tipsFollow != null) {
     this.tipsFollow.setVisibility(showFriendMsgBoard ? 0 : 8);
    }
    if (this.facadeFollow != null) {
     this.facadeFollow.setVisibility(showFriendMsgBoard ? 0 : 8);
    }
   }
   // Closes an open question list before rebuilding it so the new list starts in the answer state.
   if (this.mQuestionsListShow) {
    switchQuestionListStatus();
   }
   resetQuestionPanel();

   if ((isShowing()) && (userinfo != null) && (userinfo.uin != LoginData.getInstance().getUin())) {
    this.mEnterBUtton.setVisibility(View.GONE);
    this.privacyContainer.setVisibility(View.VISIBLE);
    boolean hasQuestionPanel = false;
    boolean hasAddFriendButton = false;
    boolean hasAccessApplyBtn = false;
    // Codes 0, 3 and 5 show the add-friend and access buttons, codes 4 and 6 show the question
    // panel, and both groups cancel the auto-dismiss; any other code hides the privacy panel and
    // lets the timer run.
    switch (userinfo.relationShip) {
     case 0:
      // For code 0 the add-friend button appears only when the visitor is not already a friend.
      hasAddFriendButton = !userinfo.isFriend;
      if (hasAddFriendButton)
       this.mLockBelowTips.setText("你可以加为好友或申请访问");
      else {
       this.mLockBelowTips.setText("你可以申请访问");
      }
      this.mLockBelowTips.setVisibility(View.VISIBLE);
      this.enterHandler.removeCallbacks(this.enterRunnable);
      hasAccessApplyBtn = true;
      break;
     case 3:
      this.mLockBelowTips.setText("你可以申请访问");
      this.mLockBelowTips.setVisibility(View.VISIBLE);
      this.mAccessApply.setFocusable(true);
      this.enterHandler.removeCallbacks(this.enterRunnable);
      hasAccessApplyBtn = true;
      break;
     case 4:
      this.mAccessTipsQuestion.setText("需要回答问题才能访问查看" + (userinfo.gender == 1 ? "他" : "她") + "的动态");
      this.mOtherTips.setVisibility(View.VISIBLE);
      this.tipsApplyAccess.setVisibility(View.VISIBLE);
      this.enterHandler.removeCallbacks(this.enterRunnable);
      hasQuestionPanel = true;
      break;
     case 5:
      this.mLockBelowTips.setText("你可以加为好友或申请访问");
      this.mLockBelowTips.setVisibility(View.VISIBLE);
      this.enterHandler.removeCallbacks(this.enterRunnable);
      hasAddFriendButton = true;
      hasAccessApplyBtn = true;
      break;
     case 6:
      this.mAccessTipsQuestion.setText("需要回答问题才能访问查看" + (userinfo.gender == 1 ? "他" : "她") + "的动态");
      this.mOtherTips.setVisibility(View.VISIBLE);
      this.tipsApplyAccess.setVisibility(View.VISIBLE);
      this.tipsAddFriend.setVisibility(View.VISIBLE);
      this.enterHandler.removeCallbacks(this.enterRunnable);
      hasQuestionPanel = true;
      break;
     default:
      this.privacyContainer.setVisibility(View.GONE);
      this.mEnterBUtton.setVisibility(View.VISIBLE);
      break;
    }

    if (hasQuestionPanel) {
     this.mQuestionPanel.setVisibility(View.VISIBLE);
     this.mNoQuestionPanel.setVisibility(View.GONE);
    } else {
     this.mQuestionPanel.setVisibility(View.GONE);
     this.mNoQuestionPanel.setVisibility(View.VISIBLE);
    }

    // Certified accounts never show the add-friend button, whatever the relationship code chose.
    if (userinfo.isCertification) {
     hasAddFriendButton = false;
    }

    if (hasAddFriendButton)
     this.mAddFriend.setVisibility(View.VISIBLE);
    else {
     this.mAddFriend.setVisibility(View.GONE);
    }

    if (userinfo.isOpenFollow) {
     this.tipsFollow.setVisibility(View.VISIBLE);
     this.tipsFollow.setText(userinfo.isFollowed ? "已关注" : "加关注");
     this.facadeFollow.setVisibility(View.VISIBLE);
     this.facadeFollow.setText(userinfo.isFollowed ? "已关注" : "加关注");
    } else {
     this.tipsFollow.setVisibility(View.GONE);
     this.facadeFollow.setVisibility(View.GONE);
    }

    if (hasAccessApplyBtn) {
     // When the access button stands alone it gets its own background and text style.
     if (!hasAddFriendButton) {
      this.mAccessApply.setBackgroundResource(2131171098);
      this.mAccessApply.setTextAppearance(getContext(), 2131690735);
     }
     this.mAccessApply.setVisibility(View.VISIBLE);
     this.mLockBelowTips.setVisibility(View.VISIBLE);
    } else {
     this.mAccessApply.setVisibility(View.GONE);
     this.mLockBelowTips.setVisibility(View.GONE);
    }
    if (this.privacyContainer.getVisibility() == View.VISIBLE) {
     this.showFacadeDialog = true;
    } else {
     this.showFacadeDialog = false;
    }
    QZLog.i(this.TAG, 1, "the privacyContainer.getVisibility() is " + this.privacyContainer.getVisibility() + ", " + "hasQuestion = " + hasQuestionPanel + ", hasAddFriend = " + hasAddFriendButton + ", hasAccessApply = " + hasAccessApplyBtn);
   }
  }
 }

  /**
   * Self path: loads cover data for mVisitUin, and renders in self mode only if every image except
   * avatars is already downloaded; otherwise it closes at once.
   */
  private void tryShowFacade() {
    this.mFacadeCacheData = this.mFacadeService.getFacadeCacheData(this.mVisitUin);
   if (this.mFacadeCacheData == null) {
    QZLog.w(this.TAG, "get facadecachedata failed finish splash activity");
    enter();
   } else if (QzoneFacadeInfoDownloadService.isBatchImageDownloaded(this.mFacadeCacheData.getImageWithoutAvatarUrls(), QzoneFacadeService.getInstance().getFacadeStoredFolderName())) {
    showFacade(true);
   } else {
    enter();
   }
  }

  /**
   * Guest path: data without view items is treated like missing data and the dialog closes.
   */
  private void tryShowFacade(FacadeCacheData data) {
    if ((data == null) || (data.mFacadeViewDatas == null)) {
    enter();
    return;
   }
   this.mFacadeCacheData = data;
   if (QzoneFacadeInfoDownloadService.isBatchImageDownloaded(this.mFacadeCacheData.getImageWithoutAvatarUrls(), QzoneFacadeService
     .getInstance().getFacadeStoredFolderName()))
    showFacade(false);
   else
    enter();
  }

  /**
   * Styles 1 and 2 each set their own icon pair; any other style keeps the layout's default icons,
   * and both buttons are shown either way.
   */
  private void updateButton()
  {
   if (this.mFacadeCacheData.mFacadeStyle == 1) {
    this.mBackButton.setImageResource(2131171173);
    this.mEnterBUtton.setImageResource(2131171175);
   }
   else if (this.mFacadeCacheData.mFacadeStyle == 2) {
    this.mBackButton.setImageResource(2131171172);
    this.mEnterBUtton.setImageResource(2131171174);
   }

   this.mBackButton.setVisibility(View.VISIBLE);
   this.mEnterBUtton.setVisibility(View.VISIBLE);
  }

  /**
   * Only the first view data item supplies the clickable regions and the custom image, and the
   * auto-dismiss is posted last.
   */
  private void prepareShowFacade(boolean isSelf) {
    processFacadeData(this.mFacadeCacheData, true);

   this.mFacadeView.setFacadeStyle(this.mFacadeCacheData.mFacadeStyle);

   if (isSelf) {
    this.mFacadeView.setModeAsViewSelf();
   } else {
    this.mFacadeView.setModeAsViewGuest();
   }

   if ((this.mFacadeCacheData.mFacadeViewDatas != null) && (this.mFacadeCacheData.mFacadeViewDatas.size() > 0)) {
    this.mFacadeView.addRegions(Region.convertConfigRect2Region(this.mFacadeCacheData.mFacadeViewDatas.get(0).getConfigRect()));

    DownloadableInfo dlInfo = this.mFacadeCacheData.mFacadeViewDatas.get(0).getCustomFileInfo();
    if (dlInfo != null) {
     String value = dlInfo.fileUrl;
     int x = dlInfo.imageHeight;
     int y = dlInfo.imageWidth;
     this.mFacadeView.setFacadeImage(value, x, y);
    }
   }

   // A new handler replaces any earlier one, so setUserInfo() must run afterwards for its
   // removeCallbacks to cancel this post.
   this.enterHandler = new Handler(Looper.getMainLooper());
   this.enterHandler.postDelayed(this.enterRunnable, 3000L);
  }

  /**
   * Marks the facade view as visitable only when the data has a non-null first item; otherwise it
   * leaves the view unchanged.
   */
  private void processFacadeData(FacadeCacheData data, boolean canVisit)
  {
    if ((data == null) || (data.mFacadeViewDatas == null) || (data.mFacadeViewDatas.size() == 0) || (data.mFacadeViewDatas.get(0) == null))
   {
    return;
   }

   this.mFacadeView.setCanVisit(canVisit);
  }

  /**
   * Without cached data it draws nothing, so the cover view stays hidden.
   */
  private void showFacade(boolean isSelf)
  {
    if (this.mFacadeCacheData == null) {
    return;
   }

   prepareShowFacade(isSelf);

   updateButton();

   this.mFacadeView.setVisibility(View.VISIBLE);
  }

  /**
   * Opens the facade store for the viewed UIN and sends click report 328/12.
   */
  private void enterFacadeStore()
  {
   QZoneJumpUrlManager.JumpFacadeStorePage(getContext(), this.mVisitUin);

   ClickReport.report(0, "", new int[] { 328, 12 });
  }

  /**
   * Leaves the page completely: it finishes the host activity and then dismisses the dialog,
   * logging any dismiss failure.
   */
  private void goBack()
  {
    if ((this.mContext != null) && ((this.mContext instanceof QzoneHomePageBaseActivity)))
   {
    ((QzoneHomePageBaseActivity)this.mContext).finish();
   }

   try
   {
    if (isShowing())
      dismiss();
   }
   catch (Exception e) {
    QZLog.e("QZLog", "facadeview goback:" + Log.getStackTraceString(e));
   }
  }

  /**
   * Dropping the cancel listener here stops a later cancel from finishing the host activity
   * through goBack().
   */
  protected void onStop()
  {
   try
   {
    setOnCancelListener(null);
   } catch (Throwable e) {
    QZLog.e("QZLog", "facadeview onStop:" + Log.getStackTraceString(e));
   }
   super.onStop();
  }

  /**
   * Closes only the dialog: it gives the host window back its status bar by clearing the
   * full-screen flag, then dismisses; after ondestroy() the null context makes this a no-op.
   */
  public void enter()
  {
    if (this.mContext != null) {
     ((QzoneHomePageBaseActivity)this.mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
     try
     {
      if (isShowing())
        dismiss();
     }
     catch (Exception e) {
      QZLog.e("QZLog", "facadeview enter" + e.toString());
     }
    }
  }

  /**
   * Replaces both delete labels with a fixed message and gives both delete controls no-op
   * listeners so a record is not deleted twice.
   */
  public void setVisitorDeleted(boolean isself) {
    if (this.privacyContainer == null) {
    return;
   }

   TextView tips = (TextView)this.privacyContainer.findViewById(2131233564);
   tips.setText("已删除本次记录");
   this.tipsDeleteVisitor.setOnClickListener(new View.OnClickListener()
   {
    public void onClick(View view)
    {
    }
   });
   tips = (TextView)this.privacyContainer.findViewById(2131233565);
   tips.setText("已删除本次记录");
   this.mBtnDeleteVisitorMsg.setOnClickListener(new View.OnClickListener()
   {
    public void onClick(View view)
    {
    }
   });
  }

  /**
   * Dismisses the dialog, drops listener and handler references, unhooks the layout listener, and
   * clears the context, so null-checked context paths do nothing afterwards.
   */
  public void ondestroy() {
   try {
    if (isShowing())
      dismiss();
   }
   catch (Exception e) {
    QZLog.e("QZLog", "facadeview enter" + e.toString());
   }
   this.onClickListener = null;
   this.enterHandler = null;
   this.onPrivacyBtnClick = null;
   this.handler = null;
   this.mAddFrientListener = null;
   this.mDeleteVisitorListener = null;
   this.mApplyAccessListener = null;
   this.mSendAnswerListener = null;

    if ((this.mContext != null) && ((this.mContext instanceof QzoneHomePageBaseActivity)) && (this.mLayoutChangeListener != null)) {
    QzoneHomePageBaseActivity baseActivity = (QzoneHomePageBaseActivity)this.mContext;
    // removeOnGlobalLayoutListener exists from API 16; older devices need the
    // removeGlobalOnLayoutListener spelling.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
     baseActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.mLayoutChangeListener);
    else {
     baseActivity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this.mLayoutChangeListener);
    }
   }

   this.mContext = null;
  }
 }
