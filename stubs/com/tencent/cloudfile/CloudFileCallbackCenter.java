// Stand-in for the cloud-file SDK's callbacks (com.tencent.cloudfile.CloudFileCallbackCenter): told when
// a download of a cloud file ends, when the recent files were synced, and how uploads and team downloads go.
package com.tencent.cloudfile;

public class CloudFileCallbackCenter {
    /** path: where the file was written; success false when it could not be had. */
    public void onDownloadFinished(byte[] cloudId, String path, boolean success) {
    }

    /** action: why the sync ran (1 pulled, 5 tapped, 0 otherwise). */
    public void onRecentFilesSynced(int action) {
    }

    public void onStartTeamDownLoad(String domainId, String padId, long resumePos, long allSize) {
    }

    public void onStopTeamDownload(String domainId, String padId, int errCode, String errMsg) {
    }

    public void onTeamDownloadProgress(String domainId, String padId, long speed, long progressValue, long maxValue) {
    }

    public void onTeamDownloadComplete(String domainId, String padId, String finalPath, int errCode, String errMsg) {
    }

    public void onStartUpload(byte[] idBytes, long taskId, int uType, int errCode, String errMsg, CloudUploadFile uploadFile) {
    }

    public void onGetUploadInfo(long taskId, String teamId, String domainId, String padId) {
    }

    public void onUploadProgress(byte[] idBytes, long taskId, int uType, long speed, long progressValue, long maxValue) {
    }

    public void onUploadTotalProgress(int undoTaskCount, int loadTaskCount, long progressValue, long maxValue, long speedByByte) {
    }

    /** response: the server's answer to the created upload (its "doc_url"). */
    public void onCreateUploadFileComplete(long taskId, java.util.Map<String, String> response) {
    }

    /** errCode 0: the file is in the cloud. */
    public void onUploadComplete(byte[] idBytes, long taskId, int uType, int errCode, String errMsg, CloudUploadFile uFile) {
    }

    public void onDeleteUpload(byte[] idBytes, long taskId, int uType, int errCode, String errMsg) {
    }

    public void onStopUpload(byte[] idBytes, long taskId, int uType, int errCode, String errMsg) {
    }
}
