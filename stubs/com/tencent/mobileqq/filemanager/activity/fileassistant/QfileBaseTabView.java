// Stand-in for the host's file-screen tab (com.tencent.mobileqq.filemanager.activity.fileassistant.QfileBaseTabView):
// a tab's view inside the file screen (FMActivity), its layout, edit mode and edit-bar buttons, its
// selection, and work posted after the current frame.
package com.tencent.mobileqq.filemanager.activity.fileassistant;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.FMActivity;

public class QfileBaseTabView extends RelativeLayout {
    protected final FMActivity activity;
    protected final QQAppInterface app;
    /** Whether the tab takes actions. */
    protected boolean enabled = true;
    private boolean selected;

    public QfileBaseTabView(Context context) {
        super(context);
        activity = (FMActivity) context;
        app = activity.app;
    }

    public FMActivity getActivity() {
        return activity;
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public void setContentLayout(int layoutResID) {
        LayoutInflater.from(getContext()).inflate(layoutResID, this, true);
    }

    /** Builds the tab's views; the file screen calls it once. */
    public void initView() {
    }

    public void resetView() {
        selected = false;
    }

    public void setSelect(int isBuildFileListNeeded) {
        onTabSelected();
    }

    public void onTabSelected() {
        selected = true;
    }

    public boolean isTabSelected() {
        return selected;
    }

    public boolean isEditMode() {
        return activity.isEditMode();
    }

    public void onEditStateChanged() {
    }

    /** The edit bar's buttons: forward, send, save, download, delete. */
    public void setEditbarButton(boolean forward, boolean send, boolean save, boolean download, boolean delete) {
        activity.setEditBarButtons(forward, send, save, download, delete);
    }

    public void postAction(Runnable action) {
        post(action);
    }

    /** Drops what the tab shows. */
    public void clean() {
        removeAllViews();
    }

    /** Lets go of the screen's observers. */
    public void release() {
        selected = false;
    }

    public void onDestroy() {
    }
}
