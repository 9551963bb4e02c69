// Stand-in for the host file viewer's download control (com.tencent.mobileqq.filemanager.fileviewer.controller.IDownloadController).
package com.tencent.mobileqq.filemanager.fileviewer.controller;

public interface IDownloadController {
    void onDownloadClicked();

    void onCancelClicked();
}
