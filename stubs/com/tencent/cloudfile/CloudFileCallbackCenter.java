// Stand-in for the cloud-file SDK's callbacks (com.tencent.cloudfile.CloudFileCallbackCenter): told when
// a download of a cloud file ends, and when the recent files were synced.
package com.tencent.cloudfile;

public class CloudFileCallbackCenter {
    /** path: where the file was written; success false when it could not be had. */
    public void onDownloadFinished(byte[] cloudId, String path, boolean success) {
    }

    /** action: why the sync ran (1 pulled, 5 tapped, 0 otherwise). */
    public void onRecentFilesSynced(int action) {
    }
}
