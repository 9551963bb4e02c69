/*
 * Handles the delete confirmation for sent and received files. The captured file list goes to the
 * folder presenter, then the shared selection is cleared and edit mode ends.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.cloudfile.TIMCloudDataCache;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileSendRecvFileTabView;

import java.util.List;

/**
 * Delete confirmed: the ticked files go, the ticks are cleared and edit mode ends.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final QfileSendRecvFileTabView view;
	final List files;

	public DeleteConfirmListener(QfileSendRecvFileTabView view, List files) {
		this.view = view;
		this.files = files;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.getFolderPresenter().deleteFiles(files);
		// The selection is cleared before edit mode ends, so leaving edit mode starts from an
		// empty selection.
		TIMCloudDataCache.clearSelectedFiles();
		view.getActivity().setEditMode(false);
		dialog.dismiss();
	}
}
