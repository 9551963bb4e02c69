/*
 * Backs a search-result list. setData turns a list of feed records into a flat list of rows: one
 * header row, then one row per feed, then a trailing "more" row only if setHasMore(true) was
 * called beforehand. Every row uses the same inflated layout, and getView shows only the section
 * that matches the row type, hiding the other two. The loading flag is shared by two methods:
 * setLoading toggles the progress bar on a "more" row that is already on screen, and getView
 * applies the flag whenever that row is bound again.
 */
package com.syteria.homepage.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.homepage.ui.component.QzoneSearchResultImageContainer;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.CellTitleInfo;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.util.jump.JumpDetailUtil;
import com.syteria.widget.AvatarImageView;
import com.tencent.mobileqq.utils.TimeFormatterUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class QzoneSearchFeedResultAdapter extends BaseAdapter {

    public static final String TAG = "QzoneSearchFeedResultAdapter";

    /**
     * Held through a weak reference, so getView returns null for every row once the reference has
     * been cleared.
     */
    private WeakReference<Context> mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Row models in display order, where the list index equals the list position; setData replaces
     * them all at once.
     */
    private List<ListItem> mItemList = new ArrayList<>();

    private boolean loading;
    private boolean hasMore;

    QzoneSearchFeedResultAdapter(Context context) {
        mContext = new WeakReference<>(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored, leaving the current rows and the loading flag as they were. An empty
     * list still yields the header row, plus the "more" row when hasMore is set. For example,
     * three feeds with hasMore true give five rows: header, three results, more. hasMore is read
     * here, so setHasMore must be called before this method for the change to show.
     */
    public void setData(List<BusinessFeedData> data) {
        if (data == null) {
            return;
        }
        mItemList.clear();
        ListItem titleItem = new ListItem();
        titleItem.type = ListItem.ITEM_TITLE;

        mItemList.add(titleItem);
        for (BusinessFeedData feedData : data) {
            ListItem searchResultItem = new ListItem();
            searchResultItem.type = ListItem.ITEM_SEARCH_RESULT;
            searchResultItem.feedData = feedData;

            mItemList.add(searchResultItem);
        }

        if (hasMore) {
            ListItem moreItem = new ListItem();
            moreItem.type = ListItem.ITEM_SEARCH_MORE;
            mItemList.add(moreItem);
        }

        loading = false;
        notifyDataSetChanged();
    }

    /**
     * Stores the flag for later binds. If the given view was built by this adapter (its tag is a
     * ViewHolder), its progress bar is updated at once; a null view only updates the flag.
     */
    public void setLoading(boolean flag, View moreItem) {
        loading = flag;
        if (moreItem != null) {
            Object holder = moreItem.getTag();
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).moreProgress.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Affects only the next setData call; the current rows are left as they are and no change is
     * announced.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0..getCount()-1 return null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return mItemList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a feed when setData rebuilds the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = mContext.get();
        if (context == null) {
            return null;
        }

        View view = convertView;
        ViewHolder viewHolder;
        // A recycled view that carries a tag reuses its holder, so each row type must set the
        // visibility of all three sections; values left over from the row's previous use would
        // otherwise show.
        if (view == null || view.getTag() == null) {
            viewHolder = new ViewHolder();

            view = mLayoutInflater.inflate(R.layout.qzone_feed_search_result_item, null);
            viewHolder.avatarView = (AvatarImageView) view.findViewById(R.id.search_result_avatar);
            viewHolder.nicknameView = (TextView) view.findViewById(R.id.search_result_nick);
            viewHolder.publishTimeView = (TextView) view.findViewById(R.id.search_result_publish_time);
            viewHolder.summaryView = (CellTextView) view.findViewById(R.id.search_result_summary);
            viewHolder.imageContainer = (QzoneSearchResultImageContainer) view.findViewById(R.id.search_result_image);
            viewHolder.titleItem = view.findViewById(R.id.search_result_title_item);
            viewHolder.resultItem = (LinearLayout) view.findViewById(R.id.search_result_item);
            viewHolder.moreItem = (RelativeLayout) view.findViewById(R.id.search_result_more_item);
            viewHolder.moreProgress = (ProgressBar) view.findViewById(R.id.search_more_progress);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ListItem item = mItemList.get(position);
        if (item.type == ListItem.ITEM_TITLE) {
            viewHolder.titleItem.setVisibility(View.VISIBLE);
            viewHolder.resultItem.setVisibility(View.GONE);
            viewHolder.moreItem.setVisibility(View.GONE);

        } else if (item.type == ListItem.ITEM_SEARCH_RESULT) {
            viewHolder.titleItem.setVisibility(View.GONE);
            viewHolder.resultItem.setVisibility(View.VISIBLE);
            viewHolder.moreItem.setVisibility(View.GONE);

            viewHolder.nicknameView.setText(item.feedData.getUser().nickName);
            CharSequence time = TimeFormatterUtils.formatTime(context, 3,
                    item.feedData.getFeedCommInfo().time, false);
            viewHolder.publishTimeView.setText(time);
            // The optional title and the cell summary are joined by a newline. With title "A" and
            // summary "B" the text is "A\nB". With neither, the text is an empty string.
            String summary = "";
            CellTitleInfo msgCenterTitle;
            // forwarded feeds show their title above the summary
            if (item.feedData.getFeedCommInfo().appid == 2
                    && ((msgCenterTitle = item.feedData.getTitleInfoV2()) != null)) {
                summary += msgCenterTitle.title;
                summary += "\n";
            }
            if (!TextUtils.isEmpty(item.feedData.getCellSummary().summary)) {
                summary += item.feedData.getCellSummary().summary;
            }
            viewHolder.summaryView.setRichText(summary);
            viewHolder.avatarView.loadAvatar(item.feedData.getCellUserInfo().getUser().uin);
            // Video takes precedence. When video info exists, only its cover is used, and a null
            // cover leaves no images at all. Pictures are read only when there is no video info.
            // imageNum stays 0 for video; for pictures it is uploadnum, which can be larger than
            // the number of URLs because null items are skipped.
            VideoInfo videoInfo = item.feedData.getVideoInfo();
            ArrayList<String> urlList = new ArrayList<String>();
            boolean isVideo = false;
            int imageNum = 0;
            if (videoInfo != null) { // video
                if (videoInfo.coverUrl != null) {
                    isVideo = true;
                    urlList.add(videoInfo.coverUrl.url);
                }
            } else {
                CellPictureInfo pictureInfo = item.feedData.getPictureInfo();
                if (pictureInfo != null && pictureInfo.pics != null) {
                    imageNum = pictureInfo.uploadnum;
                    for (PictureItem pictureItem : pictureInfo.pics) {
                        if (pictureItem != null && pictureItem.currentUrl != null) {
                            urlList.add(pictureItem.currentUrl.url);
                        }
                    }
                }
            }

            // The image container is hidden whenever no URL was collected, so a recycled row does
            // not keep the previous feed's images.
            if (urlList.isEmpty()) {
                viewHolder.imageContainer.setVisibility(View.GONE);
            } else {
                viewHolder.imageContainer.setVisibility(View.VISIBLE);
                viewHolder.imageContainer.setImages(urlList, isVideo, imageNum);
            }
            viewHolder.listItem = item;

            // A new listener replaces the previous one on every bind, so a click opens the feed
            // currently shown in the row. The casts require that the adapter was built with a
            // QzoneSearchFeedActivity as its context.
            viewHolder.summaryView.setCellClickable(true);
            viewHolder.summaryView.setClickable(true);
            viewHolder.summaryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpDetailUtil.JumpDetail((Activity) context, item.feedData,
                            ((QzoneSearchFeedActivity) context).getCurSkinId(),
                            12, 0L);
                }
            });
        } else if (item.type == ListItem.ITEM_SEARCH_MORE) {
            viewHolder.titleItem.setVisibility(View.GONE);
            viewHolder.resultItem.setVisibility(View.GONE);
            viewHolder.moreItem.setVisibility(View.VISIBLE);
            // Reapplies the shared loading flag, because setLoading only reaches the view it was
            // given.
            viewHolder.moreProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        return view;
    }

    /**
     * One row model; feedData is filled in only for search-result rows. setData produces only the
     * title, result and more types.
     */
    class ListItem {
        static final int ITEM_TITLE = 1;
        static final int ITEM_SEARCH_RESULT = 2;
        static final int ITEM_SEARCH_MORE = 3;
        static final int ITEM_LINE = 4;

        public int type;
        BusinessFeedData feedData;
    }

    /**
     * Child views looked up once per inflated row and stored as that row's tag. setLoading relies
     * on this tag to find the progress bar.
     */
    class ViewHolder {
        public View titleItem;
        public LinearLayout resultItem;
        public AvatarImageView avatarView;
        public TextView nicknameView;
        public TextView publishTimeView;
        public CellTextView summaryView;
        public QzoneSearchResultImageContainer imageContainer;
        public TextView titleView;
        public RelativeLayout moreItem;
        public ProgressBar moreProgress;

        public ListItem listItem;

        private ViewHolder() {}
    }
}
