/*
 * Base for the mail screens: it requests hardware acceleration, renumbers the title-bar views
 * after each layout is set, and offers shared helpers for progress dialogs, toasts, one- and
 * two-button dialogs and a text input dialog. It keeps two progress dialogs and creates each one
 * lazily: the primary can be cancelled by the user, while the secondary cannot and can also carry
 * a callback. Subclasses read entrance from their own intents, may override the empty hooks
 * onAccountTokenResult and onInputConfirmed, and inherit back handling that goes to onBackEvent.
 */
package com.tencent.biz.bindqqemail.activity;

import android.view.WindowManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.CustomSafeEditText;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;

import mqq.os.MqqHandler;

import unnamed.BaseMessageHandler;
import unnamed.InputDialogConfirmClick;
import unnamed.InputDialogCancelClick;

public class MailBaseActivity extends IphoneTitleBarActivity {

	public static final String TAG = "MailBaseActivity";

	public boolean loadingFlag;

	/**
	 * Default 1 for screens whose intent has no entrance extra; the subclasses shown overwrite it
	 * in their own doOnCreate.
	 */
	public int entrance = 1;

	private QQProgressDialog progressDialog;
	private QQProgressDialog secondaryProgressDialog;
	private TextView dialogMessageText;
	private CustomSafeEditText dialogInput;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		// The flag is set only from API 11 onward, where it exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		return true;
	}

	/**
	 * Built with this activity when the instance is constructed, before doOnCreate runs.
	 */
	public MqqHandler handler = new BaseMessageHandler(this);

	/**
	 * The mail screens tell the title bar and its buttons apart by the ids of their numbering: the
	 * bar, the left button, the right text and the right image.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		this.mTitleContainer.setId(R.bool.mail_7f0904c0);
		this.leftView.setId(R.bool.mail_7f0904c8);
		this.rightViewText.setId(R.bool.mail_7f0904c9);
		this.rightViewImg.setId(R.bool.mail_7f0904ca);
	}

	/**
	 * Reuses one cancellable dialog per activity; a resId of 0 or below selects the default
	 * message. Showing is skipped while the dialog is already visible or the activity is
	 * finishing, so repeated calls only update the text.
	 */
	public void showProgressDialog(int resId) {
		if (this.progressDialog == null) {
			this.progressDialog = new QQProgressDialog(this, getTitleBarHeight());

			this.progressDialog.setCancelable(true);
		}

		if (resId > 0) {
			this.progressDialog.setMessage(resId);
		} else {
			this.progressDialog.setMessage(R.string.mail_progress_dialog_message);
		}

		if ((this.progressDialog != null) && (!this.progressDialog.isShowing()) && (!isFinishing())) {
			this.progressDialog.show();
		}
	}

	/**
	 * Same as showProgressDialog but uses the non-cancellable dialog, so the back key does not
	 * close it.
	 */
	public void showSecondaryProgressDialog(int resId) {
		if (this.secondaryProgressDialog == null) {
			this.secondaryProgressDialog = new QQProgressDialog(this, getTitleBarHeight());

			this.secondaryProgressDialog.setCancelable(false);
		}

		if (resId > 0) {
			this.secondaryProgressDialog.setMessage(resId);
		} else {
			this.secondaryProgressDialog.setMessage(R.string.mail_progress_dialog_message);
		}

		if ((this.secondaryProgressDialog != null) && (!this.secondaryProgressDialog.isShowing()) && (!isFinishing())) {
			this.secondaryProgressDialog.show();
		}
	}

	/**
	 * Creates the secondary dialog with the same settings when needed, so a callback can be
	 * attached before its first show and is kept for later shows.
	 */
	public void setProgressCallback(QQProgressDialog.Callback callback) {
		if (this.secondaryProgressDialog == null) {
			this.secondaryProgressDialog = new QQProgressDialog(this, getTitleBarHeight());

			this.secondaryProgressDialog.setCancelable(false);
		}
		this.secondaryProgressDialog.setCallback(callback);
	}

	/**
	 * Closes the dialog only when it is visible; any exception from dismiss is swallowed.
	 */
	public void dismissProgressDialog() {
		if (this.progressDialog != null && this.progressDialog.isShowing())
			try {
				this.progressDialog.dismiss();
			} catch (Exception e) {
			}
	}

	public void dismissSecondaryProgressDialog() {
		if (this.secondaryProgressDialog != null && this.secondaryProgressDialog.isShowing())
			try {
				this.secondaryProgressDialog.dismiss();
			} catch (Exception e) {
			}
	}

	/**
	 * Shows the text as a short toast offset by the title-bar height.
	 */
	public void showToast(String toastText, int defaultToastTextFont) {
		QQToast.makeText(this, toastText, 0).showWithYOffset(getTitleBarHeight());
	}

	public void showTwoButtonDialog(Context context, String message, String negativeButtonText, String positiveButtonText,
			DialogInterface.OnClickListener positiveCallback, DialogInterface.OnDismissListener dismissListener) {
		// positiveCallback is attached to both buttons, and dismissListener runs however the
		// dialog closes.
		QQCustomDialog dialog = DialogUtil.createCustomDialog(context, 230);

		dialog.setMessage(message);
		dialog.setNegativeButton(negativeButtonText, positiveCallback);
		dialog.setPositiveButton(positiveButtonText, positiveCallback);
		dialog.setOnDismissListener(dismissListener);

		TextView messageTextView = dialog.getMessageTextView();
		ViewGroup.LayoutParams layoutParams = messageTextView.getLayoutParams();
		// The message is centred across the dialog.
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		messageTextView.setLayoutParams(layoutParams);
		messageTextView.setGravity(Gravity.CENTER);
		dialog.show();
	}

	public void showOneButtonDialog(Context context, String message, String postiveButtonText, DialogInterface.OnClickListener positiveCallback,
			DialogInterface.OnDismissListener dismissListener) {
		QQCustomDialog dialog = DialogUtil.createCustomDialog(context, 230);

		dialog.setMessage(message);
		// The negative button gets an empty label and no listener; only the positive button
		// carries positiveCallback.
		dialog.setNegativeButton("", null);
		dialog.setPositiveButton(postiveButtonText, positiveCallback);
		dialog.setOnDismissListener(dismissListener);

		TextView messageTextView = dialog.getMessageTextView();
		ViewGroup.LayoutParams layoutParams = messageTextView.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		messageTextView.setLayoutParams(layoutParams);
		messageTextView.setGravity(Gravity.CENTER);
		dialog.show();
	}

	/**
	 * Opens an input dialog that neither outside touches nor the back key can close, so the user
	 * leaves it through its two buttons, whose listeners receive this activity and the dialog. The
	 * message view and input field are stored in fields and replaced on every call; an empty or
	 * null message hides the message line.
	 */
	public void showInputDialog(String message) {
		ReportUtils.reportEvent(app, "dc01109", "OfficeApp", "Mail", "0X8006A36");
		Dialog dialog = new Dialog(this, R.style.mail_input_dailog_theme);
		dialog.setContentView(R.layout.mail_input_dialog_layout);
		this.dialogMessageText = ((TextView) dialog.findViewById(R.id.tv_dialog_message));
		TextView okBtn = (TextView) dialog.findViewById(R.id.Dialog_ok_btn);
		TextView cancelBtn = (TextView) dialog.findViewById(R.id.Dialog_cancel_btn);
		this.dialogInput = ((CustomSafeEditText) dialog.findViewById(R.id.et_dialog_input));
		if (TextUtils.isEmpty(message)) {
			this.dialogMessageText.setVisibility(View.GONE);
		} else {
			this.dialogMessageText.setText(message);
			this.dialogMessageText.setVisibility(View.VISIBLE);
		}

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		okBtn.setOnClickListener(new InputDialogConfirmClick(this, dialog));
		cancelBtn.setOnClickListener(new InputDialogCancelClick(this, dialog));
		// A failure while showing is swallowed and leaves no dialog on screen.
		try {
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Hook for subclasses: the decrypted second password arrived after the manager had to ask for
	 * it. The base does nothing with it.
	 */
	public void onAccountTokenResult(String twiceCode) {
	}

	/**
	 * Empty hook; subclasses override it to react to a confirmed input.
	 */
	public void onInputConfirmed(String input) {
	}

	@Override
	protected void doOnDestroy() {
		// The dialogs are dropped before super runs, so a later show call creates new ones instead
		// of reusing these.
		this.progressDialog = null;
		this.secondaryProgressDialog = null;
		super.doOnDestroy();
	}

	@Override
	public void doOnBackPressed() {
		// Back presses go to onBackEvent; the activation screen overrides this method with its own
		// navigation.
		onBackEvent();
	}
}
