/*
 * Manages two kinds of off-screen web views for one account runtime: pre-rendered views, one per
 * document type, that a page can take on demand, and headless views, one per host, that run queued
 * JavaScript tasks. Settings come from two places. An account-scoped SharedPreferences file holds
 * the on/off switch and the two bids, and a database table holds per-host configs; both are reread
 * when the config-change broadcast arrives. Headless work flows from addPreloadTask to
 * dispatchPreloadTask to createPreloadWebview, and tasks wait in the wrapper's queue until
 * onJsReady drains them. Timers on the shared handler destroy pre-rendered views that stay unused
 * and headless views that never report JS ready.
 */
package com.tencent.mobileqq.webview.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.biz.common.offline.HtmlOffline;
import com.tencent.biz.common.util.Util;
import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.biz.webviewplugin.TDocsOfflineBidManager;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.BrowserAppInterface;
import com.tencent.mobileqq.app.ThreadManagerV2;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.webprocess.WebAccelerateHelper;
import com.tencent.mobileqq.webprocess.WebProcessManager;
import com.tencent.mobileqq.webview.HeadlessWebCommandTask;
import com.tencent.mobileqq.webview.HeadlessWebTask;
import com.tencent.mobileqq.webview.offline.storage.WebNativeStorageEntityManagerFactory;
import com.tencent.mobileqq.webview.swift.PreRenderWebview;
import com.tencent.mobileqq.webview.swift.WebViewPluginEngine;
import com.tencent.mobileqq.webview.swift.WebViewWrapperForDoc;
import com.tencent.mobileqq.webview.swift.utils.SwiftWebAccelerator;
import com.tencent.mobileqq.webview.swift.utils.SwiftWebViewUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentHashMap;

import mqq.app.AppRuntime;
import mqq.manager.Manager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state is split by lock. webviewWrapperMap is locked on itself in the timeout, dispatch
 * and destroy paths. preRenderWebviewMap is a concurrent map that is also locked as a whole
 * whenever an entry is checked and then created or removed.
 */
public class HeadlessWebViewPreloadManager implements Manager {

    public static final String PRELOAD_ENABLE_KEY = "tdoc_preload_webview_enable";
    public static final String DOC_BID_KEY = "tdoc_preload_webview_doc_bid";
    public static final String SHEET_BID_KEY = "tdoc_preload_webview_sheet_bid";
    public static final String DOC_TYPE = "doc";
    public static final String SHEET_TYPE = "sheet";
    public static final String CONFIG_PREFS_PREFIX = "tdoc_preload_webview_config_";
    private static final String TAG = HeadlessWebViewPreloadManager.class.getName();
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes. cleanOldWebDatabases deletes this account's
     * web_native_ databases, oldest first, until their total is at or under this.
     */
    public static final Long MAX_DB_CACHE_SIZE = 500 * 1024 * 1024L; // 500MB限制
    /**
     * 10 * 60 * 1000 = 600,000 ms, so a pre-rendered view left unused for ten minutes after
     * creation is destroyed by createPreloadTimeoutTask.
     */
    private static final Long PRELOAD_TIMEOUT_MS = 10 * 60 * 1000L; // 预加载webview超时时间

    private AppRuntime runtime;
    /**
     * Keyed by host, with at most one headless wrapper per host. Entries leave only through
     * destroy paths: init timeout, disabled config and onDestroy.
     */
    private final Map<String, HeadlessWebviewWrapper> webviewWrapperMap = new HashMap<>();
    /**
     * Keyed by domain name and filled by loadConfig. getPreloadConfig matches it by exact host,
     * but isPreloadable matches by substring.
     */
    private final Map<String, WebPreloadConfig> preloadConfigMap = new ConcurrentHashMap<>();
    /**
     * Keyed by whatever WebViewWrapperForDoc.getDocType returns for a URL, holding at most one
     * idle pre-rendered view per type.
     */
    private final Map<String, PreRenderWebview> preRenderWebviewMap = new ConcurrentHashMap<>();
    /**
     * Mirrors the prefs switch. It is false until applyPreloadPrefs first runs and is reread on
     * every later call.
     */
    private boolean preloadEnabled = false;
    /**
     * Offline package bids for the two document kinds, loaded from prefs. An empty string means no
     * package is fetched and getPreRenderWebview can never match it.
     */
    public String docPreloadBid = "";
    public String sheetPreloadBid = "";
    private BroadcastReceiver mReceiver;



    /**
     * Order matters. loadConfig must fill preloadConfigMap before anything can dispatch, then
     * applyPreloadPrefs reads the switch and bids and starts offline package fetches, and the
     * database cleanup runs last on the constructing thread.
     */
    public HeadlessWebViewPreloadManager(AppRuntime runtime) {
        this.runtime = runtime;
        registerBroadcast();
        loadConfig();
        applyPreloadPrefs();
        cleanOldWebDatabases();
    }

    private void registerBroadcast() {
        // The null guard keeps a single receiver registered per manager, so repeated calls do not
        // register duplicates that onDestroy could unregister only once.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.tencent.tim.offline.config_change".equals(intent.getAction())) {
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, QLog.CLR, "收到预加载配置更新");
                        }
                        // Per-host database configs are reloaded before the prefs, so both reflect
                        // the update that triggered the broadcast.
                        loadConfig();
                        applyPreloadPrefs();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.tencent.tim.offline.config_change");
            runtime.getApplication().registerReceiver(mReceiver, intentFilter);
        }
    }

    private void applyPreloadPrefs() {
        // The file name includes the account, so each account has its own switch and bids.
        // MODE_MULTI_PROCESS asks SharedPreferences to reload values written by another process
        // instead of serving a cached copy.
        SharedPreferences prefs = runtime.getApplication().getSharedPreferences(
                CONFIG_PREFS_PREFIX + runtime.getAccount(), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        preloadEnabled = prefs.getBoolean(PRELOAD_ENABLE_KEY, false);
        docPreloadBid = prefs.getString(DOC_BID_KEY, "");
        sheetPreloadBid = prefs.getString(SHEET_BID_KEY, "");
        // Runs every time the bids are read, so a changed bid triggers a fetch of its package
        // right away.
        updateOfflineBids();

        // Turning the switch off tears down every idle pre-rendered view still in the map. Views
        // already taken out by getPreRenderWebview are no longer in the map and are not reached
        // here.
        if (!preloadEnabled) {
            QLog.d(TAG, QLog.CLR, "文档预加载webview配置关闭, 清除已有预加载webview");
            synchronized (preRenderWebviewMap) {
                for (PreRenderWebview preRenderWebview : preRenderWebviewMap.values()) {
                    preRenderWebview.destroy();
                }
                preRenderWebviewMap.clear();
            }
        }
    }

    private void updateOfflineBids() {
        // The manager id passed to getManager depends on whether the runtime is a
        // BrowserAppInterface, and the result is cast to TDocsOfflineBidManager without a check.
        int index = 203;
        if (runtime instanceof BrowserAppInterface) {
            index = 9;
        }
        // 文档 bid 更新
        TDocsOfflineBidManager tdocOfflineBidManager = (TDocsOfflineBidManager) runtime.getManager(index);
        // Only non-empty bids are requested, so clearing a bid in prefs stops further fetches for
        // it. This method removes nothing already fetched.
        if (!TextUtils.isEmpty(docPreloadBid)) {
            tdocOfflineBidManager.preloadOfflinePackage(docPreloadBid);
        }
        if (!TextUtils.isEmpty(sheetPreloadBid)) {
            tdocOfflineBidManager.preloadOfflinePackage(sheetPreloadBid);
        }
    }

    /**
     * 判断给定的URL是否可以预加载
     * @param url 要检查的URL
     * @return 如果可以预加载返回true，否则返回false
     */
    public boolean isPreloadable(String url) {
        // Returns true when any configured domain appears anywhere in the URL text and that config
        // is enabled. A key "a.b" matches a URL with that host and also one that has "a.b" only in
        // its query. An empty map always gives false.
        for (Map.Entry<String, WebPreloadConfig> entry : preloadConfigMap.entrySet()) {
            WebPreloadConfig config = entry.getValue();
            if (url.contains(entry.getKey()) && config != null && config.enablePreload) {
                return true;
            }
        }
        return false;
    }

    public void preloadDocWebview(String url) {
        // 检查预加载配置是否启用
        if (!preloadEnabled) {
            QLog.d(TAG, QLog.CLR, "文档预加载webview配置关闭");
            return;
        }

        // Pre-rendered views are keyed by document type, so a URL with no recognised type is
        // ignored.
        String docType = WebViewWrapperForDoc.getDocType(url);
        if (TextUtils.isEmpty(docType)) {
            return;
        }

        // 检查对应类型的离线包是否存在
        if ((DOC_TYPE.equals(docType) && !HtmlOffline.hasOfflinePackage(docPreloadBid)) ||
                (SHEET_TYPE.equals(docType) && (!HtmlOffline.hasOfflinePackage(sheetPreloadBid)))) {
            // Only the doc and sheet types are checked for their offline package; any other type
            // skips the check. A missing package triggers a fresh fetch through updateOfflineBids
            // and this call gives up, so a later call can proceed once the package exists.
            QLog.d(TAG, QLog.CLR, docType + "文档预加载webview离线包不存在,bid:" +docPreloadBid);
            updateOfflineBids();
            return;
        }

        // The check and the creation happen under one lock, so two concurrent callers for the same
        // type cannot both build a view.
        synchronized (preRenderWebviewMap) {
            PreRenderWebview preRenderWebview = preRenderWebviewMap.get(docType);
            if (preRenderWebview == null) {
                QLog.d(TAG, QLog.CLR, "文档类型：" + docType + "，预加载WebView未创建，创建新预加载WebView");
                // initX5 and createPluginEngine run before the view is built. The engine is then
                // bound to the new view in both directions, through bindWebView and
                // setPluginEngine.
                initX5();
                WebViewPluginEngine webViewPluginEngine = createPluginEngine();
                Util.startTrace("Web_qqbrowser_state_machine_init_webview");
                // 创建预加载 WebView
                final WebViewWrapperForDoc webviewWrapper = new WebViewWrapperForDoc((AppInterface) runtime, true);
                CustomWebView webView = webviewWrapper.createWebView();
                webViewPluginEngine.bindWebView(webView);
                webView.setPluginEngine(webViewPluginEngine);
                Util.endTrace("Web_qqbrowser_state_machine_init_webview");
                // Stored before the timer is armed, so the timeout task finds this instance by its
                // type.
                preRenderWebviewMap.put(docType, webviewWrapper);
                webviewWrapper.timeoutTask = createPreloadTimeoutTask(docType);
                ThreadManagerV2.getHandler().postDelayed(webviewWrapper.timeoutTask, PRELOAD_TIMEOUT_MS);
                // When a page activates the view, its ten-minute timer is cancelled and
                // preloadDocWebview runs again for that URL. If the activated view was already
                // removed from the map, as getPreRenderWebview does with clear true, a replacement
                // is built for the next open; otherwise the call only logs.
                webviewWrapper.setActivateListener(docType, new PreRenderWebview.OnActivateListener() {
                    @Override
                    public void onActivate(String url) {
                        synchronized (preRenderWebviewMap) {
                            ThreadManagerV2.getHandler().removeCallbacks(webviewWrapper.timeoutTask);
                        }
                        HeadlessWebViewPreloadManager.this.preloadDocWebview(url);
                    }
                });

            } else {
                    QLog.d(TAG, QLog.CLR, "已存在预加载WebView，文档类型：" + docType);
            }
        }
    }

    /**
     * 获取预加载的webview
     * @param url 所需webview的文档url
     * @param clear: 为true时取出并移除缓存的webview，不存在时创建新的预加载webview；
     *               为false时只返回已缓存的webview
     * @return 预加载webview，不可用时为null
     */
    public PreRenderWebview getPreRenderWebview(String url, boolean clear) {
        HashMap<String, String> report = new HashMap<>();
        try {
            // 检查文档bid是否为空
            String urlBid = TDocsOfflineBidManager.getBidForUrl((AppInterface) runtime, url);
            // The report map collects the bids and type as they become known and is sent in the
            // finally block. TDOC_OFFLINE_HIT_COUNT is therefore recorded on every return,
            // including the early null ones. TDOC_OFFLINE_HIT_MATCH is sent only when a cached
            // view is taken.
            report.put("urlBid", urlBid);
            report.put("tdocDocPreloadBid", docPreloadBid);
            report.put("tdocSheetPreloadBid", sheetPreloadBid);
            if (TextUtils.isEmpty(urlBid)) {
                QLog.d(TAG, QLog.CLR, "该文档bid为空，不使用预加载webview。url_bid:" + urlBid);
                return null;
            }
            // The URL's bid must equal one of the two preload bids. With doc bid "1001" and sheet
            // bid "2002", a URL bid of "1001" passes and "3003" returns null.
            if (!TextUtils.equals(docPreloadBid, urlBid) &&
                    !TextUtils.equals(sheetPreloadBid, urlBid)) {
                QLog.d(TAG, QLog.CLR, "该文档灰度版本预现预加载灰度版本不一致，不使用预加载webview。url_bid:" + urlBid +
                        ", tdocDocPreloadBid:" + docPreloadBid +
                        ", tdocSheetPreloadBid" + sheetPreloadBid);
                return null;
            }
            // 获取预加载webview
            String docType = WebViewWrapperForDoc.getDocType(url);
            // The type, not which bid matched, decides which cached view is looked up.
            report.put("type", docType);
            if (TextUtils.isEmpty(docType)) {
                return null;
            }
            synchronized (preRenderWebviewMap) {
                // With clear false the cached view is only peeked and stays in the map. With clear
                // true a hit is removed, so it is handed out once. A miss starts building a view
                // for the next request while this call returns null.
                PreRenderWebview webview = preRenderWebviewMap.get(docType);
                if (clear) {
                    if (webview != null) {
                        // 使用预加载webview，将其从 Map 中删除
                        preRenderWebviewMap.remove(docType);
                        StatisticCollector.getInstance(BaseApplicationImpl.sApplication.getApplicationContext()).collectPerformance(
                                BaseApplicationImpl.sApplication.getRuntime().getAccount(), "TDOC_OFFLINE_HIT_MATCH", true, 0L, 0L, report, "", true
                        );
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, QLog.CLR, "使用预加载webview。url_bid:" + urlBid +
                                    ", tdocDocPreloadBid:" + docPreloadBid +
                                    ", tdocSheetPreloadBid" + sheetPreloadBid);
                        }
                    } else {
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, QLog.CLR, "预加载webview为空，创建预加载webview。url_bid:" + urlBid +
                                    ", tdocDocPreloadBid:" + docPreloadBid +
                                    ", tdocSheetPreloadBid" + sheetPreloadBid);
                        }
                        // preloadDocWebview takes the same monitor again. Java monitors are
                        // reentrant, so the nested synchronized block does not deadlock.
                        preloadDocWebview(url);
                    }
                }
                return webview;
            }
        } finally {
            StatisticCollector.getInstance(BaseApplicationImpl.sApplication.getApplicationContext()).collectPerformance(
                    BaseApplicationImpl.sApplication.getRuntime().getAccount(), "TDOC_OFFLINE_HIT_COUNT", true, 0L, 0L, report, "", true
            );
        }
    }



        /**
         * Forwards tips to the cached view for the URL's type only when the caller passes the same
         * WebView instance that view holds. A different instance is ignored with a warning, and no
         * cached view means nothing happens.
         */
        public void setWebviewCallback(WebView callback, String url, String tips) {
        String docType = WebViewWrapperForDoc.getDocType(url);
        if (!TextUtils.isEmpty(docType)) {
            PreRenderWebview webView = preRenderWebviewMap.get(docType);
            if (webView != null) {
                // 防御不一样的回调
                if (callback != webView.getWebView()) {
                    if (QLog.isColorLevel()) {
                        QLog.w(TAG, QLog.CLR, "回调webview实现不一样 callback=" + callback + " map=" + webView.getWebView());
                    }
                    return;
                }
                webView.setCallback(tips);
            }
        }
    }

    /**
     * The task captures docType. When it fires it destroys the view under that type only if the
     * view has not been used, and the finally block removes the entry even if destroy throws.
     */
    private Runnable createPreloadTimeoutTask(String docType) {
        return new Runnable() {
            @Override
            public void run() {
                synchronized (preRenderWebviewMap) {
                    PreRenderWebview webviewWrapper = preRenderWebviewMap.get(docType);
                    if (webviewWrapper != null && !webviewWrapper.isUsed()) {
                        if (QLog.isColorLevel()) {
                            QLog.w(TAG, QLog.CLR, "文档类型:" + docType + "，预加载webview超时未使用,销毁");
                        }
                        try {
                            webviewWrapper.destroy();
                        } finally {
                            preRenderWebviewMap.remove(docType);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // Destroys every headless wrapper, closes the storage entity managers, then unregisters
        // the receiver. Any exception from unregistering is logged and swallowed.
        synchronized (webviewWrapperMap) {
            for (HeadlessWebviewWrapper webviewWrapper : webviewWrapperMap.values()) {
                webviewWrapper.destroy();
            }
            webviewWrapperMap.clear();
        }
        WebNativeStorageEntityManagerFactory.closeAll();
        if (mReceiver != null) {
            try {
                runtime.getApplication().unregisterReceiver(mReceiver);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, QLog.CLR, "反注册接收器失败");
                }
            }
        }
    }

    /**
     * Armed by createPreloadWebview for 10 seconds. If the host's wrapper is still not JS_READY
     * when it fires, a self-destroy count is reported and the wrapper is destroyed and removed, so
     * the next task for that host builds a fresh one.
     */
    private Runnable createInitTimeoutTask(String host) {
        return new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> report = new HashMap<>();
                synchronized (webviewWrapperMap) {
                    HeadlessWebviewWrapper webviewWrapper = webviewWrapperMap.get(host);
                    if (webviewWrapper != null && webviewWrapper.state != HeadlessWebviewWrapper.State.JS_READY) {
                        report.put("host", host);
                        StatisticCollector.getInstance(BaseApplicationImpl.sApplication.getApplicationContext()).collectPerformance(
                                BaseApplicationImpl.sApplication.getRuntime().getAccount()
                                , "PRELOAD_ENGINE_SELF_DESTROY_COUNT"
                                , true, 0L, 0L, report, "", true
                        );
                        if (QLog.isColorLevel()) {
                            QLog.w(TAG, QLog.CLR, host + ":初始化超时,销毁webview");
                        }
                        try {
                            webviewWrapper.destroy();
                        } finally {
                            webviewWrapperMap.remove(host);
                        }
                    }
                }
            }
        };
    }

    /**
     * Cancels the init timer first, so that timer can no longer destroy the wrapper. It then marks
     * the wrapper JS_READY, so later dispatches call JS directly, and flushes queued tasks in the
     * order poll returns them. An unknown host, such as one already destroyed by the timeout, is
     * ignored.
     */
    public void onJsReady(String host) {
        HeadlessWebviewWrapper webviewWrapper = webviewWrapperMap.get(host);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, QLog.CLR, "onJsReady:", host);
        }
        if (webviewWrapper == null) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, QLog.CLR, "onJsReady webview not found:", host);
            }
            return;
        }
        if (webviewWrapper.initTimeoutTask != null) {
            ThreadManagerV2.getHandler().removeCallbacks(webviewWrapper.initTimeoutTask);
        }
        if (webviewWrapper.state != HeadlessWebviewWrapper.State.JS_READY) {
            webviewWrapper.state = HeadlessWebviewWrapper.State.JS_READY;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, QLog.CLR, "onJsReady webviewWrapper state:", webviewWrapper.state);
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, QLog.CLR, "onJsReady webviewWrapper.jsRequestBackPressure size:", webviewWrapper.jsRequestBackPressure.size());
        }
        HeadlessWebviewStatisticHelper.recordStep(webviewWrapper.getWebView(), "PRELOAD_ENGINE_JS_READY");
        // The queue is drained after the state flip, so tasks dispatched from now on go straight
        // to callWebJs instead of waiting here.
        while (!webviewWrapper.jsRequestBackPressure.isEmpty()) {
            HeadlessWebTask task = webviewWrapper.jsRequestBackPressure.poll();
            callWebJs(webviewWrapper, task);
        }
    }

    /**
     * Commands skip the priority lookup and the cross-process forwarding in addPreloadTask, but
     * they still need an enabled config for the host. The current nanoTime serves as the start
     * time.
     */
    public void sendCommandToWebview(String host, String commandName) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, QLog.CLR, "sendCommandToWebview host:" + host);
        }
        dispatchPreloadTask(host, new HeadlessWebCommandTask(commandName), System.nanoTime());
    }

    /**
     * Returns the enabled config for the exact host, or null. On null it also posts removal of
     * that host's existing wrapper, so disabling a host takes effect on its next task.
     */
    private WebPreloadConfig getPreloadConfig(String host) {
        WebPreloadConfig config = preloadConfigMap.get(host);
        if (config == null || !config.enablePreload) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, QLog.CLR, host, "预加载配置不存在或被关闭:",
                        config == null ? "config == null" : "config.enablePreload == false");
            }
            ThreadManagerV2.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    synchronized (webviewWrapperMap) {
                        HeadlessWebviewWrapper webviewWrapper = webviewWrapperMap.get(host);
                        if (webviewWrapper != null) {
                            if (QLog.isColorLevel()) {
                                QLog.w(TAG, QLog.CLR, host + ":配置被关闭,销毁webview");
                            }
                            try {
                                webviewWrapper.destroy();
                            } finally {
                                webviewWrapperMap.remove(host);
                            }
                        }
                    }
                }
            });
            return null;
        }
        return config;
    }

    /**
     * Runs the task's JS command string in the wrapper's view. There is no state check here;
     * callers invoke this only on the JS_READY path.
     */
    private void callWebJs(HeadlessWebviewWrapper webviewWrapper, HeadlessWebTask task) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, QLog.CLR, "callWebJs:", task.getJsCommand());
        }
        webviewWrapper.getWebView().callJs(task.getJsCommand());
    }

    /**
     * Wraps a bare URL as a "url" field in JSON so it follows the same path as any other task.
     */
    public void addPreloadUrlTask(String path, String host, String url, long startTime) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", url);
        this.addPreloadTask(path, host, jsonObject, startTime);
    }

    public void addPreloadTask(String preloadTaskPath, String host, JSONObject data, long startTime) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, QLog.CLR, "addPreloadTask host:" + host);
        }
        // 不在web进程使用这个接口的，委托web进程使用
        if (!BaseApplicationImpl.sApplication.getTIMProcessName().endsWith(":web")) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, QLog.CLR, "addPreloadTask 在非web进程调用，发到web进程调用 host:" + host);
            }
            // Outside a process whose name ends in ":web", the URL is sent for warm-up, the task
            // is handed to the web process through the manager, and nothing runs locally. A
            // missing "url" field skips only the URL send; the task is still forwarded. With no
            // manager the task is dropped.
            WebProcessManager manager = (WebProcessManager) BaseApplicationImpl.sApplication.getRuntime().getManager(13);
            if (manager != null) {
                try {
                    manager.sendUrls(103, Collections.singletonList(data.getString("url")));
                } catch (JSONException e) {
                    QLog.e(TAG, QLog.USR, e, new Object[]{"获取预加载任务url失败"});
                }
                manager.sendPreloadTask(103, host, data);
            }
            return;
        }
        // Rejecting here means nothing is posted for a disabled host. dispatchPreloadTask checks
        // again.
        WebPreloadConfig config = getPreloadConfig(host);
        if (config == null) {
            return;
        }
        try {
            // 如果参数中未设置优先级，则使用预加载配置中的优先级
            if (data != null && !data.has("priority")) {
                // A priority supplied by the caller wins; otherwise the config's value for this
                // task path is written into the data before PreloadTask is built. Null data skips
                // this step.
                data.put("priority", config.getPriorityConfig(preloadTaskPath));
            }
            HeadlessWebTask preloadTask = new PreloadTask(preloadTaskPath, data);
            dispatchPreloadTask(host, preloadTask, startTime);
        } catch (JSONException e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, QLog.CLR, "addPreloadTask 创建 PreloadTask失败", e);
            }
            // If building the task fails, dispatch still runs with a null task. That creates the
            // host's view if absent but queues nothing.
            dispatchPreloadTask(host, null, startTime);
        }
    }

    /**
     * 分发预加载任务
     * @param host 域名
     * @param task 任务信息
     */
    private void dispatchPreloadTask(String host, HeadlessWebTask task, long startTime) {
        // The config is read on the calling thread, but map access and creation happen in the
        // posted Runnable on the shared handler, so work for a host runs in post order.
        WebPreloadConfig config = getPreloadConfig(host);
        if (config == null) {
            return;
        }
        ThreadManagerV2.getHandler().post(new Runnable() {
            @Override
            public void run() {
                HeadlessWebviewWrapper webviewWrapper;
                synchronized (webviewWrapperMap) {
                    webviewWrapper = webviewWrapperMap.get(host);
                    if (webviewWrapper == null) {
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, QLog.CLR, "HeadLessWebEngine域名", host, "未初始化");
                        }
                        // A new wrapper gets this task pre-queued and loads the config's preload
                        // path. Creation happens under the map lock, so two posts cannot both
                        // create a wrapper for the host.
                        createPreloadWebview(host, config.preloadUrlPath, task, startTime);
                        return;
                    }
                }
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, QLog.CLR, "addTask ", host, ",状态:", webviewWrapper.state);
                }
                if (task == null) {
                    return;
                }
                // PENDING_JS_INIT queues the task for onJsReady. In any state other than the two
                // handled, the task is dropped without a log.
                switch (webviewWrapper.state) {
                    case PENDING_JS_INIT:
                        webviewWrapper.jsRequestBackPressure.offer(task);
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, QLog.CLR, "addTask webviewWrapper.jsRequestBackPressure size:", webviewWrapper.jsRequestBackPressure.size());
                        }
                        break;
                    case JS_READY:
                        callWebJs(webviewWrapper, task);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void createPreloadWebview(String host, String path, HeadlessWebTask task, long startTime) {
        // The wrapper is put in the map before the page loads, so onJsReady can find it. The task
        // is queued before loadUrl, so even a fast JS ready still flushes it. A statistics step is
        // recorded after each stage, with startTime as the origin.
        HeadlessWebviewWrapper webviewWrapper = new HeadlessWebviewWrapper((AppInterface) runtime, runtime.getApplication(), null);
        HeadlessWebviewStatisticHelper.recordStartTime(webviewWrapper.getWebView(), "PRELOAD_ENGINE_TRIGGER_PRELOAD", startTime);
        webviewWrapperMap.put(host, webviewWrapper);
        HeadlessWebviewStatisticHelper.recordStep(webviewWrapper.getWebView(), "PRELOAD_ENGINE_CREATE_HEADLESS_WEBVIEW_WRAPPER");
        initX5();
        HeadlessWebviewStatisticHelper.recordStep(webviewWrapper.getWebView(), "PRELOAD_ENGINE_INIT_X5");
        WebViewPluginEngine webViewPluginEngine = createPluginEngine();
        HeadlessWebviewStatisticHelper.recordStep(webviewWrapper.getWebView(), "PRELOAD_ENGINE_CREATE_WEBVIEW_PLUGIN");
        if (task != null) {
            webviewWrapper.jsRequestBackPressure.offer(task);
        }
        CustomWebView webView = initWebView(webviewWrapper, webViewPluginEngine);
        HeadlessWebviewStatisticHelper.recordStep(webviewWrapper.getWebView(), "PRELOAD_ENGINE_CREATE_WEBVIEW");
        // The scheme is always https, the host comes from the config key and the path from
        // preloadUrlPath, for example "/preload.html" appended after the host.
        webView.loadUrl("https://" + host + path);
        webviewWrapper.initTimeoutTask = createInitTimeoutTask(host);
        // Allows 10,000 ms for the page to report JS ready before createInitTimeoutTask destroys
        // the view.
        ThreadManagerV2.getHandler().postDelayed(webviewWrapper.initTimeoutTask, 10000L);
    }

    private void initX5() {
        Util.startTrace("PRELOAD_ENGINE_INIT_X5");
        // Calls init at most once per invocation, and only if not yet initialized. The second
        // isInitialized result is not acted on; every path simply closes the trace.
        if (SwiftWebAccelerator.TbsAccelerator.isInitialized()) {
            Util.endTrace("PRELOAD_ENGINE_INIT_X5");
            return;
        }
        SwiftWebAccelerator.TbsAccelerator.init();
        if (SwiftWebAccelerator.TbsAccelerator.isInitialized()) {
            Util.endTrace("PRELOAD_ENGINE_INIT_X5");
            return;
        }

        Util.endTrace("PRELOAD_ENGINE_INIT_X5");
    }


    private WebViewPluginEngine createPluginEngine() {
        WebViewPluginEngine webViewPluginEngine;
        Util.startTrace("Web_qqbrowser_state_machine_init_app_and_webview_engine");
        // Takes the shared preloaded engine under engineLock and clears the static slot in the
        // same block, so each preloaded engine goes to one caller only. Later callers create a
        // fresh engine.
        synchronized (SwiftWebAccelerator.engineLock) {
            if (WebViewPluginEngine.preloadedEngine != null) {
                webViewPluginEngine = WebViewPluginEngine.preloadedEngine;
                WebViewPluginEngine.preloadedEngine = null;
            } else {
                webViewPluginEngine = null;
            }
        }
        if (webViewPluginEngine == null) {
            webViewPluginEngine = WebAccelerateHelper.getInstance().createWebViewPluginEngine((AppInterface) runtime, null, null, null);
        }
        // The headless runtime is injected into both a reused and a newly created engine.
        WebAccelerateHelper.getInstance().injectPluginHeadlessRuntime(webViewPluginEngine, (AppInterface) runtime);
        Util.endTrace("Web_qqbrowser_state_machine_init_app_and_webview_engine");
        return webViewPluginEngine;
    }

    private CustomWebView initWebView(HeadlessWebviewWrapper webviewWrapper, WebViewPluginEngine webViewPluginEngine) {
        CustomWebView webView;
        Util.startTrace("Web_qqbrowser_state_machine_init_webview");
        webView = configureWebView(webviewWrapper, webViewPluginEngine);
        Util.endTrace("Web_qqbrowser_state_machine_init_webview");
        return webView;
    }

    private CustomWebView configureWebView(HeadlessWebviewWrapper webviewWrapper, WebViewPluginEngine webViewPluginEngine) {
        long start = SystemClock.uptimeMillis();
        Util.traceLog("Tag_webView", "Web_qqbrowser_ setup webview start: " + start);
        CustomWebView webView = webviewWrapper.getWebView();
        webViewPluginEngine.bindWebView(webView);
        webView.setPluginEngine(webViewPluginEngine);
        long now = SystemClock.uptimeMillis();
        Util.traceLog("Tag_webView", "setup webview end: " + now + ",cost: " + (now - start));
        now = SystemClock.uptimeMillis();
        WebSettings webSettings = webView.getSettings();
        // AppSetting.webviewNoCacheAndOfflinePkg selects LOAD_NO_CACHE; otherwise the view uses
        // LOAD_DEFAULT.
        boolean mode = AppSetting.webviewNoCacheAndOfflinePkg;
        int cacheMode = mode ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT;
        webView.getSettings().setCacheMode(cacheMode);
        if (QLog.isColorLevel()) QLog.i("Tag_webView", QLog.CLR, "Web_qqbrowser_ setCacheMode=" + cacheMode);
        // Both file-URL access flags are off, so a page loaded from a file URL can read neither
        // other file URLs nor any other origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        long cost = SystemClock.uptimeMillis() - now;
        if (QLog.isColorLevel()) QLog.i("Tag_webView", QLog.CLR, "Web_qqbrowser_ init browser, cost = " + cost);
        now = SystemClock.uptimeMillis();

        boolean isx5WebView = false;
        // Image request arguments go only to views that expose getX5WebViewExtension, and only
        // when SwiftWebViewUtils returns a non-null bundle. isx5WebView feeds only the log.
        if (webView.getX5WebViewExtension() != null) {
            isx5WebView = true;
            Bundle params = SwiftWebViewUtils.getImageRequestArguments();
            if (params != null) {
                webView.getX5WebViewExtension().invokeMiscMethod("setDomainsAndArgumentForImageRequest", params);
            }
        }

        long cost2 = SystemClock.uptimeMillis() - now;
        if (QLog.isColorLevel()) {
            QLog.i("Tag_webView", QLog.CLR, "Web_qqbrowser_ setDomainsAndArgumentForImageRequest, cost=" + cost2 + ",isX5WebView: " + isx5WebView);
        }

        return webView;
    }


    /**
     * Writes prefs only; the values take effect when applyPreloadPrefs runs, at construction or on
     * the config-change broadcast. "enable" is required: if it is missing, getBoolean throws
     * before anything is written. Empty or missing bids leave the stored bids unchanged.
     */
    public void saveConfig(JSONObject data) {
        SharedPreferences prefs = runtime.getApplication().getSharedPreferences(
                CONFIG_PREFS_PREFIX + runtime.getAccount(), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        try {
            prefs.edit().putBoolean(PRELOAD_ENABLE_KEY, data.getBoolean("enable")).commit();
            String docBid = data.optString("doc_bid");
            if(!TextUtils.isEmpty(docBid)) {
                prefs.edit().putString(DOC_BID_KEY, docBid).commit();
            }
            String sheetBid = data.optString("sheet_bid");
            if(!TextUtils.isEmpty(sheetBid)) {
                prefs.edit().putString(SHEET_BID_KEY, sheetBid).commit();
            }
        } catch (JSONException e) {
            QLog.e(TAG, QLog.CLR, "解析预加载配置失败", e);
        }
    }

    public void clearConfigPrefs() {
        SharedPreferences prefs = runtime.getApplication().getSharedPreferences(
                CONFIG_PREFS_PREFIX + runtime.getAccount(), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // With the keys removed, applyPreloadPrefs falls back to false and empty strings.
        prefs.edit().remove(PRELOAD_ENABLE_KEY).commit();
        prefs.edit().remove(DOC_BID_KEY).commit();
        prefs.edit().remove(SHEET_BID_KEY).commit();
    }

    /**
     * Parses each entry on its own. An entry missing any of the four fields is logged and skipped
     * while the rest are still saved. Saving does not refresh preloadConfigMap; loadConfig does
     * that.
     */
    public void saveConfigList(JSONArray data) {
        List<WebPreloadConfig> configList = new ArrayList<>();
        int size = data.length();
        for (int i = 0; i < size; i++) {
            try {
                JSONObject config = data.getJSONObject(i);
                WebPreloadConfig preloadConfig = new WebPreloadConfig(
                        config.getString("domainName"),
                        config.getBoolean("enablePreload"),
                        config.getString("preloadUrlPath"),
                        config.getString("priorityMap")
                );
                configList.add(preloadConfig);
            } catch (JSONException e) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, QLog.CLR, "解析预加载配置失败", e);
                }
            }
        }

        try {
            EntityManagerFactory emf = ((AppInterface) runtime).getEntityManagerFactory();
            if (emf != null) {
                EntityManager emHandler = emf.createEntityManager();
                for (WebPreloadConfig config : configList) {
                    // An updateEntity call that returns false is neither logged nor retried.
                    if (emHandler.updateEntity(config)) {
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, QLog.CLR, "预加载配置存储成功：", config.domainName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, QLog.CLR, "获取数据库失败", e);
            }
        }

    }

    public void deleteAllConfigs() {
        EntityManagerFactory emf = ((AppInterface) runtime).getEntityManagerFactory();
        if (emf != null) {
            EntityManager emHandler = emf.createEntityManager();
            // A null selection and null args delete every row in the table named after
            // WebPreloadConfig. preloadConfigMap keeps its entries until loadConfig runs.
            int deleteCount = emHandler.delete(WebPreloadConfig.class.getSimpleName(), null, null);
            if (QLog.isColorLevel()) {
                QLog.d(TAG, QLog.CLR, "preload config deleteCount : " + deleteCount);
            }
        }
    }

    public void loadConfig() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, QLog.CLR, "加载预加载配置");
        }
        try {
            EntityManagerFactory emf = ((AppInterface) runtime).getEntityManagerFactory();
            EntityManager emHandler = emf.createEntityManager();
            List<?> configList = emHandler.query(WebPreloadConfig.class);
            // A null query result leaves the current map unchanged.
            if (configList == null) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, QLog.CLR, "WebPreloadConfig表不存在");
                }
                return;
            }
            preloadConfigMap.clear();
            // A built-in enabled entry with path "/preload.html" is added first, so a database row
            // with the same domain name replaces it.
            preloadConfigMap.put("docs.qq.com", new WebPreloadConfig("docs.qq.com", true, "/preload.html"));
            for (Object config : configList) {
                preloadConfigMap.put(((WebPreloadConfig) config).domainName, (WebPreloadConfig) config);
            }
        } catch (Exception e) {
            // Any exception is logged only at color level and otherwise swallowed.
            if (QLog.isColorLevel()) {
                QLog.e(TAG, QLog.CLR, "获取数据库失败", e);
            }
        }
    }

    private void cleanOldWebDatabases() {
        String[] databaseList = runtime.getApplication().databaseList();
        // A min-heap on last-modified time, so poll returns the least recently modified database
        // first.
        PriorityQueue<Pair<String, Long>> priorityQueue = new PriorityQueue<>(databaseList.length, new Comparator<Pair<String, Long>>() {
            @Override
            public int compare(Pair<String, Long> o1, Pair<String, Long> o2) {
                return o1.second.compareTo(o2.second);
            }
        });
        long totalSize = 0;
        for (String dbName : databaseList) {
            File dbFile = runtime.getApplication().getDatabasePath(dbName);
            // Only this account's databases with the web_native_ prefix count toward the total.
            if (dbName.startsWith("web_native_") && dbName.contains(runtime.getAccount()) && dbFile.exists()) {
                totalSize += dbFile.length();
                priorityQueue.add(new Pair<>(dbName, dbFile.lastModified()));
            }
        }
        // Example: three files of 300, 200 and 100 MB (600 MB total), where the 100 MB file is
        // oldest. It is deleted, the total drops to 500 MB, which is not over the limit, and the
        // loop stops. A failed delete leaves the total unchanged and the loop moves on to the next
        // oldest.
        while (totalSize > MAX_DB_CACHE_SIZE && !priorityQueue.isEmpty()) {
            try {
                Pair<String, Long> oldestDb = priorityQueue.poll();
                if (oldestDb != null) {
                    File dbFile = runtime.getApplication().getDatabasePath(oldestDb.first);
                    long dbSize = dbFile.length();
                    if (dbFile.delete()) {
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, QLog.CLR, "清理", oldestDb.first, "成功，释放", dbSize, "Bytes");
                        }
                        totalSize -= dbSize;
                    }
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, QLog.CLR, "清理db失败");
                }
            }
        }
    }
}
