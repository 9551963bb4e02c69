package com.syteria.proxy.feedcomponent.manager;

import android.os.Bundle;

import com.syteria.adapter.feedcomponent.IDbManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.InterestingMsgEmotion;

/**
 * Store for locally made feeds. Call an init overload before use and close when finished. The
 * three-argument init also takes the IDbManager to use.
 */
public interface IFakeFeedLogic {
    void close();

    void deleteFeedData(String str, boolean z);

    /**
     * Overload that also takes a string array next to the main key.
     */
    void deleteFeedData(String str, String[] strArr, boolean z);

    void deleteFeedByFeedKey(String str);

    void init(long j, long j2);

    void init(long j, long j2, IDbManager iDbManager);

    void notify(int i, Object... objArr);

    void onInterestingMessage(InterestingMsgEmotion interestingMsgEmotion, long j, int i, Bundle bundle);

    void onLeaveMessage(String str, long j, int i);

    void onLeaveMessage(String str, long j, int i, Bundle bundle);

    void onLeaveMessage(String str, long j, String str2, int i);

    BusinessFeedData query(String str);

    /**
     * Looks up by three strings. By its name it consults memory as well as stored data, unlike
     * query.
     */
    BusinessFeedData queryWithMem(String str, String str2, String str3);

    void saveFeedData(BusinessFeedData businessFeedData);

    void setFakeFeedListener(FakeFeedListener fakeFeedListener);

    void updateFeedData(BusinessFeedData businessFeedData, String str, boolean z);
}
