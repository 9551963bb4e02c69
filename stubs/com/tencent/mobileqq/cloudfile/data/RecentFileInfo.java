// Stand-in for the host's recent-file item (com.tencent.mobileqq.cloudfile.data.RecentFileInfo): a recent
// file with the record it stands for (sWh), its kind (0 picture) and the actions on it.
package com.tencent.mobileqq.cloudfile.data;

import android.app.Activity;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

public class RecentFileInfo {
    public Object sWh;
    public String fileName;
    public String localPath;

    public int getFileType() {
        return FileManagerUtil.getFileType(fileName);
    }

    public FileManagerEntity afh() {
        return sWh instanceof FileManagerEntity ? (FileManagerEntity) sWh : null;
    }

    /** Opens the file with another app. */
    public void k(QQAppInterface app, Activity activity) {
        FileManagerUtil.openWithOtherApp(activity, localPath, null);
    }

    /** Sends the file to a chat: chooses the chat with the system's share. */
    public void fF(Activity activity) {
        FileManagerUtil.openWithOtherApp(activity, localPath, null);
    }
}
