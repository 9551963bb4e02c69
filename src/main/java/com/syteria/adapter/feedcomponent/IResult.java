/*
 * Groups a call's outcome, its payloads and paging hints with the message code used to post it.
 * Feed code can then read or fill a result and send it to a Handler without depending on a
 * concrete result class.
 */
package com.syteria.adapter.feedcomponent;

import android.os.Bundle;
import android.os.Handler;

/**
 * A service result as the feed component sees it.
 */
public interface IResult {
    Bundle getBundle();

    Object getData();

    boolean getHasMore();

    String getMessage();

    long getNewCnt();

    Object getObjectData();

    int getReturnCode();

    boolean getSucceed();

    int getWhat();

    void sendToHandler(Handler handler);

    void setData(Object data);

    void setFailReason(String failReason);

    void setHasMore(boolean hasMore);

    void setNewCnt(long newCnt);

    void setObjectData(Object objectData);

    void setReturnCode(int returnCode);

    void setSucceed(boolean succeed);

    void setWhat(int what);
}
