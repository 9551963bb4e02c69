package com.tencent.qqmail.calendar.fragment;

/**
 * 日程事件处理结果的回调
 */
public interface EventCallback {


    /**
     * 责任链处理完成时回调。
     *
     * @param result 处理结果
     */
    void onResult(EventData result);

}
