// Stand-in for the host's cloud-file SDK front (com.tencent.mobileqq.cloudfile.CloudFileSDKWrapper): the
// screens' callbacks, syncs of the recent files, and downloads and uploads of cloud files with the cloud-file server replacement.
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
        }
        return entity;
    }

    /** Uploads each task's file to the server, after the caller's turn on the main thread, as the SDK answers
     * later; the callbacks hear the start, the document's address and the end. */
    public void startUploadFile(final List<Long> taskIds) {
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
                entity = UPLOADS.remove(taskId);
            }
            if (entity == null) {
                continue;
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
            for (CloudFileCallbackCenter callback : callbacks()) {
                callback.onUploadComplete(cloudId, taskId, 0, content == null ? -1 : 0, content == null ? "file not readable" : "", uploadFile);
            }
        }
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
