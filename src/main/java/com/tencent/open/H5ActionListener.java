/*
 * Wraps a ResultListener for an H5 action: every completion or error is first sent to Reporter
 * under the action name plus "_H5", then passed on to the wrapped listener. The wrapped listener
 * is cleared after its first callback, so it hears at most one result while later calls are only
 * reported. Cancellation is passed on but not reported.
 */
package com.tencent.open;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.open.report.Reporter;
import com.tencent.open.utils.JsonUtil;
import com.tencent.tauth.ErrorInfo;
import com.tencent.tauth.ResultListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

final class H5ActionListener implements ResultListener {
  private ResultListener listener;

  /**
   * A weak reference, so holding this listener does not stop the Context from being collected.
   */
  private WeakReference<Context> contextRef;

  private String mAction;

  String reportExtra;

  String reportTag;

  // Parses the raw response; a malformed response is reported as an error instead.
  static void access$2400(H5ActionListener actionListener, String response) {
    // A response that fails JSON parsing becomes an error with code -4 that carries the raw
    // response, instead of an exception.
    try {
      actionListener.onComplete(JsonUtil.parseJson(response));
    } catch (JSONException jSONException) {
      jSONException.printStackTrace();
      actionListener.onError(new ErrorInfo(-4, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!", response));
    }
  }

  public H5ActionListener(Context context, String action, String reportTag, String reportExtra, ResultListener resultListener) {
    this.contextRef = new WeakReference<Context>(context);
    this.mAction = action;
    this.reportTag = reportTag;
    this.reportExtra = reportExtra;
    this.listener = resultListener;
  }

  public final void onComplete(Object response) {
    // The response must be a JSONObject; its "ret" field becomes the reported code, or -6 when
    // absent.
    JSONObject jSONObject = (JSONObject)response;
    Reporter.getInstance().report(this.mAction + "_H5", SystemClock.elapsedRealtime(), 0L, 0L, jSONObject.optInt("ret", -6), this.reportTag, false);
    if (this.listener != null) {
      this.listener.onComplete(jSONObject);
      this.listener = null;
    } 
  }

  public final void onError(ErrorInfo errorInfo) {
    String tag = this.reportTag;
    // A non-null error message is put before the report tag, so the report shows both.
    if (errorInfo.errorMessage != null)
      tag = errorInfo.errorMessage + tag; 
    Reporter.getInstance().report(this.mAction + "_H5", SystemClock.elapsedRealtime(), 0L, 0L, errorInfo.errorCode, tag, false);
    if (this.listener != null) {
      this.listener.onError(errorInfo);
      this.listener = null;
    } 
  }

  public final void onCancel() {
    if (this.listener != null) {
      this.listener.onCancel();
      this.listener = null;
    } 
  }
}
