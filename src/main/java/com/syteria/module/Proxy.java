/*
 * Loads a module by class name on first use and hands out its UI and service interfaces. Callers
 * get null when neither the named class nor a default module is available.
 */
package com.syteria.module;

import com.syteria.util.QZLog;

/**
 * Reaches a component through its module, loaded once by class name; a component that cannot be
 * loaded falls back to the proxy's default module.
 */
public abstract class Proxy<UI, Service> {
    private static final String TAG = "ModuleProxy";

    private Module<UI, Service> module;
    private boolean loaded;

    public abstract String getModuleClassName();

    public Module<UI, Service> getDefaultModule() {
        return null;
    }

    /**
     * Synchronized so that two threads cannot each build a module.
     */
    @SuppressWarnings("unchecked")
    protected synchronized Module<UI, Service> getModule() {
        if (!loaded) {
            // Set before the attempt, so a failed load is not retried; the default module, or
            // null, is kept for every later call.
            loaded = true;
            try {
                // Needs a public no-argument constructor; a class that is missing, cannot be built
                // or is not a Module ends up in the catch.
                module = (Module<UI, Service>) Class.forName(getModuleClassName()).newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                QZLog.e(TAG, "cannot load " + getModuleClassName(), e);
                module = getDefaultModule();
            }
        }
        return module;
    }

    public UI getUiInterface() {
        Module<UI, Service> current = getModule();
        return current == null ? null : current.getUiInterface();
    }

    public Service getServiceInterface() {
        Module<UI, Service> current = getModule();
        return current == null ? null : current.getServiceInterface();
    }
}
