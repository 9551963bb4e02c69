package com.syteria.proxy.feedcomponent;

public class GlobalEnvImpl {
    public static GlobalEnvImpl g() {
        return null;
    }
}
