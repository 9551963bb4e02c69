/*
 * Wraps a FeedOperation bar for the detail page, inflating its layout once and binding it to a
 * BusinessFeedData. setData resets the bar, sets which actions are allowed and the liked state,
 * then the permission, refer, location and remark info, and finally calls update. updateLikeInfo
 * repeats only the allowed-action and liked-state part and asks the bar for a like refresh. For
 * permission, refer and remark info, the original feed's value is used when present and the feed's
 * own value otherwise. Recycling is passed straight to the wrapped bar.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.module.feedcomponent.ui.FeedOperation;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailUiContainer;

public class FeedDetailOperation extends AbsFeedDetailUiContainer {
    FeedOperation feedOperation;
    OnFeedElementClickListener onFeedElementClickListener;

    public FeedDetailOperation(Context context, OnFeedElementClickListener onFeedElementClickListener) {
        super(context);
        this.onFeedElementClickListener = onFeedElementClickListener;
        initView();
    }

    /**
     * Relies on onFeedElementClickListener being assigned first, which the constructor does; the
     * bar is given feed position 0 and shares that listener.
     */
    void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(FeedResources.getLayoutId(FeedResources.LayoutID.FEED_DETAIL_OPERATION_VIEW), null);
        this.feedOperation = new FeedOperation(getContext(), inflate, null);
        this.feedOperation.setFeedPosition(0);
        this.feedOperation.setOnFeedElementClickListener(this.onFeedElementClickListener);
        setView(inflate);
    }

    @Override
    public void setData(BusinessFeedData businessFeedData) {
        if (businessFeedData == null) {
            return;
        }
        // Reset before configuring, so flags from a previously bound feed do not carry over when
        // this container is reused.
        this.feedOperation.reset();
        this.feedOperation.setFakeType(businessFeedData.getLocalInfo().fakeType);
        // Purchase feeds, and new-style ads with a recommendation action, get no praise, comment
        // or forward. Other feeds take canLike and canComment from local info, and forwarding from
        // DetailUtil.canForward.
        if (businessFeedData.getFeedCommInfo().isQbossPurchaseFeeds() || (businessFeedData.getRecommAction() != null && businessFeedData.isNewAdvStyle())) {
            this.feedOperation.setCanPraise(false);
            this.feedOperation.setCanComment(false);
            this.feedOperation.setCanForward(false);
        } else {
            this.feedOperation.setCanPraise(businessFeedData.getLocalInfo().canLike);
            this.feedOperation.setCanComment(businessFeedData.getLocalInfo().canComment);
            this.feedOperation.setCanForward(DetailUtil.canForward(businessFeedData));
        }
        // A missing like info counts as not liked.
        this.feedOperation.setHasPraised(businessFeedData.getLikeInfoV2() == null ? false : businessFeedData.getLikeInfoV2().isLiked);
        this.feedOperation.setIsOnBottom(false);
        this.feedOperation.setFeedData(businessFeedData);
        // For example, a forward whose original carries permission info shows the original's; if
        // the original lacks it, the forwarding feed's own info is used.
        if (businessFeedData.getOriginalInfo() != null && businessFeedData.getOriginalInfo().getPermissionInfoV2() != null) {
            this.feedOperation.setPermissionInfo(businessFeedData.getOriginalInfo().getPermissionInfoV2());
        } else {
            this.feedOperation.setPermissionInfo(businessFeedData.getPermissionInfoV2());
        }
        if (businessFeedData.getOriginalInfo() != null && businessFeedData.getOriginalInfo().getReferInfoV2() != null) {
            this.feedOperation.setReferInfo(businessFeedData.getOriginalInfo().getReferInfoV2());
        } else {
            this.feedOperation.setReferInfo(businessFeedData.getReferInfoV2());
        }
        this.feedOperation.setLbsInfo(businessFeedData.getLbsInfoV2());
        if (businessFeedData.getOriginalInfo() != null && businessFeedData.getOriginalInfo().getRemarkInfoV2() != null) {
            this.feedOperation.setRemarkInfo(businessFeedData.getOriginalInfo().getRemarkInfoV2());
        } else {
            this.feedOperation.setRemarkInfo(businessFeedData.getRemarkInfoV2());
        }
        // update runs last, after every setter, so the bar is drawn from the complete state.
        this.feedOperation.update();
    }

    /**
     * Unlike setData, this has no null check and no reset. The argument must be non-null, and
     * refer, remark and other info stay as last bound.
     */
    public void updateLikeInfo(BusinessFeedData businessFeedData) {
        this.feedOperation.setFakeType(businessFeedData.getLocalInfo().fakeType);
        if (businessFeedData.getFeedCommInfo().isQbossPurchaseFeeds() || (businessFeedData.getRecommAction() != null && businessFeedData.isNewAdvStyle())) {
            this.feedOperation.setCanPraise(false);
            this.feedOperation.setCanComment(false);
            this.feedOperation.setCanForward(false);
        } else {
            this.feedOperation.setCanPraise(businessFeedData.getLocalInfo().canLike);
            this.feedOperation.setCanComment(businessFeedData.getLocalInfo().canComment);
            this.feedOperation.setCanForward(DetailUtil.canForward(businessFeedData));
        }
        // The same liked rule as in setData, written as a short-circuit expression.
        this.feedOperation.setHasPraised(businessFeedData.getLikeInfoV2() != null && businessFeedData.getLikeInfoV2().isLiked);
        this.feedOperation.updateLikeInfo(businessFeedData);
    }

    @Override
    public void onRecycled() {
        this.feedOperation.onRecycled();
    }
}
