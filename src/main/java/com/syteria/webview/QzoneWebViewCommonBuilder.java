/*
 * Adds nothing to QzoneWebViewBaseBuilder: it passes every argument to the base constructor, so
 * the plug-in flag and all callbacks behave exactly as there.
 */
package com.syteria.webview;

import android.app.Activity;
import android.content.Intent;

import mqq.app.AppRuntime;

/**
 * The page of the feed screens that show the plug-in's own pages (a blog's detail, the secret post),
 * built as {@link QzoneWebViewBaseBuilder} builds it.
 */
public class QzoneWebViewCommonBuilder extends QzoneWebViewBaseBuilder {
    public QzoneWebViewCommonBuilder(Activity activity, Object screen, Intent intent, AppRuntime runtime, boolean withPlugins) {
        super(activity, screen, intent, runtime, withPlugins);
    }
}
