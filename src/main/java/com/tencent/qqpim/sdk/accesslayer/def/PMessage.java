/*
 * Lightweight message object with a code, three int arguments and two object slots. All the static
 * factories go through obtain, which always returns a new instance and never reuses a pooled one.
 * A slot that a factory is not given is set to -1 for ints and null for objects, which matches
 * what the constructor sets.
 */
package com.tencent.qqpim.sdk.accesslayer.def;

public class PMessage
{
    public int  what;
    public int arg1;
    public int arg2;
    public int arg3;
    public Object obj;
    public Object obj2;
    
    /**
     * Uses -1 rather than Java's default 0 so that an argument that was never set can be told
     * apart from a real 0.
     */
    public PMessage()
    {
        this.what = -1;
        this.arg1 = -1;
        this.arg2 = -1;
        this.arg3 = -1;
        this.obj = null;
        this.obj2 = null;
    }
    
    /**
     * Only what and obj are given; arg1 to arg3 stay -1 and obj2 stays null.
     */
    public static PMessage obtainWhat(int what, Object obj)
    {
        return PMessage.obtain(what, -1, -1, -1, obj, null);
    }

    public static PMessage obtain(int what, int arg1, int arg2, int arg3, Object obj, Object obj2)
    {
        PMessage msg = new PMessage();
        
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.arg3 = arg3;
        msg.obj = obj;
        msg.obj2 = obj2;
        
        return msg;
    }
    
    /**
     * Only what, arg1 and arg2 are given; arg3 becomes -1 and both objects become null.
     */
    public static PMessage obtainWithArgs(int what, int arg1, int arg2)
    {
        return PMessage.obtain(what, arg1, arg2, -1, null, null);
    }
    
    public static PMessage obtainWithArgsAndObj(int what, int arg1, int arg2, Object obj)
    {
        return PMessage.obtain(what, arg1, arg2, -1, obj, null);
    }
    
    public static PMessage obtainWithArg(int what, int arg1)
    {
        return PMessage.obtain(what, arg1, -1, -1, null, null);
    }
    
    /**
     * Overwrites every field, including with -1 or null, so nothing already in this message
     * survives; a null source leaves it untouched.
     */
    public void copyFrom(PMessage msg)
    {
        if (null == msg)
        {
            return;
        }
        
        this.what = msg.what;
        this.arg1 = msg.arg1;
        this.arg2 = msg.arg2;
        this.arg3 = msg.arg3;
        // Only the object references are copied, so both messages then refer to the same obj and
        // obj2.
        this.obj = msg.obj;
        this.obj2 = msg.obj2;
    }
}
