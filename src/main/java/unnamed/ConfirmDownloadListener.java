/*
 * Handles the OK button of the large-attachment warning. It closes the dialog first, then asks the
 * activity to start the download through invokeStartDownload.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.bindqqemail.activity.MailAttachmentDownLoadAcitivty;

/**
 * The large-file warning's OK: the download starts anyway.
 */
public class ConfirmDownloadListener implements DialogInterface.OnClickListener {

	final MailAttachmentDownLoadAcitivty activity;

	public ConfirmDownloadListener(MailAttachmentDownLoadAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MailAttachmentDownLoadAcitivty.invokeStartDownload(activity);
	}
}
