/*
 * Logging helper that prefixes each message with the process UID, the PID and a caller tag, and
 * writes it under the fixed log tag PlayCore. Each level method checks whether its level is
 * loggable, formats the message with its arguments and returns the result of the Log call, or 0
 * when nothing is written.
 */
package com.google.android.play.core.splitcompat.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class PlayCore
{
  private String mTag;
  
  public PlayCore(String tag)
  {
    String processPrefix = "UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ";
    // String.valueOf turns a null tag into the text "null", so only an empty tag leaves the prefix
    // on its own.
    String tagText = String.valueOf(tag);
    if (tagText.length() != 0) {
      this.mTag = processPrefix.concat(tagText);
    } else {
      this.mTag = processPrefix;
    }
  }
  
  // the level only gates the output; messages are always written at info level
  private int log(int level, String message, Object[] args)
  {
    if (Log.isLoggable("PlayCore", level)) {
      return Log.i("PlayCore", format(this.mTag, message, args));
    }
    return 0;
  }
  
  private static String format(String tag, String message, Object... args)
  {
    String text = tag + " : " + message;
    // With no arguments the text is returned unformatted, so percent signs in the message pass
    // through as written.
    if ((args != null) && (args.length > 0)) {
      try
      {
        return String.format(Locale.US, text, args);
      }
      catch (Throwable e)
      {
        Log.e("PlayCore", text.length() != 0 ? "Unable to format ".concat(text) : "Unable to format ", e);
        // If the pattern does not match the arguments, the raw text is kept and the arguments are
        // appended. For example, message "a %d" with argument "x" gives "<prefix> : a %d [x]".
        return text + " [" + TextUtils.join(", ", args) + "]";
      }
    }
    return text;
  }
  
  public int info(String message, Object... args)
  {
    return log(Log.INFO, message, args);
  }
  
  public int debug(String message, Object... args)
  {
    return log(Log.DEBUG, message, args);
  }
  
  public int warn(String message, Object... args)
  {
    return log(Log.WARN, message, args);
  }
  
  public int error(String message, Object... args)
  {
    return log(Log.ERROR, message, args);
  }
  
  public int error(Throwable throwable, String message, Object... args)
  {
    if (Log.isLoggable("PlayCore", Log.ERROR)) {
      // Unlike the other levels, this overload writes at error level and attaches the throwable's
      // stack trace.
      return Log.e("PlayCore", format(this.mTag, message, args), throwable);
    }
    return 0;
  }
}
