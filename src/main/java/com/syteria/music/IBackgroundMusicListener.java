/*
 * Declares a callback that receives a uin and untyped data on change.
 */
package com.syteria.music;

public abstract interface IBackgroundMusicListener
{
  public abstract void onChanged(long uin, Object data);
}
