// Stand-in for the host's action-sheet reader (com.tencent.mobileqq.widget.dialog.ActionSheetParser): a
// page's sheet description, {"items":[{"title","data"}]} for plain rows or {"groups":[{"title","items":[...]}]}.
package com.tencent.mobileqq.widget.dialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetParser {
    /** Whether the sheet has plain rows (no groups). */
    public static boolean aDJ(String json) {
        try {
            return !new JSONObject(json).has("groups");
        } catch (Exception e) {
            return true;
        }
    }

    public static List<ActionItem> aDK(String json) {
        List<ActionItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).optJSONArray("items");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                items.add(new NormalActionItem(item.optString("title"), item.optString("data"), 0));
            }
        } catch (Exception e) {
            items.clear();
        }
        return items;
    }

    public static JSONArray aDL(String json) {
        try {
            JSONArray groups = new JSONObject(json).optJSONArray("groups");
            return groups == null ? new JSONArray() : groups;
        } catch (Exception e) {
            return new JSONArray();
        }
    }
}
