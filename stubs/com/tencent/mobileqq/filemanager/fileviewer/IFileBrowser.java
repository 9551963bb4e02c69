// Stand-in for the host file viewer's screen (com.tencent.mobileqq.filemanager.fileviewer.IFileBrowser).
package com.tencent.mobileqq.filemanager.fileviewer;

public interface IFileBrowser {
    void onPageChanged(int pageIndex);

    boolean isFullScreen();
}
