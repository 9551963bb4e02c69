package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.tencent.widget.ListView;

public class QZonePullToRefreshListView extends ListView {
    private int childCount;
    private int firstVisiblePosition;
    private int headerViewsCount;
    private int lastVisiblePosition;
    private LayoutParams layoutParams;
    private zz.T__M__QZonePullToRefreshListView__getLoadingLayoutHeader loadingLayoutHeader;
    private ViewParent parent;
    private int pullPaddingTop;
    private ListView refreshableView;
    private int top;
    private boolean isOverscrollHeadVisiable;
    private QzonePhotoGroupDetailGridAdapter adapter;
    private int backgroundResource;
    private int dividerHeight;
    private ViewStub emptyView;
    private QzoneGifChooserAdapter onScrollListener;
    private int overScrollMode;
    private QzoneHistoryPhotoGroupAdapter recyclerListener;
    private boolean refreshing;
    private boolean supportPullDown;
    private boolean supportPullUp;
    private int visibility;

    public QZonePullToRefreshListView(Context context) {
        super(context);
    }

    public QZonePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View arg0) {
    }

    public void addFooterView(View arg0, Object arg1, boolean arg2) {
    }

    public void addHeaderView(LinearLayout arg0, Object arg1, boolean arg2) {
    }

    public void addHeaderView(View arg0) {
    }

    public View getChildAt(int arg0) {
        return null;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public int getHeaderViewsCount() {
        return headerViewsCount;
    }

    public int getLastVisiblePosition() {
        return lastVisiblePosition;
    }

    public LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public zz.T__M__QZonePullToRefreshListView__getLoadingLayoutHeader getLoadingLayoutHeader() {
        return loadingLayoutHeader;
    }

    public ViewParent getParent() {
        return parent;
    }

    public int getPullPaddingTop() {
        return pullPaddingTop;
    }

    public ListView getRefreshableView() {
        return refreshableView;
    }

    public int getTop() {
        return top;
    }

    public boolean isOverscrollHeadVisiable() {
        return isOverscrollHeadVisiable;
    }

    public void onRefreshComplete() {
    }

    public void postDelayed(Runnable arg0, int arg1) {
    }

    public void removeCallbacks(Runnable arg0) {
    }

    public void scrollTo(int arg0, int arg1) {
    }

    public void setAdapter(QzonePhotoGroupDetailGridAdapter arg0) {
        this.adapter = arg0;
    }

    public void setBackgroundResource(int arg0) {
        this.backgroundResource = arg0;
    }

    public void setDividerHeight(int arg0) {
        this.dividerHeight = arg0;
    }

    public void setEmptyView(ViewStub arg0) {
        this.emptyView = arg0;
    }

    public void setLayoutParams(LayoutParams arg0) {
        this.layoutParams = arg0;
    }

    public void setOnScrollListener(QzoneGifChooserAdapter arg0) {
        this.onScrollListener = arg0;
    }

    public void setOverScrollMode(int arg0) {
        this.overScrollMode = arg0;
    }

    public void setRecyclerListener(QzoneHistoryPhotoGroupAdapter arg0) {
        this.recyclerListener = arg0;
    }

    public void setRefreshing(boolean arg0) {
        this.refreshing = arg0;
    }

    public void setSupportPullDown(boolean arg0) {
        this.supportPullDown = arg0;
    }

    public void setSupportPullUp(boolean arg0) {
        this.supportPullUp = arg0;
    }

    public void setVisibility(int arg0) {
        this.visibility = arg0;
    }

    public void showResultFail(String arg0, String arg1) {
    }

    public void showResultSucess(String arg0) {
    }

    public void smoothScrollTo(int arg0) {
    }
}
