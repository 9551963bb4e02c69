package com.tencent.bugly.a;

import java.util.HashMap;
import java.util.Map;

public final class r extends ad {
  private static Map<String, String> i;
  static {
    i = new HashMap<>();
    i.put("", "");
  }
  
  public long a = 0L;
  public byte b = 0;
  public String c = "";
  public String d = "";
  public String e = "";
  public Map<String, String> f = null;
  public String g = "";
  public boolean h = true;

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
    if (null != this.e) {
      os.a(this.e, 4);
    }
    if (null != this.f) {
      os.a(this.f, 5);
    }
    if (null != this.g) {
      os.a(this.g, 6);
    }
    os.a(this.h, 7);
  }

  @Override
  public final void a(aa is) {
    this.a = is.a(this.a, 0, true);
    this.b = is.a(this.b, 1, true);
    this.c = is.b(2, false);
    this.d = is.b(3, false);
    this.e = is.b(4, false);
    this.f = (Map<String, String>) is.a((Object) i, 5, false);
    this.g = is.b(6, false);
    this.h = is.a(7, false);
  }

}
