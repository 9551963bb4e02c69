// Stand-in for the host's cloud-file SDK front (com.tencent.mobileqq.cloudfile.CloudFileSDKWrapper): the
// screens' callbacks, syncs of the recent files, and downloads of cloud files from the cloud-file server replacement.
package com.tencent.mobileqq.cloudfile;

import com.tencent.cloudfile.CloudFileCallbackCenter;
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
}
