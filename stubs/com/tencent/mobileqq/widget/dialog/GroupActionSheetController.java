// Stand-in for the host's grouped action sheet (com.tencent.mobileqq.widget.dialog.GroupActionSheetController):
// one choice a group; the rows, the handler that marks a choice, and the choices as JSON ({"group title": "data"}).
package com.tencent.mobileqq.widget.dialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupActionSheetController {
    private JSONArray groups = new JSONArray();
    private final List<ActionItem> rows = new ArrayList<>();
    private final Map<ActionItem, String> groupOf = new HashMap<>();
    private final Map<String, Object> chosen = new HashMap<>();

    public void a(JSONArray groups) {
        this.groups = groups;
    }

    public void initialize() {
        rows.clear();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            JSONArray items = group == null ? null : group.optJSONArray("items");
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject item = items.optJSONObject(j);
                NormalActionItem row = new NormalActionItem(item.optString("title"), item.optString("data"), 0);
                rows.add(row);
                groupOf.put(row, group.optString("title"));
            }
        }
    }

    public void zU(boolean show) {
    }

    public void zV(boolean show) {
    }

    public List<ActionItem> eVG() {
        return rows;
    }

    public ListOperationDialog.GroupItemHandler eVF() {
        return new ListOperationDialog.GroupItemHandler() {
            @Override
            public void a(ActionItem item, int position) {
                chosen.put(groupOf.get(item), ((NormalActionItem) item).bsj());
            }
        };
    }

    public String eVJ() {
        return new JSONObject(chosen).toString();
    }
}
