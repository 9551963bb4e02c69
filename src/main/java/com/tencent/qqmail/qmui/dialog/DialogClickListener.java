/*
 * Receives the tapped button's dialog and its index.
 */
package com.tencent.qqmail.qmui.dialog;

/**
 * A dialog button's action; which is the button's index.
 */
public interface DialogClickListener {
    void onClick(QMDialog dialog, int which);
}
