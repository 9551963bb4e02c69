/*
 * X5 WebView used as the editor's text area. Each constructor removes three script interface
 * names, and overScrollBy is switched off. Each input connection from the base view is wrapped:
 * delete and forward-delete keys go through a plain BaseInputConnection on this view, and all
 * other input goes to the web view's own connection.
 */
package com.belbebex.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.util.VersionUtils;

public class EditWebView
  extends WebView
{
  private static final String TAG = "belbebex.EditWebView";
  private EditWebView.EditInputConnectionWrapper inputWrapper;
  
  public EditWebView(Context context)
  {
    super(context);
    removeUnsafeJsInterfaces();
  }
  
  public EditWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    removeUnsafeJsInterfaces();
  }
  
  public EditWebView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    removeUnsafeJsInterfaces();
  }
  
  /**
   * Builds a throwaway WebView on each call and returns true when it exposes an X5 extension.
   */
  public static boolean isX5WebViewAvailable(Context context)
  {
    return new WebView(context).getX5WebViewExtension() != null;
  }
  
  @Override
  public InputConnection onCreateInputConnection(EditorInfo editorInfo)
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("belbebex.EditWebView", 4, "onCreateInputConnection");
    }
    InputConnection inputConnection = super.onCreateInputConnection(editorInfo);
    if (inputConnection == null)
    {
      if (QLog.isColorLevel()) {
        QLog.i("belbebex.EditWebView", 2, "onCreateInputConnection|input connection null");
      }
      // No wrapper is made, and the previous wrapper, if any, is kept.
      return null;
    }
    // The base connection is created once and reused. Each connection returned by super is
    // wrapped, so the latest one is the target.
    if (this.inputWrapper == null)
    {
      BaseInputConnection baseConnection = new BaseInputConnection(this, false);
      this.inputWrapper = new EditInputConnectionWrapper(inputConnection, false, baseConnection);
      return this.inputWrapper;
    }
    this.inputWrapper = new EditInputConnectionWrapper(inputConnection, false, this.inputWrapper.baseConnection);
    return this.inputWrapper;
  }
  
  @Override
  public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
  {
    // Returns false without calling super, so no scroll or over-scroll is applied through this
    // path.
    return false;
  }
  
  public void removeUnsafeJsInterfaces()
  {
    // removeJavascriptInterface exists only from Honeycomb on, so older versions remove nothing;
    // once removed, page scripts cannot call objects under these three names.
    if (VersionUtils.isHoneycomb())
    {
      super.removeJavascriptInterface("searchBoxJavaBridge_");
      super.removeJavascriptInterface("accessibility");
      super.removeJavascriptInterface("accessibilityTraversal");
    }
  }
  
  public class EditInputConnectionWrapper
    extends InputConnectionWrapper
  {
    /**
     * Shared by every wrapper this view creates, and bound to this view with fullEditor false.
     */
    BaseInputConnection baseConnection;
    
    public EditInputConnectionWrapper(InputConnection target, boolean mutable, BaseInputConnection baseConnection)
    {
      super(target, mutable);
      this.baseConnection = baseConnection;
    }
    
    @Override
    public boolean sendKeyEvent(KeyEvent event)
    {
      // delete and forward-delete keys go through the base connection
      if ((event.getKeyCode() != 67) && (event.getKeyCode() != 112)) {
        return super.sendKeyEvent(event);
      }
      // BaseInputConnection hands the key to the view's own key dispatch rather than to the
      // connection from super.
      return this.baseConnection.sendKeyEvent(event);
    }
  }
}
