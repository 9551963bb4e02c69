/*
 * Decides whether one ad type may be fetched, using an ordered set of ad types, each with an on or
 * off flag. The constructor keeps list order and starts every flag on, and setAdvValue switches
 * flags only for types already present. allowGetPasterAdv grants a type only when every type
 * listed before it is off and its own flag is on. convertStrsToInts turns string type codes into
 * that list.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import com.syteria.util.QZLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoAdvPlaySort {
    public static final String TAG = VideoAdvPlaySort.class.getSimpleName();
    public static final int VIDEO_PASTER_ADV = 1; // 贴片广告类型
    public static final int VIDEO_POP_ADV = 2; // 弹窗广告类型
    /**
     * LinkedHashMap keeps list order, which allowGetPasterAdv relies on; a repeated type keeps its
     * first position.
     */
    private Map<Integer, Boolean> mAdvMap = new LinkedHashMap<>();

    public VideoAdvPlaySort(List<Integer> arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                mAdvMap.put((int) iterator.next(), true);
            }
        }
    }

    /**
     * Unknown types are ignored, so no type can be added after construction.
     */
    public void setAdvValue(int type, boolean value) {
        if (mAdvMap != null && mAdvMap.size() > 0) {
            if (mAdvMap.containsKey(type)) {
                mAdvMap.put(type, value);
            }
        }
    }

    /**
     * An empty map or an absent type gives false.
     */
    public boolean allowGetPasterAdv(int type) {
        boolean result = false;
        if (mAdvMap != null && mAdvMap.size() > 0) {
            if (!mAdvMap.containsKey(type)) {
                QZLog.i(TAG, "array is not contain this type = " + type);
            } else {
                // With one type only, the result is true even if its flag was set off.
                if (mAdvMap.containsKey(type) && mAdvMap.size() == 1) {
                    QZLog.i(TAG, "array contain this type, size = " + mAdvMap.size());
                    result = true;
                } else {
                    // Example with list [1, 2], both on: type 2 meets type 1 on and gets false;
                    // after setAdvValue(1, false) it skips type 1 and returns its own true.
                    for (Integer key : mAdvMap.keySet()) {
                        boolean value = mAdvMap.get(key);
                        if (key != type && !value) {
                            result = true;
                            continue;
                        } else if (key != type && value) {
                            result = false;
                            break;
                        } else if (key == type) {
                            result = value;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * A null or empty array returns null; a non-numeric string throws NumberFormatException from
     * parseInt, e.g. {"2", "1"} gives [2, 1].
     */
    public static List<Integer> convertStrsToInts(String[] types) {
        if (types != null && types.length > 0) {
            List<Integer> array = new ArrayList<>();
            for (String s : types) {
                array.add(Integer.parseInt(s));
            }
            return !array.isEmpty() ? array : null;
        }
        return null;
    }

}
