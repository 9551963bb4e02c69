/*
 * Turns each download event into one show call, and show posts the update to the screen's UI
 * handler, where a finishing screen is skipped. A running download shows the progress layout. A
 * stopped one (paused or failed) shows the start layout with its button relabelled.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.biz.bindqqemail.activity.MailAttachmentDownLoadAcitivty;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.util.UniformDownloader;

/**
 * The attachment screen's view of its download, shown on the main thread: progress while it runs,
 * the download button back (to resume) when paused or failed, the saved file's place when done.
 */
public class AttachmentDownloadListener implements UniformDownloader.IUniformDownloaderListener {

	final MailAttachmentDownLoadAcitivty activity;

	public AttachmentDownloadListener(MailAttachmentDownLoadAcitivty activity) {
		this.activity = activity;
	}

	/**
	 * percent sets the progress bar and text sets its label. stopped picks which layout is
	 * visible, and when true it also puts text on the start button.
	 */
	private void show(final int percent, final boolean stopped, final String text) {
		activity.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				((ProgressBar) activity.findViewById(R.id.download_progress)).setProgress(percent);
				((TextView) activity.findViewById(R.id.download_progress_txt)).setText(text);
				activity.findViewById(R.id.downlaod_progress_layout).setVisibility(stopped ? View.GONE : View.VISIBLE);
				activity.findViewById(R.id.start_download_layout).setVisibility(stopped ? View.VISIBLE : View.GONE);
				if (stopped) {
					((Button) activity.findViewById(R.id.start_download)).setText(text);
				}
			}
		});
	}

	@Override
	public void onDownloadStart(String url) {
		show(0, false, "0%");
	}

	@Override
	public void onDownloadProgress(String url, int percent) {
		// Progress 42 sets the bar to 42 and the label to "42%".
		show(percent, false, percent + "%");
	}

	@Override
	public void onDownloadPause(String url) {
		show(0, true, activity.getString(R.string.mail_attachment_download_bton_txt));
	}

	@Override
	public void onDownloadSuccess(String url, String path) {
		// Success does not count as stopped: the bar reads 100 and the progress layout stays,
		// labelled with the saved file's path.
		show(100, false, activity.getString(R.string.mail_attachment_downloaded, path));
	}

	@Override
	public void onDownloadFailed(String url, int code, String message) {
		show(0, true, activity.getString(R.string.mail_attachment_downloadfailed));
	}
}
