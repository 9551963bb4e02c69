/*
 * Base of a chain of checks run over a calendar event, where each node's canHandle either passes
 * the event on or stops it. handleEvent walks the chain recursively from the node it is called on.
 * Only when every node passes does the last one call EventCallback.onResult with the shared
 * EventData. A node that fails and is terminal gets onUnhandled, which subclasses override to ask
 * the user how to go on.
 */
package com.tencent.qqmail.calendar.fragment;

import android.content.Context;

import com.tencent.qqmail.calendar.entity.CalendarEvent;

/**
 * 此为CalendarEvent的责任链处理类。
 */
public abstract class EventHandler {
    
    /**
     * 责任链的上下文。
     */
    protected Context mContext;
    
    /**
     * 责任链中的下一个节点。
     */
    protected EventHandler nextHandler;
    
    public EventHandler(Context context) {
        mContext = context;
    }


    /**
     * 将节点追加到责任链末尾
     * 
     * @param toAdd 需要加入责任链的下一个节点
     * @return 返回设置以后的下一个节点，以便设置下下一个节点。
     */
    public final EventHandler setNextHandler(EventHandler toAdd) {
        // Recurses to the tail, so repeated calls on the head append in order: a.setNextHandler(b)
        // then a.setNextHandler(c) gives a→b→c. Returning toAdd rather than this also allows
        // a.setNextHandler(b).setNextHandler(c).
        if (this.nextHandler != null) {
            this.nextHandler.setNextHandler(toAdd);
        } else {
            this.nextHandler = toAdd;
        }
        return toAdd;
    }

    /**
     * 处理日程事件：
     * 当前节点可以处理时，交给下一个节点；没有下一个节点时回调结果。
     * 当前节点不能处理且为终结节点时，调用onUnhandled。
     *
     * @param oldEvent 原始事件
     * @param newEvent 需要更新的事件
     * @param eventCallback 回调
     * @param baseCallBack 处理结果交付对象
     */
    public final void handleEvent(CalendarEvent oldEvent, 
                            CalendarEvent newEvent, 
                            EventCallback eventCallback,
                            EventData baseCallBack) {
        // The same oldEvent, newEvent and EventData object reach every node, so whatever a node
        // writes into EventData is seen by later nodes and by the final callback.
        if (canHandle(oldEvent, newEvent, baseCallBack)) {
            if (nextHandler != null) {
                nextHandler.handleEvent(oldEvent, newEvent, eventCallback, baseCallBack);
            } else {
                eventCallback.onResult(baseCallBack);
            }
        } else if (isTerminal()) {
            // A failing node that is not terminal ends the walk silently: neither onResult nor
            // onUnhandled is called, so the caller gets no callback.
            onUnhandled(oldEvent, newEvent, eventCallback, baseCallBack);
        }
    }

    /**
     * @return 如果该Handler为终结节点返回true.
     */
    protected abstract boolean isTerminal();

    /**
     * 当前节点无法处理且为终结节点时调用此方法。
     */
    protected void onUnhandled(CalendarEvent oldEvent, 
                               CalendarEvent newEvent, 
                               EventCallback eventCallback, 
                               EventData baseCallBack) {
    }

    /**
     * 实际处理逻辑
     * 
     * @param oldEvent 原始事件
     * @param newEvent  需要更新的事件
     * @param baseCallBack 处理结果交付对象
     * @return 如果该handler处理了这个日程事件,返回true，否则返回false
     */
    protected abstract boolean canHandle(CalendarEvent oldEvent, 
                                         CalendarEvent newEvent, 
                                         EventData baseCallBack);
}
