/*
 * Closes the large-attachment warning dialog and does nothing else. That is the whole difference
 * from ConfirmDownloadListener, where invokeStartDownload follows the dismissal.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.bindqqemail.activity.MailAttachmentDownLoadAcitivty;

/**
 * The large-file warning's cancel: nothing is downloaded.
 */
public class CancelDownloadListener implements DialogInterface.OnClickListener {

	final MailAttachmentDownLoadAcitivty activity;

	public CancelDownloadListener(MailAttachmentDownLoadAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
