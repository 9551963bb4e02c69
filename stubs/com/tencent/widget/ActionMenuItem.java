// Stand-in for the host's action-sheet menu entry (com.tencent.widget.ActionMenuItem): a text,
// an action number, a visibility and tags the click listener reads back.
package com.tencent.widget;

import java.util.HashMap;

public class ActionMenuItem {
    public int id;
    public String content;
    public int action;
    public int visibility;
    private final HashMap<String, Object> tags = new HashMap<>();

    public ActionMenuItem(String content, int action, int visibility) {
        this(0, content, action, visibility);
    }

    public ActionMenuItem(int id, String content, int action, int visibility) {
        this.id = id;
        this.content = content;
        this.action = action;
        this.visibility = visibility;
    }

    public void setTag(String key, Object value) {
        tags.put(key, value);
    }

    public Object getTag(String key) {
        return tags.get(key);
    }
}
