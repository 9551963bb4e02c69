/*
 * Holds a record of twenty-four values, including a byte array and a string map, and maps each one
 * to a tag from 0 to 23 for the ac writer and the aa reader. Both methods must keep the same
 * numbering.
 */
package com.tencent.bugly.a;

import java.util.HashMap;
import java.util.Map;

public final class n extends ad {
  /**
   * One-element byte array and one-entry map kept as class-wide samples. Kl goes to the tag 10
   * read, while the tag 7 read uses is.c and does not take Kk.
   */
  private static byte[] Kk;
  private static Map<String, String> Kl;
  
  static {
    byte[] bytes = new byte[1];
    bytes[0] = 0;
    Kk = bytes;
    
    Kl = new HashMap<>();
    Kl.put("", "");
  }
  
  public int a = 0;
  public String b = "";
  public String c = "";
  public String d = "";
  public String e = "";
  public String f = "";
  public int g = 0;
  public byte[] h = null;
  public String i = "";
  public String j = "";
  public Map<String, String> k = null;
  public String l = "";
  public long m = 0L;
  public String n = "";
  public String o = "";
  public String p = "";
  public long q = 0L;
  public String r = "";
  public String s = "";
  public String t = "";
  public String u = "";
  public String v = "";
  public String w = "";

  /**
   * Private string with no accessor here, so tag 23 is its only way in or out.
   */
  private String x = "";

  @Override
  public final void a(ac os) {
    os.a(this.a, 0);

    os.a(this.b, 1);

    os.a(this.c, 2);

    os.a(this.d, 3);

    if (null != this.e) {
      os.a(this.e, 4);
    }

    os.a(this.f, 5);

    os.a(this.g, 6);

    os.a(this.h, 7);
    
    if (null != this.i) {
      os.a(this.i, 8);
    }
    
    if (null != this.j) {
      os.a(this.j, 9);
    }
    
    if (null != this.k) {
      os.a(this.k, 10);
    }
    
    if (null != this.l) {
      os.a(this.l, 11);
    }

    os.a(this.m, 12);
    
    if (null != this.n) {
      os.a(this.n, 13);
    }
    
    if (null != this.o) {
      os.a(this.o, 14);
    }
    
    if (null != this.p) {
      os.a(this.p, 15);
    }

    os.a(this.q, 16);
    
    if (null != this.r) {
      os.a(this.r, 17);
    }
    
    if (null != this.s) {
      os.a(this.s, 18);
    }
    
    if (null != this.t) {
      os.a(this.t, 19);
    }
    
    if (null != this.u) {
      os.a(this.u, 20);
    }

    if (null != this.v) {
      os.a(this.v, 21);
    }

    if (null != this.w) {
      os.a(this.w, 22);
    }

    if (null != this.x) {
      os.a(this.x, 23);
    }
  }

  @Override
  public final void a(aa is) {
    this.a = is.a(this.a, 0, true);
    this.b = is.b(1, true);
    this.c = is.b(2, true);
    this.d = is.b(3, true);
    this.e = is.b(4, false);
    this.f = is.b(5, true);
    this.g = is.a(this.g, 6, true);
    this.h = (byte[]) is.c(7, true);
    
    this.i = is.b(8, false);
    this.j = is.b(9, false);
    this.k = (Map<String, String>) is.a((Object) Kl, 10, false);
    this.l = is.b(11, false);
    this.m = is.a(this.m, 12, false);
    this.n = is.b(13, false);
    this.o = is.b(14, false);
    this.p = is.b(15, false);
    this.q = is.a(this.q, 16, false);
    this.r = is.b(17, false);
    this.s = is.b(18, false);
    this.t = is.b(19, false);
    this.u = is.b(20, false);
    this.v = is.b(21, false);
    this.w = is.b(22, false);
    this.x = is.b(23, false);
  }
}
