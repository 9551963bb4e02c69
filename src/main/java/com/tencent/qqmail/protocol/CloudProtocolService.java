/*
 * Builds the account server form, sends it with QMHttpUtil and turns the reply into a
 * CloudProtocolResult for the listener. Both public calls go through send and differ only in cmd
 * and the extra parameter they append. The listener hears the outcome from the one completion
 * callback, whether it comes from a JSON reply, a failed request or a missing server.
 */
package com.tencent.qqmail.protocol;

import com.alibaba.fastjson.JSONObject;
import com.tencent.qqmail.utilities.json.JSONReader;
import com.tencent.qqmail.utilities.qmnetwork.QMCallback;
import com.tencent.qqmail.utilities.qmnetwork.QMHttpUtil;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse;
import com.tencent.qqmail.utilities.text.TextUtil;

/**
 * The account (UMA) server's calls, a form POST to /cgi-bin/uma on the mail server
 * (QMHttpUtil's setting) answered in JSON: {"error_code": 0, "session_key": ..., "pending_tips": n}.
 * A failed request answers error code -1.
 */
public final class CloudProtocolService {
    private CloudProtocolService() {
    }

    /** A session key for the push connection; reLogin signs in with the password again first. */
    public static void RequestSessionKey(CloudProtocolInfo info, boolean reLogin, SimpleOnProtocolListener listener) {
        // relogin is sent as the text true or false.
        send("sessionkey", info, "&relogin=" + reLogin, listener);
    }

    /** Asks for the tips (new mails) after info's latest tip sequence. */
    public static void CheckPendingTips(CloudProtocolInfo info, SimpleOnProtocolListener listener) {
        // Example: a latest_tip_seq_ of 42 appends &seq=42.
        send("checktips", info, "&seq=" + info.latest_tip_seq_, listener);
    }

    private static void send(String cmd, CloudProtocolInfo info, String extra, final SimpleOnProtocolListener listener) {
        // Read once, then used both to build the url and to decide below whether to send.
        String server = QMHttpUtil.getServer();
        QMNetworkRequest request = new QMNetworkRequest((server == null ? "" : server) + "/cgi-bin/uma",
                QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        // The password digest fills $pwd$ through TextUtil.fillTemplate. $device$ is replaced
        // afterwards with String.valueOf, so a null device id is sent as the text null. extra is
        // appended last, after device.
        request.setParams(TextUtil.fillTemplate("cmd=" + cmd + "&vid=" + info.uma_id_ + "&pwd=$pwd$&device=$device$", "pwd",
                info.uma_psw_md5_sum_).replace("$device$", String.valueOf(info.device_id_)) + extra);
        QMCallback callback = new QMCallback();
        callback.setOnComplete(new QMCallback.ICompleteCallback() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                CloudProtocolResult result = new CloudProtocolResult();
                // No response, or any error, skips parsing; a body that parses to something other
                // than an object is treated the same way.
                Object json = response == null || error != null ? null : JSONReader.parse(response.getBody());
                if (json instanceof JSONObject) {
                    // fastjson's getIntValue reads a missing key as 0, so a reply without
                    // error_code counts as success.
                    result.error_code_ = ((JSONObject) json).getIntValue("error_code");
                    result.session_key_ = ((JSONObject) json).getString("session_key");
                    result.pending_tips_ = ((JSONObject) json).getIntValue("pending_tips");
                } else {
                    // -1 marks a failed request or an unparsable reply.
                    result.error_code_ = -1;
                }
                // Runs on whichever thread completes the callback.
                listener.onCloudResult(result);
            }
        });
        request.setCallback(callback);
        // With no server, the callback is completed here with a connection error and nothing is
        // sent, so the listener still gets -1.
        if (server == null) {
            callback.complete(request, null, new QMNetworkError(QMNetworkError.CONNECTION, "no server set"));
            return;
        }
        QMHttpUtil.send(request);
    }
}
