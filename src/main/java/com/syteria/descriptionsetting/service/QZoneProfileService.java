/*
 * Profile service shared through one instance from getInstance. getProfile wraps a get-profile
 * request in a QZoneTask tagged TYPE_GET_PROFILE, naming this service as listener, and hands it to
 * the business looper. When a task finishes, onTaskResponse routes it by its type tag to a
 * response handler. That handler fills the task's result and passes it back through the task's
 * handler with sendResultMsg.
 */
package com.syteria.descriptionsetting.service;

import NS_MOBILE_EXTRA.mobile_get_profile_rsp;

import android.os.Handler;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.descriptionsetting.business.model.ProfileCacheData;
import com.syteria.descriptionsetting.protocol.QZoneGetProfileRequest;
import com.syteria.util.Singleton;

public class QZoneProfileService implements IQZoneServiceListener {
    private static final int TYPE_GET_PROFILE = 0;
    private static final int TYPE_MODIFY_PROFILE = 1;
    private static final String TABLE_PROFILE = "TABLE_PROFILE";
    private static final String KEY_UIN = "uin";
    private static final String KEY_NICKNAME = "nickName";
    private long mCurUin;

    /**
     * The Void argument is unused, and getInstance passes null for it.
     */
    private static final Singleton<QZoneProfileService, Void> sSingleton = new Singleton<QZoneProfileService, Void>() {
        @Override
        protected QZoneProfileService create(Void arg) {
            return new QZoneProfileService();
        }
    };

    public static QZoneProfileService getInstance() {
        return sSingleton.get(null);
    }

    public void setUin(long uin) {

    }

    public void getProfile(long uin, Handler handler) {
            QZoneGetProfileRequest request = new QZoneGetProfileRequest(uin);
            QZoneTask task = new QZoneTask(request, handler, this, TYPE_GET_PROFILE);
            QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        // A type other than the two constants falls through with no result sent.
        switch (task.mType) {
            case TYPE_GET_PROFILE:
                onResponseGetProfile(task);
                break;
            case TYPE_MODIFY_PROFILE:
                onResponseModifyProfile(task);
                break;
        }
    }

    private void onResponseGetProfile(QZoneTask task) {
        QZoneResult result = task.getResult(1000050);
        // A missing response is reported as a failure, so the caller still gets a message.
        if(task.mRequest.rsp == null) {
            result.setSucceed(false);
            task.sendResultMsg(result);
        } else {
            // A response of another class ends with a failure before the cast below can throw.
            if (!(task.mRequest.rsp instanceof mobile_get_profile_rsp)) {
                result.setSucceed(false);
                task.sendResultMsg(result);
                return;
            }
            mobile_get_profile_rsp rsp = (mobile_get_profile_rsp) task.mRequest.rsp;
            if(rsp != null) {
                // The cached profile is keyed by the uin in the response's user record, not by the
                // uin that was requested.
                result.setData(ProfileCacheData.createFromResponse(rsp.user.uin, rsp.profile));
            } else {
                result.setSucceed(false);
            }
            task.sendResultMsg(result);
        }
        
    }

    private void onResponseModifyProfile(QZoneTask task) {
        QZoneResult result = task.getResult(1000051);
        // A return code of zero is the only case marked as success; any other code is a failure.
        if(result.getReturnCode() != 0) {
            result.setSucceed(false);
        } else {
            result.setSucceed(true);
        }
        task.sendResultMsg(result);
    }
}
