/*
 * Click callback for ActionSheetBuilder items; cascade receives the clicked item's text.
 */
package com.tencent.qqmail.utilities.ui;

import android.view.View;

/**
 * An action sheet item's action: the item's index and its text.
 */
public interface ActionSheetListener {
    void onClick(ActionSheet sheet, View view, int index, String cascade);
}
