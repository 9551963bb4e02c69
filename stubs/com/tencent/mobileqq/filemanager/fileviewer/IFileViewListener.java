// Stand-in for the host file viewer's listener (com.tencent.mobileqq.filemanager.fileviewer.IFileViewListener).
package com.tencent.mobileqq.filemanager.fileviewer;

public interface IFileViewListener {
    void onFileChanged();

    void onFileViewCreated();

    void onFullScreenChanged(boolean fullScreen);

    void onLoadingChanged(boolean loading);

    void onPageScrolled(int pageIndex);

    void onPageSelected(int pageIndex);
}
