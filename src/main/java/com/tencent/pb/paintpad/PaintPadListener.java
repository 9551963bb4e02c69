/*
 * A callback interface for show, hide and reset notifications. An implementer must supply all
 * three no-argument hooks.
 */
package com.tencent.pb.paintpad;

public interface PaintPadListener {
    void onShow();

    void onHide();

    void onReset();
}
