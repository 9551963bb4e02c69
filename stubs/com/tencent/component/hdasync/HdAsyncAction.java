// Stand-in for the host's async step (com.tencent.component.hdasync.HdAsyncAction): runs call() on its looper's thread.
package com.tencent.component.hdasync;

import android.os.Looper;

public abstract class HdAsyncAction {
    final Looper looper;

    public HdAsyncAction(Looper looper) {
        this.looper = looper;
    }

    public abstract HdAsyncResult call(Object param);

    // Stops the chain here.
    public HdAsyncResult doNext(boolean goOn) {
        return new HdAsyncResult(goOn, null);
    }

    // Goes on, handing param to the next step.
    public HdAsyncResult doNext(Object param) {
        return new HdAsyncResult(true, param);
    }

    public HdAsyncResult doNext(boolean goOn, Object param) {
        return new HdAsyncResult(goOn, param);
    }
}
