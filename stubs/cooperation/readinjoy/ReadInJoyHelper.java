// Stand-in for the host's news-feed settings (cooperation.readinjoy.ReadInJoyHelper): the bubble
// check switch of the account, kept in its settings.
package cooperation.readinjoy;

import com.tencent.mobileqq.app.QQAppInterface;

public class ReadInJoyHelper {
    private static final String KEY = "readinjoy_bubble_check";

    public static boolean isBubbleCheckEnabled(QQAppInterface app) {
        return app.getPreferences().getBoolean(KEY, false);
    }

    public static void setBubbleCheckEnabled(QQAppInterface app, boolean enabled) {
        app.getPreferences().edit().putBoolean(KEY, enabled).commit();
    }
}
