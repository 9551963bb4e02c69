/*
 * Sets up the album component by passing one concrete implementation to each of four static init
 * methods: common, entry page, photo list section and photo category.
 */
package com.syteria.album;

import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommonImpl;
import com.syteria.proxy.albumcomponent.env.entrypage.AlbumEnvEntryPageSection;
import com.syteria.proxy.albumcomponent.env.entrypage.AlbumEnvEntryPageSectionImp;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnvPhotoListSection;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumPhotoCategory;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumPhotoCategoryImpl;

public class AlbumEnvInitializer
{
  public static void init()
  {
    AlbumEnvCommon.init(new AlbumEnvCommonImpl());
    AlbumEnvEntryPageSection.init(new AlbumEnvEntryPageSectionImp());
    // The photo list section gets an AlbumEnv instance. It does not follow the Impl naming used by
    // the other three calls.
    AlbumEnvPhotoListSection.init(new AlbumEnv());
    AlbumPhotoCategory.init(new AlbumPhotoCategoryImpl());
  }
}
