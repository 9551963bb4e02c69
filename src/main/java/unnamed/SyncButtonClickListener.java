/*
 * Routes clicks from the sync screen's buttons to static helpers on the activity given at
 * construction. Backup and restore each report an action code, then show a network error or start
 * the operation, depending on network availability.
 */
package unnamed;

import android.view.View;

import com.belnonor.R;
import com.belnonor.activity.BelnoNorSyncActivity;
import com.belnonor.application.BelnoNorPluginManager;
import com.tencent.mobileqq.utils.NetworkUtil;

public class SyncButtonClickListener implements View.OnClickListener {

	/**
	 * Supplies the application context for the network check and is passed to every activity
	 * helper.
	 */
	final BelnoNorSyncActivity activity;

	public SyncButtonClickListener(BelnoNorSyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.belnonor_button_backup: {
			BelnoNorPluginManager.getInstance().getRuntime().reportAction("0X8006702");
			if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
				BelnoNorSyncActivity.showBackupNetworkError(activity);
			} else {
				// The account and token are read from the activity at click time, not cached here.
				BelnoNorSyncActivity.startBackup(activity, BelnoNorSyncActivity.getBackupAccount(activity), BelnoNorSyncActivity.getBackupToken(activity));
			}
			break;
		}
		case R.id.belnonor_button_restore:
			BelnoNorPluginManager.getInstance().getRuntime().reportAction("0X8006709");
			if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
				BelnoNorSyncActivity.showRestoreNetworkError(activity);
			} else {
				BelnoNorSyncActivity.startRestore(activity);
			}
			break;
		case R.id.belnonor_back_button:
			// Close the activity only if the back press was not consumed
			if (!BelnoNorSyncActivity.getSyncController(activity).isSyncing()) {
				activity.finish();
			}
			break;
		// Clicks from any other view id are ignored.
		default:
			break;
		}

	}
}
