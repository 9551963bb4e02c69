package com.syteria.proxy.feedcomponent.manager;

public interface IFeedManager {
    String close();

    String requestFeedDatas(int arg0, ServiceCallbackWrapper arg1, boolean arg2);

    void setUin(long arg0, long arg1, boolean arg2, boolean arg3);

    String updateData(BusinessFeedData arg0);
}
