/*
 * Turns the raw end of a worker-thread server call into callback calls on the main thread.
 * onResponse always hands the body to the callback's onResponse first, then parses it as JSON and
 * picks onSuccess when ret is 0, or onError with ret and msg otherwise. onFailure reports a failed
 * transport as onError with code -1.
 */
package core;

import android.os.Handler;
import android.os.Looper;

import com.pay.api.IAPNetCallBack;

import org.json.JSONObject;

/**
 * Hands a pay server call's end to the caller's callback on the main thread: the raw body, then
 * success for ret 0 or the error with its code.
 */
public class NetCallbackAdapter {
    private final IAPNetCallBack callBack;
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread calls in.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NetCallbackAdapter(AppState appState, IAPNetCallBack callBack) {
        this.callBack = callBack;
    }

    void onResponse(final String reqType, final String body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(body);
                int ret;
                String msg;
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing ret counts as -1, so a body like {"msg":"x"} ends in
                    // onError(reqType, -1, "x").
                    ret = json.optInt("ret", -1);
                    msg = json.optString("msg");
                } catch (Exception e) {
                    // A body that is not JSON also ends in onError with -1, carrying the parse
                    // exception's text as the message.
                    ret = -1;
                    msg = e.toString();
                }
                if (ret == 0) {
                    callBack.onSuccess(reqType, body);
                } else {
                    callBack.onError(reqType, ret, msg);
                }
            }
        });
    }

    void onFailure(final String reqType, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(reqType, -1, msg);
            }
        });
    }
}
