// Stand-in for the host's jump to the companion contacts app (cooperation.qqpim.QQPimJumpHelper):
// whether the app is installed, and the intent that opens it for an account.
package cooperation.qqpim;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class QQPimJumpHelper {
    public static final String PACKAGE_NAME = "com.tencent.qqpim";

    public static boolean isBelnoNorInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent getJumpIntent(Context context, int jumpType, String account) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setPackage(PACKAGE_NAME);
        }
        intent.putExtra("jump_type", jumpType);
        intent.putExtra("account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
