// Stand-in for the host's recent-photo recommender (cooperation.qzone.util.RecentPhotoManger): keeps, per list key, the photos no longer to be recommended.
package cooperation.qzone.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.app.BaseApplicationImpl;

import java.util.HashSet;
import java.util.Set;

public class RecentPhotoManger {
    private static SharedPreferences preferences() {
        return BaseApplicationImpl.getContext().getSharedPreferences("recent_photo_blacklist", Context.MODE_PRIVATE);
    }

    /** Puts {@code path} on the blacklist {@code key}. */
    public static void sz(String key, String path) {
        Set<String> list = new HashSet<String>(preferences().getStringSet(key, new HashSet<String>()));
        list.add(path);
        preferences().edit().putStringSet(key, list).apply();
    }
}
