package com.syteria.common.activities.base;

public class IntentFactory {
    public static Intent getOpenVipIntent(Context arg0, String arg1, String arg2, boolean arg3, long arg4, boolean arg5) {
        return null;
    }

    public static void getPublishMoodIntent(QZoneBaseFeedActivity arg0, int arg1, boolean arg2, String arg3, int arg4) {
    }

    public static Intent getPublishMoodTabActivityIntent(QZoneBaseFeedActivity arg0, int arg1, boolean arg2, String arg3, int arg4) {
        return null;
    }

    public static Intent getQZoneUploadPhotoActivityIntent(Context arg0, int arg1, Object arg2, Object arg3, int arg4) {
        return null;
    }

    public static void startOpenVipActivityForResult(Context arg0, Intent arg1, int arg2) {
    }

    public static void startOpenVipActivityForResult(QZoneFamousSpaceHomePageActivity arg0, Intent arg1, int arg2, boolean arg3) {
    }
}
