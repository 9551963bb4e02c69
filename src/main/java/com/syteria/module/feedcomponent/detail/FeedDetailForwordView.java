/*
 * Builds the text areas shown for a forwarded feed on the detail page. The constructors only
 * delegate; all the work is in setTextArea, which appends up to three SubAreaShell areas to
 * mAreasList in a fixed order: title, then either a superlike area or a normal summary, then
 * picture info. Each appended area is parented to this view and gets its click listener. The local
 * subAreaShell follows the last area that can receive bottom padding.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syteria.module.feedcomponent.ui.AreaManager;
import com.syteria.module.feedcomponent.ui.FeedForwardView;
import com.syteria.module.feedcomponent.ui.SubAreaShell;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.CellSummary;
import com.syteria.proxy.feedcomponent.model.CellTitleInfo;

public class FeedDetailForwordView extends FeedForwardView {
    public FeedDetailForwordView(Context context) {
        super(context);
    }

    public FeedDetailForwordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FeedDetailForwordView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Null feed data returns before anything is appended. Otherwise the method only adds to
     * mAreasList and never removes entries from it.
     */
    @Override
    public void setTextArea(BusinessFeedData businessFeedData, boolean isForCommentArea, boolean isCommentForwardFeed, boolean shouldHaveBottomPadding) {
        boolean hasTitle;
        if (businessFeedData == null) {
            return;
        }
        // Tracks the last area added, so the bottom padding lands on whichever area ends up last.
        SubAreaShell subAreaShell = null;
        CellTitleInfo titleInfoV2 = businessFeedData.getTitleInfoV2();
        // The title is skipped when isForCommentArea is true or displayTitle is empty. In that
        // case hasTitle stays false, so a comment-forward summary gets the larger top padding.
        if (!isForCommentArea && titleInfoV2 != null && !TextUtils.isEmpty(titleInfoV2.displayTitle)) {
            SubAreaShell titleArea = SubAreaShell.obtain(AreaManager.getInstance().getNormalTitleArea(titleInfoV2, isCommentForwardFeed, titleInfoV2.uniKey, businessFeedData.getFeedCommInfo().isBizRecomFeeds()));
            // Comment-forward feeds start their first area lower, at 9dp, while other feeds use
            // 6dp.
            if (isCommentForwardFeed) {
                titleArea.setPaddingTop(AreaManager.dp9);
            } else {
                titleArea.setPaddingTop(AreaManager.dp6);
            }
            titleArea.setPaddingLeft(AreaManager.dp10);
            titleArea.setOnClickListener(this.onClickListener);
            titleArea.setOnLongClickListener(this.onLongClickListener);
            titleArea.setParent(this);
            this.mAreasList.add(titleArea);
            subAreaShell = titleArea;
            // hasTitle records that a title was added, so the summary below uses the smaller top
            // padding.
            hasTitle = true;
        } else {
            hasTitle = false;
        }
        CellSummary cellSummaryV2 = businessFeedData.getCellSummaryV2();
        // Bit 524288 is 1 << 19 of feedsAttr, and it is read only when isForCommentArea is true.
        if (isForCommentArea && (businessFeedData.getFeedCommInfo().feedsAttr & 524288) != 0 && !this.hideSummary && cellSummaryV2 != null && !TextUtils.isEmpty(cellSummaryV2.displayStr)) {
            // A "superlike" suffix on the key keeps this area apart from the normal summary of the
            // same cell.
            SubAreaShell superLikeArea = SubAreaShell.obtain(AreaManager.getInstance().getSuperLikeArea(cellSummaryV2, isCommentForwardFeed, cellSummaryV2.uniKey + "superlike"));
            // The superlike area gets no long-click listener and is not assigned to subAreaShell,
            // so it never receives bottom padding. For example, with a title and a superlike
            // summary but no picture, the bottom padding goes to the title. With no title and no
            // picture, subAreaShell stays null and no bottom padding is applied.
            superLikeArea.setPaddingTop(AreaManager.dp6);
            superLikeArea.setPaddingLeft(AreaManager.dp10);
            superLikeArea.setOnClickListener(this.onClickListener);
            superLikeArea.setParent(this);
            this.mAreasList.add(superLikeArea);
        } else if (!this.hideSummary && cellSummaryV2 != null && !TextUtils.isEmpty(cellSummaryV2.displayStr)) {
            subAreaShell = SubAreaShell.obtain(AreaManager.getInstance().getDetailNormalSummaryArea(cellSummaryV2, isCommentForwardFeed, cellSummaryV2.uniKey, true));
            // For example, a comment-forward feed that already added a title gets 6dp here, and
            // one without a title gets 9dp.
            if (isCommentForwardFeed && !hasTitle) {
                subAreaShell.setPaddingTop(AreaManager.dp9);
            } else {
                subAreaShell.setPaddingTop(AreaManager.dp6);
            }
            subAreaShell.setPaddingLeft(AreaManager.dp10);
            subAreaShell.setOnClickListener(this.onClickListener);
            subAreaShell.setOnLongClickListener(this.onLongClickListener);
            subAreaShell.setParent(this);
            // Max width -1 is passed so the summary width is not capped.
            subAreaShell.setMaxWidth(-1);
            this.mAreasList.add(subAreaShell);
        }
        CellPictureInfo pictureInfo = businessFeedData.getPictureInfo();
        if (pictureInfo != null && !TextUtils.isEmpty(pictureInfo.displayStr)) {
            // When picture info is present, this area is appended after any summary and replaces
            // subAreaShell. It is therefore the area that receives the bottom padding.
            SubAreaShell pictureArea = SubAreaShell.obtain(AreaManager.getInstance().getNormalPictureInfoArea(pictureInfo, isCommentForwardFeed, pictureInfo.uniKey, false));
            pictureArea.setPaddingTop(AreaManager.dp6);
            pictureArea.setPaddingLeft(AreaManager.dp10);
            pictureArea.setOnClickListener(this.onClickListener);
            pictureArea.setOnLongClickListener(this.onLongClickListener);
            pictureArea.setParent(this);
            this.mAreasList.add(pictureArea);
            subAreaShell = pictureArea;
        }
        // Bottom padding applies only when isCommentForwardFeed is set: 5 when shouldHaveBottomPadding is true, otherwise 10.
        if (!isCommentForwardFeed || subAreaShell == null) {
            return;
        }
        if (shouldHaveBottomPadding) {
            subAreaShell.setPaddingBottom(AreaManager.dp5);
            return;
        }
        subAreaShell.setPaddingBottom(AreaManager.dp10);
    }
}
