/*
 * Base for states: onStart and onCancel set and clear the owner's blocked flag, and enterNext
 * queues an optional follow-up state set by a subclass.
 */
package com.tencent.weiyun.albumbackup.process.state;

import com.tencent.weiyun.albumbackup.process.AlbumBackupStateOwner;

/**
 * 备份流程状态抽象类
 */
public abstract class AbsState implements State {

    /*owner*/
    protected AlbumBackupStateOwner owner;
    /*下一个任务状态*/
    private State nextState;

    public AbsState(AlbumBackupStateOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.setBlocked(true);
    }

    @Override
    public void onCancel() {
        owner.setBlocked(false);
    }

    @Override
    public void enterNext() {
        // Called by the owner after enter; without a nextState the machine stays in this state.
        if(nextState != null) {
            owner.enqueueState(nextState);
        }
    }

    protected void setNextState(State nextState) {
        this.nextState = nextState;
    }

}
