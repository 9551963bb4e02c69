/*
 * Draws the header above one group of photos in a list of timed photos. Photos with a known shoot
 * time get a date, an optional age line, a day count and an event text. Photos with no shoot time
 * get an edit area with a suggested time and save buttons. initView must run before render; it
 * inflates the layout, applies horizontal padding and caches every child view. render works from
 * the first photo of the row and from helper lookups for the timeline, the event and the day
 * count. It also compares this row's adapter item with the item at position - 1 to decide whether
 * the age repeats. Then it sets the description, its margins and the selection-mode listeners.
 * Every section is shown or hidden on each call because the view is reused between rows.
 */
package com.syteria.proxy.albumcomponent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.album.business.model.LoveAlbumTimeEvent;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.proxy.albumcomponent.model.SameDayPhoto;
import com.syteria.proxy.albumcomponent.model.TimeEvent;
import com.syteria.proxy.albumcomponent.model.TimeLine;
import com.syteria.proxy.albumcomponent.ui.PhotoListHelper;
import com.syteria.proxy.albumcomponent.ui.QZoneAlbumUtil;
import com.syteria.proxy.albumcomponent.ui.adapter.AbstractPhotoListAdapter;
import com.syteria.proxy.albumcomponent.ui.adapter.PhotoListAdapter;
import com.syteria.proxy.albumcomponent.util.AdapterUtil;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.widget.FeedDate;
import com.syteria.proxy.feedcomponent.widget.SafeTextView;

import java.util.Calendar;

public class ParentHeaderCell extends LinearLayout {
    /**
     * The noShootTime views form the area used when the first photo has no shoot time: a title row
     * that can appear only on the first row, and an edit row with select, suggested-time and save
     * controls.
     */
    protected LinearLayout noShootTimeTitleLayout;
    protected ImageView noShootTimeTitle;
    protected SafeTextView noShootTimeTitleAllSaveBtn;
    protected LinearLayout noShootTimeEditLayout;
    protected ImageView noShootTimeAllSelectBtn;
    protected SafeTextView noShootTimeMaybeTime;
    protected SafeTextView noShootTimeSaveBtn;
    protected LinearLayout showAgeLayout;
    protected SafeTextView showAgeText;
    protected RelativeLayout dateLayout;
    protected Button dateAllSelectBtn;
    protected SafeTextView dateDays;
    protected FeedDate timeData;
    protected CellTextView bigEventDesc;
    protected CellTextView photoDesc;
    protected TextView uploadPerson;

    public ParentHeaderCell(Context context){
        super(context);
    }

    public ParentHeaderCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public  void initView(PhotoListHelper helper){
        inflate(helper.getmContext(), R.layout.can_widget_parent_header_item, this);
        // The dimension is cast to int, which drops any fraction of a pixel. It is applied to the
        // left and right sides only.
        int padding = (int)getResources().getDimension(2131100789);
        setPadding(padding, 0, padding, 0);
        setOrientation(LinearLayout.VERTICAL);
        this.noShootTimeTitleLayout = ((LinearLayout)findViewById(2131234801));
        this.noShootTimeTitle =((ImageView)findViewById(2131234800));
        this.noShootTimeTitleAllSaveBtn = ((SafeTextView)findViewById(R.id.can_comp_paren_head_item_all_save_btn));
        this.noShootTimeEditLayout = ((LinearLayout)findViewById(R.id.can_comp_paren_head_item_edit_layout));
        this.noShootTimeAllSelectBtn = ((ImageView)findViewById(2131234794));
        this.noShootTimeMaybeTime = ((SafeTextView)findViewById(R.id.can_comp_paren_head_item_maybe_time));
        this.noShootTimeSaveBtn = ((SafeTextView)findViewById(R.id.can_comp_paren_head_item_save_btn));
        this.showAgeLayout = ((LinearLayout)findViewById(R.id.can_comp_paren_head_item_show_age_layout));
        this.showAgeText = ((SafeTextView)findViewById(R.id.can_comp_paren_head_item_show_age_text));
        this.dateLayout =((RelativeLayout)findViewById(R.id.can_comp_paren_head_item_date));
        this.dateAllSelectBtn = ((Button)findViewById(R.id.can_comp_paren_head_item_date_all_select_btn));
        this.timeData = ((FeedDate)findViewById(R.id.can_comp_paren_head_item_date_info));
        // The date colour is set once here; render changes only the text.
        this.timeData.setTextColor(helper.getResources().getColor(R.color.all_photo_select_btn_color));
        this.photoDesc = ((CellTextView)findViewById(R.id.can_comp_paren_head_item_date_desc));
        this.dateDays = ((SafeTextView)findViewById(R.id.can_comp_paren_head_item_days));
        this.timeData.SetSpanable(false);
        this.bigEventDesc = ((CellTextView)findViewById(R.id.can_comp_paren_head_item_big_event));
        this.bigEventDesc.setNinePatchBackground(2131170315);
        this.uploadPerson = ((TextView)findViewById(R.id.can_comp_parent_header_upload_people));
    }

    /**
     * position is this row's adapter index. The items at position and position - 1 are both passed
     * to the age comparison. Only the row at position 0 can show the no-shoot-time title.
     * milAlbumPhoto must hold at least one element, since index 0 is read first.
     */
    public void render(final AbstractPhotoListAdapter adapter, final PhotoListHelper helpers, PhotoCacheData[] milAlbumPhoto, final SameDayPhoto sameDayPhoto, boolean selected, boolean scroll, int position){
        // The whole cell is made visible here. The else branch hides only its child sections,
        // never the cell itself.
        if ((milAlbumPhoto[0] !=null)&&(milAlbumPhoto[0].timevisible)) {
            setVisibility(VISIBLE);
            // Seconds are converted to milliseconds in long arithmetic. A value of zero or less
            // means there is no shoot time and selects the edit branch below.
            final long shootTime = 1000L * milAlbumPhoto[0].shoottime;
            if (shootTime>0L){
                this.noShootTimeTitleLayout.setVisibility(View.GONE);
                this.noShootTimeEditLayout.setVisibility(View.GONE);
                TimeLine timeLine = AdapterUtil.getTimeLineFitPhoto(helpers,milAlbumPhoto[0]);
                //跟上一组不相同才显示年龄
                boolean isSameWithLastItemInEvent = AdapterUtil.isSameWithLastItemInEvent(helpers,(PhotoCacheData[])adapter.getItem(position),(PhotoCacheData[])adapter.getItem(position-1));
                // When the timeline lookup returns null, the age line is hidden even for the first
                // row of a group.
                if (!isSameWithLastItemInEvent){
                    if (timeLine != null)
                    {
                        this.showAgeLayout.setVisibility(VISIBLE);
                        this.showAgeText.setText(timeLine.toShowAgeSpanStr());
                    }
                    else
                    {
                        this.showAgeLayout.setVisibility(GONE);
                    }
                }else{
                    this.showAgeLayout.setVisibility(View.GONE);
                }
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(shootTime);
                this.dateLayout.setVisibility(VISIBLE);
                if (selected) {
                    this.dateAllSelectBtn.setVisibility(VISIBLE);
                }
                else {
                    this.dateAllSelectBtn.setVisibility(GONE);

                }
                String dateStr = QZoneAlbumUtil.toPhotoDateSpanStr(time.get(1), time.get(2) + 1, time.get(5));
                this.timeData.setText(dateStr);
                int days = AdapterUtil.getBabyDateDays(helpers,time);
                // The count is shown only from 1 to 365 inclusive. For example, 30 gives 30天,
                // while 0 or 366 hides the view.
                if ((days > 0) && (days <= 365))
                {
                    this.dateDays.setText(days + "天");
                    this.dateDays.setVisibility(VISIBLE);
                }
                else
                {
                    this.dateDays.setVisibility(GONE);
                }
                // In selection mode the event text is always hidden, and no event lookup is made.
                if(selected){
                    this.bigEventDesc.setVisibility(GONE);
                }else {
                    final TimeEvent timeEvent = AdapterUtil.getTimeEventFitTimeLine(helpers,shootTime);
                    // With scroll on, the event view is always shown and made clickable. An
                    // existing event is passed on with type 2 and action 2. When there is none, a
                    // new event is built from the raw shoot time in seconds with action 1, and a
                    // placeholder string is shown.
                    if (scroll){
                        LoveAlbumTimeEvent loveAlbumTimeEvent;
                        if ((timeEvent!=null)&&(!TextUtils.isEmpty(timeEvent.content))){
                            this.bigEventDesc.setRichText(timeEvent.content);
                            loveAlbumTimeEvent = LoveAlbumTimeEvent.toLoveAlbumTimeEvent(timeEvent);
                            loveAlbumTimeEvent.type=2;
                            loveAlbumTimeEvent.action=2;
                        }else {
                            loveAlbumTimeEvent = new LoveAlbumTimeEvent(milAlbumPhoto[0].shoottime);
                            loveAlbumTimeEvent.type=2;
                            loveAlbumTimeEvent.action=1;
                            this.bigEventDesc.setText(helpers.getResources().getString(2131632324));
                        }
                        this.bigEventDesc.setOnClickListener(helpers.newPhotoModifyBigEventDescClickListener(loveAlbumTimeEvent,shootTime));
                        this.bigEventDesc.setVisibility(View.VISIBLE);
                    }else if ((timeEvent!=null)&&(!TextUtils.isEmpty(timeEvent.content))){
                        this.bigEventDesc.setRichText(timeEvent.content);
                    }else {
                        this.bigEventDesc.setVisibility(View.GONE);
                    }
                }
            }else {
                // The no-shoot-time title appears only on the first row, and only in selection
                // mode.
                if ((position==0)&&(selected)){
                    this.noShootTimeTitleLayout.setVisibility(View.VISIBLE);
                }else {
                    this.noShootTimeTitleLayout.setVisibility(View.GONE);
                }
                if (selected) {
                    this.noShootTimeEditLayout.setVisibility(VISIBLE);
                    // The cast requires adapter to be a PhotoListAdapter whenever a photo with no
                    // shoot time is rendered in selection mode.
                    this.noShootTimeMaybeTime.setText(((PhotoListAdapter) adapter).getUploadTimeStr(milAlbumPhoto[0]));
                }
                else {
                    this.noShootTimeEditLayout.setVisibility(GONE);
                }
                // These visibilities can be overridden by the selection-mode block at the end,
                // which sets both buttons to INVISIBLE when the helper is not in view mode.
                if (scroll){//显示编辑
                    this.noShootTimeSaveBtn.setVisibility(View.VISIBLE);
                    this.noShootTimeTitleAllSaveBtn.setVisibility(View.VISIBLE);
                }else {
                    this.noShootTimeSaveBtn.setVisibility(View.INVISIBLE);
                    this.noShootTimeTitleAllSaveBtn.setVisibility(View.INVISIBLE);
                }
                this.showAgeLayout.setVisibility(View.GONE);
                this.dateLayout.setVisibility(View.GONE);
                this.bigEventDesc.setVisibility(View.GONE);
            }
            // The uploader line needs non-empty content and an album with at least two sharing
            // attribute entries. Even then it is hidden in selection mode.
            if ((!TextUtils.isEmpty(milAlbumPhoto[0].shareUploadContent))&&(helpers.getAlbumCacheData()!=null)&&(helpers.getAlbumCacheData().sharingAlbumClientAttrArrayList!=null)&&(helpers.getAlbumCacheData().sharingAlbumClientAttrArrayList.size()>=2)){
                this.uploadPerson.setText(milAlbumPhoto[0].shareUploadContent);
                if (selected){//编辑模式肯定显示不出来
                    this.uploadPerson.setVisibility(View.GONE);
                }else {//正常模式有数据就显示
                    this.uploadPerson.setVisibility(View.VISIBLE);
                }
            }else {
                this.uploadPerson.setVisibility(View.GONE);
            }
        }else {
            // Every section above is hidden. photoDesc is handled separately below, for all cases.
            this.noShootTimeTitleLayout.setVisibility(GONE);
            this.noShootTimeEditLayout.setVisibility(GONE);
            this.showAgeLayout.setVisibility(GONE);
            this.dateLayout.setVisibility(GONE);
            this.bigEventDesc.setVisibility(GONE);
            this.uploadPerson.setVisibility(GONE);
        }
        // The description needs a first photo, its desc flag, non-empty text and big mode. Its top
        // margin is 0 under a visible date and 12 dp otherwise.
        if (((milAlbumPhoto[0] != null) && (milAlbumPhoto[0].descvisible) && (!TextUtils.isEmpty(milAlbumPhoto[0].desc))&&(helpers.isBigMode())))
        {
            this.photoDesc.setRichText(milAlbumPhoto[0].desc);
            this.photoDesc.setVisibility(VISIBLE);
            LinearLayout.LayoutParams cellLayoutParams = (LinearLayout.LayoutParams)this.photoDesc.getLayoutParams();
            if (milAlbumPhoto[0].timevisible) {
                cellLayoutParams.topMargin = 0;
            }
            else {
                cellLayoutParams.topMargin = AlbumEnv.g().dip2px(12.0F);
            }
            this.photoDesc.setLayoutParams(cellLayoutParams);
        }
        else
        {
            this.photoDesc.setVisibility(GONE);
        }
        // The listener is attached only when not selecting, while scroll is on and in big mode.
        // Otherwise it is cleared, so a reused row does not keep the previous photo's handler.
        if ((!selected) && (scroll) && (helpers != null) && (milAlbumPhoto != null) && (milAlbumPhoto[0] != null) && (helpers.isBigMode()))
        {
            this.photoDesc.setClickable(true);
            this.photoDesc.setOnClickListener(helpers.newPhotoModifyDescClickListener(milAlbumPhoto[0]));
        }
        else
        {
            this.photoDesc.setOnClickListener(null);
            this.photoDesc.setClickable(false);
        }
        // Sets date spacing in dp: 12 top and 5 bottom with a description, which itself gets 0 top
        // and 11 bottom, or 12 top and 11 bottom without one. This runs even when dateLayout was
        // hidden for a photo with no shoot time.
        if ((milAlbumPhoto[0] != null) && (milAlbumPhoto[0].timevisible) && (helpers != null)&&(helpers.isBigMode()))
        {
            LinearLayout.LayoutParams cellLayoutParams = (LinearLayout.LayoutParams)this.dateLayout.getLayoutParams();
            if ((milAlbumPhoto[0].descvisible) && (!TextUtils.isEmpty(milAlbumPhoto[0].desc)))
            {
                cellLayoutParams = (LinearLayout.LayoutParams)this.dateLayout.getLayoutParams();
                cellLayoutParams.topMargin = AlbumEnv.g().dip2px(12.0F);
                cellLayoutParams.bottomMargin = AlbumEnv.g().dip2px(5.0F);
                this.dateLayout.setLayoutParams(cellLayoutParams);
                LinearLayout.LayoutParams contentViewLayoutParams = (LinearLayout.LayoutParams)this.photoDesc.getLayoutParams();
                contentViewLayoutParams.topMargin = 0;
                contentViewLayoutParams.bottomMargin = AlbumEnv.g().dip2px(11.0F);
                this.photoDesc.setLayoutParams(contentViewLayoutParams);
            }
            else
            {
                cellLayoutParams.topMargin = AlbumEnv.g().dip2px(12.0F);
                cellLayoutParams.bottomMargin = AlbumEnv.g().dip2px(11.0F);
                this.dateLayout.setLayoutParams(cellLayoutParams);
            }
        }
        // Selection-mode bindings. The PhotoListAdapter cast and the call to
        // setAllSelectButtonStatus come before allSelectedStatus is read.
        if ((milAlbumPhoto != null) && (milAlbumPhoto[0] != null) && (helpers != null) && (selected))
        {
            ((PhotoListAdapter)adapter).setAllSelectButtonStatus(sameDayPhoto);
            // One flag drives both select controls, so the no-shoot-time icon and the date button
            // always show the same selected state.
            if (milAlbumPhoto[0].allSelectedStatus)
            {
                this.noShootTimeAllSelectBtn.setSelected(true);
                this.dateAllSelectBtn.setSelected(true);
                this.dateAllSelectBtn.setText("取消选择");
            }
            else
            {
                this.noShootTimeAllSelectBtn.setSelected(false);
                this.dateAllSelectBtn.setSelected(false);
                this.dateAllSelectBtn.setText("选择");
            }
            // The save listener receives the whole photo array and the group. The title's all-save
            // button gets a select-all listener built with a null group instead of this row's
            // group.
            this.noShootTimeSaveBtn.setOnClickListener(helpers.newSaveTimeClickListener(milAlbumPhoto, sameDayPhoto));
            this.noShootTimeAllSelectBtn.setOnClickListener(helpers.newPhotoSelcetAllClickListener(sameDayPhoto));
            this.noShootTimeTitleAllSaveBtn.setOnClickListener(helpers.newPhotoSelcetAllClickListener(null));
            this.dateAllSelectBtn.setOnClickListener(helpers.newPhotoSelcetAllClickListener(sameDayPhoto));
            // Outside view mode, both save buttons become INVISIBLE whatever scroll set earlier.
            // In single mode, the select icon is also removed and the date button kept INVISIBLE.
            if (!helpers.isViewModel())
            {
                this.noShootTimeSaveBtn.setVisibility(INVISIBLE);
                this.noShootTimeTitleAllSaveBtn.setVisibility(INVISIBLE);
                if (helpers.isSingleModel())
                {
                    this.noShootTimeAllSelectBtn.setVisibility(GONE);
                    this.dateAllSelectBtn.setVisibility(INVISIBLE);
                }
            }
        }

    }
}
