/*
 * Holds a small record of a byte, an int, a byte array, strings, a long and a string map under
 * tags 0 to 7. a(ac) writes the record and a(aa) reads it back in the same order.
 */
package com.tencent.bugly.a;

import java.util.HashMap;
import java.util.Map;

public final class o extends ad {
  private static byte[] i;
  private static Map<String, String> j;
  static {
    byte[] bytes = new byte[1];
    bytes[0] = 0;
    o.i = bytes;
    
    o.j = new HashMap<>();
    o.j.put("", "");
  }
  
  public byte a = 0;
  public int b = 0;
  public byte[] c = null;
  public String d = "";
  public long e = 0L;
  /**
   * Private field h sits between e and f in the declarations yet takes tag 5, so the tags follow
   * the method bodies and not the field order.
   */
  private String h = "";
  public String f = "";
  public Map<String, String> g = null;

  @Override
  public final void a(ac os) {
    os.a(this.a, 0);
    os.a(this.b, 1);
    if (null != this.c) {
      os.a(this.c, 2);
    }
    if (null != this.d) {
      os.a(this.d, 3);
    }
    os.a(this.e, 4);
    if (null != this.h) {
      os.a(this.h, 5);
    }
    if (null != this.f) {
      os.a(this.f, 6);
    }
    if (null != this.g) {
      os.a(this.g, 7);
    }
  }

  @Override
  public final void a(aa is) {
    this.a = is.a(this.a, 0, true);
    this.b = is.a(this.b, 1, true);
    this.c = (byte[]) is.c(2, false);
    this.d = is.b(3, false);
    this.e = is.a(this.e, 4, false);
    this.h = is.b(5, false);
    this.f = is.b(6, false);
    this.g = (Map<String, String>) is.a((Object) j, 7, false);
  }

}
