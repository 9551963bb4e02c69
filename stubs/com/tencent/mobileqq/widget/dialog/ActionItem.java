// Stand-in for the host's action-sheet item (com.tencent.mobileqq.widget.dialog.ActionItem): a row's title.
package com.tencent.mobileqq.widget.dialog;

public class ActionItem {
    public final String title;

    public ActionItem(String title) {
        this.title = title;
    }
}
