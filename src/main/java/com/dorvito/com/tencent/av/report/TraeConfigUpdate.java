/*
 * Singleton holding values for the request, update and load keys, each stored as a decimal string
 * that starts at "-1". It renders them as "|request_<v>|update_<v>|load_<v>|". setValue accepts
 * any key, but only these three appear in the string.
 */
package com.dorvito.com.tencent.av.report;

import java.util.HashMap;
import java.util.Map;

public class TraeConfigUpdate {
    private volatile static TraeConfigUpdate instance = null;
    private Map<String, String> configMap = new HashMap<String, String>();

    public static final String REQUEST_KEY = "request";
    public static final String UPDATE_KEY = "update";
    public static final String LOAD_KEY = "load";

    private TraeConfigUpdate() {

        configMap.put(REQUEST_KEY, new String("-1"));
        configMap.put(UPDATE_KEY, new String("-1"));
        configMap.put(LOAD_KEY, new String("-1"));
    }

    public static TraeConfigUpdate getInstance() {
        if (instance == null) {
            synchronized (TraeConfigUpdate.class) {
                if (instance == null) {
                    instance = new TraeConfigUpdate();
                }
            }
        }
        return instance;
    }

    private String formatEntry(String key, String value) {
        StringBuffer buffer = new StringBuffer("");
        // Only the request entry, which is written first, gets a leading "|". The joined string
        // therefore opens and closes with "|" and has one "|" between entries; with the defaults
        // it is "|request_-1|update_-1|load_-1|".
        if (key.equals(REQUEST_KEY)) {
            buffer.append("|");
            buffer.append(key);
            buffer.append("_");
            buffer.append(value);
            buffer.append("|");
        } else {
            buffer.append(key);
            buffer.append("_");
            buffer.append(value);
            buffer.append("|");
        }
        return buffer.toString();
    }

    private String format() {
        return new StringBuffer("")
                .append(formatEntry(REQUEST_KEY, configMap.get(REQUEST_KEY)))
                .append(formatEntry(UPDATE_KEY, configMap.get(UPDATE_KEY)))
                .append(formatEntry(LOAD_KEY, configMap.get(LOAD_KEY)))
                .toString();
    }

    public void setValue(String key, int value) {
        try {
            String stringValue = String.valueOf(value);
            configMap.put(key, stringValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getConfigString() {
        return format();
    }

    public String get(String key) {
        // Returns null for any key other than the three preset ones that was never set with
        // setValue.
        return configMap.get(key);
    }

}
