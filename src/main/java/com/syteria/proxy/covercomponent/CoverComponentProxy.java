/*
 * Gives the shared proxy g, through which callers reach the cover component's UI and service, with
 * the module named by its class name as a string.
 */
package com.syteria.proxy.covercomponent;

import com.syteria.module.Proxy;

/** Reaches the cover component (the space covers on the feed and home pages) through its module. */
public class CoverComponentProxy extends Proxy<ICoverComponentUI, ICoverComponentService> {
    public static final CoverComponentProxy g = new CoverComponentProxy();

    @Override
    public String getModuleClassName() {
        return "com.syteria.module.covercomponent.CovercomponentModule";
    }
}
