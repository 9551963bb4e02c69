// Stand-in for the host's favourites entry (cooperation.qqfav.QfavHelper): brings the
// favourites plug-in's list forward, which reloads it; the favourites data itself lives in the
// plug-in.
package cooperation.qqfav;

import android.app.Activity;
import android.content.Intent;

public class QfavHelper {
    static final String LIST_ACTIVITY = "com.belbebex.activity.FavoritesListActivity";

    public static boolean launchFavorites(Activity activity, String uin, boolean clearTop, Intent extras, boolean noAnimation) {
        if (activity == null) return false;
        Intent intent = new Intent().setClassName(activity, LIST_ACTIVITY);
        if (extras != null) intent.putExtras(extras);
        if (uin != null) intent.putExtra("uin", uin);
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (noAnimation) intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        return true;
    }

    public static boolean refreshFavorites(Activity activity, String uin, boolean clearTop, Intent extras, boolean noAnimation) {
        return launchFavorites(activity, uin, clearTop, extras, noAnimation);
    }

    public static boolean syncFavorites(Activity activity, String uin, boolean clearTop, Intent extras, boolean noAnimation) {
        return launchFavorites(activity, uin, clearTop, extras, noAnimation);
    }

    // Tells the result of adding to the favourites: the server's message, else a plain one.
    public static void a(Activity activity, String uin, boolean succeed, String message, boolean noAnimation) {
        if (activity == null) return;
        String text = message != null && message.length() > 0 ? message : (succeed ? "已收藏" : "收藏失败");
        android.widget.Toast.makeText(activity, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
