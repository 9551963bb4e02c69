/*
 * Sets up the same group upload screen as ReshipPhotoStateQun, but the target album comes from
 * intent extras instead of from stored settings. init captures the album id and name.
 * onRestoreAlbumInfo always applies them and writes them to the per-account keys. upload posts the
 * quote request off-thread, finishes the activity and sets a global refresh flag in LocalConfig.
 */
package com.syteria.qun.ui;

import com.syteria.album.business.model.BusinessAlbumInfo;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.config.LocalConfig;
import com.syteria.publish.business.QZonePreUploadInfo;
import com.syteria.publish.ui.activity.QZoneUploadPhotoActivity;
import com.syteria.util.image.ImageInfo;
import com.syteria.util.scheme.QZoneSchemeManager;

import common.config.service.QzoneConfig;

import cooperation.qzone.LbsDataV2;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.List;
import java.util.Map;

public class ReshipPhotoStateQun4PhotoList extends QZoneUploadPhotoActivity.State {
	/**
	 * Album id and name as supplied by the launching intent. They are set in init and are null if
	 * the extras are absent.
	 */
	private String mAlbumId;
	private String mAlbumName;

	public ReshipPhotoStateQun4PhotoList(QZoneUploadPhotoActivity activity) {
		super(activity);
	}

	@Override
	public boolean hasQualityBar() {
		return false;
	}

	@Override
	public boolean hasLbsBar() {
		return false;
	}

	@Override
	public boolean hasAtFriendAble() {
		return false;
	}

	@Override
	public int getTitle() {
		return 2131632645;
	}

	@Override
	public int getRightTitle() {
		return 2131632643;
	}

	@Override
	public int getUploadToLabel() {
		return 2131632651;
	}

	@Override
	public boolean needShowSaveConfirmDialog() {
		return false;
	}

	@Override
	public boolean needShowFlowTips() {
		return true;
	}

	@Override
	public boolean needShowAlbumRightInfo() {
		return false;
	}

	@Override
	public boolean needShowAlbumCoverInfo() {
		return false;
	}

	@Override
	public void init() {
		mActivity.setTroopId(mActivity.getIntent().getStringExtra(
				"key_qun_id"));
		mActivity.setTroopName(mActivity.getIntent().getStringExtra(
				"ken_qun_name"));
		// These extras feed onRestoreAlbumInfo, so init must run before it.
		mAlbumId = this.mActivity.getIntent().getStringExtra(
				"UploadPhoto.key_album_id");
		mAlbumName = this.mActivity.getIntent().getStringExtra(
				"UploadPhoto.key_album_name");
	}

	@Override
	public String getDefaultAlbumName() {
		return mActivity.getResources().getString(
				2131632363);
	}

	@Override
	public void selectNetAlbum() {
		String urlFormat = QzoneConfig
				.getInstance()
				.getConfig(
						"QunAlbumSetting",
						"QunAlbumSelect",
						"http://h5.qzone.qq.com/groupphoto/inqq/album/{QUN_ID}/select?_wv=3&_proxy=1");
		String qunid = this.mActivity.getTroopId();
		String url = urlFormat.replace("{QUN_ID}", qunid);
		QZoneSchemeManager
				.startBrowserActivityForResult(this.mActivity, url, 2, null);
	}

	@Override
	public void upload(final List<ImageInfo> imageInfos,
			final BusinessAlbumInfo albumInfo, int uploadType,
			LbsDataV2.PoiInfo poiInfo, QZonePreUploadInfo preUploadInfo,
			Map<String, String> atFriendsMap, Object... args) {
		// Even with null args the activity still finishes and the refresh flag is still set,
		// because both steps sit outside this check.
		if (args != null) {
			// args holds the photos to quote at index 0 and the quote request's string arguments at 1..3
			final List quoteImageInfos = (List) args[0];

			QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(
					new Runnable() {
						public void run() {
							QZoneWriteOperationService.getInstance()
									.quoteQunPhotoFromQzone(
											(String) args[1],
											albumInfo,
											LoginData.getInstance().getUin(),
											quoteImageInfos, (String) args[2],
											(String) args[3]);
						}
					});
		}

		this.mActivity.finish();

		// This key is stored without the account uin, unlike the album keys, so it is shared
		// across accounts.
		LocalConfig.putBool("key_qun_need_refresh_album_list_flag", true);
	}

	@Override
	public void onSaveAlbumInfo() {
		if (this.mActivity.mAlbumInfo == null)
			return;
		long uin = LoginData.getInstance().getUin();
		// These are the same per-account keys ReshipPhotoStateQun uses, so the two states read and
		// overwrite one shared stored album.
		LocalConfig.putString4Uin(
				"key_upload_photo_albun_id_qun",
				this.mActivity.mAlbumInfo.getId(), uin);
		LocalConfig.putString4Uin(
				"key_upload_photo_albun_name_qun",
				this.mActivity.mAlbumInfo.getTitle(), uin);
	}

	@Override
	public void onRestoreAlbumInfo() {
		// No stored values are read and the cache is not checked. The intent's album always wins
		// and replaces whatever album was stored for this account.
		this.mActivity.mAlbumInfo = BusinessAlbumInfo.create(mAlbumId);
		this.mActivity.mAlbumInfo.mTitle = mAlbumName;
		onSaveAlbumInfo();
	}
}
