// Stand-in for the host file viewer's upload control (com.tencent.mobileqq.filemanager.fileviewer.controller.IUploadController).
package com.tencent.mobileqq.filemanager.fileviewer.controller;

public interface IUploadController {
    void onUploadClicked();

    void onCancelClicked();
}
