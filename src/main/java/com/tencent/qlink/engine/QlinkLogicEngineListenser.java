/*
 * Receives java.util.Observer notifications and turns each one into a call on a named hook method,
 * always on the Android main thread. update drops null payloads. It then either runs
 * dispatchMessage directly when already on the main thread, or posts it through a Handler bound to
 * the main Looper. dispatchMessage unpacks the payload as an Integer event code plus an Object[]
 * of arguments, casts the arguments to the types that code expects, and calls the matching hook.
 * The hooks are public and, apart from onCloseMobileData which only logs, have empty bodies, so a
 * subclass must override the ones it wants to act on.
 */
package com.tencent.qlink.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class QlinkLogicEngineListenser implements Observer{
    /**
     * Log tag used by onCloseMobileData.
     */
    private static final String TAG ="QlinkLogicEngineListenser";

    @Override
    public void update(Observable observable, Object data) {
        if (null == data) {
            return;
        }

        Looper looper = Looper.getMainLooper();
        // curLooper is the main Looper only when the caller runs on another thread, and null on
        // the main thread, so it serves as the flag for whether a thread hop is needed.
        final Looper curLooper=Thread.currentThread() != looper.getThread() ? looper : null;
        if(curLooper!=null){
            // 判断是否在主线程, 若不在则通过Handler post到主线程执行
            Handler handler = new Handler(looper);
            // A new Handler is made per notification and post returns at once, so the hook runs
            // later on the main queue and update does not wait for it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(data);
                }
            });

        }else{
            // Already on the main thread, so the hook runs synchronously before update returns.
            dispatchMessage(data);
        }
    }

    private void dispatchMessage(Object data) {
        // The payload must be an Object[] whose element 0 is an Integer code and element 1 is an
        // Object[] of arguments or null; any other shape throws ClassCastException here.
        Object[] messageArray = (Object[]) data;
        int messageIndex = (Integer) messageArray[0];
        Object[] params = (Object[]) messageArray[1];
        // Example: data {5, {"x", 3}} reaches case 5 and calls onEventTextCode("x", 3); codes with
        // no case, such as 0 or 16, fall to default and are ignored.
        switch(messageIndex){
            case 11:{
                if (null != params) {
                    // params[1] is cast to ArrayList<QlinkMessage> without checking its elements,
                    // so a wrong element type only shows up when a hook reads it; a null params[0]
                    // throws when unboxed to boolean.
                    onMessageList(
                            (Boolean) params[0],
                            (ArrayList<QlinkMessage>) params[1]
                    );
                }
                break;
            }
            case 1:{
                if(null != params){
                    cancelMessages(
                            (Set<Long>) params[0]
                    );
                }
                break;
            }
            case 2:{
                if(null != params){
                    deleteMessages(
                            (Set<Long>) params[0]
                    );
                }
                break;
            }
            case 4:{
                if(null != params){
                    onEventCode4(
                            (Integer) params[0]
                    );
                }
                break;
            }
            case 5:{
                if(null != params){
                    onEventTextCode(
                            (String) params[0],(Integer) params[1]
                    );
                }
                break;
            }
            case 6:{
                if(null != params){
                    onEventId6(
                            (Long) params[0]
                    );
                }
                break;
            }
            case 7:{
                if(null != params){
                    // Codes 7, 8 and 23 pass no arguments to their hooks, yet each hook still only
                    // runs when params is non-null.
                    onEventVoid7();
                }
                break;
            }
            case 8:{
                if(null != params){
                    onEventVoid8();
                }
                break;
            }
            case 9:{
                if(null != params){
                    onEventCode9(
                            (Integer) params[0]
                    );
                }
                break;
            }
            case 10:{
                if(null != params){
                    onEventId10(
                            (Long) params[0]
                    );
                }
                break;
            }
            case 12:{
                if(null != params){
                    onEventId12(
                            (Long) params[0]
                    );
                }
                break;
            }
            case 13: {
                if(null != params){
                    onCloseMobileData(
                            (Boolean)params[0]
                    );
                }
                break;
            }
            case 15:{
                if(null != params){
                    // Code 15 expects three arguments in this order: a Long id, an Integer index
                    // and a Bundle.
                    onEventWithBundle(
                            (Long)params[0],(Integer) params[1],(Bundle) params[2]
                    );
                }
                break;
            }
            case 17:{
                if(null != params){
                    onEventNameAndText17(
                            (Long) params[0],(String) params[1]
                    );
                }
                break;
            }
            case 18:{
                if(null != params){
                    onEventNameAndText18(
                            (Long) params[0],(String) params[1]
                    );
                }
                break;
            }
            case 19:{
                if(null != params){
                    onEventText((String) params[0]);
                }
                break;
            }
            case 20:{
                if(null != params){
                    onEventCode20((Integer) params[0]);
                }
                break;
            }
            case 21:{
                if(null != params){
                    onEventId21((Long) params[0]);
                }
                break;
            }
            case 22: {
                if(null != params){
                    onEventNameAndText22((Long) params[0],(String) params[1]);
                }
                break;
            }
            case 23: {
                if(null != params) {
                    onEventVoid23();
                }
                break;
            }
            case 14:{
                if(null != params){
                    onBundleEvent(
                            (Bundle) params[0]
                    );
                }
                break;
            }
            case 3:{
                if(null != params){
                    onEventTextPair(
                            (String) params[0],(String) params[1]
                    );
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Hook for code 11; it receives the success flag and message list exactly as sent in the
     * payload.
     */
    public void onMessageList(boolean bSuccess, ArrayList<QlinkMessage> msgList){

    }

    public void cancelMessages(Set<Long> messageIds){

    }

    public void deleteMessages(Set<Long> messageIds){

    }

    public void onEventTextPair(String key, String content) {

    }

    public void onEventText(String event) {

    }

    public void onEventId6(long id){

    }

    public void onEventVoid7(){

    }

    public void onEventVoid8(){

    }

    public void onEventCode9(int statusCode){

    }

    public void onEventId10(long id){

    }

    public void onEventTextCode(String event, int code){

    }

    public void onEventId12(long id){

    }

    /**
     * The only hook with a body: it logs the result under TAG at user level.
     */
    public void onCloseMobileData(boolean bSuccess){
        QlinkAppUtil.Log.d(TAG,QlinkAppUtil.Log.USR,"onCloseMobileData : bSuccess[" + bSuccess + "]");
    }

    public void onEventWithBundle(long id,int index,Bundle data) {

    }

    public void onEventNameAndText17(long id, String camera) {

    }

    public void onEventNameAndText18(long id, String mic) {

    }

    public void onEventNameAndText22(long name, String text) {

    }

    public void onEventCode4(int code){

    }

    public void onBundleEvent(Bundle data){

    }

    public void onEventCode20(int type) {

    }

    public void onEventVoid23() {

    }

    public void onEventId21(long code){

    }
}
