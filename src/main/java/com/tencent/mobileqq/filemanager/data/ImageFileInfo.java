/*
 * Reads an image file's pixel width and height from its EXIF tags at construction and exposes them
 * through getters, alongside the file details handled by the parent type.
 */
package com.tencent.mobileqq.filemanager.data;

import android.media.ExifInterface;

import com.tencent.qphone.base.util.QLog;

import java.io.FileNotFoundException;

public class ImageFileInfo
  extends FileInfo
{
  private static final String TAG = "ImageFileInfo";
  private long dateTaken;
  private int height;
  private long lastModified;
  private int width;
  
  public ImageFileInfo(String path)
    throws FileNotFoundException
  {
    super(path);
    // Any failure while reading EXIF is logged and swallowed, so construction still succeeds with
    // width and height left at 0; the declared FileNotFoundException can only come from the
    // superclass constructor.
    try
    {
      ExifInterface exif = new ExifInterface(path);
      if (exif != null)
      {
        String dateTime = exif.getAttribute("DateTime");
        // An absent tag yields the default 0 rather than failing.
        this.width = exif.getAttributeInt("ImageWidth", 0);
        this.height = exif.getAttributeInt("ImageLength", 0);
        // Path and size details are logged only when color-level logging is enabled.
        if (QLog.isColorLevel())
        {
          if (dateTime != null) {
            QLog.d("ImageFileInfo", QLog.CLR, "filePath[" + path + "], image taken time :+");
          } else {
            QLog.d("ImageFileInfo", QLog.CLR, "filePath[" + path + "], image taken time is empty");
          }
          QLog.d("ImageFileInfo", QLog.CLR, "image size[" + this.width + "," + this.height + "]");
        }
      }
    }
    catch (Exception e)
    {
      QLog.e("ImageFileInfo", QLog.CLR, "fetch image info error" + e.toString());
    }
  }
  
  public long getDateTaken()
  {
    return this.dateTaken;
  }
  
  public long getLastModified()
  {
    return this.lastModified;
  }
  
  public int getWidth()
  {
    return this.width;
  }
  
  public int getheight()
  {
    return this.height;
  }
}
