package com.tencent.wscl.wsdownloader.core.engine.task;

public class TaskManager {
}
