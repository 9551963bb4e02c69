/*
 * Implements the entry page section's calls for the personal album screen and its tab screens,
 * mostly by forwarding to the QZonePersonalAlbumActivity that hosts them. host() finds that screen
 * from either a tab screen's realActivity or the album screen itself. Tab intents carry the owner
 * uin, the red-touch flag and the caller's refer extra; when the owner is read back, it defaults
 * to the login uin. Refresh state lives in the host's refreshing field and its title progress
 * view. Each footer keeps its state as an Integer tag, which decides both its text and whether
 * get-more may run. Has-more flags are stored by key in QZoneAlbumListFooterSateManager.
 */
package com.syteria.proxy.albumcomponent.env.entrypage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.CachePhotoInfo;
import com.syteria.album.business.model.PhotoCategorySinglePicInfo;
import com.syteria.album.ui.activity.QZonePersonalAlbumActivity;
import com.syteria.album.ui.activity.QZonePersonalAlbumListTab;
import com.syteria.album.ui.activity.QZonePersonalAlbumRecentTab;
import com.syteria.album.ui.activity.QZonePersonalAlbumVideoTab;
import com.syteria.album.ui.activity.QzoneAlbumTab;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.proxy.albumcomponent.controller.AlbumBaseViewController;
import com.syteria.proxy.albumcomponent.widget.QZoneAlbumListFooterSateManager;
import com.syteria.publish.ui.activity.QZoneUploadPhotoActivity;
import com.syteria.util.jump.QZoneJumpInternalManager;
import com.tencent.mobileqq.activity.photo.LocalMediaInfo;

import cooperation.qzone.util.NetworkState;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The album entry page's section ({@code AlbumEnvInitializer} installs it): what the tab host and its
 * tab controllers ask of the personal album screen ({@link QZonePersonalAlbumActivity}) and its tab
 * screens: the intents of the tabs, the tab host, the title bar's two tab buttons, the handler the
 * results come to, the refresh state and the list footer, the owner from the intent.
 */
public class AlbumEnvEntryPageSectionImp extends AlbumEnvEntryPageSection {
    /**
     * These extra names are shared by the tab intents and the readers below, so the writer and the
     * reader must use the same string.
     */
    public static final String KEY_ALBUM_OWNER_UIN = "key_album_owner_uin";
    public static final String KEY_HAS_RED_TOUCH = "key_has_red_touch";
    /**
     * The screen is named only by this class name string, so the intent resolves only if a
     * component of that name is declared.
     */
    static final String PHOTO_LIST_ACTIVITY = "com.syteria.album.ui.activity.QZonePersonalPhotoListActivity";

    /** Footer states: loading, hidden, more to get, nothing more (few and many items). */
    public static final int FOOTER_LOADING = 1;
    /**
     * Only the states handled in baseTabSpecActivitySetFooterState get text; any other value
     * leaves the footer empty.
     */
    public static final int FOOTER_HIDDEN = 3;
    public static final int FOOTER_MORE = 5;
    public static final int FOOTER_NO_MORE_FEW = 6;
    public static final int FOOTER_NO_MORE = 7;

    /** The album screen a tab screen (or the album screen itself) belongs to. */
    private static QZonePersonalAlbumActivity host(Activity act) {
        // A tab screen is first replaced by its realActivity. Anything that is neither a tab nor
        // the album screen gives null, so callers that use the result directly need act to be the
        // album screen or one of its tabs.
        if (act instanceof QzoneAlbumTab) {
            act = ((QzoneAlbumTab) act).realActivity;
        }
        return act instanceof QZonePersonalAlbumActivity ? (QZonePersonalAlbumActivity) act : null;
    }

    private static Intent tabIntent(Activity act, Class<?> tabClass, long uin, boolean hasRedTouched) {
        // Worked example: tabIntent(act, QZonePersonalAlbumListTab.class, 10001, true) carries
        // key_album_owner_uin 10001, key_has_red_touch true and the refer extra of act's own
        // intent, or a null refer when act has no intent.
        Intent intent = new Intent(act, tabClass);
        intent.putExtra(KEY_ALBUM_OWNER_UIN, uin);
        intent.putExtra(KEY_HAS_RED_TOUCH, hasRedTouched);
        intent.putExtra("refer", act.getIntent() == null ? null : act.getIntent().getStringExtra("refer"));
        return intent;
    }

    /** An album's photo list (a screen not in the tree: the intent names it, with the extras it reads). */
    @Override
    public Intent getPhotoListActivityIntent(Activity activity, AlbumCacheData album, long uin) {
        // setClassName takes the package from activity. album must not be null, since its id, name
        // and anonymity are read into extras next to the owner.
        Intent intent = new Intent().setClassName(activity, PHOTO_LIST_ACTIVITY);
        intent.putExtra("key_album_id", album.albumid);
        intent.putExtra("key_album_name", album.albumname);
        intent.putExtra(KEY_ALBUM_OWNER_UIN, uin);
        intent.putExtra("key_album_anonymity", album.anonymity);
        return intent;
    }

    @Override
    public void albumActivityAddInterestedThing(Activity act) {
        // A screen that is not an Observer is skipped without notice, both here and in
        // albumActivityDeleteInterestedThing.
        if (act instanceof Observer) {
            // Each call registers act for the listed event ids of one source.
            // albumActivityDeleteInterestedThing later removes the observer from all sources at
            // once.
            EventCenter.getInstance().addUIObserver((Observer) act, "WriteOperation", 8, 11, 34, 45);
            EventCenter.getInstance().addUIObserver((Observer) act, "QzoneAlbum", 4, 5, 17, 18);
            EventCenter.getInstance().addUIObserver((Observer) act, "QzoneVideo", 2);
        }
    }

    @Override
    public void albumActivityDeleteInterestedThing(Activity act) {
        if (act instanceof Observer) {
            EventCenter.getInstance().removeObserver((Observer) act);
        }
    }

    @Override
    public long albumActivityGetUinFromIntent(Activity act, Intent intent) {
        // Without the owner extra, the login uin is used, so a screen opened with no owner shows
        // the viewer as owner.
        return intent.getLongExtra(KEY_ALBUM_OWNER_UIN, LoginData.getInstance().getUin());
    }

    @Override
    public boolean albumActivityGetHasRedTouchedFromIntent(Activity act, Intent intent) {
        return intent.getBooleanExtra(KEY_HAS_RED_TOUCH, false);
    }

    /** The dynamic album maker is not in the tree: the owner is told. */
    @Override
    public void albumActivityStartDynamicAlbum(Activity act) {
        BaseActivity.toast(R.string.album_not_here);
    }

    /** The video recorder and picker are the host's, not here: the owner is told. */
    @Override
    public void albumActivityStartSelectVideoActivity(Activity act) {
        BaseActivity.toast(R.string.album_not_here);
    }

    @Override
    public void albumActivityStartSelectPhotoActivity(Activity act) {
        // Opens the upload screen with no extras, so no paths are preselected.
        act.startActivity(new Intent(act, QZoneUploadPhotoActivity.class));
    }

    @Override
    public void albumActivityStartVideoActivity(Activity act) {
        // Starting a video falls back to the select-video path, so both end in the same toast.
        albumActivityStartSelectVideoActivity(act);
    }

    @Override
    public Intent albumActivityGetLeftTabIntent(Activity act, long uin, boolean hasRedTouched) {
        return tabIntent(act, QZonePersonalAlbumListTab.class, uin, hasRedTouched);
    }

    @Override
    public Intent albumActivityGetRightTabIntent(Activity act, long uin, boolean hasRedTouched) {
        return tabIntent(act, QZonePersonalAlbumRecentTab.class, uin, hasRedTouched);
    }

    @Override
    public Intent albumActivityGetThirdTabIntent(Activity act, long uin, boolean hasRedTouched) {
        return tabIntent(act, QZonePersonalAlbumVideoTab.class, uin, hasRedTouched);
    }

    @Override
    public void baseActivitySetLayerType(Activity act, View v) {
        // A software layer turns off hardware acceleration for v only, not for the whole window.
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void baseActivityInitTabHost(Activity act, TabHost tabHost) {
        // act must be the album screen or one of its tabs, since the result of host is used
        // without a check.
        host(act).setTabHost(tabHost);
    }

    @Override
    public Activity baseActivityGetCurrentActivityInTabHost(Activity act) {
        QZonePersonalAlbumActivity host = host(act);
        // Returns null when act belongs to no album screen.
        return host == null ? null : host.getCurrentTabActivity();
    }

    /** The title bar's two tab buttons show the left and right titles; a tap goes to the tab host. */
    @Override
    public void baseActivityInitTitleBar(Activity act, String title, String barTitle, View.OnClickListener onClickListener) {
        // act's layout must contain both of these ids, since the views are used without a check.
        TextView left = (TextView) act.findViewById(R.id.id_7f0804b8);
        TextView right = (TextView) act.findViewById(R.id.id_7f0804b9);
        left.setText(title);
        right.setText(barTitle);
        left.setOnClickListener(onClickListener);
        right.setOnClickListener(onClickListener);
    }

    @Override
    public void baseActivityAddAlbumListTabSpec(Activity act, TabHost.TabSpec tabListSpec, Intent listIntent) {
        // The list, recent and video tabs all go through the same addTab of the host, so the order
        // of these calls is the order of the tabs.
        host(act).addTab(tabListSpec, listIntent);
    }

    @Override
    public void baseActivityAddAlbumRecentTabSpec(Activity act, TabHost.TabSpec tabRecentSpec, Intent recentIntent) {
        host(act).addTab(tabRecentSpec, recentIntent);
    }

    @Override
    public void baseActivityAddAlbumVideoTabSpec(Activity act, TabHost.TabSpec tabVideoSpec, Intent videoIntent) {
        host(act).addTab(tabVideoSpec, videoIntent);
    }

    @Override
    public void baseActivitySetLeftTabChecked(Activity act, boolean checked) {
        // Only the button's selected state changes here; the current tab is not switched.
        act.findViewById(R.id.id_7f0804b8).setSelected(checked);
    }

    @Override
    public void baseActivitySetRightTabChecked(Activity act, boolean checked) {
        act.findViewById(R.id.id_7f0804b9).setSelected(checked);
    }

    @Override
    public Handler baseActivityGetHandler(Activity act) {
        // act must be a BaseActivity. The tab controllers pass the shell activity here, and their
        // manager and video replies arrive on this handler.
        return ((BaseActivity) act).getHandler();
    }

    @Override
    public void baseTabSpecActivityHideProgressBar(Activity act, Activity activity) {
        // The first argument is not used; the state is kept on the album screen found from
        // activity.
        setRefreshing(activity, false);
    }

    @Override
    public void baseTabSpecActivityShowProgressBar(Activity act, Activity activity) {
        setRefreshing(activity, true);
    }

    private static void setRefreshing(Activity activity, boolean refreshing) {
        QZonePersonalAlbumActivity host = host(activity);
        if (host != null) {
            // refreshing lives on the host, so all tabs of one album screen share one flag.
            host.refreshing = refreshing;
            View progress = host.findViewById(R.id.album_title_progress);
            // The progress view is optional; without it only the flag changes.
            if (progress != null) {
                progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public boolean baseTabSpecActivityIsRefreshing(Activity act, Activity activity) {
        QZonePersonalAlbumActivity host = host(activity);
        // A screen outside any album screen never counts as refreshing.
        return host != null && host.refreshing;
    }

    @Override
    public boolean baseTabSpecActivityCheckNetworkConnect(Activity act) {
        return NetworkState.isNetSupport();
    }

    @Override
    public void baseTabSpecActivityShowNoNetworkTips(Activity act) {
        BaseActivity.toast(R.string.album_no_network);
    }

    @Override
    public View baseTabSpecActivityInitUIFooter(Activity act) {
        TextView footer = new TextView(act);
        footer.setGravity(android.view.Gravity.CENTER);
        // This is 12 dp in pixels: at density 2.0 the padding is 24 px, with the float cast down
        // to int.
        int padding = (int) (12 * act.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        // The footer starts hidden. This also sets the tag, so later reads find a state.
        baseTabSpecActivitySetFooterState(act, footer, FOOTER_HIDDEN);
        return footer;
    }

    /** More is asked for only when the footer offers it (not while loading, nor when nothing is left). */
    @Override
    public boolean baseTabSpecActivityPreGetMore(Activity act, View footerView) {
        // Worked example: a footer tagged 5 (FOOTER_MORE) allows get-more. One tagged 1 while
        // loading, 6 or 7 once everything is shown, or one with no tag (read as hidden) does not.
        return footerView != null && baseTabSpecActivityGetFooterState(act, footerView) == FOOTER_MORE;
    }

    @Override
    public boolean baseTabSpecActivityIsFooterLoading(Activity act, View footerView) {
        return footerView != null && baseTabSpecActivityGetFooterState(act, footerView) == FOOTER_LOADING;
    }

    @Override
    public int baseTabSpecActivityGetTitleBarBottom(Activity act, Activity tabHostActivity) {
        View titleBar = tabHostActivity.findViewById(R.id.album_title_bar);
        return titleBar == null ? 0 : titleBar.getBottom();
    }

    @Override
    public void baseTabSpecActivitySetFooterState(Activity act, View footerView, int state) {
        // The tag is set before the text, so the state is stored even for a footer that is not a
        // TextView.
        footerView.setTag(state);
        int text;
        switch (state) {
            case FOOTER_LOADING:
                text = R.string.album_footer_loading;
                break;
            case FOOTER_MORE:
                text = R.string.album_footer_more;
                break;
            case FOOTER_NO_MORE_FEW:
            case FOOTER_NO_MORE:
                text = R.string.album_footer_no_more;
                break;
            default:
                // 0 means no text: FOOTER_HIDDEN and any unknown state clear the footer's text.
                text = 0;
                break;
        }
        // Other view types keep their content, and only the tag changes.
        if (footerView instanceof TextView) {
            ((TextView) footerView).setText(text == 0 ? "" : act.getString(text));
        }
    }

    @Override
    public int baseTabSpecActivityGetFooterState(Activity act, View footerView) {
        Object state = footerView == null ? null : footerView.getTag();
        // A missing or non-Integer tag reads as FOOTER_HIDDEN, so an untagged footer never offers
        // more.
        return state instanceof Integer ? (Integer) state : FOOTER_HIDDEN;
    }

    @Override
    public void albumListTabSpecJumpToHistoryPhotoGroupActivity(Activity act) {
        act.startActivity(new Intent().setClassName(act, "com.syteria.album.ui.activity.QzoneHistoryPhotoGroupActivity"));
    }

    @Override
    public void albumListTabSpecJumpToUpload(Activity act, ArrayList<String> array) {
        Intent intent = new Intent(act, QZoneUploadPhotoActivity.class);
        // The paths go under the upload screen's own key, and the list is passed on as it is.
        intent.putStringArrayListExtra(QZoneUploadPhotoActivity.KEY_SELECTED_IMAGE_PATH, array);
        act.startActivity(intent);
    }

    @Override
    public void albumListTabSpecJumpToUploadPhotoPage(Activity act, ArrayList<String> array, HashMap<String, LocalMediaInfo> hashMap, int arg) {
        // The media map and the int are not used; only the paths reach the upload screen.
        albumListTabSpecJumpToUpload(act, array);
    }

    @Override
    public void albumListTabSpecJumpToPhotoList(Activity act, Intent intent) {
        act.startActivity(intent);
    }

    @Override
    public void albumListTabSpecEnterPhotoListActivity(Activity act, AlbumCacheData album, long longUin) {
        // album must not be null. Its id, name and anonymity are passed on, and the last flag is
        // fixed at false.
        QZoneJumpInternalManager.JumpPhotoList(act, album.albumid, longUin, album.albumname, album.anonymity, false);
    }

    @Override
    public void albumListTabSpecNotifyAdapter(Activity act, BaseAdapter adapter) {
        ((BaseActivity) act).notifyAdapter(adapter);
    }

    @Override
    public Intent albumListTabSpecGetPersonalAlbumActivityIntent(Activity act, String longUin) {
        Intent intent = new Intent(act, QZonePersonalAlbumActivity.class);
        // longUin must be a decimal number: Long.parseLong throws NumberFormatException otherwise,
        // and also on null.
        intent.putExtra(KEY_ALBUM_OWNER_UIN, Long.parseLong(longUin));
        return intent;
    }

    @Override
    public boolean getFooterStateHasMore(String key) {
        // The flag is read by key, such as the list tab's album_list_has_more_ followed by the
        // owner; saving and reading must use the same key.
        return QZoneAlbumListFooterSateManager.hasMore(key);
    }

    @Override
    public void saveFooterStateHasMore(String key, boolean hasMore) {
        QZoneAlbumListFooterSateManager.saveHasMore(key, hasMore);
    }

    /** The bag holds the screen's "refer" (where it was opened from) until it is read and reset. */
    @Override
    public Object albumBaseTabSpecCreateReferBag(Activity act, Intent intent) {
        // The bag is a one-slot array, so getReferAndResetReferBag can clear the refer in place
        // and every holder of the bag sees the change.
        return new String[]{intent.getStringExtra("refer")};
    }

    @Override
    public String getReferFromReferBag(Object bag) {
        // Anything but a String[] gives null, so a bag from elsewhere reads as having no refer.
        return bag instanceof String[] ? ((String[]) bag)[0] : null;
    }

    @Override
    public String getReferAndResetReferBag(Object bag) {
        // Worked example: a bag holding a refer returns it once, and the next call returns null
        // because the slot was set to null.
        String refer = getReferFromReferBag(bag);
        if (bag instanceof String[]) {
            ((String[]) bag)[0] = null;
        }
        return refer;
    }

    @Override
    public void baseTapSpecActivityOverridePendingTransition(Activity act) {
        if (act != null) {
            // Zero enter and exit animations make the screen change without a transition; a null
            // act is ignored.
            act.overridePendingTransition(0, 0);
        }
    }

    @Override
    public AlbumBaseViewController getShellActivityViewController(Activity act) {
        // The controller is looked up on the album screen class, using act.
        return QZonePersonalAlbumActivity.getViewController(act);
    }

    // The host's performance traces of the screen's start: not kept here.
    @Override
    public void baseActivityReportPerformanceOnCreateEnd(Activity act, Intent intent) {
    }

    @Override
    public void albumBaseTabSpecOnCreateTraceStart() {
    }

    @Override
    public void albumBaseTabSpecOnCreateTraceParseIntent() {
    }

    @Override
    public void albumBaseTabSpecOnCreateTraceInitUI() {
    }

    @Override
    public void albumBaseTabSpecOnCreateTraceEnd() {
    }

    @Override
    public void albumBaseActivityTraceClick2Activity(Intent launchIntent) {
    }

    @Override
    public void albumListTabSpecOnCreateTraceStart() {
    }

    @Override
    public void albumListTabSpecOnCreateTraceEnd() {
    }

    // Members that no file in the tree calls (the album list's banners, new-album, dynamic album and
    // question pages, the recent tab's picture viewers are not in the tree): they do nothing.
    @Override
    public void albumListTabSpecAddInterestedThing(Activity act) {
    }

    @Override
    public void albumListTabSpecDeleteInterestedThing(Activity act) {
    }

    @Override
    public void albumListTabSpecJumpToDynamicAlbum(Activity act, ArrayList<String> array) {
        // Takes the same path as albumActivityStartDynamicAlbum, so it ends in the same toast.
        albumActivityStartDynamicAlbum(act);
    }

    @Override
    public void albumListTabSpecJumpToNewAlbum(Activity act, int arg) {
        BaseActivity.toast(R.string.album_not_here);
    }

    @Override
    public int albumListTabSpecSchemeToPhotoList(Activity act, String localUin, String firstAlbumTabName) {
        // Always returns 0, whatever the uin and tab name.
        return 0;
    }

    @Override
    public void albumListTabSpecCheckLocalEventGuiderBanner(Activity act) {
    }

    @Override
    public Intent albumListTabSpecGetPersonalAlbumAnswerActivityIntent(Activity act, AlbumCacheData album, int answer, String albumRight, long mUin) {
        // Always returns null, so a caller must check the intent before starting it.
        return null;
    }

    @Override
    public void albumRecentTabSpecAddInterestedThing(Activity act) {
    }

    @Override
    public void albumRecentTabSpecDeleteInterestedThing(Activity act) {
    }

    @Override
    public void albumRecentTabSpecShowRecentAlbumPictureViewer(Activity act, long uin, ArrayList<AlbumCacheData> albumList,
            ArrayList<CachePhotoInfo> cachePhotoInfoArray, int arg1, boolean isEnter, int arg2) {
    }

    @Override
    public void albumRecentTabSpecShowRecentCategoryPictureViewer(Activity act, long uin, ArrayList<PhotoCategorySinglePicInfo> picList, int arg, boolean isEnter) {
    }
}
