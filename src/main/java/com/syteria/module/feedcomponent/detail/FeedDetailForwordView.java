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

    @Override
    public void setTextArea(BusinessFeedData businessFeedData, boolean z, boolean z2, boolean z3) {
        boolean z4;
        if (businessFeedData == null) {
            return;
        }
        // Tracks the last area added, so the bottom padding lands on whichever area ends up last.
        SubAreaShell subAreaShell = null;
        CellTitleInfo titleInfoV2 = businessFeedData.getTitleInfoV2();
        if (!z && titleInfoV2 != null && !TextUtils.isEmpty(titleInfoV2.displayTitle)) {
            SubAreaShell obtain2 = SubAreaShell.obtain(AreaManager.getInstance().getNormalTitleArea(titleInfoV2, z2, titleInfoV2.uniKey, businessFeedData.getFeedCommInfo().isBizRecomFeeds()));
            if (z2) {
                obtain2.setPaddingTop(AreaManager.dp9);
            } else {
                obtain2.setPaddingTop(AreaManager.dp6);
            }
            obtain2.setPaddingLeft(AreaManager.dp10);
            obtain2.setOnClickListener(this.onClickListener);
            obtain2.setOnLongClickListener(this.onLongClickListener);
            obtain2.setParent(this);
            this.mAreasList.add(obtain2);
            subAreaShell = obtain2;
            // z4 records that a title was added, so the summary below uses the smaller top
            // padding.
            z4 = true;
        } else {
            z4 = false;
        }
        CellSummary cellSummaryV2 = businessFeedData.getCellSummaryV2();
        // Bit 524288 is 1 << 19 of feedsAttr, and it is read only when z is true.
        if (z && (businessFeedData.getFeedCommInfo().feedsAttr & 524288) != 0 && !this.hideSummary && cellSummaryV2 != null && !TextUtils.isEmpty(cellSummaryV2.displayStr)) {
            // A "superlike" suffix on the key keeps this area apart from the normal summary of the
            // same cell.
            SubAreaShell obtain3 = SubAreaShell.obtain(AreaManager.getInstance().getSuperLikeArea(cellSummaryV2, z2, cellSummaryV2.uniKey + "superlike"));
            obtain3.setPaddingTop(AreaManager.dp6);
            obtain3.setPaddingLeft(AreaManager.dp10);
            obtain3.setOnClickListener(this.onClickListener);
            obtain3.setParent(this);
            this.mAreasList.add(obtain3);
        } else if (!this.hideSummary && cellSummaryV2 != null && !TextUtils.isEmpty(cellSummaryV2.displayStr)) {
            subAreaShell = SubAreaShell.obtain(AreaManager.getInstance().gDetailetNormalSummaryArea(cellSummaryV2, z2, cellSummaryV2.uniKey, true));
            if (z2 && !z4) {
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
            SubAreaShell obtain4 = SubAreaShell.obtain(AreaManager.getInstance().getNormalPictureInfoArea(pictureInfo, z2, pictureInfo.uniKey, false));
            obtain4.setPaddingTop(AreaManager.dp6);
            obtain4.setPaddingLeft(AreaManager.dp10);
            obtain4.setOnClickListener(this.onClickListener);
            obtain4.setOnLongClickListener(this.onLongClickListener);
            obtain4.setParent(this);
            this.mAreasList.add(obtain4);
            subAreaShell = obtain4;
        }
        // Bottom padding applies only when z2 is set: 5 when z3 is true, otherwise 10.
        if (!z2 || subAreaShell == null) {
            return;
        }
        if (z3) {
            subAreaShell.setPaddingBottom(AreaManager.dp5);
            return;
        }
        subAreaShell.setPaddingBottom(AreaManager.dp10);
    }
}
