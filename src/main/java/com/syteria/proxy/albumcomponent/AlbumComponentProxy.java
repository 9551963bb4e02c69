/*
 * A single shared proxy for the album component, returning AlbumComponentModule's fully qualified
 * name; the string must be kept in step if that class moves.
 */
package com.syteria.proxy.albumcomponent;

import com.syteria.module.Proxy;

public class AlbumComponentProxy extends Proxy<IAlbumComponentUI, IAlbumComponentService>
{
  public static final AlbumComponentProxy instance = new AlbumComponentProxy();

  public String getModuleClassName()
  {
    return "com.syteria.proxy.albumcomponent.AlbumComponentModule";
  }
}
