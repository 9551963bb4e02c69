/*
 * Runs one transaction query. launch gathers the request fields and the stored secret key on the
 * calling thread and posts them from a background thread. deliver then hands the answer to the
 * callback on the main thread. A non-null answer always reaches onResponse first, then either
 * onSuccess or onError; no answer gives onError alone. fail reports an error without any network
 * call and keeps the caller's code.
 */
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pay.api.IAPNetCallBack;
import com.pay.api.request.APQueryRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The transaction query: asks the pay server for the account's orders in the request's time
 * range and page; the callback hears the raw answer, then success (ResultCode "0") or the error.
 */
public class TransactionFlow {
    public final Context context;
    final APQueryRequest request;
    final IAPNetCallBack callBack;

    public TransactionFlow(Context context, APQueryRequest request, IAPNetCallBack callBack) {
        this.context = context;
        this.request = request;
        this.callBack = callBack;
    }

    public void launch() {
        // The map is filled before the thread starts, and after that the thread only reads it.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("openid", request.openId);
        params.put("openkey", request.openKey);
        params.put("session_id", request.sessionId);
        params.put("session_type", request.sessionType);
        params.put("pf", request.pf);
        params.put("offer_id", request.offerId);
        params.put("cmd", request.cmd);
        params.put("type", request.queryType);
        params.put("begin_time", request.beginTime);
        params.put("end_time", request.endTime);
        params.put("order", request.order);
        params.put("page_num", request.pageNum);
        params.put("page_size", request.pageSize);
        params.put("secret_key", ConfigStore.getSecretKey());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    // Any exception, from the post or from building the string, leaves body null,
                    // which deliver reports as a network error with code -1.
                    body = new String(HttpResponse.post(ServerConfig.getInstance().getUrl("/v1/r/query_order"), params), "UTF-8");
                } catch (Exception e) {
                    AppLogger.error("TransactionFlow", e.toString());
                }
                deliver(body);
            }
        }, "pay-query").start();
    }

    void deliver(final String body) {
        // Posting to the main looper means every callback runs on the UI thread, whatever thread
        // called deliver.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (body == null) {
                    callBack.onError(request.cmd, -1, "网络错误");
                    return;
                }
                callBack.onResponse(body);
                String code = "";
                String info = "";
                // A body that is not JSON leaves code empty, so it ends in onError with the parse
                // exception's text as the message.
                try {
                    JSONObject json = new JSONObject(body);
                    code = json.optString("ResultCode");
                    info = json.optString("ResultInfo");
                } catch (Exception e) {
                    info = e.toString();
                }
                // Only the string "0" counts as success. {"ResultCode":"0"} calls onSuccess with
                // the whole body, while {"ResultCode":"5","ResultInfo":"x"} or a missing
                // ResultCode calls onError with -1 and that info.
                if ("0".equals(code)) {
                    callBack.onSuccess(request.cmd, body);
                } else {
                    callBack.onError(request.cmd, -1, info);
                }
            }
        });
    }

    void fail(int code, String msg) {
        callBack.onError(request.cmd, code, msg);
    }
}
