/*
 * Abstract base: subclasses implement a(Context, a_2) and ic(), while the report overload of a
 * does nothing unless overridden.
 */
package com.tencent.bugly;

import android.content.Context;

public abstract class b_2 {
    public String IF;
    public int id;
    public String version;

    public abstract void a(Context context, a_2 config);

    public abstract String[] ic();

    public void a(com.tencent.bugly.crashreport.b.b.a_2 report) {
    }
}
