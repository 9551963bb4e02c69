// Stand-in for the host's async chain (com.tencent.component.hdasync.HdAsync): runs its steps one after another, each on its own
// looper; a step's result decides whether the next runs and what it gets. The chain ends once its owner is gone.
package com.tencent.component.hdasync;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HdAsync {
    private final WeakReference<Object> owner;
    private final List<HdAsyncAction> actions = new ArrayList<>();

    private HdAsync(Object owner) {
        this.owner = new WeakReference<>(owner);
    }

    public static HdAsync with(Object owner) {
        return new HdAsync(owner);
    }

    public HdAsync then(HdAsyncAction action) {
        actions.add(action);
        return this;
    }

    public void start() {
        run(0, null);
    }

    private void run(final int index, final Object param) {
        if (index >= actions.size() || owner.get() == null) {
            return;
        }
        final HdAsyncAction action = actions.get(index);
        new Handler(action.looper).post(() -> {
            HdAsyncResult result = action.call(param);
            if (result != null && result.goOn) {
                run(index + 1, result.param);
            }
        });
    }
}
