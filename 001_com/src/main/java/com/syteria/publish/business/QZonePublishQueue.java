package com.syteria.publish.business;

public class QZonePublishQueue {
    private static QZonePublishQueue instance;

    public static boolean hasDialogNotShow;

    public static synchronized QZonePublishQueue getInstance() {
        if (instance == null) {
            instance = new QZonePublishQueue();
        }
        return instance;
    }
}
