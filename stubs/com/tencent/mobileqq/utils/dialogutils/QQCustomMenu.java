// Stand-in for the host's context menu items (com.tencent.mobileqq.utils.dialogutils.QQCustomMenu):
// ids and titles in order.
package com.tencent.mobileqq.utils.dialogutils;

import java.util.ArrayList;
import java.util.List;

public class QQCustomMenu {
    public final List<Integer> ids = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public void add(int id, String title) {
        ids.add(id);
        titles.add(title);
    }
}
