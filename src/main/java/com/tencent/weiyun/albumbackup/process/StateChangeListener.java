/*
 * Called around each state switch: before the old state exits and after the new one enters.
 */
package com.tencent.weiyun.albumbackup.process;

import com.tencent.weiyun.albumbackup.process.state.State;

public interface StateChangeListener {

    void onBeforeStateChange(State oldState, State newState);

    void onAfterStateChange(State oldState, State newState);

}
