/*
 * Holds a fixed class name and a mutable static guid that starts empty and that any code may
 * overwrite at runtime.
 */
package com.gardatec.android.qqplugin.util;

/**
 * Names the wallet screens share with the host: the class that loads the users' head pictures, and
 * the device guid the host handed over.
 */
public class AppConstants {
    public static final String FACE_CLASS_NAME = "com.dorrario.utils.DorraRioCorpUtils";
    public static String GUID = "";
}
