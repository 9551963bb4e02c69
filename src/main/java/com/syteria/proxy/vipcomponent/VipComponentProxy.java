/*
 * A single shared proxy, g, whose only code of its own names the VIP module's class as a string
 * for the Proxy base to use.
 */
package com.syteria.proxy.vipcomponent;

import com.syteria.module.Proxy;

/** Reaches the VIP component (VIP icons and each account's VIP state) through its module. */
public class VipComponentProxy extends Proxy<IVipComponentUI, IVipComponentService> {
    public static final VipComponentProxy g = new VipComponentProxy();

    @Override
    public String getModuleClassName() {
        return "com.syteria.module.vipcomponent.VipcomponentModule";
    }
}
