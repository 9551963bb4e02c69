/*
 * Carries two strings as tags 0 and 1. Both are written without null checks and both are read with
 * true, and the text method is empty.
 */
package com.tencent.bugly.a;

public final class p extends ad implements Cloneable {
  public String a = "";
  private String b = "";

  @Override
  public final void a(ac os) {
    os.a(this.a, 0);
    os.a(this.b, 1);
  }

  @Override
  public final void a(aa is) {
    this.a = is.b(0, true);
    this.b = is.b(1, true);
  }

  @Override
  public final void a(StringBuilder builder, int indent) {

  }

}
