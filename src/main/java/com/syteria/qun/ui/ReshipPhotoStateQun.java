/*
 * Sets up the photo upload screen for copying existing photos into a group album, with the
 * quality, location and mention bars turned off. init reads the group id and name from the
 * launching intent, and selectNetAlbum and onRestoreAlbumInfo then depend on that id. upload posts
 * a single quote request to a background handler thread and closes the activity. The chosen
 * album's id and title are kept in LocalConfig per logged-in account: onSaveAlbumInfo writes them,
 * and onRestoreAlbumInfo reads them back and checks them against the group's album cache.
 */
package com.syteria.qun.ui;

import android.text.TextUtils;

import com.syteria.album.business.model.BusinessAlbumInfo;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.config.LocalConfig;
import com.syteria.publish.business.QZonePreUploadInfo;
import com.syteria.publish.ui.activity.QZoneUploadPhotoActivity;
import com.syteria.qun.business.model.QunAlbumCacheData;
import com.syteria.qun.business.service.QZoneQunAlbumService;
import com.syteria.util.image.ImageInfo;
import com.syteria.util.scheme.QZoneSchemeManager;

import common.config.service.QzoneConfig;

import cooperation.qzone.LbsDataV2;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.List;
import java.util.Map;

public class ReshipPhotoStateQun extends QZoneUploadPhotoActivity.State {
	public ReshipPhotoStateQun(QZoneUploadPhotoActivity activity) {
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
		// Group id and name come only from intent extras, so init must run before any method that
		// reads the troop id.
		mActivity.setTroopId(mActivity.getIntent().getStringExtra(
				"key_qun_id"));
		mActivity.setTroopName(mActivity.getIntent().getStringExtra(
				"ken_qun_name"));
	}

	@Override
	public String getDefaultAlbumName() {
		return mActivity.getResources().getString(
				2131632363);
	}

	@Override
	public void selectNetAlbum() {
		// The picker address comes from remote config under these two keys, with the literal
		// template as fallback; its placeholder is then swapped for the group id, and
		// String.replace needs that id to be non-null.
		String urlFormat = QzoneConfig
				.getInstance()
				.getConfig(
						"QunAlbumSetting",
						"QunAlbumSelect",
						"http://h5.qzone.qq.com/groupphoto/inqq/album/{QUN_ID}/select?_wv=3&_proxy=1");
		String qunid = this.mActivity.getTroopId();
		String url = urlFormat.replace("{QUN_ID}", qunid);
		// Request code 2 is how the activity recognises the picker's result when it returns.
		QZoneSchemeManager
				.startBrowserActivityForResult(this.mActivity, url, 2, null);
	}

	@Override
	public void upload(final List<ImageInfo> imageInfos,
			final BusinessAlbumInfo albumInfo, final int uploadType,
			LbsDataV2.PoiInfo poiInfo, QZonePreUploadInfo preUploadInfo,
			Map<String, String> atFriendsMap, Object... args) {
		// With null args nothing is posted and the activity is not finished.
		if (args == null)
			return;

		// args holds the photos to quote at index 0 and the quote request's string arguments at 1..3
		final List quoteImageInfos = (List) args[0];
		// The quote call runs on the named handler thread rather than the caller's, and finish()
		// below runs at once without waiting for it.
		QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(
				new Runnable() {
					public void run() {
						QZoneWriteOperationService.getInstance()
								.quoteQunPhotoFromQzone((String) args[1],
										albumInfo,
										LoginData.getInstance().getUin(),
										quoteImageInfos, (String) args[2],
										(String) args[3]);
					}
				});

		this.mActivity.finish();
	}

	@Override
	public void onSaveAlbumInfo() {
		if (this.mActivity.mAlbumInfo == null)
			return;
		long uin = LoginData.getInstance().getUin();
		// Both keys carry the account uin, so each account keeps its own last-used album.
		LocalConfig.putString4Uin(
				"key_upload_photo_albun_id_qun",
				this.mActivity.mAlbumInfo.getId(), uin);
		LocalConfig.putString4Uin(
				"key_upload_photo_albun_name_qun",
				this.mActivity.mAlbumInfo.getTitle(), uin);
	}

	@Override
	public void onRestoreAlbumInfo() {
		long uin = LoginData.getInstance().getUin();
		String id = LocalConfig.getString4Uin(
				"key_upload_photo_albun_id_qun", "", uin);
		// A missing or empty stored id leaves mAlbumInfo untouched.
		if (TextUtils.isEmpty(id))
			return;
		this.mActivity.mAlbumInfo = BusinessAlbumInfo.create(id);
		String name = LocalConfig.getString4Uin(
				"key_upload_photo_albun_name_qun", "",
				uin);
		this.mActivity.mAlbumInfo.mTitle = name;

		// The stored album is checked against this group's cache. If the cache has no entry for
		// that id, the state falls back to an empty-id album with the default name and saves it
		// over the stored pair.
		QunAlbumCacheData albumCacheInfo = QZoneQunAlbumService.getInstance()
				.getAlbum(this.mActivity.getTroopId(),
						this.mActivity.mAlbumInfo.getId());

		if (albumCacheInfo == null) {
			this.mActivity.mAlbumInfo = BusinessAlbumInfo.create("");
			this.mActivity.mAlbumInfo.mTitle = getDefaultAlbumName();
			onSaveAlbumInfo();
		} else if (!albumCacheInfo.albumname.equals(name)) {
			this.mActivity.mAlbumInfo.mTitle = albumCacheInfo.albumname;
			onSaveAlbumInfo();
		}
	}
}
