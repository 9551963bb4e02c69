package com.syteria.adapter.feedcomponent;

public interface IResult {
    Bundle getBundle();

    String getData();

    boolean getHasMore();

    String getMessage();

    long getNewCnt();

    String getObjectData();

    int getReturnCode();

    boolean getSucceed();

    int getWhat();

    String sendToHandler(Handler arg0);

    void setData(Object arg0);

    void setFailReason(String arg0);

    void setHasMore(boolean arg0);

    void setNewCnt(long arg0);

    void setObjectData(Object arg0);

    void setReturnCode(int arg0);

    void setSucceed(boolean arg0);

    void setWhat(int arg0);
}
