// Stand-in for the host's remote settings (common.config.service.QzoneConfig): no settings
// server here; a setting kept in SharedPreferences "QzoneConfig" under "main.second" wins,
// else the default the caller passes.
package common.config.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qphone.base.util.BaseApplication;

public class QzoneConfig {
    private static final QzoneConfig INSTANCE = new QzoneConfig();

    public static QzoneConfig getInstance() {
        return INSTANCE;
    }

    private String read(String mainKey, String secondKey) {
        if (BaseApplication.getContext() == null) return null;
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("QzoneConfig", Context.MODE_PRIVATE);
        return sp.getString(mainKey + "." + secondKey, null);
    }

    public String getConfig(String mainKey, String secondKey) {
        return read(mainKey, secondKey);
    }

    public String getConfig(String mainKey, String secondKey, String defaultValue) {
        String value = read(mainKey, secondKey);
        return value == null ? defaultValue : value;
    }

    public int getConfig(String mainKey, String secondKey, int defaultValue) {
        String value = read(mainKey, secondKey);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getConfig(String mainKey, String secondKey, long defaultValue) {
        String value = read(mainKey, secondKey);
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The region of a GIF that its cell shows (setting PhotoUpload/GifDisplayRegion, "left,top,right,bottom");
     *  null, the whole GIF, when not set or not four numbers. */
    public android.graphics.Rect getGifDisplayConfig() {
        String[] parts = getConfig("PhotoUpload", "GifDisplayRegion", "").split(",");
        if (parts.length != 4) {
            return null;
        }
        try {
            return new android.graphics.Rect(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
