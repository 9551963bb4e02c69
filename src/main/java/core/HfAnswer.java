/*
 * Static helpers for the phone-bill page. apply copies the pay server's answer into the activity,
 * show picks the next page from the stored flow, and fail hides progress dialogs and shows an
 * error. apply must run before show, because show reads the flow that apply stored.
 */
package core;

import org.json.JSONObject;

import com.pay.ui.channel.APHFPayActivity;

/**
 * Copies the operator answer of the phone-bill pay server (operator, service number, SMS text,
 * fee, flow) onto the phone-bill screen.
 */
final class HfAnswer {
    private HfAnswer() {
    }

    static void apply(APHFPayActivity act, int ret, JSONObject data) {
        // The result code is set even without data: a null data uses ret, and data lacking
        // result_code also falls back to ret. For example, ret 0 with result_code 1004 gives 1004.
        APHFPayActivity.setResultCode(act, data == null ? ret : data.optInt("result_code", ret));
        if (data == null) {
            return;
        }
        // optString yields "" and optInt yields 0 for a missing key, so each field is overwritten,
        // and blanked when the answer omits it.
        APHFPayActivity.setOperatorLocal(act, data.optString("operator_local"));
        APHFPayActivity.setOperatorPrefix(act, data.optString("operator_prefix"));
        APHFPayActivity.setServiceNumber(act, data.optString("service_number"));
        APHFPayActivity.setSmsContent(act, data.optString("sms_content"));
        APHFPayActivity.setSmsType(act, data.optString("sms_type"));
        APHFPayActivity.setSmsSubject(act, data.optString("sms_subject"));
        APHFPayActivity.setFee(act, data.optString("fee"));
        APHFPayActivity.setPayMode(act, data.optInt("pay_mode"));
        APHFPayActivity.setHfPayFlow(act, data.optInt("hf_pay_flow"));
        // Warn tips are set only when non-empty, so an answer without them keeps any tips set
        // before.
        String tips = data.optString("warn_tips");
        if (tips.length() > 0) {
            APHFPayActivity.setCustomWarnTips(act, tips);
        }
    }

    /** Message 7 opens the code page (flow 1), message 1 shows the send-SMS page. */
    static void show(APHFPayActivity act) {
        if (act.hfHandler != null) {
            // A flow of 1 sends message 7, and any other flow, such as 0 or 2, sends message 1; a
            // null hfHandler shows nothing.
            act.hfHandler.sendEmptyMessage(APHFPayActivity.getHfPayFlow(act) == 1 ? 7 : 1);
        }
    }

    static void fail(APHFPayActivity act, String msg) {
        com.pay.ui.common.APUICommonMethod.dismissProgressDialogs();
        // A null or empty msg is replaced with a fixed network-error text.
        APHFPayActivity.showMessageDialog(act, msg == null || msg.length() == 0 ? "网络错误，请稍后再试" : msg);
    }
}
