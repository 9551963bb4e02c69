// Stand-in for the host's cloud-file SDK front (com.tencent.mobileqq.cloudfile.CloudFileSDKWrapper): the
// screens' callbacks, syncs of the recent files, downloads and uploads of cloud files with the cloud-file server
// replacement: upload tasks (made, started, stopped, deleted, listed) and team-file downloads over its loopback HTTP.
package com.tencent.mobileqq.cloudfile;

import com.tencent.cloudfile.CloudFileCallbackCenter;
import com.tencent.cloudfile.CloudUploadFile;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.tim.server.CloudFileServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CloudFileSDKWrapper {
    private static final CloudFileSDKWrapper INSTANCE = new CloudFileSDKWrapper();
    private static final List<CloudFileCallbackCenter> CALLBACKS = new ArrayList<>();

    public static CloudFileSDKWrapper getInstance() {
        return INSTANCE;
    }

    public void addCallback(CloudFileCallbackCenter callback) {
        synchronized (CALLBACKS) {
            if (!CALLBACKS.contains(callback)) {
                CALLBACKS.add(callback);
            }
        }
    }

    public static void removeCallback(CloudFileCallbackCenter callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.remove(callback);
        }
    }

    /** Syncs the recent (sent and received) files; the callbacks hear when it is done. */
    public void syncRecentFiles(int action) {
        for (CloudFileCallbackCenter callback : callbacks()) {
            callback.onRecentFilesSynced(action);
        }
    }

    private static List<CloudFileCallbackCenter> callbacks() {
        synchronized (CALLBACKS) {
            return new ArrayList<>(CALLBACKS);
        }
    }

    /** Fetches the file from the server into path; the callbacks hear how it ended. */
    public void downloadFile(byte[] dirKey, byte[] cloudId, String path) {
        byte[] content = CloudFileServer.get(cloudId);
        boolean success = false;
        if (content != null) {
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
                success = true;
            } catch (IOException e) {
                success = false;
            }
        }
        for (CloudFileCallbackCenter callback : callbacks()) {
            callback.onDownloadFinished(cloudId, path, success);
        }
    }

    private static final java.util.Map<Long, FileManagerEntity> UPLOADS = new java.util.HashMap<>();
    private static long nextTaskId = 1;

    /** Makes an upload task of the local file for the team (folder: where in the team's files, null for its root). */
    public FileManagerEntity a(String teamId, byte[] folder, com.tencent.cloudfile.FileInfo fileInfo) {
        FileManagerEntity entity = new FileManagerEntity();
        entity.fileName = fileInfo.fileName;
        entity.fileSize = fileInfo.fileSize;
        entity.strFilePath = fileInfo.localPath;
        CloudUploadFile uploadFile = new CloudUploadFile();
        uploadFile.teamId = teamId;
        uploadFile.fileInfo = fileInfo;
        synchronized (UPLOADS) {
            uploadFile.taskId = nextTaskId++;
            entity.uploadFile = uploadFile;
            UPLOADS.put(uploadFile.taskId, entity);
            UPLOAD_STATES.put(uploadFile.taskId, UPLOAD_WAITING);
        }
        return entity;
    }

    /** An upload task's state: made, started, stopped, in the cloud, failed. */
    public static final int UPLOAD_WAITING = 0, UPLOAD_STARTED = 1, UPLOAD_STOPPED = 2, UPLOAD_DONE = 3, UPLOAD_FAILED = 4;
    private static final java.util.Map<Long, Integer> UPLOAD_STATES = new java.util.HashMap<>();

    /** Uploads each task's file to the server, after the caller's turn on the main thread, as the SDK answers
     * later; the callbacks hear the start, the document's address and the end. */
    public void startUploadFile(final List<Long> taskIds) {
        synchronized (UPLOADS) {
            for (long taskId : taskIds) {
                Integer state = UPLOAD_STATES.get(taskId);
                if (state != null && state != UPLOAD_DONE) {
                    UPLOAD_STATES.put(taskId, UPLOAD_STARTED);
                }
            }
        }
        com.tencent.mobileqq.app.ThreadManager.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                upload(taskIds);
            }
        });
    }

    private void upload(List<Long> taskIds) {
        for (long taskId : taskIds) {
            FileManagerEntity entity;
            synchronized (UPLOADS) {
                entity = UPLOADS.get(taskId);
                if (entity == null || UPLOAD_STATES.get(taskId) != UPLOAD_STARTED) {
                    continue;
                }
            }
            CloudUploadFile uploadFile = entity.uploadFile;
            com.tencent.cloudfile.FileInfo fileInfo = uploadFile.fileInfo;
            for (CloudFileCallbackCenter callback : callbacks()) {
                callback.onStartUpload(null, taskId, 0, 0, "", uploadFile);
            }
            byte[] content = null;
            try {
                content = java.nio.file.Files.readAllBytes(new File(fileInfo.localPath).toPath());
            } catch (IOException e) {
                content = null;
            }
            byte[] cloudId = null;
            if (content != null) {
                fileInfo.domainId = uploadFile.teamId;
                fileInfo.padId = String.valueOf(taskId);
                fileInfo.showName = fileInfo.fileName;
                cloudId = fileInfo.getIdString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                CloudFileServer.put(cloudId, content);
                java.util.Map<String, String> response = new java.util.HashMap<>();
                response.put("doc_url", "//docs/" + fileInfo.getIdString());
                for (CloudFileCallbackCenter callback : callbacks()) {
                    callback.onCreateUploadFileComplete(taskId, response);
                }
            }
            synchronized (UPLOADS) {
                UPLOAD_STATES.put(taskId, content == null ? UPLOAD_FAILED : UPLOAD_DONE);
            }
            for (CloudFileCallbackCenter callback : callbacks()) {
                callback.onUploadComplete(cloudId, taskId, 0, content == null ? -1 : 0, content == null ? "file not readable" : "", uploadFile);
            }
        }
    }

    /** Stops each task not yet in the cloud (a start takes it up again); the callbacks hear each (-1: none such). */
    public void stopUploadFile(List<Long> taskIds) {
        for (long taskId : taskIds) {
            boolean stopped;
            synchronized (UPLOADS) {
                Integer state = UPLOAD_STATES.get(taskId);
                stopped = state != null && state != UPLOAD_DONE;
                if (stopped) {
                    UPLOAD_STATES.put(taskId, UPLOAD_STOPPED);
                }
            }
            for (CloudFileCallbackCenter callback : callbacks()) {
                callback.onStopUpload(null, taskId, 0, stopped ? 0 : -1, stopped ? "" : "no upload to stop");
            }
        }
    }

    /** Drops each task (a file already uploaded stays in the cloud); the callbacks hear each (-1: none such). */
    public void deleteUploadFile(List<Long> taskIds) {
        for (long taskId : taskIds) {
            boolean deleted;
            synchronized (UPLOADS) {
                deleted = UPLOADS.remove(taskId) != null;
                UPLOAD_STATES.remove(taskId);
            }
            for (CloudFileCallbackCenter callback : callbacks()) {
                callback.onDeleteUpload(null, taskId, 0, deleted ? 0 : -1, deleted ? "" : "no such upload");
            }
        }
    }

    /** The upload tasks, oldest first. */
    public List<FileManagerEntity> getUploadTasks() {
        synchronized (UPLOADS) {
            return new ArrayList<>(new java.util.TreeMap<>(UPLOADS).values());
        }
    }

    /** The state of an upload task (UPLOAD_*), or -1 for none such. */
    public int getUploadState(long taskId) {
        synchronized (UPLOADS) {
            Integer state = UPLOAD_STATES.get(taskId);
            return state == null ? -1 : state;
        }
    }

    private static final java.util.Map<String, TeamDownload> DOWNLOADS = new java.util.HashMap<>();

    /** A team file's download under way. */
    private static class TeamDownload {
        final String domainId;
        final String padId;
        final String path;
        volatile boolean stopped;
        volatile long progress;
        volatile long size = -1;

        TeamDownload(String domainId, String padId, String path) {
            this.domainId = domainId;
            this.padId = padId;
            this.path = path;
        }
    }

    /** Downloads the team's file (domainId_padId in the cloud) from the server into path, after the caller's
     * turn; the callbacks hear, on the main thread, its start, progress and end (-1: none such on the server). */
    public void startTeamDownload(String domainId, String padId, String path) {
        final TeamDownload download = new TeamDownload(domainId, padId, path);
        synchronized (DOWNLOADS) {
            if (DOWNLOADS.containsKey(domainId + "_" + padId)) {
                return;
            }
            DOWNLOADS.put(domainId + "_" + padId, download);
        }
        com.tencent.mobileqq.app.ThreadManager.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!download.stopped) {
                    com.tencent.mobileqq.app.ThreadManager.executeOnSubThread(new Runnable() {
                        @Override
                        public void run() {
                            download(download);
                        }
                    });
                }
            }
        });
    }

    private void download(final TeamDownload download) {
        File part = new File(download.path + ".part");
        int errCode = 0;
        String errMsg = "";
        try {
            byte[] cloudId = (download.domainId + "_" + download.padId).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                    CloudFileServer.address() + CloudFileServer.hex(cloudId)).openConnection();
            if (connection.getResponseCode() != 200) {
                throw new IOException("no such file");
            }
            download.size = connection.getContentLengthLong();
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (CloudFileCallbackCenter callback : callbacks()) {
                        callback.onStartTeamDownLoad(download.domainId, download.padId, 0, download.size);
                    }
                }
            });
            part.getParentFile().mkdirs();
            long start = System.currentTimeMillis();
            try (java.io.InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (download.stopped) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    download.progress += n;
                    final long progress = download.progress;
                    final long speed = progress * 1000 / Math.max(1, System.currentTimeMillis() - start);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            for (CloudFileCallbackCenter callback : callbacks()) {
                                callback.onTeamDownloadProgress(download.domainId, download.padId, speed, progress, download.size);
                            }
                        }
                    });
                }
            }
            if (download.stopped) {
                part.delete();
                return;
            }
            File target = new File(download.path);
            target.delete();
            if (!part.renameTo(target)) {
                throw new IOException("file not writable");
            }
        } catch (IOException e) {
            part.delete();
            errCode = -1;
            errMsg = e.getMessage();
        }
        synchronized (DOWNLOADS) {
            DOWNLOADS.remove(download.domainId + "_" + download.padId, download);
        }
        final int code = errCode;
        final String message = errMsg;
        onMain(new Runnable() {
            @Override
            public void run() {
                for (CloudFileCallbackCenter callback : callbacks()) {
                    callback.onTeamDownloadComplete(download.domainId, download.padId, download.path, code, message);
                }
            }
        });
    }

    private static void onMain(Runnable job) {
        com.tencent.mobileqq.app.ThreadManager.getUIHandler().post(job);
    }

    /** Stops the team file's download (its part is dropped); the callbacks hear it (-1: none under way). */
    public void stopTeamDownload(String domainId, String padId) {
        TeamDownload download;
        synchronized (DOWNLOADS) {
            download = DOWNLOADS.remove(domainId + "_" + padId);
        }
        if (download != null) {
            download.stopped = true;
        }
        for (CloudFileCallbackCenter callback : callbacks()) {
            callback.onStopTeamDownload(domainId, padId, download != null ? 0 : -1, download != null ? "" : "not downloading");
        }
    }

    /** {bytes so far, file size (-1 before the server answered)} of the team file's download, or null when none is under way. */
    public long[] getTeamDownloadProgress(String domainId, String padId) {
        TeamDownload download;
        synchronized (DOWNLOADS) {
            download = DOWNLOADS.get(domainId + "_" + padId);
        }
        return download == null ? null : new long[]{download.progress, download.size};
    }

    /** The cloud file of that id, or null when the server has none. */
    public void getCloudItemById(byte[] cloudId, CloudFileSDKCallback callback) {
        com.tencent.cloudfile.CloudFile file = null;
        if (CloudFileServer.get(cloudId) != null) {
            file = new com.tencent.cloudfile.CloudFile();
            file.cloudId = cloudId;
        }
        callback.onGetCloudItemCallBack(file);
    }
}
