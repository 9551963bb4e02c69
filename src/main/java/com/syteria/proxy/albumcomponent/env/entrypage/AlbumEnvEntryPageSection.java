/*
 * Abstract service locator for the album entry page. One implementation is installed through init
 * and read back through g. The shell activity, its tab host and the list and recent tabs call
 * through it for intents, tab setup, tracing hooks, progress and footer state, event registration
 * and navigation. The class holds no state except the static instance, which every caller in the
 * process shares. init must run before the first call to g, or g throws.
 */
package com.syteria.proxy.albumcomponent.env.entrypage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TabHost;

import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.CachePhotoInfo;
import com.syteria.album.business.model.PhotoCategorySinglePicInfo;
import com.syteria.proxy.albumcomponent.controller.AlbumBaseViewController;
import com.tencent.mobileqq.activity.photo.LocalMediaInfo;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AlbumEnvEntryPageSection {
    
    /**
     * This is the only state in the class. Because it is static, one implementation serves the
     * whole process, and it stays null until init is called.
     */
    static private AlbumEnvEntryPageSection instance;
    
    /**
     * Returns the installed implementation, or throws a RuntimeException instead of returning
     * null. A missing init therefore fails here, at the first call, rather than later as a
     * NullPointerException somewhere else.
     */
    static public AlbumEnvEntryPageSection g() {
        if (instance == null) {
            throw new RuntimeException("AlbumEnvEntryPageSection not init");
        }
        return instance;
    }
    
    /**
     * Replaces any earlier implementation without a check, and the change is seen by every later
     * caller of g. Passing null puts g back into its throwing state.
     */
    static public void init(AlbumEnvEntryPageSection impl) {
        AlbumEnvEntryPageSection.instance = impl;
    }
    
    public abstract Intent getPhotoListActivityIntent(Activity activity, AlbumCacheData album, long uin);
    
    public abstract void albumActivityAddInterestedThing(Activity act);

    public abstract void albumActivityDeleteInterestedThing(Activity act);
    
    public abstract long albumActivityGetUinFromIntent(Activity act, Intent intent);

    public abstract boolean albumActivityGetHasRedTouchedFromIntent(Activity act, Intent intent);
    
    public abstract void albumActivityStartDynamicAlbum(Activity act);

    public abstract void albumActivityStartSelectVideoActivity(Activity act);

    public abstract void albumActivityStartSelectPhotoActivity(Activity act);

    public abstract void albumActivityStartVideoActivity(Activity act);

    /**
     * The left, right and third tab-intent methods take the same uin and hasRedTouched arguments,
     * so a caller can build all three tab intents from one pair of values.
     */
    public abstract Intent albumActivityGetLeftTabIntent(Activity act, long uin, boolean hasRedTouched);

    public abstract Intent albumActivityGetRightTabIntent(Activity act, long uin, boolean hasRedTouched);

    public abstract Intent albumActivityGetThirdTabIntent(Activity act, long uin, boolean hasRedTouched);

    public abstract void baseActivitySetLayerType(Activity act, View v);

    public abstract void baseActivityInitTabHost(Activity act, TabHost tabHost);

    public abstract Activity baseActivityGetCurrentActivityInTabHost(Activity act);

    public abstract void baseActivityInitTitleBar(Activity act, String title, String barTitle, View.OnClickListener onClickListener);

    public abstract void baseActivityAddAlbumListTabSpec(Activity act, TabHost.TabSpec tabListSpec, Intent listIntent);

    public abstract void baseActivityAddAlbumRecentTabSpec(Activity act, TabHost.TabSpec tabRecentSpec, Intent recentIntent);

    public abstract void baseActivityAddAlbumVideoTabSpec(Activity act, TabHost.TabSpec tabVideoSpec, Intent videoIntent);

    public abstract void baseActivityReportPerformanceOnCreateEnd(Activity act, Intent intent);

    public abstract void baseActivitySetLeftTabChecked(Activity act, boolean checked);

    public abstract void baseActivitySetRightTabChecked(Activity act, boolean checked);
    
    /**
     * These four tracing hooks take no arguments and return nothing. Since they carry no context,
     * any state that links a start to its end has to live in the implementation.
     */
    public abstract void albumBaseTabSpecOnCreateTraceStart();

    public abstract void albumBaseTabSpecOnCreateTraceParseIntent();

    public abstract void albumBaseTabSpecOnCreateTraceInitUI();

    public abstract void albumBaseTabSpecOnCreateTraceEnd();

    public abstract Handler baseActivityGetHandler(Activity act);

    public abstract void albumBaseActivityTraceClick2Activity(Intent launchIntent);

    public abstract void baseTabSpecActivityHideProgressBar(Activity act, Activity activity);

    public abstract void baseTabSpecActivityShowProgressBar(Activity act, Activity activity);

    public abstract boolean baseTabSpecActivityIsRefreshing(Activity act, Activity activity);

    public abstract boolean baseTabSpecActivityCheckNetworkConnect(Activity act);

    public abstract void baseTabSpecActivityShowNoNetworkTips(Activity act);

    public abstract View baseTabSpecActivityInitUIFooter(Activity act);

    public abstract boolean baseTabSpecActivityPreGetMore(Activity act, View footerView);

    public abstract boolean baseTabSpecActivityIsFooterLoading(Activity act, View footerView);

    public abstract int baseTabSpecActivityGetTitleBarBottom(Activity act, Activity tabHostActivity);

    /**
     * Footer state is a plain int in both this setter and the getter below. No constants for it
     * are declared here, so the meaning of each value is defined by the implementation.
     */
    public abstract void baseTabSpecActivitySetFooterState(Activity act, View footerView, int state);

    public abstract int baseTabSpecActivityGetFooterState(Activity act, View footerView);

    public abstract void albumListTabSpecAddInterestedThing(Activity act);

    public abstract void albumListTabSpecDeleteInterestedThing(Activity act);

    public abstract void albumListTabSpecOnCreateTraceStart();

    public abstract void albumListTabSpecOnCreateTraceEnd();

    public abstract void albumListTabSpecJumpToDynamicAlbum(Activity act, ArrayList<String> array);

    public abstract void albumListTabSpecJumpToUpload(Activity act, ArrayList<String> array);

    public abstract void albumListTabSpecJumpToNewAlbum(Activity act, int arg);

    public abstract void albumListTabSpecJumpToHistoryPhotoGroupActivity(Activity act);

    public abstract void albumListTabSpecJumpToPhotoList(Activity act, Intent intent);

    public abstract void albumListTabSpecJumpToUploadPhotoPage(Activity act, ArrayList<String> array, HashMap<String, LocalMediaInfo> hashMap, int arg);

    public abstract int albumListTabSpecSchemeToPhotoList(Activity act, String localUin, String firstAlbumTabName);

    public abstract void albumListTabSpecCheckLocalEventGuiderBanner(Activity act);

    public abstract void albumListTabSpecEnterPhotoListActivity(Activity act, AlbumCacheData album, long longUin);

    public abstract void albumListTabSpecNotifyAdapter(Activity act, BaseAdapter adapter);

    public abstract Intent albumListTabSpecGetPersonalAlbumActivityIntent(Activity act, String longUin);

    public abstract Intent albumListTabSpecGetPersonalAlbumAnswerActivityIntent(Activity act, AlbumCacheData album, int answer, String
            albumRight, long mUin);

    public abstract void albumRecentTabSpecAddInterestedThing(Activity act);

    public abstract void albumRecentTabSpecDeleteInterestedThing(Activity act);

    public abstract void albumRecentTabSpecShowRecentAlbumPictureViewer(Activity act, long uin, ArrayList<AlbumCacheData> albumList,
            ArrayList<CachePhotoInfo> cachePhotoInfoArray, int arg1, boolean isEnter, int arg2);

    public abstract void albumRecentTabSpecShowRecentCategoryPictureViewer(Activity act, long uin, ArrayList<PhotoCategorySinglePicInfo> picList, int
            arg, boolean isEnter);

    /**
     * The has-more flags are keyed by String and are separate from the int footer state above. The
     * key a caller saves under decides which flag it later reads back.
     */
    public abstract boolean getFooterStateHasMore(String key);

    public abstract void saveFooterStateHasMore(String key, boolean hasMore);

    /**
     * The refer bag is typed Object, so nothing here checks that the value passed to
     * getReferFromReferBag or getReferAndResetReferBag came from albumBaseTabSpecCreateReferBag.
     * The implementation has to cast it back itself.
     */
    public abstract Object albumBaseTabSpecCreateReferBag(Activity act, Intent intent);

    public abstract String getReferFromReferBag(Object bag);

    /**
     * Unlike getReferFromReferBag, this also resets the bag. A second call on the same bag may
     * therefore not return the same refer.
     */
    public abstract String getReferAndResetReferBag(Object bag);

    public abstract void baseTapSpecActivityOverridePendingTransition(Activity act);

    /**
     * Returns the controller through the AlbumBaseViewController base type, so callers that need a
     * subtype must cast.
     */
    public abstract AlbumBaseViewController getShellActivityViewController(Activity act);


}
