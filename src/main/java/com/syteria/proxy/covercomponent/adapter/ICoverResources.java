/*
 * Declares a lookup that turns a cover resource key into a resource id, along with the integer
 * keys callers pass to it.
 */
package com.syteria.proxy.covercomponent.adapter;

public abstract interface ICoverResources
{
  public abstract int getResId(int resID);

  public static abstract interface EnumResID
  {
    /**
     * The keys span 1 to 7 with no gaps.
     */
    public static final int RES_COVER_CONTAINER_ID = 5;
    public static final int RES_COVER_DEFAULT_COVER = 7;
    public static final int RES_COVER_EXCEPTION_VIEW = 4;
    public static final int RES_COVER_IMAGE_PLAY_ICON = 2;
    public static final int RES_COVER_IMAGE_VIEW = 3;
    public static final int RES_COVER_UGC_BG_COLOR = 6;
    public static final int RES_WEBVIEW_LOADING_DRAWABLE = 1;
  }
}
