/*
 * Lazily builds and caches the views and adapters of a feed detail screen. Each getter creates its
 * object on the first call, using the activity and the feed component UI factory, and returns that
 * same instance afterwards. getMergeListAdapter calls several of these getters to assemble one
 * merged adapter, so calling it creates them all. The pause, resume, idle and stop hooks forward
 * to the feed view and set needRender, which onStart consumes to re-render the activity's current
 * detail data once. onDestory removes the edit-position bag, detaches the feed view's listeners
 * and drops a set of cached references.
 */
package com.syteria.detail.ui.component;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.syteria.dalvikhack.NotDoVerifyClasses;
import com.syteria.detail.manager.FeedDetailCommentScrollManager;
import com.syteria.detail.ui.activity.QzoneDetailActivity;
import com.syteria.detail.ui.adapter.MergeListAdapter;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.IFeedComponentUI;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.detail.AbsBlogDetailTitle;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailExtraAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailWidgetAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailWidgetView;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailCommentAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailRichContentAdapter;
import com.syteria.widget.EditPositionBag;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.copyabletextview.FloatMenuRelativeLayout;
import com.syteria.widget.util.DialogUtils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.widget.AbsListView;

import mqq.app.MobileQQ;

/**
 *
 * 管理Feeds详情页面View，提供View根据需要延迟加载
 *
 */
public class FeedDetailViewManager {
    private static final String TAG = "FeedDetailViewManager";

    protected View paddingView;

    protected QzoneDetailActivity activity;
    protected Handler handler;

    /**
     * These identifiers are copied once in the constructor, so later changes to the activity's
     * fields are not seen here.
     */
    protected int appid;
    protected String cellid;
    protected long uin;
    protected String subid;
    protected DialogUtils.LoadingDialog loadingDialog;
    protected AbsFeedDetailRichContentAdapter richContentAdapter;
    protected FeedDetailCommentScrollManager scrollManager;
    protected QZonePullToRefreshListView mainContentListView;
    protected Button bar_right_button;
    protected Button bar_back_button;
    protected AbsBlogDetailTitle blogDetailTitle;
    protected ImageView mRotateImageView;
    protected BaseAdapter emptyAdapter;
    protected AbsFeedDetailCommentAdapter commentAdapter;
    protected AbsFeedDetailCommentAdapter commentEssenceAdapter;
    protected MergeListAdapter mergeListAdapter;

    /**
     * The edit-position bag is registered under this manager's hashCode, and the scroll manager
     * uses the same value as its epKey.
     */
    protected EditPositionBag epBag;

    protected AbsFeedView feedView;

    protected AbsDetailExtraAdapter detailExtraAdapter;
    protected AbsDetailWidgetAdapter detailEnterHostSpaceWidgetAdapter;
    protected AbsDetailWidgetAdapter detailCommentTipsWidgetAdapter;
    /**空白区域适配器*/
    protected AbsDetailWidgetAdapter blankAreaWidgetAdapter;
    protected AbsDetailWidgetView mFeedDetailEnterHostSpaceWidgetView;
    /**底部空白View*/
    protected View footerView;

    /**
     * Captures the activity's handler and feed identifiers as they are when this manager is built.
     */
    public FeedDetailViewManager(QzoneDetailActivity activity) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(MobileQQ.class);
        }
        this.activity = activity;
        handler = activity.getHandler();
        appid = activity.appid;
        cellid = activity.cellid;
        uin = activity.uin;
        subid = activity.subid;
    }

    public AbsBlogDetailTitle getBlogDetailTitle() {
        if (blogDetailTitle == null) {
            blogDetailTitle = FeedComponentProxy.g.getUiInterface().createBlogDetailTitle(activity);
            blogDetailTitle.setNeedBackground(true);
        }
        return blogDetailTitle;
    }

    /**
     * The regular, non-essence comment adapter is built only once, but the sharing-album check
     * below runs on every call.
     */
    public AbsFeedDetailCommentAdapter getCommentAdapter() {
        if (commentAdapter == null) {
            // The float menu layout is looked up in the activity's inflated layout, so the layout
            // must already be set when this getter first runs.
            FloatMenuRelativeLayout floatMenuLayout = (FloatMenuRelativeLayout) activity.findViewById(R.id.float_menu_layout);
            commentAdapter = FeedComponentProxy.g.getUiInterface().createFeedDetailCommentAdapter(activity, floatMenuLayout, activity.getOnFeedElementClickListener());
            commentAdapter.setNeedBackground(true);
            commentAdapter.setShowHeader(true);
            commentAdapter.setIsEssenceComment(false);
        }
        // Each link of the chain is null-checked, so a missing service, detail data or picture
        // info just skips the flag. Only true is ever passed, so once the flag is set it stays set
        // for this adapter.
        if (activity.getDetailAcitivyService() != null && activity.getDetailAcitivyService().getCurrentDetailData() != null && activity.getDetailAcitivyService().getCurrentDetailData().getPictureInfo() != null) {
            if (activity.getDetailAcitivyService().getCurrentDetailData().getPictureInfo().isSharingAlbumData()) {
                commentAdapter.setIsSharingAlbumData(true);
            }
        }
        return commentAdapter;
    }

    /**
     * Uses the same factory as getCommentAdapter but configures this second instance for essence
     * comments: replies are hidden and disabled, while comment likes are enabled and shown. Unlike
     * the regular adapter, it has no sharing-album check.
     */
    public AbsFeedDetailCommentAdapter getCommentEssenceAdapter() {
        if (commentEssenceAdapter == null) {
            FloatMenuRelativeLayout floatMenuLayout = (FloatMenuRelativeLayout) activity.findViewById(R.id.float_menu_layout);
            commentEssenceAdapter = FeedComponentProxy.g.getUiInterface().createFeedDetailCommentAdapter(activity, floatMenuLayout, activity.getOnFeedElementClickListener());
            commentEssenceAdapter.setNeedBackground(true);
            commentEssenceAdapter.setShowHeader(true);
            commentEssenceAdapter.setIsEssenceComment(true);
            commentEssenceAdapter.setIsReplyVisible(false);
            commentEssenceAdapter.setIsAbleToReply(false);
            commentEssenceAdapter.setCommentLikeAble(true);
            commentEssenceAdapter.setCommentLikeVisible(true);
        }
        return commentEssenceAdapter;
    }

    /**
     * Takes the user from the current detail data on the first call. Later calls return the cached
     * adapter without refreshing that user, and the detail data must exist when this is first
     * called.
     */
    public AbsDetailWidgetAdapter getDetailEnterHostSpaceWidgetAdapter() {
        if (detailEnterHostSpaceWidgetAdapter == null) {
            detailEnterHostSpaceWidgetAdapter = FeedComponentProxy.g.getUiInterface().createDetailWidgetAdapter(activity, 0);
            detailEnterHostSpaceWidgetAdapter.setWidgetData(activity.getDetailService().getCurrentDetailData().getUser());
            detailEnterHostSpaceWidgetAdapter.setOnDetailFeedElementClickListener(activity.getOnFeedElementClickListener());
        }
        return detailEnterHostSpaceWidgetAdapter;
    }


    /**
     * Created with false as its widget data and the activity's element click listener. It differs
     * from the other widget getters only in the numeric argument and the data passed to the
     * factory.
     */
    public AbsDetailWidgetAdapter getDetailCommentTipsWidgetAdapter() {
        if (detailCommentTipsWidgetAdapter == null) {
            detailCommentTipsWidgetAdapter = FeedComponentProxy.g.getUiInterface().createDetailWidgetAdapter(activity, 2);
            detailCommentTipsWidgetAdapter.setWidgetData(false);
            detailCommentTipsWidgetAdapter.setOnDetailFeedElementClickListener(activity.getOnFeedElementClickListener());
        }
        return detailCommentTipsWidgetAdapter;
    }

    /**
     * Created once with 20 as its widget data; getMergeListAdapter adds it right after the essence
     * comment adapter.
     */
    public AbsDetailWidgetAdapter getBlankAreaWidgetAdapter() {
        if (blankAreaWidgetAdapter == null) {
            blankAreaWidgetAdapter = FeedComponentProxy.g.getUiInterface().createDetailWidgetAdapter(activity, 1);
            blankAreaWidgetAdapter.setWidgetData(20);
            blankAreaWidgetAdapter.setOnDetailFeedElementClickListener(activity.getOnFeedElementClickListener());
        }
        return blankAreaWidgetAdapter;
    }

    /**
     * Passes the uin copied in the constructor, not the activity's current field.
     */
    public AbsDetailExtraAdapter getDetailExtraAdapter() {
        if (detailExtraAdapter == null) {
            detailExtraAdapter = FeedComponentProxy.g.getUiInterface().createDetailExtraAtapter(activity, 5, uin, activity.getOnFeedElementClickListener());
            detailExtraAdapter.setNeedBackground(true);
        }
        return detailExtraAdapter;
    }

    /**
     * This adapter reports zero rows, so a list bound to it has nothing to fetch, and the other
     * methods just return null or zero.
     */
    public BaseAdapter getEmptyAdapter() {
        if (emptyAdapter == null) {
            emptyAdapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return null;
                }

            };
        }
        return emptyAdapter;
    }

    /**
     * Fetches the bag keyed by this manager's hashCode and fills it from the main list: the inner
     * refreshable list, the pull-to-refresh wrapper, the title bar height and the pull padding
     * top. getMainContentListView must return a non-null view on the first call.
     */
    public EditPositionBag getEpBag() {
        if (epBag == null) {
            epBag = EditPositionBag.getBag(hashCode());
            epBag.listView = getMainContentListView().getRefreshableView();
            epBag.qListView = getMainContentListView();
            epBag.type = 2;
            epBag.titleBarHeight = activity.getTitleBarHeight();
            epBag.listViewPaddingTop = getMainContentListView().getPullPaddingTop();
        }
        return epBag;
    }

    /**
     * Builds a full-width spacer whose height and colour come from resources; -1 in the layout
     * params is MATCH_PARENT.
     */
    public View getPaddingView() {
        if (paddingView == null) {
            paddingView = new View(activity);
            paddingView.setLayoutParams(new AbsListView.LayoutParams(-1, (int) activity.getResources().getDimensionPixelOffset(2131100368)));
            paddingView.setBackgroundColor(activity.getResources().getColor(2131034112));
        }
        return paddingView;
    }

    public AbsFeedView getFeedView() {
        if (feedView == null) {
            feedView = FeedComponentProxy.g.getUiInterface().generateFeedDetailView(activity, activity.getOnFeedElementClickListener());
        }
        return feedView;
    }

    /**
     * Builds a full-width footer 20 dp tall, with ViewUtils.dpToPx converting the height to
     * pixels.
     */
    public View getFooterView() {
        if (footerView == null) {
            footerView = new View(activity);
            footerView.setLayoutParams(new AbsListView.LayoutParams(-1, ViewUtils.dpToPx(20.0F)));
            footerView.setBackgroundColor(activity.getResources().getColor(2131035288));
        }
        return footerView;
    }

    public DialogUtils.LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(activity);
        }
        return loadingDialog;
    }

    /**
     * The view is cached only once a lookup finds it; a null result is not stored, so the next
     * call looks it up again.
     */
    public QZonePullToRefreshListView getMainContentListView() {
        if (mainContentListView == null) {
            // The detail layout's list is the one the single-video page names by its number.
            mainContentListView = (QZonePullToRefreshListView) activity.findViewById(2131235769);
        }
        return mainContentListView;
    }


    /**
     * Adds the section adapters once, in a fixed order: rich content, extra, comments, essence
     * comments, blank area, the host-space widget, then comment tips. The host-space check is made
     * only at this first build, so the cached adapter keeps that choice even if the activity's
     * answer changes later.
     */
    public MergeListAdapter getMergeListAdapter() {
        if (mergeListAdapter == null) {
            mergeListAdapter = new MergeListAdapter();
            mergeListAdapter.add(getRichAdapter());
            mergeListAdapter.add(getDetailExtraAdapter());
            mergeListAdapter.add(getCommentAdapter());
            mergeListAdapter.add(getCommentEssenceAdapter());
            mergeListAdapter.add(getBlankAreaWidgetAdapter());
            if (activity.canShowEnterHostSpaceWidget())
            {
                mergeListAdapter.add(getDetailEnterHostSpaceWidgetAdapter());
            }
            mergeListAdapter.add(getDetailCommentTipsWidgetAdapter());
        }
        return mergeListAdapter;
    }

    /**
     * Reads activity.uin at call time rather than the copy taken in the constructor.
     */
    public AbsFeedDetailRichContentAdapter getRichAdapter() {
        if (richContentAdapter == null) {
            richContentAdapter = FeedComponentProxy.g.getUiInterface().createFeedDetailRichContentAdapter(activity, activity.uin, activity.getOnFeedElementClickListener());
            richContentAdapter.setNeedBackground(true);
        }
        return richContentAdapter;
    }

    /**
     * The listView and handler arguments matter only on the first call; later calls return the
     * cached manager and ignore them. Setting epKey to this manager's hashCode ties the scroll
     * manager to the same bag that getEpBag uses.
     */
    public FeedDetailCommentScrollManager getScrollManager(QZonePullToRefreshListView listView, Handler handler) {
        if (scrollManager == null) {
            scrollManager = new FeedDetailCommentScrollManager(listView.getRefreshableView());
            scrollManager.setHandler(handler);
            scrollManager.epKey = hashCode();
        }
        return scrollManager;
    }


    /**
     * Set by onPause, onResume, onStateIdle and onStop only once a feed view exists; onStart
     * clears it after re-rendering.
     */
    boolean needRender = false; //是否需要重新渲染数据

    /**
     * Re-renders only when a render is pending, the feed view has been created and the activity
     * has its initial data. The click listener is attached again before render, and clearing the
     * flag makes a second onStart without another pause or stop do nothing.
     */
    public void onStart() {
        if (needRender && feedView != null && activity.hasInitData) {
            getFeedView().setOnFeedElementClickListener(activity.getOnFeedElementClickListener());
            activity.render(activity.getDetailService().getCurrentDetailData());
            needRender = false;
        }
    }

    /**
     * Recycles the feed view and marks a re-render for the next onStart.
     */
    public void onStop() {
        // 回收feedView
        if (feedView != null && feedView instanceof AbsFeedView) {
            ((AbsFeedView) feedView).onRecycled();
            needRender = true;
        }
    }

    public void onDestory() {
        // Checks the field instead of calling getEpBag, so a bag is not created just to be
        // removed.
        if (epBag != null) {
            EditPositionBag.removeBag(getEpBag().getKey());
        }
        // After this, the feed view no longer calls back into the click, long-click or element
        // listeners it was given.
        if (feedView != null && feedView instanceof AbsFeedView) {
            ((AbsFeedView) feedView).setOnClickListener(null);
            ((AbsFeedView) feedView).setOnLongClickListener(null);
            ((AbsFeedView) feedView).setOnFeedElementClickListener(null);
        }

        // Only these fields are cleared; the feed view, the essence, extra and widget adapters,
        // the spacer views and the epBag field keep their objects.
        loadingDialog = null;
        richContentAdapter = null;
        scrollManager = null;
        mainContentListView = null;
        bar_right_button = null;
        bar_back_button = null;
        blogDetailTitle = null;
        mRotateImageView = null;
        emptyAdapter = null;

        commentAdapter = null;
        mergeListAdapter = null;

    }

    /**
     * Pauses the feed view and marks a re-render for the next onStart; does nothing before the
     * feed view exists.
     */
    public void onPause() {
        if (feedView instanceof AbsFeedView) {
            ((AbsFeedView) feedView).onPause();
            needRender = true;
        }
    }

    /**
     * Forwards to the feed view's onStateIdle, the same call that onStateIdle below makes, and
     * marks a re-render.
     */
    public void onResume() {
        if (feedView instanceof AbsFeedView) {
            ((AbsFeedView) feedView).onStateIdle();
            needRender = true;
        }
    }

    public void onStateIdle() {
        if (feedView instanceof AbsFeedView) {
            ((AbsFeedView) feedView).onStateIdle();
            needRender = true;
        }
    }

}
