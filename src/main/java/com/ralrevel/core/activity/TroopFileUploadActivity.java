/*
 * Shows the upload list for one group, whose number comes from a string extra in the launching
 * intent, in a list driven by an adapter that observes the group's file manager. onCreate builds
 * the view, adapter, managers, error observer and gesture handler in one pass. The error observer
 * is registered in onResume and removed in onStop, while the adapter observer and gesture handler
 * are released in onDestroy. updateEmptyView counts the transfers on a background thread and
 * toggles the empty view on the UI thread. A result code of 4 from a child activity opens a chat
 * screen with the returned extras and finishes this one with the same result.
 */
package com.ralrevel.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.fling.FlingGestureHandler;
import com.tencent.mobileqq.activity.fling.TopGestureLayout;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.troop.utils.TroopFileError;
import com.tencent.mobileqq.troop.utils.TroopFileManager;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;
import com.tencent.qphone.base.util.QLog;
import com.ralrevel.core.data.TroopFileUploadAdapter;
import com.ralrevel.core.widget.TroopFileListView;

import cooperation.troop.TroopProxyActivity;

public class TroopFileUploadActivity extends BaseTroopPluginActivity {
	public long mTroopUin;
	public TroopFileManager fileManager;
	public TroopFileTransferManager transferManager;
	public TroopFileUploadAdapter uploadAdapter;

	public TroopFileListView fileListView;
	public TroopFileError.TroopFileErrorObserver errorObserver;
	public FlingGestureHandler gestureHandler;

	public final String TAG = "TroopFileUploadActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_upload_list_layout);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		// If the extra is missing or not a number, mTroopUin stays 0, and the adapter and managers
		// below are all built for 0.
		String troopUinText = getIntent().getStringExtra(TroopProxyActivity.REi);
		if (troopUinText != null) {
			try {
				mTroopUin = Long.valueOf(troopUinText).longValue();
			} catch (NumberFormatException e) {
				QLog.e(TAG, 2, "NumberFormatException");
			}
		}

		this.setTitle(R.string.upload_list);
		this.rightViewText.setText(R.string.cancel_all);
		// The cancel-all text is set but starts hidden.
		this.rightViewText.setVisibility(View.GONE);

		fileListView = (TroopFileListView) this
				.findViewById(R.id.plugin_file_list);
		// The list fills from the top and never auto-scrolls to new rows.
		fileListView.setStackFromBottom(false);
		fileListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		uploadAdapter = new TroopFileUploadAdapter(mTroopUin, app, this,
				fileListView);
		fileListView.setAdapter(uploadAdapter);
		fileManager = TroopFileManager.B(app, mTroopUin);
		transferManager = TroopFileTransferManager.C(app, mTroopUin);
		// This registration must be undone in onDestroy, or the manager keeps notifying an adapter
		// whose activity is gone.
		fileManager.registerObserver(uploadAdapter);
		errorObserver = new TroopFileError.TroopFileErrorObserver(this, mTroopUin, app);
		gestureHandler = new FlingGestureHandler(this);
		gestureHandler.setTopLayout(new TopGestureLayout(getOutActivity()));
		gestureHandler.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Error callbacks reach this screen only between onResume and onStop, matching the
		// unregister call there.
		TroopFileError.registerErrorObserver(app, errorObserver);
	}

	@Override
	public void onStop() {
		TroopFileError.unregisterErrorObserver(app, errorObserver);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		fileManager.unregisterObserver(uploadAdapter);
		gestureHandler.onStop();
	}

	public void updateEmptyView() {
		ThreadManager.post(new Runnable() {
			public void run() {
				// The count is read on a worker thread, but the view may only be changed on the UI
				// thread, hence the nested runOnUiThread.
				final int visibleCount = transferManager.eFG();
				runOnUiThread(new Runnable() {
					public void run() {
						TroopFileUploadActivity.this
								.findViewById(R.id.empty)
								.setVisibility(visibleCount == 0 ? View.VISIBLE
										: View.GONE);
					}
				});
			}
		}, 5, null, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 4 is handled; every other result leaves this screen open.
		if (resultCode == 4) {
			if ((data != null) && (data.getExtras() != null)) {
				Bundle extras = data.getExtras();

				Intent intent = new Intent(this, SplashActivity.class);
				intent = AIOUtils.setOpenAioIntent(intent, new int[] { 2 });

				// The extras are copied into a new Bundle so the launched intent does not share
				// the returned one.
				intent.putExtras(new Bundle(extras));
				startActivity(intent);
			}
			// The result is passed back and the screen closed even when data or its extras are
			// null.
			setResult(4, data);
			finish();
		}
	}
}
