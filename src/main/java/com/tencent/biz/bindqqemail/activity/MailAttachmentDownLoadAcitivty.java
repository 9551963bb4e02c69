/*
 * Shows one mail attachment and downloads it through the shared download manager. doOnCreate runs
 * four steps in order: parseIntent fills the URL, name, cookie, size and notification id;
 * initViews displays them; buildParams packs them into the start and resume bundles; and
 * resumeDownloadIfNeeded either reattaches to a running download or starts a small file on its
 * own. The firstDownload flag decides whether startDownload begins a new transfer or resumes one.
 * The same fileUrl keys every manager call, from start and pause to unregistering in doOnDestroy.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.filemanager.core.UniformDownloadMgr;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.util.UniformDownloader;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import mqq.os.MqqHandler;

import unnamed.ConfirmDownloadListener;
import unnamed.CancelDownloadListener;
import unnamed.AttachmentDownloadListener;

public class MailAttachmentDownLoadAcitivty extends MailBaseActivity implements View.OnClickListener {

	public static final String TAG3 = "MailAttachmentDownLoadAcitivty";

	private AsyncImageView iconView;
	private TextView fileNameText;
	private TextView fileSizeText;

	private View downloadProgressLayout;
	private ProgressBar downloadProgressBar;
	private TextView progressText;
	private Button pauseButton;

	private View startDownloadLayout;
	private Button downloadButton;
	private TextView openLinkText;

	private String fileUrl;
	private String fileName;
	/**
	 * fileUrl up to its first "&sid="; it serves as the server path in the user data and as the
	 * source of notifyId.
	 */
	private String urlId;
	private String fileCookie;
	private long fileSize;
	/**
	 * Hash of urlId, so the same attachment link always yields the same notification id; it stays
	 * 0 when urlId is empty.
	 */
	private int notifyId;
	/**
	 * True until a transfer has been started or found running; after that, startDownload resumes
	 * instead of starting again.
	 */
	private boolean firstDownload = true;

	/**
	 * downloadParams goes to the manager's startDownload, and notifyParams goes to resume and
	 * pause; buildParams fills both once.
	 */
	private Bundle downloadParams = new Bundle();
	private Bundle notifyParams = new Bundle();

	public final MqqHandler uiHandler = new MqqHandler();

	/**
	 * Passed to the manager on start or when reattaching; doOnDestroy drops the manager
	 * registration for fileUrl and then clears this field.
	 */
	private UniformDownloader.IUniformDownloaderListener downloadListener = new AttachmentDownloadListener(this);

	/**
	 * Static accessor for the confirmation listener outside this class.
	 */
	public static void invokeStartDownload(MailAttachmentDownLoadAcitivty activity) {
		activity.startDownload();
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.attachment_downlaod_layout);
		setTitle(R.string.attachment_download_layout_title);

		// parseIntent must run first: initViews displays its name and size, buildParams copies its
		// values, and resumeDownloadIfNeeded needs fileUrl and fileSize.
		parseIntent();
		initViews();
		buildParams();
		resumeDownloadIfNeeded();

		return true;
	}

	private void parseIntent() {
		Intent intent = getIntent();

		fileUrl = intent.getStringExtra("file_url");
		if (!TextUtils.isEmpty(fileUrl)) {
			// For "x?id=7&sid=abc", urlId becomes "x?id=7"; a URL without "&sid=" is kept whole.
			String[] urlParts = fileUrl.split("&sid=");
			if ((urlParts != null) && (urlParts.length > 0)) {
				urlId = urlParts[0];
			}
		}

		// An empty urlId, as when the URL begins with "&sid=", leaves notifyId at 0.
		if (!TextUtils.isEmpty(urlId)) {
			notifyId = urlId.hashCode();
		}

		fileName = intent.getStringExtra("file_name");
		if (!TextUtils.isEmpty(fileName)) {
			setTitle(fileName);
		}

		fileCookie = intent.getStringExtra("file_cookie");
		String fileSizeString = intent.getStringExtra("file_size");
		if (!TextUtils.isEmpty(fileSizeString)) {
			try {
				// A size that is not a number is ignored and fileSize stays 0, so on network type
				// 1 the file still starts on its own.
				fileSize = Long.valueOf(fileSizeString).longValue();
			} catch (Exception e) {
			}
		}
		if (QLog.isColorLevel()) {
			QLog.d(TAG3, 2, "init, mFileUrl=" + fileUrl + ", mUrlId=" + urlId + ", mNId=" + notifyId + ", mFileName=" + fileName + ", mFileCookie="
					+ fileCookie + ", mFileSize=" + fileSize);
		}
	}

	private void initViews() {
		iconView = (AsyncImageView) findViewById(R.id.fmt_icon);
		fileNameText = (TextView) findViewById(R.id.file_name);
		fileSizeText = (TextView) findViewById(R.id.file_size);

		downloadProgressLayout = findViewById(R.id.downlaod_progress_layout);
		downloadProgressBar = (ProgressBar) findViewById(R.id.download_progress);
		progressText = (TextView) findViewById(R.id.download_progress_txt);
		pauseButton = (Button) findViewById(R.id.download_cancel);
		pauseButton.setOnClickListener(this);

		startDownloadLayout = findViewById(R.id.start_download_layout);
		startDownloadLayout.setVisibility(View.VISIBLE);
		downloadButton = (Button) findViewById(R.id.start_download);
		downloadButton.setText(R.string.mail_attachment_download_bton_txt);
		downloadButton.setOnClickListener(this);

		openLinkText = (TextView) findViewById(R.id.open_link);
		openLinkText.setOnClickListener(this);

		iconView.setImageResource(FileManagerUtil.getFileIconResId(fileName));
		fileNameText.setText(fileName);
		fileSizeText.setText(FileUtil.formatFileSize(fileSize));
	}

	private void buildParams() {
		// Both user-data bundles carry the cookie; the second also adds urlId as the server path
		// and FILE_FROM 33.
		Bundle userData = new Bundle();
		userData.putString("COOKIE", fileCookie);
		Bundle multiUserData = new Bundle();
		multiUserData.putString("COOKIE", fileCookie);
		multiUserData.putString("FILE_TMP_SERVER_PATH", urlId);
		multiUserData.putInt("FILE_FROM", 33);

		// Both bundles store notifyId under _notify_param_Id, so a transfer that is started and
		// later resumed uses the same id.
		downloadParams.putString("_filename_from_dlg", fileName);
		downloadParams.putLong("_filesize_from_dlg", fileSize);
		downloadParams.putBundle("_PARAM_USER_DATA", userData);
		downloadParams.putBundle("_user_data", multiUserData);
		downloadParams.putInt("_notify_param_Id", notifyId);

		notifyParams.putString("_notify_param_Filename", fileName);
		notifyParams.putString("_notify_param_ContentTitle", fileName);
		notifyParams.putString("_notify_param_Url", fileUrl);
		notifyParams.putLong("_notify_param_Filesize", fileSize);
		notifyParams.putBundle("_notify_param_userdata", userData);
		notifyParams.putBundle("_user_data", multiUserData);
		notifyParams.putInt("_notify_param_Id", notifyId);
	}

	private void resumeDownloadIfNeeded() {
		// When a transfer for this URL is already running, the screen reattaches to it: the button
		// shows the pause text, and firstDownload is cleared so the next start call resumes rather
		// than starting a second transfer.
		if (UniformDownloadMgr.getInstance().isDownloading(fileUrl)) {
			downloadButton.setText(R.string.mail_attachment_download_pause_btn_txt);
			firstDownload = false;
			UniformDownloadMgr.getInstance().registerListener(fileUrl, downloadListener);
			return;
		}

		// files up to 3 MB start on their own when the network type is 1
		if ((HttpUtil.getNetworkType() == 1) && (fileSize <= 3145728L)) {
			// Example: on network type 1, a 2 MB file starts at once, while a 5 MB file waits for
			// the button.
			startDownload();
		}
	}

	/**
	 * Handles the download button. With no network, a failure toast is shown. On network type 1 a
	 * file of any size starts. On other networks, files over 3145728 bytes first ask for
	 * confirmation in a dialog whose listeners are built with this activity, and smaller files
	 * start directly.
	 */
	private void onDownloadClicked() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			QQToast.makeText(this, 2, R.string.mail_attachment_downloadfailed, 0).showWithYOffset(getTitleBarHeight());
			return;
		}

		if (HttpUtil.getNetworkType() == 1) {
			startDownload();
		} else if (fileSize > 3145728L) {
			DialogUtil.createConfirmDialog(this, 230, getString(R.string.mail_attachment_unwifi_dialog_title), getString(R.string.mail_attachment_unwifi_dialog_content),
					new ConfirmDownloadListener(this), new CancelDownloadListener(this)).show();
		} else {
			startDownload();
		}
	}

	/**
	 * Example: the first call starts with downloadParams and reports one event; any later call
	 * resumes with notifyParams and reports a different event. In both cases the start layout is
	 * swapped for the progress layout.
	 */
	private void startDownload() {
		if (firstDownload) {
			UniformDownloadMgr.getInstance().startDownload(fileUrl, downloadParams, downloadListener);
			firstDownload = false;
			ReportUtils.reportEvent(app, "dc01109", "OfficeApp", "Mail", "0X8007AFB");
		} else {
			UniformDownloadMgr.getInstance().resumeDownload(fileUrl, notifyParams);
			ReportUtils.reportEvent(app, "dc01109", "OfficeApp", "Mail", "0X8007AFA");
		}
		startDownloadLayout.setVisibility(View.GONE);
		downloadProgressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void doOnDestroy() {
		super.doOnDestroy();
		// Uses fileUrl, the same key given to the start and registration calls.
		UniformDownloadMgr.getInstance().unregisterListener(fileUrl);
		downloadListener = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_cancel:
			// Pauses by URL, passing the notification bundle.
			UniformDownloadMgr.getInstance().pauseDownload(fileUrl, notifyParams);
			ReportUtils.reportEvent(app, "dc01109", "OfficeApp", "Mail", "0X8007AF8");
			break;
		case R.id.start_download:
			onDownloadClicked();
			// The event is reported after onDownloadClicked returns, including when it stopped
			// because there was no network.
			ReportUtils.reportEvent(app, "dc01109", "OfficeApp", "Mail", "0X8007AF9");
			break;
		case R.id.open_link:
			// Opens TEMPLATE_URL in the in-app browser; the two email extras are added only when
			// the current account uin is non-empty.
			Intent intent = new Intent(this, QQBrowserActivity.class);
			intent.putExtra("uin", this.app.getCurrentAccountUin());
			intent.putExtra("hide_more_button", true);
			intent.putExtra("hide_operation_bar", true);
			intent.putExtra("url", TEMPLATE_URL);
			intent.putExtra("hideRightButton", true);
			String uin = this.app.getCurrentAccountUin();
			if (!TextUtils.isEmpty(uin)) {
				intent.putExtra("Web_load_email_pskey", true);
				intent.putExtra("Web_load_email_uin", uin);
			}
			this.startActivity(intent);
			ReportUtils.reportEvent(app, "dc01109", "OfficeApp", "Mail", "0X8007AF7");
		}
	}

	/**
	 * Page opened by the open-link text.
	 */
	public static final String TEMPLATE_URL = "https://w.mail.qq.com/cgi-bin/readtemplate?t=go_app&check=false";
}
