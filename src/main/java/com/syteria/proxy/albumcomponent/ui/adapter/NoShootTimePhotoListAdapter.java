/*
 * Shows the photos that have no shoot time as a grid of fixed-width rows, with a header on the
 * first row and an optional collapsed mode. changeDataStruct turns the flat photo list into rows
 * of mColumnNum cells and, while mStatus is 1, keeps only the first row. getView inflates or
 * reuses a row view, fills a QZNoShootPhotoHolder in initHolderView and binds it in setHolderData.
 * The album type, read by casting mHelper to BasePhotoModelController, picks the header and, for
 * lovers albums, a background band drawn behind the rows. mStatus only takes effect on the next
 * changeDataStruct call, while the total count passed through setBusiParam is read each time a
 * photo is bound.
 */
package com.syteria.proxy.albumcomponent.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.proxy.albumcomponent.controller.photopage.BasePhotoModelController;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.proxy.albumcomponent.ui.PhotoListHelper;
import com.syteria.proxy.albumcomponent.ui.widget.CdnDrawableProcessor;
import com.syteria.proxy.albumcomponent.util.DateUtil;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.text.QzoneFontManager;
import com.syteria.proxy.feedcomponent.widget.SafeTextView;
import com.syteria.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoShootTimePhotoListAdapter
  extends PhotoListAdapter
{
  public static final int ADAPTER_CLOSE_STATUS = 1;
  /**
   * Only the value 1 is tested in this class: status 1 collapses the list to its first row, and
   * any other value keeps every row.
   */
  public static final int ADAPTER_OPEN_STATUS = 2;
  private static final String TAG = "NoShootTimePhotoListAdapter";
  private AlbumCacheData albumCacheData;
  protected View.OnClickListener mClickListener;
  protected HashMap<Integer, String> mBusiParam;
  private int mImageBgHeight;
  protected boolean isEdit = false;
  /**
   * Total number of no-shoot-time photos, parsed from mBusiParam key 0 each time
   * checkIsShowCountLayout runs; it stays 0 until that key is present.
   */
  private int mTotalNoShootTimePhotoCount = 0;
  /**
   * Starts at 1, so a new adapter shows only the first row until setStatus is called with another
   * value and the data is rebuilt.
   */
  public int mStatus = 1;
  
  public NoShootTimePhotoListAdapter(PhotoListHelper helper, View.OnClickListener clickListener)
  {
    super(helper, clickListener);
    this.mClickListener = clickListener;
    // Height of the lovers-album background band: one image height plus 5dp of padding.
    this.mImageBgHeight = (this.mImageHeight + AlbumEnv.g().dip2px(5.0F));
  }
  
  /**
   * Left margin for the photo area: 12dp for lovers albums so the photos sit inside the background
   * band, otherwise 0.
   */
  @Override
  protected int getEdgePadding()
  {
    if (((BasePhotoModelController)this.mHelper).isLoversAlbum()) {
      return AlbumEnv.g().dip2px(12.0F);
    }
    return 0;
  }
  
  /**
   * Only stores the value; the row list is not trimmed or expanded until changeDataStruct runs
   * again.
   */
  public void setStatus(int status)
  {
    this.mStatus = status;
  }
  
  public int getStatus()
  {
    return this.mStatus;
  }
  
  public int getCurNoShootTimePhotoCount()
  {
    return this.mNoShootTimePhotoConut;
  }
  
  public void setAlbumData(AlbumCacheData albumCacheData)
  {
    this.albumCacheData = albumCacheData;
  }
  
  public void setBusiParam(HashMap<Integer, String> busiParam)
  {
    this.mBusiParam = busiParam;
  }
  
  /**
   * Builds the row list from the photos with shoottime <= 0 and updates mNoShootTimePhotoConut,
   * which the count badge later compares with the total. With mColumnNum 3 and seven such photos,
   * the rows are [p0,p1,p2], [p3,p4,p5] and [p6], whose first cells record numbersOfColumn values
   * of 3, 3 and 1.
   */
  @Override
  public List<PhotoCacheData[]> changeDataStruct(List<PhotoCacheData> photoList)
  {
    this.mNoShootTimePhotoConut = 0;
    this.newListData = new ArrayList<>();
    // Every row array has mColumnNum slots, so a short last row keeps nulls in its unused slots.
    PhotoCacheData[] rowData = new PhotoCacheData[this.mColumnNum];
    if ((photoList == null) || (photoList.size() == 0)) {
      return this.newListData;
    }
    int column = 0;
    for (int position = 0; position < photoList.size(); position++)
    {
      PhotoCacheData photo = photoList.get(position);
      // Skips null entries and any photo that isRepeatData matches against the entry just before
      // it in the input list, even when that entry was itself skipped.
      if ((photo != null) && ((position <= 0) || (!isRepeatData(photo, photoList.get(position - 1)))))
      {
        if (AlbumEnvCommon.getInstance().isMQ()) {
          photo.index = position;
        }
        if ((photo != null) && (photo.shoottime <= 0L))
        {
          this.mNoShootTimePhotoConut += 1;
          // Only the very first accepted photo takes this branch; marking it timevisible flags the
          // start of the group, which the lovers background layout in setHolderData reads.
          if ((column == 0) && (this.newListData.size() == 0))
          {
            if (photo != null) {
              photo.timevisible = true;
            }
            rowData[column] = photo;
            column++;
          }
          else
          {
            // A row is flushed only when the next photo arrives and the current row is full, so
            // the loop never adds an empty row.
            if (column % this.mColumnNum == 0)
            {
              rowData[0].numbersOfColumn = column;
              this.newListData.add(rowData);
              rowData = new PhotoCacheData[this.mColumnNum];
              column = 0;
            }
            rowData[column] = photo;
            column++;
          }
        }
      }
    }
    // Adds the last, possibly partial row; when no photo qualified, slot 0 is still null and the
    // list stays empty.
    if (rowData[0] != null)
    {
      rowData[0].numbersOfColumn = column;
      this.newListData.add(rowData);
    }
    // when collapsed only the first row is shown
    if ((this.mStatus == 1) && (this.newListData.size() >= 1))
    {
      this.newListData = this.newListData.subList(0, 1);
      // The count becomes the row array length, which is mColumnNum even when the first row holds
      // fewer photos, so the badge test in checkIsShowCountLayout uses the collapsed width.
      this.mNoShootTimePhotoConut = this.newListData.get(0).length;
    }
    return this.newListData;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    QZNoShootPhotoHolder holder;
    if (convertView == null)
    {
      convertView = this.mHelper.getLayoutInflater().inflate(2131429104, null);
      holder = new QZNoShootPhotoHolder();
      initHolderView(holder, convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (QZNoShootPhotoHolder)convertView.getTag();
    }
    // Binding loads images, so an OutOfMemoryError is caught here and logged. The view is still
    // returned, even if it was only partly bound. Other exceptions, such as a
    // NumberFormatException from checkIsShowCountLayout, are not caught.
    try
    {
      setHolderData(holder, convertView, position);
      return convertView;
    }
    catch (OutOfMemoryError error)
    {
      FLog.e("NoShootTimePhotoListAdapter", error.toString() + " position= " + position);
    }
    return convertView;
  }
  
  /**
   * Extends the base holder setup with the header views and the lovers background views, and
   * applies the custom typeface to the organize and travel labels.
   */
  protected void initHolderView(final QZNoShootPhotoHolder holder, View view)
  {
    super.initHolderView(holder, view);
    holder.titleArea = ((LinearLayout)view.findViewById(2131234804));
    holder.parentTitle = ((SafeTextView)view.findViewById(2131234800));
    holder.travelTitle = ((SafeTextView)view.findViewById(2131234813));
    holder.loversLayout = ((RelativeLayout)view.findViewById(2131234785));
    holder.loversTitle = ((CellTextView)view.findViewById(2131234784));
    holder.loversTitle.setClickable(false);
    holder.loversTitle.setLongclickable(false);
    holder.loversTitle.setFont(10050, "http://static.example/material/CustomFont/org/2/10050/FZMiaoWu_GB_YS.zip", 2);
    holder.loversTitle.setNinePatchBackground(2131170315);
    holder.zhengliTitle = ((SafeTextView)view.findViewById(2131234786));
    // loadFont may return a typeface at once or deliver it later through onResult. Both paths
    // apply it to the same two labels, so the font appears whichever way it arrives.
    Typeface typeface = AlbumEnv.g().loadFont(10050, "http://static.example/material/CustomFont/org/2/10050/FZMiaoWu_GB_YS.zip", new QzoneFontManager.OnFontLoadListener()
    {
      @Override
      public void onResult(Typeface loadedTypeface)
      {
        holder.zhengliTitle.setTypeface(loadedTypeface);
        holder.travelTitle.setTypeface(loadedTypeface);
      }
    });
    if (typeface != null)
    {
      holder.zhengliTitle.setTypeface(typeface);
      holder.travelTitle.setTypeface(typeface);
    }
    holder.photoAreaLayout = ((RelativeLayout)view.findViewById(2131238298));
    holder.photoBgLayout = ((RelativeLayout)view.findViewById(2131238297));
    holder.photoBgView = view.findViewById(2131238299);
    // The band is sized to three image widths, whatever mColumnNum is, and to the image height
    // minus 16dp; setHolderData resizes it again for lovers albums.
    ViewGroup.LayoutParams layoutParams = holder.photoBgView.getLayoutParams();
    layoutParams.width = (this.mImageWidth * 3);
    layoutParams.height = (this.mImageHeight - AlbumEnv.g().dip2px(16.0F));
    holder.photoBgView.setLayoutParams(layoutParams);
    holder.photoBgIcon = ((AsyncImageView)view.findViewById(2131238300));
  }
  
  /**
   * Binds one row. The header appears only on position 0, the lovers background band is sized from
   * this row and the next one, and each cell is rendered with its optional count badge.
   */
  private void setHolderData(QZNoShootPhotoHolder holder, View view, int position)
  {
    if (getItem(position) == null) {
      return;
    }
    PhotoCacheData[] rowData = (PhotoCacheData[])getItem(position);
    if (rowData != null)
    {
      if (rowData.length == 0) {
        return;
      }
      // Views are recycled, so every header variant is hidden first and only the one for the
      // current album type is shown again.
      holder.titleArea.setVisibility(View.GONE);
      holder.parentTitle.setVisibility(View.GONE);
      holder.travelTitle.setVisibility(View.GONE);
      holder.loversLayout.setVisibility(View.GONE);
      if (position == 0)
      {
        // The album checks run in the order parenting, travel, lovers. Each one shows the organize
        // action only to the owner when propertySelectMode() is 0.
        if (((BasePhotoModelController)this.mHelper).isParentingAlbum())
        {
          holder.parentTitle.setVisibility(View.VISIBLE);
          holder.parentTitle.setClickable(true);
          holder.parentTitle.setOnClickListener(this.mClickListener);
          if ((this.mIsOwner) && (this.mHelper.propertySelectMode() == 0)) {
            holder.parentTitle.setText("整理");
          } else {
            holder.parentTitle.setText("");
          }
        }
        else if (((BasePhotoModelController)this.mHelper).isTravelAlbum())
        {
          holder.travelTitle.setVisibility(View.VISIBLE);
          holder.travelTitle.setClickable(true);
          holder.travelTitle.setOnClickListener(this.mClickListener);
          if ((this.mIsOwner) && (this.mHelper.propertySelectMode() == 0))
          {
            Spannable title = new SpannableString("未识别时间的照片和视频 整理");
            // Characters 12 to 14 cover the trailing "整理" after the space.
            title.setSpan(new ForegroundColorSpan(Color.parseColor("#295998")), 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.travelTitle.setText(title);
          }
          else
          {
            holder.travelTitle.setText("未识别时间的照片和视频");
          }
        }
        else if (((BasePhotoModelController)this.mHelper).isLoversAlbum())
        {
          holder.loversLayout.setVisibility(View.VISIBLE);
          holder.loversLayout.setClickable(true);
          holder.loversLayout.setOnClickListener(this.mClickListener);
          if ((this.mIsOwner) && (this.mHelper.propertySelectMode() == 0))
          {
            Spannable title = new SpannableString("整理");
            title.setSpan(new ForegroundColorSpan(Color.parseColor("#295998")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.zhengliTitle.setText(title);
            holder.zhengliTitle.setVisibility(View.VISIBLE);
          }
          else
          {
            holder.zhengliTitle.setVisibility(View.GONE);
          }
        }
        holder.titleArea.setVisibility(View.VISIBLE);
      }
      int contentDescriptionIndex = getPhotoContentDescriptionIndex(position);
      LinearLayout.LayoutParams areaParams = (LinearLayout.LayoutParams)holder.photoAreaLayout.getLayoutParams();
      areaParams.leftMargin = getEdgePadding();
      boolean isClosingRow;
      // For lovers albums, rows that start a group carry timevisible on their first photo. Four
      // layouts follow from this row and the next: a single-row group, the first row of a longer
      // group, the closing row and a middle row. Only single-row groups and closing rows show the
      // icon.
      if (((BasePhotoModelController)this.mHelper).isLoversAlbum())
      {
        view.setBackgroundResource(2131035218);
        holder.photoBgLayout.setVisibility(View.VISIBLE);
        PhotoCacheData[] nextRowData = (PhotoCacheData[])getItem(position + 1);
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams)holder.photoBgView.getLayoutParams();
        int iconColumn;
        boolean showIcon;
        // A group contained in this one row: the band starts 16dp down, spans only the filled
        // columns and ends here, so the icon goes under the last filled column.
        if ((rowData[0] != null) && (rowData[0].timevisible) && ((nextRowData == null) || ((nextRowData.length != 0) && (nextRowData[0].timevisible))))
        {
          bgParams.height = this.mImageBgHeight;
          bgParams.topMargin = AlbumEnv.g().dip2px(16.0F);
          bgParams.width = (this.mImageWidth * rowData[0].numbersOfColumn);
          iconColumn = rowData[0].numbersOfColumn - 1;
          showIcon = true;
          isClosingRow = false;
        }
        else if ((rowData[0] != null) && (rowData[0].timevisible) && (nextRowData != null) && (nextRowData.length != 0))
        {
          bgParams.height = (this.mImageHeight - AlbumEnv.g().dip2px(16.0F) + this.mImageBgHeight + AlbumEnv.g().dip2px(2.0F));
          bgParams.topMargin = AlbumEnv.g().dip2px(16.0F);
          bgParams.width = (this.mImageWidth * rowData[0].numbersOfColumn);
          iconColumn = rowData[0].numbersOfColumn - 1;
          showIcon = false;
          isClosingRow = false;
        }
        else if ((rowData[0] != null) && (!rowData[0].timevisible) && ((nextRowData == null) || ((nextRowData.length != 0) && (nextRowData[0].timevisible))))
        {
          bgParams.height = (this.mImageBgHeight + AlbumEnv.g().dip2px(16.0F));
          bgParams.topMargin = 0;
          bgParams.width = (this.mImageWidth * this.mColumnNum);
          iconColumn = this.mColumnNum - 1;
          showIcon = true;
          isClosingRow = true;
        }
        else
        {
          bgParams.height = (this.mImageHeight + this.mImageBgHeight + AlbumEnv.g().dip2px(2.0F));
          bgParams.topMargin = 0;
          bgParams.width = (this.mImageWidth * this.mColumnNum);
          iconColumn = this.mColumnNum - 1;
          showIcon = false;
          isClosingRow = false;
        }
        holder.photoBgView.setLayoutParams(bgParams);
        if (rowData[0] != null) {
          holder.photoBgView.setBackgroundResource(2131035147);
        }
        RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams)holder.photoBgLayout.getLayoutParams();
        if (showIcon)
        {
          RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams)holder.photoBgIcon.getLayoutParams();
          iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
          // Centres the icon under its column. For example, with mImageWidth 100, iconColumn 2 and
          // a band left margin of 0, the margin is 2*100+0+50 = 250.
          iconParams.leftMargin = (iconColumn * this.mImageWidth + bgParams.leftMargin + this.mImageWidth / 2);
          bgLayoutParams.height = (AlbumEnv.g().dip2px(26.0F) + this.mImageBgHeight + AlbumEnv.g().dip2px(2.0F));
          holder.photoBgIcon.setLayoutParams(iconParams);
          holder.photoBgIcon.setAsyncImageProcessor(new CdnDrawableProcessor());
          holder.photoBgIcon.setAsyncImage("http://static.example/phone/album_lovers_sigh_icon.png");
          holder.photoBgIcon.setVisibility(View.VISIBLE);
        }
        else
        {
          bgLayoutParams.height = (this.mImageHeight + AlbumEnv.g().dip2px(2.0F));
          holder.photoBgIcon.setVisibility(View.GONE);
        }
        holder.photoBgLayout.setLayoutParams(bgLayoutParams);
      }
      else
      {
        view.setBackgroundResource(2131170449);
        holder.photoBgLayout.setVisibility(View.GONE);
        isClosingRow = false;
      }
      holder.photoAreaLayout.setLayoutParams(areaParams);
      initConfig();
      // Every column slot is reset and rendered, so empty trailing slots of a short row are
      // cleared instead of keeping the old content from a recycled view.
      for (int column = 0; column < this.mColumnNum; column++)
      {
        // photoIndex is the cell's position across the whole grid; it is matched against the last
        // shown photo for the badge.
        int photoIndex = this.mColumnNum * position + column;
        holder.photoView[column].reset();
        holder.photoView[column].setTag(Integer.valueOf(this.mColumnNum * position + column));
        PhotoCacheData photo;
        if (rowData.length > column) {
          photo = rowData[column];
        } else {
          photo = null;
        }
        holder.photoView[column].render(this.mHelper, isClosingRow, photo, rowData[0], this.isEdit);
        if (photo != null)
        {
          if (FeedEnv.g().isAccessibilityEnable()) {
            // The spoken label numbers photos from 1 after subtracting the row's base index, and
            // uses the upload time of the row's first photo (seconds turned into milliseconds) for
            // every cell.
            holder.photoView[column].setContentDescription("照片" + (photoIndex - contentDescriptionIndex + 1) + ", " + DateUtil.getDisplayTime(rowData[0].uploadtime * 1000L));
          }
          // This call refreshes mTotalNoShootTimePhotoCount from mBusiParam, so it must run before
          // the total is compared on the next line.
          boolean showCount = checkIsShowCountLayout(photoIndex);
          if ((this.mTotalNoShootTimePhotoCount > this.mColumnNum) && (showCount)) {
            // The badge shows how many photos are hidden. For example, with a total of 10 and 3
            // shown after collapsing, the cell at index 2 shows 7.
            holder.photoView[column].setCountText("" + (this.mTotalNoShootTimePhotoCount - this.mNoShootTimePhotoConut), 0);
          } else {
            holder.photoView[column].setCountText("", 8);
          }
          // Fake photos get no click listener; setClickBoxImgVisibility(8) hides the selection box
          // with View.GONE.
          if (photo.isFakePhoto()) {
            holder.photoView[column].setOnClickListener(null);
          } else {
            holder.photoView[column].setOnClickListener(this.mClickListener);
          }
          holder.photoView[column].setClickBoxImgVisibility(8);
        }
      }
    }
  }
  
  /**
   * Returns true only for the last shown photo, and only while fewer photos are shown than the
   * total. A non-numeric value under key 0 makes Integer.parseInt throw, and that exception passes
   * out of getView.
   */
  private boolean checkIsShowCountLayout(int photoIndex)
  {
    HashMap<Integer, String> busiParam = this.mBusiParam;
    boolean showCount = false;
    if ((busiParam != null) && (busiParam.get(Integer.valueOf(0)) != null)) {
      this.mTotalNoShootTimePhotoCount = Integer.parseInt(this.mBusiParam.get(Integer.valueOf(0)));
    }
    if ((photoIndex == this.mNoShootTimePhotoConut - 1) && (this.mNoShootTimePhotoConut < this.mTotalNoShootTimePhotoCount)) {
      showCount = true;
    }
    return showCount;
  }
  
  /**
   * Leaves the base hook empty, so this adapter installs no recycler listener.
   */
  @Override
  public void setmRecyclerListener(PhotoListHelper helper) {}
  
  /**
   * Holder for the extra views of this row layout: the three header variants, the organize label
   * and the lovers background band with its icon.
   */
  class QZNoShootPhotoHolder
    extends PhotoListAdapter.QZPhotoHolder
  {
    RelativeLayout loversLayout;
    CellTextView loversTitle;
    SafeTextView parentTitle;
    RelativeLayout photoAreaLayout;
    RelativeLayout photoBgLayout;
    AsyncImageView photoBgIcon;
    View photoBgView;
    LinearLayout titleArea;
    SafeTextView travelTitle;
    SafeTextView zhengliTitle;
    
    QZNoShootPhotoHolder()
    {
      super();
    }
  }
}
