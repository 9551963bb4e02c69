// Stand-in for the host's favourites helpers (cooperation.qqfav.QfavUtil): toasts, size and camera
// checks, the picture type of a chat, a chat message rebuilt from the values the host sent, and
// the "more" tip flag.
package cooperation.qqfav;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class QfavUtil {
    /** Largest file a favourite takes when the caller gives no limit. */
    public static final long MAX_FILE_SIZE = 20L * 1024 * 1024;
    private static final String PREFS = "qfav_util";

    public static void showToast(Context context, int textId, int icon) {
        if (context != null) QQToast.makeText(context, icon, textId, 0).show();
    }

    public static void showTextToast(Context context, String text, int icon) {
        if (context != null) QQToast.makeText(context, icon, text, 0).show();
    }

    /** A camera is there; otherwise the user is told. */
    public static boolean checkCameraAvailable(Activity activity) {
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return true;
        }
        QQToast.makeText(activity, QQToast.ICON_ERROR, "相机不可用", 0).show();
        return false;
    }

    /** The file is larger than the limit (MAX_FILE_SIZE when the limit is negative). */
    public static boolean isFileTooLarge(String path, long limit) {
        if (path == null) return false;
        return new File(path).length() > (limit < 0 ? MAX_FILE_SIZE : limit);
    }

    /** The picture type of a chat's picture: 4 a group's, 5 a discussion's, 3 a friend's. */
    public static int getPicType(int istroop) {
        if (istroop == 1) return 4;
        if (istroop == 3000) return 5;
        return 3;
    }

    /**
     * Builds an entity of the named class and fills its public fields from the values; as after a
     * read from the database, the entity then rebuilds what it keeps packed (a message's parts).
     */
    public static Object createEntity(ContentValues values, String className) throws Exception {
        Class<?> cls = Class.forName(className);
        Object entity = cls.getDeclaredConstructor().newInstance();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || !Modifier.isPublic(mod) || !values.containsKey(f.getName())) continue;
                Object v = values.get(f.getName());
                Class<?> t = f.getType();
                if (t == int.class) f.setInt(entity, values.getAsInteger(f.getName()));
                else if (t == long.class) f.setLong(entity, values.getAsLong(f.getName()));
                else if (t == boolean.class) f.setBoolean(entity, values.getAsBoolean(f.getName()));
                else if (t == String.class) f.set(entity, values.getAsString(f.getName()));
                else if (t == byte[].class) f.set(entity, values.getAsByteArray(f.getName()));
                else if (v == null || t.isInstance(v)) f.set(entity, v);
            }
        }
        if (entity instanceof Entity) ((Entity) entity).postRead();
        return entity;
    }

    public static boolean isMoreTipShown() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, 0).getBoolean("more_tip_shown", false);
    }

    public static void setMoreTipShown(boolean shown) {
        BaseApplication.getContext().getSharedPreferences(PREFS, 0).edit().putBoolean("more_tip_shown", shown).apply();
    }
}
