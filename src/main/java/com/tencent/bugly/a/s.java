/*
 * Holds a byte, two strings, a list of r records and a string map under tags 0 to 4. a(aa) builds
 * the shared samples for tags 3 and 4 on first use.
 */
package com.tencent.bugly.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class s extends ad implements Cloneable {
  private static ArrayList<r> f;
  private static Map<String, String> g;

  public byte a = 0;
  public String b = "";
  public String c = "";
  public ArrayList<r> d = null;
  public Map<String, String> e = null;

  @Override
  public final void a(StringBuilder builder, int indent) {

  }

  @Override
  public final void a(ac os) {
    os.a(this.a, 0);
    if (null != this.b) {
      os.a(this.b, 1);
    }
    if (null != this.c) {
      os.a(this.c, 2);
    }
    if (null != this.d) {
      os.a(this.d, 3);
    }
    if (null != this.e) {
      os.a(this.e, 4);
    }
  }

  @Override
  public final void a(aa is) {
    this.a = is.a(this.a, 0, true);
    this.b = is.b(1, false);
    this.c = is.b(2, false);

    // The static samples f and g are built only while still null, so later reads by any instance
    // reuse the same objects. f gets one r so the list has an element to go with it.
    if (f == null) {
      f = new ArrayList<>();
      r record = new r();
      f.add(record);
    }

    ArrayList defaults = f;
    this.d = (ArrayList<r>)is.a(defaults, 3, false);

    if (g == null) {
      g = new HashMap<>();
      g.put("", "");
    }

    this.e = (Map<String, String>)is.a((Object) g, 4, false);
  }

}
