/*
 * Builds the header row drawn above a group of photos in an album list: shoot date with a day
 * label, place name and address, an event description, a photo description, uploader avatars and
 * select-all controls. initView inflates the layout into this LinearLayout and caches its child
 * views, so it has to run before render or setUploadPersonVisibility. render reads only the first
 * entry of photos, plus the mode flags and the helper, and sets visibility, text and listeners on
 * the cached views. Most views are set in both branches of each check, so a reused cell takes on
 * the new item's state. Whether the whole cell shows depends on which sections end up visible.
 */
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
  /**
   * Every view field stays null until initView assigns it from the inflated layout.
   */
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

  public TravelHeaderCell(Context context)
  {
    super(context);
  }

  public TravelHeaderCell(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Works only after initView, because uploadPerson is null before then.
   */
  public void setUploadPersonVisibility(int visibility) {
    this.uploadPerson.setVisibility(visibility);
  }

  public void initView(PhotoListHelper helper)
  {
    // Inflating with this as the parent attaches the layout's views to this cell, so rootView is
    // the cell itself and every findViewById below searches that tree.
    View rootView = LayoutInflater.from(helper.getmContext()).inflate(2131429150, this);

    this.noShootTimeLayout = ((ViewGroup)rootView.findViewById(2131238163));
    this.noShootTimeTitleLayout = ((LinearLayout)rootView.findViewById(2131234814));
    this.noShootTimeTitle = ((SafeTextView)rootView.findViewById(2131234813));
    this.noShootTimeTitleAllSaveBtn = ((SafeTextView)rootView.findViewById(2131234808));
    this.noShootTimeEditLayout = ((RelativeLayout)rootView.findViewById(2131234810));
    this.noShootTimeAllSelectBtn = ((Button)rootView.findViewById(2131234809));
    this.noShootTimeMaybeTime = ((SafeTextView)rootView.findViewById(2131234811));
    this.noShootTimeSaveBtn = ((SafeTextView)rootView.findViewById(2131234812));

    this.timeDataAndPoiLinearLayout = ((LinearLayout)rootView.findViewById(2131238191));
    this.timeDataLinearLayout = ((RelativeLayout)rootView.findViewById(2131238190));
    // The header background image loads asynchronously through the shared ImageLoader instance,
    // with the CDN processor and these options attached to the request.
    CdnDrawableProcessor cdnProcessor = new CdnDrawableProcessor();
    ImageLoader.Options imageOptions = ImageLoader.Options.obtain();
    imageOptions.ifx = true;
    // ARGB_4444 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the bitmap's
    // memory at the cost of colour depth.
    imageOptions.bitmapConfig = Bitmap.Config.ARGB_4444;
    imageOptions.imageProcessor = cdnProcessor;
    ImageLoader.getInstance().loadImage("http://static.example/album/travel_map_header.png", new ImageLoader.ImageLoadListener()
    {
        public void onImageCanceled(String url, ImageLoader.Options options)
        {
        }

        public void onImageFailed(String url, ImageLoader.Options options)
        {
        }

        // Only a successful load changes the background. Cancel, failure and progress do nothing,
        // so the time row keeps its layout-defined background in those cases.
        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options)
        {
           TravelHeaderCell.this.timeDataLinearLayout.setBackgroundDrawable(drawable);
        }

        public void onImageProgress(String url, float progress, ImageLoader.Options options)
        {
        }
    }
    , imageOptions);
    this.dayTitle = ((SafeTextView)rootView.findViewById(2131238189));
    this.timeData = ((SafeTextView)rootView.findViewById(2131240131));
    this.dateLayout = ((RelativeLayout)rootView.findViewById(2131236811));
    this.dateAllSelectIv = ((ImageView)rootView.findViewById(2131236928));
    this.dateAllSelectBtn = ((Button)rootView.findViewById(2131236808));
    this.poiName = ((CellTextView)rootView.findViewById(2131236934));
    // The same font id, source and mode are applied to all four text views that show place and
    // description text.
    this.poiName.setFont(10050, "http://static.example/fonts/10050/FZMiaoWu_GB_YS.zip", 2);

    this.poiAddress = ((CellTextView)rootView.findViewById(2131236917));
    this.poiAddress.setFont(10050, "http://static.example/fonts/10050/FZMiaoWu_GB_YS.zip", 2);

    this.poiIconModify = ((ImageView)rootView.findViewById(2131236929));
    this.bigEventDesc = ((CellTextView)rootView.findViewById(2131234806));
    this.bigEventDesc.setFont(10050, "http://static.example/fonts/10050/FZMiaoWu_GB_YS.zip", 2);

    this.bigEventDesc.setNinePatchBackground(2131170321);

    this.photoDesc = ((CellTextView)rootView.findViewById(2131234807));
    this.photoDesc.setFont(10050, "http://static.example/fonts/10050/FZMiaoWu_GB_YS.zip", 2);

    this.uploadPerson = ((SharingOwnersListBar)rootView.findViewById(2131238192));
  }

  /**
   * Expects photos to be non-empty, because photos[0] is read right away. poiArea can be null, and
   * every later use of it is guarded, except when it is handed to the click-listener factories.
   */
  public void render(PhotoListAdapter adapter, PhotoListHelper helper, PhotoCacheData[] photos, SameDayPhoto sameDayPhoto, boolean selectMode, boolean editable, long startTime, int position)
  {
    // poiName's width cap follows the screen width: on a 1080 px screen it is 540 px in select
    // mode and 810 px otherwise.
    if (selectMode)
      this.poiName.setMaxWidth(helper.getResources().getDisplayMetrics().widthPixels / 2);
    else {
      this.poiName.setMaxWidth(3 * helper.getResources().getDisplayMetrics().widthPixels / 4);
    }
    PhotoPoiArea poiArea = AdapterUtil.getPhotoPoiAreaFitPhoto(helper, photos[0]);

    if ((photos[0] != null) && (photos[0].timevisible))
    {
      long shootTime = photos[0].shoottime;

      // shoottime is in seconds and is scaled to milliseconds. A zero or negative value means no
      // shoot time, and the no-shoot-time section is shown instead of the date row.
      if (shootTime * 1000L > 0L)
      {
        this.timeData.setVisibility(View.VISIBLE);
        this.timeData.setText(QZoneAlbumUtil.convertTimeToStr(shootTime * 1000L));
        // The day label comes from the place area and the trip start time. An empty result hides
        // dayTitle rather than leaving a blank line.
        String dayNum = AdapterUtil.convertDayNum(poiArea, startTime);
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
        // The no-shoot-time title appears only on the first header (position 0) and only in select
        // mode.
        if ((selectMode) && (position == 0))
          this.noShootTimeTitleLayout.setVisibility(View.VISIBLE);
        else this.noShootTimeTitleLayout.setVisibility(View.GONE);

        if (selectMode) {
          this.timeDataAndPoiLinearLayout.setVisibility(View.GONE);
          this.noShootTimeEditLayout.setVisibility(View.VISIBLE);
          // In select mode the date-and-place block is hidden and the edit row shows the upload
          // time from the adapter.
          this.noShootTimeMaybeTime.setText(adapter.getUploadTimeStr(photos[0]));
        }
        else {
          this.noShootTimeEditLayout.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the buttons' space in the layout, so the row does not shift when editing
        // is off.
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
      // A null first photo, or one whose time is hidden, hides both time sections.
      this.noShootTimeLayout.setVisibility(View.GONE);
      this.timeDataLinearLayout.setVisibility(View.GONE);
    }
    // When the place is hidden or the photo is null, every place-related view is hidden, including
    // the event description.
    if ((photos[0] == null) || (!photos[0].poivisible)) {
      this.dateLayout.setVisibility(View.GONE);
      this.dateAllSelectIv.setVisibility(View.GONE);
      this.dateAllSelectBtn.setVisibility(View.GONE);
      this.poiName.setVisibility(View.GONE);
      this.poiAddress.setVisibility(View.GONE);
      this.poiIconModify.setVisibility(View.GONE);
      this.bigEventDesc.setVisibility(View.GONE);
    } else {
      if (poiArea != null) {
        // poiNameText is filled only when sceneryName is empty. A scenery name therefore always
        // wins. For example, scenery "" and poi name " Lake " hides poiName and shows "Lake" in
        // poiAddress.
        String sceneryName = poiArea.sceneryName.trim();
        String poiNameText = "";
        if ((TextUtils.isEmpty(sceneryName)) && (poiArea.poiInfo != null)) {
          poiNameText = poiArea.poiInfo.poiName.trim();
        }
        // Both names empty means there is no place to show. An editable album shows a placeholder
        // in poiName with the hint colour; otherwise the place views are hidden.
        if (TextUtils.isEmpty(sceneryName.trim() + poiNameText.trim()))
          if (editable)
          {
            this.dateLayout.setVisibility(View.VISIBLE);
            this.dateAllSelectIv.setVisibility(View.VISIBLE);
            this.poiName.setVisibility(View.VISIBLE);
            this.poiName.setText("编辑地点");
            this.poiName.setTextColor(helper.getResources().getColor(2131035142));

            if (!selectMode)
            {
              this.dateAllSelectBtn.setVisibility(View.GONE);

              this.poiIconModify.setVisibility(View.GONE);
            }
            else {
              this.dateAllSelectBtn.setVisibility(View.VISIBLE);
              this.dateAllSelectBtn.setText("选择");

              // The modify-place icon appears only in select mode and only outside the helper's
              // multiple model.
              if (!helper.isMultipleModel())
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
            // With a known place, the modify icon also needs editable to be true, on top of the
            // select-mode and model checks.
            if (editable)
            {
              if (!helper.isMultipleModel())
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
            this.poiName.setTextColor(helper.getResources().getColor(2131034199));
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

        String description = poiArea.description;
        // When editable, the description row is always visible. An empty description shows a
        // resource placeholder text in the hint colour, so the user has something to tap. When not
        // editable, an empty description hides the row.
        if (editable) {
          this.bigEventDesc.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(description)) {
            this.bigEventDesc.setRichText(description);
            this.bigEventDesc.setTextColor(helper.getResources().getColor(2131034199));
          }
          else {
            this.bigEventDesc.setRichText(helper.getResources().getText(2131632324));
            this.bigEventDesc.setTextColor(helper.getResources().getColor(2131035142));
          }
        }
        else if (TextUtils.isEmpty(description)) {
          this.bigEventDesc.setVisibility(View.GONE);
        } else {
          this.bigEventDesc.setRichText(description);
          this.bigEventDesc.setTextColor(helper.getResources().getColor(2131034199));
          this.bigEventDesc.setVisibility(View.VISIBLE);
        }
      }

      // The uploader bar shows only when the photo lists uploaders and the album's sharing
      // attribute list has at least two entries. Any missing piece hides it.
      if ((photos[0].uploadUinList != null) && (photos[0].uploadUinList.size() > 0) && (helper.getAlbumCacheData() != null) && (helper.getAlbumCacheData().sharingAlbumClientAttrArrayList != null) && (helper.getAlbumCacheData().sharingAlbumClientAttrArrayList.size() >= 2))
      {
        this.uploadPerson.update(helper.getAlbumCacheData(), (ArrayList)photos[0].uploadUinList, 4);
        this.uploadPerson.setVisibility(View.VISIBLE);
      } else {
        this.uploadPerson.setVisibility(View.GONE);
      }

      // This value is provisional. The check just below recomputes the cell's visibility from its
      // sections.
      setVisibility(View.VISIBLE);
    }

    // Hide the whole cell when neither the place nor any time section is shown
    if ((this.dateLayout.getVisibility() == View.GONE) && (this.timeDataLinearLayout.getVisibility() == View.GONE) && (this.noShootTimeLayout.getVisibility() == View.GONE))
    {
      setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
    }

    // The photo description needs a non-null photo, descvisible, non-empty text and big mode.
    // Showing it forces the cell visible even if the check above hid it.
    if ((photos[0] == null) || (!photos[0].descvisible) || (TextUtils.isEmpty(photos[0].desc)) || (!helper.isBigMode()))
    {
      this.photoDesc.setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
      this.photoDesc.setRichText(photos[0].desc);
      this.photoDesc.setVisibility(View.VISIBLE);
      LinearLayout.LayoutParams descLayoutParams = (LinearLayout.LayoutParams)this.photoDesc.getLayoutParams();
      // Without a place row the description gets a 12 dp top margin converted to pixels. With one,
      // the margin is reset to 0, so a reused cell does not keep the old gap.
      if (!photos[0].poivisible)
        descLayoutParams.topMargin = AlbumEnv.g().dip2px(12.0F);
      else {
        descLayoutParams.topMargin = 0;
      }
      this.photoDesc.setLayoutParams(descLayoutParams);
    }

    // Listeners are attached only in this case and cleared otherwise, so a recycled view does not
    // keep clickable listeners from an earlier bind.
    if ((!selectMode) && (editable) && (poiArea != null)) {
      this.poiName.setClickable(true);
      this.poiName.setOnClickListener(helper.photoModifyPoiClickListener(poiArea));
      this.photoDesc.setClickable(true);
      this.photoDesc.setOnClickListener(helper.newPhotoModifyDescClickListener(photos[0]));
      this.bigEventDesc.setClickable(true);
      this.bigEventDesc.setOnClickListener(helper.modifyPoiAreaBigEventDescClickListener(poiArea));
    } else {
      this.poiName.setOnClickListener(null);
      this.poiName.setClickable(false);
      this.photoDesc.setOnClickListener(null);
      this.photoDesc.setClickable(false);
      this.bigEventDesc.setOnClickListener(null);
      this.bigEventDesc.setClickable(false);
    }

    // In select mode both all-select buttons mirror the first photo's allSelectedStatus in their
    // selected state and label. dateAllSelectBtn is then made visible even if the place branch hid
    // it.
    if ((selectMode) && (photos != null) && (photos[0] != null)) {
      adapter.setAllSelectButtonStatus(sameDayPhoto);
      if (photos[0].allSelectedStatus) {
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

      this.noShootTimeSaveBtn.setOnClickListener(helper.newSaveTimeClickListener(photos, sameDayPhoto));
      this.noShootTimeAllSelectBtn.setOnClickListener(helper.newPhotoSelcetAllClickListener(sameDayPhoto));
      // The title-row button gets a select-all listener built with null instead of the day group
      // that the other two buttons receive.
      this.noShootTimeTitleAllSaveBtn.setOnClickListener(helper.newPhotoSelcetAllClickListener(null));
      this.dateAllSelectBtn.setOnClickListener(helper.newPhotoSelcetAllClickListener(sameDayPhoto));

      // In the view model, the modify-place listener goes on the icon and on poiName. This makes
      // poiName clickable again after the select-mode reset above cleared its listener.
      if (helper.isViewModel()) {
        this.poiIconModify.setOnClickListener(helper.newPhotoModifyPoiClickListener(poiArea));
        this.poiName.setClickable(true);
        this.poiName.setOnClickListener(helper.newPhotoModifyPoiClickListener(poiArea));
      } else {
        // Outside the view model both save buttons become INVISIBLE. In the single model, the
        // no-shoot-time select button is removed entirely, while dateAllSelectBtn keeps its space
        // as INVISIBLE.
        this.noShootTimeSaveBtn.setVisibility(View.INVISIBLE);
        this.noShootTimeTitleAllSaveBtn.setVisibility(View.INVISIBLE);
        if (helper.isSingleModel()) {
          this.noShootTimeAllSelectBtn.setVisibility(View.GONE);
          this.dateAllSelectBtn.setVisibility(View.INVISIBLE);
        }
      }
    }
  }
}
