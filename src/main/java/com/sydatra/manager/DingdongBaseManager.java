/*
 * Base class for the app's managers. It holds the app interface and a started flag, and leaves
 * start and stop to subclasses. As an exit listener, by default it returns null from
 * checkExitDenied and does nothing in onExit.
 */
package com.sydatra.manager;

import android.os.Bundle;

import com.sydatra.app.DingdongAppInterface;

public abstract class DingdongBaseManager implements DingdongAppInterface.OnAppExitListener {
    /**
     * Marked volatile so that isRunning sees updates made on other threads.
     */
    protected volatile boolean started = false;
    protected DingdongAppInterface appInterface = null;

    public DingdongBaseManager(DingdongAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    /***************************************************************************
     功能:Manager是否已经启动
     参数:无
     返回:已经启动返回true,否则返回false
     ***************************************************************************/
    public boolean isRunning(){
        return this.started;
    }

    @Override
    public String checkExitDenied() {
        return null;
    }

    //启动Manager
    public abstract void onStart(Bundle extraData);

    //停止Manager
    public abstract void onStop();

    //Manager退出事件
    @Override
    public void onExit() { }
}
