package com.tencent.open;

/**
 * The six states of a guide task, in ordinal order from INIT to REWARD_FAIL.
 */
enum TaskState {
  INIT, WAITTING_BACK_TASKINFO, WAITTING_BACK_REWARD, NORAML, REWARD_SUCCESS, REWARD_FAIL;
  
  public static TaskState[] valuesCopy() {
    return (TaskState[]) values().clone();
  }
}
