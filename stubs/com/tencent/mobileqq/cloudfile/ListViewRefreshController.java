// Stand-in for the host's pull-to-refresh of a list (com.tencent.mobileqq.cloudfile.ListViewRefreshController):
// the header's hints while pulled, a refresh when let go far enough, and the last refresh time kept
// under its key.
package com.tencent.mobileqq.cloudfile;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;

public class ListViewRefreshController implements AbsListView.OnScrollListener, OverScrollViewListener {
    public interface RefreshListener {
        void onRefresh();
    }

    private final SharedPreferences prefs;
    private final String timeKey;
    private final ListView listView;
    private final PullRefreshHeader header;
    private final RefreshListener listener;
    private boolean refreshing;

    public ListViewRefreshController(Context context, String timeKey, ListView listView, PullRefreshHeader header,
            RefreshListener listener) {
        this.prefs = context.getSharedPreferences("cloud_file_refresh", Context.MODE_PRIVATE);
        this.timeKey = timeKey;
        this.listView = listView;
        this.header = header;
        this.listener = listener;
    }

    public long getLastRefreshTime() {
        return prefs.getLong(timeKey, 0);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** A refresh ended: the header tells how, the time is kept on success. */
    public void onRefreshComplete(boolean success, boolean hasMore) {
        refreshing = false;
        header.showRefreshResult(success ? 0 : 1);
        if (success) {
            prefs.edit().putLong(timeKey, System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onNotCompleteVisable(int position, View header, ListView list) {
        if (!refreshing) this.header.showPullHint(getLastRefreshTime());
    }

    @Override
    public void onViewCompleteVisable(int position, View header, ListView list) {
        if (!refreshing) this.header.showReleaseHint(getLastRefreshTime());
    }

    @Override
    public boolean onViewCompleteVisableAndReleased(int position, View header, ListView list) {
        if (!refreshing) {
            refreshing = true;
            this.header.showRefreshing(getLastRefreshTime());
            listener.onRefresh();
        }
        return true;
    }

    @Override
    public void onViewNotCompleteVisableAndReleased(int position, View header, ListView list) {
    }
}
