/*
 * Passes an object between screens by key, since an intent cannot carry it. put stores the object
 * and returns a fresh key such as exchange_1, then exchange_2. get removes the entry while
 * returning it, so a second get with the same key yields null. onStop drops anything never
 * collected.
 */
package com.sydatra.manager;

import android.os.Bundle;

import com.sydatra.app.DingdongAppInterface;

import java.util.HashMap;

/**
 * Hands data from one screen to the next one: put gives a key to carry in the intent, get takes
 * the data back once.
 */
public class DingdongExchangeDataManager extends DingdongBaseManager {
    private final HashMap<String, Object> exchangeData = new HashMap<>();
    private long nextKey = 0;

    public DingdongExchangeDataManager(DingdongAppInterface appInterface) {
        super(appInterface);
    }

    public synchronized String putExchangeData(Object data) {
        String key = "exchange_" + (++nextKey);
        exchangeData.put(key, data);
        return key;
    }

    public synchronized Object getExchangeData(String key) {
        // A null key returns null without touching the map.
        return key == null ? null : exchangeData.remove(key);
    }

    @Override
    public void onStart(Bundle extraData) {
        started = true;
    }

    @Override
    public void onStop() {
        synchronized (this) {
            exchangeData.clear();
        }
        started = false;
    }
}
