/*
 * Receives the cloud-file broadcasts for TIMFMActivity. The cancel-select action empties the
 * FMDataCache selection and refreshes the page, and the send-select action finishes the activity
 * with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;

/**
 * The cloud-file pages' picking actions: "cancelselect" drops the picked files, "sendlselect"
 * closes the picker with them as its result.
 */
public class FileActionReceiver extends BroadcastReceiver {

	final TIMFMActivity activity;

	public FileActionReceiver(TIMFMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling equals on the constant keeps an intent without an action from throwing; any
		// other action is ignored.
		if ("com.gcloudfile.cancelselect".equals(intent.getAction())) {
			FMDataCache.clearSelected();
			activity.onDataChanged();
		} else if ("com.gcloudfile.sendlselect".equals(intent.getAction())) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
