package com.syteria.proxy.albumcomponent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.proxy.albumcomponent.model.PhotoPoiArea;
import com.syteria.proxy.albumcomponent.model.SameDayPhoto;
import com.syteria.proxy.albumcomponent.ui.PhotoListHelper;
import com.syteria.proxy.albumcomponent.ui.QZoneAlbumUtil;
import com.syteria.proxy.albumcomponent.ui.adapter.PhotoListAdapter;
import com.syteria.proxy.albumcomponent.ui.widget.CdnDrawableProcessor;
import com.syteria.proxy.albumcomponent.ui.widget.SharingOwnersListBar;
import com.syteria.proxy.albumcomponent.util.AdapterUtil;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.widget.SafeTextView;
import com.tencent.component.media.image.ImageLoader;

import java.util.ArrayList;

public class TravelHeaderCell extends LinearLayout
{
  protected SafeTextView dayTitle;

  protected RelativeLayout dateLayout;
  protected ImageView dateAllSelectIv;
  protected Button dateAllSelectBtn;
  protected SafeTextView timeData;
  protected CellTextView poiName;
  protected CellTextView poiAddress;
  protected ImageView poiIconModify;
  protected CellTextView bigEventDesc;
  protected CellTextView photoDesc;
  protected SharingOwnersListBar uploadPerson;
  protected ViewGroup noShootTimeLayout;
  protected SafeTextView noShootTimeTitle;
  protected LinearLayout noShootTimeTitleLayout;
  protected Button noShootTimeAllSelectBtn;
  protected SafeTextView noShootTimeTitleAllSaveBtn;
  protected RelativeLayout noShootTimeEditLayout;
  protected SafeTextView noShootTimeSaveBtn;
  protected LinearLayout timeDataAndPoiLinearLayout;
  protected RelativeLayout timeDataLinearLayout;
  protected SafeTextView noShootTimeMaybeTime;

  public TravelHeaderCell(Context paramContext)
  {
    super(paramContext);
  }

  public TravelHeaderCell(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  /**
   * Valid only after initView has assigned uploadPerson.
   */
  public void setUploadPersonVisibility(int visibility) {
    this.uploadPerson.setVisibility(visibility);
  }

  /**
   * Must run before render or setUploadPersonVisibility, since every view field stays null until
   * it is inflated here.
   */
  public void initView(PhotoListHelper paramPhotoListHelper)
  {
    View localView = LayoutInflater.from(paramPhotoListHelper.getmContext()).inflate(2131429150, this);

    this.noShootTimeLayout = ((ViewGroup)localView.findViewById(2131238163));
    this.noShootTimeTitleLayout = ((LinearLayout)localView.findViewById(2131234814));
    this.noShootTimeTitle = ((SafeTextView)localView.findViewById(2131234813));
    this.noShootTimeTitleAllSaveBtn = ((SafeTextView)localView.findViewById(2131234808));
    this.noShootTimeEditLayout = ((RelativeLayout)localView.findViewById(2131234810));
    this.noShootTimeAllSelectBtn = ((Button)localView.findViewById(2131234809));
    this.noShootTimeMaybeTime = ((SafeTextView)localView.findViewById(2131234811));
    this.noShootTimeSaveBtn = ((SafeTextView)localView.findViewById(2131234812));

    this.timeDataAndPoiLinearLayout = ((LinearLayout)localView.findViewById(2131238191));
    this.timeDataLinearLayout = ((RelativeLayout)localView.findViewById(2131238190));
    CdnDrawableProcessor localCdnDrawableProcessor = new CdnDrawableProcessor();
    // The header background is loaded asynchronously as ARGB_4444 to halve memory; it is applied
    // only on success and failures leave the layout's default background.
    ImageLoader.Options localOptions = ImageLoader.Options.obtain();
    localOptions.ifx = true;
    localOptions.bitmapConfig = Bitmap.Config.ARGB_4444;
    localOptions.imageProcessor = localCdnDrawableProcessor;
    ImageLoader.getInstance().loadImage("http://static.example/album/travel_map_header.png", new ImageLoader.ImageLoadListener()
    {
        public void onImageCanceled(String url, ImageLoader.Options options)
        {
        }

        public void onImageFailed(String url, ImageLoader.Options options)
        {
        }

        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options)
        {
           // The callback can arrive after the cell has been rebound, and it always targets this
           // cell's time row.
           TravelHeaderCell.this.timeDataLinearLayout.setBackgroundDrawable(drawable);
        }

        public void onImageProgress(String url, float progress, ImageLoader.Options options)
        {
        }
    }
    , localOptions);
    this.dayTitle = ((SafeTextView)localView.findViewById(2131238189));
    this.timeData = ((SafeTextView)localView.findViewById(2131240131));
    this.dateLayout = ((RelativeLayout)localView.findViewById(2131236811));
    this.dateAllSelectIv = ((ImageView)localView.findViewById(2131236928));
    this.dateAllSelectBtn = ((Button)localView.findViewById(2131236808));
    this.poiName = ((CellTextView)localView.findViewById(2131236934));
    // All four text views share the same downloadable font so the header renders in one style.
    this.poiName.setFont(10050, "http://static.example/fonts/10050/FZMiaoWu_GB_YS.zip", 2);

    this.poiAddress = ((CellTextView)localView.findViewById(2131236917));
    this.poiAddress.setFont(10050, "http://static.example/fonts/10050/FZMiaoWu_GB_YS.zip", 2);

    this.poiIconModify = ((ImageView)localView.findViewById(2131236929));
    this.bigEventDesc = ((CellTextView)localView.findViewById(2131234806));
    this.bigEventDesc.setFont(10050, "http://static.example/fonts/10050/FZMiaoWu_GB_YS.zip", 2);

    this.bigEventDesc.setNinePatchBackground(2131170321);

    this.photoDesc = ((CellTextView)localView.findViewById(2131234807));
    this.photoDesc.setFont(10050, "http://static.example/fonts/10050/FZMiaoWu_GB_YS.zip", 2);

    this.uploadPerson = ((SharingOwnersListBar)localView.findViewById(2131238192));
  }

  /**
   * Binds one day group to the header: the time section, place row, uploaders and description,
   * then the select-mode controls. Views are recycled, so each branch sets visibility explicitly.
   */
  public void render(PhotoListAdapter paramPhotoListAdapter, PhotoListHelper paramPhotoListHelper, PhotoCacheData[] paramArrayOfPhotoCacheData, SameDayPhoto paramSameDayPhoto, boolean selectMode, boolean editable, long startTime, int position)
  {
    if (selectMode)
      this.poiName.setMaxWidth(paramPhotoListHelper.getResources().getDisplayMetrics().widthPixels / 2);
    else {
      this.poiName.setMaxWidth(3 * paramPhotoListHelper.getResources().getDisplayMetrics().widthPixels / 4);
    }
    PhotoPoiArea localPhotoPoiArea = AdapterUtil.getPhotoPoiAreaFitPhoto(paramPhotoListHelper, paramArrayOfPhotoCacheData[0]);

    // Only the first photo of the group drives the header; element 0 is read without a length
    // check, so an empty array throws here. A null element skips the time sections but still
    // reaches getPhotoPoiAreaFitPhoto above.
    if ((paramArrayOfPhotoCacheData[0] != null) && (paramArrayOfPhotoCacheData[0].timevisible))
    {
      long shootTime = paramArrayOfPhotoCacheData[0].shoottime;

      // shoottime is in seconds and is scaled to milliseconds; zero or negative means no shoot
      // time, which switches to the no-shoot-time layout instead of the date row.
      if (shootTime * 1000L > 0L)
      {
        this.timeData.setVisibility(View.VISIBLE);
        this.timeData.setText(QZoneAlbumUtil.convertTimeToStr(shootTime * 1000L));
        String dayNum = AdapterUtil.convertDayNum(localPhotoPoiArea, startTime);
        if (TextUtils.isEmpty(dayNum))
          this.dayTitle.setVisibility(View.GONE);
        else {
          this.dayTitle.setVisibility(View.VISIBLE);
          this.dayTitle.setText(dayNum);
        }
        this.timeDataAndPoiLinearLayout.setVisibility(View.VISIBLE);
        this.noShootTimeLayout.setVisibility(View.GONE);
        this.timeDataLinearLayout.setVisibility(View.VISIBLE);
      }
      else {
        // The no-shoot-time title appears only above the first row in select mode, so the
        // group-wide button shows once.
        if ((selectMode) && (position == 0))
          this.noShootTimeTitleLayout.setVisibility(View.VISIBLE);
        else this.noShootTimeTitleLayout.setVisibility(View.GONE);

        if (selectMode) {
          this.timeDataAndPoiLinearLayout.setVisibility(View.GONE);
          this.noShootTimeEditLayout.setVisibility(View.VISIBLE);
          this.noShootTimeMaybeTime.setText(paramPhotoListAdapter.getUploadTimeStr(paramArrayOfPhotoCacheData[0]));
        }
        else {
          this.noShootTimeEditLayout.setVisibility(View.GONE);
        }
        // Read-only cells hide the save buttons with INVISIBLE to keep the row layout stable.
        if (!editable) {
          this.noShootTimeSaveBtn.setVisibility(View.INVISIBLE);
          this.noShootTimeTitleAllSaveBtn.setVisibility(View.INVISIBLE);
        } else {
          this.noShootTimeSaveBtn.setVisibility(View.VISIBLE);
        }
        this.noShootTimeLayout.setVisibility(View.VISIBLE);
        this.timeDataLinearLayout.setVisibility(View.GONE);
      }
    }
    else
    {
      this.noShootTimeLayout.setVisibility(View.GONE);
      this.timeDataLinearLayout.setVisibility(View.GONE);
    }
    if ((paramArrayOfPhotoCacheData[0] == null) || (!paramArrayOfPhotoCacheData[0].poivisible)) {
      this.dateLayout.setVisibility(View.GONE);
      this.dateAllSelectIv.setVisibility(View.GONE);
      this.dateAllSelectBtn.setVisibility(View.GONE);
      this.poiName.setVisibility(View.GONE);
      this.poiAddress.setVisibility(View.GONE);
      this.poiIconModify.setVisibility(View.GONE);
      this.bigEventDesc.setVisibility(View.GONE);
    } else {
      if (localPhotoPoiArea != null) {
        // sceneryName is trimmed without a null check, so the area must carry a non-null name;
        // poiInfo may be null and then only the scenery name is used.
        String sceneryName = localPhotoPoiArea.sceneryName.trim();
        String poiNameText = "";
        if ((TextUtils.isEmpty(sceneryName)) && (localPhotoPoiArea.poiInfo != null)) {
          poiNameText = localPhotoPoiArea.poiInfo.poiName.trim();
        }
        // Both names empty means there is no place to show: editable cells show an edit prompt in
        // a muted colour, read-only cells hide the place views. dateLayout is not hidden in the
        // read-only case and keeps whatever state the recycled view had.
        if (TextUtils.isEmpty(sceneryName.trim() + poiNameText.trim()))
          if (editable)
          {
            this.dateLayout.setVisibility(View.VISIBLE);
            this.dateAllSelectIv.setVisibility(View.VISIBLE);
            this.poiName.setVisibility(View.VISIBLE);
            this.poiName.setText("编辑地点");
            this.poiName.setTextColor(paramPhotoListHelper.getResources().getColor(2131035142));

            if (!selectMode)
            {
              this.dateAllSelectBtn.setVisibility(View.GONE);

              this.poiIconModify.setVisibility(View.GONE);
            }
            else {
              this.dateAllSelectBtn.setVisibility(View.VISIBLE);
              this.dateAllSelectBtn.setText("选择");

              if (!paramPhotoListHelper.isMultipleModel())
                this.poiIconModify.setVisibility(View.VISIBLE);
              else {
                this.poiIconModify.setVisibility(View.GONE);
              }
            }
          }
          else {
            this.dateAllSelectIv.setVisibility(View.GONE);
            this.dateAllSelectBtn.setVisibility(View.GONE);
            this.poiName.setVisibility(View.GONE);
            this.poiAddress.setVisibility(View.GONE);
            this.poiIconModify.setVisibility(View.GONE); }
        else {
          this.dateLayout.setVisibility(View.VISIBLE);
          this.dateAllSelectIv.setVisibility(View.VISIBLE);

          if (!selectMode)
          {
            this.dateAllSelectBtn.setVisibility(View.GONE);

            this.poiIconModify.setVisibility(View.GONE);
          }
          else {
            this.dateAllSelectBtn.setVisibility(View.VISIBLE);
            this.dateAllSelectBtn.setText("选择");
            if (editable)
            {
              if (!paramPhotoListHelper.isMultipleModel())
                this.poiIconModify.setVisibility(View.VISIBLE);
              else {
                this.poiIconModify.setVisibility(View.GONE);
              }
            }
            else {
              this.poiIconModify.setVisibility(View.GONE);
            }
          }
          // A text view whose name is empty is hidden, so a recycled cell does not keep the
          // previous item's text.
          if (!TextUtils.isEmpty(sceneryName)) {
            this.poiName.setVisibility(View.VISIBLE);
            this.poiName.setText(sceneryName);
            this.poiName.setTextColor(paramPhotoListHelper.getResources().getColor(2131034199));
          } else {
            this.poiName.setVisibility(View.GONE);
          }
          if (!TextUtils.isEmpty(poiNameText)) {
            this.poiAddress.setVisibility(View.VISIBLE);
            this.poiAddress.setText(poiNameText);
          } else {
            this.poiAddress.setVisibility(View.GONE);
          }
        }

        String description = localPhotoPoiArea.description;
        // Editable cells always show the big-event line, falling back to a placeholder resource in
        // the muted colour; read-only cells show it only when a description exists.
        if (editable) {
          this.bigEventDesc.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(description)) {
            this.bigEventDesc.setRichText(description);
            this.bigEventDesc.setTextColor(paramPhotoListHelper.getResources().getColor(2131034199));
          }
          else {
            this.bigEventDesc.setRichText(paramPhotoListHelper.getResources().getText(2131632324));
            this.bigEventDesc.setTextColor(paramPhotoListHelper.getResources().getColor(2131035142));
          }
        }
        else if (TextUtils.isEmpty(description)) {
          this.bigEventDesc.setVisibility(View.GONE);
        } else {
          this.bigEventDesc.setRichText(description);
          this.bigEventDesc.setTextColor(paramPhotoListHelper.getResources().getColor(2131034199));
          this.bigEventDesc.setVisibility(View.VISIBLE);
        }
      }

      // Uploaders are listed only in a shared album with at least two sharing attributes and only
      // when the photo carries uploader ids.
      if ((paramArrayOfPhotoCacheData[0].uploadUinList != null) && (paramArrayOfPhotoCacheData[0].uploadUinList.size() > 0) && (paramPhotoListHelper.getAlbumCacheData() != null) && (paramPhotoListHelper.getAlbumCacheData().sharingAlbumClientAttrArrayList != null) && (paramPhotoListHelper.getAlbumCacheData().sharingAlbumClientAttrArrayList.size() >= 2))
      {
        this.uploadPerson.update(paramPhotoListHelper.getAlbumCacheData(), (ArrayList)paramArrayOfPhotoCacheData[0].uploadUinList, 4);
        this.uploadPerson.setVisibility(View.VISIBLE);
      } else {
        this.uploadPerson.setVisibility(View.GONE);
      }

      setVisibility(View.VISIBLE);
    }

    // Hide the whole cell when neither the place nor any time section is shown
    if ((this.dateLayout.getVisibility() == 8) && (this.timeDataLinearLayout.getVisibility() == 8) && (this.noShootTimeLayout.getVisibility() == 8))
    {
      setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
    }

    // A shown photo description forces the cell back to visible even when the check above hid it,
    // so this block must stay after that check.
    if ((paramArrayOfPhotoCacheData[0] == null) || (!paramArrayOfPhotoCacheData[0].descvisible) || (TextUtils.isEmpty(paramArrayOfPhotoCacheData[0].desc)) || (!paramPhotoListHelper.isBigMode()))
    {
      this.photoDesc.setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
      this.photoDesc.setRichText(paramArrayOfPhotoCacheData[0].desc);
      this.photoDesc.setVisibility(View.VISIBLE);
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.photoDesc.getLayoutParams();
      // Without a place row the description gets a 12 dp top gap; with one it sits flush beneath
      // it.
      if (!paramArrayOfPhotoCacheData[0].poivisible)
        localLayoutParams.topMargin = AlbumEnv.g().dip2px(12.0F);
      else {
        localLayoutParams.topMargin = 0;
      }
      this.photoDesc.setLayoutParams(localLayoutParams);
    }

    // Listeners are attached only in this case and cleared otherwise, so a recycled view does not
    // keep clickable listeners from an earlier bind.
    if ((!selectMode) && (editable) && (localPhotoPoiArea != null)) {
      this.poiName.setClickable(true);
      this.poiName.setOnClickListener(paramPhotoListHelper.photoModifyPoiClickListener(localPhotoPoiArea));
      this.photoDesc.setClickable(true);
      this.photoDesc.setOnClickListener(paramPhotoListHelper.newPhotoModifyDescClickListener(paramArrayOfPhotoCacheData[0]));
      this.bigEventDesc.setClickable(true);
      this.bigEventDesc.setOnClickListener(paramPhotoListHelper.modifyPoiAreaBigEventDescClickListener(localPhotoPoiArea));
    } else {
      this.poiName.setOnClickListener(null);
      this.poiName.setClickable(false);
      this.photoDesc.setOnClickListener(null);
      this.photoDesc.setClickable(false);
      this.bigEventDesc.setOnClickListener(null);
      this.bigEventDesc.setClickable(false);
    }

    // Select mode overrides the select-button state set above: the label follows allSelectedStatus
    // and the date button is always made visible before the model checks below adjust it.
    if ((selectMode) && (paramArrayOfPhotoCacheData != null) && (paramArrayOfPhotoCacheData[0] != null)) {
      paramPhotoListAdapter.setAllSelectButtonStatus(paramSameDayPhoto);
      if (paramArrayOfPhotoCacheData[0].allSelectedStatus) {
        this.noShootTimeAllSelectBtn.setSelected(true);
        this.noShootTimeAllSelectBtn.setText("取消选择");
        this.dateAllSelectBtn.setSelected(true);
        this.dateAllSelectBtn.setText("取消选择");
      } else {
        this.noShootTimeAllSelectBtn.setSelected(false);
        this.noShootTimeAllSelectBtn.setText("选择");
        this.dateAllSelectBtn.setSelected(false);
        this.dateAllSelectBtn.setText("选择");
      }

      this.dateAllSelectBtn.setVisibility(View.VISIBLE);

      this.noShootTimeSaveBtn.setOnClickListener(paramPhotoListHelper.newSaveTimeClickListener(paramArrayOfPhotoCacheData, paramSameDayPhoto));
      this.noShootTimeAllSelectBtn.setOnClickListener(paramPhotoListHelper.newPhotoSelcetAllClickListener(paramSameDayPhoto));
      // The title's all button passes null, which appears to select across all days rather than
      // one SameDayPhoto.
      this.noShootTimeTitleAllSaveBtn.setOnClickListener(paramPhotoListHelper.newPhotoSelcetAllClickListener(null));
      this.dateAllSelectBtn.setOnClickListener(paramPhotoListHelper.newPhotoSelcetAllClickListener(paramSameDayPhoto));

      if (paramPhotoListHelper.isViewModel()) {
        this.poiIconModify.setOnClickListener(paramPhotoListHelper.newPhotoModifyPoiClickListener(localPhotoPoiArea));
        this.poiName.setClickable(true);
        this.poiName.setOnClickListener(paramPhotoListHelper.newPhotoModifyPoiClickListener(localPhotoPoiArea));
      } else {
        this.noShootTimeSaveBtn.setVisibility(View.INVISIBLE);
        this.noShootTimeTitleAllSaveBtn.setVisibility(View.INVISIBLE);
        if (paramPhotoListHelper.isSingleModel()) {
          this.noShootTimeAllSelectBtn.setVisibility(View.GONE);
          this.dateAllSelectBtn.setVisibility(View.INVISIBLE);
        }
      }
    }
  }
}
