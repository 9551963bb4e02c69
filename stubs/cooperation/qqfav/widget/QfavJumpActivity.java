// Stand-in for the host's jump screen of the favourites plug-in (cooperation.qqfav.widget.QfavJumpActivity):
// a host screen that a plug-in screen opens is started for it.
package cooperation.qqfav.widget;

import android.app.Activity;
import android.content.Intent;

public class QfavJumpActivity {
    public static void startJump(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
