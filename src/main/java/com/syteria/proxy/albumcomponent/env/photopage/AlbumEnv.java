/*
 * Answers the album pages' questions about their surroundings by handing each one on to a platform
 * or app facility. Sizes come from the application context's display metrics, settings come from
 * LocalConfig (some of them keyed per uin), fonts come from the font manager and toasts come from
 * ToastUtil. getEnv picks the service that carries the album manager's requests. Video requests go
 * to a video service, built once on first use, and every other type goes to the album service's
 * shared instance. Apart from that lazily built service, the class keeps no state.
 */
package com.syteria.proxy.albumcomponent.env.photopage;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.adapter.feedcomponent.EventCenterWrapper;
import com.syteria.album.business.QZoneAlbumService;
import com.syteria.album.business.QZoneVideoService;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.AlbumSocialInfoCacheData;
import com.syteria.album.business.model.LoveAlbumTimeEvent;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.config.LocalConfig;
import com.syteria.feed.utils.UGCPrivType;
import com.syteria.proxy.albumcomponent.manager.IAlbumManager;
import com.syteria.proxy.albumcomponent.model.PhotoPoiArea;
import com.syteria.proxy.albumcomponent.ui.adapter.QzoneVideoListAdapter;
import com.syteria.proxy.feedcomponent.adapter.TaskWrapper;
import com.syteria.proxy.feedcomponent.model.FaceData;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.text.QzoneFontManager;
import com.syteria.util.ToastUtil;
import com.syteria.util.image.NetImageInfo;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.widget.AbsListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The album pages' environment ({@code AlbumEnvInitializer} installs it as the
 * {@link AlbumEnvPhotoListSection}): what their views ask of their surroundings, the context, sizes
 * in pixels, fonts, the local settings, a waiting dialog, and the services the album tabs send their
 * requests through.
 */
public class AlbumEnv extends AlbumEnvPhotoListSection {
    /**
     * Built by getVideoService on the first video request and then kept for the life of this
     * environment, so every video tab shares one service.
     */
    private QZoneVideoService videoService;
    /** The installed section, as the album views know it. */
    public static AlbumEnv g() {
        // Narrows the installed section to this class; if some other subclass was installed, the
        // cast throws ClassCastException instead of returning.
        return (AlbumEnv) AlbumEnvPhotoListSection.g();
    }

    public Context getContext() {
        // This is always the application context, never an activity, so it has no theme or window;
        // anything that needs a window, such as the dialog below, takes its own context.
        return BaseApplicationImpl.getContext();
    }

    public int dip2px(float dp) {
        // Scales by the display density and adds 0.5 before the int cast truncates, which rounds
        // positive results to the nearest pixel: at density 2.75, 10dp gives 27.5 + 0.5 = 28.0, so
        // 28. For negative input the truncation goes toward zero, so -1dp at density 2 gives -1.5
        // and then -1, not -2.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The font {@code fontId} (from {@code fontUrl}), or null while it loads; the listener hears when it is there. */
    public Typeface loadFont(int fontId, String fontUrl, QzoneFontManager.OnFontLoadListener listener) {
        return QzoneFontManager.getInstance().loadFont(fontId, fontUrl, listener);
    }

    public void setAlpha(View view, float alpha) {
        // A null view is ignored, so the call never fails on a missing view.
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /**
     * These four use LocalConfig's global keys, so a value written here is seen by every account,
     * unlike the per-uin pair further down.
     */
    public boolean getBoolByLocalConfig(String key, boolean defValue) {
        return LocalConfig.getBool(key, defValue);
    }

    public void putBoolByLocalConfig(String key, boolean value) {
        LocalConfig.putBool(key, value);
    }

    public String getStringByLocalConfig(String key, String defValue) {
        return LocalConfig.getString(key, defValue);
    }

    public void putStringByLocalConfig(String key, String value) {
        LocalConfig.putString(key, value);
    }

    /** A waiting dialog with the text {@code messageId}, not yet shown. */
    public Dialog showProgressDialog(Context context, int messageId) {
        // The context must be able to host a window, usually an activity, and messageId is
        // resolved through it. The dialog is only built here, so the caller must call show() and
        // later dismiss it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        // Cancelable, so the back key can close it before the caller's work ends.
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Synchronized on this environment so that two threads asking at once cannot each build a
     * service.
     */
    private synchronized QZoneVideoService getVideoService() {
        if (videoService == null) {
            videoService = new QZoneVideoService();
        }
        return videoService;
    }

    /** The service that sends the album tab's requests: the album service, or the video service for videos. */
    @Override
    public IAlbumManager.IEnvironment getEnv(int type, long uin) {
        // Only the video type is told apart: album, VIP and any other type all get the album
        // service, and uin plays no part in the choice. For example, AlbumManager's VIP banner
        // request, sent with TYPE_ENV_VIP, goes through the album service.
        if (type == TYPE_ENV_VIDEO) {
            return getVideoService();
        }
        return QZoneAlbumService.getInstance();
    }

    @Override
    public String getTextFromVideoRights(int confirm) {
        // The text for each rights code is decided by UGCPrivType.
        return UGCPrivType.getTextFromVideoRights(confirm);
    }

    @Override
    public float floatValueOf(String value) {
        // Any failure gives 0, whether the string is null (NullPointerException) or malformed
        // (NumberFormatException). So "2.5" yields 2.5, while "abc" and "0" both yield 0 and the
        // caller cannot tell them apart. parseFloat trims surrounding whitespace, so " 3 " yields
        // 3.
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void putInt4UinByLocalMulti(String key, int value, long uin) {
        // Stored per uin, so each account keeps its own value under the same key; the getter below
        // must be given the same uin to read it back.
        LocalConfig.putInt4Uin(key, value, uin);
    }

    @Override
    public int getInt4UinByLocalMulti(String key, int defaultValue, long uin) {
        return LocalConfig.getInt4Uin(key, defaultValue, uin);
    }

    @Override
    public void setEnableForAllChild(View titleBar, boolean enable) {
        // Sets the view itself first and then walks every descendant depth-first, so a disabled
        // title bar leaves no child enabled. A null view throws NullPointerException.
        titleBar.setEnabled(enable);
        if (titleBar instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) titleBar).getChildCount(); i++) {
                setEnableForAllChild(((ViewGroup) titleBar).getChildAt(i), enable);
            }
        }
    }

    @Override
    public Resources getResources() {
        // Comes from the application context, so it follows the app's configuration rather than
        // any one activity's.
        return getContext().getResources();
    }

    @Override
    public boolean isExternalAvailable() {
        // Only a fully mounted state counts; a read-only mount or missing storage reports false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @Override
    public int getDensityDpi() {
        // The density bucket in dots per inch, not the scale factor that dip2px multiplies by.
        return getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public void toastOneByOne(String vid) {
        // Shows the given string itself as the toast text; the overload below shows a string
        // resource.
        ToastUtil.showToast(vid);
    }

    @Override
    public void toastOneByOne(int videoTitleId) {
        ToastUtil.showToast(videoTitleId);
    }

    // The members below are called by the photo list, category and travel pages, which are not in the
    // tree (no file calls them): they do nothing and answer empty.
    @Override
    public void initAlbumServiceCache(int cacheType) {
    }

    @Override
    public void getQbossForAlbumTemplates(Handler handler, boolean needLogin) {
    }

    @Override
    public void showQbossAdPopupWindow(Activity act, View anchor, String data, long uin) {
    }

    @Override
    public String judgeImageFormat(String url) {
        return null;
    }

    @Override
    public String getTravelingBottomPhoto() {
        return null;
    }

    @Override
    public void gotoEditQZonePersonalAlbumActivity(Activity act, String albumId, Bundle extras) {
    }

    @Override
    public Intent getQzonePersonalAlbumAnswerActivityIntent(Activity act, String owner, String albumName, Long uin, String title, Map<Integer, String> extras, int selectionMode, String enableSelection, int selectNum) {
        return null;
    }

    @Override
    public void showMultiPictureViewer(Activity act, ArrayList<PictureItem> pictureUrls, int selected) {
    }

    @Override
    public void jumpToAlbumFacadePreview(Activity act, long albumCacheData, String albumId, int photoCacheData, String type, int entryArray) {
    }

    @Override
    public void jumpToAlbumFacadeCateHomePage(Activity act, String ownerUin) {
    }

    @Override
    public void jumpToVisitorsList(Context act, Long uin, String albumCacheData) {
    }

    @Override
    public void jumpToCommentList(Activity act, long ownerUin, String albumId) {
    }

    @Override
    public void photoModifyPoiClick(Activity activity, PhotoPoiArea poiArea) {
    }

    @Override
    public void startDecodePic() {
    }

    @Override
    public void stopDecodePic(AbsListView listView) {
    }

    @Override
    public void ModifyPoiAreaBigEventDescClick(Activity act, PhotoPoiArea poiArea, Long uin) {
    }

    @Override
    public void PhotoModifyBigEventDescClick(Activity act, LoveAlbumTimeEvent timeEvent, long uin, int albumType) {
    }

    @Override
    public void PhotoModifyDescClick(Activity act, PhotoCacheData photo, long uin, int albumType) {
    }

    @Override
    public boolean hasLoadNewMapSDK() {
        return false;
    }

    @Override
    public boolean hasLoadOldMapSDK() {
        return false;
    }

    @Override
    public void startSelectPhoto(Activity act, String albumId, String photoId, String uinStr, int flag, int savedInstanceState, String isFromAlbum) {
    }

    @Override
    public void cancelDownloadPhoto(ArrayList<String> photosModel) {
    }

    @Override
    public void SaveTimeClick(Activity act, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener delItemBack) {
    }

    @Override
    public void PeopleHeadClick(Activity act, Context context, String photoId, Long uin, String clickUin, String clickUinNickName, FaceData photo) {
    }

    @Override
    public boolean forwardVideoCoverPreviewActivity(Activity act, Context context, PhotoCacheData videoInfo) {
        return false;
    }

    @Override
    public void movePhoto(Activity act, Context context, String albumId, String photoId) {
    }

    @Override
    public void onLikeAlbum(Handler handler, String albumId, AlbumSocialInfoCacheData socialInfo) {
    }

    @Override
    public EventCenterWrapper.EventSourceWrapper getEventSource(int eventType) {
        return null;
    }

    @Override
    public void praiseSinglePhotoOrVideo(Handler handler, PhotoCacheData photo, int type) {
    }

    @Override
    public void readBanner(TaskWrapper task, Bundle data) {
    }

    @Override
    public void enterPhotoPreview(Activity activity, int i, PhotoCacheData pd, List<PhotoCacheData[]> list, boolean travelTimePage, Long uin, String eventId, List<PhotoCacheData> vec, int startIdx, int mode, String albumName, Map<Integer, String> albumMap, int albumDyViewer, ArrayList<PhotoCacheData> selectedPhotoList, List<View> doubleHViews, boolean isPlayAct) {
    }

    @Override
    public void commentSinglePhotoOrVideo(Handler mHandler, PhotoCacheData photo, int type, String uinStr, boolean travelTimePage, long uin) {
    }

    @Override
    public void addInterestedThing(Activity bindActivity, boolean isMainThread, boolean likeAlbumChanges) {
    }

    @Override
    public void addInterestedThingForEditSuccess(Activity bindActivity) {
    }

    @Override
    public void deleteInterestedThing(Activity bindActivity) {
    }

    @Override
    public String getTravelPhotoUploader(long photoId, String uploaderName) {
        return null;
    }

    @Override
    public void showDelConfirmDialog(Activity context, String delPhotoDlgTitle, String delPhotoDlgContent, String delPhotoDlgItemBack, DialogInterface.OnClickListener listener, String delPhotoDlgItemCancel, DialogInterface.OnClickListener delAction) {
    }

    @Override
    public void doModifyPoiBtmButtonClick(Activity bindActivity, AlbumCacheData photoList) {
    }

    @Override
    public void PhotoSelectAllClick(Activity activity, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
    }

    @Override
    public void setPhotoListActivityTitleBarVisibility(Activity activity, int i) {
    }

    @Override
    public boolean isQzoneVip() {
        return false;
    }

    @Override
    public String getPrivNameFromAlbum(int albumType, boolean travelPage) {
        return null;
    }

    @Override
    public void realVideoClick(Activity bindActivity, Long uin, QzoneVideoListAdapter.VideoViewTag tag) {
    }

    @Override
    public BitmapFactory.Options getSizeOpt(File target, int w, int h) throws IOException {
        return null;
    }

    @Override
    public ImageProcessor getPhotoSpecialImageProcessor(int w, int h) {
        return null;
    }

    @Override
    public String getImageFormat(String url) {
        return null;
    }

    @Override
    public void doReship(Activity bindActivity, Long uin, ArrayList<NetImageInfo> selectedNetImageInfo, boolean launchIntent) {
    }

    @Override
    public void openVip(Activity bindActivity, Context context, String string) {
    }

    @Override
    public void generateFakeData(Activity bindActivity, Long uin, QzoneVideoListAdapter.VideoViewTag vtag, String id, boolean travelPage) {
    }

    @Override
    public void downloadImage(String largeUrl, ArrayList<String> url, BatchImageDownloadListenerWrapper listener) {
    }

    @Override
    public int getMaxCount() {
        return 0;
    }

    @Override
    public void photoListWriteAlbumComment(Activity activity, boolean syncToWX) {
    }

    @Override
    public void photoListWritePhotoOrVideoComment(Activity activity, Bundle photoData) {
    }
}
