// Stand-in for the host's sent/received files presenter (com.tencent.mobileqq.mvp.cloudfile.CloudSendRecvPresenter):
// the files of the chats (the file record) whose kind is in the filter's bits (document 1, picture 2,
// music 4, video 8, archive 16, other 32; -1 all), loaded on start and on each sync of the recent files.
package com.tencent.mobileqq.mvp.cloudfile;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloudfile.CloudFileCallbackCenter;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cloudfile.CloudFileSDKWrapper;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudSendRecvPresenter {
    private final QQAppInterface app;
    private final CloudFileContract$ListViewController view;
    private final String dirKey;
    private final int typeFilter;
    private final List<FileManagerEntity> files = new ArrayList<>();
    private boolean started;
    private final CloudFileCallbackCenter syncListener = new CloudFileCallbackCenter() {
        @Override
        public void onRecentFilesSynced(int action) {
            if (started) load(action);
        }
    };

    public CloudSendRecvPresenter(QQAppInterface app, CloudFileContract$ListViewController view, String dirKey, int typeFilter) {
        this.app = app;
        this.view = view;
        this.dirKey = dirKey;
        this.typeFilter = typeFilter;
    }

    /** The filter bit of a file's kind. */
    public static int typeBit(String fileName) {
        switch (FileManagerUtil.getFileType(fileName)) {
            case FileManagerUtil.FILE_TYPE_DOCUMENT:
                return 1;
            case FileManagerUtil.FILE_TYPE_PICTURE:
                return 2;
            case FileManagerUtil.FILE_TYPE_MUSIC:
                return 4;
            case FileManagerUtil.FILE_TYPE_VIDEO:
                return 8;
            case FileManagerUtil.FILE_TYPE_ARCHIVE:
                return 16;
            default:
                return 32;
        }
    }

    /** The list is read at once; the screen hears on the main thread, as when the server answers. */
    private void load(final int action) {
        files.clear();
        for (FileManagerEntity entity : app.getFileManagerDataCenter().getAllEntities()) {
            if (typeFilter == -1 || (typeBit(entity.fileName) & typeFilter) != 0) {
                files.add(entity);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started) view.onSyncComplete(true, action, false);
            }
        });
    }

    public void start() {
        started = true;
        CloudFileSDKWrapper.getInstance().addCallback(syncListener);
        load(0);
    }

    public List getFileList() {
        return new ArrayList<>(files);
    }

    public void reset() {
        files.clear();
        started = false;
    }

    public void destroy() {
        reset();
        CloudFileSDKWrapper.removeCallback(syncListener);
    }
}
