/*
 * Implemented by each service to take back its own tasks once they are answered.
 */
package com.syteria.common.business;

import com.syteria.common.business.task.QZoneTask;

/**
 * Receives a task once its request has been answered.
 */
public interface IQZoneServiceListener {
    void onTaskResponse(QZoneTask task);
}
