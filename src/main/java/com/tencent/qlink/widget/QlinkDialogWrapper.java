/*
 * Hosts a QQCustomDialog inside a translucent activity, so the dialog can be raised from a static
 * call and closed from elsewhere by id. show gives each request the next id from a process-wide
 * counter and passes the texts and that id as intent extras. onCreate reads them back, builds and
 * shows the dialog, and registers dlgListener with the app interface's QlinkLoyalObs. A button
 * press dismisses the dialog, finishes the activity and notifies the dialog listeners with the id
 * and a result code; onStatusChanged with a matching id closes it remotely, and onDestroy
 * unregisters the listener.
 */
package com.tencent.qlink.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.app.QlinkAppInterface;

public class QlinkDialogWrapper extends QlinkBaseActivity {

	public static final int ACTION_LEFT_BUTTON = 1;
	public static final int ACTION_RIGHT_BUTTON = 2;

	public static final int RESULT_LEFT_BUTTON = 1;
	public static final int RESULT_RIGHT_BUTTON = 2;

	/**
	 * Static, so ids keep rising across every dialog in the process: the first show returns 1 and
	 * the next returns 2.
	 */
	private static int sBaseId = 1;
	private int dialogId = 0;
	private QQCustomDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		// dlgListener is set by a field initializer, so it already exists here even though it is
		// declared below onCreate.
		appInterface.getLoyalObs().addDlgListener(dlgListener);

		final Intent intent = getIntent();
		final String strTitle = intent.getStringExtra("titleText");
		final String strContent = intent.getStringExtra("contentText");
		final String strlBtnText = intent.getStringExtra("strlbtnText");
		final String strrBtnText = intent.getStringExtra("strrBtnTextl");
        // Falls back to -1 when the activity was started without the extra; ids from show start at
        // 1.
        dialogId = intent.getIntExtra("dlgId", -1);

		DialogInterface.OnClickListener leftBtnOnClickListener = new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				QlinkDialogWrapper.this.dialog = null;
				finish();
				overridePendingTransition(0, 0);
				// Listeners receive the dialog id together with the result code, so a caller can
				// match the event to the id that show returned.
				appInterface.getLoyalObs().notifyDlgListeners(ACTION_LEFT_BUTTON, new Object[]{dialogId, RESULT_LEFT_BUTTON});
			}
		};

		DialogInterface.OnClickListener rightBtnOnClickListener = new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				QlinkDialogWrapper.this.dialog = null;
				finish();
				overridePendingTransition(0, 0);
				appInterface.getLoyalObs().notifyDlgListeners(ACTION_LEFT_BUTTON, new Object[]{dialogId, RESULT_RIGHT_BUTTON});
			}
		};

		this.dialog = DialogUtil.createCustomDialog(this, 230, strTitle, strContent
				, null == strlBtnText ? "" : strlBtnText
				, null == strrBtnText ? "" : strrBtnText
				, null == strrBtnText ? null : leftBtnOnClickListener
				, null == strlBtnText ? null : rightBtnOnClickListener);

		// Handles dismissals that do not go through a button, such as cancelling, so the invisible
		// activity is not left open without its dialog.
		this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
			public void onDismiss(DialogInterface dialog) {
				QlinkDialogWrapper.this.dialog = null;
				finish();
				overridePendingTransition(0, 0);
			}
		});
		
		this.dialog.show();
	}  

	private QlinkLoyalObs.DlgListener dlgListener = new QlinkLoyalObs.DlgListener() {
        @Override
		public void onStatusChanged(int status) {
			// Only the wrapper whose id equals the status reacts; every other open wrapper ignores
			// the call.
			if (status == dialogId) {
				if (null != dialog) {
					dialog.dismiss();
					dialog = null;
				}

				finish();
				overridePendingTransition(0, 0);

			}
		}
	};
 
	/**
	 * Starts the dialog activity and returns the id assigned to the dialog,
	 * or -1 if the activity is null.
	 */
	public static int show(QlinkBaseActivity activity, final String strTitle, final String strContent
			, final String strlBtnText, final String strrBtnText) {

		if (null == activity)
			return -1;

		int id = sBaseId++;
		Intent intent = new Intent(activity, QlinkDialogWrapper.class);

		if (null != strTitle) {
			intent.putExtra("titleText", strTitle);
		}

		if (null != strContent) {
			intent.putExtra("contentText", strContent);
		}

		if (null != strlBtnText) {
			intent.putExtra("strlbtnText", strlBtnText);
		}

		if (null != strrBtnText) {
			intent.putExtra("strrBtnTextl", strrBtnText);
		}
        // Extra keys must match the ones onCreate reads, spelling included; a null text is left
        // out and read back as null.
        intent.putExtra("dlgId", id);

		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
		
		return id;
	}

	/**
	 * send a custom event to the dialog listeners
	 * @param event a custom event sent to the dialog listeners
	 */
	public static void sendDialogEvent(QlinkAppInterface appInterface, int event) {
	    if (null == appInterface)
	        return;

        // Passes ACTION_RIGHT_BUTTON with a one-element array holding event; a null appInterface
        // makes this a no-op.
        appInterface.getLoyalObs().notifyDlgListeners(ACTION_RIGHT_BUTTON, new Object[]{event});
	}

	@Override
	public void onDestroy() {
		// Unregistering here stops the observer from holding this finished activity. The dialog is
		// dismissed as well, so its window is not left attached to a destroyed activity.
		appInterface.getLoyalObs().removeDlgListener(dlgListener);
		if (null != dialog) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}

	@Override
	public Resources getResources() {
		// Loads the resources of installed Play Core splits into this activity's Resources on
		// every call, before returning them.
		SplitInstallHelper.loadResources(this,super.getResources());
		return super.getResources();

	}

	
}
