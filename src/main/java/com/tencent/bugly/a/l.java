/*
 * Holds a record of about twenty values and converts it to and from tagged form. a(ac) hands each
 * field to the ac with a fixed tag from 0 to 20, and a(aa) reads the same tags back into the same
 * fields, so the numbering in the two methods must stay paired. Static sample objects are passed
 * to the reader for the map, list and object fields.
 */
package com.tencent.bugly.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class l extends ad {
    /**
     * Sample map with one entry, passed to the tag 7 read. It is shared by every instance and
     * never handed to the writer.
     */
    private static Map<String, String> Kc;

    public String a = "";

    public long b = 0L;

    public String c = "";

    public String d = "";

    public String e = "";

    public String f = "";

    public String g = "";

    public Map<String, String> h = null;
    
    public String i = "";

    static {
        Kc = new HashMap<String, String>();
        Kc.put("", "");
    }

    public j j = null;
    
    public int k = 0;
    
    public String l = "";
    
    public String m = "";

    public i n = null;
    
    public ArrayList<i> o = null;
    
    public ArrayList<i> p = null;
    
    public ArrayList<k> q = null;
    
    public Map<String, String> r = null;

    public Map<String, String> s = null;
    
    public String t = "";
    
    /**
     * Private flag, default true, carried as tag 20. Only a(aa) changes it.
     */
    private boolean u = true;

    @Override
    public final void a(ac _os) {
        _os.a(this.a, 0);

        _os.a(this.b, 1);

        _os.a(this.c, 2);

        if (null != this.d) {
            _os.a(this.d, 3);
        }
        
        if (null != this.e) {
            _os.a(this.e, 4);
        }
        
        if (null != this.f) {
            _os.a(this.f, 5);
        }
        
        if (null != this.g) {
            _os.a(this.g, 6);
        }
        
        if (null != this.h) {
            _os.a(this.h, 7);
        }
        
        if (null != this.i) {
            _os.a(this.i, 8);
        }
        
        if (null != this.j) {
            _os.a(this.j, 9);
        }
        
        _os.a(this.k, 10);
        
        if (null != this.l) {
            _os.a(this.l, 11);
        }
        
        if (null != this.m) {
            _os.a(this.m, 12);
        }

        if (null != this.n) {
            _os.a(this.n, 13);
        }

        if (null != this.o) {
            _os.a(this.o, 14);
        }

        if (null != this.p) {
            _os.a(this.p, 15);
        }

        if (null != this.q) {
            _os.a(this.q, 16);
        }

        if (null != this.r) {
            _os.a(this.r, 17);
        }

        if (null != this.s) {
            _os.a(this.s, 18);
        }

        if (null != this.t) {
            _os.a(this.t, 19);
        }

        _os.a(this.u, 20);
    }

    /**
     * Shared samples for tags 9 and 13 to 18, created once per class load. The static block below
     * gives each list one element and each map one entry.
     */
    private static j Kd = new j();

    private static i Ke = new i();

    private static ArrayList<i> Kf = new ArrayList<i>();

    private static ArrayList<i> Kg = new ArrayList<i>();

    private static ArrayList<k> Kh = new ArrayList<k>();

    private static Map<String, String> Ki;

    private static Map<String, String> Kj;

    static {
        Kf.add(new i());

        Kg.add(new i());

        Kh.add(new k());

        Ki = new HashMap<String, String>();
        Ki.put("", "");

        Kj = new HashMap<String, String>();
        Kj.put("", "");
    }

    @Override
    public final void a(aa _is) {
        this.a = _is.b(0, true);
        this.b = _is.a(this.b, 1, true);
        this.c = _is.b(2, true);
        this.d = _is.b(3, false);
        this.e = _is.b(4, false);
        this.f = _is.b(5, false);
        this.g = _is.b(6, false);
        this.h = (Map<String, String>) _is.a((Object) Kc, 7, false);
        this.i = _is.b(8, false);
        this.j = (j) _is.a(Kd, 9, false);
        this.k = _is.a(this.k, 10, false);
        this.l = _is.b(11, false);
        this.m = _is.b(12, false);
        this.n = (i) _is.a(Ke, 13, false);
        this.o = (ArrayList<i>) _is.a(Kf, 14, false);
        this.p = (ArrayList<i>) _is.a(Kg, 15, false);
        this.q = (ArrayList<k>) _is.a(Kh, 16, false);
        this.r = (Map<String, String>) _is.a((Object) Ki, 17, false);
        this.s = (Map<String, String>) _is.a((Object) Kj, 18, false);
        this.t = _is.b(19, false);
        this.u = _is.a(20, false);
    }
}
