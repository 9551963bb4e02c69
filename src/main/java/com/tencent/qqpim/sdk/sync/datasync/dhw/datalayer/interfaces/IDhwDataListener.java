package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces;

/**
 * Event listener for Data Handler <br>
 */
public interface IDhwDataListener
{

    /**
     * <br>
     * Called while any events occur <br>
     */
    void onDataEvent(int eventCode, int dataType, int operationCode, int progressPercent, Object progessObject);

}
