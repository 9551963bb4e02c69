/*
 * Contract for a feed data store that is initialised with two numeric user identifiers, looks up
 * BusinessFeedData by key, saves, updates and deletes it, and accepts a FakeFeedListener.
 */
package com.syteria.proxy.feedcomponent.manager;

import android.os.Bundle;

import com.syteria.adapter.feedcomponent.IDbManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.InterestingMsgEmotion;

public interface IFakeFeedLogic {
    void close();

    void deleteFeedData(String key, boolean notify);

    /**
     * This overload differs only in the extra otherKeys array.
     */
    void deleteFeedData(String key, String[] otherKeys, boolean notify);

    void deleteFeedByFeedKey(String feedKey);

    void init(long uin, long ownerUin);

    /**
     * The second form of init also receives an IDbManager.
     */
    void init(long uin, long ownerUin, IDbManager dbManager);

    /**
     * Takes an int code plus any number of untyped parameters, so the compiler checks neither
     * their count nor their types.
     */
    void notify(int what, Object... params);

    void onInterestingMessage(InterestingMsgEmotion emotion, long uin, int type, Bundle bundle);

    void onLeaveMessage(String message, long uin, int type);

    void onLeaveMessage(String message, long uin, int type, Bundle bundle);

    void onLeaveMessage(String message, long uin, String extra, int type);

    BusinessFeedData query(String key);

    /**
     * Takes three keys, whereas query takes one.
     */
    BusinessFeedData queryWithMem(String key, String key2, String key3);

    void saveFeedData(BusinessFeedData data);

    void setFakeFeedListener(FakeFeedListener listener);

    void updateFeedData(BusinessFeedData data, String key, boolean notify);
}
