package com.syteria.publish.business;

public class QZonePublishQueue {
    private QZonePublishQueue instance;

    public static boolean hasDialogNotShow;

    public static QZonePublishQueue getInstance() {
        return instance;
    }
}
