/*
 * Holds the listener type for a tap on a QMUIDialog button.
 */
package com.tencent.qqmail.qmui.dialog;

/**
 * A button of a QMUIDialog.
 */
public class QMUIDialogAction {
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
