/*
 * Handles the cancel button of the delete confirmation for sent and received files by closing the
 * dialog only; the selection cache and edit mode stay unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileSendRecvFileTabView;

/**
 * Delete cancelled: the dialog closes and the ticks stay.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {

	final QfileSendRecvFileTabView view;

	public DeleteCancelListener(QfileSendRecvFileTabView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
