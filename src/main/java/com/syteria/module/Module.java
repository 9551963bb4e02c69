/*
 * Base for a plug-in component: a subclass gives its UI and service interfaces, a name and a
 * version, and getModuleClassName gives its runtime class name.
 */
package com.syteria.module;

/**
 * A component of the plug-in: the UI and service interfaces it offers, its name and version.
 */
public abstract class Module<UI, Service> {
    public abstract UI getUiInterface();

    public abstract Service getServiceInterface();

    public abstract String getName();

    public abstract int getVersion();

    public String getModuleClassName() {
        return getClass().getName();
    }
}
