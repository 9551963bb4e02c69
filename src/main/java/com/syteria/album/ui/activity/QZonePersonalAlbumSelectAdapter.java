/*
 * Backs a list for choosing a photo album, turning each BusinessAlbumInfo into a row. Each row
 * shows the cover, title, photo count, privacy or sharing label, theme tag and how many items are
 * already selected in that album. When needShowCreateAlbum is set, an extra create-album row sits
 * at position 0 and every album shifts down by one; getCount, getItem, getItemId, getItemViewType
 * and getView all apply that same offset. Album rows are inflated once, their child views are
 * cached in a ViewHolder tag, and fill rebinds them on each reuse. The selected count comes from
 * the hosting QZonePersonalAlbumSelectActivity when the context is one.
 */
package com.syteria.album.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.album.business.model.BusinessAlbumInfo;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.media.image.processor.SpecifiedSizeCropByPivotProcessor;

import java.util.ArrayList;
import java.util.List;

public class QZonePersonalAlbumSelectAdapter extends BaseAdapter {
    
    private Context mContext;
    /**
     * Kept by reference when given, so a caller's later changes show up once the adapter is
     * notified; a null list becomes an empty one so size() works.
     */
    private List<BusinessAlbumInfo> mAlbumInfos;
    private LayoutInflater mInflater;
    private boolean needShowCreateAlbum = false;
    
    /**
     * Target pixel size for the cropped cover; both come from one dimension, so covers are square,
     * and both stay 0 when no context was given.
     */
    private int mCoverWidth, mCoverHeight;
    
    /**
     * Two row layouts exist, so ListView keeps a separate recycle pool for each; the type values 0
     * and 1 must stay below this count, as the adapter contract requires.
     */
    private final int ITEM_TYPE_COUNT = 2;
    
    private final int ITEM_TYPE_CREATE_ALBUM = 1;
    private final int ITEM_TYPE_EXIST_ALBUM = 0;
    
    
    public QZonePersonalAlbumSelectAdapter(Context context, List<BusinessAlbumInfo> list, boolean isShow) {
        super();
        // With a null context, neither the inflater nor the cover size is set.
        if (context != null) {
            this.mContext = context;
            initConfig();
            mInflater = LayoutInflater.from(context);
        } 
        
        if (list == null) {
            mAlbumInfos = new ArrayList<BusinessAlbumInfo>();
        } else {
            mAlbumInfos = list;
        }
        
        needShowCreateAlbum = isShow;
    }
    
    private void initConfig() {
        
        Resources r = mContext.getResources();
        if (r != null) {
            mCoverWidth = r.getDimensionPixelSize(R.dimen.other_album_cover_width);
            mCoverHeight = mCoverWidth;
        }
    }
    
    /**
     * Example: with the create row shown and 3 albums the count is 4; without it, 3.
     */
    public int getCount() {
        if (needShowCreateAlbum) {
            return mAlbumInfos.size() + 1;
        } else {
            return mAlbumInfos.size();
        }
    }

    /**
     * The create row at position 0 has no album and yields null; with the create row shown,
     * position 2 maps to list index 1.
     */
    public Object getItem(int position) {
        if (needShowCreateAlbum) {
            if (position == 0) {
                return null;
            } else {
                return mAlbumInfos.get(position - 1);
            }
        } else {
            return mAlbumInfos.get(position);
        }
    }

    /**
     * The create row gets id -1 and album ids are their list index, so with the create row shown,
     * position 2 has id 1, matching getItem.
     */
    public long getItemId(int position) {
        if (needShowCreateAlbum) {
            if (position == 0) {
                return -1L;
            } else {
                return position - 1;
            }
        } else {
            return position;
        }
    }
    
    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }
    
    /**
     * Giving the create row its own type means the ListView only offers it a recycled create-row
     * view, so the convertView reused below matches its layout and an album row finds a ViewHolder
     * in its tag.
     */
    @Override
    public int getItemViewType(int position) {
        if (needShowCreateAlbum) {
            if (position == 0) {
                return ITEM_TYPE_CREATE_ALBUM;
            } 
        }
        return ITEM_TYPE_EXIST_ALBUM;
    }

    /**
     * Both branches build the same album row; the outer test only decides whether position 0 is
     * the create row, which binds no data and is returned as inflated or recycled.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        
        if (needShowCreateAlbum) {
            if (position == 0) {
                view = convertView;
                if (view == null) {
                    view = mInflater.inflate(R.layout.qz_listitem_create_photo_album, null);
                }

            } else {
                ViewHolder holder = null;
                view = convertView;
                // A new row looks up its child views once and stores them in the tag; a recycled
                // row reads them back instead of searching again.
                if (view == null) {
                    view = mInflater.inflate(R.layout.qz_listitem_choose_albumn, null);
                    holder = new ViewHolder();
                    holder.albumCover = (AsyncImageView) view.findViewById(R.id.album_portrait);
                    holder.albumName = (TextView) view.findViewById(R.id.album_name);
                    holder.albumCount = (TextView) view.findViewById(R.id.album_photo_count);
                    holder.albumRightView = (TextView) view.findViewById(R.id.album_right_icon);
                    holder.openArrow = (ImageView) view.findViewById(R.id.tag_arrow);

                    holder.selectCount = (TextView) view.findViewById(R.id.selected_count_tv);
                    holder.selectedLinearLayout = (LinearLayout) view.findViewById(R.id.selected_info_layout);
                    holder.themeIconText = (TextView) view.findViewById(R.id.theme_hot);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // getItem already applies the create-row offset, so position is passed unchanged.
                BusinessAlbumInfo info = (BusinessAlbumInfo) getItem(position);
                if (info != null) {
                    fill(holder, info);
                }   
            }
            
        } else {
            ViewHolder holder = null;
            view = convertView;
            if (view == null) {
                view = mInflater.inflate(R.layout.qz_listitem_choose_albumn, null);
                holder = new ViewHolder();
                holder.albumCover = (AsyncImageView) view.findViewById(R.id.album_portrait);
                holder.albumName = (TextView) view.findViewById(R.id.album_name);
                holder.albumCount = (TextView) view.findViewById(R.id.album_photo_count);
                holder.albumRightView = (TextView) view.findViewById(R.id.album_right_icon);
                holder.openArrow = (ImageView) view.findViewById(R.id.tag_arrow);

                holder.selectCount = (TextView) view.findViewById(R.id.selected_count_tv);
                holder.selectedLinearLayout = (LinearLayout) view.findViewById(R.id.selected_info_layout);
                holder.themeIconText = (TextView) view.findViewById(R.id.theme_hot);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            BusinessAlbumInfo info = (BusinessAlbumInfo) getItem(position);
            if (info != null) {
                fill(holder, info);
            }
        }
        return view;
    }

    /**
     * Visibilities are set on both sides of each test because rows are recycled, and a view left
     * untouched would keep the previous album's state.
     */
    private void fill(ViewHolder holder, BusinessAlbumInfo info) {
        if (holder == null || info == null) {
            return;
        }
        
        AsyncImageView ivCover = holder.albumCover;
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivCover.setAdjustViewBounds(false);
        ivCover.setDefaultImage(R.drawable.album_cover_list_loading);
        
        // The cover is cropped to the square mCoverWidth by mCoverHeight size, and the loading
        // drawable shows until the image at info.mCover is set.
        ivCover.setAsyncImageProcessor(new SpecifiedSizeCropByPivotProcessor(mCoverWidth, mCoverHeight));
        ivCover.setAsyncClipSize(mCoverWidth, mCoverHeight); 
        ivCover.setAsyncImage(info.mCover);
        
        holder.albumName.setText(info.mTitle);
        
        String themeIconText = null;
        // Anonymity values 5, 6 and 8 each pick a fixed theme label and are tested before
        // isIndividualityAlbum, so a match wins over the individuality label; with no label the
        // tag is hidden.
        if (info.mAnonymity == 5) {
            themeIconText = "亲子";
        } else if (info.mAnonymity == 6) {
            themeIconText = "旅游";
        } else if (info.mAnonymity == 8) {
            themeIconText = "情侣";
        } else if (info.isIndividualityAlbum) {
            themeIconText = "个性";
        }
        if (!TextUtils.isEmpty(themeIconText)) {
            holder.themeIconText.setText(themeIconText);
            holder.themeIconText.setVisibility(View.VISIBLE);
        } else {
            holder.themeIconText.setVisibility(View.GONE);
        }
        
        // Albums of any type but 21 show a photo count, such as "12张" for an mTotal of 12, plus a
        // privacy label; type 21 instead puts its total in the right-hand view and hides the
        // count.
        if (info.mAlbumType != 21) {
            String text = String.format("%d张", info.mTotal);
            holder.albumCount.setText(text);
            holder.albumCount.setVisibility(View.VISIBLE);
            
            String privacy = BusinessAlbumInfo.Privacy.getDescription(info.mPrivacy);
            holder.albumRightView.setText(privacy);

            // When the privacy text matches the all-user string resource, the right view shows the
            // shared-album text if isShare is 1 and is hidden otherwise; any other privacy text
            // stays visible, with a bullet and share mark appended when isShare is 1.
            if (mContext.getResources().getString(R.string.album_privacy_alluser).equals(privacy)) {
                if (info.isShare == 1) {
                    holder.albumRightView.setText("共享相册");
                    holder.albumRightView.setVisibility(View.VISIBLE);
                } else {
                    holder.albumRightView.setVisibility(View.GONE);
                }
            } else {
                if (info.isShare == 1) {
                    holder.albumRightView.append(" " + "\u2022" + " 共享");
                }
                holder.albumRightView.setVisibility(View.VISIBLE);
            }

        } else {
            if (info.mTotal > 0) {
                holder.albumRightView.setVisibility(View.VISIBLE);
                holder.albumRightView.setText(String.format(" 共%d个", info.mTotal));
                // Compound drawables are cleared so only the total text shows, for example " 共5个"
                // for an mTotal of 5.
                holder.albumRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else { 
                holder.albumRightView.setVisibility(View.GONE);
            }
            holder.albumCount.setVisibility(View.GONE);
        }
        holder.openArrow.setVisibility(View.VISIBLE);
        
        // Only QZonePersonalAlbumSelectActivity supplies the per-album selected count; INVISIBLE
        // rather than GONE keeps the indicator's space, so the row layout stays the same whether
        // or not anything is selected.
        if (mContext != null && mContext instanceof QZonePersonalAlbumSelectActivity) {
            int count = ((QZonePersonalAlbumSelectActivity) mContext).getAlbumSelectedCount(info.mAlbumId);
            if (count > 0) {
                holder.selectedLinearLayout.setVisibility(View.VISIBLE);
                holder.selectCount.setText("" + count);
            } else {
                holder.selectedLinearLayout.setVisibility(View.INVISIBLE); 
            }
        } 
    }
    
    /**
     * Caches a row's child views so getView can bind them without searching the view hierarchy
     * again.
     */
    class ViewHolder {
        AsyncImageView albumCover;
        TextView albumName;
        TextView albumCount;
        TextView albumRightView;
        ImageView openArrow;
        TextView selectCount;
        TextView themeIconText;
        LinearLayout selectedLinearLayout;
    }

}
