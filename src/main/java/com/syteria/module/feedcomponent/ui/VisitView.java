/*
 * Hosts a single SubAreaShell that holds either visitor-list text or a remark string, and
 * measures, draws and hit-tests through it. Each setter returns the old shell to the pool, obtains
 * a new one from AreaManager, and attaches the shared click listener and this view as parent.
 * onMeasure places the shell below paddingTop and sizes the view. onDraw paints the shell at that
 * offset. onTouchEvent moves events into the shell's coordinates. Clicks on a type-30 area become
 * FeedElement.VISIT callbacks carrying feedPosition and visitInfo.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.model.CellVisitorInfo;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

public class VisitView extends View {
    /**
     * The only area this view draws and hit-tests, replaced by each setter; while it is null the
     * view measures 0 by 0 and draws nothing.
     */
    SubAreaShell visitShell;
    CellVisitorInfo visitInfo;
    /**
     * 区域上方的padding
     */
    int paddingTop = 0;
    protected int mIndex;

    public VisitView(Context context) {
        super(context);
    }

    public VisitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no shell, both sizes stay 0 and the measure specs are ignored, so the view takes no
        // space in layout.
        int h = 0, w = 0;
        if (visitShell != null) {
            h += paddingTop;
        }
        if (visitShell != null) {
            // The shell's top is set to paddingTop here; findArea and onTouchEvent read it back to
            // map y coordinates, so touches rely on a prior measure pass.
            visitShell.setTop(h);
            if(!hasRemark){
                h += visitShell.getHeight();
                w = visitShell.getWidth();
            }else{
                // In remark mode the size comes from fixed multiples of AreaManager's dp5 and
                // dp18, not from the shell.
                h+=AreaManager.dp5*8;
                w=AreaManager.dp18*10;
            }

        }

        setMeasuredDimension(w, h);
    }

    public void setPaddingTop(int padding) {
        this.paddingTop = padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (visitShell != null) {
            // Shifts drawing down by paddingTop to match the top given to the shell in onMeasure;
            // save and restore keep the shift off the caller's canvas.
            canvas.translate(0, paddingTop);
        }
        if (visitShell != null) {
            visitShell.draw(canvas, null);
            canvas.translate(0, visitShell.getHeight());
        }
        canvas.restore();
    }

    /**
     * 动态处理文字背后的灰色阴影
     */
    SubAreaShell touchingArea;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SubAreaShell clickShell = findArea(event.getX(), event.getY());
        // When the finger moves onto a different area, or off every area, the old area's touch
        // highlight is cleared before the new one is tracked.
        if (clickShell != touchingArea) {
            // 原来有些区域被touch，先清除touch
            if (touchingArea != null) {
                touchingArea.clearTouchingEvent();
            }
            touchingArea = clickShell;
        }
        // 点击区域，就继续向区域内子元素点击，消化事件
        if (clickShell != null) {
            // A copy is used so that the shifted location does not alter the event later passed to
            // super; it is recycled once dispatch returns.
            MotionEvent myTouchEvent = MotionEvent.obtain(event);
            // 绑在View上的区域， 其内部坐标系 左上角为原点
            myTouchEvent.offsetLocation(0, -1 * clickShell.getTop());
            boolean consume = clickShell.onTouchEvent(myTouchEvent);
            myTouchEvent.recycle();
            if (consume) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 根据传入的坐标，找到包含这一坐标的区域。
     */
    SubAreaShell findArea(float x, float y) {

        // In normal mode a point hits only strictly between the shell's top and bottom, and x is
        // not checked; in remark mode any point maps to the shell.
        if (!hasRemark) {
            if (visitShell != null && (y > visitShell.getTop()) && y < visitShell.getBottom())
                return visitShell;
        } else {
            if (visitShell != null)
                return visitShell;
        }
        return null;
    }

    protected OnFeedElementClickListener onFeedElementClickListener;

    public void setOnFeedElementClickListener(OnFeedElementClickListener onFeedElementClickListener) {
        this.onFeedElementClickListener = onFeedElementClickListener;
    }

    protected int feedPosition;

    /**
     * The position is kept for click callbacks, and the index is stored both in mIndex and as a
     * tag under the REC_FEED_INDEX_KEY id.
     */
    public void setFeedPosition(int position,int index) {
        feedPosition = position;
        mIndex=index;
        setTag(FeedResources.getViewId(FeedResources.ViewID.REC_FEED_INDEX_KEY), index);
    }

    /**
     * 获取访客文字
     *
     * @return true 有访客信息 false 没访客信息
     */
    public boolean setVisitInfo(CellVisitorInfo visitInfo) {
        // When info is null or its display string is empty, this returns false and leaves no
        // shell, but the visitInfo field keeps its previous value.
        if (visitShell != null) {
            SubAreaShell.recycle(visitShell);
            visitShell = null;
        }
        if (visitInfo != null && !TextUtils.isEmpty(visitInfo.displayStr)) {
            this.visitInfo = visitInfo;
            visitShell = SubAreaShell.obtain(AreaManager.getInstance().getVisitListArea(visitInfo.displayStr, visitInfo.unikey));
            visitShell.setOnClickListener(onClickListener);
            visitShell.setParent(this);
            return true;
        }
        return false;
    }

    public boolean setVisitInfoForDetail(CellVisitorInfo visitInfo) {
        if (visitShell != null) {
            SubAreaShell.recycle(visitShell);
            visitShell = null;
        }
        if (visitInfo != null && !TextUtils.isEmpty(visitInfo.displayStr)) {
            this.visitInfo = visitInfo;
            // Same as setVisitInfo, except that null is passed instead of the unikey.
            visitShell = SubAreaShell.obtain(AreaManager.getInstance().getVisitListArea(visitInfo.displayStr, null));
            visitShell.setOnClickListener(onClickListener);
            visitShell.setParent(this);
            return true;
        }
        return false;
    }

    protected boolean hasRemark;

    public void setRemarkStr(String remarkStr) {
        if (visitShell != null) {
            SubAreaShell.recycle(visitShell);
            visitShell = null;
        }
        if (!TextUtils.isEmpty(remarkStr)) {
            // Turning on remark mode switches onMeasure and findArea to their fixed-size branch;
            // an empty string leaves no shell and leaves hasRemark as it was.
            hasRemark = true;
            visitShell = SubAreaShell.obtain(AreaManager.getInstance().getVisitListArea(remarkStr, null, true));
            visitShell.setOnClickListener(onClickListener);
            visitShell.setParent(this);
        }
    }

    protected SubAreaShell.OnAreaClickListener onClickListener = new SubAreaShell.OnAreaClickListener() {

        @Override
        public void onAreaClicked(SubAreaShell shell, TextCell textCell) {
            // 30: 访客列表区域
            if (onFeedElementClickListener != null && shell.getType() == 30) {
                onFeedElementClickListener.onClick(VisitView.this, FeedElement.VISIT, feedPosition, visitInfo);
            }
        }

    };

    void recycleShell() {
        if (visitShell != null) {
            SubAreaShell.recycle(visitShell);
            // hasRemark is cleared here only when a shell existed.
            hasRemark = false;
            visitShell = null;
        }
    }

    /**
     * Clears remark mode in every case and drops touch and info state, so the view can be bound to
     * another feed item.
     */
    public void reset() {
        recycleShell();
        hasRemark = false;
        touchingArea = null;
        visitInfo = null;
    }
}
