/*
 * Binds relation feed items into FeedRelationListItemView rows. For each item it picks one media
 * preview, then fills in the user, publish time, title content and click listener.
 */
package com.syteria.feed.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.activities.base.QZoneBaseFeedAdapter;
import com.syteria.feed.ui.component.FeedRelationListItemView;
import com.syteria.proxy.albumcomponent.util.DateUtil;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

public class QZoneRelationFeedAdapter extends QZoneBaseFeedAdapter {
    public QZoneRelationFeedAdapter(QZoneRelationFeedActivity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedRelationListItemView itemView;
        // Reused rows are cast to FeedRelationListItemView, so any other view type passed in would
        // fail the cast.
        if (convertView != null) {
            itemView = (FeedRelationListItemView) convertView;
        } else {
            itemView = new FeedRelationListItemView(qzoneBaseFeedActivity);
        }
        BusinessFeedData feedData = getItem(position);
        itemView.setPosition(position + qzoneBaseFeedActivity.getViewlist().getRefreshableView().getHeaderViewsCount());
        // A null item returns the row with only its position updated.
        if (feedData == null) {
            return itemView;
        }
        itemView.setUser(feedData.getUser());
        // Photo mode 3 suppresses every preview and shows the original summary only when it is
        // non-empty.
        if (QZoneBaseFeedActivity.getPhotoMode() == 3) {
            itemView.setPicture(null, 0, null);
            if (feedData != null && !TextUtils.isEmpty(feedData.getOriginalInfoSafe().getCellSummary().summary)) {
                itemView.setSummary(feedData.getOriginalInfoSafe().getCellSummary().summary);
            }
        } else if (feedData != null && feedData.getPictureInfo() != null && feedData.getPictureInfo().pics != null && feedData.getPictureInfo().pics.size() > 0) {
            // 有图
            if (feedData != null && feedData.getAudioInfo() != null) {
                // Pictures take precedence over video, audio and music. When audio is also
                // attached, the row gets type 5 and only the first picture's URL: a feed with two
                // pictures and a voice clip passes just the first picture's URL.
                itemView.setPicture(null, 5, feedData.getPictureInfo().pics.get(0).currentUrl);
            } else {
                itemView.setPicture(feedData.getPictureInfo().pics, 0, null);
            }
        } else if (feedData != null && feedData.getVideoInfo() != null && feedData.getVideoInfo().currentUrl != null) {
            // 有视频
            itemView.setPicture(null, 3, feedData.getVideoInfo().currentUrl);
        } else if (feedData != null && feedData.getAudioInfo() != null) {
            // Audio without pictures or a video URL uses type 5 with no image URL.
            itemView.setPicture(null, 5, null);
        } else if (feedData != null && feedData.getMusicInfo() != null && feedData.getMusicInfo().coverUrl != null) {
         itemView.setPicture(null, 2, feedData.getMusicInfo().coverUrl);
        } else {
            // 啥都没有
            itemView.setPicture(null, 0, null);
            // Only items with no picture, video, audio or music cover get the summary here.
            itemView.setSummary(feedData.getOriginalInfoSafe().getCellSummary().summary);
        }
        itemView.setPublishTimeDesc(DateUtil.getDisplayTime(feedData.getFeedCommInfo().time, true));
        itemView.setContent(feedData.getTitleInfo().title, feedData.getTitleInfo().user, feedData.getCellSummary().summary);
        // The presenter is set as click listener on every bind, for new and reused rows alike.
        itemView.setOnFeedElementClickListener(qzoneBaseFeedActivity.getBaseFeedPresenter());
        return itemView;
    }
}
