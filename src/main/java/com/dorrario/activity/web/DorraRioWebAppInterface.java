/*
 * Holds the context and the name under which the wallet's web pages reach this bridge. Both are
 * fixed at construction and only read back.
 */
package com.dorrario.activity.web;

import android.content.Context;

/**
 * The wallet's bridge for its web pages, named as the pages call it ("tool").
 */
public class DorraRioWebAppInterface {
    private final Context context;
    private final String name;

    public DorraRioWebAppInterface(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Context getContext() {
        return context;
    }
}
