/*
 * Prefills and sends a mood post tied to an operation entry named in the launching intent.
 * onCreate turns draft saving off, lets the parent build the screen, reads the id and business
 * parameter, then requests the operation content. The reply arrives in subOnHandleMessge through
 * the activity's handler, is stored, and fills the editor with leading text, optional mentioned
 * friends and trailing text. sendMood checks the scheduled time and the operation's image rule
 * before passing everything, including the business parameter, to publishMood and closing the
 * screen. The id, parameter and stored reply are saved and restored with the instance state.
 */
package com.syteria.publish.ui.activity;

import NS_MOBILE_FEEDS.mobile_detail_actshuoshuo_rsp;
import NS_MOBILE_FEEDS.s_user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.config.LocalConfig;
import com.syteria.publish.business.QZonePreUploadInfo;
import com.syteria.publish.business.QzonePreUploadManager;
import com.syteria.publish.business.protocol.QZoneUploadPicRequest;
import com.syteria.util.StringUtil;
import com.syteria.util.ToastUtil;
import com.tencent.mobileqq.activity.selectmember.ResultRecord;

import cooperation.qzone.util.RecentPhotoManger;

import java.util.ArrayList;

public class QZonePublishOperationMoodActivity extends QZonePublishMoodActivity {
    public static final String KEY_OPERATION_MOOD_ID = "id";
    public static final String KEY_OPERATION_BUSI_PARAM = "busi_param";
    private String operationId;
    private String busi_param;
    private mobile_detail_actshuoshuo_rsp operationInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is written before super.onCreate runs, so anything that reads it during the
        // parent's setup already sees false; with no intent nothing is set.
        if (getIntent() !=null){
            getIntent().putExtra("key_need_save_draft",false);
        }
        super.onCreate(savedInstanceState);
        parseIntent();
        // Runs after parseIntent because the request carries operationId and busi_param; if the
        // intent was missing, both are still null when sent.
        requestOperateContent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) return;

        operationId = intent.getStringExtra(KEY_OPERATION_MOOD_ID);
        busi_param = intent.getStringExtra(KEY_OPERATION_BUSI_PARAM);
    }

    private void requestOperateContent() {
        QZoneWriteOperationService.getInstance().requestOperateMoodContent(getHandler(), operationId, busi_param);
    }

    @Override
    public void subOnHandleMessge(Message msg) {
        // The result is unpacked once before the switch; message codes other than 1000075 are
        // ignored.
        QZoneResult result = QZoneResult.unpack(msg);
        switch (msg.what) {
            case 1000075:
                // A null result returns quietly, without the failure toast.
                if (result == null) return;

                if (result.getSucceed()) {
                    // The reply is kept in a field so sendMood can apply require_img and
                    // onSaveData can persist it.
                    operationInfo = (mobile_detail_actshuoshuo_rsp) result.getData();
                    resetData(operationInfo);
                } else {
                    toast("\u83b7\u53d6\u6d3b\u52a8\u4fe1\u606f\u5931\u8d25(" + result.getMessage() + ")", 2);
                }
                break;
        }
    }

    private void resetData(mobile_detail_actshuoshuo_rsp operationInfo) {
        if (operationInfo == null) return;
        // Each piece is inserted at the cursor position read just before its own insert:
        // act_content first, then any mentions, then act_content_after.
        StringUtil.insertStrToEdit(operationInfo.act_content, viewEdit.getSelectionStart(), viewEdit);
        // With no close_fri, whether null or empty, only the trailing text is added and addAtUser
        // is skipped.
        if (operationInfo.close_fri == null || operationInfo.close_fri.isEmpty()) {
            StringUtil.insertStrToEdit(operationInfo.act_content_after, viewEdit.getSelectionStart(), viewEdit);
            return;
        }
        ArrayList<ResultRecord> selectedList = new ArrayList<ResultRecord>();
        // Each s_user becomes a ResultRecord whose numeric uin is turned into a string, e.g. 12345
        // becomes "12345", with the nickname as name.
        for (s_user uin : operationInfo.close_fri) {
            ResultRecord record = new ResultRecord();
            record.uin = String.valueOf(uin.uin);
            record.name = uin.nickname;
            selectedList.add(record);
        }
        addAtUser(selectedList);

        StringUtil.insertStrToEdit(operationInfo.act_content_after, viewEdit.getSelectionStart(), viewEdit);
    }

    @Override
    protected void sendMood() {
        hideKeyboardAndEmo();
        // The scheduled time is in seconds; a value past now plus SELECT_TIME_OFFSET_MAX shows a
        // toast and stops before anything is written or cleared.
        if (mPulishShuoshuoTimer > System.currentTimeMillis() / 1000 + SELECT_TIME_OFFSET_MAX) {
            com.syteria.util.ToastUtil.showToast(this.getString(2131632600));
            return;
        }
        boolean syncToWeibo = false;
        if (needSyncToWeibo && viewWeibo != null) {
            syncToWeibo = this.viewWeibo.isChecked();
        }
        String text = getEditText();
        // An empty editor falls back to a string resource, so the content is never empty.
        text = TextUtils.isEmpty(text) ? getString(2131632586) : text;
        boolean isAnonymous = viewQQ.isChecked();
        // When viewQQ is checked, the text gets the "qm" prefix and isAnonymous is passed to
        // publishMood as well.
        String content = isAnonymous ? "qm" + text : text;

        final long uin = LoginData.getInstance().getUin();

        // The status is set before the image check below, so it stays set even when that check
        // aborts the send.
        LocalConfig.setShuoShuoStatus(1,uin);
        //如果有选择最近照片的还要清黑名单
        if (mSeletedRecentPhotoPaths != null && mSeletedRecentPhotoPaths.size() > 0) {
            String deletedImageLocalPath = null;
            // Each non-empty path is added under both blacklist keys; the list is then cleared, so
            // a retry after an image-rule abort finds it empty.
            for (String path : mSeletedRecentPhotoPaths) {
                if (!TextUtils.isEmpty(path)) {
                    deletedImageLocalPath = path;
                    RecentPhotoManger.sz("key_banner_recent_photo_blacklist", deletedImageLocalPath);//清推荐该照片的banner
                    RecentPhotoManger.sz("key_personal_album_recent_photo_blacklist", deletedImageLocalPath);
                }
            }
            mSeletedRecentPhotoPaths.clear();
        }
        ArrayList<String> imagePaths = getSelectedImageList();
        // True only when no image is selected, a reply was loaded and require_img is set; without
        // a reply, images are never required.
        boolean require = (imagePaths == null || imagePaths.isEmpty()) && operationInfo!= null && operationInfo.require_img;
        if (require) {
            ToastUtil.showToast(operationInfo.no_img_tips);
            return;
        }
        String[] preUploadedPaths = null;
        QZoneUploadPicRequest runningRequest = null;
        // Pre-upload results are collected only when images exist; otherwise info carries null
        // paths and a null request.
        if (getSelectedImageList()!=null&&!getSelectedImageList().isEmpty()) {
            preUploadedPaths = QzonePreUploadManager.getInstance().finish();
            runningRequest = QzonePreUploadManager.getInstance().getRunningRequest();
        }

        QZonePreUploadInfo info = new QZonePreUploadInfo();
        info.preUploadedPaths = preUploadedPaths;
        info.preUploadingRequest = runningRequest;
        info.preUploadType = 0;

        Intent intent = getIntent();

        String extParam = intent == null ? null : intent.getStringExtra("key_ext_param");

        // The POI is sent only if location was not removed, the state is 1 or 3, and no target
        // photo is set; otherwise null goes to publishMood.
        boolean canUsePoi = (!hasRemoveLbs && (mLbsCurrentState == 1||mLbsCurrentState == 3)) && mTargetPhotoInfo == null ;
        // Runs before publishMood, which reads the selected image list again at call time.
        netWorkImageChangeToLocalImage();
        syncWechat();
        QZoneWriteOperationService.getInstance()
                .publishMood(content,getSelectedImageList(),null/* videos */,null,null/*selectMap*/,
                        mVideoInfo, getEggsUrlMap(),canUsePoi ? currentPoiInfo : null,
                        syncToWeibo,isAnonymous,mRecentPhotoSelectedCount,info,getPhotoShootParams(),currentImageUploadQuality,
                        mSchedualPublishTime,mSchedualDeleteTime,mPriv,mPrivUinList,extParam,null,busi_param,23,null);
        // After handing off the post, the screen reports RESULT_OK, closes, clears the draft and
        // broadcasts "sendMoodFinish".
        maxLen = 0;
        setResult(RESULT_OK);
        backActivity();
        mState.clearDraft();
        sendBroadcast(new Intent("sendMoodFinish"));
    }

    @Override
    public void onSaveData(Bundle bundle) {
        super.onSaveData(bundle);

        // These keys must match those read in onRestoreData, including the "opration_id" spelling.
        bundle.putString("opration_id", operationId);
        bundle.putString("busi_param", busi_param);
        bundle.putSerializable("operation_info", operationInfo);
    }

    @Override
    public void onRestoreData(Bundle bundle) {
        super.onRestoreData(bundle);

        operationId = bundle.getString("opration_id");
        busi_param = bundle.getString("busi_param");
        // Restoring the reply keeps the require_img check working after the activity is recreated.
        operationInfo = (mobile_detail_actshuoshuo_rsp) bundle.getSerializable("operation_info");
    }

    @Override
    public Resources getResources() {
        // 加载分包资源
        SplitInstallHelper.loadResources(this,super.getResources());
        // Split resources are loaded again on every call before the parent's resources are
        // returned.
        return super.getResources();
    }

    @Override
    public boolean hasContent() {
        // Always false, whatever the editor holds.
        return false;
    }
}
