/*
 * Checks the log entry detail screen. The screen takes its title and entries from the static
 * LogToolsUtils.title and logItems, and picks one entry by the intent extra "itemPostion". The
 * first entry has network status 1 and istroop "3000"; the second has status 2 and istroop "42".
 * Together they show how status, cost time, signal strength, session kind and receive time are
 * rendered. Because this state is static, it is set before each activity is built and carries over
 * into later tests.
 */
package com.tencent.mobileqq.debug;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.tim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ItemInfoActivityTest {
    /**
     * Builds a log entry holding every key the screen reads. Only netStatus and istroop vary, so
     * any difference in the output traces back to those two.
     */
    private static HashMap<String, Object> entry(int netStatus, String istroop) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("netSendTime", "10:00:01");
        item.put("netStatus", netStatus);
        item.put("signalStrength", 12);
        item.put("costTime", 35);
        item.put("ssoSeq", "77");
        item.put("cmd", "MessageSvc.PbSendMsg");
        item.put("msfSendTime", "10:00:00");
        item.put("msfRecvTime", "10:00:02");
        item.put("friendUin", "20002");
        item.put("uinseq", "5");
        item.put("message", "你好");
        item.put("istroop", istroop);
        item.put("replyCode", "0");
        return item;
    }

    private static ItemInfoActivity show(int position) {
        // The extra key is spelled "itemPostion" and must match the activity's key character for
        // character.
        Intent intent = new Intent(BaseApplicationImpl.getContext(), ItemInfoActivity.class).putExtra("itemPostion", position);
        return Robolectric.buildActivity(ItemInfoActivity.class, intent).setup().get();
    }

    private static String text(ItemInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void entriesShowTheirSendAndSessionDetails() {
        // Assigned directly because the screen's content comes from these statics; the intent
        // carries only the position.
        LogToolsUtils.title = "消息日志";
        LogToolsUtils.logItems = new ArrayList<>();
        LogToolsUtils.logItems.add(entry(1, "3000"));
        LogToolsUtils.logItems.add(entry(2, "42"));

        ItemInfoActivity received = show(0);
        assertEquals("消息日志", text(received, R.bool.app_7f090315));
        // Status 1 renders as the network-normal text. Cost time gets an " ms" suffix (35 becomes
        // "35 ms") and signal strength an " asu" suffix (12 becomes "12 asu"). istroop "3000"
        // appears as a multi-person chat session label, not as the raw value.
        assertEquals("网络正常", text(received, R.bool.app_7f090317));
        assertEquals("35 ms", text(received, R.bool.app_7f090318));
        assertEquals("12 asu", text(received, R.bool.app_7f090319));
        assertEquals("多人聊天会话", text(received, R.bool.app_7f090321));
        assertEquals("10:00:02", text(received, R.bool.app_7f09031e));
        assertEquals(View.VISIBLE, received.findViewById(R.bool.app_7f09031c).getVisibility());

        ItemInfoActivity failed = show(1);
        // Status 2 is a send failure, and cost time becomes "--". The unrecognised istroop "42" is
        // shown as is, and the receive-time field stays empty.
        assertEquals("消息发送失败", text(failed, R.bool.app_7f090317));
        assertEquals("--", text(failed, R.bool.app_7f090318));
        assertEquals("42", text(failed, R.bool.app_7f090321));
        assertEquals("", text(failed, R.bool.app_7f09031e));
    }
}
