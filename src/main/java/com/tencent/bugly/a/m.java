/*
 * Wraps a list of l records under tag 0. It writes the list whole and reads it back using a
 * one-element sample list built on first use, and its text method does nothing.
 */
package com.tencent.bugly.a;

import java.util.ArrayList;

public final class m extends ad implements Cloneable {
  public ArrayList<l> a = null;

  @Override
  public final void a(StringBuilder builder, int indent) {
  }

  @Override
  public final void a(ac os) {
    os.a(this.a, 0);
  }

  @Override
  public final void a(aa is) {
    ArrayList defaults;

    if (b == null) {
      b = new ArrayList();
      defaults = b;
      l record = new l();
      defaults.add((Object)record);
    }
    this.a = (ArrayList<l>) is.a(b, 0, true);
  }

  private static ArrayList<l> b;
}
