// Stand-in for the host's stored-map helper (cooperation.qzone.webviewplugin.MapUtil): a map of numbers
// kept as one text ("key:value,key:value") in the settings.
package cooperation.qzone.webviewplugin;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {
    // The map the text holds; entries that are not two numbers are left out.
    public static Map<Long, Long> apt(String text) {
        Map<Long, Long> map = new HashMap<Long, Long>();
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        for (String entry : text.split(",")) {
            int colon = entry.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            try {
                map.put(Long.parseLong(entry.substring(0, colon).trim()), Long.parseLong(entry.substring(colon + 1).trim()));
            } catch (NumberFormatException e) {
                // a broken entry stays out
            }
        }
        return map;
    }

    // The text of the map.
    public static String bi(Map<?, ?> map) {
        StringBuilder text = new StringBuilder();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (text.length() > 0) {
                    text.append(',');
                }
                text.append(entry.getKey()).append(':').append(entry.getValue());
            }
        }
        return text.toString();
    }
}
