/*
 * A swipe list that adds a pull-to-refresh header and an optional capped height. bindCallBack
 * registers the view as its own scroll, over-scroll and one-shot global layout listener and
 * forwards those events to the CallBack. The over-scroll hooks switch the header between pull,
 * release and refreshing hints according to mIsRefreshing. Releasing a fully visible header sets
 * the flag and requests a refresh. The flag is cleared only through setRefreshState(false); until
 * then the header keeps showing refreshing.
 */
package com.belbebex.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.SwipListView;

public class QfavSwipListView extends SwipListView implements
        ViewTreeObserver.OnGlobalLayoutListener, AbsListView.OnScrollListener,
        OverScrollViewListener {
    private boolean mIsRefreshing = false;
    private PullRefreshHeader overScrollHeader;
    private Context mContext;
    private CallBack callBack;
    /**
     * -1 leaves the height uncapped. Only whether the value is positive is read, never the number
     * itself.
     */
    private int maxHeightItems = -1;

    public interface CallBack{
        public void onScrollStateChanged(int state);
        public void onRefreshTriggered();
        public void onGlobalLayout();
    }

    public QfavSwipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setNeedCheckSpringback(true);
        mContext = context;
        setOverscrollHeader(context.getResources().getDrawable(
                R.drawable.common_loading7));
        setScrollingCacheEnabled(false);
    }

    /**
     * Wires all listeners and creates the header right away rather than on the first pull.
     */
    public void bindCallBack(CallBack callBack){
        this.callBack = callBack;
        this.setOnScrollListener(this);
        setOverScrollListener(this);
        this.setDragEnable(true);
        getOverScrollHeader();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    public void setRefreshState(boolean refreshState) {
        mIsRefreshing = refreshState;
    }

    /**
     * Inflates the header once with attachToRoot false and hands it to the list through
     * setOverScrollHeader. Later calls return the same instance.
     */
    public PullRefreshHeader getOverScrollHeader() {
        if (this.overScrollHeader == null) {
            this.overScrollHeader = ((PullRefreshHeader) LayoutInflater.from(mContext)
                    .inflate( R.layout.common_overscroll_header, this, false));
            this.overScrollHeader.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.common_loading7));
            setOverScrollHeader(this.overScrollHeader);
        }
        return this.overScrollHeader;
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    public void onScrollStateChanged(AbsListView view, int scrollState){
        if(callBack != null){
            callBack.onScrollStateChanged(scrollState);
        }
    }

    /**
     * The header is only partly pulled, so the pull hint shows unless a refresh is already
     * running.
     */
    public void onNotCompleteVisable(int index, View child,
                                     com.tencent.widget.ListView parent) {
        if (isRefreshing()) {
            getOverScrollHeader().showRefreshing(0L);
            return;
        }
        getOverScrollHeader().showPullHint(0L);
    }

    /**
     * The header is fully visible but still held, so the release hint shows.
     */
    public void onViewCompleteVisable(int index, View child,
                                      ListView parent) {
        if (isRefreshing()) {
            getOverScrollHeader().showRefreshing(0L);
            return;
        }
        getOverScrollHeader().showReleaseHint(0L);
    }

    /**
     * Returns true in every case. If a refresh is running, the header redraws as refreshing and no
     * second request is sent. Without a bound callback the flag stays false and nothing starts.
     */
    public boolean onViewCompleteVisableAndReleased(int index, View child,
                                                    com.tencent.widget.ListView SwipListView) {
        if (isRefreshing()) {
            getOverScrollHeader().showRefreshing(0L);
            return true;
        }
        if(callBack != null){
            setRefreshState(true);
            callBack.onRefreshTriggered();
        }
        return true;
    }

    public void onViewNotCompleteVisableAndReleased(int index, View child,
                                                    com.tencent.widget.ListView SwipListView) {
    }

    @Override
    public void onGlobalLayout() {
        if(callBack != null){
            callBack.onGlobalLayout();
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }else{
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
    public void setMaxHeightItems(int maxHeightItems){
        this.maxHeightItems = maxHeightItems;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a cap, the height becomes AT_MOST of the smaller of dp2px(264) and four fifths of
        // the screen height. For example, if dp2px gives 528 on an 1800px screen, min(1440, 528) =
        // 528. Otherwise the parent's spec passes through unchanged.
        int expandSpec = heightMeasureSpec;
        if(maxHeightItems > 0){
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int maxHeight = (int) DisplayUtils.dp2px(mContext, 44 * 6);
            int realMaxHeight = Math.min(dm.heightPixels * 4 / 5, maxHeight);
            expandSpec = View.MeasureSpec.makeMeasureSpec(realMaxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
