package com.google.android.play.core.splitcompat.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * Logger whose tag prefixes each message with the process UID and PID.
 */
public class PlayCore
{
  private String mTag;
  
  public PlayCore(String paramString)
  {
    String str1 = "UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ";
    // String.valueOf turns null into the text "null", so a null argument still gets a suffix.
    String str2 = String.valueOf(paramString);
    if (str2.length() != 0) {
      this.mTag = str1.concat(str2);
    } else {
      this.mTag = str1;
    }
  }
  
  // the level only gates the output; messages are always written at info level
  private int a(int paramInt, String paramString, Object[] paramArrayOfObject)
  {
    if (Log.isLoggable("PlayCore", paramInt)) {
      return Log.i("PlayCore", b(this.mTag, paramString, paramArrayOfObject));
    }
    return 0;
  }
  
  /**
   * Formatting only happens with arguments; a bad pattern falls back to the raw text plus the
   * arguments joined by commas.
   */
  private static String b(String paramString1, String paramString2, Object... paramVarArgs)
  {
    String str = paramString1 + " : " + paramString2;
    if ((paramVarArgs != null) && (paramVarArgs.length > 0)) {
      try
      {
        return String.format(Locale.US, str, paramVarArgs);
      }
      catch (Throwable localThrowable)
      {
        Log.e("PlayCore", str.length() != 0 ? "Unable to format ".concat(str) : "Unable to format ", localThrowable);
        return str + " [" + TextUtils.join(", ", paramVarArgs) + "]";
      }
    }
    return str;
  }
  
  /**
   * Levels 4, 3, 5 and 6 are Android's INFO, DEBUG, WARN and ERROR.
   */
  public int l(String paramString, Object... paramVarArgs)
  {
    return a(4, paramString, paramVarArgs);
  }
  
  public int m(String paramString, Object... paramVarArgs)
  {
    return a(3, paramString, paramVarArgs);
  }
  
  public int n(String paramString, Object... paramVarArgs)
  {
    return a(5, paramString, paramVarArgs);
  }
  
  public int o(String paramString, Object... paramVarArgs)
  {
    return a(6, paramString, paramVarArgs);
  }
  
  /**
   * Errors carry the throwable and are written at error level.
   */
  public int f(Throwable paramThrowable, String paramString, Object... paramVarArgs)
  {
    if (Log.isLoggable("PlayCore", 6)) {
      return Log.e("PlayCore", b(this.mTag, paramString, paramVarArgs), paramThrowable);
    }
    return 0;
  }
}
