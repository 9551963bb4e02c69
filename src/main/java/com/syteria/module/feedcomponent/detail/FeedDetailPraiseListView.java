/*
 * A detail-page container that owns one PraiseListView and passes a feed's like, red bonus, lucky
 * money and forward cells into it. setData resets the list, then calls the setter for each cell
 * that is non-null, then forces a layout. The like, red bonus and lucky money setters also store
 * their cell in a field; the forward setter does not. hide and show change only the container's
 * visibility, which is what isEmpty reports.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.module.feedcomponent.ui.PraiseListView;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellForwardListInfo;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.model.CellLuckyMoney;
import com.syteria.proxy.feedcomponent.model.CellRedBonus;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailUiContainer;

/**
 * Detail-page list of praises, red packets, lucky money and forwards, all drawn by one
 * PraiseListView.
 */
public class FeedDetailPraiseListView extends AbsFeedDetailUiContainer {
    /**
     * Holds the last like cell passed to setLikeInfo. setData skips the setter when a feed has no
     * like cell, so this field can still refer to an earlier feed's cell.
     */
    CellLikeInfo likeInfo;
    CellLuckyMoney luckyMoney;
    public OnFeedElementClickListener onFeedElementClickListener;
    protected PraiseListView praiseListView;
    CellRedBonus redBonus;

    public FeedDetailPraiseListView(Context context, OnFeedElementClickListener onFeedElementClickListener) {
        super(context);
        this.onFeedElementClickListener = onFeedElementClickListener;
        // initView must run before bindEvents, because bindEvents uses the praiseListView that
        // initView creates.
        initView();
        bindEvents();
    }

    void initView() {
        // The layout is inflated with no parent and cast directly, so its root view must be a
        // PraiseListView or a ClassCastException is thrown.
        this.praiseListView = (PraiseListView) LayoutInflater.from(getContext()).inflate(FeedResources.getLayoutId(FeedResources.LayoutID.FEED_PRAISE_AVATARS_VIEW), null);
        setView(this.praiseListView);
    }

    void bindEvents() {
        this.praiseListView.setOnFeedElementClickListener(this.onFeedElementClickListener);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Counts as empty whenever it is not VISIBLE, including while hidden, whatever its data.
     */
    public boolean isEmpty() {
        return getVisibility() != View.VISIBLE;
    }

    @Override
    public void setData(BusinessFeedData businessFeedData) {
        if (businessFeedData == null) {
            return;
        }
        // Reset first so that a cell missing from this feed does not keep data from a previously
        // bound feed.
        this.praiseListView.reset();
        if (businessFeedData.getLikeInfoV2() != null) {
            // The detail page always passes goods as false and goodsType as 0.
            setLikeInfo(businessFeedData, businessFeedData.getLikeInfoV2(), false, 0);
        }
        if (businessFeedData.getCellRedBonus() != null) {
            setRedPocketInfo(businessFeedData.getCellRedBonus(), businessFeedData);
        }
        if (businessFeedData.getCellLuckyMoney() != null) {
            setSpaceRedPocketInfo(businessFeedData.getCellLuckyMoney(), businessFeedData);
        }
        if (businessFeedData.getCellForwardInfo() != null) {
            setForwardInfo(businessFeedData.getCellForwardInfo(), businessFeedData);
        }
        // Forces a new layout pass, since the section contents may have changed size.
        this.praiseListView.forceLayout();
    }

    /**
     * Returns whatever PraiseListView.setLikeInfo reports. setData ignores this result, as it does
     * for the other setters.
     */
    boolean setLikeInfo(BusinessFeedData businessFeedData, CellLikeInfo cellLikeInfo, boolean goods, int goodsType) {
        this.likeInfo = cellLikeInfo;
        return this.praiseListView.setLikeInfo(businessFeedData, cellLikeInfo, goods, goodsType);
    }

    boolean setRedPocketInfo(CellRedBonus cellRedBonus, BusinessFeedData businessFeedData) {
        this.redBonus = cellRedBonus;
        return this.praiseListView.setRedPocketInfo(cellRedBonus, businessFeedData);
    }

    boolean setSpaceRedPocketInfo(CellLuckyMoney cellLuckyMoney, BusinessFeedData businessFeedData) {
        this.luckyMoney = cellLuckyMoney;
        return this.praiseListView.setSpaceRedPocketInfo(cellLuckyMoney, businessFeedData);
    }

    /**
     * Unlike the other setters, this one keeps no copy of the forward cell in a field.
     */
    boolean setForwardInfo(CellForwardListInfo cellForwardListInfo, BusinessFeedData businessFeedData) {
        return this.praiseListView.setForwardListInfo(cellForwardListInfo, businessFeedData);
    }
}
