/*
 * nF asks the group's TroopFileManager to load the screen's folder. The manager, as an Observable,
 * calls update, which moves to the UI thread and runs refresh. refresh reads the folder's list and
 * status by mFolderPath, ends a pending pull refresh, filters the rows and sets the screen's
 * state. getView binds each row through a reused TroopFileItem and keeps PqC in step, and the
 * scroll callbacks pause thumbnail loading during a fling.
 */
package com.ralrevel.core.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.utils.RollangleImageView;
import com.tencent.mobileqq.troop.utils.TroopFileManager;
import com.tencent.widget.AbsListView;
import com.ralrevel.core.activity.TroopFileBrowserActivity;
import com.ralrevel.core.widget.TroopFileListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * The rows of the group-file list screen: the folders and files of the screen's folder as the
 * group's file manager has them (only those of one uploader when the screen filters by member).
 * It hears the file manager's changes and sets the screen's state (loading, empty, list, failed).
 */
public class TroopFileShowAdapter extends BaseAdapter implements Observer, AbsListView.OnScrollListener {
    public final long troopUin;
    public final TroopFileBrowserActivity mActivity;
    public final QQAppInterface app;
    public final TroopFileListView mListView;
    /** A pull to refresh waits for the list. */
    public boolean PqG;
    /** The rows shown, by the id of their file. */
    public final Map<UUID, TroopFileItem> PqC = new HashMap<>();
    public int mSortMode;
    /**
     * Starts as an empty list, so getCount is 0 before the first refresh; each refresh swaps in a
     * new list.
     */
    private List<TroopFileInfo> mRows = Collections.emptyList();
    private boolean mScrolling;

    public TroopFileShowAdapter(long troopUin, TroopFileBrowserActivity activity, QQAppInterface app, TroopFileListView listView) {
        this.troopUin = troopUin;
        this.mActivity = activity;
        this.app = app;
        this.mListView = listView;
    }

    /** Asks the server for the screen's folder again. */
    public void nF(int sortMode, int startIndex) {
        this.mSortMode = sortMode;
        // Only the folder path is passed; the rows change when refresh next reads the manager.
        TroopFileManager.B(app, troopUin).awJ(mActivity.mFolderPath);
    }

    @Override
    public void update(Observable observable, Object data) {
        // update may arrive on any thread; the list's data is changed only on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                refresh();
            }
        });
    }

    /** Takes the folder's list from the file manager and shows it, or the empty or failed state. */
    public void refresh() {
        if (mActivity.isFinishing()) return;
        TroopFileManager manager = TroopFileManager.B(app, troopUin);
        List<TroopFileInfo> list = manager.awK(mActivity.mFolderPath);
        TroopFileManager.FileManagerStatus status = manager.EhY.get(mActivity.mFolderPath);
        // The pull refresh ends once the folder has a status: retCode 0 gives finishRefresh(0),
        // and any other code, e.g. 5, gives 1.
        if (PqG && status != null) {
            PqG = false;
            mActivity.setLoadingIndicator(false);
            mActivity.finishRefresh(status.retCode == 0 ? 0 : 1);
        }
        if (list == null) {
            // No list yet: a failed status sets state 6, otherwise the current state stays.
            if (status != null && status.retCode != 0) mActivity.setViewState(6);
            return;
        }
        List<TroopFileInfo> rows = new ArrayList<>();
        for (TroopFileInfo info : list) {
            // Example: filterUin 0 keeps everything; filterUin 10001 keeps only files, never
            // folders, whose DXK is 10001.
            if (mActivity.filterUin == 0 || (!info.bIsFolder && info.DXK == mActivity.filterUin)) rows.add(info);
        }
        mRows = rows;
        notifyDataSetChanged();
        if (rows.isEmpty()) {
            mActivity.setViewState(3);
        } else {
            mActivity.setViewState(4);
            // Every refresh with rows scrolls back to the top, not only the first.
            mActivity.scrollToFirstItem();
            mActivity.showNewerGuide();
        }
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public TroopFileInfo getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TroopFileItem item;
        // A row is reused only when its tag is a TroopFileItem; any other view is replaced by a
        // fresh inflation.
        if (convertView == null || !(convertView.getTag() instanceof TroopFileItem)) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.troop_filesearchbytype_activity_layout_item, parent, false);
            item = new TroopFileItem(mActivity, troopUin, app, this, null, convertView);
        } else {
            item = (TroopFileItem) convertView.getTag();
            // The old file's entry leaves PqC before the row is rebound, so PqC only maps ids to
            // rows showing them now.
            if (item.mInfo != null) PqC.remove(item.mInfo.Id);
        }
        TroopFileInfo info = getItem(position);
        item.a(info, mScrolling);
        PqC.put(info.Id, item);
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // thumbnails wait while the list flies, and load when it stops
        mScrolling = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
        RollangleImageView.setSuspendLoad(mScrolling);
        // When the fling ends, rebinding every row lets icons be set up by the not-scrolling path.
        if (!mScrolling) notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // every page of the folder is loaded at once: there is never more to show
        mActivity.updateViewMoreVisibility(true);
    }
}
