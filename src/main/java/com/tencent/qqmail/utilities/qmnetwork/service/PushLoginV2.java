/*
 * Gets a session key from CloudProtocolService and sends it as the body of a command-22 login
 * packet. The constructor loads a stored key, and requestSessionKey clears it and asks for a new
 * one. The result callback stores a successful key both in the field and in the preferences. With
 * sync, the caller's thread waits up to 30 seconds for the callback and backs off when no key
 * came.
 */
package com.tencent.qqmail.utilities.qmnetwork.service;

import android.content.SharedPreferences;

import android.util.Log;
import com.tencent.qqmail.protocol.CloudProtocolInfo;
import com.tencent.qqmail.protocol.CloudProtocolResult;
import com.tencent.qqmail.protocol.CloudProtocolService;
import com.tencent.qqmail.utilities.log.QMLog;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Login with a session key from the cloud protocol (command 22, the key as body). The key is kept
 * in the push settings, so a restart signs in without asking again.
 */
public class PushLoginV2 extends PushLogin<String> {
    private static final String KEY_SESSION_KEY = "push_session_key";
    private final SharedPreferences prefs;

    public PushLoginV2(SharedPreferences prefs) {
        this.prefs = prefs;
        // Null when nothing was stored, so hasSessionKey tells the caller that a request is
        // needed.
        this.sessionKey = prefs.getString(KEY_SESSION_KEY, null);
    }

    @Override
    public SendPacket buildLoginPacket(long vid, String deviceId, int msgId) {
        SendPacket packet = new SendPacket(deviceId);
        packet.uin = vid;
        packet.msgId = msgId;
        packet.cmd = 22;
        packet.flag = 0;
        String key = sessionKey;
        // Without a key the packet still goes out, with an empty body.
        packet.body = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        return packet;
    }

    @Override
    public void requestSessionKey(long vid, String vidPwd, String deviceId, boolean reLogin, boolean sync) {
        // Cleared first, so a failed request leaves no stale key in memory or in storage.
        sessionKey = null;
        prefs.edit().remove(KEY_SESSION_KEY).apply();
        CloudProtocolInfo info = new CloudProtocolInfo();
        info.device_id_ = deviceId;
        info.uma_id_ = vid;
        info.uma_psw_md5_sum_ = vidPwd;
        final CountDownLatch done = new CountDownLatch(1);
        CloudProtocolService.RequestSessionKey(info, reLogin, new com.tencent.qqmail.protocol.SimpleOnProtocolListener() {
            @Override
            public void onCloudResult(CloudProtocolResult result) {
                // A key counts only with error code 0 and a non-null key; any other result leaves
                // the key null.
                if (result.error_code_ == 0 && result.session_key_ != null) {
                    sessionKey = result.session_key_;
                    prefs.edit().putString(KEY_SESSION_KEY, sessionKey).apply();
                } else {
                    QMLog.log(Log.WARN, "PushLoginV2", "request session key failed: " + result.error_code_);
                }
                // Counted down on success and failure alike, so a synchronous caller does not wait
                // out the full timeout once an answer has come.
                done.countDown();
            }
        });
        if (sync) {
            try {
                // The callback may still arrive after the 30-second timeout and set the key later.
                if (!done.await(30, TimeUnit.SECONDS) || sessionKey == null) {
                    // no key: wait a little before the caller asks again
                    Thread.sleep(10000);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can see it; the key may still be null
                // at this point.
                Thread.currentThread().interrupt();
            }
        }
    }
}
