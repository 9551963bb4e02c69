/*
 * Shows a favorited short video as a list row, with its duration text and preview thumbnail. On a
 * tap or a forward, it checks that both the preview image and the video file are on local storage
 * before it opens the player or forwards. When a file is missing it shows loading, requests the
 * file and returns. handleEvent then matches the result events to this favorite and resumes the
 * waiting action. Two flags choose which action resumes: the factory's playing id marks a pending
 * forward, and the static pendingFavoriteId marks a pending open. buildVideoBundle packs the video
 * metadata into extras that both the player intent and the forward intent use.
 */
package com.belbebex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belbebex.FavoriteDataReport;
import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.FavoriteFileUtil;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.shortvideo.ShortVideoPlayActivity;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import java.io.File;

import mqq.app.BaseActivity;

public class ShortVideoItemViewHolder extends BaseItemViewHolder {
    /**
     * Local path of the preview image, set on tap or forward. handleEvent compares it with the
     * path reported by a finished picture event.
     */
    String thumbPath = null;
    /**
     * Expected local video path, derived from the stored file's md5. Whether this file exists
     * decides if a download is needed.
     */
    String mVideoPath = null;
    /**
     * Set by bindData, and null when the favorite has no video summary.
     */
    VelneliaCommonMessage.VideoSummary videoSummary = null;
    // Start time of the current video download, used to match download results
    long downloadStartTime = 0L;

    public ShortVideoItemViewHolder(BaseActivity activity, ItemViewFactory factory) {
        super(activity, factory);
    }

    @Override
    protected Intent createIntent() {
        // A null bundle means the favorite has no video summary, and the intent is then returned
        // without extras.
        Bundle videoData = buildVideoBundle(qfavAppInterface, favoriteData);
        Intent intent = new Intent(activity, ShortVideoPlayActivity.class);
        if (videoData != null) {
            intent.putExtras(videoData);
            intent.putExtra("video_play_caller", 3);
            videoData.putLong("message_click_start", System.currentTimeMillis());
        }
        return intent;
    }

    /**
     * Returns null when the summary or its video part is absent, and callers treat null as nothing
     * to play or forward. Optional fields are written only when present, so the receiver sees a
     * missing key rather than a zero. For example, a summary with duration 15 and no format yields
     * file_send_duration 15 and no file_format key.
     */
    public static Bundle buildVideoBundle(QfavAppInterface app, FavoriteData fav) {
        if (fav.getCollectionSummary() == null || !fav.getCollectionSummary().video_summary.has()) {
            return null;
        }
        VelneliaCommonMessage.VideoSummary summary = (VelneliaCommonMessage.VideoSummary) fav.getCollectionSummary().video_summary.get();
        Bundle data = new Bundle();
        // Marks the source as favorites, with the current account as sender, sender type 0 and
        // session "0".
        data.putBoolean("isFromFavorite", true);
        data.putString("from_uin", app.getCurrentAccountUin());
        data.putInt("from_uin_type", 0);
        data.putString("from_session_uin", "0");
        data.putInt("from_busi_type", summary.category.get());
        VelneliaCommonMessage.FileInfo fileinfo = (VelneliaCommonMessage.FileInfo) summary.store_file_info.get();
        if (fileinfo.size.has()) {
            // The stored size is narrowed to int for this extra.
            data.putInt("file_send_size", (int) fileinfo.size.get());
        }
        if (summary.duration.has()) {
            data.putInt("file_send_duration", summary.duration.get());
        }
        if (summary.format.has()) {
            data.putInt("file_format", summary.format.get());
        }
        if (fileinfo.md5.has()) {
            // The path comes from the same md5 as mVideoPath, so the receiver looks for the file
            // that this holder downloads.
            data.putString("file_send_path", FavoriteFileUtil.getShortVideoPath(fileinfo.md5.get()));
            data.putString("file_shortvideo_md5", FavoriteFileUtil.toHexString(fileinfo.md5.get()));
        }
        if (summary.preview_pic_info.has()) {
            VelneliaCommonMessage.PicInfo pic = (VelneliaCommonMessage.PicInfo) summary.preview_pic_info.get();
            if (pic.md5.has()) {
                // The same resolved preview path is used both as the forward thumbnail and as the
                // thumbnail send path, and only when the picture has an md5.
                data.putString("forward_thumb", app.getFavoriteService().resolvePicPath(fav, pic, 0, false, false, true));
                data.putString("thumbfile_send_path", app.getFavoriteService().resolvePicPath(fav, pic, 0, false, false, true));
                data.putString("thumbfile_md5", FavoriteFileUtil.toHexString(pic.md5.get()));
            }
            if (pic.width.has()) {
                data.putInt("thumbfile_send_width", pic.width.get());
            }
            if (pic.height.has()) {
                data.putInt("thumbfile_send_height", pic.height.get());
            }
            if (pic.size.has()) {
                data.putInt("file_thumb_Size", pic.size.get());
            }
        }
        return data;
    }

    @Override
    protected View inflate() {
        return super.inflate();
    }

    @Override
    protected void bindData(FavoriteData fav) {
        super.bindData(fav);
        VelneliaCommonMessage.CollectionSummary summary = fav.getCollectionSummary();
        this.videoSummary = null;
        if (summary.video_summary.has()) {
            this.videoSummary = (VelneliaCommonMessage.VideoSummary) summary.video_summary.get();
        }
        if (this.videoSummary != null) {
            int duration;
            // The duration is clamped to at least 1: a missing or 0 duration is shown as 1, while
            // 12 is shown as 12.
            if (this.videoSummary.duration.has()) {
                duration = this.videoSummary.duration.get();
            } else {
                duration = 1;
            }
            if (duration < 1) {
                duration = 1;
            }
            String info = String.format(this.activity.getResources().getString(2131631322), new Object[]{Integer.valueOf(duration)});
            this.titleView.setText(2131631321);
            this.summaryView.setText(info);
            this.summaryView.setVisibility(View.VISIBLE);
            String thumbUrl = null;
            if (this.videoSummary.preview_pic_info.has()) {
                thumbUrl = this.qfavAppInterface.getFavoriteService().getPicPath(fav, (VelneliaCommonMessage.PicInfo) this.videoSummary.preview_pic_info.get(), 0);
            }
            // The override below sizes the thumbnail from thumbView's current width and height, so
            // the 140 argument is not used there.
            setThumbnail(thumbUrl, 140, 2131169157, 2131169159);
            // Precomputes the expected video path. onClick and forwardFavorite compute it again
            // before checking the disk.
            this.mVideoPath = FavoriteFileUtil.getShortVideoPath(ByteStringMicro.copyFrom(((VelneliaCommonMessage.FileInfo) this.videoSummary.store_file_info.get()).md5.get().toByteArray()));
        }
    }

    @Override
    protected void setThumbnail(String url, int thumbSize, int loadingResId, int failedResId) {
        // The loaded drawable becomes the view's background, and a fixed image resource is drawn
        // over it.
        URLDrawable drawable = this.factory.loadThumbnail(url, this.thumbView.getWidth(), this.thumbView.getHeight(), loadingResId, failedResId);
        this.thumbView.setBackgroundDrawable(drawable);
        this.thumbView.setImageResource(2131169155);
    }

    @Override
    public void onClick(View view) {
        if (view != this.actionView) {
            super.onClick(view);
        } else if (this.factory.getSessionType() == 0 || this.factory.getSessionType() == 1 || this.factory.getSessionType() == 3000) {
            // In edit mode the base class handles the tap, so the files are not checked.
            if ((this.activity instanceof FavoritesListActivity) && ((FavoritesListActivity) this.activity).isEditMode()) {
                super.onClick(view);
                return;
            }
            // Records this favorite as the one waiting to open, so handleEvent opens it once the
            // files are present. The field is static, so a later tap on another row replaces it.
            pendingFavoriteId = this.favoriteData.getId();
            VelneliaCommonMessage.PicInfo pic = (VelneliaCommonMessage.PicInfo) this.favoriteData.getCollectionSummary().video_summary.preview_pic_info.get();
            this.thumbPath = this.qfavAppInterface.getFavoriteService().getPicPathWithOptions(this.favoriteData, pic, 0, false, true);
            // Preview not on disk: it shows loading and returns without requesting the video. The
            // picture event in handleEvent continues from there.
            if (TextUtils.isEmpty(this.thumbPath) || !new File(this.thumbPath).exists()) {
                super.setLoading(true, 2131626713);
                return;
            }
            this.mVideoPath = FavoriteFileUtil.getShortVideoPath(ByteStringMicro.copyFrom(((VelneliaCommonMessage.FileInfo) this.videoSummary.store_file_info.get()).md5.get().toByteArray()));
            // Video not on disk: it shows loading and requests the file. handleEvent opens the
            // video when a matching success arrives.
            if (TextUtils.isEmpty(this.mVideoPath) || !new File(this.mVideoPath).exists()) {
                super.setLoading(true, 2131626713);
                this.qfavAppInterface.getFavoriteService().downloadFavoriteFile(this.favoriteData, false);
                return;
            }
            openVideo();
        } else {
            QQCustomDialog dialog = DialogUtil.createCustomDialog(this.activity, 230, this.activity.getResources().getString(2131631294), null, 2131625142, 2131628434, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, null);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    protected void forwardFavorite() {
        if (this.favoriteData == null || this.favoriteData.getCollectionSummary() == null) {
            return;
        }
        if (!this.favoriteData.getCollectionSummary().video_summary.has()) {
        } else if (((VelneliaCommonMessage.VideoSummary) this.favoriteData.getCollectionSummary().video_summary.get()).category.get() == 2) {
            super.forwardFavorite();
            return;
        } else {
            VelneliaCommonMessage.PicInfo pic = (VelneliaCommonMessage.PicInfo) this.favoriteData.getCollectionSummary().video_summary.preview_pic_info.get();
            if (pic == null) {
                return;
            }
            if (this.factory.isPlayingId(this.favoriteData.getId())) {
                super.setLoading(false, 0);
                this.factory.setPlayingId(-1);
                // Second phase with a file still missing: the forward is not started, and
                // retryDownload runs instead.
                if (TextUtils.isEmpty(this.thumbPath) || !new File(this.thumbPath).exists() || TextUtils.isEmpty(this.mVideoPath) || !new File(this.mVideoPath).exists()) {
                    retryDownload();
                    return;
                }
                Bundle data = buildVideoBundle(this.qfavAppInterface, this.favoriteData);
                if (data == null) {
                    return;
                }
                data.putInt("forward_type", 21);
                Intent intent = buildForwardIntent();
                if (intent == null) {
                    return;
                }
                intent.putExtras(data);
                QfavReport.report( null, "User_Forward", FavoriteDataReport.getReportType(this.favoriteData), 0, 1);
                // The forward result comes back to the activity under REQUEST_AIO_FORWARD.
                this.activity.startActivityForResult(intent, FavoritesListActivity.REQUEST_AIO_FORWARD);
                return;
            }
            this.factory.setPlayingId(this.favoriteData.getId());
            super.setLoading(true, 2131626713);
            this.thumbPath = this.qfavAppInterface.getFavoriteService().getPicPathWithOptions(this.favoriteData, pic, 0, false, true);
            // If the preview is missing, the call returns with loading shown and the flag set, and
            // the picture event in handleEvent resumes the forward.
            if (!TextUtils.isEmpty(this.thumbPath) && new File(this.thumbPath).exists()) {
                this.mVideoPath = FavoriteFileUtil.getShortVideoPath(ByteStringMicro.copyFrom(((VelneliaCommonMessage.FileInfo) this.videoSummary.store_file_info.get()).md5.get().toByteArray()));
                if (TextUtils.isEmpty(this.mVideoPath) || !new File(this.mVideoPath).exists()) {
                    this.qfavAppInterface.getFavoriteService().downloadFavoriteFile(this.favoriteData, false);
                } else {
                    forwardFavorite();
                }
            }
        }
    }

    @Override
    public void handleEvent(int eventCode, Object... args) {
        super.handleEvent(eventCode, args);
        switch (eventCode) {
            case 3:
                // Arguments are a success flag at 0, the favorite id at 1 and a file path at 3.
                // Failed events are ignored here.
                if (((Long) args[1]).longValue() == this.favoriteData.getId() && ((Boolean) args[0]).booleanValue()) {
                    // No recorded preview path, or a reported path that differs from it, counts as
                    // a failure for the pending action.
                    if (TextUtils.isEmpty(this.thumbPath) || !this.thumbPath.equals((String) args[3])) {
                        if (this.factory.isPlayingId(this.favoriteData.getId())) {
                            retryDownload();
                        } else if (BaseItemViewHolder.pendingFavoriteId == this.favoriteData.getId()) {
                            showError();
                        }
                        break;
                    }
                    // The preview is ready, so it checks the video next and requests it if it is
                    // absent.
                    this.mVideoPath = FavoriteFileUtil.getShortVideoPath(ByteStringMicro.copyFrom(((VelneliaCommonMessage.FileInfo) this.videoSummary.store_file_info.get()).md5.get().toByteArray()));
                    if (TextUtils.isEmpty(this.mVideoPath) || !new File(this.mVideoPath).exists()) {
                        this.qfavAppInterface.getFavoriteService().downloadFavoriteFile(this.favoriteData, false);
                    } else if (this.factory.isPlayingId(this.favoriteData.getId())) {
                        forwardFavorite();
                    } else if (BaseItemViewHolder.pendingFavoriteId == this.favoriteData.getId()) {
                        openVideo();
                    }
                }
                break;
            case 12:
                // Arguments are the favorite id at 0, the result at 2 and the download response at
                // 4. A non-zero result is a failure.
                int result = ((Integer) args[2]).intValue();
                if (((Long) args[0]).longValue() == this.favoriteData.getId()) {
                    if (result != 0) {
                        if (this.factory.isPlayingId(this.favoriteData.getId())) {
                            retryDownload();
                            return;
                        } else if (BaseItemViewHolder.pendingFavoriteId == this.favoriteData.getId()) {
                            showError();
                            return;
                        }
                        return;
                    } else if (TextUtils.isEmpty(this.mVideoPath) || !new File(this.mVideoPath).exists()) {
                        VelneliaCommonMessage.ApplyDownloadFileMsgRsp rsp = (VelneliaCommonMessage.ApplyDownloadFileMsgRsp) args[4];
                        VelneliaCommonMessage.FileInfo info = (VelneliaCommonMessage.FileInfo) this.videoSummary.store_file_info.get();
                        String videoDownloadUrl = "http://" + rsp.host_name.get() + ":" + rsp.server_port.get() + "/ftn_handler/" + FavoriteFileUtil.toHexString(rsp.encode_url.get()) + "/?fname=" + info.name.get();
                        // The completion event carries this start time back, and the third case
                        // compares it.
                        this.downloadStartTime = System.currentTimeMillis();
                        this.qfavAppInterface.getFavoriteService().downloadByUrl(this.favoriteData, this.downloadStartTime, info.size.get(), videoDownloadUrl, null, this.mVideoPath, false, rsp.cookie_name.get() + "=" + rsp.cookie_value.get(), null);
                        return;
                    } else if (this.factory.isPlayingId(this.favoriteData.getId())) {
                        forwardFavorite();
                        return;
                    } else if (BaseItemViewHolder.pendingFavoriteId == this.favoriteData.getId()) {
                        openVideo();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 14:
                // Arguments are the favorite id at 0, the download start time at 1, the result
                // code at 2 and the elapsed time at 3 as a Long narrowed to int. The result is
                // reported before it is acted on.
                long startTime = ((Long) args[1]).longValue();
                int resultCode = ((Integer) args[2]).intValue();
                int time = ((Long) args[3]).intValue();
                long dataId = ((Long) args[0]).longValue();
                if (dataId == this.favoriteData.getId() && startTime == this.downloadStartTime) {
                    QfavReport.report(this.qfavAppInterface, "Net_DownloadVideo", 0, resultCode, time);
                    if (resultCode != 0) {
                        if (this.factory.isPlayingId(this.favoriteData.getId())) {
                            retryDownload();
                            return;
                        } else if (BaseItemViewHolder.pendingFavoriteId == this.favoriteData.getId()) {
                            showError();
                            return;
                        } else {
                            return;
                        }
                    } else if (TextUtils.isEmpty(this.mVideoPath) || !new File(this.mVideoPath).exists()) {
                        if (this.factory.isPlayingId(this.favoriteData.getId())) {
                            retryDownload();
                            return;
                        } else if (BaseItemViewHolder.pendingFavoriteId == this.favoriteData.getId()) {
                            showError();
                            return;
                        } else {
                            return;
                        }
                    } else if (this.factory.isPlayingId(this.favoriteData.getId())) {
                        forwardFavorite();
                        return;
                    } else if (BaseItemViewHolder.pendingFavoriteId == this.favoriteData.getId()) {
                        openVideo();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Clears loading and the pending id, then calls the base onClick directly. This opens the
     * player through createIntent without running the file checks again.
     */
    private void openVideo() {
        setLoading(false, 0);
        BaseItemViewHolder.pendingFavoriteId = -1;
        super.onClick(this.actionView);
    }

    /**
     * Clears the same state as openVideo, then shows an error toast.
     */
    private void showError() {
        setLoading(false, 0);
        BaseItemViewHolder.pendingFavoriteId = -1;
        QfavUtil.showToast(this.activity, 2131626712, 2);
    }
}
