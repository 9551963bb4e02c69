// Stand-in for the host file viewer's thumbnail control (com.tencent.mobileqq.filemanager.fileviewer.controller.IThumbController).
package com.tencent.mobileqq.filemanager.fileviewer.controller;

import com.tencent.mobileqq.filemanager.fileviewer.model.FileBrowserModelBase;

public interface IThumbController {
    void onStart();

    void loadThumb(FileBrowserModelBase.ImageFileInfo info);

    void onFinish();
}
