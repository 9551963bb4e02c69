/*
 * Supplies two things to the plug-in's web pages: the host application's current account runtime,
 * and the list of page plug-ins for a given screen. The instance is created lazily under the class
 * lock on first use and kept for the process.
 */
package com.syteria.webview;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;

import java.util.ArrayList;
import java.util.List;

import cooperation.qzone.webviewplugin.QZonePublishSecretShuoShuoH5Plugin;
import cooperation.qzone.webviewplugin.QzonePublishSecretShuoShuoH5PluginInterface;

import mqq.app.AppRuntime;

/**
 * The feed plug-in's pages: the account runtime they run with and the page plug-ins each screen's
 * page gets.
 */
public class QzoneWebViewPluginManager {
    private static QzoneWebViewPluginManager sInstance;

    public static synchronized QzoneWebViewPluginManager getInstance() {
        if (sInstance == null) {
            sInstance = new QzoneWebViewPluginManager();
        }
        return sInstance;
    }

    /** The host's account runtime the plug-in's pages run with. */
    public AppRuntime getRuntime() {
        BaseApplicationImpl application = BaseApplicationImpl.getApplication();
        // Null when the host application object is not yet available.
        return application == null ? null : application.getRuntime();
    }

    /** The page plug-ins of a screen: the secret-post page's plug-in when the screen is that page's. */
    public List<WebViewPlugin> createPlugins(Object screen) {
        // A new list each call, so each page's engine gets its own plug-ins; a screen that does
        // not implement the secret-post interface gets an empty list.
        List<WebViewPlugin> plugins = new ArrayList<WebViewPlugin>();
        if (screen instanceof QzonePublishSecretShuoShuoH5PluginInterface) {
            plugins.add(new QZonePublishSecretShuoShuoH5Plugin((QzonePublishSecretShuoShuoH5PluginInterface) screen));
        }
        return plugins;
    }
}
