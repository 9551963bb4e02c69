/*
 * Process-wide settings holder created lazily by getInstance. It stores a context and a URL for
 * other code to read. Its static register method forwards straight to PageRegistry and needs no
 * instance.
 */
package com.tencent.moai.nativepages;

import android.content.Context;

import com.tencent.moai.nativepages.util.PageRegistration;
import com.tencent.moai.nativepages.util.PageRegistry;

public class NativePagesConfig {
    private static NativePagesConfig instance;
    private Context context;
    private String url;

    private NativePagesConfig() {
    }

    public static NativePagesConfig getInstance() {
        // The lock is taken only while instance is still null, and the second check inside it
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (NativePagesConfig.class) {
                if (instance == null) {
                    instance = new NativePagesConfig();
                }
            }
        }
        return instance;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public static void register(PageRegistration pageRegistration) {
        PageRegistry.register(pageRegistration);
    }
}
