/*
 * Renders the header above one row of photos in a couple's album, driven by the row's first photo.
 * The header holds a date strip with relationship-age and festival text, a big-event line, a
 * caption, uploader avatars, and edit-mode controls for photos that have no shoot time. initView
 * must run once after construction to inflate the layout and bind every field. render is then
 * called on each bind and sets visibility, text and listeners on the children its branch reaches,
 * so a recycled cell drops the previous row's state. getAttr finds a sharing-album member's
 * attributes by uin for the avatar section.
 */
package com.syteria.proxy.albumcomponent.widget;

import NS_MOBILE_PHOTO.TimeEvent;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.album.business.model.LoveAlbumTimeEvent;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.proxy.albumcomponent.model.SameDayPhoto;
import com.syteria.proxy.albumcomponent.model.SharingAlbumClientAttr;
import com.syteria.proxy.albumcomponent.model.TimeLine;
import com.syteria.proxy.albumcomponent.ui.PhotoListHelper;
import com.syteria.proxy.albumcomponent.ui.adapter.AbstractPhotoListAdapter;
import com.syteria.proxy.albumcomponent.ui.adapter.PhotoListAdapter;
import com.syteria.proxy.albumcomponent.util.AdapterUtil;
import com.syteria.proxy.albumcomponent.util.DateUtil;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.text.QzoneFontManager;
import com.syteria.proxy.feedcomponent.widget.FeedDate;
import com.syteria.proxy.feedcomponent.widget.SafeTextView;
import com.syteria.widget.AvatarImageView;

public class LoverHeaderCell extends LinearLayout {
	public LoverHeaderCell(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LoverHeaderCell(Context context) {
		super(context);

	}

	/**
	 * Every view field stays null until initView binds it from the inflated layout, and render
	 * dereferences them without checks.
	 */
	protected LinearLayout showAgeLayout;
	protected SafeTextView showAgeText;
	protected SafeTextView loveDayDesc;
	protected LinearLayout noShootTimeEditLayout;
	protected SafeTextView noShootTimeMaybeTime;
	protected SafeTextView noShootTimeSaveBtn;
	protected ImageView noShootTimeAllSelectBtn;
	protected LinearLayout noShootTimeTitleLayout;
	protected SafeTextView noShootTimeTitleAllSaveBtn;
	protected AvatarImageView maleAvatar;
	protected AvatarImageView femaleAvatar;
	protected RelativeLayout dateLayout;
	protected Button dateAllSelectBtn;
	protected FeedDate timeData;
	protected CellTextView photoDesc;
	protected CellTextView bigEventDesc;
	protected CellTextView noShootTimeTitle;

	/**
	 * Inflates the layout into this cell and sets equal left and right padding from a dimension
	 * resource with a vertical orientation. It then binds each field and gives the three
	 * CellTextViews the same downloadable font and nine-patch styling.
	 */
	public void initView(PhotoListHelper photoListHelper) {
		inflate(photoListHelper.getmContext(),
				2131429147, this);
		int allLayoutPadding = (int) getResources().getDimension(
				2131100789);
		setPadding(allLayoutPadding, 0, allLayoutPadding, 0);
		setOrientation(LinearLayout.VERTICAL);
		noShootTimeTitleLayout = (LinearLayout) findViewById(R.id.no_shoot_time_title_layout);
		noShootTimeTitle = (CellTextView) findViewById(R.id.no_shoot_time_title);
		noShootTimeTitle.setFont(10050,
				"http://qzonestyle.gtimg.cn/qzone/space_item/material/CustomFont/org/2/10050/FZMiaoWu_GB_YS.zip",
				2);
		noShootTimeTitle.setNinePatchBackground(2131170315);
		noShootTimeTitleAllSaveBtn = (SafeTextView) findViewById(R.id.no_shoot_time_title_All_save_btn);
		noShootTimeEditLayout = (LinearLayout) findViewById(R.id.no_shoot_time_edit_layout);
		noShootTimeAllSelectBtn = (ImageView) findViewById(R.id.photo_edit_all_select);
		noShootTimeMaybeTime = (SafeTextView) findViewById(R.id.no_shoot_time_maybe_time);
		noShootTimeSaveBtn = (SafeTextView) findViewById(R.id.no_shoot_time_save_btn);
		dateLayout = (RelativeLayout) findViewById(R.id.history_time_layout);
		dateAllSelectBtn = (Button) findViewById(R.id.photo_date_all_select_btn);
		timeData = (FeedDate) findViewById(R.id.history_time);
		timeData.setTextColor(photoListHelper.getResources().getColor(
				2131035150));
		showAgeLayout = (LinearLayout) findViewById(R.id.show_ageing_layout);
		showAgeText = (SafeTextView) findViewById(R.id.show_ageing);
		loveDayDesc = (SafeTextView) findViewById(R.id.love_day_desc);
		bigEventDesc = (CellTextView) findViewById(R.id.photo_big_event_desc);
		bigEventDesc.setFont(10050,
				"http://qzonestyle.gtimg.cn/qzone/space_item/material/CustomFont/org/2/10050/FZMiaoWu_GB_YS.zip",
				2);
		bigEventDesc.setNinePatchBackground(2131170315);
		maleAvatar = (AvatarImageView) findViewById(R.id.lover_male_avatar);
		femaleAvatar = (AvatarImageView) findViewById(R.id.lover_female_avatar);
		photoDesc = (CellTextView) findViewById(R.id.photo_desc);
		photoDesc.setFont(10050,
				"http://qzonestyle.gtimg.cn/qzone/space_item/material/CustomFont/org/2/10050/FZMiaoWu_GB_YS.zip",
				2);
		// A non-null return is applied at once below. The listener applies the font it receives to
		// the same three plain text views, so both paths leave them in the same state.
		Typeface face = AlbumEnv
				.g()
				.loadFont(
						10050,
						"http://qzonestyle.gtimg.cn/qzone/space_item/material/CustomFont/org/2/10050/FZMiaoWu_GB_YS.zip",
						new QzoneFontManager.OnFontLoadListener() {
							@Override
							public void onResult(Typeface t) {
								loveDayDesc.setTypeface(t);
								showAgeText.setTypeface(t);
								timeData.setTypeface(t);
							}
						});
		if (face != null) {
			loveDayDesc.setTypeface(face);
			showAgeText.setTypeface(face);
			timeData.setTypeface(face);
		}

	}

	/**
	 * Four independent passes over curItems[0]: the time and avatar sections, the caption text and
	 * click handling, the margins between date and caption, and the edit-mode select and save
	 * wiring. Each pass repeats its own null and empty checks on curItems.
	 */
	public void render(AbstractPhotoListAdapter adapter,
			PhotoListHelper photoListHelper, PhotoCacheData curItems[],
			SameDayPhoto sameDayPhoto, boolean isInEdit, boolean isAdmin,
			int currentPosition) {
		// A row whose first photo is missing or has timevisible false hides all time-related
		// sections.
		if (curItems != null && curItems.length > 0 && curItems[0] != null
				&& curItems[0].timevisible) {
			setVisibility(LinearLayout.VISIBLE);
			// shoottime is in seconds, and the 1000L factor makes the product a long in
			// milliseconds. For example, 86400 becomes 86400000.
			long shootTime = curItems[0].shoottime * 1000L;
			// A shoot time of zero or less takes the no-shoot-time branch, which shows the edit
			// prompts instead of a date.
			if (shootTime > 0) {
				noShootTimeTitleLayout.setVisibility(View.GONE);
				noShootTimeEditLayout.setVisibility(View.GONE);
				TimeLine lineFit = AdapterUtil.getTimeLineFitPhoto(
						photoListHelper, curItems[0]);
				// The age text appears only on the first row of its group. That is when
				// isSameWithLastItemInEvent reports that the previous adapter row does not match
				// this one.
				boolean isFirstInLine = !AdapterUtil.isSameWithLastItemInEvent(
						photoListHelper, (PhotoCacheData[]) adapter.getItem(currentPosition),
						(PhotoCacheData[]) adapter.getItem(currentPosition - 1));
				if (!isFirstInLine) {
					showAgeLayout.setVisibility(View.GONE);
				} else {
					if (lineFit != null) {
						showAgeLayout.setVisibility(View.VISIBLE);
						showAgeText.setText(lineFit.toShowLoversDay());
					} else {
						showAgeLayout.setVisibility(View.GONE);
					}
				}
				// The key derived from the shoot time selects this day's festival, if any, from
				// the time line's festivals map. That festival's copywriter text fills
				// loveDayDesc.
				String loverDayDescKey = DateUtil
						.getLoversShowTimeKey(shootTime);
				if (lineFit != null && lineFit.festivals != null) {
					TimeEvent event = lineFit.festivals.get(loverDayDescKey);
					if (event != null) {
						loveDayDesc.setText(event.copywriter);
						loveDayDesc.setVisibility(View.VISIBLE);
					} else {
						loveDayDesc.setVisibility(View.GONE);
					}
				} else {
					loveDayDesc.setVisibility(View.GONE);
				}
				dateLayout.setVisibility(View.VISIBLE);
				if (isInEdit) {
					dateAllSelectBtn.setVisibility(View.VISIBLE);
				} else {
					dateAllSelectBtn.setVisibility(View.GONE);
				}
				timeData.setText(DateUtil.getLoversShowTime(shootTime));
				// The big-event line is never shown in edit mode.
				if (!isInEdit) {
					com.syteria.proxy.albumcomponent.model.TimeEvent loveAlbumTimeEvent = AdapterUtil
							.getTimeEventFitTimeLine(photoListHelper,
									shootTime);
					LoveAlbumTimeEvent curEvent;
					// Admins always see the line and can click it to edit. An existing event is
					// passed with action 2. Without one, a new event is built from the raw seconds
					// value with action 1, and a placeholder string is shown. Non-admins see the
					// line only when content exists.
					if (isAdmin) {
						if (loveAlbumTimeEvent != null
								&& !TextUtils
										.isEmpty(loveAlbumTimeEvent.content)) {
							bigEventDesc.setRichText(loveAlbumTimeEvent.content);
							curEvent = LoveAlbumTimeEvent
									.toLoveAlbumTimeEvent(loveAlbumTimeEvent);
							curEvent.type = 2L;
							curEvent.action = 2;
						} else {
							curEvent = new LoveAlbumTimeEvent(
									curItems[0].shoottime);
							curEvent.type = 2L;
							curEvent.action = 1;
							bigEventDesc.setText(photoListHelper.getResources()
									.getString(
											2131632324));
						}
						// The listener receives the event object and the shoot time in
						// milliseconds, not the seconds value stored in the event.
						bigEventDesc
								.setOnClickListener(photoListHelper
										.newPhotoModifyBigEventDescClickListener(
												curEvent, shootTime));
						bigEventDesc.setVisibility(View.VISIBLE);
					} else {
						if (loveAlbumTimeEvent != null
								&& !TextUtils
										.isEmpty(loveAlbumTimeEvent.content)) {
							bigEventDesc.setRichText(loveAlbumTimeEvent.content);
							bigEventDesc.setVisibility(View.VISIBLE);
						} else {
							bigEventDesc.setVisibility(View.GONE);
						}
					}
				} else {
					bigEventDesc.setVisibility(View.GONE);
				}
			} else {
				// The title bar above undated photos appears only on adapter position 0 while
				// editing.
				if (currentPosition == 0 && isInEdit) {
					noShootTimeTitleLayout.setVisibility(View.VISIBLE);
				} else {
					noShootTimeTitleLayout.setVisibility(View.GONE);
				}
				if (isInEdit) {
					noShootTimeEditLayout.setVisibility(View.VISIBLE);
					// The cast requires the adapter to be a PhotoListAdapter whenever edit mode
					// reaches this branch.
					noShootTimeMaybeTime
							.setText(((PhotoListAdapter) adapter)
									.getUploadTimeStr(curItems[0]));
				} else {
					noShootTimeEditLayout.setVisibility(View.GONE);
				}
				// INVISIBLE hides the save buttons from non-admins while keeping their space in
				// the layout.
				if (!isAdmin) {
					noShootTimeSaveBtn.setVisibility(View.INVISIBLE);
					noShootTimeTitleAllSaveBtn.setVisibility(View.INVISIBLE);
				} else {
					noShootTimeSaveBtn.setVisibility(View.VISIBLE);
				}
				showAgeLayout.setVisibility(View.GONE);
				dateLayout.setVisibility(View.GONE);
				bigEventDesc.setVisibility(View.GONE);
			}
			// Avatars appear only outside edit mode, when the photo lists uploader uins and the
			// album cache has a member attribute list. getAttr relies on that list being non-null.
			if (!isInEdit
					&& !TextUtils.isEmpty(curItems[0].shareUploadContent)
					&& photoListHelper.getAlbumCacheData() != null
					&& (photoListHelper.getAlbumCacheData().sharingAlbumClientAttrArrayList != null)) {
				// shareUploadContent holds comma-separated uins. "123" gives one avatar, placed in
				// the female slot. "123,456" gives two avatars. Any other count hides both.
				String[] attrUins = curItems[0].shareUploadContent.split(",");
				if (attrUins.length == 1) {
					SharingAlbumClientAttr attr = getAttr(photoListHelper,
							Long.parseLong(attrUins[0]));
					femaleAvatar.loadAvatar(Long.parseLong(attrUins[0]));
					// The avatar background depends on whether the member's gender is 1 or any
					// other value.
					if (attr != null) {
						femaleAvatar
								.setBackgroundResource(attr.gender == 1L ? 2131170277
										: 2131170278);
					}
					femaleAvatar.setVisibility(View.VISIBLE);
					maleAvatar.setVisibility(View.GONE);
				} else if (attrUins.length == 2) {
					SharingAlbumClientAttr femaleAttr = getAttr(
							photoListHelper, Long.parseLong(attrUins[0]));
					SharingAlbumClientAttr maleAttr = getAttr(photoListHelper,
							Long.parseLong(attrUins[1]));
					// With both members found, a first member of gender 2 keeps listed order,
					// giving maleAvatar the second uin. Otherwise the uins are swapped. For "5,7"
					// where uin 5 is not gender 2, maleAvatar loads 5 and femaleAvatar loads 7. If
					// either lookup fails, the uins load in listed order.
					if (femaleAttr != null && maleAttr != null) {
						if (femaleAttr.gender == 2) {
							maleAvatar.loadAvatar(maleAttr.uin);
							femaleAvatar.loadAvatar(femaleAttr.uin);
						} else {
							maleAvatar.loadAvatar(femaleAttr.uin);
							femaleAvatar.loadAvatar(maleAttr.uin);
						}
					} else {
						maleAvatar.loadAvatar(attrUins[0]);
						femaleAvatar.loadAvatar(attrUins[1]);
					}
					maleAvatar.setVisibility(View.VISIBLE);
					femaleAvatar.setVisibility(View.VISIBLE);
				} else {
					maleAvatar.setVisibility(View.GONE);
					femaleAvatar.setVisibility(View.GONE);
				}
			} else {
				maleAvatar.setVisibility(View.GONE);
				femaleAvatar.setVisibility(View.GONE);
			}
		} else {
			noShootTimeTitleLayout.setVisibility(View.GONE);
			noShootTimeEditLayout.setVisibility(View.GONE);
			dateLayout.setVisibility(View.GONE);
			showAgeLayout.setVisibility(View.GONE);
			bigEventDesc.setVisibility(View.GONE);
		}
		// The caption shows only in big mode, with descvisible set and a non-empty desc.
		if (curItems != null && curItems.length > 0 && curItems[0] != null
				&& curItems[0].descvisible
				&& !TextUtils.isEmpty(curItems[0].desc)
				&& photoListHelper.isBigMode()) {
			photoDesc.setRichText(curItems[0].desc);
			photoDesc.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoDesc
					.getLayoutParams();
			// A 12dp top margin separates the caption from the cell top when no date strip sits
			// above it. With a date strip, the caption margin is 0.
			if (!curItems[0].timevisible) {
				params.topMargin = AlbumEnv.g().dip2px(12);
			} else {
				params.topMargin = 0;
			}
			photoDesc.setLayoutParams(params);
		} else {
			photoDesc.setVisibility(View.GONE);
		}
		// The click listener is attached here and cleared otherwise, so a recycled view does not
		// keep a listener from an earlier bind.
		if (!isInEdit && isAdmin && photoListHelper != null && curItems != null
				&& curItems.length > 0 && curItems[0] != null
				&& photoListHelper.isBigMode()) {
			photoDesc.setClickable(true);
			photoDesc.setOnClickListener(photoListHelper
					.newPhotoModifyDescClickListener(curItems[0]));
		} else {
			photoDesc.setOnClickListener(null);
			photoDesc.setClickable(false);
		}
		// In big mode with the date visible, spacing depends on the caption. With a caption, the
		// date gets 12dp above and 5dp below, and the caption gets 0 above and 11dp below. Without
		// one, the date gets 12dp above and 11dp below. Either way the row below sits 11dp from
		// the last visible element.
		if (curItems != null && curItems.length > 0 && curItems[0] != null
				&& curItems[0].timevisible && photoListHelper != null
				&& photoListHelper.isBigMode()) {
			LinearLayout.LayoutParams timeLayoutParams = (LinearLayout.LayoutParams) dateLayout
					.getLayoutParams();
			if (curItems[0].descvisible
					&& !TextUtils.isEmpty(curItems[0].desc)) {
				timeLayoutParams = (LinearLayout.LayoutParams) dateLayout
						.getLayoutParams();
				timeLayoutParams.topMargin = AlbumEnv.g().dip2px(12);
				timeLayoutParams.bottomMargin = AlbumEnv.g().dip2px(5);
				dateLayout.setLayoutParams(timeLayoutParams);
				LinearLayout.LayoutParams descLayoutParams = (LinearLayout.LayoutParams) photoDesc
						.getLayoutParams();
				descLayoutParams.topMargin = 0;
				descLayoutParams.bottomMargin = AlbumEnv.g().dip2px(11);
				photoDesc.setLayoutParams(descLayoutParams);
			} else {
				timeLayoutParams.topMargin = AlbumEnv.g().dip2px(12);
				timeLayoutParams.bottomMargin = AlbumEnv.g().dip2px(11);
				dateLayout.setLayoutParams(timeLayoutParams);
			}
		}
		// In edit mode the adapter first updates the day group's select-all state.
		// allSelectedStatus is read only after that call.
		if (curItems != null && curItems.length > 0 && curItems[0] != null
				&& photoListHelper != null && isInEdit) {
			((PhotoListAdapter) adapter).setAllSelectButtonStatus(sameDayPhoto);
			// Both select-all buttons mirror the flag. The date button's label switches between
			// its cancel-selection text and its select text.
			if (curItems[0].allSelectedStatus) {
				noShootTimeAllSelectBtn.setSelected(true);
				dateAllSelectBtn.setSelected(true);
				dateAllSelectBtn.setText("取消选择");
			} else {
				noShootTimeAllSelectBtn.setSelected(false);
				dateAllSelectBtn.setSelected(false);
				dateAllSelectBtn.setText("选择");
			}
			noShootTimeSaveBtn.setOnClickListener(photoListHelper
					.newSaveTimeClickListener(curItems, sameDayPhoto));
			noShootTimeAllSelectBtn.setOnClickListener(photoListHelper
					.newPhotoSelcetAllClickListener(sameDayPhoto));
			// The title-bar button passes null instead of this row's day group, unlike the two
			// per-day select-all buttons.
			noShootTimeTitleAllSaveBtn.setOnClickListener(photoListHelper
					.newPhotoSelcetAllClickListener(null));
			dateAllSelectBtn.setOnClickListener(photoListHelper
					.newPhotoSelcetAllClickListener(sameDayPhoto));
			// Outside view model both save buttons are hidden. Single model also removes both
			// select-all controls.
			if (!photoListHelper.isViewModel()) {
				noShootTimeSaveBtn.setVisibility(View.INVISIBLE);
				noShootTimeTitleAllSaveBtn.setVisibility(View.INVISIBLE);
				if (photoListHelper.isSingleModel()) {
					noShootTimeAllSelectBtn.setVisibility(View.GONE);
					dateAllSelectBtn.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Linear scan of the album's member attributes that returns the first entry whose uin matches,
	 * or null when none does. The album cache data and its list must be non-null.
	 */
	public SharingAlbumClientAttr getAttr(PhotoListHelper photoListHelper,
			long uin) {
		for (int i = 0; i < photoListHelper.getAlbumCacheData().sharingAlbumClientAttrArrayList
				.size(); i++) {
			SharingAlbumClientAttr attr = photoListHelper.getAlbumCacheData().sharingAlbumClientAttrArrayList
					.get(i);
			if (attr.uin == uin) {
				return attr;
			}
		}
		return null;
	}
}
