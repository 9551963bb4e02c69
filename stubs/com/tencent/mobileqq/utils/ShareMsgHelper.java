// Stand-in for the host's structured-message share (com.tencent.mobileqq.utils.ShareMsgHelper):
// the card's fields go to the host's forward screen.
package com.tencent.mobileqq.utils;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.activity.ForwardRecentActivity;

public class ShareMsgHelper {
    public static void forwardStructMsg(Activity activity, int serviceId, int msgType, String action, String brief,
            String thumbUrl, String summary, String title, String sourceLine, String url, String kind, String audioUrl,
            String sourceIcon, String sourceUrl, String from, String actionData, String iActionData, String aActionData,
            String promptText, String sourceName, Intent intent, int requestCode) {
        Intent out = intent != null ? intent : new Intent();
        out.setClass(activity, ForwardRecentActivity.class);
        out.putExtra("forward_type", -3);
        out.putExtra("struct_service_id", serviceId);
        out.putExtra("struct_msg_type", msgType);
        out.putExtra("struct_action", action);
        out.putExtra("struct_brief", brief);
        out.putExtra("struct_thumb", thumbUrl);
        out.putExtra("struct_summary", summary);
        out.putExtra("struct_title", title);
        out.putExtra("struct_url", url);
        out.putExtra("struct_action_data", actionData);
        out.putExtra("struct_source_name", sourceName);
        activity.startActivityForResult(out, requestCode);
    }
}
