// Stand-in for the host's cloud-file actions presenter (com.tencent.mobileqq.mvp.cloudfile.CloudFileAndFolderOperationPresenter):
// deletes files from the chat file record (then the recent files sync again), and sends picked files to the chat the picker was opened
// for (kept in the order sent: the host's chat sends them).
package com.tencent.mobileqq.mvp.cloudfile;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cloudfile.CloudFileSDKWrapper;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import java.util.ArrayList;
import java.util.List;

public class CloudFileAndFolderOperationPresenter {
    private final QQAppInterface app;
    private final CloudFileContract$ListViewController view;
    public final List<Object> sentFiles = new ArrayList<>();

    public CloudFileAndFolderOperationPresenter(QQAppInterface app, CloudFileContract$ListViewController view) {
        this.app = app;
        this.view = view;
    }

    public void sendFiles(ArrayList files) {
        sentFiles.addAll(files);
    }

    public void deleteFiles(List files) {
        int deleted = 0;
        for (Object file : files) {
            if (file instanceof FileManagerEntity && app.getFileManagerDataCenter().removeEntity((FileManagerEntity) file)) {
                deleted++;
            }
        }
        if (deleted == 0) {
            view.showErrorTip("删除失败");
            return;
        }
        CloudFileSDKWrapper.getInstance().syncRecentFiles(3);
    }
}
