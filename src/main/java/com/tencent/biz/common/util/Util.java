package com.tencent.biz.common.util;

/**
 * Helpers of the biz screens.
 */
public class Util {
  private static final String[] SECRET_KEYS = { "skey", "p_skey", "vkey", "sid", "pt4_token" };

  /**
   * A copy of a cookie or query text fit for the log: the value of each "name=value" pair whose
   * name is a secret (skey, p_skey, vkey, sid, pt4_token, and the names given) is replaced by "*".
   */
  public static String filterKeyForLog(String text, String... keys) {
    if (text == null) {
      return null;
    }
    StringBuilder out = new StringBuilder();
    int start = 0;
    while (start <= text.length()) {
      int end = start;
      while (end < text.length() && text.charAt(end) != ';' && text.charAt(end) != '&') {
        end++;
      }
      String pair = text.substring(start, end);
      int eq = pair.indexOf('=');
      if (eq > 0 && isSecret(pair.substring(0, eq).trim(), keys)) {
        pair = pair.substring(0, eq + 1) + "*";
      }
      out.append(pair);
      if (end < text.length()) {
        out.append(text.charAt(end));
      }
      start = end + 1;
    }
    return out.toString();
  }

  private static boolean isSecret(String name, String[] keys) {
    for (String key : SECRET_KEYS) {
      if (key.equalsIgnoreCase(name)) {
        return true;
      }
    }
    for (String key : keys) {
      if (key.equalsIgnoreCase(name)) {
        return true;
      }
    }
    return false;
  }

  /** Opens a trace section of the name (system trace); endTrace closes it. */
  public static void startTrace(String name) {
    android.os.Trace.beginSection(name);
  }

  public static void endTrace(String name) {
    android.os.Trace.endSection();
  }

  public static void traceLog(String tag, String msg) {
    com.tencent.qphone.base.util.QLog.d(tag, com.tencent.qphone.base.util.QLog.CLR, msg);
  }
}
