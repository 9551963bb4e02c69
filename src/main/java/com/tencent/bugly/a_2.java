/*
 * Holds configuration values behind synchronized accessors, with setters that return the same
 * instance so calls can be chained. Three string getters fall back to the matching field of the
 * object returned by d.if__2() while their own field is null.
 */
package com.tencent.bugly;

import com.tencent.bugly.crashreport.b.a.d;

public final class a_2 {
    private String b;
    private String c;
    private String a;
    private String f;
    private Class<?> IE = null;
    private long d_3;
    /**
     * The booleans g, h, i, k, l and m start true and n starts false; of these only m, i and h
     * have setters here.
     */
    private boolean g = true;
    private boolean h = true;
    private boolean i = true;
    private boolean k = true;
    private boolean l = true;
    private boolean m = true;
    private boolean n = false;

    public final synchronized a_2 ac(boolean enabled) {
        this.m = enabled;
        return this;
    }

    public final synchronized boolean hS() {
        return this.m;
    }

    public final synchronized boolean hT() {
        return this.k;
    }

    public final synchronized boolean hU() {
        return this.n;
    }

    public final boolean hV() {
        return this.l;
    }

    public final synchronized String getAppVersion() {
        // The fallback is read on each call, so while this field is null the result follows
        // d.if__2() at call time.
        return this.a == null ? d.if__2().l : this.a;
    }

    public final synchronized Class<?> hW() {
        return this.IE;
    }

    public final synchronized String hX() {
        return this.b == null ? d.if__2().n : this.b;
    }

    public final synchronized String getAppPackageName() {
        return this.c == null ? d.if__2().c_3 : this.c;
    }

    public final synchronized long hY() {
        return this.d_3;
    }

    public final synchronized a_2 v(long value) {
        this.d_3 = value;
        return this;
    }

    public final synchronized String hZ() {
        return this.f;
    }

    // The argument sets the flag read by ia().
    public final synchronized a_2 ad(boolean value) {
        this.i = value;
        return this;
    }

    public final synchronized boolean ia() {
        return this.i;
    }

    public final synchronized boolean ib() {
        return this.h;
    }

    public final synchronized a_2 ae(boolean enabled) {
        this.h = enabled;
        return this;
    }
}
