/*
 * A feed button that toggles between an add-friend state and a request-sent state. Create builds
 * it from feed resources and starts it in the non-followed look. setFriendAdded swaps the label,
 * background drawable, width and text color as one set. The two drawables and text colors for each
 * state are kept in fields rather than in the base class's selected slots, so the state is driven
 * by setFriendAdded calls, not by press or selection.
 */
package com.syteria.module.feedcomponent.ui.button;

import android.graphics.drawable.Drawable;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.module.feedcomponent.ui.AreaManager;
import com.syteria.module.feedcomponent.ui.TextButtonArea;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;

public class AddFriendButtonArea extends TextButtonArea {
    int mNonFollowBtnWidth = AreaManager.dp60;
    int mFollowBtnWidth = AreaManager.dp60;
    protected Drawable mFollowedDrawable;
    protected Drawable mNonFollowDrawble;
    int mNonFollowTextColor;
    int mFollowTextColor;

    CellOperationInfo cellOperation;
    BusinessFeedData feedData;

    public AddFriendButtonArea(int type, float textSize, int width, int height, Drawable drawable, Drawable selectDrawable, String nomalText, String selectedText, int textColor, int selectedTextColor) {
        // The selected drawables are passed as null and textColor is passed for both colors, so
        // the base class shows one look until setFriendAdded changes it.
        super(type, textSize, width, height, drawable, null, null, nomalText, selectedText, textColor, textColor);
        mFollowedDrawable = selectDrawable;
        mNonFollowDrawble = drawable;

        mNonFollowTextColor = textColor;
        mFollowTextColor = selectedTextColor;

        setEnablePressState(false);

    }


    public static AddFriendButtonArea Create() {
        Drawable followDrawable = FeedGlobalEnv.g().getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_ATTENTION_FOLLOW_ICON));
        Drawable nonFollowDrawable = FeedGlobalEnv.g().getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_ATTENTION_NORMAL_ICON));
        String nonFollowText = "加好友";
        String followText = "已发送";
        int nonFollowTextColor = FeedResources.getColor(FeedResources.ColorID.COLOR_T3);
        int followTextColor = FeedResources.getColor(FeedResources.ColorID.COLOR_T2);
        // The non-follow drawable, text and color go into the normal slots, so a fresh button
        // shows the add-friend state.
        return new AddFriendButtonArea(67, 14, AreaManager.dp60, AreaManager.dp28, nonFollowDrawable, followDrawable, nonFollowText, followText, nonFollowTextColor, followTextColor);
    }

    public void setFeedData(BusinessFeedData feedData) {
        this.feedData = feedData;
    }

    public void setCellOperationData(CellOperationInfo cellOperation) {
        this.cellOperation = cellOperation;
    }

    public void setFriendAdded(boolean added) {
        if (added) {
            setNormalText("已发送");
            setBtnNormalDrawable(mFollowedDrawable);
            // Both widths start at dp60, so the width stays the same across states unless those
            // fields are changed.
            setBtnWidth(mFollowBtnWidth);
            setNormalTextColor(mFollowTextColor);
        } else {
            setNormalText("加好友");
            setBtnNormalDrawable(mNonFollowDrawble);
            setBtnWidth(mNonFollowBtnWidth);
            setNormalTextColor(mNonFollowTextColor);
        }
        // Runs after all four setters so the rebind sees the new drawable, text, width and color
        // together.
        ReboundDrawable();
    }
}
