/*
 * Draws a feed card with an optional picture on the left and a title and summary stacked to its
 * right, all over a shared background drawable. Callers set the data, picture, passive flag, photo
 * mode and feed position, then call update(), which picks the height and top padding and wraps
 * each part in a SubAreaShell. onDraw centers the text vertically, painting it either into a
 * pooled BitmapManager bitmap or straight onto the canvas. Touches are routed to the part under
 * the finger, and clicks reach an OnFeedElementClickListener tagged with the feed position.
 * reset() and onRecycled() release the wrappers and the pooled bitmap.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.adapter.feedcomponent.AdapterConst;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.CellLeftThumb;
import com.syteria.proxy.feedcomponent.model.ClickedLink;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.text.ColorTextCell;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.UrlCell;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

/**
 * 左右款样式的区域控件
 */
public class LeftThumbView extends View implements RecycleableWrapper {

	static final String TAG = "LeftThumbView";
	public static int DEFAULT_HEIGHT = AdapterConst.UI.LEFTTHUMB_DEFAULT_HEIGHT;
	public static int PASSIVE_HEIGHT = AdapterConst.UI.LEFTTHUMB_PASSIVE_HEIGHT;

	/**
	 * Scratch rectangles shared by every instance; onDraw overwrites their fields on each bitmap
	 * draw, so they carry nothing between calls.
	 */
	static final Rect rectDsc = new Rect(), rectSrc = new Rect();

	protected static final int MAX_LINE = FeedResources.getInteger(FeedResources.IntegerID.FEED_LEFT_THUMB_SUMMARY_MAX_LINES);

	/**
	 * Computed once when the class loads: screen width minus one FEED_INTERVAL gap on each side.
	 */
	static int DEFAULT_WIDTH = FeedGlobalEnv.g().getScreenWidth() - AreaManager.FEED_INTERVAL * 2;

	FeedPictureInfo leftThumbPictureInfo;
	FeedBitmap feedBitmap;

	protected final LeftPicArea mPicArea = new LeftPicArea();

	protected SubAreaShell mLeftThumbTitle;
	protected SubAreaShell mLeftThumbSummary;
	protected SubAreaShell mLeftPic;

	boolean isPassive;
	boolean empty;
	boolean isBizRecomFeeds;

	CellLeftThumb mLeftThumbData;
	int photoMode = 0;

	int mHeight;

	int feedPosition;
	int mTrans = 0xff;

	boolean isRecycled;

	public LeftThumbView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LeftThumbView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	void init() {
		setOnClickListener(onViewClickListener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height;
		if (isPassive) {
			// Passive cards get an extra dp5 below their content on top of the padding.
			height = mHeight + getPaddingTop() + getPaddingBottom() + AreaManager.dp5;
		} else {
			height = mHeight + getPaddingTop() + getPaddingBottom();
		}

		// Width is always DEFAULT_WIDTH whatever the specs say, and a zero mHeight (before update
		// or after reset) collapses the view to height 0.
		setMeasuredDimension(DEFAULT_WIDTH, mHeight == 0 ? 0 : height);
	}

	public void setTrans(int trans) {
		mTrans = trans;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (empty) {
			return;
		}
		canvas.save();
		int left = 0;
		canvas.translate(0, getPaddingTop());

		// 左右款样式
		AreaManager.LEFT_BG_DRAWABLE.setAlpha(mTrans);
		AreaManager.LEFT_BG_DRAWABLE.setBounds(0, 0, DEFAULT_WIDTH, mHeight);
		AreaManager.LEFT_BG_DRAWABLE.draw(canvas);

		if (mLeftPic != null) {
			mLeftPic.draw(canvas, null);
			// With a picture, the text starts after a width equal to the card height plus 1.2
			// gaps; without one, it starts one gap in.
			left = mHeight + (int) (AreaManager.FEED_INTERVAL * 1.2f);
		} else {
			left = AreaManager.FEED_INTERVAL;
		}

		int y = 0, yCell = 0, summaryHeight = 0, yPadding = 0;
		if (mLeftThumbTitle != null) {
			yCell = mLeftThumbTitle.getHeight();
			// 标题多于一行时不显示副标题
			if (((FeedTextArea) mLeftThumbTitle.getSubArea()).getLineCount() <= 1) {
				summaryHeight = mLeftThumbSummary == null ? 0 : mLeftThumbSummary.getHeight();
				if (summaryHeight > 0) {
					// A negative padding makes the summary overlap the title by dp5, tightening
					// the gap between them.
					yPadding = AreaManager.dp5 * -1;// 标题和副标题之间的间隔
				}
			}
		} else {
			// With no title, the summary is centered alone and no overlap is applied.
			summaryHeight = mLeftThumbSummary == null ? 0 : mLeftThumbSummary.getHeight();
		}

		// Centers the text block vertically. For example, with mHeight 100, title 40, summary 30
		// and dp5 of 5, y = (100 - 40 - 30 + 5) / 2 = 17.
		y = (mHeight - yCell - summaryHeight - yPadding) / 2;

		if (BitmapManager.OPEN_BITMAP && !isRecycled) {
			// The previous frame's bitmap goes back to the pool before a new one of the card's
			// height is taken.
			BitmapManager.getInstance().recyle(feedBitmap);
			feedBitmap = BitmapManager.getInstance().obtainBitmap(mHeight, -921103);
			if (feedBitmap != null) {
				if (yCell != 0) {
					// setLeft/setTop record each part's position in view space minus top padding,
					// which findArea later uses for hit testing.
					mLeftThumbTitle.setLeft(left);
					mLeftThumbTitle.setTop(y);
					mLeftThumbTitle.draw(feedBitmap.getCanvas(), null, mLeftThumbTitle.getPaddingLeft(), mLeftThumbTitle.getPaddingTop() + y);
					feedBitmap.isUsed = true;
				}
				if (summaryHeight != 0 && mLeftThumbSummary != null) {
					mLeftThumbSummary.setLeft(left);
					mLeftThumbSummary.setTop(y + yCell + yPadding);
					mLeftThumbSummary.draw(feedBitmap.getCanvas(), null, mLeftThumbSummary.getPaddingLeft(), y + yCell + mLeftThumbSummary.getPaddingTop());
					feedBitmap.isUsed = true;
				}
				// Only the region right of the text start is copied, from the bitmap's left edge
				// to that x offset on the canvas.
				if (feedBitmap.isUsed) {
					rectSrc.bottom = mHeight;
					rectSrc.right = getWidth() - left;
					rectDsc.left = left;
					rectDsc.right = getWidth();

					rectDsc.bottom = mHeight;
					rectDsc.top = 0;
					canvas.drawBitmap(feedBitmap.getBitmap(), rectSrc, rectDsc, null);
				}
				// Restores the save made at the top; if no pooled bitmap was obtained, control
				// instead falls through to drawing directly.
				canvas.restore();
				return;
			}
		}

		// Translations add up: the title draws at (left, y), and the summary is then moved a
		// further yCell + yPadding down.
		canvas.translate(left, y);
		if (yCell != 0) {
			mLeftThumbTitle.setLeft(left);
			mLeftThumbTitle.setTop(y);
			mLeftThumbTitle.draw(canvas, null);
		}
		if (summaryHeight != 0 && mLeftThumbSummary != null) {
			canvas.translate(0, yCell + yPadding);
			mLeftThumbSummary.setLeft(left);
			mLeftThumbSummary.setTop(y + yCell + yPadding);
			mLeftThumbSummary.draw(canvas, null);
		}

		canvas.restore();
	}

	public void update() {
		if (mLeftThumbData == null) {
			return;
		}

		// Height and top padding depend on the passive flag, so setIsPassive must come before this
		// call.
		mHeight = isPassive ? PASSIVE_HEIGHT : DEFAULT_HEIGHT;
		if (isPassive) {
			setPadding(getPaddingLeft(), AreaManager.dp7, getPaddingRight(), getPaddingBottom());
		} else {
			setPadding(getPaddingLeft(), AreaManager.dp6, getPaddingRight(), getPaddingBottom());
		}

		// setPicData gets the card height as its size; when it returns false, mLeftPic keeps its
		// prior value.
		if (mPicArea.setPicData(leftThumbPictureInfo, mLeftThumbData.getPicActionType(), mLeftThumbData.getMediaType(), photoMode, mLeftThumbData.getQQMusicId(), mLeftThumbData.getPicActionUrl(), mHeight)) {
			mLeftPic = SubAreaShell.obtain(mPicArea);
			mLeftPic.setParent(this);
			mLeftPic.setOnClickListener(onAreaClickListener);
			empty = false;
		}

		// Whether a picture exists is passed on so the title and summary areas can be built for
		// the narrower layout.
		SubArea subArea = AreaManager.getInstance().getLeftThumbTitleArea(mLeftThumbData, isPassive, mLeftThumbData.getTitleKey(), mLeftPic != null, isBizRecomFeeds);
		if (subArea != null) {
			mLeftThumbTitle = SubAreaShell.obtain(subArea);
			mLeftThumbTitle.setParent(this);
			mLeftThumbTitle.setOnClickListener(onAreaClickListener);
			// empty is only cleared here; reset is what sets it back to true.
			empty = false;
		}

		subArea = AreaManager.getInstance().getLeftThumbSummaryArea(mLeftThumbData, isPassive, mLeftThumbData.getSummaryKey(), mLeftPic != null, isBizRecomFeeds);
		if (subArea != null) {
			mLeftThumbSummary = SubAreaShell.obtain(subArea);
			mLeftThumbSummary.setParent(this);
			mLeftThumbSummary.setOnClickListener(onAreaClickListener);
			empty = false;
		}
	}

	public void setLeftThumbData(CellLeftThumb data, boolean isBizRecomFeeds) {
		mLeftThumbData = data;
		this.isBizRecomFeeds = isBizRecomFeeds;
	}

	public void setLeftThumbPictureInfo(FeedPictureInfo leftThumbPictureInfo) {
		this.leftThumbPictureInfo = leftThumbPictureInfo;
	}

	public void setIsPassive(boolean passive) {
		isPassive = passive;
	}

	public void setPhotoMode(int photoMode) {
		this.photoMode = photoMode;
	}

	public void reset() {
		SubAreaShell.recycle(mLeftThumbSummary);
		SubAreaShell.recycle(mLeftThumbTitle);
		SubAreaShell.recycle(mLeftPic);

		leftThumbPictureInfo = null;
		// A zero height makes onMeasure report 0 and hides the card until the next update.
		mHeight = 0;
		mLeftThumbTitle = mLeftThumbSummary = null;
		mLeftThumbData = null;
		empty = true;
		mLeftPic = null;
	}

	static boolean isInArea(SubAreaShell area, float x, float y) {
		// Strict comparisons, so a point exactly on an area's edge counts as outside it.
		return area != null && area.getTop() < y && area.getBottom() > y && area.getLeft() < x && area.getRight() > x;
	}

	protected SubAreaShell touchingArea;

	SubAreaShell findArea(float x, float y) {
		// Areas record their tops relative to the content below the top padding, so the touch y is
		// shifted into that space.
		y -= getPaddingTop();
		// Checked in order picture, title, summary; the first hit wins.
		if (isInArea(mLeftPic, x, y)) {
			return mLeftPic;
		}

		if (isInArea(mLeftThumbTitle, x, y)) {
			return mLeftThumbTitle;
		}
		if (isInArea(mLeftThumbSummary, x, y)) {
			return mLeftThumbSummary;
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		SubAreaShell area = findArea(event.getX(), event.getY());
		// When the finger moves onto another part, or off all of them, the previous part's pressed
		// state is cleared.
		if (area != touchingArea) {
			if (touchingArea != null) {
				touchingArea.clearTouchingEvent();
			}
			touchingArea = area;
		}
		if (area != null) {
			// The copy is shifted into the area's own coordinates and recycled after use, so the
			// original event stays unchanged for super.
			MotionEvent ev = MotionEvent.obtain(event);
			ev.offsetLocation(area.getLeft() * -1, area.getTop() * -1);
			boolean handled = area.onTouchEvent(ev);
			ev.recycle();
			if (handled) {
				return true;
			}
		}
		// Events no part handles go to View, whose click handling fires onViewClickListener.
		return super.onTouchEvent(event);
	}

	OnFeedElementClickListener onFeedElementClickListener;

	public void setOnElementClickListener(OnFeedElementClickListener listener) {
		onFeedElementClickListener = listener;
	}

	protected View.OnClickListener onViewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (onFeedElementClickListener != null) {
				onFeedElementClickListener.onClick(v, FeedElement.LEFT_THUMB, feedPosition, mLeftThumbData);
			}
		}
	};

	protected SubAreaShell.OnAreaClickListener onAreaClickListener = new SubAreaShell.OnAreaClickListener() {

		@Override
		public void onAreaClicked(SubAreaShell area, TextCell cell) {
			if (onFeedElementClickListener == null) {
				return;
			}
			// A null cell means the tap hit the area but no text cell; area type 26 is reported as
			// LEFT_THUMB_PIC, and any other as LEFT_THUMB.
			if (cell == null) {
				if (area.getType() != 26) {
					onFeedElementClickListener.onClick(LeftThumbView.this, FeedElement.LEFT_THUMB, feedPosition, mLeftThumbData);
				} else {
					onFeedElementClickListener.onClick(LeftThumbView.this, FeedElement.LEFT_THUMB_PIC, feedPosition, mLeftThumbData);
				}
				return;
			}
			if (cell instanceof UserNameCell) {
				onFeedElementClickListener.onClick(LeftThumbView.this, FeedElement.FRIEND_NICKNAME, feedPosition, ((UserNameCell) cell).getUin());
				return;
			}
			if (cell instanceof UrlCell) {
				UrlCell urlCell = (UrlCell) cell;
				// A URL cell with action 2 is reported as a card click with the feed position as
				// payload; any other action reports the link.
				if (urlCell.getAction() == 2) {
					onFeedElementClickListener.onClick(LeftThumbView.this, FeedElement.LEFT_THUMB, feedPosition, feedPosition);
				} else {
					onFeedElementClickListener.onClick(LeftThumbView.this, FeedElement.URL, feedPosition, new ClickedLink(urlCell.getUrl(), urlCell.post, feedPosition));
				}
				return;
			}
			// Any other kind of cell is ignored.
			if (cell instanceof ColorTextCell && cell.getType() == 5) {
				onFeedElementClickListener.onClick(LeftThumbView.this, FeedElement.LEFT_THUMB, feedPosition, feedPosition);
				return;
			}
		}
	};

	public void setFeedPos(int feedPosition) {
		this.feedPosition = feedPosition;
	}

	@Override
	public void onRecycled() {
		// Once this is set, onDraw no longer uses the pooled bitmap and draws directly.
		isRecycled = true;
		if (BitmapManager.OPEN_BITMAP) {
			BitmapManager.getInstance().recyle(feedBitmap);
			feedBitmap = null;
		}
		touchingArea = null;
		mPicArea.onRecycled();
	}

	@Override
	public Drawable getBackground() {
		// Returns the same shared drawable that onDraw paints, not one set through setBackground.
		return AreaManager.LEFT_BG_DRAWABLE;
	}

}
