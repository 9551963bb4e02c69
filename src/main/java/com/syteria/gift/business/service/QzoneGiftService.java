/*
 * Sends a common gift and turns the server's reply into a result for the caller. sendCommonGift
 * converts a SendGift into a request and queues a task tagged TYPE_SEND_COMMOND_GIFT on the
 * business looper, with this service as listener. The response arrives at onTaskResponse, which
 * routes that type to doSendCommonGiftResult. That method sets a Boolean flag and a message on the
 * result and hands it back through the task. Instances come only from getInstance, as the
 * constructor is private.
 */
package com.syteria.gift.business.service;

import NS_MOBILE_TEMPLATE_GIFT.send_common_gift_rsp;
import NS_MOBILE_TEMPLATE_GIFT.send_gift_fail_item;

import android.os.Handler;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.gift.business.model.SendGift;
import com.syteria.gift.business.protocol.QzoneGiftCommonSendRequest;
import com.syteria.util.Singleton;

import java.util.ArrayList;

/**
 * Service向外部提供接口， 和具体Feature无关的事务往这里放
 */
public class QzoneGiftService implements IQZoneServiceListener,Observer
{

    /** 分页获取商品时 -- 分页大小 */
    public static final int COUNT_PER_PAGE_IN_LIST = 10;

    // 请求 type  一个 Action 或则请求只能对应一个 Type
    public static final int REQUESTNAME_GETCOMMONTYPE = 7;
    public static final int TYPE_SEND_GIFT = 9;
    public static final int TYPE_SEND_COMMOND_GIFT = 10;

    // requestName
    private static int requestName = 0;
    
    //  Request Type
    private static final int TYPE_GET_TYPES = 7;
    
    private static int currentPageNum = 0;
    private static long currentTypId = 0;
    
    /**
     * The factory ignores its argument, which is why getInstance passes null.
     */
    private static final Singleton<QzoneGiftService, Void> sSingleton = new Singleton<QzoneGiftService, Void>() {
        @Override
        protected QzoneGiftService create(Void useless) {
            return new QzoneGiftService();
        }
    };

    /**
     * @return QzoneGiftService
     * 提供单例，使用getInstance()来获取QzoneGiftService实例
     */
    public static QzoneGiftService getInstance() {
        return sSingleton.get(null);
    }

    /**
     *
     * 禁止新对象
     */
    private QzoneGiftService() {
    	
    }

    /**
     * 提供给外部，用于指示外部需要同请求的返回结果引擎类的消息
     */
    public void addInterestedThing()
    {
    	// Registers this service as an observer of the Runtime source for event code 2.
    	EventCenter.getInstance().addObserver(this, "Runtime", new int[] {
                2,
                });
    }



    /** 通用 response回调
     * @param task
     */
    @Override
    public void onTaskResponse(QZoneTask task) {

        if (task == null)
        {
            return;
        }

        // Only code 10 does work; code 7 falls through with nothing done and any other type is
        // ignored.
        switch (task.mType) {

        case TYPE_GET_TYPES:
            break;

        case TYPE_SEND_COMMOND_GIFT:
        {
            doSendCommonGiftResult(task);
            break;
        }

        }

    }

    private void doSendCommonGiftResult(QZoneTask task)
    {
        // A failed result keeps whatever message it already carries; only its data is set to
        // false.
        QZoneResult qZoneResult = task.getResult(1000004);
        if (qZoneResult.getSucceed())
        {
            send_common_gift_rsp rsp = null;
            // The instanceof check also rejects a null rsp, leaving the plain success message.
            if (task.mRequest.rsp instanceof send_common_gift_rsp)
            {
                rsp = (send_common_gift_rsp) task.mRequest.rsp;
            }

            if (rsp != null)
            {
                ArrayList<send_gift_fail_item> failList = rsp.failList;
                StringBuffer msg = new StringBuffer();
                // Each non-null failure becomes "name:reason" on its own line, so items A/x and
                // B/y give "A:x\nB:y" once the last newline is cut.
                if (failList != null && failList.size() > 0)
                {
                    for (int i = 0; i < failList.size(); i++)
                    {
                        send_gift_fail_item item = failList.get(i);
                        if (item != null)
                        {
                            msg.append(item.name);
                            msg.append(":");
                            msg.append(item.reason);
                            msg.append("\n");
                        }
                    }

                    // Drops the trailing newline left by the final appended item.
                    msg.delete(msg.length() - 1, msg.length());
                    qZoneResult.setMessage(msg.toString());
                }
                else
                {
                    qZoneResult.setMessage("赠送礼物成功！");
                }
            }
            else
            {
                qZoneResult.setMessage("赠送礼物成功！");
            }

            // True marks that the request itself succeeded, even when the message lists receivers
            // that failed.
            qZoneResult.setData(Boolean.TRUE);
        }
        else
        {
            qZoneResult.setData(Boolean.FALSE);
        }

        // Sent on both branches, so the caller gets a result whether or not the request succeeded.
        task.sendResultMsg(qZoneResult);
    }

    /**
     * 赠送通用商品
     * @param sendGift
     * @param handler
     */
    public void sendCommonGift(SendGift sendGift, Handler handler)
    {
        QzoneGiftCommonSendRequest request = new QzoneGiftCommonSendRequest(sendGift.getValue());
        // Tagging the task with TYPE_SEND_COMMOND_GIFT and passing this as listener is what brings
        // the reply back to the matching case in onTaskResponse.
        QZoneTask task = new QZoneTask(request, handler, this, TYPE_SEND_COMMOND_GIFT);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    // Observer
    @Override
    public void onEventAsyncThread(Event event)
    {
    }

    @Override
    public void onEventUIThread(Event event)
    {
    }
}
