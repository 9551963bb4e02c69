/*
 * Wraps PopupWindow so that each overridden show method first reads the context saved at
 * construction and returns without showing if it is an Activity that is finishing. All five
 * constructors store that context in a weak reference, taking it either from the given context or
 * from the content view's context. Each show method then calls the PopupWindow version inside a
 * try block that discards any Exception, so the caller gets no signal when showing fails.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * Activity 正在结束时不显示窗口，并忽略显示窗口时抛出的异常
 */
public class SafePopupWindow extends PopupWindow
{
  
   /**
    * Weak, so a popup kept alive does not hold on to its Activity.
    */
   private WeakReference<Context> mContext = null;

    public SafePopupWindow(Context context){
        super(context);
        mContext = new WeakReference<>(context);
    }

    public SafePopupWindow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = new WeakReference<>(context);
    }


    public SafePopupWindow(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = new WeakReference<>(context);
    }
    
    /**
     * The context is read from contentView after the super call, so a null contentView throws a
     * NullPointerException here.
     */
    public SafePopupWindow(View contentView, int width, int height)
    {
        super(contentView, width, height);
        mContext = new WeakReference<>(contentView.getContext());
    }
    
    public SafePopupWindow(View contentView, int width, int height, boolean focusable)
    {
        super(contentView, width, height, focusable);
        mContext = new WeakReference<>(contentView.getContext());
    }
    
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y){

        // If the Activity has already been collected, get() returns null, the instanceof test is
        // false, and the popup is still shown.
        Context context = mContext.get();
        // Showing over a finishing Activity would fail because its window token is going away, so
        // the call is skipped.
        if(context instanceof Activity && ((Activity)context).isFinishing())
            return;
    try
    {
      // A thrown exception is caught and ignored, so the popup just stays hidden.
      super.showAtLocation(parent, gravity, x, y);
      return;
    }
    catch (Exception e)
    {
    }
    }

    @Override
    public void showAsDropDown(View anchor){

        Context context = mContext.get();
        if(context instanceof Activity && ((Activity)context).isFinishing())
            return;

    try
    {
      super.showAsDropDown(anchor);
      return;
    }
    catch (Exception e)
    {
    }
    }
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff){

        Context context = mContext.get();
        if(context instanceof Activity && ((Activity)context).isFinishing())
            return;

    try
    {
      super.showAsDropDown(anchor, xoff, yoff);
      return;
    }
    catch (Exception e)
    {
    }
    }
   
   
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity){

        // The finishing check runs before the API-level check, so either condition alone skips the
        // show.
        Context context = mContext.get();
        if(context instanceof Activity && ((Activity)context).isFinishing())
            return;

      // The overload with gravity exists only from API 19, so on older devices the call does
      // nothing.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
      {
        return;
      }
    try
    {
      super.showAsDropDown(anchor, xoff, yoff, gravity);
      return;
    }
    catch (Exception e)
    {
    }
    }
   
  
}
