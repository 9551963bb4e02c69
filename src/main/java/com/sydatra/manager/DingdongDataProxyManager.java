/*
 * Saves feeds on a worker and reports the result on the main thread. saveFeeds numbers each
 * request and parks the optional callback under that number. It then gives the feeds, the
 * account's EntityManager and the number to an InsertOrReplaceFeedsRunnable on
 * DingdongThreadService. The handler matches a reply message of that kind by arg1 and hands arg2
 * to the callback. onStop forgets all waiting callbacks, so replies arriving after a stop reach
 * nobody.
 */
package com.sydatra.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongThreadService;
import com.sydatra.data.DingdongDbRunnable;
import com.sydatra.data.DingdongFeedsData;
import com.sydatra.util.DingdongComponentFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stores the feeds the servers send (the user's own and other members') in the account's
 * database, on the DB thread; the callback hears SUCCESS or ERROR on the main thread.
 */
public class DingdongDataProxyManager extends DingdongBaseManager {
    public interface SaveFeedsCallback {
        void onResult(int result);
    }

    /**
     * Request number to callback, removed on first reply so each callback runs at most once.
     */
    private final HashMap<Integer, SaveFeedsCallback> callbacks = new HashMap<>();
    private int seq = 0;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Other message kinds are ignored.
            if (msg.what == DingdongDbRunnable.WHAT_INSERT_OR_REPLACE_FEEDS) {
                SaveFeedsCallback cb = callbacks.remove(msg.arg1);
                if (cb != null) {
                    cb.onResult(msg.arg2);
                }
            }
        }
    };

    public DingdongDataProxyManager(DingdongAppInterface appInterface) {
        super(appInterface);
    }

    public void saveFeeds(ArrayList<DingdongFeedsData> feeds, SaveFeedsCallback cb) {
        DingdongDataManager dataManager = appInterface.getDingdongManager(DingdongComponentFactory.DATA_MANAGER);
        // Numbering starts at 1 and rises by one for each save, whether or not a callback was
        // given.
        int requestSeq = ++seq;
        if (cb != null) {
            // Without a callback the save still runs; its reply just finds no entry.
            callbacks.put(requestSeq, cb);
        }
        // The EntityManager is taken here, on the caller's thread, and handed to the runnable.
        DingdongThreadService.execute(new DingdongDbRunnable.InsertOrReplaceFeedsRunnable(handler, dataManager.getEntityManager(), feeds, requestSeq));
    }

    public void saveOtherFeeds(ArrayList<DingdongFeedsData> feeds, SaveFeedsCallback cb) {
        // Other members' feeds take the same path and go into the same store.
        saveFeeds(feeds, cb);
    }

    @Override
    public void onStart(Bundle extraData) {
        started = true;
    }

    @Override
    public void onStop() {
        callbacks.clear();
        started = false;
    }
}
