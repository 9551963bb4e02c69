// Stand-in for the host's feed plug-in log (cooperation.qzone.util.QZLog): hands on to QLog.
package cooperation.qzone.util;

import com.tencent.qphone.base.util.QLog;

public class QZLog {
    public static void d(String tag, int level, String msg, Throwable t) {
        QLog.d(tag, level, msg, t);
    }
}
