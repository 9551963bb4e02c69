/*
 * Writes UTF-8 text to a log file, either plain or with every byte xored by one key byte. A masked
 * file starts with a five-byte header: a zero byte, then four bytes whose xor is the key. The
 * constructor either writes a new header or, when appending, reads the existing one to choose the
 * mode and key. write masks each string with that key, and decryptFile reverses it for a whole
 * file using the same header.
 */
package com.tencent.mobileqq.msf.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Random;

public class LogWriter
{
  /**
   * Zero here; written as the header's first byte so a reader can tell a masked file from plain
   * text.
   */
  byte marker = 0;
  FileOutputStream outputStream = null;
  byte xorKey = 0;
  /**
   * Starts true, so new files are masked; it is cleared only when appending to a file whose first
   * byte is non-zero or which is too short for a header.
   */
  boolean xorEnabled = true;
  
  public LogWriter(File file, boolean append)
    throws IOException
  {
    try
    {
      if (append && (file.length() > 0L))
      {
        // Files of one to four bytes cannot hold a header, so they are appended to as plain text
        // whatever their first byte is.
        if (file.length() >= 5L)
        {
          FileInputStream in = null;
          try
          {
            in = new FileInputStream(file);
            // Header: a zero marker byte followed by four bytes whose xor is the key
            byte[] header = new byte[5];
            int read = in.read(header);
            // A non-zero first byte means the file was written plain, so appending continues
            // without masking.
            if ((read >= 1) && (header[0] != 0))
            {
              this.xorEnabled = false;
            }
            else
            {
              // A short read or bad marker falls to the catch below and is rethrown as a bare
              // IOException after the reader is closed.
              if ((read != 5) || (header[0] != 0))
              {
                in.close();
                throw new Exception();
              }
              this.xorEnabled = true;
              this.xorKey = 0;
              for (int j = 1; j < 5; j++) {
                this.xorKey ^= header[j];
              }
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            if (in != null) {
              in.close();
            }
            throw new IOException();
          }
          in.close();
          // Opened only after the header has been read and the reader closed; appending leaves the
          // existing header and key in force.
          this.outputStream = new FileOutputStream(file, append);
        }
        else if (file.length() > 0L)
        {
          this.xorEnabled = false;
          this.outputStream = new FileOutputStream(file, append);
        }
      }
      else
      {
        this.outputStream = new FileOutputStream(file, append);
        // An empty or missing file when appending also comes here, so it gets a fresh header.
        if (this.xorEnabled)
        {
          byte[] keyBytes = new byte[4];
          // Draw random bytes until their xor gives a non-zero key
          while (this.xorKey == 0)
          {
            new Random().nextBytes(keyBytes);
            for (int k = 0; k < 4; k++) {
              // For example, bytes 01, 02, 04, 08 give the key 0F.
              this.xorKey ^= keyBytes[k];
            }
          }
          this.outputStream.write(this.marker);
          this.outputStream.write(keyBytes);
        }
      }
      return;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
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
  
  public void write(String text)
    throws IOException
  {
    // Null or empty text writes nothing.
    if ((this.outputStream != null) && (text != null) && (text.length() != 0)) {
      try
      {
        byte[] bytes = text.getBytes("UTF-8");
        int i = bytes.length;
        if (this.xorEnabled)
        {
          byte[] masked = new byte[i];
          int j = 0;
          while (j < i)
          {
            // Each byte is masked alone with no position term, so with key 0F the letter A (41) is
            // stored as 4E, and separate writes decode as one stream.
            masked[j] = (byte)(bytes[j] ^ this.xorKey);
            j++;
          }
          this.outputStream.write(masked);
          return;
        }
        this.outputStream.write(bytes);
        return;
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public static boolean decryptFile(String srcPath, String destPath)
  {
    FileInputStream in = null;
    FileOutputStream out = null;
    try
    {
      in = new FileInputStream(srcPath);
      out = new FileOutputStream(destPath);
      byte[] buffer = new byte[1024];
      byte[] plain = new byte[1024];
      // The destination is already created or truncated here, so a plain-text or short source
      // leaves it empty and returns false.
      if ((in.read(buffer, 0, 5) != 5) || (buffer[0] != 0)) {
        return false;
      }
      byte key = 0;
      for (int i = 1; i < 5; i++) {
        key ^= buffer[i];
      }
      // Reads in chunks of up to 1024 bytes, xoring each with the header key, until the stream
      // reports nothing left.
      while (in.available() > 0)
      {
        int j = in.read(buffer);
        for (int k = 0; k < j; k++) {
          plain[k] = (byte)(buffer[k] ^ key);
        }
        out.write(plain, 0, j);
      }
      return true;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      try
      {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public static byte[] encryptToBytes(String text)
  {
    if ((text != null) && (text.length() != 0)) {
      try
      {
        byte[] bytes = text.getBytes("UTF-8");
        int i = bytes.length;
        byte[] masked = new byte[i];
        for (int j = 0; j < i; j++) {
          // Uses the fixed mask 0xCC rather than a per-file key and adds no header.
          masked[j] = ((byte)(bytes[j] ^ 0xCC));
        }
        return masked;
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
        return null;
      }
    }
    return null;
  }
}
