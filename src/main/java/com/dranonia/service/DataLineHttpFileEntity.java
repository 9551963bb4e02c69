/*
 * Sends a head text and then a byte range of a file as an HTTP request body, telling a listener
 * how many bytes have been sent. The length is fixed in the constructor, so getContentLength and
 * writeTo agree. Each writeTo opens the file again, which lets the body be written more than once.
 */
package com.dranonia.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A request body that sends a file from an offset: a text before it (none when empty), then the
 * file's bytes up to a length (0: to its end); the listener, when given, hears the bytes sent.
 */
public class DataLineHttpFileEntity extends AbstractHttpEntity
{
  public interface ProgressListener
  {
    void onProgress(long sent, long total);
  }

  private final File file;
  private final long offset;
  private final byte[] head;
  private final long length;
  private final ProgressListener listener;

  public DataLineHttpFileEntity(File file, long offset, String head, long length, String contentType, ProgressListener listener)
  {
    this.file = file;
    this.offset = offset;
    // The head's length is counted in bytes of the platform's default charset, not in characters.
    this.head = head == null ? new byte[0] : head.getBytes();
    // Example: a 10000-byte file with offset 4000 and length 0 sends 6000 bytes; an offset past
    // the end gives 0.
    this.length = length > 0L ? length : Math.max(0L, file.length() - offset);
    this.listener = listener;
    setContentType(contentType);
  }

  public boolean isRepeatable()
  {
    return true;
  }

  public long getContentLength()
  {
    return this.head.length + this.length;
  }

  public InputStream getContent() throws IOException
  {
    InputStream in = new FileInputStream(this.file);
    in.skip(this.offset);
    return in;
  }

  public void writeTo(OutputStream out) throws IOException
  {
    out.write(this.head);
    RandomAccessFile in = new RandomAccessFile(this.file, "r");
    try
    {
      in.seek(this.offset);
      byte[] buffer = new byte[8192];
      long sent = 0L;
      while (sent < this.length)
      {
        // Example: 20000 bytes go out in reads of 8192, 8192 and 3616; a file that ends early
        // stops the loop short.
        int count = in.read(buffer, 0, (int)Math.min(buffer.length, this.length - sent));
        if (count < 0) {
          break;
        }
        out.write(buffer, 0, count);
        sent += count;
        if (this.listener != null) {
          this.listener.onProgress(sent, this.length);
        }
      }
    }
    finally
    {
      in.close();
    }
    out.flush();
  }

  public boolean isStreaming()
  {
    return false;
  }
}
