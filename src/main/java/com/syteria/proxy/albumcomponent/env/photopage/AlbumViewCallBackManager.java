/*
 * Routes calls from the album photo-list code to one activity type and relays publish-queue size
 * changes to interested parties. Nearly every page method takes an Activity, tests it with
 * instanceof against QZonePersonalPhotoListActivity, casts it and forwards the call; otherwise it
 * logs under the class name and returns null, 0, 1, true, false or nothing. The share-menu methods
 * all work on one ShareMenu held in a field, which initShareMenu creates and onDestroy drops, so
 * show, dismiss and URL handling have no effect until init has run. Queue notification is wired
 * lazily: the first addQueueChangeListener registers one real queue listener, which on each change
 * reads the task count and hands it to every live registered listener.
 */
package com.syteria.proxy.albumcomponent.env.photopage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.AlbumDataOutShare;
import com.syteria.album.ui.activity.QZonePersonalPhotoListActivity;
import com.syteria.album.ui.controller.ShareMenu;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.proxy.albumcomponent.model.TitleBarHittingUnit;
import com.syteria.publish.business.QZonePublishQueue;
import com.syteria.publish.business.QZonePublishQueue.IPublishQueueListener;
import com.syteria.publish.task.QZoneQueueTask;
import com.syteria.util.QZLog;
import com.syteria.util.QZoneVideoUtils;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.widget.AbsListView;

import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.video.QzoneVideoBeaconReport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Singleton that passes album page calls on to QZonePersonalPhotoListActivity and fans
 * publish-queue changes out to weakly held listeners. Calls whose activity is not that type are
 * logged and then do nothing or return a fixed default.
 */
public class AlbumViewCallBackManager implements IAlbumViewCallBackManager {
    private final String TAG = "AlbumViewCallBackManager";
    /**
     * Weak references, so a registered listener is not kept alive by this singleton. Cleared
     * entries are pruned only inside addQueueChangeListener, never during notification.
     */
    private ArrayList<WeakReference<IPublishQueueChangeListener>> mAlbumInternalPublishQueueListenerList = new ArrayList();
    /**
     * Created and registered with QZonePublishQueue at most once, on the first non-null
     * addQueueChangeListener call, and never unregistered here.
     */
    private IPublishQueueListener mRealPublishQueueListener;
    /**
     * Holds the one menu shared by initShareMenu, dismissShareMenu, handleGetShareUrl and
     * showShareMenue. It is null before the first init and after onDestroy. It is package-private,
     * so other classes in this package can also read or replace it.
     */
    ShareMenu mShareMenu;

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, and JVM class
     * initialisation makes it a single instance without explicit locking.
     */
    static class SingletonHolder {
        /**
         * Built once, when SingletonHolder is first initialised; every getInstance call returns
         * this same object.
         */
        private static final AlbumViewCallBackManager instance = new AlbumViewCallBackManager();

        /**
         * The holder is never instantiated; only its static field is used.
         */
        private SingletonHolder() {
        }
    }

    /**
     * Since the result is process-wide, the share menu and listener list in its fields outlive any
     * single activity that uses them.
     */
    public static final AlbumViewCallBackManager getInstance() {
        return SingletonHolder.instance;
    }

    public void clearTitleBarAlpha(Activity activity) {
    }

    /**
     * The first call builds the menu from every argument. Later calls keep that menu and only call
     * initShareMenue, so height, width, albumId and mAlbumCacheData passed then are ignored until
     * onDestroy clears it. The activity must be a BaseActivity, or the cast throws
     * ClassCastException on first creation.
     */
    public void initShareMenu(Context context, Activity activity, int height, int width, String albumId, AlbumDataOutShare mAlbumDataOutShare, AlbumCacheData mAlbumCacheData) {
        // Decides between building a new menu and reusing the one built earlier.
        if (this.mShareMenu == null) {
            // The constructor gets the cache data but not mAlbumDataOutShare; that value is set
            // through the setter after this branch.
            this.mShareMenu = new ShareMenu(context, (BaseActivity) activity, height, width, albumId, mAlbumCacheData);
        } else {
            // Reuses the existing menu by calling its initShareMenue rather than building a new
            // one.
            this.mShareMenu.initShareMenue();
        }
        // Runs on both paths, so the out-share data always comes from the latest call.
        this.mShareMenu.setmAlbumDataOutShare(mAlbumDataOutShare);
    }

    public void dismissShareMenu() {
        if (this.mShareMenu != null) {
            // Dismissing does not clear mShareMenu, so a later showShareMenue can show the same
            // menu again without another init.
            this.mShareMenu.dismiss();
        }
    }

    /**
     * Does nothing if no menu has been built yet or onDestroy has cleared it; the same holds for
     * dismissShareMenu and showShareMenue.
     */
    public void handleGetShareUrl(ResultWrapper resultWrapper) {
        if (this.mShareMenu != null) {
            // The wrapper goes to whichever menu the latest initShareMenu left in place.
            this.mShareMenu.handleGetShareUrl(resultWrapper);
        }
    }

    public void showShareMenue() {
        if (this.mShareMenu != null) {
            // Shows the menu as configured by the first initShareMenu since the last onDestroy,
            // plus the latest out-share data.
            this.mShareMenu.showShareMenue();
        }
    }

    public void setLaterContentViewWithNoTitle(Activity activity, int layoutResId) {
        // Pattern for the forwarders down to getCenterView: instanceof picks the branch and makes
        // the cast safe. A null activity fails instanceof, so it takes the logging branch instead
        // of throwing.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setLaterContentViewWithNoTitle(layoutResId);
        } else {
            // The tag is written as a literal; the message names the method so a log line shows
            // which call got the wrong activity.
            QZLog.e("AlbumViewCallBackManager", "setLaterContentViewWithNoTitle activity wrong type");
        }
    }

    /**
     * Nothing is loaded when the activity has the wrong type; the only trace is the log line.
     */
    public void getMore(Activity activity) {
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).getMore();
        } else {
            QZLog.e("AlbumViewCallBackManager", "getMore activity wrong type");
        }
    }

    public void caculateTitleBarTransparentStatus(Activity activity, AbsListView view, int style) {
        // The list view and style int pass through unchanged; this class does not read or check
        // either one.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).caculateTitleBarTransparentStatus(view, style);
        } else {
            QZLog.e("AlbumViewCallBackManager", "caculateTitleBarTransparentStatus activity wrong type");
        }
    }

    public void initUIFooterCallback(Activity activity, boolean showFooter) {
        // The showFooter flag is handed over as is; any footer setup happens in the activity.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).initUIFooterCallback(showFooter);
        } else {
            QZLog.e("AlbumViewCallBackManager", "initUIFooterCallback activity wrong type");
        }
    }

    /**
     * Getters in this class return null on a wrong activity type, so callers must null-check the
     * returned view, adapter or handler.
     */
    public LinearLayout getViewFooterContainer(Activity activity) {
        if (activity instanceof QZonePersonalPhotoListActivity) {
            // Returns whatever the activity holds, which may itself be null.
            return ((QZonePersonalPhotoListActivity) activity).getViewFooterContainer();
        }
        QZLog.e("AlbumViewCallBackManager", "getViewFooterContainer activity wrong type");
        return null;
    }

    /**
     * Order within the branch: record the click for the collector, open the video activity, then
     * send the entrance report with the current login uin.
     */
    public void startSelectVideo(Activity activity, View view) {
        if (activity instanceof QZonePersonalPhotoListActivity) {
            // Records the click against the activity's simpleClassname field and the tapped view
            // before anything else happens.
            RDMEtraMsgCollector.getInstance().addNoramlClickAction(((QZonePersonalPhotoListActivity) activity).simpleClassname, view);
            // The activity serves as the launching context. The class-name string, null and true
            // are fixed values whose meaning lies in gotoVideoActivity.
            QZoneVideoUtils.gotoVideoActivity((QZonePersonalPhotoListActivity) activity, "QZonePublishMoodTabActivity", null, true);
            // The uin string is read from the login singleton at call time; the event name and "2"
            // are fixed values.
            QzoneVideoBeaconReport.reportWithParams(LoginData.getInstance().getUinString(), "qzone_video_entrance", "2", null);
            // Early return keeps the error log below from running on the success path; this method
            // uses return rather than else.
            return;
        }
        QZLog.e("AlbumViewCallBackManager", "startSelectVideo activity wrong type");
    }

    public void refresh(Activity activity) {
        // Forwards the refresh request; a wrong activity type means no refresh is started.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).refresh();
        } else {
            QZLog.e("AlbumViewCallBackManager", "refresh activity wrong type");
        }
    }

    public void notifyRefreshLastTimestampCallback(Activity activity) {
        // No argument is passed; the activity decides which timestamp it updates.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).notifyRefreshLastTimestampCallback();
        } else {
            QZLog.e("AlbumViewCallBackManager", "notifyRefreshLastTimestampCallback activity wrong type");
        }
    }

    public void setViewList(Activity activity, QZonePullToRefreshListView lv) {
        // Hands the pull-to-refresh list to the activity so it can keep its own reference to it.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setViewList(lv);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setViewList activity wrong type");
        }
    }

    public TextView getEmptyTipTextView(Activity activity) {
        // Returns null on a wrong type, so a caller that sets text on the result must null-check
        // it.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).getEmptyTipTextView();
        }
        QZLog.e("AlbumViewCallBackManager", "getEmptyTipTextView activity wrong type");
        return null;
    }

    public void setEmptyTipTextView(Activity activity, TextView mEmptyTipTextView) {
        // Only stores the view in the activity; nothing is checked or shown here.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setEmptyTipTextView(mEmptyTipTextView);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setEmptyTipTextView activity wrong type");
        }
    }

    public void setEmptyOptTextView(Activity activity, TextView mEmptyOptTextView) {
        // Same pattern as setEmptyTipTextView, for the view that backs the empty-state option
        // button.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setEmptyOptTextView(mEmptyOptTextView);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setEmptyOptTextView activity wrong type");
        }
    }

    public void setEmptyTipReloadProgressBar(Activity activity, ProgressBar mEmptyTipReloadProgressBar) {
        // Hands over the progress bar that showEmptyTipProgressBarCallback and
        // hideEmptyTipProgressBarCallback act on later in the activity.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setEmptyTipReloadProgressBar(mEmptyTipReloadProgressBar);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setEmptyTipReloadProgressBar activity wrong type");
        }
    }

    public TextView getLeftView(Activity activity) {
        // Title-bar getters return null on a wrong type, and getRightView, getRightMoreButton and
        // getTitleBarRightContainer below do the same.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).getLeftView();
        }
        QZLog.e("AlbumViewCallBackManager", "getLeftView activity wrong type");
        return null;
    }

    public TextView getRightView(Activity activity) {
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).getRightView();
        }
        QZLog.e("AlbumViewCallBackManager", "getRightView activity wrong type");
        return null;
    }

    public ImageView getRightMoreButton(Activity activity) {
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).getRightMoreButton();
        }
        QZLog.e("AlbumViewCallBackManager", "getRightMoreButton activity wrong type");
        return null;
    }

    public View getTitleBarRightContainer(Activity activity) {
        // Returns the activity's right-side title-bar container; a caller must null-check before
        // adding views or listeners.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).getTitleBarRightContainer();
        }
        QZLog.e("AlbumViewCallBackManager", "getRightMoreButton activity wrong type");
        return null;
    }

    public BaseAdapter getBaseAdapter(Activity activity) {
        // Pairs with setBaseAdapter below; what it returns is whatever adapter the activity last
        // stored.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).getBaseAdapter();
        }
        QZLog.e("AlbumViewCallBackManager", "getBaseAdapter activity wrong type");
        return null;
    }

    public void setBaseAdapter(Activity activity, BaseAdapter baseAdapter) {
        // The adapter is not attached to any list here; attaching it is up to the activity.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setBaseAdapter(baseAdapter);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setBaseAdapter activity wrong type");
        }
    }

    public Handler getHandler(Activity activity) {
        // A null result means messages cannot be posted; callers must check before using the
        // handler.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).getHandler();
        }
        QZLog.e("AlbumViewCallBackManager", "getHandler activity wrong type");
        return null;
    }

    public void setTitle(Activity activity, String title) {
        // The title string is passed as is; a null title reaches the activity unchanged.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setTitle(title);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setTitle activity wrong type");
        }
    }

    public void setRightTextCallback(Activity activity, int one, OnClickListener listener, boolean leftAll) {
        // The int named one, the listener and the leftAll flag all pass through unchanged to the
        // activity's setRightTextCallback.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setRightTextCallback(one, listener, leftAll);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setRightTextCallback activity wrong type");
        }
    }

    public void notifyAdapterCallback(Activity activity, BaseAdapter mAdapter) {
        // The adapter passed in is forwarded as an argument; the activity chooses how to notify
        // it.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).notifyAdapterCallback(mAdapter);
        } else {
            QZLog.e("AlbumViewCallBackManager", "notifyAdapterCallback activity wrong type");
        }
    }

    public void checkHideFooterCallback(Activity activity) {
        // Takes no state argument; the activity checks its own footer state.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).checkHideFooterCallback();
        } else {
            QZLog.e("AlbumViewCallBackManager", "checkHideFooterCallback activity wrong type");
        }
    }

    public void hideProgressBar(Activity activity) {
        // Pairs with showProgressBar further down; both forward with no argument.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).hideProgressBar();
        } else {
            QZLog.e("AlbumViewCallBackManager", "hideProgressBar activity wrong type");
        }
    }

    public void setNeedShowProgress(Activity activity, boolean flag) {
        // Sets a flag in the activity; nothing is shown or hidden by this call itself.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setNeedShowProgress(flag);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setNeedShowProgress activity wrong type");
        }
    }

    public void setEmptyTipTextCallback(Activity activity, int resId) {
        // Takes a string resource id, not text; the activity resolves it.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setEmptyTipTextCallback(resId);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setEmptyTipTextCallback activity wrong type");
        }
    }

    public void showEmptyTipCallback(Activity activity) {
        // Pairs with hideEmptyTipCallback; neither takes arguments, so the tip content comes from
        // earlier setter calls.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).showEmptyTipCallback();
        } else {
            QZLog.e("AlbumViewCallBackManager", "showEmptyTipCallback activity wrong type");
        }
    }

    public void setFooterStateCallback(Activity activity, int state) {
        // The state int is forwarded unchanged; getfooterPreState below reads a state back from
        // the activity.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setFooterStateCallback(state);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setFooterStateCallback activity wrong type");
        }
    }

    /**
     * Falls back to 0 when the activity is not a QZonePersonalPhotoListActivity.
     */
    public int getfooterPreState(Activity activity) {
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).getfooterPreState();
        }
        QZLog.e("AlbumViewCallBackManager", "getfooterPreState activity wrong type");
        return 0;
    }

    public void showEmptyOptBtnCallback(Activity activity) {
        // Show and hide of the option button are separate forwarders with no shared state here.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).showEmptyOptBtnCallback();
        } else {
            QZLog.e("AlbumViewCallBackManager", "showEmptyOptBtnCallback activity wrong type");
        }
    }

    public void hideEmptyOptBtnCallback(Activity activity) {
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).hideEmptyOptBtnCallback();
        } else {
            QZLog.e("AlbumViewCallBackManager", "hideEmptyOptBtnCallback activity wrong type");
        }
    }

    public void setEmptyOptTextCallback(Activity activity, int resId) {
        // Takes a resource id, as setEmptyTipTextCallback does, for the option button's label.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setEmptyOptTextCallback(resId);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setEmptyOptTextCallback activity wrong type");
        }
    }

    public void finish(Activity activity) {
        // On a wrong type the activity is not finished; the log line is the only trace.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).finish();
        } else {
            QZLog.e("AlbumViewCallBackManager", "finish activity wrong type");
        }
    }

    public TextView getEmptyOptTextView(Activity activity) {
        // Returns the same kind of view set by setEmptyOptTextView, or null on a wrong type.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).getEmptyOptTextView();
        }
        QZLog.e("AlbumViewCallBackManager", "getEmptyOptTextView activity wrong type");
        return null;
    }

    /**
     * Returns true on a wrong activity type, so a caller acts as if the network were connected.
     */
    public boolean checkNetworkConnectCallback(Activity activity) {
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).checkNetworkConnectCallback();
        }
        QZLog.e("AlbumViewCallBackManager", "checkNetworkConnectCallback activity wrong type");
        return true;
    }

    public void hideEmptyTipCallback(Activity activity) {
        // No argument; whatever empty-tip state the activity holds decides what is hidden.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).hideEmptyTipCallback();
        } else {
            QZLog.e("AlbumViewCallBackManager", "hideEmptyTipCallback activity wrong type");
        }
    }

    public void showEmptyTipProgressBarCallback(Activity activity) {
        // Acts on the progress bar stored earlier through setEmptyTipReloadProgressBar.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).showEmptyTipProgressBarCallback();
        } else {
            QZLog.e("AlbumViewCallBackManager", "showEmptyTipProgressBarCallback activity wrong type");
        }
    }

    public View getFooterRootView(Activity activity) {
        // May be null either from the wrong-type branch or from the activity itself.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).getFooterRootView();
        }
        QZLog.e("AlbumViewCallBackManager", "getFooterRootView activity wrong type");
        return null;
    }

    public void hideEmptyTipProgressBarCallback(Activity activity) {
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).hideEmptyTipProgressBarCallback();
        } else {
            QZLog.e("AlbumViewCallBackManager", "hideEmptyTipProgressBarCallback activity wrong type");
        }
    }

    public void checkRefreshOrGetMoreStateCallback(Activity activity, int state) {
        // The state int is passed through unchanged for the activity to interpret.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).checkRefreshOrGetMoreStateCallback(state);
        } else {
            QZLog.e("AlbumViewCallBackManager", "checkRefreshOrGetMoreStateCallback activity wrong type");
        }
    }

    public void onCreateRightContainer(Activity activity) {
        // Call this before setRightContainerListener or getRightContainer if the activity builds
        // the container on this call.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).onCreateRightContainer();
        } else {
            QZLog.e("AlbumViewCallBackManager", "onCreateRightContainer activity wrong type");
        }
    }

    public void setRightContainerListener(Activity activity, OnClickListener listener) {
        // The listener is handed to the activity; this class keeps no copy.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setRightContainerListener(listener);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setRightContainerListener activity wrong type");
        }
    }

    public View getRightContainer(Activity activity) {
        // Returns null on a wrong type, like the other view getters.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).getRightContainer();
        }
        QZLog.e("AlbumViewCallBackManager", "getRightContainer activity wrong type");
        return null;
    }

    public void setRightMoreButtonResource(Activity activity, int resId) {
        // Takes a drawable resource id for the more button; nothing is resolved here.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).setRightMoreButtonResource(resId);
        } else {
            QZLog.e("AlbumViewCallBackManager", "setRightMoreButtonResource activity wrong type");
        }
    }

    /**
     * Falls back to false when the activity is not a QZonePersonalPhotoListActivity.
     */
    public boolean isStyleChangeDefault(Activity activity) {
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).isStyleChangeDefault();
        }
        QZLog.e("AlbumViewCallBackManager", "isStyleChangeDefault activity wrong type");
        return false;
    }

    public void showProgressBar(Activity activity) {
        // Pairs with hideProgressBar; both forward with no argument.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).showProgressBar();
        } else {
            QZLog.e("AlbumViewCallBackManager", "showProgressBar activity wrong type");
        }
    }

    public void changeToSkinStyle(Activity activity) {
        // changeToSkinStyle and resetTitleBarStyle forward to separate activity methods and keep
        // no style state here.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).changeToSkinStyle();
        } else {
            QZLog.e("AlbumViewCallBackManager", "changeToSkinStyle activity wrong type");
        }
    }

    public void resetTitleBarStyle(Activity activity) {
        // No style argument; the activity chooses which style it restores.
        if (activity instanceof QZonePersonalPhotoListActivity) {
            ((QZonePersonalPhotoListActivity) activity).resetTitleBarStyle();
        } else {
            QZLog.e("AlbumViewCallBackManager", "resetTitleBarStyle activity wrong type");
        }
    }

    /**
     * Reads the activity's reqType field directly; the fallback on a wrong type is 1, not 0.
     */
    public int getReqType(Activity activity) {
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).reqType;
        }
        QZLog.e("AlbumViewCallBackManager", "getReqType activity wrong type");
        return 1;
    }

    /**
     * Reads the centerView field directly instead of calling a getter.
     */
    public TextView getCenterView(Activity activity) {
        if (activity instanceof QZonePersonalPhotoListActivity) {
            return ((QZonePersonalPhotoListActivity) activity).centerView;
        }
        QZLog.e("AlbumViewCallBackManager", "getCenterView activity wrong type");
        return null;
    }

    public View getTitleBarUploadButton(Activity activity) {
        // The checks here run in the opposite order: the failing case logs and returns null first,
        // and the forward comes last.
        if (activity == null || !(activity instanceof QZonePersonalPhotoListActivity)) {
            QZLog.e("AlbumViewCallBackManager", "getTitleBarUploadButton activity wrong type");
            return null;
        }
        // Reached only when the activity is a QZonePersonalPhotoListActivity, so the cast cannot
        // fail.
        return ((QZonePersonalPhotoListActivity) activity).getTitleBarUploadButton();
    }

    /**
     * Unlike the forwarders above, a null or wrong-type activity or a null unit is dropped without
     * logging.
     */
    public void addTitleBarHittingUnit(Activity activity, TitleBarHittingUnit unit) {
        if (activity != null && (activity instanceof QZonePersonalPhotoListActivity) && unit != null) {
            ((QZonePersonalPhotoListActivity) activity).addHittingUnits(unit);
        }
    }

    /**
     * A null or wrong-type activity is ignored without logging, as in disableTitleBarUnit and
     * enableTitleBarUnit.
     */
    public void resetUnitMeasure(Activity activity, View resetButton, View anchorView) {
        if (activity != null && (activity instanceof QZonePersonalPhotoListActivity)) {
            ((QZonePersonalPhotoListActivity) activity).resetUnitMeasure(resetButton, anchorView);
        }
    }

    public void disableTitleBarUnit(Activity activity) {
        // Same silent guard as resetUnitMeasure; enableTitleBarUnit below forwards to enableUnit
        // with the same check.
        if (activity != null && (activity instanceof QZonePersonalPhotoListActivity)) {
            ((QZonePersonalPhotoListActivity) activity).disableUnit();
        }
    }

    public void enableTitleBarUnit(Activity activity) {
        if (activity != null && (activity instanceof QZonePersonalPhotoListActivity)) {
            ((QZonePersonalPhotoListActivity) activity).enableUnit();
        }
    }

    /**
     * A null listener is ignored. Adding the same instance twice keeps one entry, compared by
     * identity. All list changes here happen while holding this object's lock.
     */
    public void addQueueChangeListener(IPublishQueueChangeListener listener) {
        // The null check runs before taking the lock, so a null listener never touches the list or
        // registers the real listener.
        if (listener != null) {
            // The lock is this manager object; no other method shown here locks it.
            synchronized (this) {
                // Checked under the lock so two first-time callers cannot create and register two
                // real listeners.
                if (this.mRealPublishQueueListener == null) {
                    // Anonymous class holding a reference to this manager; since the manager is a
                    // singleton, that reference lasts as long as the process.
                    this.mRealPublishQueueListener = new IPublishQueueListener() {
                        public void onQueneChanged() {
                            // Read once per change, so every listener in this pass gets the same
                            // count.
                            int count = QZonePublishQueue.getInstance().getTaskCount();
                            // With an empty list the count is still read, but nobody is told.
                            if (AlbumViewCallBackManager.this.mAlbumInternalPublishQueueListenerList != null && AlbumViewCallBackManager.this.mAlbumInternalPublishQueueListenerList.size() > 0) {
                                Iterator it = AlbumViewCallBackManager.this.mAlbumInternalPublishQueueListenerList.iterator();
                                while (it.hasNext()) {
                                    // A listener that has already been collected yields null and
                                    // is skipped; its entry stays until the next add.
                                    IPublishQueueChangeListener listener = (IPublishQueueChangeListener) ((WeakReference) it.next()).get();
                                    if (listener != null) {
                                        // Example: with 3 tasks queued and a list of two live
                                        // references and one cleared one, this runs twice, each
                                        // time with 3.
                                        listener.onQueueSizeChanged(count);
                                    }
                                }
                            }
                        }

                        // Task progress is not forwarded; listeners only get the queue size.
                        public void onProgressChanged(QZoneQueueTask queueTask) {
                        }
                    };
                    // Reached only on the first non-null add; later adds reuse this same
                    // registered listener.
                    QZonePublishQueue.getInstance().addPublishQueueListener(this.mRealPublishQueueListener);
                }
                // Drop cleared references and skip listeners that are already registered.
                Iterator it = this.mAlbumInternalPublishQueueListenerList.iterator();
                while (it.hasNext()) {
                    WeakReference<IPublishQueueChangeListener> wf = (WeakReference) it.next();
                    // get returns null once the referent has been collected.
                    IPublishQueueChangeListener l = wf.get();
                    if (l == null) {
                        // Removing through the iterator lets the loop go on; calling remove on the
                        // list inside this loop would make the next step throw
                        // ConcurrentModificationException.
                        it.remove();
                    } else if (l == listener) {
                        // Returning here means cleared entries after the match are not pruned on
                        // this call.
                        return;
                    }
                }
                // Reached only when no live entry holds this listener.
                this.mAlbumInternalPublishQueueListenerList.add(new WeakReference(listener));
            }
        }
    }

    /**
     * Delegates straight to the publish queue; no state from this class is involved.
     */
    public boolean isPublishQueueHasRunningTask() {
        // Reads the queue state live on each call; nothing is cached in this class.
        return QZonePublishQueue.getInstance().hasRunningTask();
    }

    public int getPublishQueueTaskCount() {
        // Returns the same figure that onQueneChanged hands to listeners, read fresh on each call.
        return QZonePublishQueue.getInstance().getTaskCount();
    }

    /**
     * Only the share menu is released, so the next initShareMenu builds a new one. Queue listeners
     * and the real queue listener stay registered.
     */
    public void onDestroy() {
        // The reference is dropped without calling dismiss on the menu.
        this.mShareMenu = null;
    }
}
