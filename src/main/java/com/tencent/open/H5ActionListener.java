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

  private WeakReference<Context> contextRef;

  private String mAction;

  String reportExtra;

  String reportTag;

  // Parses the raw response; a malformed response is reported as an error instead.
  static void access$2400(H5ActionListener paramH5ActionListener, String paramString) {
    try {
      paramH5ActionListener.onComplete(JsonUtil.parseJson(paramString));
    } catch (JSONException jSONException) {
      jSONException.printStackTrace();
      paramH5ActionListener.onError(new ErrorInfo(-4, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!", paramString));
    }
  }

  public H5ActionListener(Context paramContext, String paramString1, String paramString2, String paramString3, ResultListener paramResultListener) {
    // Held weakly so a pending callback does not keep the Context alive.
    this.contextRef = new WeakReference<Context>(paramContext);
    this.mAction = paramString1;
    this.reportTag = paramString2;
    this.reportExtra = paramString3;
    this.listener = paramResultListener;
  }

  /**
   * Reports the "ret" field, or -6 when absent, then forwards once; the listener is cleared so
   * later callbacks are dropped.
   */
  public final void onComplete(Object paramObject) {
    JSONObject jSONObject = (JSONObject)paramObject;
    // The action name gets an "_H5" suffix so these reports stay apart from other actions.
    Reporter.getInstance().report(this.mAction + "_H5", SystemClock.elapsedRealtime(), 0L, 0L, jSONObject.optInt("ret", -6), this.reportTag, false);
    if (this.listener != null) {
      this.listener.onComplete(jSONObject);
      this.listener = null;
    } 
  }

  /**
   * When present, the error message is prefixed to the report tag before reporting.
   */
  public final void onError(ErrorInfo paramErrorInfo) {
    String str = this.reportTag;
    if (paramErrorInfo.errorMessage != null)
      str = paramErrorInfo.errorMessage + str; 
    Reporter.getInstance().report(this.mAction + "_H5", SystemClock.elapsedRealtime(), 0L, 0L, paramErrorInfo.errorCode, str, false);
    if (this.listener != null) {
      this.listener.onError(paramErrorInfo);
      this.listener = null;
    } 
  }

  /**
   * Cancel is forwarded once and, unlike the other callbacks, is not reported.
   */
  public final void onCancel() {
    if (this.listener != null) {
      this.listener.onCancel();
      this.listener = null;
    } 
  }
}
