/*
 * Provides the shared base for the mail binding screens. It holds two lazily built progress
 * dialogs, one cancelable and one blocking, plus toasts and one- or two-button dialogs placed by
 * the title bar. It also offers a text input dialog, a one-second request throttle, and mail SDK
 * hooks that subclasses override. The input dialog stores its tip and edit views in fields that
 * outside listeners reach through static accessors. System back goes to onBackEvent, so a subclass
 * handles both back paths in one place.
 */
package com.tencent.biz.bindqqemail.activity;

import android.view.WindowManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.activity.MainFragment;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.CustomSafeEditText;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import mqq.os.MqqHandler;

import unnamed.BaseMqqHandler;
import unnamed.DialogFirstClickListener;
import unnamed.DialogSecondClickListener;

public class BindQQBaseActivity
  extends IphoneTitleBarActivity
{
  private TextView inputTipView;
  private CustomSafeEditText inputEditText;
  private QQProgressDialog progressDialog;
  public boolean stateFlag;
  private QQProgressDialog blockingProgressDialog;
  /**
   * Created per instance in the constructor with this activity passed in.
   */
  public MqqHandler handler;
  
  public BindQQBaseActivity()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    this.handler = new BaseMqqHandler(this);
  }
  
  /**
   * These static accessors let listener classes outside this type read or replace the input
   * dialog's views; setInputEditText returns the value it stored.
   */
  public static TextView getInputTipView(BindQQBaseActivity activity)
  {
    return activity.inputTipView;
  }
  
  public static CustomSafeEditText getInputEditText(BindQQBaseActivity activity)
  {
    return activity.inputEditText;
  }
  
  public static CustomSafeEditText setInputEditText(BindQQBaseActivity activity, CustomSafeEditText editText)
  {
    activity.inputEditText = editText;
    return editText;
  }
  
  @Override
  protected boolean doOnCreate(Bundle paramBundle)
  {
    super.doOnCreate(paramBundle);
    // Hardware acceleration is requested only where the window flag exists, API 11 and up.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
    return true;
  }
  
  /**
   * These screens tell the title bar's buttons apart by the ids of their numbering: the left
   * button and the right text.
   */
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.leftView.setId(R.bool.mail_7f09021a);
    this.rightViewText.setId(R.bool.mail_7f0903c3);
  }
  
  /**
   * Builds the cancelable dialog once and reuses it; a messageId of 0 or less falls back to a
   * default message. The dialog is shown only if it is not already showing and the activity is not
   * finishing, so repeated calls just update the text.
   */
  public void showProgressDialog(int messageId)
  {
    if (this.progressDialog == null)
    {
      this.progressDialog = new QQProgressDialog(this, getTitleBarHeight());
      this.progressDialog.setCancelable(true);
    }
    if (messageId > 0) {
      this.progressDialog.setMessage(messageId);
    } else {
      this.progressDialog.setMessage(2131367508);
    }
    if (this.progressDialog != null && !this.progressDialog.isShowing() && !isFinishing()) {
      this.progressDialog.show();
    }
  }
  
  /**
   * Works like showProgressDialog but on a separate, non-cancelable dialog, so the two can be
   * shown and dismissed independently.
   */
  public void showBlockingProgressDialog(int messageId)
  {
    if (this.blockingProgressDialog == null)
    {
      this.blockingProgressDialog = new QQProgressDialog(this, getTitleBarHeight());
      this.blockingProgressDialog.setCancelable(false);
    }
    if (messageId > 0) {
      this.blockingProgressDialog.setMessage(messageId);
    } else {
      this.blockingProgressDialog.setMessage(2131367508);
    }
    if (this.blockingProgressDialog != null && !this.blockingProgressDialog.isShowing() && !isFinishing()) {
      this.blockingProgressDialog.show();
    }
  }
  
  /**
   * Creates the blocking dialog on demand with the same settings, so a callback can be attached
   * before the first showBlockingProgressDialog, which then reuses this instance.
   */
  public void setBlockingProgressCallback(QQProgressDialog.Callback callback)
  {
    if (this.blockingProgressDialog == null)
    {
      this.blockingProgressDialog = new QQProgressDialog(this, getTitleBarHeight());
      this.blockingProgressDialog.setCancelable(false);
    }
    this.blockingProgressDialog.setCallback(callback);
  }
  
  public void dismissProgressDialog()
  {
    if (this.progressDialog != null && this.progressDialog.isShowing()) {
      // Any exception from dismiss is swallowed. Nothing happens if the dialog was never built or
      // is already hidden.
      try
      {
        this.progressDialog.dismiss();
      }
      catch (Exception localException) {}
    }
  }
  
  public void dismissBlockingProgressDialog()
  {
    if (this.blockingProgressDialog != null && this.blockingProgressDialog.isShowing()) {
      try
      {
        this.blockingProgressDialog.dismiss();
      }
      catch (Exception localException) {}
    }
  }
  
  public void showToast(String text, int toastType)
  {
    // Uses a short duration and offsets the toast by the title bar height.
    QQToast.makeText(this, text, 0).showWithYOffset(getTitleBarHeight());
  }
  
  /**
   * Both buttons share clickListener, so it must tell them apart by the which argument that
   * DialogInterface passes. The message view is widened to the dialog's width and centered before
   * showing.
   */
  public void showTwoButtonDialog(Context context, String message, String negativeText, String positiveText, DialogInterface.OnClickListener clickListener, DialogInterface.OnDismissListener dismissListener)
  {
    QQCustomDialog dialog = DialogUtil.createCustomDialog(context, 230);
    dialog.setMessage(message);
    dialog.setNegativeButton(negativeText, clickListener);
    dialog.setPositiveButton(positiveText, clickListener);
    dialog.setOnDismissListener(dismissListener);
    TextView messageTextView = dialog.getMessageTextView();
    ViewGroup.LayoutParams layoutParams = messageTextView.getLayoutParams();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    messageTextView.setLayoutParams(layoutParams);
    messageTextView.setGravity(Gravity.CENTER);
    dialog.show();
  }
  
  public void showOneButtonDialog(Context context, String message, String positiveText, DialogInterface.OnClickListener clickListener, DialogInterface.OnDismissListener dismissListener)
  {
    QQCustomDialog dialog = DialogUtil.createCustomDialog(context, 230);
    dialog.setMessage(message);
    // The negative button gets empty text and no listener, so only the positive button carries an
    // action.
    dialog.setNegativeButton("", null);
    dialog.setPositiveButton(positiveText, clickListener);
    dialog.setOnDismissListener(dismissListener);
    TextView messageTextView = dialog.getMessageTextView();
    ViewGroup.LayoutParams layoutParams = messageTextView.getLayoutParams();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    messageTextView.setLayoutParams(layoutParams);
    messageTextView.setGravity(Gravity.CENTER);
    dialog.show();
  }
  
  public void backToMainTab()
  {
    Intent intent = new Intent(this, SplashActivity.class);
    intent.putExtra("tab_index", MainFragment.HOME_TAB_INDEX);
    // CLEAR_TOP brings an existing SplashActivity forward and closes the activities above it,
    // including this one.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }
  
  public void showInputDialog(String hint)
  {
    ReportUtils.reportClick(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A36");
    Dialog localDialog = new Dialog(this, R.style.mail_input_dailog_theme);
    localDialog.setContentView(2130903103);
    // Kept in fields, not locals, so the button listeners can reach them through the static
    // accessors.
    this.inputTipView = ((TextView)localDialog.findViewById(2131297160));
    TextView firstButton = (TextView)localDialog.findViewById(2131297164);
    TextView secondButton = (TextView)localDialog.findViewById(2131297166);
    this.inputEditText = ((CustomSafeEditText)localDialog.findViewById(2131297161));
    // An empty or null hint hides the tip line instead of showing a blank one.
    if (TextUtils.isEmpty(hint))
    {
      this.inputTipView.setVisibility(View.GONE);
    }
    else
    {
      this.inputTipView.setText(hint);
      this.inputTipView.setVisibility(View.VISIBLE);
    }
    // Touches outside the dialog do not close it.
    localDialog.setCanceledOnTouchOutside(false);
    firstButton.setOnClickListener(new DialogFirstClickListener(this, localDialog));
    secondButton.setOnClickListener(new DialogSecondClickListener(this, localDialog));
    // A failed show is only logged.
    try
    {
      localDialog.show();
    }
    catch (Exception localException)
    {
      QLog.i("emaillog", 2, "dialog Exception");
    }
  }
  
  /**
   * Elapsed-realtime stamp of the last accepted request; 0 means none yet.
   */
  private long lastRequestTime;

  /**
   * A request may go out once a second at most, so repeated taps do not start overlapping ones.
   */
  public boolean canSendRequest()
  {
    long now = android.os.SystemClock.elapsedRealtime();
    // Example: with a request accepted at 5000 ms, a call at 5600 ms gives 600 < 1000 and is
    // refused without moving the stamp. A call at 6000 ms then gives 1000 and is accepted.
    // elapsedRealtime does not change with the wall clock.
    if ((this.lastRequestTime != 0L) && (now - this.lastRequestTime < 1000L)) {
      return false;
    }
    this.lastRequestTime = now;
    return true;
  }
  
  /**
   * Always allows binding here; the settings screen checks this before opening the third-party
   * page.
   */
  public boolean canBindThirdPartyEmail()
  {
    return true;
  }
  
  /**
   * Subclasses that query the mail SDK override this to receive the token; the base only logs.
   */
  public void onMailSdkTokenReady(String token)
  {
    QLog.i("emaillog", 2, "base do nothing");
  }
  
  /**
   * The base ignores the second password. The POP server form overrides this to bind with it.
   */
  public void bindWithToken(String token)
  {
    QLog.i("emaillog", 2, "base do nothing");
  }
  
  /**
   * The base ignores the mail SDK's login. The binding screen overrides this to add the mailbox.
   */
  public void onMailSdkLogin(String key)
  {
    QLog.i("emaillog", 2, "base do nothing");
  }
  
  @Override
  protected void doOnDestroy()
  {
    // Drops both dialog references before the superclass teardown.
    this.progressDialog = null;
    this.blockingProgressDialog = null;
    super.doOnDestroy();
  }
  
  @Override
  public void doOnBackPressed()
  {
    // Sends system back through onBackEvent, so one override covers both the hardware key and the
    // title bar back handled in subclasses' onClick.
    onBackEvent();
  }
}
