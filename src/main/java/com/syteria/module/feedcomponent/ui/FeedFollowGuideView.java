/*
 * Binds a feed item's follow-guide section: views are looked up by FeedResources IDs, a
 * BusinessFeedData is stored by setFeedData, and onUpdate copies its cellFollowGuide icon, title,
 * summary, count and followed users into them, or hides the section when there is no guide. Taps
 * on the container go to the element click listener as FEED_FOLLOW_GUIDE, and the listener and
 * feed position are also forwarded to the avatars view. The views are assigned only in
 * attachViewForRootContainer, so it must run before onUpdate or onRecycled use them.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注引导UI容器
 */

public class FeedFollowGuideView extends FeedViewSection implements View.OnClickListener, RecycleableWrapper {

    @Override
    protected void attachView(FeedView view) {
        // Passing the FeedView where a View is expected means the same lookups serve both attach
        // paths.
        attachViewForRootContainer(view);
    }

    @Override
    protected void attachViewForRootContainer(View parentView) {
        container = parentView.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_FOLLOWGUIDE_ROOT));
        icon = (AsyncImageView) parentView.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_FOLLOWGUIDE_ICON));
        title = (TextView) parentView.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_FOLLOWGUIDE_TITLE));
        summary = (TextView) parentView.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_FOLLOWGUIDE_SUMMARY));
        avatarsView = (VisitAndPraiseAvatarsView) parentView.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_FOLLOWGUIDE_AVATARS));
        // Only the container gets this listener, so a tap anywhere in it reports one element.
        container.setOnClickListener(this);

    }

    void init() {
    }

    public FeedFollowGuideView(Context parent, View root, Object tag) {
        super(parent, root, tag);
        // Both constructors call init after super, which is currently empty.
        init();
    }

    public FeedFollowGuideView(Context context, FeedView root) {
        super(context, root);
        init();
    }


    private View container;
    private TextView title;
    private AsyncImageView icon;
    private TextView summary;
    private VisitAndPraiseAvatarsView avatarsView;

    /**
     * Set by setFeedData, read by onUpdate and convertUserList, and cleared by reset and
     * onRecycled.
     */
    private BusinessFeedData mFeedData;

    public void setFeedData(BusinessFeedData feed) {
        // Only stores the feed; the views change on the next onUpdate.
        mFeedData = feed;
    }

    @Override
    protected void onUpdate() {
        if (mFeedData != null && mFeedData.cellFollowGuide != null) {
            container.setVisibility(View.VISIBLE);
            icon.setAsyncImage(mFeedData.cellFollowGuide.icon_url);
            title.setText(mFeedData.cellFollowGuide.title);
            summary.setText(mFeedData.cellFollowGuide.summary);

            List<CellLikeInfo.LikeMan> likeList = convertUserList();
            // The list can be null when followed_list is absent, and the count is passed on its
            // own beside it.
            avatarsView.setPraiseData(likeList, mFeedData.cellFollowGuide.count,false,null,-1,-1);
        } else {
            container.setVisibility(View.GONE);

        }
    }

    /**
     * Wraps each followed user in a new LikeMan so the avatars view can take it; three users give
     * three LikeMan in the same order. Returns null, not an empty list, when the data, the guide
     * or the list is missing.
     */
    private List<CellLikeInfo.LikeMan> convertUserList() {
        if (mFeedData != null && mFeedData.cellFollowGuide != null && mFeedData.cellFollowGuide.followed_list != null) {
            List<CellLikeInfo.LikeMan> ret = new ArrayList<>();
            for (int i = 0; i < mFeedData.cellFollowGuide.followed_list.size(); i++) {
                CellLikeInfo.LikeMan man = new CellLikeInfo.LikeMan();
                man.user = mFeedData.cellFollowGuide.followed_list.get(i);
                ret.add(man);
            }
        return ret;
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // The listener is null after onRecycled, so clicks are ignored until one is set again.
        if (null != onFeedElementClickListener) {
            // Reports the container as the source; it is the only view this listener is registered
            // on.
            onFeedElementClickListener.onClick(container,
                    FeedElement.FEED_FOLLOW_GUIDE, getFeedPosition(), null);
        }
    }

    @Override
    public void reset() {
        // Only the data is cleared here, while onRecycled also drops the listener and hides the
        // section.
        mFeedData = null;
    }

    @Override
    public void setOnFeedElementClickListener(OnFeedElementClickListener listener) {
        super.setOnFeedElementClickListener(listener);
        // avatarsView is null until the views are attached, so forwarding is skipped before then.
        if(avatarsView!=null){
            avatarsView.setOnFeedElementClickListener(listener);
        }
    }

    @Override
    public void setFeedPosition(int feedPosition) {
        super.setFeedPosition(feedPosition);
        if(avatarsView!=null){
            avatarsView.setFeedPosition(feedPosition, 0);
        }
    }

    @Override
    public void onRecycled() {
        mFeedData = null;
        // Going through this override clears the avatars view's listener too.
        this.setOnFeedElementClickListener(null);
        // Hides the section at once, so a recycled row shows nothing stale before the next
        // onUpdate.
        container.setVisibility(View.GONE);
    }
}
