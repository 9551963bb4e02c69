/*
 * Notified with the old and new backup state ids after each transition.
 */
package com.tencent.weiyun.albumbackup.uifacade;

public interface OnStateChangeListener {
    /**
     * 当备份状态变化时，通知注册者
     */
    void onStateChanged(int oldState, int newState);
}
