/*
 * Handles taps on the sent and received files list, ignoring items that are not a
 * FileManagerEntity. In edit mode a tap flips the item's selection through FileCheckListener,
 * which also refreshes the edit bar, and then redraws the list. Otherwise the entity's fields are
 * copied into a ForwardFileInfo, and FileBrowserActivity opens with it under the extra "fileinfo".
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.cloudfile.CloudFileAdapter;
import com.tencent.mobileqq.cloudfile.TIMCloudDataCache;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileSendRecvFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.fileviewer.FileBrowserActivity;

/**
 * A tap on a sent/received file: in edit mode it ticks or clears the file; else the file opens in
 * the file browser.
 */
public class FeedItemClickListener implements CloudFileAdapter.OnItemClickListener {

	final QfileSendRecvFileTabView view;

	public FeedItemClickListener(QfileSendRecvFileTabView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(Object item) {
		if (!(item instanceof FileManagerEntity)) {
			return;
		}
		if (view.isEditMode()) {
			// The new state is the opposite of what the selection cache holds, so tapping a
			// selected file deselects it.
			new FileCheckListener(view).onCheckChanged(item, !TIMCloudDataCache.isSelected(item));
			view.getFileAdapter().notifyDataSetChanged();
			return;
		}
		FileManagerEntity entity = (FileManagerEntity) item;
		ForwardFileInfo fileInfo = new ForwardFileInfo();
		fileInfo.setCloudType(entity.getCloudType());
		fileInfo.setSessionId(entity.nSessionId);
		fileInfo.setUniseq(entity.uniseq);
		fileInfo.setFileName(entity.fileName);
		fileInfo.setFileSize(entity.fileSize);
		fileInfo.setUuid(entity.Uuid);
		fileInfo.setLocalPath(entity.getFilePath());
		Intent intent = new Intent(view.getActivity(), FileBrowserActivity.class);
		intent.putExtra("fileinfo", fileInfo);
		view.getActivity().startActivity(intent);
	}
}
