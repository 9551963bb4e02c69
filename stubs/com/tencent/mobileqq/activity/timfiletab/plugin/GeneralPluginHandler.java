// Stand-in for the host's files-tab transfer handler (com.tencent.mobileqq.activity.timfiletab.plugin.GeneralPluginHandler):
// the page's upload tasks ({"tasks":[{teamID, folderId, fileName, fileSize, localPath, width, height}], "autoStart"})
// through the cloud-file SDK; team downloads are not served here.
package com.tencent.mobileqq.activity.timfiletab.plugin;

import android.app.Activity;

import com.tencent.cloudfile.FileInfo;
import com.tencent.mobileqq.cloudfile.CloudFileSDKWrapper;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import org.json.JSONArray;
import org.json.JSONObject;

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
        JSONArray array = json.optJSONArray("taskIds");
        List<Long> ids = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optLong(i));
        }
        CloudFileSDKWrapper.getInstance().startUploadFile(ids);
    }

    public static void ah(JSONObject json) {
    }

    public static void ai(JSONObject json) {
    }

    public static void b(TimApiPlugin plugin, JSONObject json) {
    }

    public static void a(TimApiPlugin plugin, JSONObject json) {
    }

    public static void a(JSONObject json, Activity activity) {
    }

    public static void al(JSONObject json) {
    }
}
