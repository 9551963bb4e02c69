package com.tencent.mobileqq.msf.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * Writes UTF-8 log text, xor-masked with a one-byte key stored in a five-byte file header unless
 * the file is an existing plain log.
 */
public class LogWriter
{
  byte marker = 0;
  FileOutputStream outputStream = null;
  byte xorKey = 0;
  boolean xorEnabled = true;
  
  public LogWriter(File paramFile, boolean paramBoolean)
    throws IOException
  {
    try
    {
      // When appending, the existing header decides the mode; a first byte other than zero marks a
      // plain file, so later text is written unmasked.
      if (paramBoolean && (paramFile.length() > 0L))
      {
        if (paramFile.length() >= 5L)
        {
          FileInputStream localFileInputStream = null;
          try
          {
            localFileInputStream = new FileInputStream(paramFile);
            // Header: a zero marker byte followed by four bytes whose xor is the key
            byte[] arrayOfByte = new byte[5];
            int i = localFileInputStream.read(arrayOfByte);
            if ((i >= 1) && (arrayOfByte[0] != 0))
            {
              this.xorEnabled = false;
            }
            else
            {
              // A zero first byte with fewer than five bytes read is a broken header and fails
              // with IOException.
              if ((i != 5) || (arrayOfByte[0] != 0))
              {
                localFileInputStream.close();
                throw new Exception();
              }
              this.xorEnabled = true;
              this.xorKey = 0;
              // The key is the xor of the four header bytes, so appends keep using the same key
              // the file was created with.
              for (int j = 1; j < 5; j++) {
                this.xorKey ^= arrayOfByte[j];
              }
            }
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
            if (localFileInputStream != null) {
              localFileInputStream.close();
            }
            throw new IOException();
          }
          localFileInputStream.close();
          this.outputStream = new FileOutputStream(paramFile, paramBoolean);
        }
        else if (paramFile.length() > 0L)
        {
          // A non-empty file shorter than five bytes cannot hold a header and is treated as plain
          // text.
          this.xorEnabled = false;
          this.outputStream = new FileOutputStream(paramFile, paramBoolean);
        }
      }
      else
      {
        this.outputStream = new FileOutputStream(paramFile, paramBoolean);
        // An empty or missing file when appending also comes here, so it gets a fresh header.
        if (this.xorEnabled)
        {
          byte[] arrayOfByte = new byte[4];
          // Draw random bytes until their xor gives a non-zero key
          while (this.xorKey == 0)
          {
            new Random().nextBytes(arrayOfByte);
            for (int k = 0; k < 4; k++) {
              this.xorKey ^= arrayOfByte[k];
            }
          }
          // The header is the zero marker followed by the four random bytes, not the key itself.
          this.outputStream.write(this.marker);
          this.outputStream.write(arrayOfByte);
        }
      }
      return;
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
      this.outputStream = null;
      throw new IOException();
    }
  }
  
  public void close()
    throws IOException
  {
    if (this.outputStream != null) {
      this.outputStream.close();
    }
  }
  
  public void flush()
    throws IOException
  {
    if (this.outputStream != null) {
      this.outputStream.flush();
    }
  }
  
  public void write(String paramString)
    throws IOException
  {
    // Null or empty strings write nothing, as do all writes after the constructor left no stream.
    if ((this.outputStream != null) && (paramString != null) && (paramString.length() != 0)) {
      try
      {
        byte[] arrayOfByte1 = paramString.getBytes("UTF-8");
        int i = arrayOfByte1.length;
        if (this.xorEnabled)
        {
          byte[] arrayOfByte2 = new byte[i];
          int j = 0;
          while (j < i)
          {
            // Example: key 0x5A turns byte 0x41 into 0x1B; applying the same xor again restores
            // it.
            arrayOfByte2[j] = (byte)(arrayOfByte1[j] ^ this.xorKey);
            j++;
          }
          this.outputStream.write(arrayOfByte2);
          return;
        }
        this.outputStream.write(arrayOfByte1);
        return;
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        localUnsupportedEncodingException.printStackTrace();
      }
    }
  }
  
  /**
   * Copies the masked body of a headed log into a plain file; returns false when the input has no
   * zero-marked five-byte header.
   */
  public static boolean decryptFile(String paramString1, String paramString2)
  {
    FileInputStream localFileInputStream = null;
    FileOutputStream localFileOutputStream = null;
    try
    {
      localFileInputStream = new FileInputStream(paramString1);
      localFileOutputStream = new FileOutputStream(paramString2);
      byte[] arrayOfByte1 = new byte[1024];
      byte[] arrayOfByte2 = new byte[1024];
      if ((localFileInputStream.read(arrayOfByte1, 0, 5) != 5) || (arrayOfByte1[0] != 0)) {
        return false;
      }
      byte b = 0;
      for (int i = 1; i < 5; i++) {
        b ^= arrayOfByte1[i];
      }
      // Each pass masks only the j bytes just read, so a short final read leaves no stale buffer
      // bytes in the output.
      while (localFileInputStream.available() > 0)
      {
        int j = localFileInputStream.read(arrayOfByte1);
        for (int k = 0; k < j; k++) {
          arrayOfByte2[k] = (byte)(arrayOfByte1[k] ^ b);
        }
        localFileOutputStream.write(arrayOfByte2, 0, j);
      }
      return true;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      return false;
    }
    finally
    {
      try
      {
        if (localFileInputStream != null) {
          localFileInputStream.close();
        }
        if (localFileOutputStream != null) {
          localFileOutputStream.close();
        }
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
  }
  
  /**
   * Uses the fixed key 0xCC rather than a header key, and returns null for null or empty input.
   */
  public static byte[] encryptToBytes(String paramString)
  {
    if ((paramString != null) && (paramString.length() != 0)) {
      try
      {
        byte[] arrayOfByte1 = paramString.getBytes("UTF-8");
        int i = arrayOfByte1.length;
        byte[] arrayOfByte2 = new byte[i];
        for (int j = 0; j < i; j++) {
          arrayOfByte2[j] = ((byte)(arrayOfByte1[j] ^ 0xCC));
        }
        return arrayOfByte2;
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        localUnsupportedEncodingException.printStackTrace();
        return null;
      }
    }
    return null;
  }
}
