package com.tencent.wscl.wsdownloader.core.engine.task;

public interface TaskCallback {
}
