/*
 * Renders a feed item's attachment strip as one custom View that stacks sub-areas vertically:
 * remark, referring app, like list, shoot info and location. Callers set the model objects and
 * theme through the setters, then call update(), which wraps each available area in a pooled
 * SubAreaShell and appends it to mAreasList. onMeasure gives each shell its top offset and sums
 * their heights. onDraw paints the shells in the same order, and onTouchEvent uses those offsets
 * to route touches to the shell under the finger. Shell clicks come back through the two area
 * listeners and are forwarded with the feed position; reset() or onRecycled() releases the shells
 * before reuse.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.CellLbsInfo;
import com.syteria.proxy.feedcomponent.model.CellReferInfo;
import com.syteria.proxy.feedcomponent.model.CellRemarkInfo;
import com.syteria.proxy.feedcomponent.model.CellTheme;
import com.syteria.proxy.feedcomponent.model.CellTitleInfo;
import com.syteria.proxy.feedcomponent.model.ClickedLink;
import com.syteria.proxy.feedcomponent.text.ColorTextCell;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.UrlCell;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements RecycleableWrapper so onRecycled() can hand the pooled shells back, with mHasRecycled
 * keeping that release from running twice between updates.
 */
public class FeedAttachView extends View implements RecycleableWrapper
{
    /**
     * Four density-independent pixels converted with the global density; with density 2.0 this is
     * 8 px. Applied above whichever shell update() adds first.
     */
    public static final int DEFAULT_PADDING_TOP = (int) (4 * FeedGlobalEnv.g().getDensity());
    public static final int DEFAULT_PADDING_BOTTOM = 0;
    /**
     * Negative spacing given to each shell added after the first, pulling it slightly up toward
     * the one above.
     */
    public static final int DEFAULT_MARGIN_TOP = FeedUIHelper.dpToPx(-1.25f);

    LightSingleLineTextArea mStateArea;

    FeedTextArea mPassiveLikeList;

    /**
     * Shells in display order; this one order drives measuring, drawing and hit-testing alike.
     * Entries come from SubAreaShell.obtain and are handed back through
     * SubAreaShell.clearAreaList.
     */
    final ArrayList<SubAreaShell> mAreasList = new ArrayList<SubAreaShell>();

    CellRemarkInfo mRemarkInfo;
    CellTitleInfo mTitleInfo;
    CellReferInfo mReferInfo;
    CellLbsInfo mCellLbsInfo;

    /**
     * Total stacked height from the last onMeasure pass.
     */
    int mAreaHeight;

    protected boolean isOnBottom;

    /**
     * Shell that got the previous touch event, kept so its touch state can be cleared when the
     * finger moves to another shell or off all of them.
     */
    SubAreaShell touchingArea;

    /**
     * False once update() has filled mAreasList, true after reset() or onRecycled() has released
     * it; prevents releasing the same shells twice.
     */
    protected boolean mHasRecycled;

    protected OnFeedElementClickListener onFeedElementClickListener;
    protected int feedPosition;
    protected CellTheme mCellTheme;

    public FeedAttachView(Context context)
    {
        super(context);
        init();
    }

    public FeedAttachView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FeedAttachView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Run by every constructor; reset() later restores the colour set here.
     */
    void init()
    {
        mStateArea = new LightSingleLineTextArea(14);
        mStateArea.setTextColor(AreaManager.secondTextColor);
        mStateArea.setTextSize(AreaManager.secondTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Width follows the measure spec, but the height spec is ignored and the height comes only
        // from the shells.
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h;
        mAreaHeight = 0;

        // stack the areas vertically, each one starting where the previous ended
        Iterator<SubAreaShell> iterator = mAreasList.iterator();
        while (iterator.hasNext())
        {
            SubAreaShell area = iterator.next();
            area.setTop(mAreaHeight);
            mAreaHeight += area.getHeight();
        }

        // Bottom padding is added only when the view is last in its item; for example, shells of
        // 40 and 30 px give a height of 70 plus that padding.
        mAreaHeight = isOnBottom ? (mAreaHeight + DEFAULT_PADDING_BOTTOM) : mAreaHeight;
        h = mAreaHeight;

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.save();
        // Stepping down by each shell's height after drawing it matches the tops assigned in
        // onMeasure, so every shell draws from its own origin.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        Iterator<SubAreaShell> iterator = mAreasList.iterator();
        while (iterator.hasNext())
        {
            SubAreaShell area = iterator.next();

            area.draw(canvas, null);
            canvas.translate(0, area.getHeight());

        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // findArea relies on the tops set during onMeasure, so hit-testing only works after a
        // measure pass.
        SubAreaShell area = findArea(event.getX(), event.getY());
        // Moving onto a different shell, or off all shells, clears the touch state of the one
        // touched before.
        if (area != touchingArea)
        {
            if (touchingArea != null)
            {
                touchingArea.clearTouchingEvent();
            }
            touchingArea = area;
        }
        if (area != null)
        {
            // A copy is shifted into the shell's local coordinates so the original stays untouched
            // for super.onTouchEvent; the copy is recycled on both paths.
            MotionEvent e = MotionEvent.obtain(event);
            e.offsetLocation(-1 * area.getLeft(), -1 * area.getTop());

            if (area.onTouchEvent(e))
            {
                e.recycle();
                return true;
            }
            e.recycle();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the first shell whose bounds contain the point, edges included, or null. Shells are
     * checked in list order, so where two share an edge the earlier one wins.
     */
    SubAreaShell findArea(float x, float y)
    {
        Iterator<SubAreaShell> iterator = mAreasList.iterator();
        while (iterator.hasNext())
        {
            SubAreaShell area = iterator.next();
            if (y >= area.getTop() && y <= area.getBottom())
            {
                if (x >= area.getLeft() && x <= area.getRight())
                {
                    return area;
                }
            }
        }
        return null;
    }

    /**
     * Builds shells from the current model fields in a fixed order: remark, refer, like list,
     * shoot info, then location. Shells are appended to mAreasList, and only reset() and
     * onRecycled() empty it.
     */
    public void update()
    {
        mHasRecycled = false;

        // Cleared first so an old description does not survive when no refer info is set.
        if (FeedEnv.g().isAccessibilityEnable())
        {
            this.setContentDescription("");
        }

        // Stays true until a shell is added, and picks the positive top padding or the negative
        // margin for the next shell.
        boolean firstAreaAdded = true;

        SubArea area;
        // When AreaManager returns null no shell is added, and the next area still counts as the
        // first.
        if (mRemarkInfo != null && (area = AreaManager.getInstance().getRemarkArea(mRemarkInfo.getRemarkDisplayStr(), mRemarkInfo.getRemarkKey())) != null)
        {

            SubAreaShell shell = SubAreaShell.obtain(area);
            shell.setPaddingTop(DEFAULT_PADDING_TOP);
            shell.setOnClickListener(onClickListener);
            shell.setParent(this);
            mAreasList.add(shell);
            firstAreaAdded = false;
        }

        if (mReferInfo != null)
        {
            if ((area = AreaManager.getInstance().getReferArea(mReferInfo.appName, mReferInfo.uniKey, false, mCellTheme)) != null)
            {

                SubAreaShell shell = SubAreaShell.obtain(area);
                shell.setPaddingTop(firstAreaAdded ? DEFAULT_PADDING_TOP : DEFAULT_MARGIN_TOP);
                shell.setOnClickListener(onClickListener);
                shell.setParent(this);
                mAreasList.add(shell);
                firstAreaAdded = false;

                ((ReferTextArea) area).updateNetEmoji();
            }

            // Set whenever refer info exists, even if no refer area was built; emoticon markup is
            // stripped from the app name first.
            if (FeedEnv.g().isAccessibilityEnable())
            {
                this.setContentDescription(getRawStr(mReferInfo.appName));
            }
        }

        if (mTitleInfo != null && !TextUtils.isEmpty(mTitleInfo.likeListStr))
        {

            // The like-list area is created once and reused by later updates. It is measured here
            // against AreaManager.DEFAULT_WIDTH so its height is known before onMeasure stacks it.
            if (mPassiveLikeList == null)
            {
                mPassiveLikeList = new FeedTextArea(28);
            }
            mPassiveLikeList.setTextSize(AreaManager.commentTextSize);
            mPassiveLikeList.setTextColor(AreaManager.contentColor);
            mPassiveLikeList.setData(mTitleInfo.likeListStr, 7);
            mPassiveLikeList.measure(AreaManager.DEFAULT_WIDTH, 0);

            SubAreaShell shell = SubAreaShell.obtain(mPassiveLikeList);
            shell.setPaddingTop(firstAreaAdded ? DEFAULT_PADDING_TOP : DEFAULT_MARGIN_TOP);
            shell.setOnClickListener(onClickListener);
            shell.setParent(this);
            mAreasList.add(shell);
            firstAreaAdded = false;
        }

        // Records whether a shoot-info shell was added; the location shell is built only when none
        // was, so the two never appear together.
        boolean shootInfoNoShow = true;

        if (mRemarkInfo != null && (area = AreaManager.getInstance().getShootArea(mRemarkInfo.getShootInfoStringOrig(),
                mRemarkInfo.getShootKey())) != null)
        {
            SubAreaShell shell = SubAreaShell.obtain(area);

            boolean hasLocation = mCellLbsInfo != null && mCellLbsInfo.isGpsValid();

            // With a valid GPS fix the shoot info becomes clickable; otherwise it is recoloured to
            // the secondary text colour and gets no listener.
            if (hasLocation)
            {
                shell.setOnClickListener(onShootInfoClickListener);
            }
            else
            {
                ((FeedTextAreaEx) area).setTextColor(AreaManager.secondTextColor);
                shell.setOnClickListener(null);
            }

            shell.setPaddingTop(firstAreaAdded ? DEFAULT_PADDING_TOP : DEFAULT_MARGIN_TOP);
            shell.setParent(this);
            mAreasList.add(shell);

            firstAreaAdded = false;

            shootInfoNoShow = false;
        }

        // The location shell gets no click listener and leaves firstAreaAdded alone, since nothing
        // is added after it.
        String lbsString = null;
        if (mCellLbsInfo != null && shootInfoNoShow)
        {
            lbsString = mCellLbsInfo.getLBSString();
            area = null;
            if (lbsString != null && (area = AreaManager.getInstance().getLBSArea(lbsString, mCellLbsInfo.uniKey, false, mCellTheme)) != null)
            {
                SubAreaShell shell = SubAreaShell.obtain(area);
                shell.setPaddingTop(firstAreaAdded ? DEFAULT_PADDING_TOP : DEFAULT_MARGIN_TOP);
                shell.setParent(this);
                mAreasList.add(shell);
            }
        }
    }

    /**
     * Removes every [em]...[/em] span with a non-greedy match, so "ab[em]x[/em]cd[em]y[/em]"
     * becomes "abcd" instead of losing the text between the spans. Null or empty input, or any
     * failure while replacing, gives an empty string.
     */
    String getRawStr(String text)
    {
        if (TextUtils.isEmpty(text))
        {
            return "";
        }
        try
        {
            return text.replaceAll("\\[em\\].*?\\[/em\\]", "");
        }
        catch (Throwable e)
        {
            return "";
        }
    }

    /**
     * Unlike onRecycled(), this always drops the theme and the touch target and restores the state
     * colour. Releasing the shells and clearing the title happen only if the list has not been
     * released since the last update().
     */
    public void reset()
    {
        mCellTheme = null;
        mStateArea.setTextColor(AreaManager.secondTextColor);
        if (!mHasRecycled)
        {
            SubAreaShell.clearAreaList(mAreasList);
            mTitleInfo = null;
            mHasRecycled = true;
        }
        touchingArea = null;
    }

    /**
     * Serves the remark, refer and like-list shells, forwarding each click to
     * onFeedElementClickListener by shell type or by the kind of text cell hit.
     */
    protected SubAreaShell.OnAreaClickListener onClickListener = new SubAreaShell.OnAreaClickListener()
    {
        @Override
        public void onAreaClicked(SubAreaShell areaShell, TextCell textCell)
        {
            // Shell types 12 and 11 dispatch on shell type even when a text cell was hit; for
            // other shells, a null text cell means the shell itself was clicked. Type 11 has no
            // case below, so it produces no callback.
            if (textCell == null || areaShell.getType() == 12 || areaShell.getType() == 11)
            {
                if (onFeedElementClickListener != null)
                {
                    switch (areaShell.getType())
                    {
                    case 10:
                        //用户点击了备注，跟点击lbs信息相同
                        onFeedElementClickListener.onClick(FeedAttachView.this, FeedElement.REMARK, feedPosition, mCellLbsInfo);
                        break;
                    case 15:
                        onFeedElementClickListener.onClick(FeedAttachView.this, FeedElement.PERMISSION, feedPosition, null);
                        break;
                    case 12:
                        // Without refer info there is nothing to report.
                        if (mReferInfo == null)
                        {
                            return;
                        }
                        // action types 17 and 2 open the action URL directly
                        if (mReferInfo.actionType == 17 || mReferInfo.actionType == 2)
                        {
                            onFeedElementClickListener.onClick(FeedAttachView.this, FeedElement.URL, feedPosition, new ClickedLink(mReferInfo.actionUrl, "", feedPosition));
                        }
                        else
                        {
                            onFeedElementClickListener.onClick(FeedAttachView.this, FeedElement.REFER, feedPosition, mReferInfo);
                        }
                        break;
                    case 64:
                        onFeedElementClickListener.onClick(FeedAttachView.this, FeedElement.LBS_INFO, feedPosition, mCellLbsInfo);
                        break;
                    }
                }
            }
            else
            {
                // Text-cell branch: the checks below are separate ifs, so every check that matches
                // the cell fires its own callback.
                if (onFeedElementClickListener == null)
                    return;
                if (textCell instanceof UserNameCell)
                {
                    onFeedElementClickListener.onClick(FeedAttachView.this, FeedElement.FRIEND_NICKNAME, feedPosition,
                            ((UserNameCell) textCell).getUin());
                }
                if (textCell instanceof UrlCell)
                {
                    UrlCell cell = ((UrlCell) textCell);
                    // A UrlCell with action 2 reports a content click carrying the feed position
                    // instead of opening its URL.
                    if (cell.getAction() == 2)
                    {
                        onFeedElementClickListener.onClick(FeedAttachView.this, FeedElement.CONTENT, feedPosition, feedPosition);
                    }
                    else
                    {
                        onFeedElementClickListener.onClick(FeedAttachView.this, FeedElement.URL, feedPosition, new ClickedLink(cell.getUrl(),
                                cell.post, feedPosition));
                    }
                }
                // Of the coloured text cells, only those of cell type 5 are reported.
                if (textCell instanceof ColorTextCell && textCell.getType() == 5)
                {
                    onFeedElementClickListener.onClick(FeedAttachView.this, FeedElement.CONTENT, feedPosition, feedPosition);
                }
            }
        }
    };

    /**
     * Attached only to the shoot-info shell when the location has a valid GPS fix. It opens the
     * remark's jump URL in a browser when one is set and otherwise reports a content click.
     */
    protected SubAreaShell.OnAreaClickListener onShootInfoClickListener = new SubAreaShell.OnAreaClickListener()
    {
        @Override
        public void onAreaClicked(SubAreaShell areaShell, TextCell textCell)
        {
            String url = mRemarkInfo.getJumpUrl();
            if (!TextUtils.isEmpty(url))
            {
                FeedEnv.g().toBrowser(url, null, getContext());
            }
            else
            {
                onFeedElementClickListener.onClick(FeedAttachView.this, FeedElement.CONTENT, feedPosition, feedPosition);
            }
        }
    };

    /**
     * Read in onMeasure, so a change takes effect at the next measure pass.
     */
    public void setIsOnBottom(boolean isOnBottom)
    {
        this.isOnBottom = isOnBottom;
    }

    public void setRemarkInfo(CellRemarkInfo cellRemarkInfo)
    {
        mRemarkInfo = cellRemarkInfo;
    }

    public void setReferInfo(CellReferInfo cellReferInfo)
    {
        mReferInfo = cellReferInfo;
    }

    public void setLbsInfo(CellLbsInfo cellLbsInfo)
    {
        mCellLbsInfo = cellLbsInfo;
    }

    public void setTitleInfo(CellTitleInfo titleInfo)
    {
        mTitleInfo = titleInfo;
    }

    public void setOnFeedElementClick(OnFeedElementClickListener onFeedElementClickListener)
    {
        this.onFeedElementClickListener = onFeedElementClickListener;
    }

    /**
     * Position passed back with every click callback.
     */
    public void setFeedPos(int feedPosition)
    {
        this.feedPosition = feedPosition;
    }

    /**
     * Passed to AreaManager when the refer and location areas are built; cleared by reset() and
     * onRecycled().
     */
    public void setCellTheme(CellTheme cellTheme)
    {
        this.mCellTheme = cellTheme;
    }

    /**
     * Works at most once per update(): it releases the shells, drops the title, touch target and
     * theme, and sets mHasRecycled so a later reset() skips the release.
     */
    @Override
    public void onRecycled()
    {
        if (!mHasRecycled)
        {
            SubAreaShell.clearAreaList(mAreasList);
            mTitleInfo = null;
            mHasRecycled = true;
            touchingArea = null;
            this.mCellTheme = null;
        }
    }
}
