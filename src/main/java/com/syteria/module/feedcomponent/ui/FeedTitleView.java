/*
 * Draws the header row of one feed item (avatar, nickname, badge icons, time or location line,
 * permission text, side buttons, an optional leading picture) as lightweight SubAreaShell regions
 * painted on a single View, with no child views. Callers first set mode flags through the setters
 * and setFeedData, then call update(), which asks AreaManager for sub-areas and wraps them in
 * shells. onMeasure then places every shell and computes the height, and onDraw walks the canvas
 * through the same layout. Touches are hit-tested by findArea and forwarded to the shell under the
 * finger; shell clicks come back through onClickListener, which maps them to FeedElement events
 * for the single OnFeedElementClickListener. reset() and onRecycled() return the shells to their
 * pool so the view can be rebound to another feed, and the inner ExploreByTouchHelper exposes up
 * to four regions to accessibility services.
 */
package com.syteria.module.feedcomponent.ui;

import android.app.TabActivity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.module.feedcomponent.FeedUtil;
import com.syteria.module.feedcomponent.ui.button.AddFriendButtonArea;
import com.syteria.module.feedcomponent.ui.common.AccessibleArea;
import com.syteria.module.feedcomponent.ui.common.WrapContentViewPager;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellPermissionInfo;
import com.syteria.proxy.feedcomponent.model.CellReferInfo;
import com.syteria.proxy.feedcomponent.model.CellTheme;
import com.syteria.proxy.feedcomponent.model.ClickedLink;
import com.syteria.proxy.feedcomponent.model.ClickedPicture;
import com.syteria.proxy.feedcomponent.model.ClickedPoint;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.text.ColorTextCell;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.UrlCell;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.syteria.proxy.feedcomponent.util.OperatemaskUtil;
import com.tencent.component.animation.rebound.Spring;
import com.tencent.component.animation.rebound.SpringSystem;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

import java.net.URLEncoder;
import java.util.List;

public class FeedTitleView extends View implements RecycleableWrapper {
	/**
	 * The four button codes REPLY 17, COMMENT 34, GIFT 51 and LOOKUP 68 are the Integer values
	 * that updateNormalUi stores as mButtonArea data. Case 23 of onClickListener switches on the
	 * same literals, so a view with canReturnGift set stores 51 and a tap on its button reports
	 * GIFT_BUTTON.
	 */
	public static final int COMMENT = 17 + 17;
	public static final int GIFT = 51;
	public static final int KEY_STAR_VIP_CLICK = 102;
	public static final int KEY_YELLOW_DIAMOND_ANNUAL_CLICK = 101;
	public static final int KEY_YELLOW_DIAMOND_CLICK = 100;
	public static final int LOOKUP = 51 + 17;

	public static final int REPLY = 17;

	public static final String commentText = "评论";
	/**
	 * Computed once when the class loads, from the global density and truncated by the int cast.
	 * At density 3.0 this gives 15 px, and at 2.75 it gives 13.75, stored as 13.
	 */
	public static final int dp5 = (int) (FeedGlobalEnv.g().getDensity() * 5);
	/**
	 * onFling uses this as the minimum horizontal travel in pixels, and SWIPE_VELOCITY_THRESHOLD
	 * as the minimum horizontal speed in pixels per second.
	 */
	static final int SWIPE_THRESHOLD = 100;
	static final String TAG = "FeedTitleView";
	static final int SWIPE_VELOCITY_THRESHOLD = 100;

	public static final String giftText = "答谢";
	public static final String lookUpText = "查看";
	public static final String replyText = "回复";

	/**
	 * A single static instance is shared by every FeedTitleView; init() installs it as the view's
	 * own click listener. It therefore fires only for taps that no sub-area shell consumed,
	 * because onTouchEvent returns before super.onTouchEvent whenever a shell handles the event,
	 * and it recovers the view state by casting v back.
	 */
	protected static View.OnClickListener blankListener = new View.OnClickListener() {
        @Override
		public void onClick(View v) {
			if ((v == null) || (!(v instanceof FeedTitleView)))
				return;
			FeedTitleView titleView = (FeedTitleView) v;
			if (titleView.onFeedElementClickListener == null)
				return;
			// With accessibility on, a tap anywhere on the row activates the pending action
			// button. The choice mirrors getAccessibilityElement, so the spoken hint built in
			// setFeedData and the action performed stay consistent.
			if (FeedEnv.g().isAccessibilityEnable()) {
				FeedElement element = null;
				// The non-short-circuit `|` evaluates both flags but gives the same result as
				// `||`. Priority is comment, then reply, then gift, then look-up, and in a passive
				// feed the comment case reports REPLY_BUTTON.
				if ((titleView.mIsPassive | titleView.mIsFromMessage)
						&& ((titleView.canComment) || (titleView.canReply)
						|| (titleView.canReturnGift) || (titleView.canLookUp))) {
					if (titleView.canComment) {
						if (titleView.mIsPassive)
							element = FeedElement.REPLY_BUTTON;
						else
							element = FeedElement.COMMENT_BUTTON;
					} else if (titleView.canReply)
						element = FeedElement.REPLY_BUTTON;
					else if (titleView.canReturnGift)
						element = FeedElement.GIFT_BUTTON;
					else if (titleView.canLookUp) {
						element = FeedElement.LOOKUP_BUTTON;
					}
				} else {
					element = FeedElement.NOTHING;
				}
				if (element != null)
					titleView.onFeedElementClickListener.onClick(titleView, element,
							titleView.feedPosition, titleView.feedPosition);
			} else if (titleView.isFriendLikeContainer) {
				// Friend-like container rows report AUTO_VIDEO and pass the VideoPlayInfo set
				// through setVideoPlayInfo instead of the position.
				titleView.onFeedElementClickListener.onClick(titleView, FeedElement.AUTO_VIDEO,
						titleView.feedPosition, titleView.videoPlayInfo);
			} else {
				titleView.onFeedElementClickListener.onClick(titleView, FeedElement.NOTHING,
						titleView.feedPosition, titleView.feedPosition);
			}
		}
	};

	/**
	 * Always returns true, so the framework treats every long press on the view as consumed and
	 * never also delivers it as a click.
	 */
	protected static View.OnLongClickListener blankLongClickListener = new View.OnLongClickListener() {
        @Override
		public boolean onLongClick(View v) {
			if ((v == null) || (!(v instanceof FeedTitleView)))
				return true;
			FeedTitleView titleView = (FeedTitleView) v;
			// When a sub-area shell already handled the touch, onTouchEvent has set
			// longClickInSubArea. The flag is cleared here and nothing is reported, so the shell's
			// own long-click handler, which calls performLongClick(), does not produce a second
			// ITEM_LONG_CLICKED.
			if (((titleView.longClickInSubArea)) || (titleView.onFeedElementClickListener == null)) {
				titleView.longClickInSubArea = false;
				return true;
			}
			titleView.onFeedElementClickListener.onClick(titleView, FeedElement.ITEM_LONG_CLICKED,
					titleView.feedPosition, null);
			return true;
		}
	};

	/**
	 * Set by setTitleGapVisible. In drawFakeGap it selects the white gap with a divider line
	 * instead of the grey gap.
	 */
	boolean ChangeTitleGapColor = false;
	/**
	 * The four can* flags are read by setFeedData, to build the accessibility description, and by
	 * updateNormalUi, to choose the button label and code. They must therefore be set before both
	 * calls.
	 */
	boolean canComment;
	boolean canLookUp;
	boolean canReply;
	boolean canReturnGift;
	/**
	 * Passed as the position argument of every listener callback; set through setFeedPos.
	 */
	protected int feedPosition;
	/**
	 * Alpha from 0 to 255 for the gap rectangle. init() sets it to 255, and drawFakeGap draws the
	 * translucent grey or white variant only while it differs from 255.
	 */
	int gapAlpha;
	Paint gapLinePaint;
	Paint gapPaint;
	protected GestureDetector gestureDetector;

	boolean isFromQZoneFriendFeedActivity;

	boolean isRecomFamous;

	/**
	 * True once a shell has consumed a touch event. It is cleared by either long-click listener or
	 * by a touch that lands outside every shell.
	 */
	protected boolean longClickInSubArea;

	FeedTextAreaEx mActionArea;

	SubAreaShell mActionBtnShell;

	ActionButtonBtnArea mActionButtonBtnArea;

	SubAreaShell mActionShell;

	SubAreaShell mActiveAdvTextShell;

	AddFriendButtonArea mAddFriendButtonArea;

	Spring mAnimationSpring;

	TitleAttachArea mAttachArea;
	SubAreaShell mAttachShell;

	AvatarArea mAvatarArea;

	AvatarDecorationIconArea mAvatarDecorationArea;
	SubAreaShell mAvatarDecorationShell;
	/**
	 * Created lazily by startAvatarRedPocketAnim and reposted to itself on mUIHandler. onDraw and
	 * reset() remove it and set it to null, which is the only way the loop stops.
	 */
	Runnable mAvatarRedPocketAnimRunnable;
	SubAreaShell mAvatarShell;
	FeedTextAreaEx mButtonArea;
	SubAreaShell mButtonShell;
	FeedTextAreaEx mCountArea;
	SubAreaShell mCountShell;
	SubAreaShell mFamousIconShell;
	BusinessFeedData mFeedData;
	FeedTextArea mFriendLikePlayCountArea;
	SubAreaShell mFriendLikePlayCountShell;
	FeedHabitedArea mHabitedArea;
	SubAreaShell mHabitedShell;
	boolean mHasInterest;
	boolean mHasPhoto;
	boolean mHasRecommHeader;
	/**
	 * Makes reset() run at most once between bindings; update() clears it again.
	 */
	boolean mHasRecyled;
	boolean mHasVideo;
	protected int mIndex;
	boolean mIsAdvContainerFeed;

	/**
	 * Stays true while the red-pocket runnable loop is scheduled, so repeated onDraw calls do not
	 * start a second loop.
	 */
	boolean mIsDoingAvatartRedPocketAnim;

	boolean mIsForward;
	boolean mIsFromDetail;
	boolean mIsFromMessage;
	boolean mIsPassive;

	/**
	 * onMeasure returns a 0x0 size while this is false. update() clears it, and only
	 * setShowTitleView can set it again, subject to the A/B-test veto there.
	 */
	boolean mIsShowTitleView;

	@SuppressWarnings("unused")
	boolean mIsThemeEnable;
	SubAreaShell mLiveMedalShell;
	SubAreaShell mLoverZoneShell;
	NickNameArea mNickNameArea;
	SubAreaShell mNickNameShell;
	PermissionArea mPermissionArea;
	SubAreaShell mPermissionShell;
	LightSingleLineTextArea mPermissonStateArea;
	SubArea mQzoneDescArea;
	SubAreaShell mQzoneDescShell;
	SubAreaShell mRecommSummaryShell;
	SubAreaShell mReferShell;
	SubAreaShell mSinglePicShell;
	SpringSystem mSpringSystem;
	SubAreaShell mStandaloneIconShell;
	SubAreaShell mStarVipIconShell;
	protected TimeDelArea mTimeDelArea;
	SubAreaShell mTimeDelShell;
	SubAreaShell mTimeLbsShell;
	FeedTextArea mTitleArea;
	TodayInHistoryArea mTodayInHistoryArea;
	SubAreaShell mTodayInHistoryShell;
	/**
	 * Alpha applied to the divider line drawn in the else branch of drawFakeGap.
	 */
	int mTrans;
	SubAreaShell mYellowVipIconShell;

	/**
	 * Set by setFeedData for single-picture ad style 4. When true, updateNormalUi treats the feed
	 * as having no recommendation header.
	 */
	boolean noNeedShow;

	protected OnFeedElementClickListener onFeedElementClickListener;

	/**
	 * When non-null, updateNormalUi builds mSinglePicShell from the first entry, and onMeasure and
	 * onDraw push the rest of the row below that picture.
	 */
	FeedPictureInfo[] pictureInfos;
	/**
	 * Created lazily by onMeasure when accessibility is on, and dropped by reset(). Its cached
	 * rectangles are captured at construction, so a fresh helper is needed after each rebind.
	 */
	FeedTitleViewTouchHelper touchHelper;
	/**
	 * The shell under the current pointer. When the pointer moves to a different shell, the old
	 * one gets clearTouchingEvent() so it drops its pressed state.
	 */
	SubAreaShell touchingArea;

	/**
	 * Every shell built in update() shares this listener. A null cell means the shell itself was
	 * tapped, and the switch maps the area type to a FeedElement; a non-null cell means a span
	 * inside a text area was tapped.
	 */
	protected SubAreaShell.OnAreaClickListener onClickListener = new SubAreaShell.OnAreaClickListener() {
        @Override
		public void onAreaClicked(SubAreaShell areaShell, TextCell cell) {
			if (cell == null) {
				if (onFeedElementClickListener == null)
					return;
				// The area type is the int given to the sub-area. Types fixed in this class are 14
				// for the permission state, 15 for the permission area, 22 for the action text, 23
				// for the button and count text, and 49 for the play count; 35 and 61 are written
				// into mHabitedArea by isInHabitedArea. Other types come from the areas
				// AreaManager returns.
				int type = areaShell.getType();
				switch (type) {
				case 5:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.TITLE, feedPosition,
							feedPosition);
					return;
				case 12: {
					// For the refer shell, action types 17 and 2 both open referInfo.actionUrl as
					// a URL, type 6 reports nothing, and any other type reports REFER with the
					// whole info object.
					CellReferInfo referInfo = mFeedData.getReferInfoV2();
					if (referInfo == null) {
						return;
					}
					if (referInfo.actionType == 17) {
						if (onFeedElementClickListener != null) {
							onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.URL, feedPosition,
									(new ClickedLink(referInfo.actionUrl, "", feedPosition)));
						}
					} else if (referInfo.actionType == 2) {
						if (onFeedElementClickListener != null) {
							onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.URL, feedPosition,
									(new ClickedLink(referInfo.actionUrl, "", feedPosition)));
						}
					} else if (referInfo.actionType != 6) {
						onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.REFER, feedPosition,
								referInfo);
					}
					return;
				}
				case 13:
					return;
				case 15:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.PERMISSION, feedPosition,
							feedPosition);
					return;
				case 16: {
					// With accessibility on, taps on the nickname, avatar or decoration act like
					// the row's button action, so a double-tap anywhere performs the announced
					// action. A null element reports nothing.
					if (FeedEnv.g().isAccessibilityEnable()) {
						FeedElement feedElement = getAccessibilityElement();
						if (feedElement != null)
							onFeedElementClickListener.onClick(FeedTitleView.this, feedElement, feedPosition,
									feedPosition);
						return;
					}

					// The nickname shell's data is expected to be a User, and its uin is passed
					// boxed as a Long.
					if (areaShell.getData() == null)
						return;
					User user = (User) areaShell.getData();
					Long userUin = user.uin;
					setTag("title"); // 说明这次Click是关于title
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.USER_NICKNAME, feedPosition,
							userUin);
					return;
				}
				case 17: {
					if (FeedEnv.g().isAccessibilityEnable()) {
						FeedElement feedElement = getAccessibilityElement();
						if (feedElement != null)
							onFeedElementClickListener.onClick(FeedTitleView.this, feedElement, feedPosition,
									feedPosition);
						return;
					}

					// Reports 0L as the uin when the avatar area has no user.
					onFeedElementClickListener.onClick(
							FeedTitleView.this,
							FeedElement.USER_AVATAR,
							feedPosition,
							mAvatarArea.getUser() != null ? mAvatarArea.getUser().uin
									: 0L);
					return;
				}
				case 18:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.DELETE_BUTTON, feedPosition,
							feedPosition);
					return;
				case 20:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.PHOTO, feedPosition,
							(new ClickedPicture(feedPosition, 0, false)));
					return;
				case 23: {
					// The Integer is auto-unboxed by the switch. The codes are the ones
					// updateNormalUi stores (17 reply, 34 comment, 51 gift, 68 look-up), and any
					// other value returns without a callback.
					Integer buttonData = (Integer) areaShell.getData();
					FeedElement element = null;
					switch (buttonData) {
					case 17:
						element = FeedElement.REPLY_BUTTON;
						break;
					case 34:
						element = FeedElement.COMMENT_BUTTON;
						break;
					case 51:
						element = FeedElement.GIFT_BUTTON;
						break;
					case 68:
						element = FeedElement.LOOKUP_BUTTON;
						break;
					}
					if (element == null) {
						return;
					}

					// Comment and reply taps inside a FeedView are re-sourced to that FeedView's
					// content view, with a ClickedPoint whose y is the content height. A 400 px
					// tall content view gives the point (0, 400). If the content view is null,
					// nothing is reported.
					if ((element == FeedElement.COMMENT_BUTTON)
							|| (element == FeedElement.REPLY_BUTTON)) {
						if (!isFeedViewClicked()) {
							onFeedElementClickListener.onClick(FeedTitleView.this, element, feedPosition,
									feedPosition);
							return;
						}

						// The cast is safe because isFeedViewClicked() just confirmed that the
						// direct parent is a FeedView.
						FeedView feedView = (FeedView) getParent();
						View feedContentView = feedView.getFeedContentView();
						if (feedContentView != null) {
							ClickedPoint clickedPoint = new ClickedPoint(0, feedContentView.getHeight(), 0, 0,
									0, 0);
							onFeedElementClickListener.onClick(feedContentView, element, feedPosition,
									clickedPoint);
						}
						return;
					}

					onFeedElementClickListener.onClick(FeedTitleView.this, element, feedPosition, feedPosition);
					return;
				}
				case 24:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.CONTENT, feedPosition,
							feedPosition);
					return;
				case 29:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.CONTENT, feedPosition,
							feedPosition);
					return;
				case 35:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.HABITED_AREA, feedPosition,
							feedPosition);
					return;
				case 39:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.STANDALONE_ICON, feedPosition,
							feedPosition);
					return;
				case 43:
					// 黄钻
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.YELLOW_VIP_ICON, feedPosition,
							feedPosition);
					return;
				case 44:
					// 星钻
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.STAR_VIP_ICON, feedPosition,
							feedPosition);
					return;
				case 46:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.LOVER_ZONE_ICON, feedPosition,
							feedPosition);
					return;
				case 48: {
					if (FeedEnv.g().isAccessibilityEnable()) {
						FeedElement feedElement = getAccessibilityElement();
						if (feedElement != null)
							onFeedElementClickListener.onClick(FeedTitleView.this, feedElement, feedPosition,
									feedPosition);
						return;
					}
					onFeedElementClickListener.onClick(
							FeedTitleView.this,
							FeedElement.USER_DECORATION,
							feedPosition,
							mAvatarDecorationArea.getUser() != null ? mAvatarDecorationArea.getUser().uin
									: 0L);
					return;
				}
				case 49:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.AUTO_VIDEO, feedPosition,
							videoPlayInfo);
					return;
				case 50:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.LOCAL_AD_TITLE_INFO,
							feedPosition, ((FeedTextArea) mQzoneDescArea).getCells());
					return;
				case 59:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.DROPDOWN_BUTTON, feedPosition,
							(new ClickedPoint(areaShell.getLeft(), areaShell.getTop(), 0, 0, areaShell.getWidth(),
									areaShell.getHeight())));
					return;
				case 61:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.HABITED_AREA_RIGHT,
							feedPosition, feedPosition);
					return;
				case 63: {
					ClickedPoint clickedPoint = new ClickedPoint(areaShell.getLeft(), areaShell.getTop(), 0, 0,
							areaShell.getWidth(), areaShell.getHeight());
					if (mIsForward)
						onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.FORWARD_FOLLOW, feedPosition,
								clickedPoint);
					else
						onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.LIKE_FOLLOW, feedPosition,
								clickedPoint);
					return;
				}
				case 66:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.FEEDBACK, feedPosition,
							feedPosition);
					return;
				case 67:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.FEED_ADD_FRIEND, feedPosition,
							null);
					return;
				case 70: {
					// The birthday-card close button expects this view's great-grandparent to be
					// the container's WrapContentViewPager. The feed is removed from that pager's
					// adapter first, and the close event carrying the feed data is reported
					// afterwards.
					if (getParent() != null && getParent().getParent() != null
							&& getParent().getParent().getParent() != null) {
						WrapContentViewPager pager = (WrapContentViewPager) getParent().getParent().getParent();
						if (pager != null) {
							FeedAdvContainer.FeedContainerViewPager adapter =
									(FeedAdvContainer.FeedContainerViewPager) pager.getAdapter();
							if (adapter != null) {
								adapter.deleteFeedDataAndUpdate(mFeedData);
							}
							if (onFeedElementClickListener != null) {
								onFeedElementClickListener.onClick(FeedTitleView.this,
										FeedElement.FEED_FRIEND_BIRTHDAY_CARD_CLOSE, feedPosition, mFeedData);
							}
						}
					}
					return;
				}
				case 77:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.LIVE_VIP_ICON, feedPosition,
							feedPosition);
					return;
				default:
					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.NOTHING, feedPosition,
							feedPosition);
					return;
				}
			} else {
				if (onFeedElementClickListener == null)
					return;

				// The cell branch handles taps on spans. A user-name span inside area type 24
				// reports RECOMM_NICK_NAME; anywhere else it reports FRIEND_NICKNAME. Both pass
				// the cell's uin.
				if (cell instanceof UserNameCell) {
					if (areaShell.getType() == 24) {
						onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.RECOMM_NICK_NAME,
								feedPosition, ((UserNameCell) cell).getUin());
					} else {
						onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.FRIEND_NICKNAME,
								feedPosition, ((UserNameCell) cell).getUin());
					}
				} else if (cell instanceof UrlCell) {
					UrlCell urlCell = (UrlCell) cell;
					// URL spans with action 2 act like a content tap, and URL spans inside area
					// type 62 report the feed's LBS info. Every other URL span reports a
					// ClickedLink that carries the URL, its post value and the area type.
					if (urlCell.getAction() == 2) {
						onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.CONTENT, feedPosition,
								feedPosition);
					} else if (areaShell.getType() == 62) {
						onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.LBS_INFO, feedPosition,
								mFeedData.getLbsInfoV2());
					} else {
						ClickedLink link = new ClickedLink(urlCell.getUrl(), urlCell.post, feedPosition);
						link.setType(areaShell.getType());
						onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.URL, feedPosition, link);
					}
				} else {
					// Colour-text spans report CONTENT only for cell type 5; every other colour
					// span is swallowed without even a NOTHING callback.
					if (cell instanceof ColorTextCell) {
						if (cell.getType() == 5)
							onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.CONTENT, feedPosition,
									feedPosition);
						return;
					}

					onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.NOTHING, feedPosition,
							feedPosition);
				}
			}
		}
	};

	/**
	 * Shared by the shells that accept long presses. performLongClick() runs
	 * blankLongClickListener, which sees longClickInSubArea still set by onTouchEvent and only
	 * clears it. This method then clears the flag and reports ITEM_LONG_CLICKED exactly once.
	 */
	protected SubAreaShell.OnAreaLongClickListener onLongClickListener = new SubAreaShell.OnAreaLongClickListener() {
        @Override
		public void onLongClicked(SubAreaShell shell) {
			performLongClick();
			longClickInSubArea = false;
			if (onFeedElementClickListener == null)
				return;
			onFeedElementClickListener.onClick(FeedTitleView.this, FeedElement.ITEM_LONG_CLICKED, feedPosition,
					null);
		}
	};

	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	int photoMode;
	/**
	 * Created once per view and reused for every feed. setPicArea reconfigures it, and reset() and
	 * onRecycled() release its state.
	 */
	protected FeedSinglePicArea mSinglePicArea = new FeedSinglePicArea(false);

	/**
	 * Bound to the main looper, so the red-pocket animation runnable always runs on the UI thread,
	 * whichever thread called startAvatarRedPocketAnim.
	 */
	Handler mUIHandler = new Handler(Looper.getMainLooper());

	/**
	 * Only onFling can claim events. It needs more than 100 px of horizontal travel, more than 100
	 * px/s of horizontal speed, and a horizontal distance at least four times the vertical one.
	 * For example, dx 200 with dy 40 passes (50 > 40) while dy 60 fails. A qualifying rightward
	 * fling returns true; a leftward one returns false.
	 */
	GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
        @Override
		public boolean onDown(MotionEvent event) {
			return false;
		}

        @Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// GestureDetector can deliver a null first event, for example when the down event was
			// not seen, so no fling is recognised then.
			if (e1 == null || e2 == null)
				return false;
			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();
			if (Math.abs(diffX) * 0.25D > Math.abs(diffY)
					&& (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)) {
				if (diffX > 0) {
					if (getParent() != null && getParent() instanceof TabActivity)
						return false;
                    return true;
				} else {
					return false;
				}
			}
			return false;
		}

        @Override
		public void onLongPress(MotionEvent event) {
		}

        @Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

        @Override
		public void onShowPress(MotionEvent event) {
		}

        @Override
		public boolean onSingleTapUp(MotionEvent event) {
			return false;
		}
	};

	/**
	 * Payload for the AUTO_VIDEO callbacks sent from blankListener and from case 49.
	 */
	private VideoPlayInfo videoPlayInfo;

	/**
	 * Recomputed by every setFeedData call from the parent feed. It changes avatar centring,
	 * nickname width, follow-button eligibility and the play-count shell.
	 */
	private boolean isFriendLikeContainer = false;

	public FeedTitleView(Context context) {
		super(context);
		init();
	}

	public FeedTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FeedTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

    public void setTrans(int trans) {
        mTrans = trans;
    }

	/**
	 * True when the direct parent is a FeedView. Comment and reply clicks then go out with the
	 * parent's content view as their source.
	 */
	boolean isFeedViewClicked() {
		return getParent() instanceof FeedView;
	}

	/**
	 * Builds the reusable areas that update() later wraps in shells; they live as long as the view
	 * and are refilled for each feed. Text sizes are 16 for the action text, 13 for the button, 12
	 * for the count and 14 for the play count.
	 */
	void init() {
		mAvatarArea = new AvatarArea();
		mAvatarDecorationArea = new AvatarDecorationIconArea();
		mAttachArea = new TitleAttachArea();
		mActionArea = new FeedTextAreaEx(22);
		mActionArea.setTextSize(16.0F);
		mActionArea.setTextColor(AreaManager.contentColor);
		mButtonArea = new FeedTextAreaEx(23);
		mButtonArea.setTextSize(13.0F);
		mCountArea = new FeedTextAreaEx(23);
		mCountArea.setTextSize(12.0F);
		mTodayInHistoryArea = new TodayInHistoryArea();
		mHabitedArea = new FeedHabitedArea();
		mActionButtonBtnArea = ActionButtonBtnArea.Create();
		mAddFriendButtonArea = AddFriendButtonArea.Create();
		// Installs the shared static listeners on the view itself, so taps and long presses
		// outside every sub-area still reach onFeedElementClickListener.
		setOnClickListener(blankListener);
		setOnLongClickListener(blankLongClickListener);

		mPermissonStateArea = new LightSingleLineTextArea(14);
		mPermissonStateArea.setTextColor(FeedResources.getColor(FeedResources.ColorID.COLOR_T2));
		mPermissonStateArea.setTextSize(AreaManager.thirdTextSize);
		mPermissionArea = new PermissionArea(15);
		mPermissionArea.setTextColor(FeedResources.getColor(FeedResources.ColorID.COLOR_T2));
		mPermissionArea.setTextSize(AreaManager.thirdTextSize);

		mFriendLikePlayCountArea = new FeedTextArea(49);
		mFriendLikePlayCountArea.setTextSize(14.0f);
		mFriendLikePlayCountArea.setTextColor(Color.parseColor("#707070"));

		// 255 means opaque, which keeps the translucent gap variants in drawFakeGap off until
		// setTitleGapVisible supplies another alpha.
		gapAlpha = 255;
		gapPaint = new Paint();
		gapLinePaint = new Paint();
		gapPaint.setStyle(Paint.Style.FILL);
		gapLinePaint.setStyle(Paint.Style.STROKE);
		gapLinePaint.setStrokeWidth(AreaManager.dp0_5);
		gapLinePaint.setColor(Color.parseColor("#ECECEC"));
		this.mIsAdvContainerFeed = false;
		// Uses TAG as a placeholder description; setFeedData replaces it when accessibility is on
		// and the feed has readable title text.
		setContentDescription(TAG);
		FeedEnv.g().isAccessibilityEnable();
	}

	/**
	 * Positions every shell by setting its left and top, then reports a fixed width and a height
	 * built from a vertical cursor. The measure specs are ignored. The cursor is named
	 * horizontalOffset but counts pixels from the top, and onDraw reproduces these positions by
	 * translating the canvas.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A row with no data, or one that setShowTitleView never enabled, takes no space.
		if (mFeedData == null || !mIsShowTitleView) {
			setMeasuredDimension(0, 0);
			return;
		}

		boolean isFreindInvitedFromActivation = false;
		if (mFeedData.feedType == 4098) {
			isFreindInvitedFromActivation = true;
		}

		int initHeight;
		// The first matching rule sets the top inset. onDraw repeats the same chain, plus a zero
		// inset for friend-like containers, so the two must be edited together.
		if (mIsForward || this.mFeedData.getFeedCommInfo().isBizRecomFamousFeeds() || mFeedData.getCellInterest() != null ||
				this.mFeedData.getFeedCommInfo().recomtype == 12 ||
				mFeedData.isFriendBirthdayContainerFeed())
		{
			initHeight = 0;
		} else if (this.mFeedData.getFeedCommInfo().recomtype == 7) {
			initHeight = FeedHabitedArea.HABITED_TOP_PADDING - AreaManager.dp7;
		} else if (this.mFeedData.isSubOfFriendBirthdayContainerFeed()) {
			initHeight = 0 - AreaManager.dp6;
		} else if (this.mIsFromMessage) {
			initHeight = FeedHabitedArea.HABITED_TOP_PADDING - AreaManager.dp6;
		} else if (this.mHasRecommHeader && !isFreindInvitedFromActivation) {
			initHeight = 0;
		} else {
			initHeight = FeedHabitedArea.HABITED_TOP_PADDING;
		}

		// Feed type 4098 also lifts the bottom edge by dp5.
		int paddingBottom = getPaddingBottom();
		if (isFreindInvitedFromActivation) {
			paddingBottom -= AreaManager.dp5;
		}

		int horizontalOffset = 0;
		// With a leading picture, the row starts dp2 below the picture shell and the bottom
		// padding is dropped; otherwise it starts at initHeight.
		if (pictureInfos != null) {
			horizontalOffset = mSinglePicShell.getHeight() + AreaManager.dp2;
			paddingBottom = 0;
		} else {
			horizontalOffset = initHeight;
		}
		// initWidth is the horizontal cursor for the left column, starting at FEED_INTERVAL. The
		// other locals are starting budgets that later steps shrink.
		int initWidth = AreaManager.FEED_INTERVAL;
		int timeLbsWidth = AreaManager.TIME_LBS_WIDTH;
		int titleWidth = AreaManager.NICKNAME_MAX_WIDTH;
		int nickNameRightMargin = AreaManager.FEED_INTERVAL;
		int feedWidth = AreaManager.DEFAULT_WIDTH;
		// Recommendation feeds use the narrower recommendation width and a time budget of
		// TIME_LBS_WIDTH_REC plus dp10.
		if ((this.mFeedData != null) && (this.mFeedData.getFeedCommInfo().isBizRecomFeeds())) {
			feedWidth = AreaManager.commentWidth_Rec;
			timeLbsWidth = AreaManager.TIME_LBS_WIDTH_REC + AreaManager.dp10;
		}
		if (!mIsShowTitleView) {
			setMeasuredDimension(0, 0);
			return;
		}
		// After the avatar, initWidth moves right by the avatar's height minus dp8, so the
		// nickname and the time line start beside the avatar.
		if (mAvatarShell != null) {
			// 垫高头像
			if (isFriendLikeContainer) {
				// Centring uses getHeight() from the previous layout pass, because this measure
				// has not finished yet.
				mAvatarShell.setTop((getHeight() - mAvatarShell.getHeight()) / 2);
			} else {
				mAvatarShell.setTop(horizontalOffset);
			}
			mAvatarShell.setLeft(initWidth);

			// The decoration frame sits dp3 plus dp11 above the avatar and 7.5 dp to its left, so
			// it surrounds the avatar.
			if (this.mAvatarDecorationShell != null) {
				this.mAvatarDecorationShell.setTop(horizontalOffset - AreaManager.dp3 - AreaManager.dp11);
				this.mAvatarDecorationShell.setLeft(initWidth - FeedUIHelper.dpToPx(7.5f));
			}

			initWidth += mAvatarShell.getHeight() - AreaManager.dp8;
		}
		// width left for the action text after the nickname and icons
		int actionWidth;
		// At most one of the button or count shells takes the right edge. Its left is feedWidth
		// minus its width plus FEED_INTERVAL offsets, and the time and action budgets become that
		// left margin minus the avatar width.
		int buttonHorizontalMargin;
		int buttonVerticalMargin;
		if (mButtonShell != null) {
			buttonHorizontalMargin = feedWidth - mButtonShell.getWidth();
			buttonVerticalMargin = feedWidth - this.mButtonShell.getWidth();

			this.mButtonShell.setLeft(buttonHorizontalMargin + AreaManager.FEED_INTERVAL * 2);
			this.mButtonShell.setTop(horizontalOffset);
			timeLbsWidth = buttonHorizontalMargin - this.mAvatarArea.getWidth();
			actionWidth = buttonVerticalMargin - this.mAvatarArea.getWidth();
		} else if (this.mCountShell != null) {
			buttonHorizontalMargin = feedWidth - this.mCountShell.getWidth();
			buttonVerticalMargin = feedWidth - this.mCountShell.getWidth();
			if ((this.mFeedData != null) && (this.mFeedData.getFeedCommInfo().isBizRecomFeeds())) {
				if (this.mFeedData.getFeedCommInfo().isPicUpLayout()) {
					this.mCountShell
							.setLeft(buttonHorizontalMargin + AreaManager.FEED_INTERVAL - AreaManager.dp5);
				} else {
					this.mCountShell
							.setLeft(buttonHorizontalMargin + AreaManager.FEED_INTERVAL);
				}
			} else {
				this.mCountShell
						.setLeft(buttonHorizontalMargin + AreaManager.FEED_INTERVAL * 2);
			}

			if (this.mFeedData.getFeedCommInfo().isPicUpLayout()) {
				this.mCountShell.setTop(horizontalOffset + AreaManager.dp11);
			} else {
				this.mCountShell.setTop(horizontalOffset + (this.mAvatarArea.getHeight()
						- this.mCountShell.getSubArea().getHeight()) / 2);
			}
			timeLbsWidth = buttonHorizontalMargin - this.mAvatarArea.getWidth();
			actionWidth = buttonVerticalMargin - this.mAvatarArea.getWidth();
		} else {
			// With neither a button nor a count shell, the attach shell is measured at wrap size
			// (-2) and pinned to the right edge. The action budget is set to 0 here and then only
			// reduced.
			if (this.mAttachShell != null) {
				this.mAttachShell.setTop(horizontalOffset + AreaManager.dp5);
				this.mAttachShell.measure(-2, -2);
				// Right-edge choice: when none of the bits in 0x1C of feedsAttr is set, birthday
				// sub-feeds use the pager page (page 0 is inset dp6 from fbg_feedWidth_Rec, later
				// pages are flush) and all other feeds are flush with the screen width. When any
				// of those bits is set, the right edge is DEFAULT_WIDTH plus two FEED_INTERVALs.
				if ((0x1C & this.mFeedData.getFeedCommInfo().feedsAttr) <= 0) {
					if (this.mFeedData.isSubOfFriendBirthdayContainerFeed()) {
						// 祝福语
						if (getParent() != null && (getParent().getParent() != null) && (getParent().getParent().getParent() != null)){
							WrapContentViewPager viewPager = (WrapContentViewPager) getParent().getParent().getParent();
							if (viewPager != null) {
								FeedAdvContainer.FeedContainerViewPager adapter =
										(FeedAdvContainer.FeedContainerViewPager) viewPager.getAdapter();

								if (adapter != null) {
									// 第一页(封面)
									if (adapter.getCurrentFeedIndex(this.mFeedData) == 0) {
										this.mAttachShell.setLeft(AreaManager.fbg_feedWidth_Rec - this.mAttachShell.getWidth() - AreaManager.dp6);
									} else if (adapter.getCurrentFeedIndex(this.mFeedData) > 0) {
										// 其余页
										this.mAttachShell.setLeft(AreaManager.fbg_feedWidth_Rec - this.mAttachShell.getWidth());
									}
								}
							}
						}
					} else {
						this.mAttachShell.setLeft(FeedGlobalEnv.g().getScreenWidth() - this.mAttachShell.getWidth());
					}
				}
				else {
					this.mAttachShell.setLeft(AreaManager.DEFAULT_WIDTH + AreaManager.FEED_INTERVAL - this.mAttachShell.getWidth()
							+ AreaManager.FEED_INTERVAL);
				}
			}
			actionWidth = 0;
		}

		// The follow or add-friend button's right edge is feedWidth_Rec minus dp25 for sub-feeds,
		// otherwise DEFAULT_WIDTH plus FEED_INTERVAL. Its top is reset to dp8, overriding what
		// setFollowBtnArea set, and its width comes out of both text budgets.
		if (mActionBtnShell != null) {
			int actionBtnRight = 0;
			if ((this.mFeedData != null) && (this.mFeedData.isSubFeed)) {
				actionBtnRight = AreaManager.feedWidth_Rec - AreaManager.dp25;
			} else {
				actionBtnRight = AreaManager.DEFAULT_WIDTH + AreaManager.FEED_INTERVAL;
			}
			mActionBtnShell.setTop(AreaManager.dp8);
			mActionBtnShell.setLeft(actionBtnRight - this.mActionBtnShell.getWidth());
			mActionBtnShell.measure(-2, 0);
			timeLbsWidth -= mActionBtnShell.getWidth();
			actionWidth -= mActionBtnShell.getWidth();
		}

		// The today-in-history badge is right-aligned at DEFAULT_WIDTH plus three FEED_INTERVALs,
		// on the first row.
		if (this.mTodayInHistoryShell != null) {
			this.mTodayInHistoryShell.setTop(horizontalOffset);
			int tempWidth = AreaManager.DEFAULT_WIDTH + AreaManager.FEED_INTERVAL;
			this.mTodayInHistoryShell.setLeft(tempWidth + AreaManager.FEED_INTERVAL * 2
					- this.mTodayInHistoryShell.getWidth());
		}

		// Each badge shown after the nickname takes its width from both budgets, so the nickname's
		// maximum width leaves room for them. A 600 px budget with 40 px and 30 px icons leaves
		// 530 px.
		if (mFamousIconShell != null) {
			timeLbsWidth -= mFamousIconShell.getWidth();
			actionWidth -= mFamousIconShell.getWidth();
		}

		if (mStarVipIconShell != null) {
			timeLbsWidth -= mStarVipIconShell.getWidth();
			actionWidth -= mStarVipIconShell.getWidth();
		}

		if (mYellowVipIconShell != null) {
			timeLbsWidth -= mYellowVipIconShell.getWidth();
			actionWidth -= mYellowVipIconShell.getWidth();
		}

		if (this.mLiveMedalShell != null) {
			timeLbsWidth -= mLiveMedalShell.getWidth();
			actionWidth -= mLiveMedalShell.getWidth();
		}

		if (mStandaloneIconShell != null) {
			timeLbsWidth -= mStandaloneIconShell.getWidth();
			actionWidth -= mStandaloneIconShell.getWidth();
		}

		if (this.mLoverZoneShell != null) {
			timeLbsWidth -= mLoverZoneShell.getWidth();
			actionWidth -= mLoverZoneShell.getWidth();
		}

		// The action text is first measured without a limit (-1) so its full width can be reserved
		// from the nickname budget. It is measured again later with actionWidth as its limit.
		if (this.mActionShell != null) {
			mActionShell.setMaxWidth(-1);
			mActionShell.measure(-2, 0);
			timeLbsWidth -= mActionShell.getWidth();
		}

		// The nickname starts at the cursor, or at dp14 for forwarded feeds with a famous icon.
		// Its limit is timeLbsWidth minus dp3, plus dp50 in the pic-up layout without the famous
		// style.
		if (mNickNameShell != null) {
			if (this.mIsForward && mFamousIconShell != null) {
				mNickNameShell.setTop(AreaManager.dp14);
			} else {
				mNickNameShell.setTop(horizontalOffset);
			}
			mNickNameShell.setLeft(initWidth);
			int tempWidth = timeLbsWidth - AreaManager.dp3;

			if (this.mFeedData.getFeedCommInfo().isPicUpLayout() && !this.mFeedData.getFeedCommInfo().isBizRecomFamousFeeds()) {
				tempWidth += AreaManager.dp50;
			}
			// When that budget is below NICKNAME_MAX_WIDTH, recommendation feeds take the smaller
			// budget and other feeds keep the full maximum. For a budget of 300 and a maximum of
			// 400, a recommendation feed gets 300 and any other feed gets 400.
			if (tempWidth < titleWidth) {
				if (this.mFeedData != null && this.mFeedData.getFeedCommInfo() != null && this.mFeedData.getFeedCommInfo().isBizRecomFeeds()) {
					if (titleWidth > 0) {
						mNickNameShell.setMaxWidth(tempWidth);
					} else {
						mNickNameShell.setMaxWidth(titleWidth);
					}
				} else {
					mNickNameShell.setMaxWidth(titleWidth);
				}
			} else {
				mNickNameShell.setMaxWidth(tempWidth);
			}

			// Friend-like containers cap the nickname at a fixed 153 dp, whatever the earlier
			// rules chose.
			if (isFriendLikeContainer) {
				mNickNameShell.setMaxWidth(FeedUIHelper.dpToPx(153));
			}

            mNickNameShell.measure(-2, 0);
			// The nickname's height moves the cursor down to the time row, its right edge starts
			// the badge chain, and its width comes out of the action budget.
			horizontalOffset += mNickNameShell.getHeight();
			nickNameRightMargin = mNickNameShell.getRight();
			actionWidth -= mNickNameShell.getWidth();
		}

		// The badges are chained left to right on the nickname's row, each starting where the
		// previous one ended: star, yellow, famous, lover zone, live medal, standalone.
		if (mStarVipIconShell != null && mNickNameShell != null) { // 钻石用户图标
			mStarVipIconShell.setTop(mNickNameShell.getTop());
			mStarVipIconShell.setLeft(nickNameRightMargin);
			nickNameRightMargin += mStarVipIconShell.getWidth();
		}

		if (mYellowVipIconShell != null && mNickNameShell != null) { // 钻石用户图标
			mYellowVipIconShell.setTop(mNickNameShell.getTop());
			mYellowVipIconShell.setLeft(nickNameRightMargin);
			nickNameRightMargin += mYellowVipIconShell.getWidth();
		}

		if (mFamousIconShell != null && mNickNameShell != null) { // 名人馆图标
			mFamousIconShell.setTop(mNickNameShell.getTop());
			mFamousIconShell.setLeft(nickNameRightMargin);
			nickNameRightMargin += mFamousIconShell.getWidth();
		}

		if (this.mLoverZoneShell != null && mNickNameShell != null) { // 情侣空间
			mLoverZoneShell.setTop(mNickNameShell.getTop());
			mLoverZoneShell.setLeft(nickNameRightMargin);
			nickNameRightMargin += mLoverZoneShell.getWidth();
		}

		if (this.mLiveMedalShell != null && mNickNameShell != null) {
			mLiveMedalShell.setTop(mNickNameShell.getTop());
			mLiveMedalShell.setLeft(nickNameRightMargin);
			nickNameRightMargin += mLiveMedalShell.getWidth();
		}

		if (mStandaloneIconShell != null && mNickNameShell != null) {
			mStandaloneIconShell.setTop(mNickNameShell.getTop());
			mStandaloneIconShell.setLeft(nickNameRightMargin);
			nickNameRightMargin += mStandaloneIconShell.getWidth();
		}

		// The passive-feed action text follows the last badge on the same row, re-measured within
		// whatever actionWidth is left.
		if (mActionShell != null) {
			mActionShell.setLeft(nickNameRightMargin);
			mActionShell.setTop(mNickNameShell.getTop());
			mActionShell.setMaxWidth(actionWidth);
			mActionShell.measure(-2, 0);
		}
		// Delete-on-time feeds show the time-delete shell in place of the time and location line.
		SubAreaShell timeLbsShell = this.mTimeLbsShell;
		if ((this.mFeedData != null) && (this.mFeedData.isDeleteOnTimeFeed()))
			timeLbsShell = this.mTimeDelShell;
		if (timeLbsShell != null) {
			timeLbsShell.setTop(horizontalOffset);
			timeLbsShell.setLeft(initWidth);
			// In the pic-up layout with a refer shell, the time shares the refer's row to its
			// right and does not move the cursor. Otherwise it moves the cursor down and is pulled
			// up 3 dp by negative padding.
			if (this.mFeedData.getFeedCommInfo().isPicUpLayout()) {
				if (this.mReferShell != null) {
					timeLbsShell.setLeft(initWidth + this.mReferShell.getWidth());
					timeLbsShell.setPaddingTop(FeedUIHelper.dpToPx(1));
				} else {
					horizontalOffset += timeLbsShell.getHeight();
					timeLbsShell.setPaddingTop(FeedUIHelper.dpToPx(-3));
				}
			} else {
				horizontalOffset += timeLbsShell.getHeight();
				timeLbsShell.setPaddingTop(FeedUIHelper.dpToPx(-3));
			}
		}
		// The permission shell goes on the time row: the time height is subtracted back, it is
		// nudged down dp2, and it starts dp13_5 right of the time shell (just dp13_5 when there is
		// no time shell).
		if (this.mPermissionShell != null) {
			mPermissionShell.setTop(horizontalOffset + AreaManager.dp2 - (timeLbsShell == null ? 0 : timeLbsShell.getHeight()));
			mPermissionShell.setPaddingTop(FeedUIHelper.dpToPx(-3));
			mPermissionShell.setLeft((timeLbsShell == null ? 0 : timeLbsShell.getRight()) + AreaManager.dp13_5);
		}

		if (mQzoneDescShell != null && timeLbsShell != null) {
			mQzoneDescShell.setTop(timeLbsShell.getTop());
			mQzoneDescShell.setPaddingTop(FeedUIHelper.dpToPx(-3.25f));
			mQzoneDescShell.setLeft(timeLbsShell.getRight() + AreaManager.dp13_5);
			if (mActionBtnShell != null) {
				// The description may extend up to dp2 before the action button, clamped at 0.
				// With the button at 900 px and the description at 700 px, the limit is 198 px.
				int maxWidth = mActionBtnShell.getLeft() - mQzoneDescShell.getLeft() - AreaManager.dp2;
				if (maxWidth > 0) {
					mQzoneDescShell.setMaxWidth(maxWidth);
				} else {
					mQzoneDescShell.setMaxWidth(0);
				}
				mQzoneDescShell.measure(-2, 0);
			}

		}

		// The refer line starts at the cursor. With an action button, its width is the smaller of
		// the gap to the button and the room beside the avatar; a non-positive gap falls back to
		// the room beside the avatar. A 500 px gap against 600 px of room gives 500.
		if (this.mReferShell != null) {
			this.mReferShell.setTop(horizontalOffset);
			this.mReferShell.setLeft(initWidth);
			if (this.mActionBtnShell != null) {
				int tempWidth = this.mActionBtnShell.getLeft() - this.mReferShell.getLeft();
				int widthBesideAvatar = AreaManager.commentWidth_Rec - this.mAvatarShell.getWidth() - AreaManager.dp10;
				tempWidth = Math.min(widthBesideAvatar, tempWidth);
				if (tempWidth > 0) {
					this.mReferShell.setMaxWidth(tempWidth);
				} else {
					this.mReferShell.setMaxWidth(widthBesideAvatar);
				}
			} else {
				if ((this.mFeedData != null) && (this.mFeedData.getFeedCommInfo().isBizRecomFeeds()) && this.mFeedData.getFeedCommInfo().isPicUpLayout()) {
					this.mReferShell.setPaddingLeft(-AreaManager.dp0_5);
					this.mReferShell.setMaxWidth(AreaManager.commentWidth_Rec - AreaManager.dp10);
				} else {
					this.mReferShell
							.setMaxWidth(AreaManager.commentWidth_Rec - this.mAvatarShell.getWidth() - AreaManager.dp10);
				}
			}

			this.mReferShell.measure(-2, 0);
			// In the pic-up layout the refer shares the time row, so the cursor advances by the
			// time height instead of the refer height.
			horizontalOffset += (this.mFeedData.getFeedCommInfo().isPicUpLayout() && timeLbsShell != null) ?
					timeLbsShell.getHeight() : this.mReferShell.getHeight();
		}

		if (mActiveAdvTextShell != null) {
			mActiveAdvTextShell.setTop(horizontalOffset);
			mActiveAdvTextShell.setLeft(initWidth);
			horizontalOffset += mActiveAdvTextShell.getHeight();
		}

		// The row is at least as tall as the avatar plus initHeight plus a bottom gap of dp9 (0
		// for ad feeds other than type 4098). An avatar of 120 with a dp9 of 27 and an initHeight
		// of 30 gives at least 177.
		if (mAvatarShell != null) {
			int avatarBottomGap;
			if ((this.mFeedData.isAdFeeds()) && (!isFreindInvitedFromActivation)) {
				avatarBottomGap = 0;
			} else {
				avatarBottomGap = AreaManager.dp9;
			}
			int avatorLowest = this.mAvatarShell.getHeight() + avatarBottomGap + initHeight;

			horizontalOffset = Math.max(horizontalOffset, avatorLowest);
		}


		// Pic-up recommendation rows are trimmed by dp7. Otherwise the row must also contain the
		// action button, down to its top plus its height plus the top padding.
		if ((this.mFeedData != null) && (this.mFeedData.getFeedCommInfo().isBizRecomFeeds()) && this.mFeedData.getFeedCommInfo().isPicUpLayout()) {
			horizontalOffset -= AreaManager.dp7;
		} else if (mActionBtnShell != null) {
			horizontalOffset = Math.max(
					horizontalOffset,
					getPaddingTop()
							+ (mActionBtnShell.getHeight() + mActionBtnShell
							.getTop()));
		}

		// The width is fixed by feed kind: birthday sub-feeds, recommendation feeds, and
		// everything else.
		if (mFeedData != null && mFeedData.isSubOfFriendBirthdayContainerFeed()) {
			setMeasuredDimension(AreaManager.fbg_feedWidth_Rec, horizontalOffset + paddingBottom);
		} else if (mFeedData != null && mFeedData.getFeedCommInfo().isBizRecomFeeds()) {
			setMeasuredDimension(AreaManager.feedWidth_Rec, horizontalOffset + paddingBottom);
		} else {
			setMeasuredDimension(FeedHabitedArea.HABITED_AREA_WIDTH, horizontalOffset + paddingBottom);
		}

		// The helper is created only once per binding and after the shells have positions, because
		// its cached rectangles are read from the shells when it is constructed.
		if ((FeedEnv.g().isAccessibilityEnable()) && (this.touchHelper == null)) {
			this.touchHelper = new FeedTitleViewTouchHelper(this);
			ViewCompat.setAccessibilityDelegate(this, this.touchHelper);
			ViewCompat.setImportantForAccessibility(this, 1);
		}
	}

	public void setVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
		this.videoPlayInfo = videoPlayInfo;
	}

	/**
	 * Does nothing if the loop is already running; otherwise it schedules the first frame 100 ms
	 * later. The runnable eases a 0-to-1 parameter, holds it at 1 for a second, resets it to 0 and
	 * starts again.
	 */
	public void startAvatarRedPocketAnim() {
		if (this.mIsDoingAvatartRedPocketAnim) {
			return;
		}

		this.mIsDoingAvatartRedPocketAnim = true;
		if (this.mAvatarRedPocketAnimRunnable == null) {
			// Each 5 ms tick moves the parameter 20% of the remaining way to 1: 0, 0.2, 0.36,
			// 0.488 and so on. It takes 31 ticks to pass 0.999, or 11 ticks to pass the 0.9
			// threshold used before Lollipop.
			this.mAvatarRedPocketAnimRunnable = new Runnable() {
				public void run() {
					FeedTitleView.this.mAvatarArea
							.setIsNeedDoRedPocketAnim(true);
					float animParams = FeedTitleView.this.mAvatarArea
							.getRedPocketAnimParams();
					// Below the threshold the parameter keeps easing. At or above it the parameter
					// snaps to exactly 1, and a value already at 1 is reset to 0. Redraws happen
					// only while the list is scroll-idle, to keep scrolling cheap.
					if (((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && (animParams < 0.9F))
							|| ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (animParams < 0.999F))) {
						animParams += 0.2F * (1.0F - animParams);
						FeedTitleView.this.mAvatarArea
								.setRedPocketAnimParams(animParams);
						if (FeedEnv.g().isListViewScrollIdle())
							FeedTitleView.this.mAvatarArea.invalidate();
					} else {
						if (animParams < 1.0F) {
							FeedTitleView.this.mAvatarArea
									.setRedPocketAnimParams(1.0F);
							if (FeedEnv.g().isListViewScrollIdle())
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
									FeedTitleView.this.requestLayout();
								else
									FeedTitleView.this.mAvatarArea.invalidate();
						} else {
							FeedTitleView.this.mAvatarArea
									.setRedPocketAnimParams(0.0F);
							if (FeedEnv.g().isListViewScrollIdle())
								FeedTitleView.this.mAvatarArea.invalidate();
						}
					}
					// Reaching 1 gives a one-second pause before the next tick resets the
					// parameter to 0; otherwise the next frame is 5 ms away.
					if (FeedTitleView.this.mAvatarArea.getRedPocketAnimParams() >= 1.0F)
						FeedTitleView.this.mUIHandler.postDelayed(this, 1000L);
					else
						FeedTitleView.this.mUIHandler.postDelayed(this, 5L);
				}
			};
		}
		this.mUIHandler
				.postDelayed(this.mAvatarRedPocketAnimRunnable, 100L);
	}

	/**
	 * Draws the band above the row. When the feed is not the one directly after a top ad, or any
	 * of the forward, recommendation-header, interest or ad-container flags is set, a gap is drawn
	 * only in the friend-feed activity with a bubble or banner and none of those flags. Otherwise
	 * only a divider line is drawn at FEED_BACKGROUND_PART1_HEIGHT.
	 */
	void drawFakeGap(Canvas canvas) {
		boolean isCurrentFeedAdvFeedTopAfter = FeedUtil.isCurrentFeedAdvFeedTopAfter(this.mFeedData);
		if ((!isCurrentFeedAdvFeedTopAfter) || (mIsForward)
				|| (mHasRecommHeader) || (mHasInterest) || (mIsAdvContainerFeed)) {
			if ((FeedEnv.isFromFriendFeedActivity)
					&& (((FeedEnv.isPassiveFeedBubbleShowing()) || (FeedEnv.hasBanner())))
					&& (!mIsForward) && (!mHasRecommHeader)
					&& (!mHasInterest) && (!mIsAdvContainerFeed)) {
				// A non-opaque gapAlpha draws a translucent white gap with a divider at dp8, or a
				// translucent grey gap. At full alpha, something is drawn only when the white
				// variant is selected.
				if (gapAlpha != 255) {
					if (ChangeTitleGapColor) {
						gapPaint.setColor(Color.WHITE);
						gapPaint.setAlpha(gapAlpha);
						canvas.drawRect(0.0F, 0.0F, FeedGlobalEnv.g().getScreenWidth(),
								AreaManager.FEED_BACKGROUND_PART1_HEIGHT,
								gapPaint);
						canvas.drawLine(0.0F, AreaManager.dp8, FeedGlobalEnv.g().getScreenWidth(),
								AreaManager.dp8, gapLinePaint);
					} else {
						gapPaint.setColor(Color.parseColor("#ECECEC"));
						gapPaint.setAlpha(gapAlpha);
						canvas.drawRect(0.0F, 0.0F, FeedGlobalEnv.g().getScreenWidth(),
								AreaManager.FEED_BACKGROUND_PART1_HEIGHT,
								gapPaint);
					}

				} else if (ChangeTitleGapColor) {
					// setColor also replaces the paint's alpha with the colour's own, so this
					// opaque path needs no setAlpha even after a translucent draw.
					gapPaint.setColor(Color.WHITE);
					canvas.drawRect(0.0F, 0.0F,
							FeedGlobalEnv.g().getScreenWidth(),
							AreaManager.FEED_BACKGROUND_PART1_HEIGHT, gapPaint);
					canvas.drawLine(0.0F, AreaManager.dp8, FeedGlobalEnv.g().getScreenWidth(),
                                         AreaManager.dp8, gapLinePaint);
				}
			}
		} else {
			gapLinePaint.setAlpha(mTrans);
			gapLinePaint.setColor(Color.parseColor("#ECECEC"));
			canvas.drawLine(0.0F, AreaManager.FEED_BACKGROUND_PART1_HEIGHT, FeedGlobalEnv.g().getScreenWidth(),
                                 AreaManager.FEED_BACKGROUND_PART1_HEIGHT, gapLinePaint);
		}
	}

	/**
	 * Draws the left column by moving the canvas origin along the same path onMeasure took, then
	 * draws the right-edge shells from their stored left and top. Finally it starts or stops the
	 * avatar red-pocket animation.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (mFeedData == null)
			return;
		// This save is matched by the restore after the action button. Each right-edge block
		// restores and immediately saves again, so its translation starts from the untouched
		// canvas while the save count stays at one.
		canvas.save();

		drawFakeGap(canvas);

		boolean isFreindInvitedFromActivation = false;
		if (mFeedData.feedType == 4098) {
			isFreindInvitedFromActivation = true;
		}

		int initHeight = 0;
		if (mIsForward || this.mFeedData.getFeedCommInfo().isBizRecomFamousFeeds() || mFeedData.getCellInterest() != null ||
				this.mFeedData.getFeedCommInfo().recomtype == 12 ||
				mFeedData.isFriendBirthdayContainerFeed() || isFriendLikeContainer)
		{
			initHeight = 0;
		} else if (this.mFeedData.getFeedCommInfo().recomtype == 7) {
			initHeight = FeedHabitedArea.HABITED_TOP_PADDING - AreaManager.dp7;
		} else if (this.mFeedData.isSubOfFriendBirthdayContainerFeed()) {
			initHeight = 0 - AreaManager.dp6;
		} else if (this.mIsFromMessage) {
			initHeight = FeedHabitedArea.HABITED_TOP_PADDING - AreaManager.dp6;
		} else if (this.mHasRecommHeader && !isFreindInvitedFromActivation) {
			initHeight = 0;
		} else {
			initHeight = FeedHabitedArea.HABITED_TOP_PADDING;
		}

		// The play-count shell is positioned absolutely by updateNormalUi, so it gets its own
		// save/translate/restore.
		if ((mFriendLikePlayCountShell != null)) {
			canvas.save();
			canvas.translate(mFriendLikePlayCountShell.getLeft(),
					mFriendLikePlayCountShell.getTop());
			mFriendLikePlayCountShell.draw(canvas, paint);
			canvas.restore();
		}

		// A leading picture is drawn at the very top and everything below starts at its height.
		// Without one, drawing starts at the initHeight computed above.
		if ((this.pictureInfos != null)
				&& (this.mSinglePicShell != null)) {
			this.mSinglePicShell.draw(canvas, this.paint);
			canvas.translate(getPaddingLeft(), this.mSinglePicShell.getHeight());
		} else {
			canvas.translate(getPaddingLeft(), initHeight);
		}

		// After the avatar (and its decoration, drawn over it), the origin moves right by the
		// avatar width plus dp8 to the nickname column.
		if (this.mAvatarShell != null) {
			if (isFriendLikeContainer) {
				canvas.translate(0, (getHeight() - this.mAvatarShell.getHeight()) / 2);
			}
			this.mAvatarShell.draw(canvas, null);

			if (this.mAvatarDecorationShell != null) {
				this.mAvatarDecorationShell.draw(canvas, null);
			}
			if (this.mAvatarArea != null) {
				canvas.translate(this.mAvatarArea.getWidth() + AreaManager.dp8, 0.0F);
			}
		}
		SubAreaShell timeLbsArea = this.mTimeLbsShell;
		if ((this.mFeedData != null) && (this.mFeedData.isDeleteOnTimeFeed()))
			timeLbsArea = this.mTimeDelShell;

		// Forwarded feeds drop the nickname by dp14. A non-forwarded nickname with no refer line
		// and no time line is centred on the avatar at (avatar height − nickname height) / 2, plus
		// dp2 for famous styles or minus dp7 for the pic-up layout or recomtype 7. An avatar of
		// 120 with a nickname of 50 gives 35. When a time or active-ad line follows, the nickname
		// is only nudged up dp1.
		if (this.mNickNameShell != null) {
			float offset = 0.0F;
			if (this.mIsForward) {
				canvas.translate(0.0F, AreaManager.dp14);
				this.mNickNameShell.draw(canvas, null);
			} else {
				if (this.mReferShell == null) {
					if ((this.mFeedData != null)
							&& (this.mFeedData.getFeedCommInfo() != null)
							&& (this.mFeedData.getFeedCommInfo().isBizRecomFeeds())
							&& (timeLbsArea == null)) {
						if (this.mAvatarShell != null) {
							if (this.mFeedData.getFeedCommInfo().isBizRecomFamousFeeds()
									|| this.mFeedData.getFeedCommInfo().isLikeRecommFamousFeed()) {
								offset = (this.mAvatarShell.getHeight()
										- this.mNickNameShell.getHeight()) / 2 + AreaManager.dp2;
							} else {
								if ((this.mFeedData.getFeedCommInfo().isPicUpLayout()) || (this.mFeedData.getFeedCommInfo().recomtype == 7)) {
									offset = (this.mAvatarShell.getHeight()
											- this.mNickNameShell.getHeight()) / 2 - AreaManager.dp7;
								} else {
									offset = (this.mAvatarShell.getHeight()
											- this.mNickNameShell.getHeight()) / 2;
								}

							}
							canvas.translate(0.0F, offset);
						}
                        this.mNickNameShell.draw(canvas, null);
					} else {
						if ((timeLbsArea == null) && (this.mActiveAdvTextShell == null) && (this.mReferShell == null)) {
                            if (this.mAvatarShell != null) {
                                if (this.mFeedData.getFeedCommInfo().isBizRecomFamousFeeds()
                                        || this.mFeedData.getFeedCommInfo().isLikeRecommFamousFeed()) {
                                    offset = (this.mAvatarShell.getHeight()
                                            - this.mNickNameShell.getHeight()) / 2 + AreaManager.dp2;
                                } else {
                                    if ((this.mFeedData.getFeedCommInfo().isPicUpLayout()) || (this.mFeedData.getFeedCommInfo().recomtype == 7)) {
                                        offset = (this.mAvatarShell.getHeight()
                                                - this.mNickNameShell.getHeight()) / 2 - AreaManager.dp7;
                                    } else {
                                        offset = (this.mAvatarShell.getHeight()
                                                - this.mNickNameShell.getHeight()) / 2;
                                    }

                                }
                                canvas.translate(0.0F, offset);
                            }
							this.mNickNameShell.draw(canvas, null);
						} else {
							canvas.translate(0.0F, -AreaManager.dp1);
							this.mNickNameShell.draw(canvas, null);
						}
					}
				} else {
					this.mNickNameShell.draw(canvas, null);
				}
			}
			// Badges and the action text are drawn in a nested save, each placed after the
			// previous width. The restore returns to the nickname's start, and the origin then
			// moves down by the nickname height to the time row.
			canvas.save();
			canvas.translate(this.mNickNameShell.getWidth(), 0.0F);

			if (this.mFamousIconShell != null) {
				this.mFamousIconShell.draw(canvas, null);
				canvas.translate(this.mFamousIconShell.getWidth(), 0.0F);
			}

			if (this.mStarVipIconShell != null) { // draw 星钻用户图标
				this.mStarVipIconShell.draw(canvas, null);
				canvas.translate(this.mStarVipIconShell.getWidth(), 0.0F);
			}

			if (this.mYellowVipIconShell != null) {
				this.mYellowVipIconShell.draw(canvas, null);
				canvas.translate(this.mYellowVipIconShell.getWidth(), 0.0F);
			}

			if (this.mLoverZoneShell != null) { // draw 情侣图标
				this.mLoverZoneShell.draw(canvas, null);
				canvas.translate(this.mLoverZoneShell.getWidth(), 0.0F);
			}

			if (this.mLiveMedalShell != null) {
				this.mLiveMedalShell.draw(canvas, null);
				canvas.translate(this.mLiveMedalShell.getWidth(), 0.0F);
			}

			if (this.mStandaloneIconShell != null) {
				this.mStandaloneIconShell.draw(canvas, null);
				canvas.translate(this.mStandaloneIconShell.getWidth(), 0.0F);
			}

			if (this.mActionShell != null) {
				this.mActionShell.draw(canvas, null);
			}

			canvas.restore();
			canvas.translate(0.0F, this.mNickNameShell.getHeight());
		}

		// The refer line is pulled up dp4, except in the pic-up layout of recommendation feeds,
		// where it shares the time row.
		if (this.mReferShell != null) {
			if ((this.mFeedData != null) && (this.mFeedData.getFeedCommInfo() != null)
					&& (this.mFeedData.getFeedCommInfo().isBizRecomFeeds())) {
				if (!this.mFeedData.getFeedCommInfo().isPicUpLayout()) {
					canvas.translate(0.0F, -AreaManager.dp4);
				}
				this.mReferShell.draw(canvas, null);
			} else {
				canvas.translate(0.0F, -AreaManager.dp4);
				this.mReferShell.draw(canvas, null);
			}
		}

		// In the pic-up layout with a refer shell, the time is drawn to the right of the refer and
		// the translation is undone, so the next shells keep the row's origin.
		if ((timeLbsArea != null)) {
			if (this.mFeedData.getFeedCommInfo().isPicUpLayout()) {
				if (this.mReferShell != null) {
					canvas.translate(this.mReferShell.getWidth() + AreaManager.dp3, 0.0F);
					timeLbsArea.draw(canvas, null);
					canvas.translate(-this.mReferShell.getWidth() - AreaManager.dp3, 0.0F);
				} else {
					timeLbsArea.draw(canvas, null);
				}
			} else {
					timeLbsArea.draw(canvas, null);
			}
		}

		// Permission and description shells sit dp13_5 right of the time shell, in their own save
		// and restore so the origin stays on the time row.
		if (timeLbsArea != null) {
			if (this.mPermissionShell != null) {
				canvas.save();
				canvas.translate(timeLbsArea.getWidth() + AreaManager.dp13_5, AreaManager.dp2);
				this.mPermissionShell.draw(canvas, null);
				canvas.restore();
			}
			if (this.mQzoneDescShell != null) {
				canvas.save();
				canvas.translate(timeLbsArea.getWidth() + AreaManager.dp13_5, 0);
				this.mQzoneDescShell.draw(canvas, null);
				canvas.restore();
			}
		}

		if ((this.mActiveAdvTextShell != null)) {
			this.mActiveAdvTextShell.draw(canvas, null);
		}

		// Only one right-edge shell is drawn, in the same button, count, attach priority that
		// onMeasure used to place them. The restore discards every left-column translation first.
		if (this.mButtonShell != null) {
			canvas.restore();
			canvas.save();
			canvas.translate(this.mButtonShell.getLeft(), getPaddingTop() + AreaManager.dp8);
			this.mButtonShell.draw(canvas, null);
		} else if (this.mCountShell != null) {
			canvas.restore();
			canvas.save();
			canvas.translate(this.mCountShell.getLeft(), this.mCountShell.getTop());
			this.mCountShell.draw(canvas, null);
		} else if (this.mAttachShell != null) {
			canvas.restore();
			canvas.save();
			canvas.translate(this.mAttachShell.getLeft(), this.mAttachShell.getTop());
			this.mAttachShell.draw(canvas, null);
		}

		if (this.mTodayInHistoryShell != null) {
			canvas.restore();
			canvas.save();
			canvas.translate(this.mTodayInHistoryShell.getLeft(), getPaddingTop());
			this.mTodayInHistoryShell.draw(canvas, null);
		}

		// The follow or add-friend button is drawn dp6 under the top padding for famous
		// recommendation feeds, centred on the avatar when one exists, and at its measured top
		// otherwise.
		if (this.mActionBtnShell != null) {
			canvas.restore();
			canvas.save();
			if (this.mFeedData.getFeedCommInfo().isBizRecomFamousFeeds()) {
				canvas.translate(this.mActionBtnShell.getLeft(), getPaddingTop()
						+ AreaManager.dp6);
			} else {
				if (this.mAvatarShell != null) {
					canvas.translate(this.mActionBtnShell.getLeft(), initHeight
							+ (this.mAvatarShell.getHeight() - this.mActionBtnShell.getHeight()) / 2);
				} else {
					canvas.translate(this.mActionBtnShell.getLeft(), getPaddingTop()
							+ this.mActionBtnShell.getTop());
				}
			}

			this.mActionBtnShell.draw(canvas, null);
		}
		// Closes the save made at the start of onDraw, so the habited skin shell below is drawn in
		// plain view coordinates.
		canvas.restore();

		if (!this.mHasRecommHeader) {
			if (this.mHabitedShell != null) {
				this.mHabitedShell.draw(canvas, null);
			}
		}

		// Runs on every draw. With lucky-money pictures the animation is flagged and started,
		// which is a no-op if it is already running. Without them any running loop is cancelled,
		// its runnable dropped and the flag cleared, so a later feed can start it again.
		if (mFeedData.getCellUserInfo().getLuckyMoneyPics() != null
				&& mFeedData.getCellUserInfo().getLuckyMoneyPics().size() > 0) {
			if (this.mAvatarArea != null) {
				this.mAvatarArea.setIsNeedDoRedPocketAnim(true);
			}
			if (this.mNickNameArea != null) {
				this.mNickNameArea.setAvatarRedPocketAnimState(true);
			}
			startAvatarRedPocketAnim();
		} else {
			if (this.mAvatarArea != null) {
				this.mAvatarArea.setIsNeedDoRedPocketAnim(false);
			}
			if (this.mNickNameArea != null) {
				this.mNickNameArea.setAvatarRedPocketAnimState(false);
			}
			if (this.mUIHandler != null
					&& this.mAvatarRedPocketAnimRunnable != null) {
				this.mUIHandler.removeCallbacks(this.mAvatarRedPocketAnimRunnable);
				this.mAvatarRedPocketAnimRunnable = null;

				this.mAvatarArea.invalidate();
				this.mIsDoingAvatartRedPocketAnim = false;
			}
		}
	}

	/**
	 * The gesture detector, when set, sees each event first and can claim it. Otherwise the event
	 * goes to the shell under the pointer, and only unhandled events reach View's own click and
	 * long-click handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ((this.gestureDetector != null)
				&& (this.gestureDetector.onTouchEvent(event))) {
			return true;
		}
		// Changing shells mid-gesture clears the old shell's pressed state before tracking the new
		// one.
		SubAreaShell areaShell = findArea(event.getX(), event.getY());
		if (areaShell != this.touchingArea) {
			if (this.touchingArea != null) {
				this.touchingArea.clearTouchingEvent();
			}
			this.touchingArea = areaShell;
		}
		if (areaShell != null) {
			// The copy is shifted into the shell's local coordinates and recycled right after use,
			// so the original event is never altered for super.onTouchEvent.
			MotionEvent offsetEvent = MotionEvent.obtain(event);
			offsetEvent.offsetLocation(-1 * areaShell.getLeft(),
					-1 * areaShell.getTop());
			boolean handled = areaShell.onTouchEvent(offsetEvent);
			offsetEvent.recycle();
			// A shell that consumes the event makes the view skip super.onTouchEvent, so
			// blankListener cannot also fire for that touch. The flag tells the long-click
			// listeners that a shell owns the gesture.
			if (handled) {
				this.longClickInSubArea = true;
				return true;
			}
		} else {
			this.longClickInSubArea = false;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Returns the first shell whose area contains the point, in a fixed priority order, so where
	 * rectangles overlap the earlier shell wins. The avatar decoration is checked before the
	 * avatar it surrounds. The habited skin shell uses its own screen-region test.
	 */
	SubAreaShell findArea(float x, float y) {

		if (isInArea(this.mAvatarDecorationShell, x, y)) {
			return this.mAvatarDecorationShell;
		}

		if (isInArea(this.mAvatarShell, x, y))
			return this.mAvatarShell;
		if (isInArea(this.mNickNameShell, x, y))
			return this.mNickNameShell;

		if (isInArea(this.mStarVipIconShell, x, y))
			return this.mStarVipIconShell;

		if (isInArea(this.mYellowVipIconShell, x, y))
			return this.mYellowVipIconShell;

		if (isInArea(this.mFamousIconShell, x, y))
			return this.mFamousIconShell;

		if (isInArea(this.mLiveMedalShell, x, y)) {
			return this.mLiveMedalShell;
		}

		if (isInArea(this.mStandaloneIconShell, x, y)) {
			return this.mStandaloneIconShell;
		}

		if (isInArea(this.mLoverZoneShell, x, y)) {
			return this.mLoverZoneShell;
		}

		if (isInArea(this.mTimeDelShell, x, y))
			return this.mTimeDelShell;

		if (isInArea(this.mTimeLbsShell, x, y))
			return this.mTimeLbsShell;

		if (isInArea(this.mReferShell, x, y))
			return this.mReferShell;

		if (isInArea(this.mAttachShell, x, y))
			return this.mAttachShell;

		if (isInArea(this.mActiveAdvTextShell, x, y))
			return this.mActiveAdvTextShell;

		if (isInArea(this.mButtonShell, x, y))
			return this.mButtonShell;

		if (isInArea(this.mCountShell, x, y))
			return this.mCountShell;

		if (isInArea(this.mRecommSummaryShell, x, y))
			return this.mRecommSummaryShell;

		if (isInArea(this.mTodayInHistoryShell, x, y))
			return this.mTodayInHistoryShell;

		if (isInArea(this.mQzoneDescShell, x, y))
			return this.mQzoneDescShell;

		if (isInArea(this.mActionShell, x, y))
			return this.mActionShell;

		if (isInArea(this.mSinglePicShell, x, y)) {
			return this.mSinglePicShell;
		}

		if (isInArea(this.mActionBtnShell, x, y))
			return this.mActionBtnShell;

		if (isInHabitedArea(x, y))
			return this.mHabitedShell;

		if (isInArea(this.mPermissionShell, x, y))
			return this.mPermissionShell;

		if (isInArea(this.mFriendLikePlayCountShell, x, y)) {
			return this.mFriendLikePlayCountShell;
		}
		return null;
	}

	/**
	 * The test also writes the habited area's type as a side effect: it resets it to 35 and may
	 * switch it to 61. onAreaClicked later reads that type to choose HABITED_AREA or
	 * HABITED_AREA_RIGHT.
	 */
	boolean isInHabitedArea(float x, float y) {
		if ((!this.mHasRecommHeader) && (this.mHabitedShell != null)) {
			if (this.mHabitedShell.getSubArea() != null) {
				this.mHabitedArea.setType(35);
			}
			// 具体的箭头位置-380皮肤比较特殊
			if (FeedEnv.g().getSkinTypeByUin(mFeedData.getUser().uin) == 380) {
				// For skin type 380, any y strictly between 0 and dp50 hits. Within that band, x
				// in the rightmost quarter of the screen switches to type 61. On a 1080 px screen
				// that means x above 810.
				if ((y <= 0.0F) || (y >= (float) AreaManager.dp50))
					return false;
				if ((x < AreaManager.SCREEN_WIDTH)
						&& (x > (float) ((AreaManager.SCREEN_WIDTH * 3) / 4))
						&& (this.mHabitedShell.getSubArea() != null))
					this.mHabitedArea.setType(61);
				return true;
			} else {
				// Every other skin hits only in the top dp60 strip and the rightmost dp80 of the
				// screen.
				if ((y > 0.0F) && (y < AreaManager.dp60)) {
					if ((x < AreaManager.SCREEN_WIDTH) && (x > (float)(AreaManager.SCREEN_WIDTH - AreaManager.dp80))) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Bounds are exclusive, so a point exactly on a shell edge misses.
	 */
	boolean isInArea(SubAreaShell shell, float x, float y) {
		if (shell == null)
			return false;
		// For the action-button shell the point is not compared; isInFollowButtonArea decides from
		// the show flags and the view's on-screen position.
		if ((shell == this.mActionBtnShell)) {
			return isInFollowButtonArea(shell);
		}
		// The nickname's stored bounds omit the vertical centring that onDraw applies, so the same
		// offset is added here to keep the touch target on the drawn text.
		if (shell == mNickNameShell && !mIsForward && mAvatarShell != null) {
			if ((mFeedData != null && mFeedData.getFeedCommInfo() != null
					&& mFeedData.getFeedCommInfo().isBizRecomFeeds()
					&& !mFeedData.getFeedCommInfo().isPicUpLayout())
					|| (mTimeLbsShell == null && mActiveAdvTextShell == null)) {
				// the nickname is drawn vertically centred against the avatar
				int offset;
				// The offset is (avatar height − nickname height) / 2, minus dp7 in the pic-up
				// layout without the famous style or for recomtype 7, otherwise plus dp2. An
				// avatar of 120, a nickname of 50 and a dp2 of 6 move the hit box 41 px down.
				if ((mFeedData.getFeedCommInfo().isPicUpLayout()
						&& !mFeedData.getFeedCommInfo().isBizRecomFamousFeeds())
						|| mFeedData.getFeedCommInfo().recomtype == 7) {
					offset = (mAvatarShell.getHeight() - mNickNameShell.getHeight()) / 2 - AreaManager.dp7;
				} else {
					offset = (mAvatarShell.getHeight() - mNickNameShell.getHeight()) / 2 + AreaManager.dp2;
				}
				return shell.getTop() + offset < y && shell.getBottom() + offset > y
						&& shell.getLeft() < x && shell.getRight() > x;
			}
			return shell.getTop() < y && shell.getBottom() > y && shell.getLeft() < x && shell.getRight() > x;
		}
		return shell.getTop() < y && shell.getBottom() > y && shell.getLeft() < x && shell.getRight() > x;
	}


	/**
	 * Stores the feed and its passive or message mode and derives isFriendLikeContainer from the
	 * parent feed. Call it after the can* setters and before update().
	 */
	public void setFeedData(BusinessFeedData feedDataV2, boolean isPassive, boolean isFromMessage) {
		this.mFeedData = feedDataV2;
		this.mIsPassive = isPassive;
		this.mIsFromMessage = isFromMessage;
		if (feedDataV2 != null && feedDataV2.parentFeedData != null && feedDataV2.parentFeedData.isFriendLikeContainer()) {
			isFriendLikeContainer = true;
		} else {
			isFriendLikeContainer = false;
		}
		// The spoken description is the feed's read string plus an action hint chosen in the same
		// order as the button. A passive comment and a reply add no hint.
		if (FeedEnv.g().isAccessibilityEnable()) {
			if (feedDataV2 != null && !TextUtils.isEmpty(feedDataV2.feedTitleReadstr)) {
				String readStr = feedDataV2.feedTitleReadstr;
				if ((this.mIsPassive | this.mIsFromMessage) && ((this.canComment) || (this.canReply)
						|| (this.canReturnGift) || (this.canLookUp))) {
					if (this.canComment) {
						if (!this.mIsPassive)
							readStr = readStr + "点击进行评论";
					} else if (!this.canReply) {
						if (this.canReturnGift)
							readStr = readStr + "点击回赠礼物";
						else if (this.canLookUp) {
							readStr = readStr + "点击查看";
						}
					}
				}

				setContentDescription(readStr);
			}

			// The follow and add-friend button areas get the feed data only in this accessibility
			// branch.
			this.mActionButtonBtnArea.setFeedData(feedDataV2);
			if (feedDataV2.getRecommAction() != null) {
				this.mActionButtonBtnArea.setRecommActionData(feedDataV2.getRecommAction());
				this.mActionButtonBtnArea.setCellOperationData(
						feedDataV2.getOperationInfoV2());

				String appId = feedDataV2.getOperationInfoV2() == null ? null
						: feedDataV2.getOperationInfoV2().appid;
				this.mActionButtonBtnArea.setPackageNameStr(appId);

			}

			this.mAddFriendButtonArea.setFeedData(feedDataV2);
		}

		// Single-picture ad style 4 hides the recommendation header unless the ad allows like,
		// share and comment together.
		if (feedDataV2.getSinglePicAdvStyle() == 4) {
			this.noNeedShow = true;
			if (feedDataV2.isAdFeeds() && feedDataV2.isAdFeeds()
					&& feedDataV2.getLocalInfo().canLike && feedDataV2.getLocalInfo().canShare
					&& feedDataV2.getLocalInfo().canComment) {
				this.noNeedShow = false;
			}
		}
	}

	/**
	 * Clears the visibility flag so only builders that call setShowTitleView can show the row.
	 * Builders assign many shells only when their condition holds and never clear them, so shells
	 * from a previous feed survive unless reset() ran first.
	 */
	public void update() {
		this.mHasRecyled = false;
		this.mIsShowTitleView = false;
		if (this.mFeedData == null) {
			return;
		}
		if (this.mIsForward) {
			updateForwardUi();
		} else {
			updateNormalUi();
		}
	}

	/**
	 * Picks the nickname source. The pic-up layout without the famous style shows the feed's title
	 * text area, with a top padding of initHeight minus 8.5 dp. Every other feed shows the
	 * nickname area, 2.5 dp lower for ad containers or 2.5 dp higher otherwise, before the extra
	 * dp2.
	 */
	void setNickNameArea(int initHeight) {
		if (this.mFeedData.getFeedCommInfo().isPicUpLayout()
				&& !this.mFeedData.getFeedCommInfo().isBizRecomFamousFeeds()) {
			this.mTitleArea = (FeedTextArea) AreaManager
					.getInstance()
					.getNormalTitleArea(this.mFeedData.getTitleInfo(), false,
							this.mFeedData.getTitleInfo().uniKey, true);

			if (this.mTitleArea != null) {
				setShowTitleView();

				this.mNickNameShell = SubAreaShell.obtain(mTitleArea);
				this.mNickNameShell.setPaddingTop(initHeight - FeedUIHelper.dpToPx(8.5f));
				this.mNickNameShell.setPaddingLeft(AreaManager.dp2);
				this.mNickNameShell.setOnClickListener(onClickListener);
				this.mNickNameShell.setOnLongClickListener(onLongClickListener);
				this.mNickNameShell.setParent(this);

			}
		} else {
			// The top padding ends up as initHeight + dp2_5 + dp2 for ad containers and initHeight
			// − 2.5 dp + dp2 for all other feeds.
			this.mNickNameArea = ((NickNameArea) AreaManager.getInstance()
					.getNickNameArea(this.mFeedData, this.mIsForward));
			if (this.mNickNameArea != null) {
				setShowTitleView();

				this.mNickNameShell = SubAreaShell.obtain(this.mNickNameArea);
				if (this.mFeedData.isSingleAdvContainerNewStyle() || this.mFeedData.isMultiAdvContainerFeed()) {
					initHeight += AreaManager.dp2_5;
					this.mNickNameShell.setPaddingTop(initHeight + AreaManager.dp2);
				} else {
					initHeight -= FeedUIHelper.dpToPx(2.5f);
					this.mNickNameShell.setPaddingTop(initHeight + AreaManager.dp2);
				}
				this.mNickNameShell.setOnClickListener(onClickListener);
				this.mNickNameShell.setOnLongClickListener(onLongClickListener);
				this.mNickNameShell.setParent(this);
			}
		}
	}

	/**
	 * Clears the shell when there is no famous icon, so a previous feed's icon cannot survive. Its
	 * top is initHeight plus the area's own margin, dp3_5 lower in ad containers, and friend-like
	 * containers use a dp6 left gap.
	 */
	void setFamousIconArea(int initHeight) {
		SubArea famousIconArea = AreaManager.getInstance().getFamousIconArea(
				this.mFeedData);
		if (famousIconArea != null) {
			this.mFamousIconShell = SubAreaShell.obtain(famousIconArea);
			if (this.mFeedData.isSingleAdvContainerNewStyle() || this.mFeedData.isMultiAdvContainerFeed()) {
				initHeight += AreaManager.dp3_5;
			}
			this.mFamousIconShell.setPaddingTop(initHeight + famousIconArea.getMarginTop());
			if (this.mFeedData.parentFeedData != null && this.mFeedData.parentFeedData.isFriendLikeContainer()) {
				this.mFamousIconShell.setPaddingLeft(AreaManager.dp6);
			} else {
				this.mFamousIconShell.setPaddingLeft(FamousSpaceIconArea.DEFAULT_SPACE);
			}
			this.mFamousIconShell.setParent(this);
		} else {
			this.mFamousIconShell = null;
		}
	}

	/**
	 * The follow button takes precedence over add-friend. Its top starts at initHeight minus dp2
	 * (exactly initHeight for famous recommendation or brand UGC feeds) and is then centred on the
	 * avatar when one exists. With initHeight 30, a dp2 of 6, an avatar of 120 and a button of 60,
	 * the top is 24 + 30 = 54.
	 */
	void setFollowBtnArea(int initHeight) {
		if (isNeedShowFollowBtn() || isNeedShowAddFriendBtn()) {
			int btnTop = initHeight - AreaManager.dp2;
			TextButtonArea buttonArea;
			if (isNeedShowFollowBtn()) {
				if (mFeedData.getFeedCommInfo().isBizRecomFamousFeeds() ||
						this.mFeedData.isBrandUgcAdvFeeds()) {
					this.mActionButtonBtnArea.setFollowed(this.mFeedData.getFeedCommInfo().isFollowed);
					btnTop = initHeight;
				} else {
					this.mActionButtonBtnArea.setFollowed(this.mFeedData.getFeedCommInfo().isFollowed);
				}
				buttonArea = (TextButtonArea) this.mActionButtonBtnArea;
			}
			else {
				this.mAddFriendButtonArea.setFriendAdded(this.mFeedData.getFeedCommInfo().isFriendAdded);
				buttonArea = (TextButtonArea) this.mAddFriendButtonArea;
			}
			// A new pooled shell is obtained on every call, replacing any shell already in
			// mActionBtnShell. It is measured first so its width and height can be used for
			// centring and right alignment.
			this.mActionBtnShell = SubAreaShell.obtain(buttonArea);
			this.mActionBtnShell.measure(-2, 0);
			this.mActionBtnShell.setOnClickListener(this.onClickListener);
			this.mActionBtnShell.setPaddingTop(btnTop);
			if (this.mAvatarShell != null) {
				btnTop += (this.mAvatarShell.getHeight() - this.mActionBtnShell.getHeight()) / 2;
			}

			this.mActionBtnShell.setPaddingTop(btnTop);
			// The right edge is DEFAULT_WIDTH plus FEED_INTERVAL, or feedWidth_Rec minus dp15 for
			// sub-feeds. onMeasure later moves it to its own right edge.
			int i = AreaManager.DEFAULT_WIDTH + AreaManager.FEED_INTERVAL;
			if ((this.mFeedData != null) && (this.mFeedData.isSubFeed)) {
				i = AreaManager.feedWidth_Rec - AreaManager.dp15;
			}
			this.mActionBtnShell.setLeft(i - this.mActionBtnShell.getWidth());
			this.mActionBtnShell.setParent(this);
		}
	}
	/**
	 * Forwarded feeds build only the nickname, the famous icon and the follow button, starting at
	 * the very top with no avatar, time line or right-edge shells.
	 */
	protected void updateForwardUi() {
		int initHeight = 0;
		setNickNameArea(initHeight);
		setFamousIconArea(initHeight);
		setFollowBtnArea(initHeight);
	}

	/**
	 * Builds every shell for a normal feed, in an order that matters. The avatar must exist before
	 * setFollowBtnArea centres on it, the time width must be known before the description budget,
	 * and the picture is added last from the setters' values.
	 */
	protected void updateNormalUi() {
		// The base top inset is the habited padding plus dp1_5, or just the habited padding for
		// passive feeds.
		int initHeight = FeedHabitedArea.HABITED_TOP_PADDING + AreaManager.dp1_5;

		if (mIsPassive) {
			initHeight = FeedHabitedArea.HABITED_TOP_PADDING;
		}

		mHasRecommHeader = (!this.noNeedShow)
				&& (this.mFeedData.getRecommHeader() != null);

		// Ad-container sub-feeds move up dp7. The new single-container style adds it back, so its
		// net offset is 0.
		if ((this.mFeedData.isSubOfMultiAdvContainerFeed())
				|| (this.mFeedData.isSingleAdvContainerNewStyle())) {
			this.mIsAdvContainerFeed =  true;
			initHeight -= AreaManager.dp7;
		} else {
			this.mIsAdvContainerFeed = false;
		}

		if (this.mFeedData.isSingleAdvContainerNewStyle()) {
			initHeight += AreaManager.dp7;
		}

		// Friend-like containers pull the nickname up by dp10 plus dp8 and the famous icon by dp8
		// plus dp9.
		if (isFriendLikeContainer) {
			setNickNameArea(initHeight - AreaManager.dp10 - AreaManager.dp8);
			setFamousIconArea(initHeight - AreaManager.dp8 - AreaManager.dp9);
		} else {
			setNickNameArea(initHeight);
			setFamousIconArea(initHeight);
		}


		// Badge shells take their top from initHeight plus each area's own top margin, so they
		// line up with the nickname. Recommendation feeds skip the standalone and lover-zone
		// badges.
		SubArea subArea = AreaManager.getInstance().getStarVipArea(
				this.mFeedData);
		if (subArea != null) { // check钻石用户图标
			mStarVipIconShell = SubAreaShell.obtain(subArea);
			mStarVipIconShell.setPaddingTop(initHeight
					+ subArea.getMarginTop());
			mStarVipIconShell.setPaddingLeft(StarVipIconArea.DEFAULT_SPACE);
			mStarVipIconShell.setOnClickListener(this.onClickListener);
			mStarVipIconShell.setParent(this);
		}

		subArea = AreaManager.getInstance().getYellowVipArea(this.mFeedData);
		if (subArea != null) {
			this.mYellowVipIconShell = SubAreaShell.obtain(subArea);
			this.mYellowVipIconShell.setPaddingTop(initHeight
					+ subArea.getMarginTop());
			// The yellow badge gets an extra dp4 gap when a famous icon precedes it.
			if (mFamousIconShell != null) {
				this.mYellowVipIconShell.setPaddingLeft(
						YellowVipIconArea.DEFAULT_SPACE + AreaManager.dp4);
			} else {
				this.mYellowVipIconShell.setPaddingLeft(
						YellowVipIconArea.DEFAULT_SPACE);
			}
			this.mYellowVipIconShell.setOnClickListener(this.onClickListener);
			this.mYellowVipIconShell.setParent(this);
		}

		subArea = AreaManager.getInstance().getLiveMedalArea(this.mFeedData);
		if (subArea != null) {
			this.mLiveMedalShell = SubAreaShell.obtain(subArea);
			this.mLiveMedalShell.setPaddingTop(initHeight
					+ subArea.getMarginTop());
			this.mLiveMedalShell.setPaddingLeft(LiveMedalArea.DEFAULT_SPACE);
			this.mLiveMedalShell.setOnClickListener(this.onClickListener);
			this.mLiveMedalShell.setParent(this);
		} else {
			this.mLiveMedalShell = null;
		}

		subArea = AreaManager.getInstance().getStandAloneArea(this.mFeedData);
		if ((subArea != null) && (!this.mFeedData.getFeedCommInfo().isBizRecomFeeds())) {
			this.mStandaloneIconShell = SubAreaShell.obtain(subArea);
			this.mStandaloneIconShell.setPaddingTop(initHeight
					+ subArea.getMarginTop());
			this.mStandaloneIconShell.setPaddingLeft(StandaloneIconArea.DEFAULT_SPACE);
			this.mStandaloneIconShell.setOnClickListener(this.onClickListener);
			this.mStandaloneIconShell.setParent(this);
		} else {
			this.mStandaloneIconShell = null;
		}

		subArea = AreaManager.getInstance().getLoverZoneArea(this.mFeedData);
		if ((subArea != null) && (!this.mFeedData.getFeedCommInfo().isBizRecomFeeds())) {
			this.mLoverZoneShell = SubAreaShell.obtain(subArea);
			this.mLoverZoneShell.setPaddingTop(initHeight
					+ subArea.getMarginTop());
			this.mLoverZoneShell.setPaddingLeft(LoverZoneIconArea.DEFAULT_SPACE);
			this.mLoverZoneShell.setOnClickListener(this.onClickListener);
			this.mLoverZoneShell.setParent(this);
		} else {
			this.mLoverZoneShell = null;
		}

		// A non-zero user uin is enough to show the row, even without a nickname area.
		if (this.mFeedData.getUser().uin != 0L) {
			setShowTitleView();
		}

		// The avatar is built except in the plain pic-up layout. The decoration is kept only when
		// its area has a non-zero width after setUser, and it is placed 11 dp above and 7.5 dp
		// left of the avatar.
		if (!this.mFeedData.getFeedCommInfo().isPicUpLayout() || this.mFeedData.getFeedCommInfo().isBizRecomFamousFeeds()) {
			this.mAvatarArea.setUser(this.mFeedData.getUser(), true);
			this.mAvatarShell = SubAreaShell.obtain(this.mAvatarArea);

			if (isFriendLikeContainer) {
				this.mAvatarShell.setPaddingTop(-FeedUIHelper.dpToPx(2f));
			} else {
				this.mAvatarShell.setPaddingTop(initHeight - FeedUIHelper.dpToPx(0.5f));
			}
			this.mAvatarShell.setOnClickListener(this.onClickListener);
			this.mAvatarShell.setParent(this);

			// 设置头像装扮
			this.mAvatarDecorationArea.setUser(this.mFeedData.getUser(), true);
			if (mAvatarDecorationArea.getWidth() == 0) {
				this.mAvatarDecorationShell = null;
			} else {
				this.mAvatarDecorationShell = SubAreaShell.obtain(this.mAvatarDecorationArea);
				this.mAvatarDecorationShell.setPaddingTop(initHeight - FeedUIHelper.dpToPx(0.5f) - FeedUIHelper.dpToPx(11));
				this.mAvatarDecorationShell.setPaddingLeft(-FeedUIHelper.dpToPx(7.5f));
				this.mAvatarDecorationShell.setOnClickListener(this.onClickListener);
				this.mAvatarDecorationShell.setParent(this);
			}
		}

		// 时间文本占位
		int mTimeLbsAreaWidth = -1;
		// The time line is skipped for ad-report feeds, famous styles and most recommendation
		// feeds, which keep it only for recomtype 7 or the pic-up layout. Its width is remembered
		// for the description budget, and -1 means no time line.
		if ((!this.mFeedData.getFeedCommInfo().needAdvReport())
				&& (!this.mFeedData.getFeedCommInfo().isBizRecomFamousFeeds())
				&& (!this.mFeedData.getFeedCommInfo().isLikeRecommFamousFeed())
				&& ((!this.mFeedData.getFeedCommInfo().isBizRecomFeeds())
				|| (this.mFeedData.getFeedCommInfo().recomtype == 7)
				|| (this.mFeedData.getFeedCommInfo().isPicUpLayout()))) {
			if (this.mFeedData.isDeleteOnTimeFeed()) {
				this.mTimeDelArea = AreaManager.getInstance().getTimeDelArea(this.mFeedData, this.mFeedData.getTimeDelKey(), mFeedData.getCellTheme());
				if (this.mTimeDelArea != null) {
					mTimeLbsAreaWidth = this.mTimeDelArea.getWidth();
					this.mTimeDelShell = SubAreaShell.obtain(this.mTimeDelArea);
					this.mTimeDelShell.setPaddingTop((this.mIsPassive) ? -2 : -AreaManager.dp1);
					this.mTimeDelShell.setOnClickListener(this.onClickListener);
					this.mTimeDelShell.setParent(this);
				}
			} else {
				this.mTimeDelArea = null;
				String timeDescription = this.mFeedData.calculateTimeDescription();
				subArea = AreaManager.getInstance().getTimeLbsArea(timeDescription, this.mFeedData.getTimeLbsKey(), false, this.mFeedData.getCellTheme());
				if (subArea != null) {
					mTimeLbsAreaWidth = subArea.getWidth();
					this.mTimeLbsShell = SubAreaShell.obtain(subArea);
					this.mTimeLbsShell.setPaddingTop((this.mIsPassive) ? -2 : -AreaManager.dp1);
					this.mTimeLbsShell.setOnClickListener(this.onClickListener);
					this.mTimeLbsShell.setParent(this);
				}
			}
		}

		// 设置广告分享文字占位
		if (this.mFeedData.isAdFeeds()) {
			// Ads of feed type 4097, their own or their parent's, replace the time line with the
			// user's under-nickname text. That text's height is taken from its measured text
			// layout.
			if ((this.mFeedData.isSubFeed && mFeedData.parentFeedData.feedType == 4097) || mFeedData.feedType == 4097) {
				String shareMsg = mFeedData.getUser().underNicknameDesc;
				subArea = AreaManager.getInstance().getTimeLbsArea(shareMsg,
						this.mFeedData.getFeedCommInfo().feedskey, false, this.mFeedData.getCellTheme());
				if (subArea != null) {
					mTimeLbsAreaWidth = subArea.getWidth();
					TimeLbsArea timeLbsArea = (TimeLbsArea)subArea;
					timeLbsArea.mHeight = timeLbsArea.textLayout.getMeausredHeight();
					this.mTimeLbsShell = SubAreaShell.obtain(subArea);
					this.mTimeLbsShell.setPaddingTop((this.mIsPassive) ? -2 : -AreaManager.dp1);
					this.mTimeLbsShell.setOnClickListener(this.onClickListener);
					this.mTimeLbsShell.setParent(this);
				}
			}
		}


		// The refer row holds either the recommendation's image token and app name on one line,
		// or, for famous recommendation feeds, the user's description. The description's cache key
		// adds the container index, so each container position gets its own area.
		if ((this.mFeedData.getFeedCommInfo().isBizRecomFeeds())
				&& (this.mFeedData.getReferInfoV2() != null)
				&& (!TextUtils.isEmpty(this.mFeedData.getReferInfoV2().appName))) {
			subArea = AreaManager.getInstance().getTitleReferArea(
					this.mFeedData.getReferInfoV2().image
							+ " "
							+ this.mFeedData.getReferInfoV2().appName,
					this.mFeedData.getReferInfoV2().uniKeyTitle);
			if (subArea != null) {
				this.mReferShell = SubAreaShell.obtain(subArea);
				this.mReferShell.setPaddingTop(AreaManager.dp1);
				this.mReferShell.setOnClickListener(this.onClickListener);
				this.mReferShell.setParent(this);
				if ((subArea instanceof FeedTextArea)) {
					((ReferTextArea) subArea).updateNetEmoji();
					((FeedTextArea) subArea).setMaxLine(1);
				}
			}

		} else if ((this.mFeedData.getFeedCommInfo().isBizRecomFamousFeeds())
				&& (!TextUtils.isEmpty(this.mFeedData.getCellUserInfo().getUser().qzoneDesc))) {
			subArea = AreaManager.getInstance().getTitleReferArea(
					this.mFeedData.getCellUserInfo().getUser().qzoneDesc,
					this.mFeedData.getFeedCommInfo().feedskey + "_qzoneDesc_"
							+ this.mFeedData.containerIndex);

			if (subArea != null) {
				this.mReferShell = SubAreaShell.obtain(subArea);
				this.mReferShell.setPaddingTop(-AreaManager.dp1);
				this.mReferShell.setOnClickListener(this.onClickListener);
				this.mReferShell.setParent(this);
				if ((subArea instanceof FeedTextArea)) {
					((FeedTextArea) subArea).setMaxLine(1);
				}
			}
		}


		/* 下面添加权限相关表示 */
		CellPermissionInfo permissionInfo = mFeedData.getPermissionInfoV2();
		CellTheme theme = this.mFeedData.getCellTheme();
		// When both fields are present, the clickable permission area is obtained last and
		// replaces the status shell, so only the permission text is shown.
		if ((permissionInfo != null)) {
			if ((!(TextUtils.isEmpty(permissionInfo.status_info)))) { // 加载状态信息
				if (theme != null) {
					this.mPermissonStateArea.setTextColor(theme.minorForeColor);
				}
				this.mPermissionShell = SubAreaShell
						.obtain(this.mPermissonStateArea);
				this.mPermissonStateArea.setText(permissionInfo.status_info);
				this.mPermissionShell.setParent(this);
			}
			if ((!(TextUtils.isEmpty(permissionInfo.permission_info)))) { // 加载权限信息
				if (theme != null) {
					this.mPermissionArea.setTextColor(theme.minorForeColor);
				}
				this.mPermissionArea.setPermission(permissionInfo);
				this.mPermissionArea.setClickable(true);
				this.mPermissionArea.setCellClickable(true);
				this.mPermissionArea.setMaxWidth(AreaManager.DEFAULT_WIDTH);
				this.mPermissionArea.measure(0, 0);
				this.mPermissionShell = SubAreaShell
						.obtain(this.mPermissionArea);
				this.mPermissionShell.setOnClickListener(this.onClickListener);
				this.mPermissionShell.setParent(this);
			}
		}


		// 设置people个性签名
		if (!TextUtils.isEmpty(this.mFeedData.getUser().qzoneDesc)) {
			// 如果已经设置过permission，则不再显示qzoneDesc（本地广告除外）
			if ((this.mPermissionShell == null && !this.mFeedData.getFeedCommInfo().isLikeRecommFamousFeed()) || mFeedData.isLocalAd()) {
				// The description shares the time row within TIME_LBS_WIDTH. With a 500 px budget
				// and a 180 px time line it may use 320 px. A time line at least as wide as the
				// budget leaves it 0, and no time line gives it the full budget.
				if (this.mFeedData.isLocalAd()) {
					this.mQzoneDescArea = AreaManager.getInstance().getQzoneDesArea(
							this.mFeedData);
				} else {
					this.mQzoneDescArea = AreaManager.getInstance().getQzoneDesArea(
							this.mFeedData.getUser().qzoneDesc,
							this.mFeedData.getUser().desuniKey);
				}

				if (mTimeLbsAreaWidth >= 0) {
					if (AreaManager.TIME_LBS_WIDTH > mTimeLbsAreaWidth) {
						this.mQzoneDescArea.setMaxWidth(AreaManager.TIME_LBS_WIDTH
								- mTimeLbsAreaWidth);
					} else {
						this.mQzoneDescArea.setMaxWidth(0);
					}
				} else {
					this.mQzoneDescArea.setMaxWidth(AreaManager.TIME_LBS_WIDTH);
				}
				this.mQzoneDescArea.measure(-2, 0);
				this.mQzoneDescShell = SubAreaShell.obtain(this.mQzoneDescArea);
				this.mQzoneDescShell.setOnClickListener(this.onClickListener);
				this.mQzoneDescShell.setParent(this);
			}
		}

		// The active-ad text sits below the time and refer lines in onMeasure's vertical order.
		subArea = AreaManager.getInstance().getActiveAdvArea(this.mFeedData);
		if (subArea != null) {
			this.mActiveAdvTextShell = SubAreaShell.obtain(subArea);
			this.mActiveAdvTextShell.setPaddingTop(AreaManager.dp1);
			this.mActiveAdvTextShell.setOnClickListener(this.onClickListener);
			this.mActiveAdvTextShell.setParent(this);
		}

		// The attach shell appears for plain feeds (no interest cell, not a sub-feed, not a UGC
		// ad, no recommendation header), for hidden single feeds of type 0, and for birthday-gift
		// feeds.
		boolean UgcFeeds= ((this.mFeedData.getCellInterest() == null) && (!this.mFeedData.isSubFeed) && (!this.mFeedData.isUgcAdvFeeds())
				&& (!this.mHasRecommHeader));
		if (UgcFeeds || (OperatemaskUtil.isHideSingleFeed(mFeedData) && mFeedData.feedType == 0)
				|| mFeedData.isFriendBirthdayGift()) {
			mAttachArea.setFeedData(this.mFeedData, false);
			this.mAttachShell = SubAreaShell.obtain(this.mAttachArea);
			this.mAttachShell.setOnClickListener(this.onClickListener);
			this.mAttachShell.setParent(this);
		}

		// A visible today-in-history header sets this flag, which keeps the habited skin block
		// below from being built.
		boolean mPassScroller = false;
		if ((this.mFeedData.getHeader() != null)
				&& (this.mFeedData.getHeader().isShowHeader())) {
			mPassScroller = true;
			this.mTodayInHistoryArea.initData(this.mFeedData.getHeader().tih_year);
			this.mTodayInHistoryShell = SubAreaShell
					.obtain(this.mTodayInHistoryArea);
			this.mTodayInHistoryShell.setPaddingTop(initHeight);
			this.mTodayInHistoryShell.setOnClickListener(this.onClickListener);
			this.mTodayInHistoryShell.setParent(this);
		}

		// Passive feeds with a title show it as one line of action text beside the nickname, dp7
		// after the last badge. It also accepts long presses.
		if ((this.mIsPassive)
				&& (this.mFeedData.getTitleInfoV2() != null)
				&& (!TextUtils
				.isEmpty(this.mFeedData.getTitleInfoV2().title))) {
			setShowTitleView();
			this.mActionArea
					.setText(this.mFeedData.getTitleInfoV2().title);
			this.mActionArea.setMaxLine(1);
			this.mActionArea.measure(-2, 0);
			int i = AreaManager.dp7;
			this.mActionShell = SubAreaShell.obtain(this.mActionArea);
			this.mActionShell.setPaddingTop(initHeight - AreaManager.dp2);
			this.mActionShell.setPaddingLeft(i);
			this.mActionShell.setOnClickListener(this.onClickListener);
			this.mActionShell.setOnLongClickListener(this.onLongClickListener);
			this.mActionShell.setParent(this);
		}

		// The button shows only in passive or message mode. Its label and code are chosen by
		// priority gift, look-up, reply, then comment, and the codes match the class constants
		// that case 23 of onClickListener switches on.
		if (((this.mIsPassive) || (this.mIsFromMessage))
				&& ((this.canComment) || (this.canReply)
				|| (this.canReturnGift) || (this.canLookUp))) {
			setShowTitleView();

			if (this.canReturnGift) {
				this.mButtonArea.setText("答谢");
				if ((!this.mIsPassive) && (!this.mIsFromMessage))
					this.mButtonArea.setLeftDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.SKIN_ICON_GIFT));
				this.mButtonArea.setData(Integer.valueOf(51));
			} else if (this.canLookUp) {
				this.mButtonArea.setText("查看");
				this.mButtonArea.setData(Integer.valueOf(68));
			} else if (this.canReply) {
				this.mButtonArea.setText("回复");
				if ((!this.mIsPassive) && (!this.mIsFromMessage)) {
					if (this.mFeedData.getCellTheme() != null) {
						int imageResId;
						if (this.mFeedData.getCellTheme().isDeepColor) {
							imageResId = 591;
						} else {
							imageResId = 590;
						}
						this.mButtonArea.setImageSpace(AreaManager.dp3);
						this.mButtonArea.setLeftDrawable(FeedResources.getDrawableId(imageResId));
					} else {
						this.mButtonArea.setImageSpace(AreaManager.dp3);
						this.mButtonArea.setLeftDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.SKIN_ICON_COMMENT));
					}

				}
				this.mButtonArea.setData(Integer.valueOf(17));
			} else if (this.canComment) {
				if (this.mIsPassive)
					this.mButtonArea.setText("回复");
				else
					this.mButtonArea.setText("评论");
				if ((!this.mIsPassive) && (!this.mIsFromMessage))
					this.mButtonArea.setLeftDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.SKIN_ICON_COMMENT));
				this.mButtonArea.setData(Integer.valueOf(34));
			}

			if (this.mFeedData.getCellTheme() != null) {
				this.mButtonArea.setTextColor(this.mFeedData.getCellTheme().majorForeColor);
			} else {
				this.mButtonArea.setTextColor(AreaManager.linkColor);
			}
			this.mButtonArea.measure(-2, 0);
			this.mButtonShell = SubAreaShell.obtain(this.mButtonArea);
			// Large padding around the short label widens the touch target. Passive feeds also
			// make the whole shell clickable rather than only its text.
			this.mButtonShell.setPaddingTop(initHeight);
			this.mButtonShell.setPaddingLeft(AreaManager.dp14);
			if (this.mIsPassive) {
				this.mButtonShell.setPaddingRight(AreaManager.dp7);
				this.mButtonShell.enableShellClick();
			} else {
				this.mButtonShell.setPaddingRight(AreaManager.dp11);
			}
			this.mButtonShell.setPaddingBottom(AreaManager.dp14);
			this.mButtonShell.setOnClickListener(this.onClickListener);
			this.mButtonShell.setParent(this);
		}

		// Recommendation feeds with a count icon or description show it on the right edge. The
		// text is an optional image token, a space, the number and the description: a number 12
		// with no icon gives " 12" followed by the description.
		if ((this.mFeedData.getFeedCommInfo().isBizRecomFeeds())
				&& (this.mFeedData.getCellCount() != null)
				&& ((!TextUtils.isEmpty(this.mFeedData.getCellCount().icon))
				|| (!TextUtils.isEmpty(this.mFeedData.getCellCount().desc)))) {
			String img = "";
			setShowTitleView();
			// Only icons whose URL starts with "http" are embedded. The URL is URL-encoded into an
			// inline image token sized dp12 square.
			if ((!TextUtils.isEmpty(this.mFeedData.getCellCount().icon)) &&
					this.mFeedData.getCellCount().icon.startsWith("http")) {
				img = "{img:" + URLEncoder.encode(this.mFeedData.getCellCount().icon) + ",w:"
						+ AreaManager.dp12 + ",h:" + AreaManager.dp12 +"}";
			}

			this.mCountArea.setText(img + " "
					+ this.mFeedData.getCellCount().num + this.mFeedData.getCellCount().desc);
			this.mCountArea.setTextColor(AreaManager.grayColor);

			this.mCountArea.measure(-2, 0);
			this.mCountShell = SubAreaShell.obtain(this.mCountArea);
			this.mCountShell.setPaddingLeft(AreaManager.dp20);
			this.mCountShell.setPaddingRight(AreaManager.dp10);
			this.mCountShell.setOnClickListener(this.onClickListener);
			this.mCountShell.setParent(this);
		}


		// Because && binds tighter than ||, a lucky-money cell alone is enough. Otherwise every
		// condition after it must hold: not passive, not night mode, no history header, not a
		// group feed, not recomtype 7, not a recommendation, no interest and not a sub-feed.
		if ((this.mFeedData.getCellLuckyMoney() != null ||
				(!this.mIsPassive) && (!AreaManager.IS_NIGHT_MODE) && (!mPassScroller) && (!FeedEnv.g().isQunFeed(this.mFeedData))
						&& (this.mFeedData.getFeedCommInfo().recomtype != 7)
						&& (!this.mFeedData.getFeedCommInfo().isBizRecomFeeds())
						&& (!this.mHasInterest) && (!this.mFeedData.isSubFeed)))
		{
			// The habited skin shell needs a cover whose id resolves to a skin URL, and it is
			// skipped for top feeds.
			if ((this.mFeedData.getCoverInfo() != null)
					&& (!TextUtils.isEmpty(this.mFeedData.getCoverInfo().coverId))) {
				String skinUrl = FeedEnv.g().getSkinUrlByCoverId(this.mFeedData.getCoverInfo().coverId);
				if (!TextUtils.isEmpty(skinUrl)) {
					if ((this.mFeedData.getFeedCommInfoV2() == null) || (!this.mFeedData.getFeedCommInfoV2().isTopFeed())) {
						this.mHabitedShell = SubAreaShell.obtain(this.mHabitedArea);
						this.mHabitedShell.setOnClickListener(this.onClickListener);
						this.mHabitedShell.setParent(this);
						this.mHabitedArea.setPicInfo(skinUrl);
					}
				}
			}
			// setFollowBtnArea below obtains a new shell for this button whenever
			// isNeedShowFollowBtn holds, replacing the one built here.
			if ((this.isNeedShowFollowBtn()) &&
					((this.mFeedData.getCellInterest() != null) || (this.mFeedData.isSubFeed))) {
				this.mActionButtonBtnArea.setFollowed(this.mFeedData.getFeedCommInfo().isFollowed);
				this.mActionBtnShell = SubAreaShell.obtain(this.mActionButtonBtnArea);
				this.mActionBtnShell.measure(-2, 0);
				this.mActionBtnShell.setOnClickListener(this.onClickListener);
				this.mActionBtnShell.setPaddingTop(initHeight - AreaManager.dp2);
				int i = AreaManager.DEFAULT_WIDTH + AreaManager.FEED_INTERVAL;
				if ((this.mFeedData != null) && (this.mFeedData.isSubFeed)) {
					i = AreaManager.feedWidth_Rec - AreaManager.dp15;
				}
				this.mActionBtnShell.setLeft(i - this.mActionBtnShell.getWidth());
				this.mActionBtnShell.setParent(this);
			}
		}

		// The play-count text is positioned absolutely at initHeight + 3.5 dp, with its right edge
		// 23 dp inside feedWidth_Rec, because onDraw translates by its stored left and top.
		if ((isFriendLikeContainer) && (this.mFeedData.getCellFrdlikeContainer() != null) && (this.mFeedData.getCellFrdlikeContainer().rightDesc != null) && (this.mFriendLikePlayCountArea != null)) {
			this.mFriendLikePlayCountArea.setData(this.mFeedData.getCellFrdlikeContainer().rightDesc, 0);
			this.mFriendLikePlayCountArea.measure(-2, 0);
			this.mFriendLikePlayCountShell = SubAreaShell.obtain(this.mFriendLikePlayCountArea);
			this.mFriendLikePlayCountShell.setOnClickListener(this.onClickListener);

			this.mFriendLikePlayCountShell.setParent(this);
			int right = AreaManager.feedWidth_Rec;
			this.mFriendLikePlayCountShell.setTop(initHeight + FeedUIHelper.dpToPx(3.5f));
			this.mFriendLikePlayCountShell.setLeft(right - this.mFriendLikePlayCountShell.getWidth() - FeedUIHelper.dpToPx(23));
		}
		this.setFollowBtnArea(initHeight);
		// Ranking and may-know-friend feeds drop the time and active-ad shells after they are
		// built; the fields are only set to null.
		if (this.mFeedData.getFeedCommInfo().isRankingFeeds() || this.mFeedData.getFeedCommInfo().isMayKnowFriendFeed()) {
			// 排行feeds、可能认识的人feeds 不加这些信息
			mTimeLbsShell = null;
			mActiveAdvTextShell = null;
		}

		// Built last from pictureInfos and photoMode, so setPictureInfos and setPhotoMode must be
		// called before update().
		if (pictureInfos != null) {
			setPicArea(mFeedData, pictureInfos, photoMode, false);
		}

	}



	/**
	 * Only the action, button and count shells lose their click listener on detach; every other
	 * shell keeps onClickListener.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (this.mActionShell != null) {
			this.mActionShell.setOnClickListener(null);
		}

		if (this.mButtonShell != null) {
			this.mButtonShell.setOnClickListener(null);
		}

		if (this.mCountShell != null) {
			this.mCountShell.setOnClickListener(null);
		}

		super.onDetachedFromWindow();
	}

	/**
	 * Configures the reused single-picture area from the first picture info. Mode 3 on a
	 * non-recommendation feed builds nothing, and an empty array builds nothing.
	 */
	protected void setPicArea(BusinessFeedData feedDataV2, FeedPictureInfo[] infos, int mode, boolean unused) {

		boolean isSinglePic = true;
		if ((mode == 3) && (!this.mFeedData.getFeedCommInfo().isBizRecomFeeds())) {
			isSinglePic = false;
		}

		if ((isSinglePic) && (infos != null) && (infos.length > 0)) {
			FeedPictureInfo info = infos[0];
			this.mSinglePicArea.setPicInfo(feedDataV2, info, info.picWidth, info.picHeight, getContext(),
					mFeedData.getFeedCommInfo().isBizRecomFeeds() || this.mFeedData.isSubOfMultiAdvContainerFeed()
							|| this.mFeedData.isSubOfSingleAdvContainerFeed());
			// Ad-container sub-feeds clear every mask flag, while new-style ads with a
			// recommendation action mask the left, right and top.
			if ((mFeedData.isSubOfMultiAdvContainerFeed()) || (mFeedData.isSubOfSingleAdvContainerFeed())) {
				this.mSinglePicArea.setFlag(0);
			} else if (((mFeedData.getFeedCommInfo() != null && (mFeedData.isNewAdvStyle()))
					&& (mFeedData.getRecommAction() != null))) {
				this.mSinglePicArea.setFlag(FeedSinglePicArea.LEFT_MASK | FeedSinglePicArea.RIGHT_MASK | FeedSinglePicArea.TOP_MASK);
			}
			this.mSinglePicShell = SubAreaShell.obtain(this.mSinglePicArea);
			this.mSinglePicShell.setPaddingTop(1);
			this.mSinglePicShell.setParent(this);
			this.mSinglePicShell.setOnClickListener(this.onClickListener);
			this.mSinglePicShell.setOnLongClickListener(this.onLongClickListener);
		}
	}


	/** The add-friend request went out: the button shows {@code text} (its own "sent" text when none). */
	public void setFriendAdded(String text) {
		// Recording the added state on the feed model means a later update() on the same data
		// keeps the button in its sent state.
		if (this.mFeedData != null && this.mFeedData.getFeedCommInfo() != null) {
			this.mFeedData.getFeedCommInfo().isFriendAdded = true;
		}
		this.mAddFriendButtonArea.setFriendAdded(true);
		if (text != null && text.length() > 0) {
			this.mAddFriendButtonArea.setNormalText(text);
		}
		invalidate();
	}

	public void setOnFeedElementClickListener(OnFeedElementClickListener listener) {
		this.onFeedElementClickListener = listener;
	}

	/**
	 * The index is also stored as a view tag under REC_FEED_INDEX_KEY, so code holding only the
	 * View can read it.
	 */
	public void setFeedPos(int feedPosition, int index) {
		this.feedPosition = feedPosition;
		this.mIndex = index;
		setTag(FeedResources.getViewId(FeedResources.ViewID.REC_FEED_INDEX_KEY), Integer.valueOf(index));
	}

	public void setHasPhoto(boolean hasPhoto) {
		this.mHasPhoto = hasPhoto;
	}

	public void setHasVideo(boolean hasVideo) {
		this.mHasVideo = hasVideo;
	}

	public void setIsRecomFamous(boolean isRecomFamous) {
		this.isRecomFamous = isRecomFamous;
	}

	public void setCanComment(boolean canComment) {
		this.canComment = canComment;
	}

	public void setCanLookUp(boolean canLookUp) {
		this.canLookUp = canLookUp;
	}

	public void setCanReply(boolean canReply) {
		this.canReply = canReply;
	}

	public void setCanReturnGift(boolean canReturnGift) {
		this.canReturnGift = canReturnGift;
	}

	public void setHasInterest(boolean hasInterest) {
		this.mHasInterest = hasInterest;
	}

	/**
	 * Returns NOTHING unless the view is in passive or message mode with at least one action flag.
	 * It then applies the same comment, reply, gift, look-up priority as blankListener and
	 * setFeedData.
	 */
	public FeedElement getAccessibilityElement() {
		FeedElement element = FeedElement.NOTHING;
		if (!(this.mIsPassive | this.mIsFromMessage))
			element = FeedElement.NOTHING;
		else if ((this.canComment) || (this.canReply)
				|| (this.canReturnGift) || (this.canLookUp)) {
			if (this.canComment) {
				if (this.mIsPassive)
					element = FeedElement.REPLY_BUTTON;
				else
					element = FeedElement.COMMENT_BUTTON;
			} else if (this.canReply)
				element = FeedElement.REPLY_BUTTON;
			else if (this.canReturnGift)
				element = FeedElement.GIFT_BUTTON;
			else if (this.canLookUp)
				element = FeedElement.LOOKUP_BUTTON;
			else
				element = null;
		}
		return element;
	}

	/**
	 * Returns every pooled shell and nulls its field so nothing from the old feed can be drawn or
	 * hit-tested after rebinding. mHasRecyled makes repeated calls no-ops until update() runs
	 * again.
	 */
	public void reset() {
		if (this.mHasRecyled)
			return;
		this.noNeedShow = false;
		this.touchHelper = null;
		this.mFeedData = null;
		this.mIsPassive = false;
		this.mIsFromMessage = false;
		this.mIsFromDetail = false;
		this.mHasVideo = false;
		this.mHasPhoto = false;
		this.longClickInSubArea = false;
		this.mHasRecommHeader = false;
		this.pictureInfos = null;
		// Nickname flashing is turned off before the reference is dropped.
		if (this.mNickNameArea != null)
			this.mNickNameArea.setNickNameFlash(false);
		this.mNickNameArea = null;

		SubAreaShell.recycle(this.mFriendLikePlayCountShell);
		this.mFriendLikePlayCountShell = null;

		SubAreaShell.recycle(this.mAttachShell);
		this.mAttachShell = null;
		SubAreaShell.recycle(this.mActionShell);
		this.mActionShell = null;
		SubAreaShell.recycle(this.mButtonShell);
		this.mButtonShell = null;
		SubAreaShell.recycle(this.mAvatarShell);
		this.mAvatarShell = null;

		SubAreaShell.recycle(this.mAvatarDecorationShell);
		this.mAvatarDecorationShell = null;

		SubAreaShell.recycle(this.mNickNameShell);
		this.mNickNameShell = null;
		SubAreaShell.recycle(this.mStarVipIconShell);
		this.mStarVipIconShell = null;
		SubAreaShell.recycle(this.mYellowVipIconShell);
		this.mYellowVipIconShell = null;
		SubAreaShell.recycle(this.mFamousIconShell);
		this.mFamousIconShell = null;
		SubAreaShell.recycle(this.mTimeDelShell);
		this.mTimeDelShell = null;
		SubAreaShell.recycle(this.mTimeLbsShell);
		this.mTimeLbsShell = null;
		SubAreaShell.recycle(this.mReferShell);
		this.mReferShell = null;
		SubAreaShell.recycle(this.mCountShell);
		this.mCountShell = null;
		SubAreaShell.recycle(this.mTodayInHistoryShell);
		this.mTodayInHistoryShell = null;
		SubAreaShell.recycle(this.mHabitedShell);
		this.mHabitedShell = null;
		SubAreaShell.recycle(this.mPermissionShell);
		this.mPermissionShell = null;
		SubAreaShell.recycle(this.mQzoneDescShell);
		this.mQzoneDescShell = null;
		// touchingArea may point at a shell just recycled, so it is cleared as well.
		this.touchingArea = null;
		this.mHasRecyled = true;
		this.mTitleArea = null;
		SubAreaShell.recycle(this.mActionBtnShell);
		this.mActionBtnShell = null;
		SubAreaShell.recycle(this.mActiveAdvTextShell);
		this.mActiveAdvTextShell = null;
		this.mSinglePicArea.reset();
		// Cancels any pending red-pocket frame, so a recycled view cannot keep redrawing the
		// previous feed's avatar.
		this.mUIHandler.removeCallbacks(this.mAvatarRedPocketAnimRunnable);
		this.mAvatarRedPocketAnimRunnable = null;
		this.mIsDoingAvatartRedPocketAnim = false;

		if (this.mAvatarArea != null) {
			this.mAvatarArea.reset();
		}
		if (this.mNickNameArea != null) {
			this.mNickNameArea.reset();
		}
		// The habited skin and avatar decoration areas release their drawables only when the
		// environment asks for drawable recycling.
		if (FeedEnv.g().getNeedDrawalbeRecycel()) {
			if (this.mHabitedArea != null) {
				this.mHabitedArea.reset();
			}

			if (this.mAvatarDecorationArea != null) {
				this.mAvatarDecorationArea.reset();
			}
		}
	}

	/**
	 * Runs reset() and also releases what reset keeps: the single picture's resources and the
	 * time-delete area.
	 */
	@Override
	public void onRecycled() {
		reset();
		this.mSinglePicArea.onRecycled();
		if (this.mTimeDelArea != null) {
			this.mTimeDelArea.recycle();
			this.mTimeDelArea = null;
		}
	}

	/**
	 * Forwards the list's scroll-idle notification to the nickname and picture areas.
	 */
	public void onStateIdle() {
		if (this.mNickNameArea != null) {
			this.mNickNameArea.onStateIdle();
		}
		this.mSinglePicArea.onStateIdle();
	}

	public void setPhotoMode(int photoMode) {
		this.photoMode = photoMode;
	}

	public void setPictureInfos(FeedPictureInfo[] pictureInfos) {
		this.pictureInfos = pictureInfos;
	}

	/**
	 * Called by the touch helper for a virtual-view click. It plays the standard click sound,
	 * invalidates that virtual view and sends event type 1, which is TYPE_VIEW_CLICKED.
	 */
	void onFeedTitleViewClick(int id) {
		super.playSoundEffect(0);
		if (this.touchHelper == null)
			return;
		this.touchHelper.invalidateVirtualView(id);
		this.touchHelper.sendEventForVirtualView(id, 1);
	}

	/**
	 * Hover events go to the touch helper first when accessibility is on, so explore-by-touch can
	 * focus individual regions; otherwise the normal View handling runs.
	 */
	@Override
	protected boolean dispatchHoverEvent(MotionEvent event) {
		return ((FeedEnv.g().isAccessibilityEnable())
				&& (touchHelper != null) && (touchHelper.dispatchHoverEvent(event))) || (super.dispatchHoverEvent(event));
	}

	boolean isNeedShowFollowBtn() {
		return isNeedShowFollowBtn1();
	}

	/**
	 * A follow button needs feed data and the feed's own follow flag, and is never shown in
	 * friend-like containers. Forwarded feeds always qualify. Other feeds need an interest cell,
	 * sub-feed status, feed type 2, or feed type 4097 as a brand UGC ad.
	 */
	boolean isNeedShowFollowBtn1() {

		if (this.mFeedData == null) {
			return false;
		}

		if (!this.mFeedData.getFeedCommInfo().isNeedFollowBtn()) {
			return false;
		}

		if (this.isFriendLikeContainer) {
			return false;
		}

		if (this.mIsForward) {
			return true;
		}

		return (this.mFeedData.getCellInterest() != null) || (this.mFeedData.isSubFeed)
				|| (this.mFeedData.feedType == 2)
				|| (this.mFeedData.feedType == 4097
				&& this.mFeedData.isBrandUgcAdvFeeds());
	}

	/**
	 * Requires the forwarded original's common info to ask for a follow button, on a type-2 feed
	 * in forward mode.
	 */
	boolean isNeedShowFollowBtn2() {
		return (this.mFeedData.getOriginalInfo() != null)
				&& (this.mFeedData.getOriginalInfo().getFeedCommInfo() != null)
				&& (this.mFeedData.feedType == 2) &&
				(this.mIsForward) &&
				(this.mFeedData.getOriginalInfo().getFeedCommInfo().isNeedFollowBtn());
	}

	public void setIsForward(boolean isForward) {
		this.mIsForward = isForward;
	}

	public void setIsDetail(boolean isFromDetail) {
		this.mIsFromDetail = isFromDetail;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
	}

	public void showFollowedPopupWindow() {
    }

	/**
	 * Returns this view and fills rect with the button's view-local bounds only when the follow
	 * button is shown, not yet followed, and the view lies safely on screen. Otherwise it returns
	 * null.
	 */
	public View getFollowButtonPos(Rect rect) {
		boolean isFollowed = this.mFeedData != null ? this.mFeedData.getFeedCommInfo().isFollowed : false;
		if (isNeedShowFollowBtn() && mActionBtnShell != null && !isFollowed) {
			int[] location = new int[2];
			getLocationOnScreen(location);
			int top = location[1];
			int bottom = top + getHeight();
			// The view's bottom must be more than 80 dp above the screen bottom and its top more
			// than 30 dp below the screen top. On a 2000 px screen at density 3, the bottom must
			// be under 1760 and the top over 90.
			if ((FeedGlobalEnv.g().getScreenHeight() - bottom > FeedUIHelper.dpToPx(80.0F)) && (top > FeedUIHelper.dpToPx(30.0F))) {
				if (rect != null) {
					rect.left = this.mActionBtnShell.getLeft();
					rect.top = this.mActionBtnShell.getTop();
					rect.right = this.mActionBtnShell.getRight();
					rect.bottom = this.mActionBtnShell.getBottom();
				}
				return this;
			}
		}
		return null;
	}

	/**
	 * Compares the given shell's bounds with mActionBtnShell's instead of a touch point. When
	 * called from isInArea the shell is the button itself, so the result depends only on the show
	 * flags and the same on-screen margins as getFollowButtonPos.
	 */
	public boolean isInFollowButtonArea(SubAreaShell shell) {

		if (shell == null)
			return false;
		if ((isNeedShowFollowBtn()) || (isNeedShowAddFriendBtn())) {
			if (this.mActionBtnShell != null) {
				int[] location = new int[2];
				getLocationOnScreen(location);
				int top = location[1];
				int bottom = top + getHeight();
				if ((FeedGlobalEnv.g().getScreenHeight() - bottom > FeedUIHelper.dpToPx(80.0F))
						&& (top > FeedUIHelper.dpToPx(30.0F))
						&& (shell.getLeft() == this.mActionBtnShell.getLeft())
						&& (shell.getTop() == this.mActionBtnShell.getTop())
						&& (shell.getRight() == this.mActionBtnShell.getRight())
						&& (shell.getBottom() == this.mActionBtnShell.getBottom())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Whether the feed asks for an add-friend button; false without feed data.
	 */
	boolean isNeedShowAddFriendBtn() {
		return (this.mFeedData != null) && (this.mFeedData.getFeedCommInfo().isNeedAddFriendBtn());
	}

	/**
	 * Takes the alpha from the global feed environment; the invalidate makes drawFakeGap use the
	 * new alpha and colour.
	 */
	public void setTitleGapVisible(boolean visible) {
		this.ChangeTitleGapColor = visible;
		this.gapAlpha = FeedEnv.feedTitleGapAlpha;
		invalidate();
	}

    /**
     * Every builder that finds content calls this. A non-zero value under key 12 of the feed's
     * A/B-test map vetoes each call, so the row stays hidden; without the map or the key the row
     * is shown.
     */
    private void setShowTitleView() {
		if ((this.mFeedData != null) && (this.mFeedData.getFeedCommInfo().getStMapABTest() != null)) {
			Integer abTestValue = this.mFeedData.getFeedCommInfo().getStMapABTest().get(Integer.valueOf(12));
			if ((abTestValue != null) && (abTestValue.intValue() != 0)) {
				this.mIsShowTitleView = false;
				return;
			}
		}
		this.mIsShowTitleView = true;
	}


	/**
	 * Exposes four virtual views: 0 for the nickname, 1 for the time line, 2 for the attach shell
	 * and 3 for the button. Their rectangles are captured once, when onMeasure creates the helper,
	 * so later shell changes are seen only after reset() drops the helper.
	 */
	class FeedTitleViewTouchHelper extends ExploreByTouchHelper {

		Rect cacheRectNickName = FeedTitleView.this.mNickNameShell != null ? FeedTitleView.this.mNickNameShell.getRect() : null;
		Rect cacheRectAttach = FeedTitleView.this.mAttachShell != null ? FeedTitleView.this.mAttachShell.getRect() : null;
		Rect cacheRectTime = FeedTitleView.this.mTimeLbsShell != null ? FeedTitleView.this.mTimeLbsShell.getRect(): null;
		Rect cacheRectButton = FeedTitleView.this.mButtonShell != null ? FeedTitleView.this.mButtonShell.getRect(): null;


		public FeedTitleViewTouchHelper(View host) {
			super(host);
		}

		/**
		 * Shares touchingArea with onTouchEvent, clearing the old shell's pressed state the same
		 * way. Shells other than the four exposed ones, including the time-delete shell, return
		 * INVALID_ID.
		 */
		@Override
		public int getVirtualViewAt(float x, float y) {
			SubAreaShell shell = FeedTitleView.this.findArea(x, y);
			if (shell != FeedTitleView.this.touchingArea) {
				if (FeedTitleView.this.touchingArea != null)
					FeedTitleView.this.touchingArea.clearTouchingEvent();
				FeedTitleView.this.touchingArea = shell;
			}
			if (FeedTitleView.this.touchingArea != null) {
				if (FeedTitleView.this.touchingArea == FeedTitleView.this.mNickNameShell) {
					return 0;
				}
				if (FeedTitleView.this.touchingArea == FeedTitleView.this.mTimeLbsShell) {
					return 1;
				}
				if (FeedTitleView.this.touchingArea == FeedTitleView.this.mAttachShell) {
					return 2;
				}
				if (FeedTitleView.this.touchingArea == FeedTitleView.this.mButtonShell) {
					return 3;
				}
			}
			return ExploreByTouchHelper.INVALID_ID;
		}

		/**
		 * Lists only the regions whose cached rectangle exists and is non-empty.
		 */
		@Override
		public void getVisibleVirtualViews(List<Integer> virtualViewIds) {
			if ((cacheRectNickName != null) && !cacheRectNickName.isEmpty()) {
				virtualViewIds.add(Integer.valueOf(0));
			}
			if ((cacheRectTime != null) && !cacheRectTime.isEmpty()) {
				virtualViewIds.add(Integer.valueOf(1));
			}
			if ((cacheRectAttach != null) && !cacheRectAttach.isEmpty()) {
				virtualViewIds.add(Integer.valueOf(2));
			}
			if ((cacheRectButton != null) && !cacheRectButton.isEmpty()) {
				virtualViewIds.add(Integer.valueOf(3));
			}
		}

		@Override
		public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
			event.setContentDescription(getDescriptionForIndex(virtualViewId));
		}

		/**
		 * Each exposed shell's sub-area is cast to AccessibleArea for its description. An unknown
		 * id or a missing shell yields a single space.
		 */
		public String getDescriptionForIndex(int index) {
			switch (index) {
			case 0:
				if ((FeedTitleView.this.mNickNameShell != null) && (FeedTitleView.this.mNickNameShell.getSubArea() != null)) {
					AccessibleArea area = (AccessibleArea) FeedTitleView.this.mNickNameShell.getSubArea();
					return (String) area.getContentDescription();
				}
				break;
			case 1:
				if ((FeedTitleView.this.mTimeLbsShell != null) && (FeedTitleView.this.mTimeLbsShell.getSubArea() != null)) {
					AccessibleArea area = (AccessibleArea) FeedTitleView.this.mTimeLbsShell.getSubArea();
					return (String) area.getContentDescription();
				}
				break;
			case 2:
				if ((FeedTitleView.this.mAttachShell != null) && (FeedTitleView.this.mAttachShell.getSubArea() != null)) {
					AccessibleArea area = (AccessibleArea) FeedTitleView.this.mAttachShell.getSubArea();
					return (String) area.getContentDescription();
				}
				break;
			case 3:
				if ((FeedTitleView.this.mButtonShell != null) && (FeedTitleView.this.mButtonShell.getSubArea() != null)) {
					AccessibleArea area = (AccessibleArea) FeedTitleView.this.mButtonShell.getSubArea();
					return (String) area.getContentDescription();
				}
				break;
			default:
				break;
			}
			return " ";
		}

		@Override
		public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
			node.setContentDescription(getDescriptionForIndex(virtualViewId));
			node.addAction(16);
			Rect bounds = getBoundsForIndex(virtualViewId);
			if (bounds == null)
				return;
			if (bounds.isEmpty()) {
				if (FeedTitleView.this.mAttachShell != null)
					bounds = FeedTitleView.this.mAttachShell.getRect();
				else
					bounds = new Rect(FeedTitleView.this.getLeft(), FeedTitleView.this.getTop(),
							FeedTitleView.this.getRight(), FeedTitleView.this.getBottom());
			}
			if (bounds.isEmpty()) {
				FLog.i("FeedTitleView", "virtual id = " + virtualViewId + " is Empty");
			}
			node.setBoundsInParent(bounds);
		}

		/**
		 * Only clicks are handled; they are forwarded to onFeedTitleViewClick and reported as
		 * performed.
		 */
		@Override
		public boolean onPerformActionForVirtualView(int id, int action, Bundle arguments) {
			if (action != 16)
				return false;
			FeedTitleView.this.onFeedTitleViewClick(id);
			return true;
		}

		/**
		 * Returns the rectangle cached at construction for each id, or null for an unknown id.
		 */
		public Rect getBoundsForIndex(int id) {
			switch (id) {
			case 0:
				return cacheRectNickName;
			case 1:
				return cacheRectTime;
			case 2:
				return cacheRectAttach;
			case 3:
				return cacheRectButton;
			default:
				return null;
			}
		}

	}

}
