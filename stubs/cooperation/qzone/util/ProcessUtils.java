// Stand-in for the host's process facts (cooperation.qzone.util.ProcessUtils): the app runs in
// one process here, named after its package; the questions about the host's other processes
// (short names as callers use them) answer no.
package cooperation.qzone.util;

import com.tencent.qphone.base.util.BaseApplication;

public class ProcessUtils {
    /** The process in front: this app's one process. */
    public static String hFj() {
        return BaseApplication.getContext().getPackageName();
    }

    /** True for the app's main process. */
    public static boolean blH(String processName) {
        return BaseApplication.getContext().getPackageName().equals(processName);
    }

    public static boolean blG(String processName) {
        return false;
    }

    public static boolean blI(String processName) {
        return false;
    }

    public static boolean blJ(String processName) {
        return false;
    }

    public static boolean blK(String processName) {
        return false;
    }

    public static boolean blL(String processName) {
        return false;
    }

    public static boolean blM(String processName) {
        return false;
    }
}
