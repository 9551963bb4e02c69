/*
 * Adapts FileCacheEnv to two cache services. The zip wrapper forwards path lookups and LRU updates
 * to the zip file cache. The class's own updateLruFile goes to the font file cache. File deletion
 * and unzipping are handed to FileUtils.
 */
package com.syteria.proxy;

import com.syteria.proxy.feedcomponent.adapter.FileCacheEnv;

import cooperation.qzone.cache.CacheManager;
import cooperation.qzone.cache.FileCacheService;
import cooperation.qzone.util.FileUtils;

import java.io.File;

public class FileCacheEnvImpl extends FileCacheEnv
{
  /**
   * Both caches are fetched from CacheManager once, when the instance is created, and are kept for
   * its lifetime.
   */
  private FileCacheService mZipFileCache = CacheManager.getZipFileCache();
  private FileCacheService mFontFileCache = CacheManager.getFontFileCache();
  public FileCacheEnv.ZipCacheWrapper zipFileWrapper = new FileCacheEnv.ZipCacheWrapper()
  {
    public String getPath(String key)
    {
      return FileCacheEnvImpl.this.mZipFileCache.getPath(key);
    }

    public void updateLruFile(String key, boolean bAdd)
    {
      FileCacheEnvImpl.this.mZipFileCache.updateLruFile(key, bAdd);
    }
  };

  public boolean deleteFile(File file)
  {
    return FileUtils.deleteFile(file);
  }

  public String getPersonaliseFontDir()
  {
    return CacheManager.getPersonaliseFontDir();
  }

  /**
   * This updates the font cache, not the zip cache; zip entries go through
   * zipFileWrapper.updateLruFile instead.
   */
  public void updateLruFile(String key, boolean bAdd)
  {
    this.mFontFileCache.updateLruFile(key, bAdd);
  }

  public boolean unzip(File zipFile, File targetDir)
  {
    return FileUtils.unzip(zipFile, targetDir);
  }
}
