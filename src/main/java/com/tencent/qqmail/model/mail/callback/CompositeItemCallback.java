/*
 * Wraps an ItemOperationCallback together with a Runnable that runs after each end event. onStart
 * only forwards to the wrapped callback. onItemsDone and onError forward first and then run
 * finishAction, so the cleanup runs after the wrapped callback has already been told. Either
 * constructor argument may be null, and each method skips a null one.
 */
package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

public final class CompositeItemCallback implements ItemOperationCallback {

    private ItemOperationCallback itemCallback;
    private Runnable finishAction;

    public CompositeItemCallback(ItemOperationCallback itemCallback,
    		Runnable finishAction)
    {
    	this.itemCallback = null;
    	this.finishAction = null;
    	this.itemCallback = itemCallback;
        this.finishAction = finishAction;
    }

    @Override
    public final void onStart() {
    	if (itemCallback != null)
    		itemCallback.onStart();
    }
    
    @Override
    public final void onItemsDone(long[] items, boolean anyItemNotFound) {
        if(itemCallback != null) {
            itemCallback.onItemsDone(items, anyItemNotFound);
        }
        // Runs even when itemCallback is null. If the wrapped callback throws, this line is not
        // reached.
        if(finishAction != null) {
            finishAction.run();
        }
    }
    
    @Override
    public final void onError(NetworkError error) {
    	if (itemCallback != null) {
    		itemCallback.onError(error);
    	}
    	if (finishAction != null) {
    		finishAction.run();
    	}
    }
}
