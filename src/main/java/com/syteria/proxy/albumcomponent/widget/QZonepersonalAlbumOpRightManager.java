/*
 * Handles access to locked albums. It turns server return codes into rights checks and caches the
 * user's trimmed answer in local config, keyed by album owner, login user and album id. The single
 * instance from get() holds one checking dialog, which showCheckingDialog, closeCheckingDialog and
 * destroy all act on.
 */
package com.syteria.proxy.albumcomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.proxy.feedcomponent.FLog;

public class QZonepersonalAlbumOpRightManager{
	public static String PRE_ALBUMANSWERKEY = "pre_album_answer_key";
	private Dialog viewCheckingDialog = null;
	private static QZonepersonalAlbumOpRightManager instance;

	private QZonepersonalAlbumOpRightManager() {
	}

	public static QZonepersonalAlbumOpRightManager get() {
		if(instance==null){
			instance = new QZonepersonalAlbumOpRightManager();
		}
		return instance;
	}

	/**
	 * For owner 123, login 456 and album 789 the key is pre_album_answer_key_123_456_789. It
	 * returns null for a null owner or an id of 0, so saving does nothing and reading returns
	 * null.
	 */
	private String getAlbumAnswerKey(String albumAnchorUin, long albumId) {
		if(albumAnchorUin == null || albumId == 0){
			return null;
		}
		String cacheAnswerStrKey = PRE_ALBUMANSWERKEY
				+ "_"
				+ albumAnchorUin
				+ "_"
				+ AlbumEnvCommon.getInstance().getLoginUin()
				+ "_"
				+ albumId;
		return cacheAnswerStrKey;
	}
	
	/**
	 * 关闭检查图片权限的dialog
	 */
	public void closeCheckingDialog() {
		if(viewCheckingDialog != null){
			viewCheckingDialog.dismiss();
		}
	}
	
	/** 应该在一个组件的生命周期结束时调用，如Activity的onDestroy*/
	public void destroy(){
		if (viewCheckingDialog != null){
			// This only drops the reference without dismissing, so call closeCheckingDialog first
			// if the dialog may still be showing.
			viewCheckingDialog = null;
		}
	}

	public String getAlbumCacheAnswer(String albumAnchorUin, long albumId) {
		if(albumAnchorUin == null || albumId == 0){
			return null;
		}
		String  cacheAnswerStrKey = getAlbumAnswerKey(albumAnchorUin,albumId);
		String cacheAnswerValue = null;
		if (cacheAnswerStrKey != null) {
			cacheAnswerValue = AlbumEnv.g().getStringByLocalConfig(
					cacheAnswerStrKey, null);
		}
		return cacheAnswerValue;
	}

	/** 这些返回码表示没有访问权限*/
	public boolean hasRightsToAccess(int ret) {
		// Any value other than these four codes, including 0, counts as having access.
		if(ret == -11501 || ret == -11502
		    || ret == -4009 || ret == -10650){
			return false;
		}else {
			return true;
		}
	}

	public boolean isAnswerError(int ret) {
		if(ret == -11545){
			return true;
		}else {
			return false;
		}
	}

	/** 
	 * 是否在passwordlock状态
	 */
	public boolean isRightsAlbum(int ret) {
		if(ret == 5
				|| ret == 2){
			return true;
		}else {
			return false;
		}
	}
	
	public void saveAlbumAnwser(String albumAnchorUin, long albumId, String cacheAnswerValue) {
		if(TextUtils.isEmpty(cacheAnswerValue)){
			return;
		}
		String  cacheAnswerStrKey = getAlbumAnswerKey(albumAnchorUin,albumId);
		// Trimming happens after the emptiness check, so a whitespace-only answer is stored as an
		// empty string.
		cacheAnswerValue = cacheAnswerValue.trim();
		if (cacheAnswerStrKey != null) {
			AlbumEnv.g().putStringByLocalConfig(cacheAnswerStrKey, cacheAnswerValue);
		}
	}

	public void showCheckingDialog(Context context) {
		// Returning early when the dialog is already showing keeps repeated calls from showing it
		// again.
		if(null != viewCheckingDialog && viewCheckingDialog.isShowing()){
			return;
		}
		// The dialog is built once and reused. A later context is ignored until destroy clears the
		// field.
		if (viewCheckingDialog == null && context != null){
			viewCheckingDialog = AlbumEnv.g().showProgressDialog(context,2131632516);
		}
		if(viewCheckingDialog != null){
			// Exceptions from show() are logged and swallowed, so the caller never sees them.
			try{
				viewCheckingDialog.show();
			} catch(Exception e){
				e.printStackTrace();
				FLog.w("rightsAlbumOpManager",e.getMessage());
			}
		}
	}

}
