/*
 * A custom view that stacks up to four pooled SubAreaShell rows under one shared top padding:
 * lucky money, red pocket, like list and forward list. Each set...Info method recycles its old
 * shell and obtains a new one from AreaManager when the data has display text. onMeasure gives
 * each present shell its top, and onDraw and touch dispatch then read those tops. Touches go to
 * the shell under the y position, in that shell's own coordinates. Shell clicks come back through
 * onClickListener, which maps the area type and clicked cell to a FeedElement event for the outer
 * listener.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.module.feedcomponent.FeedUtil;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellForwardListInfo;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.model.CellLuckyMoney;
import com.syteria.proxy.feedcomponent.model.CellRedBonus;
import com.syteria.proxy.feedcomponent.model.CellVisitorInfo;
import com.syteria.proxy.feedcomponent.model.ClickedLink;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.UrlCell;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

import java.util.ArrayList;

public class PraiseListView extends View {
    SubAreaShell praiseShell;
    SubAreaShell spaceRedPocketShell;
    SubAreaShell mForwardShell;
    SubAreaShell redPocketShell;
    /**
     * The shell that received the last touch, kept so it can be told to clear its touch handling
     * once touches land on another shell or outside every shell.
     */
    SubAreaShell touchingArea;
    int paddingTop;
    protected int feedPosition;
    protected int mIndex;
    boolean mIsGoods;
    int mGoodsType;
    /**
     * Passed as the data of a VISIT event when an area of type 30 is clicked.
     */
    CellVisitorInfo visitInfo;
    /**
     * A reused buffer holding the accessibility text built by setLikeInfo; getReadStr returns it,
     * or an empty string before the first build.
     */
    StringBuilder sb;
    protected OnFeedElementClickListener onFeedElementClickListener;

    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are laid out top to bottom as lucky money, red pocket, like list, then forward
        // list. E.g. paddingTop 8 with a like shell of height 30 and a forward shell of height 20
        // gives tops 8 and 38 and a total height of 58. With no shells the view measures 0 by 0
        // and the padding is not added.
        int totalHeight = 0;
        int width = 0;
        if (praiseShell != null || redPocketShell != null || spaceRedPocketShell != null
                || mForwardShell != null) {
            totalHeight += paddingTop;
        }
        if (spaceRedPocketShell != null) {
            spaceRedPocketShell.setTop(totalHeight);
            width = AreaManager.SCREEN_WIDTH;
            totalHeight += spaceRedPocketShell.getHeight();
        }
        if (redPocketShell != null) {
            redPocketShell.setTop(totalHeight);
            width = AreaManager.SCREEN_WIDTH;
            totalHeight += redPocketShell.getHeight();
        }
        if (praiseShell != null) {
            praiseShell.setTop(totalHeight);
            width = AreaManager.SCREEN_WIDTH;
            totalHeight += praiseShell.getHeight();
        }
        if (mForwardShell != null) {
            mForwardShell.setTop(totalHeight);
            width = AreaManager.SCREEN_WIDTH;
            totalHeight += mForwardShell.getHeight();
        }

        setMeasuredDimension(width, totalHeight);
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each shell is drawn inside its own save/restore pair, so one shell's translate never
        // carries over to the next. The drawing order only matters where rows overlap.
        canvas.save();
        if (redPocketShell != null) {
            canvas.translate(0, redPocketShell.getTop());
            redPocketShell.draw(canvas, null);
        }
        canvas.restore();
        canvas.save();
        if (praiseShell != null) {
            canvas.translate(0, praiseShell.getTop());
            praiseShell.draw(canvas, null);
        }
        canvas.restore();
        canvas.save();

        if (this.spaceRedPocketShell != null) {
            canvas.translate(0, spaceRedPocketShell.getTop());
            spaceRedPocketShell.draw(canvas, null);
        }
        canvas.restore();
        canvas.save();
        if (this.mForwardShell != null) {
            canvas.translate(0, mForwardShell.getTop());
            mForwardShell.draw(canvas, null);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the y position moves to a different shell or to none, the previous shell is cleared
        // before the new one becomes touchingArea.
        SubAreaShell touchedArea = findArea(event.getX(), event.getY());
        if (touchedArea != touchingArea) {
            if (touchingArea != null) {
                touchingArea.clearTouchingEvent();
            }
            touchingArea = touchedArea;
        }
        if (touchedArea != null) {
            // A copy is offset so the shell sees y relative to its own top. The original event
            // stays unchanged for super.onTouchEvent, and the copy is recycled back to the
            // MotionEvent pool.
            MotionEvent ev = MotionEvent.obtain(event);
            ev.offsetLocation(0, -1 * touchedArea.getTop());
            boolean result = touchedArea.onTouchEvent(ev);
            ev.recycle();
            if (result) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Matching uses only y, with strict comparisons, so a y equal to a shell's top is not matched
     * by that shell. The checks run in a fixed order and return the first shell whose range
     * contains y.
     */
    SubAreaShell findArea(float x, float y) {
        if (redPocketShell != null && y > redPocketShell.getTop() && y < redPocketShell.getBottom()) {
            return redPocketShell;
        }
        if (praiseShell != null && y > praiseShell.getTop() && y < praiseShell.getBottom()) {
            return praiseShell;
        }
        if (spaceRedPocketShell != null && y > spaceRedPocketShell.getTop()
                && y < spaceRedPocketShell.getBottom()) {
            return spaceRedPocketShell;
        }
        if (mForwardShell != null && y > mForwardShell.getTop() && y < mForwardShell.getBottom()) {
            return mForwardShell;
        }
        return null;
    }

    protected SubAreaShell.OnAreaClickListener onClickListener = new SubAreaShell.OnAreaClickListener() {

        @Override
        public void onAreaClicked(SubAreaShell area, TextCell cell) {

            // Type 30 is handled apart from the list types below and sends a VISIT event carrying
            // visitInfo.
            if (onFeedElementClickListener != null && area.getType() == 30) {
                onFeedElementClickListener.onClick(PraiseListView.this, FeedElement.VISIT, feedPosition, visitInfo);
            }
            // Types 25, 65, 68 and 76 are the list areas: a nickname cell sends the user's uin,
            // and a URL cell sends a link or content event. Any other cell sends the list event
            // that matches the area type.
            if (onFeedElementClickListener != null
                    && (area.getType() == 25
                    || area.getType() == 65
                    || area.getType() == 68
                    || area.getType() == 76)) {
                if (cell instanceof UserNameCell) {
                    long uin = ((UserNameCell) cell).getUin();
                    onFeedElementClickListener.onClick(PraiseListView.this, FeedElement.FRIEND_NICKNAME, feedPosition, uin);
                    if (mIsGoods) {
                        FeedEnv.g().reportGoodClick(mGoodsType);
                    }
                } else if (cell instanceof UrlCell) {
                    UrlCell urlCell = (UrlCell) cell;
                    // A URL action of 2 opens the feed content itself, with the feed position as
                    // the data, instead of the link.
                    if (urlCell.getAction() == 2) {
                        onFeedElementClickListener.onClick(PraiseListView.this, FeedElement.CONTENT, feedPosition, feedPosition);
                    } else {
                        onFeedElementClickListener.onClick(PraiseListView.this, FeedElement.URL, feedPosition, new ClickedLink(urlCell.getUrl(), urlCell.post, feedPosition));
                    }
                } else {
                    if (area.getType() == 65) {
                        onFeedElementClickListener.onClick(PraiseListView.this, FeedElement.REDPOCKET_LIST, feedPosition, null);
                    } else if (area.getType() == 25) {
                        onFeedElementClickListener.onClick(PraiseListView.this, FeedElement.PRAISE_LIST, feedPosition, null);
                    } else if (area.getType() == 68) {
                        onFeedElementClickListener.onClick(PraiseListView.this, FeedElement.SPACE_REDPOCKET_LIST, feedPosition, null);
                    } else if (area.getType() == 76) {
                        onFeedElementClickListener.onClick(PraiseListView.this, FeedElement.FEED_FORWARD_LIST, feedPosition, null);
                    }
                }
            }
        }

    };

    /**
     * Returns whether a like row was built, whether or not accessibility is on. The old praise
     * shell is always recycled first, so a likeInfo that is null or has empty text leaves no like
     * row.
     */
    public boolean setLikeInfo(BusinessFeedData data, CellLikeInfo likeInfo, boolean goods, int goodsType) {
        this.mIsGoods = goods;
        this.mGoodsType = goodsType;
        boolean hasLike = false;
        if (praiseShell != null) {
            SubAreaShell.recycle(praiseShell);
            praiseShell = null;
        }

        if (likeInfo != null && !TextUtils.isEmpty(likeInfo.displayStr)) {
            hasLike = true;
            praiseShell = SubAreaShell.obtain(AreaManager.getInstance().getPraiseListArea(
                    likeInfo.displayStr, likeInfo.isLiked, likeInfo.unikey, false, goods));
            praiseShell.setOnClickListener(onClickListener);
            praiseShell.setPaddingTop(0);
            praiseShell.setPaddingLeft(AreaManager.FEED_INTERVAL);
            praiseShell.setParent(PraiseListView.this);
            // The bottom padding is dp5 when a comment follows and dp7 otherwise;
            // setForwardListInfo uses the same rule.
            if (FeedUtil.hasComment(data)) {
                praiseShell.setPaddingBottom(AreaManager.dp5);
            } else {
                praiseShell.setPaddingBottom(AreaManager.dp7);
            }
            // For feeds of type 2, the cached area for this unikey is removed after the shell has
            // been obtained.
            if (data != null && data.feedType == 2) {
                AreaManager.getInstance().removeAreaFromCache(likeInfo.unikey);
            }
        }

        // The spoken text is rebuilt only when accessibility is on and likeInfo exists; otherwise
        // the content description is left as it was.
        if (!FeedEnv.g().isAccessibilityEnable()) {
            return hasLike;
        }
        if (likeInfo == null) {
            return hasLike;
        }
        if (sb == null) {
            sb = new StringBuilder();
        } else {
            sb.delete(0, sb.length());
        }

        // 关联的读出用户列表放在后面
        ArrayList<CellLikeInfo.LikeMan> likeMans = likeInfo.likeMans;
        int likeCount = likeInfo.likeNum;
        if (likeMans != null) {
            int len = likeMans.size();
            User user = null;
            // Each nickname is preceded by a comma, and the loop stops at the first null user.
            // E.g. users A and B with likeNum 5 give ",A,B等5人已赞".
            for (int i = 0; i < len; i++) {
                try {
                    user = likeMans.get(i).user;
                } catch (Exception e) {
                }

                if (user == null) {
                    break;
                }
                sb.append("," + user.nickName);
            }
        }
        if (likeCount > 0) {
            sb.append("等" + likeCount + "人已赞");
        }
        setContentDescription(getReadStr());
        return hasLike;
    }

    /**
     * Same pattern as setLikeInfo for the red pocket row. It returns true only when a new shell
     * was built from non-empty display text.
     */
    public boolean setRedPocketInfo(CellRedBonus cellRedBonus, BusinessFeedData data) {
        if (redPocketShell != null) {
            SubAreaShell.recycle(redPocketShell);
            redPocketShell = null;
        }
        boolean isShow = false;
        if (cellRedBonus != null && !TextUtils.isEmpty(cellRedBonus.displayStr)) {
            redPocketShell = SubAreaShell.obtain(AreaManager.getInstance().getRedPocketListArea(
                    cellRedBonus.displayStr, cellRedBonus.isPayed, cellRedBonus.unikey, false));
            redPocketShell.setOnClickListener(onClickListener);
            redPocketShell.setPaddingLeft(AreaManager.FEED_INTERVAL);
            redPocketShell.setPaddingTop(0);
            redPocketShell.setParent(PraiseListView.this);
            if (FeedUtil.hasRedBonus(data) || FeedUtil.hasPraiseList(data) || FeedUtil.hasPraiseList(data)) {
                redPocketShell.setPaddingBottom(AreaManager.dp5);
            } else {
                redPocketShell.setPaddingBottom(AreaManager.dp7);
            }
            if (data != null && data.feedType == 2) {
                AreaManager.getInstance().removeAreaFromCache(cellRedBonus.unikey);
            }
            isShow = true;
        }
        return isShow;
    }

    public boolean setSpaceRedPocketInfo(CellLuckyMoney cellLuckyMoney, BusinessFeedData data) {
        if (this.spaceRedPocketShell != null) {
            SubAreaShell.recycle(this.spaceRedPocketShell);
            this.spaceRedPocketShell = null;
        }
        boolean isShow = false;
        // Besides non-empty display text, a lucky money row also needs num to be above zero.
        if (cellLuckyMoney != null && cellLuckyMoney.num > 0 && !TextUtils.isEmpty(cellLuckyMoney.displayStr)) {
            spaceRedPocketShell = SubAreaShell.obtain(AreaManager.getInstance().getLuckyMoneyListArea(
                    cellLuckyMoney.displayStr, cellLuckyMoney.isGeted, cellLuckyMoney.unikey, false));
            spaceRedPocketShell.setOnClickListener(onClickListener);
            spaceRedPocketShell.setPaddingLeft(AreaManager.FEED_INTERVAL);
            spaceRedPocketShell.setPaddingTop(0);
            spaceRedPocketShell.setParent(PraiseListView.this);
            if (FeedUtil.hasRedBonus(data) || FeedUtil.hasPraiseList(data) || FeedUtil.hasPraiseList(data)) {
                spaceRedPocketShell.setPaddingBottom(AreaManager.dp5);
            } else {
                spaceRedPocketShell.setPaddingBottom(AreaManager.dp7);
            }
            if (data != null && data.feedType == 2) {
                AreaManager.getInstance().removeAreaFromCache(cellLuckyMoney.unikey);
            }
            isShow = true;
        }
        return isShow;
    }

    public boolean setForwardListInfo(CellForwardListInfo mCellForwardListInfo, BusinessFeedData data) {
        if (this.mForwardShell != null) {
            SubAreaShell.recycle(this.mForwardShell);
            this.mForwardShell = null;
        }
        boolean isShow = false;
        if (mCellForwardListInfo != null && !TextUtils.isEmpty(mCellForwardListInfo.displayStr)) {
            this.mForwardShell = SubAreaShell.obtain(AreaManager.getInstance().getForwardListArea(mCellForwardListInfo.displayStr,
                    mCellForwardListInfo.unikey, false));
            this.mForwardShell.setOnClickListener(this.onClickListener);
            this.mForwardShell.setPaddingTop(0);
            this.mForwardShell.setPaddingLeft(AreaManager.FEED_INTERVAL);
            this.mForwardShell.setParent(PraiseListView.this);
            if (FeedUtil.hasComment(data)) {
                this.mForwardShell.setPaddingBottom(AreaManager.dp5);
            } else {
                this.mForwardShell.setPaddingBottom(AreaManager.dp7);
            }
            if (data != null && data.feedType == 2) {
                AreaManager.getInstance().removeAreaFromCache(mCellForwardListInfo.unikey);
            }
            isShow = true;
        }
        return isShow;
    }

    public String getReadStr() {
        if (sb == null) {
            return "";
        }
        return sb.toString();
    }

    public void setOnFeedElementClickListener(
            OnFeedElementClickListener onFeedElementClickListener) {
        this.onFeedElementClickListener = onFeedElementClickListener;
    }

    /**
     * The index is also stored as a view tag under the REC_FEED_INDEX_KEY id, so code holding only
     * the view can read it back with getTag.
     */
    public void setFeedPosition(int feedPosition, int index) {
        this.feedPosition = feedPosition;
        mIndex = index;

        setTag(FeedResources.getViewId(FeedResources.ViewID.REC_FEED_INDEX_KEY), Integer.valueOf(index));
    }

    /**
     * Returns the red pocket, praise and forward shells to the SubAreaShell pool and nulls the
     * fields, so the next onMeasure skips them.
     */
    void recycleShell() {
        if (redPocketShell != null) {
            SubAreaShell.recycle(redPocketShell);
            redPocketShell = null;
        }
        if (praiseShell != null) {
            SubAreaShell.recycle(praiseShell);
            praiseShell = null;
        }
        if (mForwardShell != null) {
            SubAreaShell.recycle(mForwardShell);
            mForwardShell = null;
        }
    }

    /**
     * Clears touchingArea as well, so a later touch never calls clearTouchingEvent on a shell that
     * has already been recycled.
     */
    public void reset() {
        recycleShell();
        touchingArea = null;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}
