/*
 * Adapts the exception-specific callbacks of RequestListener to a single abstract onError, so a
 * subclass handles every failure in one place. Each of the eight exception callbacks is final and
 * forwards its exception unchanged, so a subclass cannot handle one exception type separately. The
 * TaskGuide is kept for subclasses to act on when an error arrives.
 */
package com.tencent.open;

import com.tencent.open.utils.HttpStatusException;
import com.tencent.open.utils.NetworkUnavailableException;
import com.tencent.tauth.RequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

abstract class AbstractErrorCallback implements RequestListener {
  final TaskGuide taskGuide;
  
  private AbstractErrorCallback(TaskGuide taskGuide) {
    this.taskGuide = taskGuide;
  }

  /**
   * The byte argument is ignored; this constructor only delegates to the private one.
   */
  AbstractErrorCallback(TaskGuide taskGuide, byte unused) {
    this(taskGuide);
  }
  
  public final void onIOException(IOException e) {
    onError(e);
  }
  
  public final void onMalformedURLException(MalformedURLException e) {
    onError(e);
  }
  
  public final void onJSONException(JSONException e) {
    onError(e);
  }
  
  public final void onConnectTimeoutException(ConnectTimeoutException e) {
    onError(e);
  }
  
  public final void onSocketTimeoutException(SocketTimeoutException e) {
    onError(e);
  }
  
  public final void onHttpStatusException(HttpStatusException e) {
    onError(e);
  }
  
  public final void onNetworkUnavailableException(NetworkUnavailableException e) {
    onError(e);
  }
  
  public final void onException(Exception e) {
    onError(e);
  }
  
  /**
   * Receives every failure passed to the eight final callbacks above.
   */
  protected abstract void onError(Exception e);
}
