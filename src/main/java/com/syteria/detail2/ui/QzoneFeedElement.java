/*
 * Defines the contract for each detail-page element: it takes feed data, reports whether that data
 * lets it show, supplies a view and layout params, carries an ordering priority, and exchanges
 * commands with other elements through sendRequest and onResponse.
 */
package com.syteria.detail2.ui;

import android.view.View;
import android.view.ViewGroup;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

public interface QzoneFeedElement {

    // 设置数据
    void setData(BusinessFeedData feedData);

    // Element是否有数据
    boolean isValid();

    // 获取view
    View getView();

    // 获取layout参数
    ViewGroup.LayoutParams getDefaultLayoutParams();

    void onPause();

    int getPriority();

    void setPriority(int order);

    BusinessFeedData getData();

    /**
     * 页面之间彼此传递消息请求数据
     */
    void sendRequest(QzoneFeedElement from, int cmd, Object... params);

    /**
     * 接受发送消息请求数据
     */
    void onResponse(QzoneFeedElement from, int cmd, Object... params);
}
