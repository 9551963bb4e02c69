/*
 * Draws the date header and optional description shown above one same-day group of photos in an
 * album photo list. The view is reused across rows, so every bind sets or clears each piece of
 * state it touches. initView must run before render: it inflates the layout into this view and
 * caches the child views in fields, and render reads those fields without null checks. render
 * reads only the first entry of the item array. It picks one of two date labels: a label drawn on
 * a template background image, or a plain label. It then sets the month, day and year texts and
 * switches between the normal and selection layouts. In big mode it also lays out the description
 * and its margins, and in selection mode it updates the select-all button. timeDataBgUrl is shared
 * between render and the asynchronous image callback, so a late image cannot land on a row that
 * has since been rebound.
 */
package com.syteria.proxy.albumcomponent.widget;

import NS_MOBILE_MATERIAL.CustomAlbumItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.proxy.albumcomponent.model.SameDayPhoto;
import com.syteria.proxy.albumcomponent.ui.AlbumCacheDataUtil;
import com.syteria.proxy.albumcomponent.ui.PhotoListHelper;
import com.syteria.proxy.albumcomponent.ui.QZoneAlbumUtil;
import com.syteria.proxy.albumcomponent.ui.adapter.AbstractPhotoListAdapter;
import com.syteria.proxy.albumcomponent.ui.adapter.PhotoListAdapter;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.widget.FeedDate;
import com.tencent.component.media.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NormalHeaderCell extends LinearLayout {
    public RelativeLayout dateLayout;
    public Button dateAllSelectBtn;
    public TextView monthTv;
    public TextView yearTv;
    public TextView dayTv;
    /**
     * Date label that carries either the template background image or the plain date text,
     * depending on the last render.
     */
    public FeedDate timeData;
    public LinearLayout newDateLayout;
    CellTextView photoDesc;
    /**
     * URL of the background image most recently requested for timeData, or null when the plain
     * label is in use. The image callback compares against this field.
     */
    private String timeDataBgUrl;

    public NormalHeaderCell(Context context)
    {
        super(context);
    }

    public NormalHeaderCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void initView(PhotoListHelper helper)
    {
        // Passing this as the root attaches the inflated children to this view and returns this
        // view, so the cast holds and cell.findViewById searches this cell's own children.
        NormalHeaderCell cell = (NormalHeaderCell)inflate(helper.getmContext(), R.layout.can_widget_normal_header_item, this);
        setOrientation(LinearLayout.VERTICAL);
        // Any exception during the lookups is only logged. Fields assigned before the failure keep
        // their views, and the rest stay null, so a later render would fail on them.
        try
        {
            this.timeData = ((FeedDate)cell.findViewById(2131240131));
            this.timeData.SetSpanable(false);
            this.dateLayout =((RelativeLayout)cell.findViewById(R.id.can_view_photo_list_cell_date_new));
            this.dateAllSelectBtn = ((Button)cell.findViewById(2131236808));
            this.newDateLayout = ((LinearLayout)cell.findViewById(R.id.can_view_photo_list_time));
            this.monthTv = ((TextView)cell.findViewById(2131238285));
            this.yearTv = ((TextView)cell.findViewById(R.id.can_view_photo_list_year));
            this.dayTv = ((TextView)cell.findViewById(2131238284));
            this.photoDesc = ((CellTextView)cell.findViewById(R.id.can_view_photo_list_cell_desc_new));
        }
        catch (Exception e)
        {
           FLog.e("NormalHeaderCell","e:"+e.toString());
        }
    }

    /**
     * Only item[0] is read, and it is read before any null check of the array, so the array must
     * hold at least one element. selected switches the header to selection mode. The description
     * gets a click listener only when selected is false and scroll is true.
     */
    public void render(final AbstractPhotoListAdapter adapter, final PhotoListHelper helper, PhotoCacheData[] item, final SameDayPhoto sameDayPhoto, final boolean selected, boolean scroll){
        if ((item[0] != null) && (item[0].timevisible))
        {
            this.newDateLayout.setVisibility(VISIBLE);
            this.timeData.setVisibility(VISIBLE);

            // The long literal makes the product a long, so an upload time in seconds such as
            // 1600000000 becomes 1600000000000 ms without int overflow.
            long millis = 1000L * item[0].uploadtime;
            CustomAlbumItem template = AlbumCacheDataUtil.getTemplateDateBgUrl(helper.getAlbumCacheData());
            Calendar timeNow = Calendar.getInstance();
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(millis);
            timeNow.setTimeInMillis(System.currentTimeMillis());
            // The template background is used only outside selection mode, and only when the
            // template, its image and a non-empty image URL are all present. Otherwise the plain
            // label in the else branch is used.
            if ((!selected) && (template != null) && (template.stBgImage != null) && (!TextUtils.isEmpty(template.stBgImage.strUrl)))
            {
                this.timeData.setTextSize(14.0F);
                // Uses the default locale and time zone, with a new formatter on each render.
                // Year, month and day are zero-padded and followed by unit characters, so 5 March
                // 2021 gives 2021年03月05日.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                // SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds.
                this.timeData.setText(dateFormat.format(Long.valueOf(millis)));
                this.timeData.setTextColor(template.iTextColor);
                // Both the text and the layout gravity are centred on the
                // background image.
                this.timeData.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams timeDataLayoutParams = (LinearLayout.LayoutParams)this.timeData.getLayoutParams();
                timeDataLayoutParams.gravity = Gravity.CENTER;
                this.timeData.setLayoutParams(timeDataLayoutParams);
                // The load is asynchronous. If this view is reused before it finishes, the
                // callback skips rows whose current background URL no longer matches.
                final String bgUrl = template.stBgImage.strUrl;
                this.timeDataBgUrl = bgUrl;
                QZoneAlbumUtil.loadImgWithARGB4444(template.stBgImage.strUrl, new QZoneAlbumUtil.OnLoadImageListener()
                {
                    public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options)
                    {
                        if (!TextUtils.equals(bgUrl, NormalHeaderCell.this.timeDataBgUrl))
                        {
                            return;
                        }
                        NormalHeaderCell.this.timeData.setBackgroundDrawable(drawable);
                        LinearLayout.LayoutParams timeDataLayoutParams = (LinearLayout.LayoutParams)NormalHeaderCell.this.timeData.getLayoutParams();
                        // The label is sized to half the drawable's intrinsic size, then converted
                        // from dip to pixels. A 201×60 drawable gives dip2px(100) × dip2px(30),
                        // because the integer division drops the odd pixel.
                        timeDataLayoutParams.width = AlbumEnv.g().dip2px(drawable.getIntrinsicWidth() / 2);
                        timeDataLayoutParams.height = AlbumEnv.g().dip2px(drawable.getIntrinsicHeight() / 2);
                        timeDataLayoutParams.gravity = Gravity.CENTER;
                        NormalHeaderCell.this.timeData.setLayoutParams(timeDataLayoutParams);
                    }
                });
            }
            else
            {
                // MONTH is zero-based, hence the +1.
                this.timeData.setText(QZoneAlbumUtil.toPhotoDateSpanStr(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)));
                // Clears any template background and centring left by an earlier bind of this
                // reused row.
                this.timeDataBgUrl = null;
                this.timeData.setBackgroundDrawable(null);
                // Gravity and layout params are reset to left alignment with full width and
                // wrapped height, undoing the fixed size the image callback may have set.
                this.timeData.setGravity(Gravity.LEFT);
                this.timeData.setTextColor(helper.getResources().getColor(R.color.photo_date_text_color));
                LinearLayout.LayoutParams timeDataLayoutParams = (LinearLayout.LayoutParams)this.timeData.getLayoutParams();
                timeDataLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                timeDataLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                timeDataLayoutParams.gravity = Gravity.LEFT;
                this.timeData.setLayoutParams(timeDataLayoutParams);
            }
            // Evaluation runs left to right: the two ints are added first, and then 月 is appended.
            // A March date therefore gives 2 + 1 = 3, then 3月.
            this.monthTv.setText(date.get(Calendar.MONTH) + 1 + "月");
            this.dayTv.setText(date.get(Calendar.DAY_OF_MONTH) + "日");
            Drawable dateDrawable = helper.getResources().getDrawable(2131171019);
            dateDrawable.setBounds(0, 5, dateDrawable.getIntrinsicWidth(), dateDrawable.getIntrinsicHeight() + 10);
            // The year appears only when the photo's year differs from the current year. With the
            // clock in 2024, a photo from 2022 shows 2022年, and a 2024 photo hides the year view
            // with GONE.
            if (timeNow.get(Calendar.YEAR) !=date.get(Calendar.YEAR))
            {
                this.yearTv.setText(date.get(Calendar.YEAR) + "年");
                this.yearTv.setVisibility(View.VISIBLE);
            }
            else
            {
                this.yearTv.setVisibility(View.GONE);
            }
            // This final visibility overrides newDateLayout being made visible at the start of the
            // branch. In selection mode, dateLayout with the select-all button replaces
            // newDateLayout.
            if (selected)
            {
                this.dateAllSelectBtn.setVisibility(VISIBLE);
                this.newDateLayout.setVisibility(GONE);
                this.dateLayout.setVisibility(VISIBLE);
            }
            else
            {
                this.dateAllSelectBtn.setVisibility(GONE);
                this.newDateLayout.setVisibility(VISIBLE);
                this.dateLayout.setVisibility(GONE);
            }

            this.dateAllSelectBtn.setTag(item[0]);
        }
        else
        {
            // When there is no first item, or its time is hidden, all three date containers are
            // hidden. The month, day and year texts are left as they were.
            this.timeData.setVisibility(GONE);
            this.dateLayout.setVisibility(GONE);
            this.newDateLayout.setVisibility(GONE);
        }
        // The description is handled only in big mode; in every other mode it is hidden below.
        if (helper.isBigMode())
        {
            if ((item[0] != null) && (item[0].descvisible) && (!TextUtils.isEmpty(item[0].desc)))
            {
                this.photoDesc.setRichText(item[0].desc);
                this.photoDesc.setVisibility(VISIBLE);
                LinearLayout.LayoutParams photoDescLayoutParams = (LinearLayout.LayoutParams)this.photoDesc.getLayoutParams();
                // No top gap is needed when the date sits above the description. With no date
                // shown, the description opens the cell with a 12 dp top margin.
                if (item[0].timevisible)
                {
                    photoDescLayoutParams.topMargin = 0;
                }
                else
                {
                    photoDescLayoutParams.topMargin = AlbumEnv.g().dip2px(12.0F);
                }
                this.photoDesc.setLayoutParams(photoDescLayoutParams);
            }
            else
            {
                this.photoDesc.setVisibility(GONE);
            }
            // The click listener is set when these conditions hold and cleared otherwise, so a
            // reused row does not keep the previous listener.
            if ((!selected) && (scroll) && (helper != null) && (item != null) && (item[0] != null))
            {
                this.photoDesc.setClickable(true);
                this.photoDesc.setOnClickListener(helper.newPhotoModifyDescClickListener(item[0]));
            }
            else
            {
                this.photoDesc.setOnClickListener(null);
                this.photoDesc.setClickable(false);
            }
            // Date and description spacing, in dp. With a description, the date gets 9 top and 4
            // bottom, and the description gets 0 top and 11 bottom. Without one, the date gets 9
            // top and 11 bottom.
            if ((item[0] != null) && (item[0].timevisible))
            {
                LinearLayout.LayoutParams dateLinearLayoutParams = (LinearLayout.LayoutParams)this.newDateLayout.getLayoutParams();
                if ((!item[0].timevisible) || ((item[0].descvisible) && (!TextUtils.isEmpty(item[0].desc))))
                {

                }
                else
                {
                    dateLinearLayoutParams.topMargin = AlbumEnv.g().dip2px(9.0F);
                    dateLinearLayoutParams.bottomMargin = AlbumEnv.g().dip2px(11.0F);
                    this.newDateLayout.setLayoutParams(dateLinearLayoutParams);
                }
                if ((item[0] != null) && (item[0].descvisible) && (!TextUtils.isEmpty(item[0].desc)))
                {
                    if (item[0].timevisible)
                    {
                        dateLinearLayoutParams = (LinearLayout.LayoutParams)this.newDateLayout.getLayoutParams();
                        dateLinearLayoutParams.topMargin = AlbumEnv.g().dip2px(9.0F);
                        dateLinearLayoutParams.bottomMargin = AlbumEnv.g().dip2px(4.0F);
                        this.newDateLayout.setLayoutParams(dateLinearLayoutParams);
                        LinearLayout.LayoutParams contentViewLayoutParams = (LinearLayout.LayoutParams)this.photoDesc.getLayoutParams();
                        contentViewLayoutParams.topMargin = 0;
                        contentViewLayoutParams.bottomMargin = AlbumEnv.g().dip2px(11.0F);
                        this.photoDesc.setLayoutParams(contentViewLayoutParams);
                    }
                    else
                    {
                        LinearLayout.LayoutParams contentViewLayoutParams = (LinearLayout.LayoutParams)this.photoDesc.getLayoutParams();
                        contentViewLayoutParams.topMargin = AlbumEnv.g().dip2px(11.0F);
                        contentViewLayoutParams.bottomMargin = AlbumEnv.g().dip2px(11.0F);
                        this.photoDesc.setLayoutParams(contentViewLayoutParams);
                    }
                }
                else
                {
                    // Hides the description again when there is no text. This matches the hide
                    // applied earlier in this method.
                    this.photoDesc.setVisibility(GONE);
                }
            }
        }
        else
        {
            this.photoDesc.setVisibility(GONE);
        }
        // Selection-mode state for the select-all button. This block requires adapter to be a
        // PhotoListAdapter because of the cast.
        if ((item != null) && (item[0] != null) && (helper != null) && (selected))
        {
            ((PhotoListAdapter)adapter).setAllSelectButtonStatus(sameDayPhoto);
            // Read after the adapter's setAllSelectButtonStatus call for this group. The button
            // then toggles between selected with 取消选择 and unselected with 选择.
            if (item[0].allSelectedStatus)
            {
                this.dateAllSelectBtn.setSelected(true);
                this.dateAllSelectBtn.setText("取消选择");
            }
            else
            {
                this.dateAllSelectBtn.setSelected(false);
                this.dateAllSelectBtn.setText("选择");
            }
            // In single mode the button is INVISIBLE, so it keeps its layout space, and no new
            // click listener is attached.
            if (helper.isSingleModel())
            {
                this.dateAllSelectBtn.setVisibility(INVISIBLE);
            }
            else
            {
                this.dateAllSelectBtn.setOnClickListener(helper.newPhotoSelcetAllClickListener(sameDayPhoto));
            }
        }
    }
}
