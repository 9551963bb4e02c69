package com.tencent.bugly.serial;

import android.content.ContentValues;

final class TaskThread extends Thread {

  private TaskManager manager;
  private int taskType;
  private TaskCallback callback;

  private int code;
  private String message;
  private byte[] payload;

  private boolean force;
  private String name;
  private String[] valueNames;
  private String tag;
  private String[] extraKeys;
  private String userId;
  private String appId;
  private String appKey;
  private String channel;

  private ContentValues values;
  private String params;
  private String[] extraValues;

  public TaskThread(TaskManager taskManager, int type, TaskCallback cb) {
    // taskType is assigned only here, from the type argument; cb is stored for run() to pass on.
    taskType = type;
    callback = cb;

    manager = taskManager;
  }

  /**
   * Sets the code, message and payload used by the send task.
   */
  public final void setTask(int typeCode, String message, byte[] data) {
    // Fill these before start(), since run() reads them on the new thread and passes them to
    // sendRegister.
    code = typeCode;
    this.message = message;
    payload = data;
  }

  @Override
  public final void run() {
    // Cases 4 to 6 read what setTask sets. Cases 1 to 3 read fields that this class never
    // assigns, so they would pass null, false or 0.
    switch (taskType) {
      case 1:
        manager.sendUpdate(name, values, callback);
        return;
      case 2:
        manager.sendEvent(name, params, extraValues, callback);
        return;
      case 3:
        manager.sendAnalytics(force, name, valueNames, tag, extraKeys, userId, appId, appKey,
            channel, callback);
        return;
      case 4:
        manager.sendRegister(code, message, payload, callback);
        return;
      case 5:
        manager.sendBatchUpdate(code, callback);
        return;
      case 6:
        manager.sendBatchEvent(code, message, callback);
        return;
      default:
    }
  }
}
