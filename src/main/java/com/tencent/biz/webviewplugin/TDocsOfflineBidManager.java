/*
 * Maps Tencent Docs web addresses to offline package bids so that web views can open pages with a
 * `_bid` parameter. Bids arrive in three ways. saveBidInfos stores version-to-bid rows and starts
 * package downloads. Update events on the OfflineData storage table go through handleOfflineData,
 * which turns a document's version into a url-to-bid row. A desktop route JSON is kept in
 * multi-process shared preferences. Two in-memory maps sit in front of the database; initCache
 * fills them on the first getBidByUrl, and the config_change broadcast reloads them.
 * resolveOfflineUrl and resolveTeamWorkUrl use these lookups to rewrite urls, and onDestroy undoes
 * what the constructor registers.
 */
package com.tencent.biz.webviewplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.biz.common.offline.AsyncBack;
import com.tencent.biz.common.offline.HtmlOffline;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.BrowserAppInterface;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetEventHandler;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.mobileqq.teamwork.TeamWorkUtils;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.mobileqq.webview.offline.HeadlessWebViewPreloadManager;
import com.tencent.mobileqq.webview.offline.WebNativeStorageEntityManager;
import com.tencent.mobileqq.webview.offline.storage.PreloadPackageEntity;
import com.tencent.mobileqq.webview.offline.storage.TDocsBidInfo;
import com.tencent.qphone.base.util.QLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mqq.manager.Manager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements INetEventHandler so onNetChangeEvent hears connectivity changes, and Manager so the
 * app calls onDestroy when the manager is released.
 */
public class TDocsOfflineBidManager implements INetEventHandler, Manager {
    /**
     * Prefix that buildVersionKey puts before a version when docType is 0, so "5.7" becomes the
     * cache key "doc_5.7".
     */
    private static final String DOC_VERSION_PREFIX = "doc_";

    /**
     * Prefix for docType 1, so the same "5.7" becomes "sheet_5.7" and cannot collide with the doc
     * entry in bidInfoCache.
     */
    private static final String SHEET_VERSION_PREFIX = "sheet_";

    // T文档离线数据存储表名
    public static final String OFFLINE_DATA_TABLE = "OfflineData";

    public static final String TAG = "TDocsOfflineBidManager";

    /**
     * Preferences file that holds the raw desktop route JSON. saveDesktopRouteConfig writes it,
     * loadDesktopRouteConfig reads it and clearRouteConfig empties it; MODE_MULTI_PROCESS is used
     * on every access.
     */
    public static final String ROUTE_CONFIG_PREFS = "tdoc_desktop_route_config";

    public static final String KEY_ROUTE_CONFIG = "key_tdoc_desktop_route_config";

    /**
     * Key in desktopRoutes whose route is the fallback in matchDesktopRoute; it is also skipped
     * when searching for a more specific path prefix.
     */
    public static final String DESKTOP_ROUTE_PATH = "/desktop/m";

    public static final String DOCS_HOST = "https://docs.qq.com";

    public static final String DOC_MOBILE_URL = DOCS_HOST + "/doc/mobile.html";

    public static final String SHEET_INDEX_URL = DOCS_HOST + "/sheet/index.html";

    /**
     * Any url ending with this name is returned unchanged by both resolve methods.
     */
    public static final String PRELOAD_PAGE = "preload.html";

    public static final String DOCS_DOMAIN = "docs.qq.com";

    // T文档离线版本bid信息缓存
    private ConcurrentHashMap<String, TDocsBidInfo> bidInfoCache;

    // url bid列表
    private ConcurrentHashMap<String, String> urlBidCache;

    /**
     * Set to true only at the end of initCache. getBidByUrl reads it without a lock, and initCache
     * checks it again under its monitor, so the three loads run once.
     */
    private volatile boolean cacheInitialized = false;

    /**
     * The concrete type of this app decides which manager id the resolve methods ask for (205 or
     * 11) and whether onNetChangeEvent acts at all.
     */
    private AppInterface mApp;

    /**
     * Created once in the constructor when the app supplies a factory, shared by every read and
     * write here, and closed in onDestroy.
     */
    private EntityManager entityManager;
    /**
     * Remembered by registerStorageListener so that unregisterStorageListener can remove the
     * listener from the same manager it was added to.
     */
    WebNativeStorageEntityManager storageManager;
    WebNativeStorageEntityManager.WebNativeStorageChangeListener storageListener;

    /**
     * Set before the preferences are read, so an empty or unparsable config still counts as loaded
     * until the config_change broadcast clears the flag.
     */
    private volatile boolean routeConfigLoaded = false;
    /**
     * Holds "bid" for the desktop page plus path-prefix keys from the config's routes array; each
     * value is a path that matchDesktopRoute appends to DOCS_HOST.
     */
    private ConcurrentHashMap<String, String> desktopRoutes = new ConcurrentHashMap<>();

    /**
     * Kept so that registerBroadcast registers it at most once and onDestroy can unregister it.
     */
    BroadcastReceiver mReceiver;
    
    /**
     * The order matters: entityManager must exist before any receiver fires, because the broadcast
     * handler calls loadCache, which queries it.
     */
    public TDocsOfflineBidManager(AppInterface app) {
        // trustedHosts is static, so every instance adds the same three hosts; the set ignores the
        // repeats.
        trustedHosts.add(DOCS_DOMAIN);
        trustedHosts.add("s1.url.cn");
        trustedHosts.add("s.url.cn");
        bidInfoCache = new ConcurrentHashMap<>();
        urlBidCache = new ConcurrentHashMap<>();
        mApp = app;
        EntityManagerFactory factory = mApp.getEntityManagerFactory();
        if (factory != null) {
            entityManager = factory.createEntityManager();
        }
        registerNetReceiver();
        registerBroadcast();
    }

    private void registerNetReceiver(){
        // Registers this object, so onNetChangeEvent runs on each connectivity change until
        // onDestroy unregisters it.
        AppNetConnInfo.registerNetChangeReceiver(mApp.getApplication(), this);
    }

    private void registerBroadcast(){
        // The null check keeps a second call from registering a second receiver for the same
        // action.
        if(mReceiver == null){
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.tencent.tim.offline.config_change".equals(intent.getAction())) {
                        // Only the ":web" process reloads the version-to-bid cache; every process
                        // rereads the desktop routes.
                        if (isWebProcess()) {
                            loadCache();
                        }
                        // The flag is reset so the routes are read again from the new config.
                        routeConfigLoaded = false;
                        // Runs right after the flag reset, so the routes are reread at once rather
                        // than on the next getDesktopBid.
                        loadDesktopRouteConfig();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.tencent.tim.offline.config_change");
            // Registered on the application context, so the receiver lives as long as this manager
            // and not as long as an activity.
            BaseApplicationImpl.getApplication().registerReceiver(mReceiver, intentFilter);
        }
    }

    private boolean isWebProcess() {
        // A null process name counts as not the web process.
        return BaseApplicationImpl.processName != null
                && BaseApplicationImpl.processName.endsWith(":web");
    }

    /**
     * Only does something in the ":web" process and with a non-null manager. It reuses one
     * listener instance; a later call with another manager overwrites storageManager, so
     * unregister then removes the listener only from the latest manager.
     */
    synchronized public void registerStorageListener(WebNativeStorageEntityManager webNativeStorageEntityManager) {
        if (!isWebProcess()) {
            return;
        }
        if (webNativeStorageEntityManager == null) {
            return;
        }
        if (storageListener == null) {
            storageListener = new StorageChangeListener();
        }
        if(QLog.isColorLevel()){
            QLog.d(TAG,2,"registerListener");
        }
        webNativeStorageEntityManager.addChangeListener(OFFLINE_DATA_TABLE, storageListener);
        storageManager = webNativeStorageEntityManager;
    }

    /**
     * Shares the monitor with registerStorageListener, so a registration and a removal cannot
     * interleave.
     */
    synchronized private void unregisterStorageListener() {
        if (storageManager != null && storageListener != null) {
            storageManager.removeChangeListener(OFFLINE_DATA_TABLE, storageListener);
        }
    }

    /**
     * Watches web-native storage for this manager. Inserts are only logged; only updates to the
     * OfflineData table reach handleOfflineData.
     */
    class StorageChangeListener implements WebNativeStorageEntityManager.WebNativeStorageChangeListener{

        private StorageChangeListener() {
        }

        @Override
        public void onDataInserted(String table, String domain, JSONObject extras) {
            if (table == null || extras == null) {
                return;
            }
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "WebNativeStorageChangeListener onSet tableName : " + table);
            }
        }

        @Override
        public void onDataUpdated(String table, String domain, JSONObject extras) {
            if (table == null || extras == null) {
                return;
            }
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "WebNativeStorageChangeListener onUpdate tableName : " + table);
            }
            // The listener is added for OFFLINE_DATA_TABLE only, but the table name is still
            // checked before the extras are parsed.
            if (OFFLINE_DATA_TABLE.equals(table)) {
                handleOfflineData(extras);
            }
        }
    }

    /**
     * 清空T文档离线更新信息表
     */
    public void clearBidInfo() {
        // Deletes every TDocsBidInfo row (null selection and args). bidInfoCache is left as it is,
        // so cached versions keep resolving until loadCache runs.
        int delCount = entityManager.delete(TDocsBidInfo.class.getSimpleName(),
                null,
                null);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "offline config deleteCount : " + delCount);
        }
    }

    public void saveDesktopRouteConfig(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // commit() writes synchronously before the parse, so even JSON that fails to parse is kept
        // and is seen by loadDesktopRouteConfig in any process. routeConfigLoaded is not reset
        // here, so this process keeps its current routes until a reload.
        mApp.getApplication().getSharedPreferences(
                TDocsOfflineBidManager.ROUTE_CONFIG_PREFS, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS)
                .edit().putString(TDocsOfflineBidManager.KEY_ROUTE_CONFIG, content).commit();

        try {
            JSONObject tDocsDesktopCfg = new JSONObject(content);
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "t_docs_desktop = " + tDocsDesktopCfg.toString());
            }
            if (tDocsDesktopCfg.has("bid")) {
                // Starts downloading the desktop package as soon as its bid is known.
                preloadOfflinePackage(tDocsDesktopCfg.getString("bid"));
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Rebuilds desktopRoutes from the stored JSON once per flag reset. For example,
     * {"bid":"b","routes":[{"path":"/desktop/m/list","route":"/desktop/m/list.html"}]} gives the
     * map {bid:"b", "/desktop/m/list":"/desktop/m/list.html"}.
     */
    public void loadDesktopRouteConfig() {
        if (routeConfigLoaded) {
            return;
        }
        routeConfigLoaded = true;
        // Cleared before parsing so that routes removed from the config disappear; readers may see
        // an empty map until putAll.
        desktopRoutes.clear();
        String content = mApp.getApplication().getSharedPreferences(
                TDocsOfflineBidManager.ROUTE_CONFIG_PREFS,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS
        ).getString(TDocsOfflineBidManager.KEY_ROUTE_CONFIG, null);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        try {
            JSONObject tDocsDesktopCfg = new JSONObject(content);
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "load t_docs_desktop = " + tDocsDesktopCfg.toString());
            }

            // Entries gather in a local map first, so a JSONException partway through the array
            // leaves desktopRoutes empty instead of half filled.
            ConcurrentHashMap<String, String> route = new ConcurrentHashMap<>();

            if (tDocsDesktopCfg.has("bid")) {
                String bid = tDocsDesktopCfg.getString("bid");
                route.put("bid", bid);
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "handleDesktopRouteCfg bid : " + bid);
                }
            }

            if (tDocsDesktopCfg.has("routes")) {
                JSONArray routes = tDocsDesktopCfg.getJSONArray("routes");
                if (routes != null) {
                    for (int i = 0, size = routes.length(); i < size; i++) {
                        JSONObject routeJson = routes.getJSONObject(i);
                        // Array entries lacking either "path" or "route" are skipped without
                        // error.
                        if (routeJson.has("path") && routeJson.has("route")) {
                            String path = routeJson.getString("path");
                            String desktop = routeJson.getString("route");
                            route.put(path, desktop);
                            if (QLog.isColorLevel()) {
                                QLog.i(TAG, 2, "handleDesktopRouteCfg " + path + " : " + desktop);
                            }
                        }
                    }
                }
            }

            if (!route.isEmpty()) {
                desktopRoutes.putAll(route);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 工作台 - web 页面的 bid
    private String getDesktopBid() {
        // Loads the config lazily, so the first desktop lookup works even if initCache has not
        // run.
        if (!routeConfigLoaded) {
            loadDesktopRouteConfig();
        }
        return desktopRoutes.get("bid");
    }

    /**
     * Only the stored preferences are wiped; desktopRoutes and routeConfigLoaded keep their
     * values, so lookups in this process still see the old routes.
     */
    public void clearRouteConfig() {
        mApp.getApplication().getSharedPreferences(
                TDocsOfflineBidManager.ROUTE_CONFIG_PREFS,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS
        ).edit().clear().commit();
    }

    /**
     * 保存T文档的bid信息
     */
    public void saveBidInfos(String bidInfos, int docType) {
        if (TextUtils.isEmpty(bidInfos)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(bidInfos);
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, jsonArray.toString());
            }
            int len = jsonArray.length();
            if (len > 0) {
                JSONObject jsonObject = null; //当前要写入存储的 bid 信息
                List<String> bidList = new ArrayList<>(); // 缓存存储对应的原始 bid
                List<Entity> entityList = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        TDocsBidInfo item = new TDocsBidInfo();
                        if (jsonObject.has("bid")) {
                            item.bid = jsonObject.getString("bid");
                            bidList.add(item.bid);
                        }
                        if (jsonObject.has("version")) {
                            item.version = jsonObject.getString("version");
                        }
                        item.docType = docType;
                        logEntity(item, "saveOfflineConfig");
                        entityList.add(item);
                    }
                }
                if (entityList.size() > 0) {
                    // All rows are written in one transaction before any download starts.
                    persistEntities(entityList);
                }
                for (String bid : bidList) {
                    // Every bid found in the array is preloaded, including entries whose version
                    // was missing.
                    preloadOfflinePackage(bid);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 持久化bid信息
     */
    private void persistEntities(List<Entity> entityList) {
        if (entityList != null && entityList.size() > 0) {
            int len = entityList.size();
            EntityTransaction entityTran = entityManager.getTransaction();
            try {
                entityTran.begin();
                for (int i = 0; i < len; i++) {
                    updateEntity(entityList.get(i));
                }
                entityTran.commit();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                entityTran.end();
            }
        }
    }

    /**
     * 持久化bid信息
     */
    private boolean updateEntity(Entity entity) {
        if (entityManager.isOpen() == false) {
            return false;
        }
        if (entity.getStatus() == 1000) {
            entityManager.persistOrReplace(entity);
            return entity.getStatus() == 1001;
        } else if ((entity.getStatus() == 1001)
                || (entity.getStatus() == 1002)) {
            return entityManager.update(entity);
        }
        return false;
    }

    /**
     * @param version 核心版本号（大版本号+中版本号）。如：5.7.1，核心版本号就是5.7
     * @param docType 文档类型，0 为文档，1 为表格
     * @return 缓存key，类型未知时返回空串
     */
    public static String buildVersionKey(String version, int docType) {
        String result = "";
        if (!TextUtils.isEmpty(version)) {
            if (docType == 0) {
                result = DOC_VERSION_PREFIX + version;
            } else if (docType == 1) {
                result = SHEET_VERSION_PREFIX + version;
            }
        }
        return result;
    }

    /**
     * 缓存已写入存储的bid信息
     */
    public void loadCache() {
        if (QLog.isColorLevel()) {
            QLog.e(TAG, 2, "loadCache process: " + BaseApplicationImpl.processName);
        }
        bidInfoCache.clear();
        ArrayList<TDocsBidInfo> itemList = (ArrayList) entityManager.query(TDocsBidInfo.class);
        ConcurrentHashMap<String, TDocsBidInfo> newBidInfoCache = new ConcurrentHashMap<>(itemList != null ? itemList.size() : 0);
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0, len = itemList.size(); i < len; i++) {
                TDocsBidInfo tDocsBidInfo = itemList.get(i);
                logEntity(tDocsBidInfo, "loadCache");
                if (tDocsBidInfo.version != null) {
                    newBidInfoCache.put(buildVersionKey(tDocsBidInfo.version, tDocsBidInfo.docType), tDocsBidInfo);
                }
            }
        }
        bidInfoCache.putAll(newBidInfoCache);
    }

    /**
     * The string is built only when color-level logging is on. For entity types other than the two
     * handled here, an empty line is logged.
     */
    public void logEntity(Entity entity, String msg) {
        if (entity == null) {
            return;
        }
        if (QLog.isColorLevel()) {
            StringBuilder logBuilder = new StringBuilder();
            if (entity instanceof TDocsBidInfo) {
                TDocsBidInfo tDocsBidInfo = (TDocsBidInfo) entity;
                logBuilder.append(msg);
                logBuilder.append(" verison: ");
                logBuilder.append(tDocsBidInfo.version);
                logBuilder.append(", ");
                logBuilder.append("bid: ");
                logBuilder.append(tDocsBidInfo.bid);
                logBuilder.append(", ");
                logBuilder.append("docType: ");
                logBuilder.append(tDocsBidInfo.docType);
            } else if (entity instanceof PreloadPackageEntity) {
                PreloadPackageEntity tDocsPreloadBid = (PreloadPackageEntity) entity;
                logBuilder.append(msg);
                logBuilder.append(" url: ");
                logBuilder.append(tDocsPreloadBid.url);
                logBuilder.append(", ");
                logBuilder.append("bid: ");
                logBuilder.append(tDocsPreloadBid.bid);
            }
            QLog.e(TAG, 2, logBuilder.toString());
        }
    }

    /**
     * Looks in bidInfoCache first, then asks the database by version and docType (as a string),
     * and caches any row it finds. Returns null when neither source has the pair; a miss is not
     * cached, so it queries again next time.
     */
    public String getBidByVersion(String version, int docType) {
        String result = null;
        TDocsBidInfo cacheItem = bidInfoCache.get(buildVersionKey(version, docType));
        if (cacheItem == null) {
            TDocsBidInfo item = (TDocsBidInfo) entityManager.find(TDocsBidInfo.class, version, String.valueOf(docType));
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getBidByVersion "
                        + " version=" + version);
            }
            if (item != null) {
                bidInfoCache.put(buildVersionKey(version, docType), item);
                result = item.bid;
            }
        } else {
            result = cacheItem.bid;
        }
        return result;
    }

    /**
     * A docType of -1, which handleOfflineData uses for an unknown padType, makes this return
     * without saving. The key stored is the string the caller passes; resolve lookups later query
     * urlBidCache with the id from extractDocId.
     */
    public void saveUrlBidMapping(String url, String version, int docType) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(version) || docType <= -1) {
            return;
        }
        String bid = getBidByVersion(version, docType);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "checkAndSaveUrl2BidByVersion "
                    + " version=" + version + ", bid=" + bid);
        }
        if (!TextUtils.isEmpty(bid)) {
            PreloadPackageEntity bidInfo = new PreloadPackageEntity();
            bidInfo.url = url;
            bidInfo.bid = bid;
            // The cache is updated before the database write, so the mapping is visible in this
            // process even if updateEntity returns false.
            urlBidCache.put(url, bid);
            updateEntity(bidInfo);
        }
    }

    public String stripPatchVersion(String packageVersion) {
        if(!TextUtils.isEmpty(packageVersion)){
            String[] items = packageVersion.split("\\.");
            if(items != null && items.length == 3){
                packageVersion = new StringBuffer().append(items[0]).append(".").append(items[1]).toString();
            }
        }
        return packageVersion;
    }

    /**
     * 解析T文档离线更新包在线地址
     */
    public String resolveOfflineUrl(String url){
        if (TextUtils.isEmpty(url) || url.endsWith(PRELOAD_PAGE)) {
            return url;
        }
        try {
            URL urlObject = new URL(url);
            String path = urlObject.getPath();
            if(TextUtils.isEmpty(path)){
                return url;
            }
            boolean isDesktop = false;
            String[] items = path.split("/");
            // The manager id depends on the app type; the preload manager's preset doc and sheet
            // bids take priority over stored mappings for the two fixed url prefixes.
            int server = mApp instanceof QQAppInterface ? 205 : 11;
            HeadlessWebViewPreloadManager preloadManager = (HeadlessWebViewPreloadManager) mApp.getManager(server);
            String bid = null;
            if(url.startsWith(DOCS_HOST + "/doc/D0000000000000000")
                    && !TextUtils.isEmpty(preloadManager.docPreloadBid)){
                bid = preloadManager.docPreloadBid;
            }else if(url.startsWith(DOCS_HOST + "/sheet/D0000000000000001")
                    && !TextUtils.isEmpty(preloadManager.sheetPreloadBid)){
                bid = preloadManager.sheetPreloadBid;
            }else if (items.length > 2 
                    && "desktop".equals(items[1]) 
                    && "m".equals(items[2])) {
                // A "/desktop/m..." path takes the bid from the route config and sets isDesktop,
                // which later enables route matching and the parameter.
                bid = getDesktopBid();
                isDesktop = true;
            } else {
                String docId = extractDocId(url);
                // Any other url is looked up by the second path segment; for a path with fewer
                // than three parts, extractDocId returns null and getBidByUrl returns null.
                bid = getBidByUrl(docId);
            }
            if(!TextUtils.isEmpty(path) && !TextUtils.isEmpty(bid)){
                if(items.length > 2){
                    if("doc".equals(items[1])){
                        url = DOC_MOBILE_URL;
                    }else if("sheet".equals(items[1])){
                        url = SHEET_INDEX_URL;
                    }else if(isDesktop){
                        url = matchDesktopRoute(url, path, items[items.length - 1]);
                    }
                }
                // The parameter is appended only when the url became one of the two mobile pages
                // or is a desktop url, so other paths that have a bid stay untouched.
                if(url.equals(DOC_MOBILE_URL)
                        || url.equals(SHEET_INDEX_URL)
                        || isDesktop){
                    url = HtmlOffline.appendParam(url, "_bid=" + bid);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Static, so one set is shared by all instances; the constructor adds the same hosts every
     * time.
     */
    private static final Set<String> trustedHosts = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Resource paths whose last segment has a dot but does not end in ".html" (for example
     * "app.js") come back unchanged. Otherwise the fallback is DOCS_HOST plus the "/desktop/m"
     * route, replaced by the first other key that prefixes the path. For example, path
     * "/desktop/m/list/1" with key "/desktop/m/list" gives DOCS_HOST + that key's route. If
     * several keys are prefixes, the map's iteration order decides which one wins.
     */
    public String matchDesktopRoute(String url, String path, String last) {
        String result = url;
        if (TextUtils.isEmpty(path) || (last.contains(".") && !last.endsWith(".html"))) {
            return result;
        }
        ConcurrentHashMap<String, String> routes = desktopRoutes;
        Set<String> keys = routes.keySet();
        if (keys == null || keys.isEmpty()) {
            return result;
        }
        String desktopUrl = TDocsOfflineBidManager.DOCS_HOST + routes.get(
                TDocsOfflineBidManager.DESKTOP_ROUTE_PATH
        );
        result = desktopUrl;
        for (String key : keys) {
            if (path.startsWith(key) && !TDocsOfflineBidManager.DESKTOP_ROUTE_PATH.equals(key)) {
                result = TDocsOfflineBidManager.DOCS_HOST + routes.get(key);
                break;
            }
        }
        return result;
    }

    /**
     * 获取url对应的bid，缓存中没有时返回null
     */
    public String getBidByUrl(String url) {
        String bid = null;
        if (!TextUtils.isEmpty(url)) {
            if (!cacheInitialized){
                initCache();
            }
            if (urlBidCache.containsKey(url)) {
                bid = urlBidCache.get(url);
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getBidByUrl "
                    + ", url=" + url + " bid=" + bid);
        }
        return bid;
    }

    /**
     * 根据Url获取对应的bid
     * 如果没有则返回空串
     */
    public static String getBidForUrl(AppInterface ai, String url) {
        String docId = extractDocId(url);
        if (StringUtil.isEmpty(docId)) {
            return "";
        }

        try {
            EntityManager em = ai.getEntityManagerFactory().createEntityManager();
            ArrayList<PreloadPackageEntity> list = (ArrayList) em.query(PreloadPackageEntity.class);
            if (list == null) {
                return "";
            }
            for (PreloadPackageEntity item : list) {
                if (TextUtils.equals(item.url, docId)) {
                    return item.bid;
                }
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "获取bid映射关系失败", e);
            }
        }
        return "";
    }

    /**
     * 初始化url与bid映射缓存
     */
    public void initUrlBidCache() {
        if (QLog.isColorLevel()) {
            QLog.e(TAG, 2, "initUrl2BidCache process: " + BaseApplicationImpl.processName);
        }
        ArrayList<PreloadPackageEntity> list = (ArrayList) entityManager.query(PreloadPackageEntity.class);
        ConcurrentHashMap<String, String> newUrl2BidCache = new ConcurrentHashMap<>(list != null ? list.size() : 0);
        if (list != null && list.size() > 0) {
            for (int i = 0, len = list.size(); i < len; i++) {
                PreloadPackageEntity tDocsPreloadBid = list.get(i);
                logEntity(tDocsPreloadBid, "initUrl2BidCache");
                newUrl2BidCache.put(tDocsPreloadBid.url, tDocsPreloadBid.bid);
            }
        }
        urlBidCache.putAll(newUrl2BidCache);
    }



    /**
     *
     * @Title: initCache
     * @Description: 初始化缓存
     */
    public synchronized void initCache(){
        if(!cacheInitialized){
            loadCache();
            loadDesktopRouteConfig();
            initUrlBidCache();
            cacheInitialized = true;
            if(QLog.isColorLevel()){
                QLog.i(TAG, 2, "initCache ");
            }
        }
    }

    /**
     * Empty bids are ignored. HtmlOffline.checkUpdate runs the download check for the bid; both
     * callbacks only log, so callers get no result.
     */
    public void preloadOfflinePackage(String bid){
        if (!TextUtils.isEmpty(bid)) {
            HtmlOffline.checkUpdate(bid, mApp, true, new AsyncBack() {
                @Override
                public void onLoaded(String result, int code) {
                    if (QLog.isColorLevel()) {
                        QLog.i(TDocsOfflineBidManager.TAG, 2, "preloadOfflinePkg bid = " + bid + ", result = " + result + ", code = " + code);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (QLog.isColorLevel()) {
                        QLog.i(TDocsOfflineBidManager.TAG, 2, "preloadOfflinePkg progress = " + progress);
                    }
                }
            });
        }
    }

    /**
     * 从url中解析出docId
     */
    public static String extractDocId(String url) {
        String docId = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                URL parsedUrl = new URL(url);
                String path = parsedUrl.getPath();
                if (TextUtils.isEmpty(path)) {
                    return docId;
                }
                String[] items = path.split("/");
                if (items != null && items.length > 2) {
                    if ("doc".equals(items[1]) || "sheet".equals(items[1])) {
                        docId = items[2];
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return docId;
    }

    /**
     * Applies to team-work urls only. It chooses the bid the same way as resolveOfflineUrl but
     * keeps the original url and only appends "_bid". Desktop urls get no route matching here.
     */
    public String resolveTeamWorkUrl(String url){
        if (!TextUtils.isEmpty(url) && TeamWorkUtils.isTeamWorkUrl(url) && !url.endsWith(PRELOAD_PAGE)) {
            try {
                URL urlObject = new URL(url);
                String path = urlObject.getPath();
                if (TextUtils.isEmpty(path)) {
                    return url;
                }
                String[] items = path.split("/");
                boolean isDesktop = false;
                int server = mApp instanceof QQAppInterface ? 205 : 11;
                HeadlessWebViewPreloadManager preloadManager = (HeadlessWebViewPreloadManager) mApp.getManager(server);
                String bid = null;
                if (url.startsWith(DOCS_HOST + "/doc/D0000000000000000")
                        && !TextUtils.isEmpty(preloadManager.docPreloadBid)) {
                    bid = preloadManager.docPreloadBid;
                } else if (url.startsWith(DOCS_HOST + "/sheet/D0000000000000001")
                        && !TextUtils.isEmpty(preloadManager.sheetPreloadBid)) {
                    bid = preloadManager.sheetPreloadBid;
                } else if (items.length > 2
                        && "desktop".equals(items[1])
                        && "m".equals(items[2])) {
                    bid = getDesktopBid();
                    isDesktop = true;
                } else {
                    String docId = extractDocId(url);
                    bid = getBidByUrl(docId);
                }
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(bid)) {
                    if (items.length > 2
                            && ("doc".equals(items[1])
                            || "sheet".equals(items[1])
                            || isDesktop)) {
                        url = HtmlOffline.appendParam(url, "_bid=" + bid);
                    }

                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    @Override
    public void onDestroy() {
        if(entityManager != null){
            entityManager.close();
        }

        unregisterStorageListener();
        AppNetConnInfo.unregisterNetEventHandler(this);
        if (mReceiver != null) {
            try {
                BaseApplicationImpl.getApplication().unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
            mReceiver = null;
        }
    }

    @Override
    public void onNetChangeEvent(boolean netConnect) {
        // Acts only when the connection returns and only in the browser app, where manager 11
        // sends a script to docs.qq.com pages that calls
        // window.preloadManager.trigger("onNetConnect") if that object exists.
        if (netConnect && mApp instanceof BrowserAppInterface) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "网络链接恢复，上传文档离线数据");
            }

            ((HeadlessWebViewPreloadManager) ((BrowserAppInterface)mApp)
                    .getManager(11))
                    .sendCommandToWebview("docs.qq.com", String
                            .format("window&&window.preloadManager&&window.preloadManager.trigger(\"%s\")", "onNetConnect"));
        }
    }

    /**
     * Example: dver "5.7.1" with _data {"padType":"sheet"} becomes version "5.7" and docType 1, so
     * saveUrlBidMapping(secretId, "5.7", 1) looks up the key "sheet_5.7". A missing dver is read
     * as "" and only logged. A missing or unparsable _data leaves padType null, so docType stays
     * -1 and nothing is saved.
     */
    private void handleOfflineData(JSONObject extras) {
        if (extras == null) {
            return;
        }
        String offlineVersion = extras.optString("dver");
        String docVersion = stripPatchVersion(offlineVersion);
        if (!TextUtils.isEmpty(docVersion)) {
            String docUrl = extras.optString("secretId");
            String padType = null;
            try {
                String dataJson = extras.optString("_data");
                JSONObject dataObj = new JSONObject(dataJson);
                if (dataObj.has("padType")) {
                    padType = dataObj.optString("padType");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int docType = -1;
            if ("doc".equals(padType)) {
                docType = 0;
            } else if ("sheet".equals(padType)) {
                docType = 1;
            }
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handleTDocsOfflineData : " + offlineVersion + ", ver : "
                        + docVersion + ", secretId : " + docUrl + ", padType : " + padType);
            }
            saveUrlBidMapping(docUrl, docVersion, docType);
        } else {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handleTDocsOfflineData ver : " + docVersion);
            }
        }
    }


}
