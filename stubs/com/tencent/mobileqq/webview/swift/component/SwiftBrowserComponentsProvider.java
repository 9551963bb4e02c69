// Stand-in for the host browser's component table (com.tencent.mobileqq.webview.swift.component.
// SwiftBrowserComponentsProvider): a page screen's components by number, made on first use when the
// screen's mask asks for them; the one here is the share menu (4).
package com.tencent.mobileqq.webview.swift.component;

import android.util.SparseArray;

public class SwiftBrowserComponentsProvider {
    // A screen that makes its own component table.
    public interface SwiftBrowserComponentProviderContext {
        SwiftBrowserComponentsProvider createComponentsProvider();
    }

    // Makes the components the host's table does not know; null for none.
    public interface SwiftBrowserComponentFactory {
        Object create(int component);
    }

    public static final int COMPONENT_SHARE_MENU = 4;

    private final SwiftBrowserComponentProviderContext context;
    private final int mask;
    private final SwiftBrowserComponentFactory factory;
    private final SparseArray<Object> components = new SparseArray<Object>();

    public SwiftBrowserComponentsProvider(SwiftBrowserComponentProviderContext context, int mask,
            SwiftBrowserComponentFactory factory) {
        this.context = context;
        this.mask = mask;
        this.factory = factory;
    }

    // The component of that number, or null when the screen's mask leaves it out.
    public Object agf(int component) {
        if ((mask & component) == 0) {
            return null;
        }
        Object made = components.get(component);
        if (made == null) {
            if (factory != null) {
                made = factory.create(component);
            }
            if (made == null && component == COMPONENT_SHARE_MENU) {
                made = new SwiftBrowserShareMenuHandler();
            }
            if (made != null) {
                components.put(component, made);
            }
        }
        return made;
    }
}
