/*
 * Computes a lowercase hex MD5 of a file's whole contents by mapping the file read-only into
 * memory. When verbose logging is on, it also logs the file size and the time taken. Any failure
 * becomes an empty string internally and null to callers.
 */
package com.syteria.util.image;

import com.syteria.util.QZLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageMd5Utils
{
  private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  public static String getMd5ByImage(File file)
  {
    if (file == null)
      return null;
    long length = file.length();
    if (QZLog.isColorLevel())
      QZLog.d("ImageMd5Utils", 2, "length:" + length / 1024.0D + "k");
    long startTime = System.currentTimeMillis();
    String md5 = getMd5ByFileReal(file);
    long endTime = System.currentTimeMillis();
    if (QZLog.isColorLevel())
    {
      QZLog.d("ImageMd5Utils", 2, md5);
      QZLog.d("ImageMd5Utils", 2, "md5 cost:" + (endTime - startTime));
    }
    // Turns the empty-string failure marker into null, so callers get null both for a null file
    // and for any hashing failure.
    return "".equals(md5) ? null : md5;
  }

  private static String toHexString(byte[] bytes)
  {
    StringBuilder builder = new StringBuilder(2 * bytes.length);
    for (int i = 0; i < bytes.length; i++)
    {
      char[] highDigits = HEX_DIGITS;
      // Each byte gives two characters, high nibble first; for example 0x3C masks to 3 and 12,
      // giving "3c".
      int high = (bytes[i] & 0xF0) >>> 4;
      builder.append(highDigits[high]);
      char[] lowDigits = HEX_DIGITS;
      int low = 0xF & bytes[i];
      builder.append(lowDigits[low]);
    }
    return builder.toString();
  }

  // Hashes the memory-mapped file; returns an empty string on failure.
  private static String getMd5ByFileReal(File file)
  {
    FileInputStream stream = null;
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.reset();
      stream = new FileInputStream(file);
      FileChannel channel = stream.getChannel();
      FileChannel.MapMode mapMode = FileChannel.MapMode.READ_ONLY;
      // Mapping from offset 0 to file.length() passes every byte to the digest in a single update
      // call, with no read loop.
      digest.update(channel.map(mapMode, 0L, file.length()));
      return toHexString(digest.digest());
    }
    catch (NoSuchAlgorithmException e)
    {
      return "";
    }
    catch (FileNotFoundException e)
    {
      return "";
    }
    catch (IOException e)
    {
      return "";
    }
    catch (OutOfMemoryError e)
    {
      // Only the memory error is logged; the other failures return the empty string silently.
      QZLog.e("ImageMd5Utils", "out of memory", e);
      return "";
    }
    finally
    {
      // Close errors are swallowed so they never replace the result already chosen.
      if (stream != null)
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
        }
    }
  }
}
