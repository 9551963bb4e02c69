// Stand-in for the host file viewer (com.tencent.mobileqq.filemanager.fileviewer.FileBrowserManager):
// builds the file view of the model its creator makes (name, size, state, a download or cancel
// button, progress) in a container, keeps it current, and hands on the model's actions.
package com.tencent.mobileqq.filemanager.fileviewer;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.fileviewer.model.FileBrowserModelBase;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.HorizontalListViewAdapter;

import java.util.ArrayList;

public class FileBrowserManager {
    public interface IModelCreater {
        FileBrowserModelBase createModel();
    }

    private final Activity activity;
    private final IFileBrowser browser;
    private final IModelCreater creater;
    private IFileViewListener listener;
    private FileBrowserModelBase model;
    private TextView nameView;
    private TextView stateView;
    private ProgressBar progressBar;
    private Button actionButton;

    public FileBrowserManager(Activity activity, IFileBrowser browser, IModelCreater creater) {
        this.activity = activity;
        this.browser = browser;
        this.creater = creater;
    }

    public void setFileViewListener(IFileViewListener listener) {
        this.listener = listener;
    }

    /** Whether a swipe from the left edge may close the viewer. */
    public boolean isBackGestureEnabled() {
        return !browser.isFullScreen();
    }

    public boolean createFileView(RelativeLayout container, RelativeLayout.LayoutParams params) {
        if (container == null) return false;
        if (model == null) {
            model = creater.createModel();
            if (model == null) return false;
            model.setDownloadStatusListener(new FileBrowserModelBase.DownloadStatusListener() {
                public void onDownloadStarted() {
                    activity.runOnUiThread(FileBrowserManager.this::refresh);
                }

                public void onProgressChanged(float progress) {
                    activity.runOnUiThread(FileBrowserManager.this::refresh);
                }

                public void onDownloadSucceeded() {
                    activity.runOnUiThread(FileBrowserManager.this::refresh);
                }

                public void onDownloadFailed() {
                    activity.runOnUiThread(FileBrowserManager.this::refresh);
                }
            });
            model.registerDownloadCallback();
        }
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(activity);
        stateView = new TextView(activity);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        actionButton = new Button(activity);
        actionButton.setOnClickListener(v -> {
            if (model.getFileState() == FileBrowserModelBase.STATE_DOWNLOADED) return;
            if (model.getProgress() > 0f && model.getProgress() < 1f) model.getDownloadController().onCancelClicked();
            else model.getDownloadController().onDownloadClicked();
        });
        view.addView(nameView);
        view.addView(stateView);
        view.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addView(actionButton);
        container.removeAllViews();
        container.addView(view, params);
        refresh();
        if (listener != null) listener.onFileViewCreated();
        return true;
    }

    public void recreateFileView(RelativeLayout container, RelativeLayout.LayoutParams params) {
        createFileView(container, params);
    }

    private void refresh() {
        if (model == null || nameView == null) return;
        nameView.setText(model.getFileName());
        boolean downloaded = model.getFileState() == FileBrowserModelBase.STATE_DOWNLOADED;
        float progress = model.getProgress();
        boolean running = !downloaded && progress > 0f && progress < 1f;
        stateView.setText(FileUtil.formatFileSize(model.getFileSize()) + (downloaded ? "  已下载" : ""));
        progressBar.setProgress((int) (progress * 100));
        actionButton.setText(downloaded ? "已下载" : running ? "取消" : "下载");
        actionButton.setEnabled(!downloaded);
        if (listener != null) listener.onFileChanged();
    }

    public String getFileName() {
        return model == null ? "" : model.getFileName();
    }

    public long getFileSize() {
        return model == null ? 0L : model.getFileSize();
    }

    /** The actions on the file: those of a downloaded file once it is here. */
    public ArrayList<HorizontalListViewAdapter.MenuData> getMenuItems() {
        if (model == null) return null;
        return model.getFileState() == FileBrowserModelBase.STATE_DOWNLOADED ? model.getDownloadedMenuItems() : model.getFileMenuItems();
    }

    public void doOnResume() {
        if (model != null) model.doOnResume();
        refresh();
    }

    public void doOnPause() {
    }

    public void doOnDestroy() {
        if (model != null) model.unregisterDownloadCallback();
    }
}
