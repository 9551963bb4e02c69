// Stand-in for the host's files-tab transfer handler (com.tencent.mobileqq.activity.timfiletab.plugin.GeneralPluginHandler):
// the page's upload tasks ({"tasks":[{teamID, folderId, fileName, fileSize, localPath, width, height}], "autoStart"};
// started, stopped, deleted by "taskIds", listed) and downloads of team files ({domainId, padId, fileName}, into the
// file manager's download folder) through the cloud-file SDK; lists and states answer the page's "callback".
package com.tencent.mobileqq.activity.timfiletab.plugin;

import android.app.Activity;

import com.tencent.cloudfile.CloudUploadFile;
import com.tencent.cloudfile.FileInfo;
import com.tencent.mobileqq.cloudfile.CloudFileSDKWrapper;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.settings.FMSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GeneralPluginHandler {
    /** Makes an upload task of each file; starts them when "autoStart"; the task ids. */
    public static List<Long> ak(JSONObject json) {
        List<Long> ids = new ArrayList<>();
        JSONArray tasks = json.optJSONArray("tasks");
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            JSONObject task = tasks.optJSONObject(i);
            FileInfo fileInfo = new FileInfo();
            fileInfo.fileName = task.optString("fileName");
            fileInfo.fileSize = task.optLong("fileSize");
            fileInfo.localPath = task.optString("localPath");
            fileInfo.width = task.optInt("width");
            fileInfo.height = task.optInt("height");
            FileManagerEntity entity = CloudFileSDKWrapper.getInstance().a(task.optString("teamID"), null, fileInfo);
            ids.add(entity.uploadFile.taskId);
        }
        if (json.optBoolean("autoStart")) {
            CloudFileSDKWrapper.getInstance().startUploadFile(ids);
        }
        return ids;
    }

    /** Starts the upload tasks named in "taskIds". */
    public static void aj(JSONObject json) {
        CloudFileSDKWrapper.getInstance().startUploadFile(taskIds(json));
    }

    /** Stops the upload tasks named in "taskIds". */
    public static void ah(JSONObject json) {
        CloudFileSDKWrapper.getInstance().stopUploadFile(taskIds(json));
    }

    /** Deletes the upload tasks named in "taskIds". */
    public static void ai(JSONObject json) {
        CloudFileSDKWrapper.getInstance().deleteUploadFile(taskIds(json));
    }

    private static List<Long> taskIds(JSONObject json) {
        JSONArray array = json.optJSONArray("taskIds");
        List<Long> ids = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optLong(i));
        }
        return ids;
    }

    /** Answers the upload tasks (of the team "teamID" when given): [{taskId, teamID, fileName, fileSize, localPath, state}]. */
    public static void b(TimApiPlugin plugin, JSONObject json) {
        String teamId = json.optString("teamID", null);
        JSONArray tasks = new JSONArray();
        try {
            for (FileManagerEntity entity : CloudFileSDKWrapper.getInstance().getUploadTasks()) {
                CloudUploadFile upload = entity.uploadFile;
                if (teamId == null || teamId.equals(upload.teamId)) {
                    tasks.put(new JSONObject().put("taskId", upload.taskId).put("teamID", upload.teamId)
                            .put("fileName", entity.fileName).put("fileSize", entity.fileSize).put("localPath", entity.strFilePath)
                            .put("state", CloudFileSDKWrapper.getInstance().getUploadState(upload.taskId)));
                }
            }
        } catch (JSONException e) {
            return;
        }
        plugin.callJs(json.optString("callback"), tasks.toString());
    }

    /** Answers the team file's state: {domainId, padId, state (0 not here, 1 downloading, 2 downloaded), localPath,
     * progress, progressMax}. */
    public static void a(TimApiPlugin plugin, JSONObject json) {
        String domainId = json.optString("domainId");
        String padId = json.optString("padId");
        File local = new File(downloadPath(json));
        long[] progress = CloudFileSDKWrapper.getInstance().getTeamDownloadProgress(domainId, padId);
        JSONObject state = new JSONObject();
        try {
            state.put("domainId", domainId).put("padId", padId).put("localPath", local.getPath())
                    .put("state", progress != null ? 1 : local.isFile() ? 2 : 0)
                    .put("progress", progress != null ? progress[0] : local.length())
                    .put("progressMax", progress != null ? progress[1] : local.length());
        } catch (JSONException e) {
            return;
        }
        plugin.callJs(json.optString("callback"), state.toString());
    }

    /** Downloads the team file into the download folder; the page hears of it through the SDK's events. */
    public static void a(JSONObject json, Activity activity) {
        CloudFileSDKWrapper.getInstance().startTeamDownload(json.optString("domainId"), json.optString("padId"), downloadPath(json));
    }

    /** Stops the team file's download. */
    public static void al(JSONObject json) {
        CloudFileSDKWrapper.getInstance().stopTeamDownload(json.optString("domainId"), json.optString("padId"));
    }

    private static String downloadPath(JSONObject json) {
        return FMSettings.getInstance().getDownloadPath() + new File(json.optString("fileName")).getName();
    }
}
