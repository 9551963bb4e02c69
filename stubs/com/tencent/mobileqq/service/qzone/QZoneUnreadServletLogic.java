// Stand-in for the host's unread-count channel (com.tencent.mobileqq.service.qzone.QZoneUnreadServletLogic): keeps, per
// account, when each unread type (2: friends' feeds) was last fetched, in the app's preferences.
package com.tencent.mobileqq.service.qzone;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qphone.base.util.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class QZoneUnreadServletLogic {
    static SharedPreferences prefs(long uin) {
        return BaseApplication.getContext().getSharedPreferences("QZoneUnread_" + uin, Context.MODE_PRIVATE);
    }

    /** The last fetch time (seconds) of each unread type of the account. */
    public static Map<Long, Long> w(long uin) {
        Map<Long, Long> times = new HashMap<Long, Long>();
        for (Map.Entry<String, ?> entry : prefs(uin).getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                times.put(Long.valueOf(entry.getKey()), (Long) entry.getValue());
            }
        }
        return times;
    }

    public static void setLastGetTime(long uin, long type, long time) {
        prefs(uin).edit().putLong(String.valueOf(type), time).apply();
    }
}
