/*
 * Abstract service locator for the photo list pages, using the same static-holder pattern as the
 * entry page: init installs one implementation, and g returns it or throws if none is set. Callers
 * reach through it for context and resources, album environments, image decoding and download,
 * dialogs, jumps to other pages, likes and comments, local config storage and event registration.
 * The only state is the static instance, which is shared across the process.
 */
package com.syteria.proxy.albumcomponent.env.photopage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syteria.adapter.feedcomponent.EventCenterWrapper;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.AlbumSocialInfoCacheData;
import com.syteria.album.business.model.LoveAlbumTimeEvent;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.proxy.albumcomponent.manager.IAlbumManager;
import com.syteria.proxy.albumcomponent.model.PhotoPoiArea;
import com.syteria.proxy.albumcomponent.ui.adapter.QzoneVideoListAdapter;
import com.syteria.proxy.feedcomponent.adapter.TaskWrapper;
import com.syteria.proxy.feedcomponent.model.FaceData;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.text.QzoneFontManager;
import com.syteria.util.image.NetImageInfo;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.widget.AbsListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 最近，分类，时光相册 详情页面
 */
public abstract class AlbumEnvPhotoListSection {
    /**
     * Stays null until init runs; g reads it on every call.
     */
    static private AlbumEnvPhotoListSection instance;

    /**
     * The three type codes are distinct ints from 1 to 3. getEnv and initAlbumServiceCache take
     * bare ints, so nothing in this class limits their arguments to these values.
     */
    public static final int TYPE_ENV_ALBUM = 1;

    public static final int TYPE_ENV_VIDEO = 2;

    public static final int TYPE_ENV_VIP = 3;

    /**
     * Throws a RuntimeException while instance is null, so any caller fails fast if init was
     * skipped instead of receiving null.
     */
    static public AlbumEnvPhotoListSection g() {
        if (instance == null) {
            throw new RuntimeException("AlbumEnvPhotoListSection not init");
        }
        return instance;
    }

    /**
     * Overwrites the current implementation without a check. A later init replaces it for all
     * callers, and passing null makes g throw again.
     */
    static public void init(AlbumEnvPhotoListSection impl) {
        AlbumEnvPhotoListSection.instance = impl;
    }

    /**
     * Context here and Resources below come from the implementation, so code that holds only this
     * class can reach them without an Activity.
     */
    public abstract Context getContext();

    public abstract void initAlbumServiceCache(int cacheType);

    /**
     * An environment is requested by type and uin together. Whether repeated calls with the same
     * pair return the same object is up to the implementation.
     */
    public abstract IAlbumManager.IEnvironment getEnv(int type, long uin);

    public abstract void getQbossForAlbumTemplates(Handler handler, boolean needLogin);

    public abstract void showQbossAdPopupWindow(Activity act, View anchor, String data, long uin);

    public abstract String judgeImageFormat(String url);

    public abstract String getTravelingBottomPhoto();

    public abstract void gotoEditQZonePersonalAlbumActivity(Activity act, String albumId, Bundle extras);
    /**
     * Here uin is a boxed Long, so callers may pass null, unlike the primitive long uin used by
     * methods such as jumpToCommentList.
     */
    public abstract Intent getQzonePersonalAlbumAnswerActivityIntent(Activity act, String owner, String albumName, Long uin, String title,
                                                                    Map<Integer, String> extras, int selectionMode, String enableSelection, int selectNum);

    public abstract String getTextFromVideoRights(int confirm);

    public abstract void setAlpha(View actionLayout, float idx);

    public abstract void showMultiPictureViewer(Activity act, ArrayList<PictureItem> pictureUrls, int selected);

    public abstract void jumpToAlbumFacadePreview(Activity act, long albumCacheData, String albumId, int photoCacheData, String type, int entryArray);

    public abstract void jumpToAlbumFacadeCateHomePage(Activity act, String ownerUin);

    public abstract void jumpToVisitorsList(Context act, Long uin, String albumCacheData);

    public abstract void jumpToCommentList(Activity act, long ownerUin, String albumId);

    public abstract void photoModifyPoiClick(Activity activity,
                                      PhotoPoiArea poiArea);

    public abstract int dip2px(float dpValue);

    public abstract void startDecodePic();

    public abstract void stopDecodePic(AbsListView listView);

    public abstract void ModifyPoiAreaBigEventDescClick(Activity act, PhotoPoiArea poiArea, Long uin);

    public abstract void PhotoModifyBigEventDescClick(Activity act, LoveAlbumTimeEvent timeEvent, long uin,
                                                      int albumType);
    public abstract void PhotoModifyDescClick(Activity act, PhotoCacheData photo, long uin, int albumType);

    public abstract boolean hasLoadNewMapSDK();

    public abstract boolean hasLoadOldMapSDK();

    public abstract void startSelectPhoto(Activity act, String albumId, String photoId,
                                          String uinStr, int flag, int savedInstanceState, String isFromAlbum);

    public abstract void cancelDownloadPhoto(ArrayList<String> photosModel);

    public abstract void SaveTimeClick(Activity act, DialogInterface.OnClickListener listener,
                                       DialogInterface.OnClickListener delItemBack);

    public abstract void PeopleHeadClick(Activity act, Context context, String photoId, Long uin,
                                         String clickUin, String clickUinNickName, FaceData photo);

    public abstract boolean forwardVideoCoverPreviewActivity(Activity act,
                                                             Context context, PhotoCacheData videoInfo);

    public abstract void movePhoto(Activity act, Context context, String albumId,
                                   String photoId);

    public abstract void onLikeAlbum(Handler handler, String albumId, AlbumSocialInfoCacheData socialInfo);

    public abstract EventCenterWrapper.EventSourceWrapper getEventSource(int eventType);

    public abstract void praiseSinglePhotoOrVideo(Handler handler, PhotoCacheData photo, int type);

    public abstract void readBanner(TaskWrapper task, Bundle data);

    public abstract float floatValueOf(String value);

    /**
     * Takes sixteen positional parameters, several of them sharing a type (ints, Lists, booleans).
     * A swapped pair still compiles, so callers must match the arguments strictly by position.
     */
    public abstract void enterPhotoPreview(Activity activity, int i, PhotoCacheData pd, List<PhotoCacheData[]> list, boolean travelTimePage, Long uin, String eventId,
                                           List<PhotoCacheData> vec, int startIdx, int mode, String albumName,
                                           Map<Integer, String> albumMap, int albumDyViewer,
                                           ArrayList<PhotoCacheData> selectedPhotoList, List<View> doubleHViews, boolean isPlayAct);

    public abstract void commentSinglePhotoOrVideo(Handler mHandler, PhotoCacheData photo, int type, String uinStr, boolean travelTimePage,
                                            long uin);

    /**
     * Registration takes flags for main-thread delivery and for album-like changes.
     * deleteInterestedThing below takes only the activity, so it carries no flags to match what
     * was added.
     */
    public abstract void addInterestedThing(Activity bindActivity, boolean isMainThread, boolean likeAlbumChanges);

    public abstract void addInterestedThingForEditSuccess(Activity bindActivity);

    public abstract void deleteInterestedThing(Activity bindActivity);

    /**
     * Returns a Typeface and also takes a load listener, so a caller may get a result now and a
     * callback later. Whether the return can be null before loading finishes is left to the
     * implementation.
     */
    public abstract Typeface loadFont(int fontId, String fontName, QzoneFontManager.OnFontLoadListener listener);

    /**
     * The String and boolean config methods come in put/get pairs. Each getter takes the default
     * to return, so the fallback is chosen at every call site rather than in this class.
     */
    public abstract void putStringByLocalConfig(String key, String value);

    public abstract String getStringByLocalConfig(String key, String defaultValue);

    public abstract void putBoolByLocalConfig(String key, boolean value);

    public abstract boolean getBoolByLocalConfig(String key, boolean defaultValue);

    /**
     * Returns the Dialog so the caller can dismiss it later. No unit for delayTime is declared
     * here.
     */
    public abstract Dialog showProgressDialog(Context context, int delayTime);

    public abstract String getTravelPhotoUploader(long photoId, String uploaderName);

    /**
     * Takes the title, content and button texts plus two listeners. Which listener fires for which
     * button is decided by the implementation.
     */
    public abstract void showDelConfirmDialog(Activity context, String delPhotoDlgTitle,
                                              String delPhotoDlgContent, String delPhotoDlgItemBack,
                                              DialogInterface.OnClickListener listener, String delPhotoDlgItemCancel,
                                              DialogInterface.OnClickListener delAction);

    public abstract void doModifyPoiBtmButtonClick(Activity bindActivity,
                                                   AlbumCacheData photoList);

    public abstract void PhotoSelectAllClick(Activity activity,
                                      DialogInterface.OnClickListener confirmListener,
                                      DialogInterface.OnClickListener cancelListener);

    public abstract void setPhotoListActivityTitleBarVisibility(Activity activity, int i);

    /**
     * Follows the same key-and-default pattern as the local config methods, but also passes the
     * uin, so the implementation can keep a value per account.
     */
    public abstract void putInt4UinByLocalMulti(String key, int value, long uin);

    public abstract int getInt4UinByLocalMulti(String key, int defaultValue, long uin);

    public abstract boolean isQzoneVip();

    public abstract String getPrivNameFromAlbum(int albumType, boolean travelPage);

    public abstract void realVideoClick(Activity bindActivity, Long uin,
                                        QzoneVideoListAdapter.VideoViewTag tag);

    public abstract void setEnableForAllChild(View titleBar, boolean enable);

    public abstract Resources getResources();

    public abstract boolean isExternalAvailable();

    /**
     * Declares IOException, so callers must catch it or pass it on. It is the only method in this
     * class that throws a checked exception.
     */
    public abstract BitmapFactory.Options getSizeOpt(File target, int w, int h) throws IOException;

    public abstract ImageProcessor getPhotoSpecialImageProcessor(int w, int h);

    public abstract String getImageFormat(String url);

    public abstract void doReship(Activity bindActivity, Long uin,
                                  ArrayList<NetImageInfo> selectedNetImageInfo, boolean launchIntent);

    public abstract void openVip(Activity bindActivity, Context context, String string);

    public abstract void generateFakeData(Activity bindActivity, Long uin,
                                          QzoneVideoListAdapter.VideoViewTag vtag, String id, boolean travelPage);

    public abstract int getDensityDpi();

    /**
     * Overloaded on String and int. The static type of the argument picks the overload at compile
     * time, so a resource id must be passed as an int to reach the second form.
     */
    public abstract void toastOneByOne(String vid);

    public abstract void toastOneByOne(int videoTitleId);

    /**
     * Download results come back through the listener wrapper, not through a return value.
     */
    public abstract void downloadImage(String largeUrl, ArrayList<String> url,
                                       BatchImageDownloadListenerWrapper listener);

    public abstract int getMaxCount();

    public abstract void photoListWriteAlbumComment(Activity activity, boolean syncToWX);

    public abstract void photoListWritePhotoOrVideoComment(Activity activity, Bundle photoData);
}
