/*
 * Binds a list of two-slot album rows to a two-column Android list: each list element is an
 * AlbumCacheData array whose slots fill the left and right cells. Sizes are computed from screen
 * width in initConfig and applied when a row view is first inflated in initHolderView. getView
 * then hides every cell through resetView before fill re-shows the occupied ones and binds cover,
 * name, tags, count and privacy text. Clicks on cells and on the create-album button go through
 * one shared listener to the OnAlbumItemClickListener set by callers, which tells them apart by
 * the view's tag, and setupRecycleListener lets a list cancel cover loads for scrapped rows.
 */
package com.syteria.proxy.albumcomponent.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.BusinessAlbumInfo;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;
import com.syteria.proxy.albumcomponent.ui.QZoneAlbumUtil;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.media.image.processor.SpecifiedSizeCropByPivotProcessor;
import com.tencent.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

public class QZonePersonalAlbumListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Each element is one row; slot i feeds column i, and a null slot leaves that cell empty.
     */
    private List<AlbumCacheData[]> mAlbumInfos;
    /**
     * Tag set on the create-album button so the click listener can tell it apart from album cells,
     * whose tag is their AlbumCacheData.
     */
    public static final String TAG_CREATEALBUM = "createAlbum";
    /**
     * Column count; ViewHolder, the ID arrays and the per-row checks in fill are all sized for
     * exactly 2.
     */
    public static final int NUM_COLUMS = 2;

    // 预览图的宽高比
    private final int PREVIEW_IMG_RATIO_WIDTH = 340;
    private final int PREVIEW_IMG_RATIO_HEIGHT = 320;
    /**
     * 阴影宽度百分比
     */
    private final float DECOR_LINE_PORTION = 0.95f;

    private int mAlbumItemWidth; // 相册容器宽度
    /**
     * Stays WRAP_CONTENT so cell height follows its content; only the cover height is fixed.
     */
    private int mAlbumItemHeight;
    private int mCoverWidth;
    private int mCoverHeight;
    private int mEdgePadding; // 相册容器的外边缘
    private OnAlbumItemClickListener mItemClickListener;
    /**
     * When true, fill never shows the create button, shows an empty count for anonymity 10 albums,
     * and getDescriptionContent drops most privacy text.
     */
    private boolean isGuest;

    /**
     * Each ID array holds the view ID for column 0 then column 1, indexed by the same i as
     * ViewHolder.item.
     */
    private int[] itemLayoutIds = {R.id.item_0_album, R.id.item_1_album};
    private int[] firstDecorLineIDs = {R.id.item_0_first_decor_line, R.id.item_1_first_decor_line};
    private int[] secondDecorLineIDs = {R.id.item_0_second_decor_line, R.id.item_1_second_decor_line};
    private int[] itemCoverRLIds = {R.id.item_0_album_cover_rl, R.id.item_1_album_cover_rl};
    private int[] itemCoverIds = {R.id.item_0_album_cover, R.id.item_1_album_cover};
    private int[] itemNameIds = {R.id.item_0_album_name, R.id.item_1_album_name};
    private int[] itemCountIds = {R.id.item_0_album_count, R.id.item_1_album_count};
    private int[] itemInfoViewIds = {R.id.item_0_info_view, R.id.item_1_info_view};
    private int[] albumTypeTagIDs = {R.id.item_0_album_type_tag, R.id.item_1_album_type_tag};
    private int[] albumNewTagIDs = {R.id.item_0_album_new_tag, R.id.item_1_album_new_tag};

    public interface OnAlbumItemClickListener {
        public void onClick(View v);
    }

    class ViewItem {
        RelativeLayout itemRoot;
        RelativeLayout albumPreviewLayout;
        AsyncImageView albumCover;
        TextView albumName;
        TextView albumCount;
        TextView infoView;// 分类信息 普通/共享
        TextView newTag; // 最近上传的新标签
        TextView albumTypeTag;// 特殊相册标签，如亲子,旅游,情侣,个性
        View firstDecorLine;
        View secondDecorLine;
    }

    /**
     * One per inflated row view, stored as the view's tag so a recycled view skips findViewById.
     */
    class ViewHolder {
        ViewItem[] item;
        LinearLayout createAlbumButton;

        public ViewHolder() {
            this.item = new ViewItem[NUM_COLUMS];
            for (int i = 0; i < this.item.length; i++) {
                this.item[i] = new ViewItem();
            }
        }
    }

    /**
     * Shared by every cell and the create button; forwards the clicked view only when an external
     * listener is set, so earlier clicks are dropped.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onClick(v);
            }
        }
    };

    /**
     * A null list is replaced by an empty one so getCount returns 0; a non-null list is kept by
     * reference, so later changes by the caller show on the next refresh.
     */
    public QZonePersonalAlbumListAdapter(Context context, List<AlbumCacheData[]> albumInfos) {
        // With a null context, sizes stay 0 and the inflater is created later in getView.
        if (context != null) {
            this.mContext = context;
            initConfig();
            this.mInflater = LayoutInflater.from(context);
        }

        if (albumInfos == null) {
            mAlbumInfos = new ArrayList<AlbumCacheData[]>();
        } else {
            mAlbumInfos = albumInfos;
        }
    }

    private void initConfig() {
        Resources resource = mContext.getResources();
        if (resource != null) {
            mEdgePadding = resource.getDimensionPixelSize(R.dimen.albumlist_item_width_padding);
            // Three paddings are taken out: left edge, gap between columns, right edge. Example:
            // 1080 px screen, 30 px padding gives (1080 - 90) / 2 = 495 px per cell.
            mAlbumItemWidth = (AlbumEnvCommon.getInstance().getScreenWidth() - (mEdgePadding * 3)) / NUM_COLUMS;

            mAlbumItemHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            mCoverWidth = mAlbumItemWidth;
            // Keeps the 340:320 ratio with integer math: 495 * 320 / 340 = 465 px, the fraction
            // truncated.
            mCoverHeight = mCoverWidth * PREVIEW_IMG_RATIO_HEIGHT / PREVIEW_IMG_RATIO_WIDTH;
        }
    }

    @Override
    public int getCount() {
        return mAlbumInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlbumInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A fresh view gets a new holder with sizes applied once; a recycled view reuses the
        // holder from its tag, so sizes are not reapplied.
        if (null == convertView) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.personal_album_list_item, null);
            initHolderView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hides both cells and the create button first so a recycled row never keeps cells from
        // its previous position; fill then shows only what the current row holds.
        resetView(holder);
        // Any exception while binding is printed and the partly bound view is still returned.
        try {
            fill(convertView, holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        convertView.setFocusable(true);
        return convertView;
    }

    private void resetView(ViewHolder holder) {
        if (holder == null || holder.createAlbumButton == null) {
            return;
        }
        holder.createAlbumButton.setVisibility(View.GONE);
        for (int i = 0; i < NUM_COLUMS; i++) {
            if (holder.item[i] != null && holder.item[i].itemRoot != null) {
                holder.item[i].itemRoot.setVisibility(View.GONE);
            }
        }
    }

    private void initHolderView(ViewHolder holder, View convertView) {
        holder.createAlbumButton = (LinearLayout) convertView.findViewById(R.id.create_album_button);
        for (int i = 0; i < NUM_COLUMS; i++) {
            ViewItem itemView = holder.item[i];
            itemView.itemRoot = (RelativeLayout) convertView.findViewById(itemLayoutIds[i]);
            itemView.albumPreviewLayout = (RelativeLayout) convertView.findViewById(itemCoverRLIds[i]);
            itemView.albumCover = (AsyncImageView) convertView.findViewById(itemCoverIds[i]);
            // Fixes the preview container height to the cover height so both columns line up
            // whatever the image size.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.albumPreviewLayout.getLayoutParams();
            layoutParams.height = mCoverHeight;
            itemView.albumPreviewLayout.setLayoutParams(layoutParams);
            itemView.albumName = (TextView) convertView.findViewById(itemNameIds[i]);
            itemView.albumCount = (TextView) convertView.findViewById(itemCountIds[i]);
            itemView.infoView = (TextView) convertView.findViewById(itemInfoViewIds[i]);
            itemView.albumTypeTag = (TextView) convertView.findViewById(albumTypeTagIDs[i]);
            itemView.newTag = (TextView) convertView.findViewById(albumNewTagIDs[i]);
            itemView.firstDecorLine = convertView.findViewById(firstDecorLineIDs[i]);
            itemView.secondDecorLine = convertView.findViewById(secondDecorLineIDs[i]);

            // 调整阴影长度
            RelativeLayout.LayoutParams secondDecorLineParams = (RelativeLayout.LayoutParams) itemView.secondDecorLine.getLayoutParams();
            // The decor lines taper: with a 495 px cover, the second line is (int)(495 * 0.95) =
            // 470 px and the first (int)(470 * 0.95) = 446 px.
            secondDecorLineParams.width = (int) (mCoverWidth * DECOR_LINE_PORTION);
            itemView.secondDecorLine.setLayoutParams(secondDecorLineParams);
            RelativeLayout.LayoutParams firstDecorLineParams = (RelativeLayout.LayoutParams) itemView.firstDecorLine.getLayoutParams();
            firstDecorLineParams.width = (int) (secondDecorLineParams.width * DECOR_LINE_PORTION);
            itemView.firstDecorLine.setLayoutParams(firstDecorLineParams);
        }
        // One params object is shared by both cell roots: fixed cell width, wrap height, left
        // margin of mEdgePadding and a fixed top margin.
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(mAlbumItemWidth, mAlbumItemHeight);
        lp.setMargins(mEdgePadding, mContext.getResources().getDimensionPixelSize(R.dimen.personal_album_front_and_second_line_margin), 0, 0);
        for (int i = 0; i < NUM_COLUMS; i++) {
            holder.item[i].itemRoot.setLayoutParams(lp);
        }
        ViewGroup.MarginLayoutParams lp1 = new LinearLayout.LayoutParams(mAlbumItemWidth, mCoverHeight);
        // Top margin drops the create button below a cell's header: front margin plus twice the
        // first-line height plus twice the text-to-image gap.
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.personal_album_front_and_second_line_margin) +
                2 * mContext.getResources().getDimensionPixelSize(R.dimen.personal_album_item_first_line_height) +
                2 * mContext.getResources().getDimensionPixelSize(R.dimen.personal_album_text_first_line_to_image_bottom);
        lp1.setMargins(mEdgePadding, margin, 0, 0);
        holder.createAlbumButton.setLayoutParams(lp1);
    }

    private void fill(View convertView, ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        AlbumCacheData[] albumInfo = (AlbumCacheData[]) getItem(position);

        // Null rows, empty rows and rows of two null slots bind nothing, leaving everything hidden
        // by resetView.
        if (albumInfo == null || albumInfo.length == 0 || (albumInfo.length == NUM_COLUMS && albumInfo[0] == null && albumInfo[1] == null)) {
            return;
        }
        for (int i = 0; i < NUM_COLUMS; i++) {
            AlbumCacheData albumItem = albumInfo[i];
            if (albumItem == null) { // 空位时显示创建相册按钮
                // The create button takes an empty slot's place only in row 0 and only when not a
                // guest.
                if (position == 0 && isGuest == false) {
                    holder.createAlbumButton.setTag(TAG_CREATEALBUM);
                    holder.createAlbumButton.setOnClickListener(mClickListener);
                    holder.createAlbumButton.setVisibility(View.VISIBLE);
                }
                continue;
            }
            AsyncImageView cover = holder.item[i].albumCover;
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setAdjustViewBounds(false);
            cover.setDefaultImage(R.drawable.photo_default_pic);
            // Crops the cover to exactly mCoverWidth by mCoverHeight around the pivot rates
            // carried in coverUrl.
            cover.setAsyncImageProcessor(new SpecifiedSizeCropByPivotProcessor(mCoverWidth, mCoverHeight, albumInfo[i].coverUrl.pivotXRate, albumInfo[i].coverUrl.pivotYRate));
            cover.setAsyncClipSize(mCoverWidth, mCoverHeight);

            cover.setAsyncImage(albumInfo[i].getLloc());
            if (albumInfo[i].isJustUploaded())
                holder.item[i].newTag.setVisibility(View.VISIBLE);
            else
                holder.item[i].newTag.setVisibility(View.GONE);
            // anonymity 5, 6 and 8 each map to a fixed tag text; otherwise a tag appears only when
            // QZoneAlbumUtil reports theme type 1 and individual is 1.
            String albumTypeTagStr = null;
            if (albumInfo[i].anonymity == 5) {
                albumTypeTagStr = "亲子";
            } else if (albumInfo[i].anonymity == 6) {
                albumTypeTagStr = "旅游";
            } else if (albumInfo[i].anonymity == 8) {
                albumTypeTagStr = "情侣";
            } else if (QZoneAlbumUtil.getAlbumThemeTypeValue(albumInfo[i].anonymity) == 1) {
                if (albumInfo[i].individual == 1) {// 视为特殊相册
                    albumTypeTagStr = "个性";
                }
            }
            if (TextUtils.isEmpty(albumTypeTagStr)) {
                holder.item[i].albumTypeTag.setVisibility(View.GONE);
                holder.item[i].albumName.setMaxWidth(mCoverHeight);
            } else {
                holder.item[i].albumTypeTag.setText(albumTypeTagStr);
                holder.item[i].albumTypeTag.setVisibility(View.VISIBLE);
                // Measuring with UNSPECIFIED gives the tag's natural width before layout, so the
                // name is capped to the space left: for example 495 - 60 tag - 8 margin = 427 px.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.item[i].albumTypeTag.measure(widthSpec, heightSpec);
                holder.item[i].albumName.setMaxWidth(mCoverWidth - holder.item[i].albumTypeTag.getMeasuredWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.personal_album_item_type_tag_margin_left));
            }

            holder.item[i].albumName.setText(albumInfo[i].albumname);

            // Albums of type 21 skip count and info binding entirely.
            if (albumInfo[i].albumtype != 21) {
                // anonymity 10 shows a count with the 个 unit, capped at 9999+, to owners only; its
                // info view is hidden.
                if (albumInfo[i].anonymity == 10) {
                    if (!isGuest) {
                        if (albumInfo[i].albumnum < 10000)
                            holder.item[i].albumCount.setText(albumInfo[i].albumnum + "个");
                        else
                            holder.item[i].albumCount.setText("9999+" + "个");
                    } else {
                        holder.item[i].albumCount.setText("");
                    }
                    holder.item[i].infoView.setVisibility(View.GONE);
                } else {
                    int num = albumInfo[i].albumnum;
                    // anonymity 101 uses 个 with no cap; all others use 张 capped at 9999+, so 12345
                    // shows as 9999+张.
                    if (albumInfo[i].anonymity == 101)
                        holder.item[i].albumCount.setText(num + "个");
                    else if (num < 10000)
                        holder.item[i].albumCount.setText(num + "张");
                    else
                        holder.item[i].albumCount.setText("9999+" + "张");
                    holder.item[i].albumCount.setVisibility(View.VISIBLE);
                    String infoViewShow = getDescriptionContent(albumInfo[i].albumrights, isGuest);

                    // For shared albums, empty privacy text becomes the standalone shared label;
                    // otherwise the shared suffix is appended.
                    if (albumInfo[i].isSharingAlbumOnServer()) {
                        if (TextUtils.isEmpty(infoViewShow))
                            infoViewShow = "共享相册";
                        else {
                            infoViewShow = infoViewShow + "·共享";
                        }
                    }

                    holder.item[i].infoView.setText(infoViewShow);
                    holder.item[i].infoView.setGravity(Gravity.TOP);
                    holder.item[i].infoView.setVisibility(TextUtils.isEmpty(infoViewShow) ? View.GONE : View.VISIBLE);
                }
            }
            // The cell's tag carries its AlbumCacheData so the click listener can find which album
            // was tapped.
            holder.item[i].itemRoot.setTag(albumInfo[i]);
            holder.item[i].itemRoot.setOnClickListener(mClickListener);
            holder.item[i].itemRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取描述内容
     */
    public String getDescriptionContent(int albumrights, boolean isGuest) {
        if (albumrights == 1)
        {
            return "";
        } else {
            String response = BusinessAlbumInfo.Privacy.getDescription(albumrights);
            if (isGuest && albumrights != 2 && albumrights != 5) {
                return "";
            } else {
                return response;
            }
        }
    }

    /**
     * Read only while binding, so it affects rows bound after this call.
     */
    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    /**
     * A null listener is ignored, so an earlier listener cannot be cleared this way.
     */
    public void setOnAlbumItemClickListener(OnAlbumItemClickListener listener) {
        if (listener != null) {
            this.mItemClickListener = listener;
        }
    }

    /**
     * Registers a recycler listener that cancels each cell's pending cover load when its row view
     * moves to the scrap heap, stopping loads started for the view's previous position.
     */
    public void setupRecycleListener(QZonePullToRefreshListView listView) {
        if (listView != null) {
            listView.setRecyclerListener(new AbsListView.RecyclerListener() {

                @Override
                public void onMovedToScrapHeap(View view) {
                    // Views whose tag is not a ViewHolder are left untouched.
                    if (view.getTag() != null && view.getTag() instanceof ViewHolder) {
                        ViewHolder tag = (ViewHolder) view.getTag();
                        if (tag == null) {
                            return;
                        }
                        ViewItem[] items = tag.item;
                        for (int i = 0; i < items.length; i++) {
                            if (items[i] != null && items[i].albumCover != null) {
                                items[i].albumCover.cancelAsyncLoadImageWithoutListener();
                            }
                        }
                    }
                }
            });
        }
    }
}
