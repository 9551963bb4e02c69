// Stand-in for the host's favourites helper (cooperation.qqfav.QfavHelper): tells the user how
// adding a favourite went and has the favourites plug-in sync its list.
package cooperation.qqfav;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.widget.QQToast;

public class QfavHelper {
    /** The favourites plug-in's headless entry; operation 7 syncs the list. */
    public static final String IPC_DELEGATE = "com.belbebex.FavoriteIpcDelegate";

    public static void syncFavorites(Activity activity, String uin, boolean succeed, String message, boolean sync) {
        if (activity == null) {
            return;
        }
        String text = succeed ? "已收藏" : (message == null || message.length() == 0 ? "收藏失败" : message);
        QQToast.makeText(activity, succeed ? QQToast.ICON_SUCCESS : QQToast.ICON_ERROR, text, 0).show();
        if (succeed && sync) {
            Intent intent = new Intent().setClassName(activity, IPC_DELEGATE).putExtra("nOperation", 7);
            if (uin != null) intent.putExtra("uin", uin);
            activity.startActivity(intent);
        }
    }
}
