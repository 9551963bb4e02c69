/*
 * Lets photo taking and picking go ahead only while external storage is mounted:
 * checkSDCardAndShowDialog returns whether it is mounted and, when it is not, shows a notice on a
 * live activity.
 */
package com.syteria.common.business.service;

import android.app.Activity;
import android.os.Environment;

import com.syteria.component.QZoneDialogUtil;

/**
 * Checks before taking or picking photos: the photos go to the external storage, so without it the
 * user is told and nothing is started.
 */
public class QZoneCameraService {
    private QZoneCameraService() {
    }

    /** True when the external storage is mounted; else a notice shows and false comes back. */
    public static boolean checkSDCardAndShowDialog(Activity activity) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        // No dialog is shown on a null or finishing activity; false is returned either way.
        if (activity != null && !activity.isFinishing()) {
            new QZoneDialogUtil().showCustomAlertDialog(activity, 232, null, "SD卡不可用，无法拍照或选择照片", null, "确定", null, null);
        }
        return false;
    }
}
