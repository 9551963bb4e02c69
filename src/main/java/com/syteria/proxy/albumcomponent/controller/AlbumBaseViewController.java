/*
 * Base class for album page controllers hosted in a shell Activity. It wraps that activity's
 * resources, strings, views, intent and activity launching, and sends toasts to AlbumEnvCommon. It
 * also offers empty lifecycle, event and key hooks for subclasses to override. Activity results
 * arrive through onShellActivityResult, which forwards them to a listener registered with
 * setOnActivityResultListener.
 */
package com.syteria.proxy.albumcomponent.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;
import com.syteria.proxy.feedcomponent.adapter.EventWrapper;
import com.syteria.util.QZLog;

public abstract class AlbumBaseViewController
{
  private final String TAG = "AlbumBaseViewController";
  /**
   * When no listener is set, activity results are dropped.
   */
  private AlbumBaseViewController.OnActivityResultListener mOnActivityResultListener;
  /**
   * Null until getRootView succeeds, and replaced by each later successful call.
   */
  protected View rootView;
  public final Activity shellActivity;

  public AlbumBaseViewController(Activity shellActivity)
  {
    this.shellActivity = shellActivity;
  }

  protected float getDimension(int resId)
  {
    return this.shellActivity.getResources().getDimension(resId);
  }

  public Activity getShellActivity()
  {
    return this.shellActivity;
  }

  /**
   * The layout is inflated with no parent, so it is not attached anywhere. If activity is null,
   * the error is logged and the previous rootView, possibly null, is returned.
   */
  protected View getRootView(Activity activity, int layoutId)
  {
    if (activity != null)
      this.rootView = LayoutInflater.from(activity).inflate(layoutId, null);
    else {
      QZLog.e("AlbumBaseViewController", "initRootView activity null");
    }
    return this.rootView;
  }

  protected void startActivity(Intent intent)
  {
    // Any exception from launching, such as a missing target activity, is logged as a warning and
    // swallowed, so the caller gets no signal of failure.
    try {
      this.shellActivity.startActivity(intent);
    }
    catch (Exception e)
    {
      QZLog.w(e);
    }
  }

  /**
   * Failures are swallowed here as in startActivity, so a result callback may never come.
   */
  public void startActivityForResult(Intent intent, int requestCode) {
    try {
      this.shellActivity.startActivityForResult(intent, requestCode);
    }
    catch (Exception e)
    {
      QZLog.w(e);
    }
  }

  protected Intent getIntent()
  {
    return this.shellActivity.getIntent();
  }

  protected String getString(int resId)
  {
    return this.shellActivity.getString(resId);
  }

  public Resources getResources() {
    return this.shellActivity.getResources();
  }

  protected View findViewById(int id)
  {
    return this.shellActivity.findViewById(id);
  }

  public void runOnUiThread(Runnable r)
  {
    this.shellActivity.runOnUiThread(r);
  }

  public void showToast(String text) {
    AlbumEnvCommon.getInstance().showToast(text);
  }

  public void showToast(int textId) {
    AlbumEnvCommon.getInstance().showToast(textId);
  }

  public void showToast(String text, int duration) {
    AlbumEnvCommon.getInstance().showToast(text, duration);
  }

  public void loadTravelMap()
  {
  }

  public void loadTravelMapForOld()
  {
  }

  public void onEventUIThread(EventWrapper wrapper)
  {
  }

  public void onHandleMessage(ResultWrapper result, int operationType)
  {
  }

  /**
   * By default, non-empty parameters yield null, while null or empty parameters throw a
   * RuntimeException.
   */
  public Object onHandleSpecialThing(int type, int thing, Object... parameters)
  {
    if ((parameters != null) && (parameters.length != 0))
      return null;
    throw new RuntimeException("AlbumBaseViewControlleronHandleSpecialThing parameters not valid");
  }

  public void onNetStateChanged(boolean isConnected)
  {
  }

  public void onShellActivityCreate(Activity activity) {
  }

  public boolean onShellActivityBackPressed(Activity activity) {
    return false;
  }

  public void onShellActivityDestroy(Activity activity) {
  }

  public Pair<Boolean, Boolean> onShellActivityKeyDown(Activity activity, int keyCode, KeyEvent event) {
    return null;
  }

  public void onShellActivityPause(Activity activity) {
  }

  public void onShellActivityRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
  }

  public void onShellActivityResume(Activity activity) {
  }

  public void onShellActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  public void onShellActivityStop(Activity activity) {
  }

  public void setOnActivityResultListener(AlbumBaseViewController.OnActivityResultListener mOnActivityResultListener)
  {
    this.mOnActivityResultListener = mOnActivityResultListener;
  }

  public void shellActivityFinish()
  {
  }

  /**
   * The activity argument is not used; only the request code, result code and intent are
   * forwarded.
   */
  public void onShellActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
      if (this.mOnActivityResultListener != null) {
          this.mOnActivityResultListener.onActivityResultListener(requestCode, resultCode, intent);
      }
  }

  /**
   * Callback that receives activity results forwarded from onShellActivityResult.
   */
  public static abstract interface OnActivityResultListener
  {
    public abstract void onActivityResultListener(int requestCode, int resultCode, Intent data);
  }
}
