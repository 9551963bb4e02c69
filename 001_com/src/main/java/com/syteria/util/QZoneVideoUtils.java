package com.syteria.util;

public class QZoneVideoUtils {
    public static void gotoLiveVideo(QZoneFriendFeedActivity arg0, String arg1) {
    }

    public static void gotoVideoActivity(QzoneGifChooserActivity arg0, String arg1, Bundle arg2, boolean arg3) {
    }
}
