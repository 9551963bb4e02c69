// Stand-in for the host's plain action-sheet row (com.tencent.mobileqq.widget.dialog.NormalActionItem):
// a title, the data handed back when it is tapped, and an icon.
package com.tencent.mobileqq.widget.dialog;

public class NormalActionItem extends ActionItem {
    private final Object data;
    public final int icon;

    public NormalActionItem(String title, Object data, int icon) {
        super(title);
        this.data = data;
        this.icon = icon;
    }

    public Object bsj() {
        return data;
    }
}
