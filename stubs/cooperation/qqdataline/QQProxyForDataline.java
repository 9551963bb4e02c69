// Stand-in for the host's PC-transfer plug-in proxy (cooperation.qqdataline.QQProxyForDataline): starts a
// screen of the PC-files plug-in by its class name.
package cooperation.qqdataline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class QQProxyForDataline {
    public static void b(Activity activity, Bundle extras, String activityName) {
        Intent intent = new Intent();
        intent.setClassName(activity, activityName);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }
}
