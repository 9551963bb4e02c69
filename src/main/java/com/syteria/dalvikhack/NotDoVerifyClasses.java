/*
 * A compile-time constant; because it is false, code that tests it keeps verification-related work
 * switched off.
 */
package com.syteria.dalvikhack;

/**
 * Whether classes touch the host's classes early so that the VM checks them at load time; off here
 * (the plug-in is built into the app).
 */
public class NotDoVerifyClasses {
    public static final boolean DO_VERIFY_CLASSES = false;
}
