/*
 * Shows the sent and received cloud files of the file manager activity, filtered by file type,
 * with pull-to-refresh, edit-mode selection, delete, send and download. initView registers an SDK
 * callback and creates the send/receive presenter for the current directory key and filter, the
 * operation presenter and the feed adapter, then wires the list view. The presenter reports back
 * through onSyncComplete, which finishes the refresh header and calls updateListView to copy the
 * presenter's list into the adapter. Selections live in TIMCloudDataCache, which delete, send and
 * download read and which is cleared when edit mode ends or the view is destroyed.
 */
package com.tencent.mobileqq.filemanager.activity.cloudfile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.cloudfile.CloudFile;
import com.tencent.cloudfile.CloudFileCallbackCenter;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cloudfile.CloudFileAdapter;
import com.tencent.mobileqq.cloudfile.CloudFileAdapter$OnCheckListener;
import com.tencent.mobileqq.cloudfile.CloudFileManager;
import com.tencent.mobileqq.cloudfile.CloudFileSDKWrapper;
import com.tencent.mobileqq.cloudfile.ICloudFile;
import com.tencent.mobileqq.cloudfile.ListViewRefreshController;
import com.tencent.mobileqq.cloudfile.TIMCloudDataCache;
import com.tencent.mobileqq.cloudfile.common.CloudFilePresenterFactory;
import com.tencent.mobileqq.cloudfile.feeds.CloudFeedAdapter;
import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.activity.fileassistant.QfileBaseTabView;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.fpsreport.FPSSwipListView;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.mvp.cloudfile.CloudFileAndFolderOperationPresenter;
import com.tencent.mobileqq.mvp.cloudfile.CloudFileContract$ListViewController;
import com.tencent.mobileqq.mvp.cloudfile.CloudSendRecvPresenter;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.MqqWeakReferenceHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mqq.os.MqqHandler;

import unnamed.DeleteCancelListener;
import unnamed.DeleteConfirmListener;
import unnamed.FeedItemClickListener;
import unnamed.FileCheckListener;
import unnamed.PullRefreshListener;
import unnamed.RefreshListRunnable;
import unnamed.SelectTabRunnable;
import unnamed.SendRecvCloudFileCallback;

public class QfileSendRecvFileTabView extends QfileBaseTabView implements Handler.Callback, View.OnClickListener, CloudFileContract$ListViewController {
    /**
     * The type values use disjoint bits: 1, 2 and 8 are single bits and 52 is 32+16+4, so together
     * they OR to TYPE_ALL_MASK, 63.
     */
    public static final int TYPE_DOCUMENT = 1;  //qfile tab "document"
    public static final int TYPE_PICTURE = 2;  //qfile tab "picture"
    public static final int TYPE_VIDEO = 8;   //qfile tab "video"
    public static final int TYPE_OTHER = 52;   //qfile tab "other"
    public static final int TYPE_ALL_MASK = 63;
    public static String TAG = "QfileSendRecvFileTabView<FileAssistant>";
    private static final int MSG_REFRESH_HEADER = 111;
    private static final int MSG_STOP_REFRESH = 112;
    private static final int MSG_SHOW_HINT = 113;
    private static final int MSG_HIDE_PROGRESS = 114;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_IDLE = 0;
    /**
     * Delivers messages posted to this view to handleMessage on the main looper, so the
     * refresh-header updates run on the UI thread.
     */
    protected final MqqHandler uiHandler = new MqqWeakReferenceHandler(Looper.getMainLooper(), this, true);
    private FPSSwipListView listView;
    private ListViewRefreshController refreshController;
    private PullRefreshHeader refreshHeader;
    private View loadingView;
    private ProgressBar loadingBar;
    private TextView statusText;
    private View emptyView;
    private View actionButton;
    private CloudFilePresenterFactory presenterFactory;
    private CloudSendRecvPresenter sendRecvPresenter;
    private CloudFileAndFolderOperationPresenter operationPresenter;
    private boolean viewReady;
    private FileInfo fileInfo;
    protected CloudFeedAdapter feedAdapter;
    // list item checkbox listener
    private CloudFileAdapter$OnCheckListener checkListener = new FileCheckListener(this);
    /**
     * -1 means no type filter (the "all" tab). It is handed to the send/receive presenter in
     * initView, so it must be set before initView runs.
     */
    private int fileTypeFilter = -1;
    private View footerView;
    private View hintContainer;
    public String customTitle = "";
    /**
     * Registered with the SDK wrapper in initView and removed in onDestroy; the two calls must
     * stay paired.
     */
    private CloudFileCallbackCenter callbackListener = new SendRecvCloudFileCallback(this);

    public QfileSendRecvFileTabView(Context context) {
        super(context);
    }

    /**
     * Maps the tab name to a type filter. An unrecognised name keeps the default -1, so it behaves
     * like "all". A null name throws, because equals is called on it.
     */
    public QfileSendRecvFileTabView(Context context, String filterType) {
        super(context);
        if (filterType.equals("all")) {
            fileTypeFilter = -1;// 所有类型
        } else if (filterType.equals("document")) {
            fileTypeFilter = TYPE_DOCUMENT;//qfile tab "document"
        } else if (filterType.equals("picture")) {
            fileTypeFilter = TYPE_PICTURE;//qfile tab "picture"
        } else if (filterType.equals("video")) {
            fileTypeFilter = TYPE_VIDEO;//qfile tab "video"
        } else if (filterType.equals("other")) {
            fileTypeFilter = TYPE_OTHER;//qfile tab "other"
        }
    }


    public CloudFileAdapter getFileAdapter() {
        return feedAdapter;
    }

    public CloudFileAndFolderOperationPresenter getFolderPresenter() {
        return operationPresenter;
    }


    /**
     * 初始化
     */
    @Override
    public void initView() {
        // The SDK callback is added before the presenters exist, so any callback that fires early
        // finds fields that are still null.
        CloudFileSDKWrapper.getInstance().addCallback(callbackListener);
        setContentLayout(R.layout.qfile_local_file_tab_layout3);

        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        actionButton = findViewById(R.id.mp_item_action);
        actionButton.setOnClickListener(this);
        emptyView = findViewById(R.id.emptyView);
        // 创建Presenter
        sendRecvPresenter = new CloudSendRecvPresenter(app, this, getFileInfo().getDirKey(), fileTypeFilter);
        sendRecvPresenter.start();
        presenterFactory = new CloudFilePresenterFactory(app, getContext(), this);
        operationPresenter = (CloudFileAndFolderOperationPresenter) presenterFactory.getPresenter(2);
        viewReady = true;

        // The adapter is created before initListView, but it can only be attached after
        // initListView because listView is assigned there.
        feedAdapter = new CloudFeedAdapter(app, (Activity) getContext(), this);
        feedAdapter.setOnCheckListener(checkListener);
        initListView();
        listView.setAdapter(feedAdapter);
        feedAdapter.setOnItemClickListener(new FeedItemClickListener(this));
    }

    @Override
    public void resetView() {
        // Returns to the loading state: only the spinner shows until the next sync calls
        // updateListView.
        super.resetView();
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        sendRecvPresenter.reset();
        viewReady = false;
    }

    /**
     * Caches the activity's currentFileInfo on first use, so later changes to that field are not
     * seen here. The host must be an FMActivity, or the cast throws.
     */
    private FileInfo getFileInfo() {
        FMActivity fmActivity = ((FMActivity) getActivity());
        if (fileInfo == null) {
            fileInfo = fmActivity.currentFileInfo;
        }
        return fileInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clean();
        release();
        app.getFileNotifyCenter().stopListening();
        app.getFileNotifyCenter().destroy();
        if (sendRecvPresenter != null) {
            sendRecvPresenter.destroy();
        }
        if (presenterFactory != null) {
            presenterFactory.destroy();
        }
        if (feedAdapter != null) {
            feedAdapter.release();
        }
        CloudFileSDKWrapper.removeCallback(callbackListener);
        TIMCloudDataCache.clearSelectedFiles();
    }

    /**
     * UI 构造
     */
    private void initListView() {
        listView = (FPSSwipListView) findViewById(R.id.asyncImageList);
        listView.setDivider(null);
        listView.setDragEnable(true);
        listView.setOverscrollHeader(getResources().getDrawable(R.drawable.qfile_skin_nearly_trans));
        // The header is inflated against listView with attachToRoot false, so it takes the list's
        // layout params without being added as a child; it is attached through
        // setOverScrollHeader.
        refreshHeader = (PullRefreshHeader) LayoutInflater.from(getContext()).inflate(R.layout.qfile_pull_refresh_header_layout, listView, false);
        refreshHeader.setTheme(1);
        listView.setOverScrollHeader(refreshHeader);
        // The preference key includes the directory key, so each cloud directory keeps its own
        // last-refresh time.
        refreshController = new ListViewRefreshController(
                getContext(),
                "sp_key_refresh_time_cloud_file" + getFileInfo().getDirKey(),
                listView,
                refreshHeader,
                new PullRefreshListener(this));
        listView.setOnScrollListener(refreshController);
        listView.setOverScrollListener(refreshController);
    }

    @Override
    public void onEditModeChanged(int mode) {
        // Mode 0 switches the activity to show all files, and any other mode switches it to local
        // files only. The list is rebuilt only when the flag actually changes, so repeated calls
        // with the same mode do nothing.
        if (!((FMActivity) getActivity()).isShowAllFiles() && mode == 0) {
            ((FMActivity) getActivity()).setShowAllFiles(true);
            updateListView();
        } else if (((FMActivity) getActivity()).isShowAllFiles() && mode != 0) {
            ((FMActivity) getActivity()).setShowAllFiles(false);
            updateListView();
        }
    }

    @Override
    public void setSelect(int isBuildFileListNeeded) {
        // Posts the tab selection instead of running it directly, so it runs after the current
        // pass of work.
        postAction(new SelectTabRunnable(this, isBuildFileListNeeded));
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        activity.updateEditBar(activity.getEditBarState());
        // Keeps the adapter's checkboxes in step with the edit state. Leaving edit mode also drops
        // every selection, so later delete, send or download calls do not act on stale items.
        if (isEditMode()) {
            feedAdapter.setEditMode(true);
        } else {
            feedAdapter.setEditMode(false);
            TIMCloudDataCache.clearSelectedFiles();//clean the aio- selected files
        }
        setEditbarButton(false, true, false, true, true);

    }

    @Override
    public void onSyncComplete(boolean success, int action, boolean hasMore) {
        // A non-empty customTitle overrides the activity title after every sync, whether it
        // succeeded or not.
        if (!customTitle.equals("")) {
            getActivity().setTitle(customTitle);
        }

        if (refreshController != null) {
            refreshController.onRefreshComplete(success, hasMore);
        }

        if (success) {
            // Action 1 springs the pulled header back, and action 5 shows a refresh toast; other
            // actions only refresh the list. updateListView runs after the switch even when the
            // sync failed, so the spinner is always replaced by the list or the empty view.
            switch (action) {
                case 1:
                    listView.springBackOverScrollHeaderView();
                    break;
                case 5:
                    // 点击刷新
                    QQToast.makeText(app.getApp(), 2,
                            getString(R.string.cloud_refresh), Toast.LENGTH_SHORT)
                            .showWithYOffset(getActivity().getTitleBarHeight());
                    break;
                default:
                    break;
            }
        }
        updateListView();

    }

    @Override
    public void showTip(String tipMessage) {
        QQToast.makeText(app.getApp(), 2,
                tipMessage, Toast.LENGTH_SHORT)
                .showWithYOffset(getActivity().getTitleBarHeight());

    }

    @Override
    public void showErrorTip(String tipMessage) {
        QQToast.makeText(app.getApp(), 3,
                tipMessage, Toast.LENGTH_SHORT)
                .showWithYOffset(getActivity().getTitleBarHeight());
    }

    @Override
    public void onEditStateChanged() {
        super.onEditStateChanged();
        if (isEditMode()) {
            feedAdapter.setEditMode(true);
        } else {
            feedAdapter.setEditMode(false);
            TIMCloudDataCache.clearSelectedFiles();//clean the aio- selected files
        }
    }

    private void updateListView() {
        // An empty presenter list shows the empty view. Otherwise the list is shown, and the
        // adapter gets either every item or only the local ones.
        List memData = sendRecvPresenter.getFileList();
        Log.i("SendRecvHandler", "listview updated : size" + memData.size());
        if (memData.isEmpty()) {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (((FMActivity) getActivity()).isShowAllFiles()) {
                feedAdapter.setData(memData);
            } else {
                // 只显示本地已存在的文件
                List<FileManagerEntity> localFiles = new ArrayList<>();
                // In local-only mode, items that are not FileManagerEntity are dropped, as are
                // entities whose file path does not exist on the device. If every item is filtered
                // out, the adapter gets an empty list while the list view stays visible rather
                // than the empty view.
                for (Object d : memData) {
                    if (d instanceof FileManagerEntity) {
                        FileManagerEntity managerEntity = (FileManagerEntity) d;
                        if (FileUtil.fileExists(managerEntity.getFilePath())) {
                            localFiles.add(managerEntity);
                        }
                    }

                }
                feedAdapter.setData(localFiles);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH_HEADER:
                if (refreshHeader != null) {
                    // arg1 == 1 shows result 0 and any other value shows result 1. A stop message
                    // then follows 500 ms later, so the result stays visible for half a second
                    // before the header springs back.
                    if (msg.arg1 == 1) {
                        refreshHeader.showRefreshResult(0);
                    } else {
                        refreshHeader.showRefreshResult(1);
                    }
                }
                Message stopMsg = new Message();
                stopMsg.what = MSG_STOP_REFRESH;
                uiHandler.sendMessageDelayed(stopMsg, 500);
                break;
            case MSG_STOP_REFRESH:
                if (listView != null) {
                    listView.springBackOverScrollHeaderView();
                }
                break;
            case MSG_HIDE_PROGRESS:
                // Removes any queued duplicates. The hint is hidden only when the loading bar is
                // already gone, so it stays up while loading continues.
                uiHandler.removeMessages(MSG_HIDE_PROGRESS);
                if (loadingBar.getVisibility() == View.GONE) {
                    hintContainer.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Returns true for every message, including unknown ones, so none fall through to other
        // handling.
        return true;
    }

    public void refreshOnUiThread() {
        // Lets code that is not on the UI thread, such as SDK callbacks, rebuild the list on the
        // UI thread.
        this.activity.runOnUiThread(new RefreshListRunnable(this));
    }

    @Override
    public void onClick(View v) {
    }


    public void showDeleteDialog() {
        List selectedFiles = TIMCloudDataCache.getSelectedFiles();
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(this, selectedFiles);
        DeleteCancelListener cancelListener = new DeleteCancelListener(this);
        String dialogText;
        // A single selection picks the file or folder wording from its cloud file type: 0 gives
        // the file text, anything else the folder text. Several items, or an empty selection, use
        // the file text.
        if (selectedFiles.size() == 1) {
            if (((ICloudFile) selectedFiles.get(0)).getCloudFileType() == 0) {
                dialogText = getString(R.string.cancel_confirm_delete_some_file);
            } else {
                dialogText = getString(R.string.cancel_confirm_delete_some_folder);
            }
        } else {
            dialogText = getString(R.string.cancel_confirm_delete_some_file);
        }
        DialogUtil.createConfirmDialog(this.getContext(), 230, null, dialogText, confirmListener, cancelListener).show();
    }

    /**
     * 添加文件到消息列表
     */
    public void addSelectedFiles() {

        ArrayList sendFiles = TIMCloudDataCache.getSelectedFiles();
        // Copies the selection into a new list before sending, so the presenter gets its own list
        // whatever later happens to the shared cache. Edit mode is then closed and the activity
        // navigates back.
        ArrayList selectedDatas =
                new ArrayList<>(sendFiles);
        operationPresenter.sendFiles(selectedDatas);

        getActivity().setEditMode(false);
        getActivity().goBack();
    }

    /**
     * Entities with peerType 3000 expire after 30 days (2,592,000,000 ms); all others after 7 days
     * (604,800,000 ms). Both are measured from srvTime. The 5-second margin counts a file as
     * expired slightly early. For example, srvTime 0 with a non-3000 peer is expired once server
     * time reaches 604,795,000 ms, since 604,800,000 <= 604,795,000 + 5,000.
     */
    private boolean isExpired(FileManagerEntity entity) {
        // peerType 为 3000 的文件有效期 30 天，其余 7 天，提前 5 秒视为过期
        long globalTimeout;
        if (entity.peerType == 3000) {
            globalTimeout = 30L * 24 * 3600 * 1000;
        } else {
            globalTimeout = 7L * 24 * 3600 * 1000;
        }
        return entity.srvTime + globalTimeout <= NetConnInfoCenter.getServerTimeMillis() + 5 * 1000;
    }

    private void downloadCloudFile(CloudFile icsf) {
        String base = AppConstants.CLOUD_FILE_DOWNLOAD_PATH;
        // The target is the download directory plus the file's display name.
        String path = base + icsf.showName;
        try {
            String baseDir = new File(base).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Both paths are made canonical so that ".." segments and links are resolved. The
            // target must start with the base directory plus a trailing separator, so a sibling
            // such as a folder whose name merely begins with the base name does not match. When
            // the target falls outside, or the paths cannot be resolved, the method logs and
            // returns without downloading.
            if (!target.startsWith(baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator)) {
                QLog.e(TAG, QLog.USR, "download path outside download dir, skip");
                return;
            }
        } catch (IOException e) {
            QLog.e(TAG, QLog.USR, "resolve download path failed", e);
            return;
        }
        CloudFileSDKWrapper.getInstance().downloadFile(icsf.pLogicDirKey, icsf.cloudId, path);
    }

    /**
     * 下载选中的云文件
     */
    public void downloadRecentFiles() {
        List selectedFiles = TIMCloudDataCache.getSelectedFiles();
        // Items in the selection that are not FileManagerEntity are skipped silently.
        for (Object iCloudFile : selectedFiles) {
            // This local app shadows the field and is fetched from the application runtime on each
            // iteration.
            QQAppInterface app = (QQAppInterface) BaseApplicationImpl.instance.getRuntime();

            if (iCloudFile instanceof FileManagerEntity) {
                FileManagerEntity fileManagerEntity = (FileManagerEntity) iCloudFile;
                CloudFile icsf = fileManagerEntity.cloudFile;
                CloudFileManager mFileManager = (CloudFileManager) app.getManager(184);

                // Chooses one of three cases. Entities with a Uuid are downloaded only once
                // expired. Entities in the user's own folder are downloaded unless they have an
                // unexpired recent-file record. Every other entity is downloaded at once.
                if (!TextUtils.isEmpty(fileManagerEntity.Uuid)) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, QLog.CLR, "start download cloud file: recent, from aio.");
                    }
                    // aio 收取的文件，过期后才从云端下载
                    boolean expired = isExpired(fileManagerEntity);
                    if (expired) {
                        downloadCloudFile(icsf);
                    }
                } else if (Arrays.equals(fileManagerEntity.pDirKey, mFileManager.getMyFolderDirKey())) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, QLog.CLR, "start download cloud file: recent, from folder.");
                    }
                    // 有 aio 最近文件记录且未过期时不下载
                    FileManagerEntity entityTemp = null;
                    // The recent-file entity is looked up by cloud id only when the cloud file
                    // carries recent-file extension data. Otherwise entityTemp stays null and the
                    // file is downloaded.
                    if (icsf.aioRecentFileExt != null) {
                        entityTemp = app.getFileManagerDataCenter().findEntityByCloudId(icsf.cloudId);
                    }

                    if (entityTemp == null || isExpired(entityTemp)) {
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, QLog.CLR, "aio recent file expired or entity null");
                        }
                        downloadCloudFile(icsf);
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, QLog.CLR, "start download cloud file: normal.");
                    }
                    downloadCloudFile(icsf);
                }
            }
        }
    }

    @Override
    public boolean isViewEnabled() {
        // Reports the inherited enabled flag without checking the view state.
        return this.enabled;
    }
}
