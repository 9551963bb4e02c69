// Stand-in for the feed plug-in's client tag (cooperation.qzone.QUA): the platform, app and
// version string that feed requests carry.
package cooperation.qzone;

import android.content.Context;

import com.tencent.qphone.base.util.BaseApplication;

public class QUA {
    private static String qua;

    public static synchronized String getQUA3() {
        if (qua == null) {
            String version = "0";
            Context context = BaseApplication.getContext();
            try {
                if (context != null) version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                // no package info: version 0
            }
            qua = "V1_AND_TIM_" + version + "_0_0_A";
        }
        return qua;
    }
}
