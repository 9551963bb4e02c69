// Stand-in for the host's async step result (com.tencent.component.hdasync.HdAsyncResult): whether the chain goes on, and what the next step gets.
package com.tencent.component.hdasync;

public class HdAsyncResult {
    final boolean goOn;
    final Object param;

    public HdAsyncResult(boolean goOn, Object param) {
        this.goOn = goOn;
        this.param = param;
    }

    public boolean isGoOn() {
        return goOn;
    }

    public Object getParam() {
        return param;
    }
}
