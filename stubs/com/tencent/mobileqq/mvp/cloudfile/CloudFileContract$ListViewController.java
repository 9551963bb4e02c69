// Stand-in for the host's cloud-list screen contract (com.tencent.mobileqq.mvp.cloudfile.CloudFileContract$ListViewController,
// named so by its users): what the presenters tell the list screen.
package com.tencent.mobileqq.mvp.cloudfile;

public interface CloudFileContract$ListViewController {
    /** action: 1 pull refresh, 3 delete, 5 refresh tapped; 0 otherwise. */
    void onSyncComplete(boolean success, int action, boolean hasMore);

    void showTip(String tipMessage);

    void showErrorTip(String tipMessage);

    void onEditModeChanged(int mode);

    boolean isViewEnabled();
}
