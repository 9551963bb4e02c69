/*
 * Builds a confirmation AlertDialog that names the tagged entity's file; only the positive button
 * acts, passing that entity to the activity adapter's deleteEntities, while the negative button
 * just closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A long press on a file row asks whether to delete the file; yes deletes it from the phone and
 * the list.
 */
public class ItemLongClickListener implements View.OnLongClickListener {

	final TIMFMActivity activity;

	public ItemLongClickListener(TIMFMActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		Object tag = v.getTag();
		if (!(tag instanceof FileManagerEntity)) {
			// Returning false leaves the long press unconsumed for views without a file tag.
			return false;
		}
		final FileManagerEntity entity = (FileManagerEntity) tag;
		new AlertDialog.Builder(activity)
				.setMessage("删除文件“" + entity.fileName + "”？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// deleteEntities takes a list, so the single entity is wrapped in a new
						// ArrayList that, unlike singletonList, can be modified.
						activity.adapter.deleteEntities(new ArrayList<FileManagerEntity>(Collections.singletonList(entity)));
					}
				})
				.setNegativeButton("取消", null)
				.show();
		// Consuming the long press keeps a normal click from also firing on the row.
		return true;
	}
}
