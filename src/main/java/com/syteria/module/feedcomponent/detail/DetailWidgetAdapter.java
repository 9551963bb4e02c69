/*
 * Wraps a single detail-page block as a list adapter of zero or one row. setWidgetData stores the
 * block's data and notifies the list. getCount asks isShown whether that data makes the block
 * visible, and getView builds the block's view once, then refills that same view on every call.
 * The click listener may arrive before or after the view exists: it is kept in mListener and
 * handed on either at creation or at once.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailWidgetAdapter;
import com.syteria.proxy.feedcomponent.ui.detail.AbsDetailWidgetView;

/**
 * One block of a detail page as a list row: type 0 enters the owner's space (data: the owner),
 * type 1 is a blank gap (data: its height in dp), type 2 the "no comments yet" tip (data: whether
 * the feed has none).
 */
public class DetailWidgetAdapter extends AbsDetailWidgetAdapter {
    public static final int TYPE_ENTER_HOST_SPACE = 0;
    public static final int TYPE_BLANK_AREA = 1;
    public static final int TYPE_COMMENT_TIPS = 2;

    final Context mContext;
    final int mType;
    /**
     * Untyped on purpose of the shared base; isShown checks its class per block type, so wrong
     * data hides the block instead of failing.
     */
    Object mData;
    OnFeedElementClickListener mListener;
    /**
     * The one view this adapter ever returns, made lazily in getView; convertView is never used,
     * so the list always gets this instance back.
     */
    AbsDetailWidgetView mView;

    public DetailWidgetAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    @Override
    public void setWidgetData(Object data) {
        mData = data;
        // Notifying makes the list call getCount again, which is how a block appears or vanishes
        // as its data changes.
        notifyDataSetChanged();
    }

    @Override
    public void setOnDetailFeedElementClickListener(OnFeedElementClickListener listener) {
        mListener = listener;
        if (mView != null) {
            mView.setOnFeedElementClickListener(listener);
        }
    }

    /** Whether the block shows: the owner is known, the gap has a height, the feed has no comments. */
    boolean isShown() {
        switch (mType) {
            case TYPE_ENTER_HOST_SPACE:
                return mData instanceof User;
            case TYPE_BLANK_AREA:
                // A null, non-Integer, zero or negative height all hide the gap.
                return mData instanceof Integer && (Integer) mData > 0;
            case TYPE_COMMENT_TIPS:
                // Boolean.TRUE.equals is false for null too, so the tip stays hidden until data is
                // set.
                return Boolean.TRUE.equals(mData);
            default:
                return false;
        }
    }

    @Override
    public int getCount() {
        return isShown() ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mView == null) {
            mView = createView();
            mView.setOnFeedElementClickListener(mListener);
        }
        mView.setWidgetData(mData);
        if (mType == TYPE_BLANK_AREA && mData instanceof Integer) {
            // The height is in dp and is converted here, truncated: 10 at density 2.75 gives 27.5,
            // so 27 px.
            int height = (int) ((Integer) mData * mContext.getResources().getDisplayMetrics().density);
            mView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return mView;
    }

    AbsDetailWidgetView createView() {
        // Only the owner block has its own view class; every other type is a plain widget view,
        // empty except for the tip added below for type 2, while a gap gets its size from
        // getView's layout params.
        if (mType == TYPE_ENTER_HOST_SPACE) {
            return new FeedDetailEnterHostSpaceWidgetView(mContext);
        }
        AbsDetailWidgetView view = new AbsDetailWidgetView(mContext);
        if (mType == TYPE_COMMENT_TIPS) {
            TextView tip = new TextView(mContext);
            tip.setText("还没有评论，快来抢沙发吧");
            tip.setGravity(Gravity.CENTER);
            tip.setTextColor(0xFF999999);
            // The tip gets 20 dp above and below, e.g. 60 px each at density 3.
            int padding = (int) (20 * mContext.getResources().getDisplayMetrics().density);
            tip.setPadding(0, padding, 0, padding);
            view.addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }
}
