package com.tencent.open;

import com.tencent.open.utils.HttpStatusException;
import com.tencent.open.utils.NetworkUnavailableException;
import com.tencent.tauth.RequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * Funnels every transport, HTTP and parse failure into the single abstract onError, so subclasses
 * handle all failures in one place.
 */
abstract class AbstractErrorCallback implements RequestListener {
  final TaskGuide taskGuide;
  
  private AbstractErrorCallback(TaskGuide paramTaskGuide) {
    this.taskGuide = paramTaskGuide;
  }

  /**
   * The byte parameter is unused; it only gives access to the private constructor.
   */
  AbstractErrorCallback(TaskGuide paramTaskGuide, byte paramByte) {
    this(paramTaskGuide);
  }
  
  public final void onIOException(IOException paramIOException) {
    onError(paramIOException);
  }
  
  public final void onMalformedURLException(MalformedURLException paramMalformedURLException) {
    onError(paramMalformedURLException);
  }
  
  public final void onJSONException(JSONException paramJSONException) {
    onError(paramJSONException);
  }
  
  public final void onConnectTimeoutException(ConnectTimeoutException paramConnectTimeoutException) {
    onError(paramConnectTimeoutException);
  }
  
  public final void onSocketTimeoutException(SocketTimeoutException paramSocketTimeoutException) {
    onError(paramSocketTimeoutException);
  }
  
  public final void onHttpStatusException(HttpStatusException paramHttpStatusException) {
    onError(paramHttpStatusException);
  }
  
  public final void onNetworkUnavailableException(NetworkUnavailableException paramNetworkUnavailableException) {
    onError(paramNetworkUnavailableException);
  }
  
  public final void onException(Exception paramException) {
    onError(paramException);
  }
  
  /**
   * Receives every failure passed to the final callbacks above.
   */
  protected abstract void onError(Exception paramException);
}
