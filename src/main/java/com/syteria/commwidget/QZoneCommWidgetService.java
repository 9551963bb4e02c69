/*
 * Keeps the comm widget data for accounts: the logged-in account's copy lives in memory, each
 * account's copy is stored per uin in the TABLE_COMMWIDGET database cache, and each change reaches
 * observers as event 1 with the uin and data. updateCommWidgetCache writes memory, database and
 * observers in one pass. refreshLocalCache either replays the in-memory copy or loads the row on a
 * background handler thread. The nested CacheHolder ties one DbCacheManager to the uin it was
 * opened for and drops it when the database closes, so the next access reopens it.
 */
package com.syteria.commwidget;

import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.common.event.Observable;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.lib.wrapper.db.IDBManagerWrapper;
import com.syteria.util.QZLog;
import com.syteria.util.Singleton;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.tencent.mobileqq.webview.webso.WebSoService;
import com.tencent.mobileqq.webview.webso.WebSoUtils;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

public class QZoneCommWidgetService extends Observable {
    private static final String TABLE_COMMWIDGET = "TABLE_COMMWIDGET";
    private static final String TAG = "QZoneCommWidgetService";
    /**
     * create ignores its parameter, so getInstance passes null.
     */
    private static final Singleton<QZoneCommWidgetService, Void> sSingleton = new Singleton<QZoneCommWidgetService, Void>() {
        protected QZoneCommWidgetService create(Void params) {
            return new QZoneCommWidgetService();
        }
    };
    /**
     * Set only when the data's uin equals the logged-in uin; read without locking by
     * getLoginCommWidgetData and refreshLocalCache.
     */
    private QZoneCommWidgetData loginCommWidgetData;
    private final CacheHolder mCommWidgetCache = new CacheHolder(TABLE_COMMWIDGET, QZoneCommWidgetData.class);

    /**
     * Pairs a table and data class with the manager opened for them; before the first open, uin is
     * 0 and cache is null.
     */
    static final class CacheHolder {
        DbCacheManager cache;
        IDBManagerWrapper.OnCloseListener mCacheCloseListener = new IDBManagerWrapper.OnCloseListener() {
            public void onClosed(IDBManagerWrapper wrapper) {
                if (QZLog.isDevelopLevel()) {
                    QZLog.d(QZoneCommWidgetService.TAG, 2, "DbCacheManager onClosed QZoneCommWidgetService table:" + CacheHolder.this.table);
                }
                // Clearing both fields makes ensureCacheHolder open a fresh manager on the next
                // access.
                CacheHolder.this.uin = 0;
                CacheHolder.this.cache = null;
            }
        };
        Class<? extends DbCacheData> clazz;
        String table;
        long uin;

        public CacheHolder(String table, Class<? extends DbCacheData> clazz) {
            this.table = table;
            this.clazz = clazz;
        }
    }

    public static QZoneCommWidgetService getInstance() {
        return sSingleton.get(null);
    }

    private QZoneCommWidgetService() {
        super("CommWidget");
    }

    public void notifyDataChanged(long uin, QZoneCommWidgetData data) {
        notify(1, Long.valueOf(uin), data);
    }

    private void ensureCacheHolder(CacheHolder holder) {
        if (holder != null) {
            long curruin = LoginData.getInstance().getUin();
            // Reopens when the login account changed, or the manager is missing or closed; the
            // manager is opened for the logged-in uin, not for the uin a caller asked about.
            if (curruin != holder.uin || holder.cache == null || holder.cache.isClosed()) {
                holder.uin = curruin;
                holder.cache = DbCacheService.getInstance().getCacheManager(holder.clazz, curruin, holder.table);
                // Registers the close listener so a later close resets this holder.
                holder.cache.addCloseListener(holder.mCacheCloseListener);
            }
        }
    }

    private void initCommWidgetCache(long uin) {
        // Double-checked: the unlocked test skips the lock once the holder is bound to uin, and
        // the test inside the lock stops two threads from opening the manager twice. For a uin
        // other than the logged-in one the holder stays bound to the login uin, so each call takes
        // the lock and leaves the decision to ensureCacheHolder.
        if (this.mCommWidgetCache.uin != uin) {
            synchronized (this.mCommWidgetCache) {
                if (this.mCommWidgetCache.uin != uin) {
                    ensureCacheHolder(this.mCommWidgetCache);
                }
            }
        }
    }

    public QZoneCommWidgetData getLoginCommWidgetData() {
        return this.loginCommWidgetData;
    }

    /**
     * Returns the shared manager; callers then narrow it to one uin's rows with a filter.
     */
    public DbCacheManager getCommWidgetCacheManager(long uin) {
        initCommWidgetCache(uin);
        return this.mCommWidgetCache.cache;
    }

    /**
     * Returns null for missing data or an empty jump URL; otherwise hands the URL to
     * replaceUrlParam with the {guestUin} token and this uin.
     */
    public static String getJumpUrl(long uin, QZoneCommWidgetData data) {
        if (data == null || TextUtils.isEmpty(data.strJumpUrl)) {
            return null;
        }
        return QZoneUrlCommUtils.replaceUrlParam(data.strJumpUrl, "{guestUin}", uin);
    }

    public void updateCommWidgetCache(long uin, QZoneCommWidgetData data) {
        if (uin == LoginData.getInstance().getUin()) {
            this.loginCommWidgetData = data;
        }
        String jumpUrl = getJumpUrl(uin, data);
        // A non-empty URL that WebSoUtils.aDh accepts and WebSoService.eSz().aDe rejects is passed
        // to WebSoService.eSz().a, before the database write.
        if (!TextUtils.isEmpty(jumpUrl) && WebSoUtils.aDh(jumpUrl) && !WebSoService.eSz().aDe(jumpUrl)) {
            WebSoService.eSz().a(jumpUrl, null);
        }
        DbCacheManager manager = getCommWidgetCacheManager(uin);
        if (manager != null) {
            // Null data removes the stored row for uin, so a later refreshLocalCache finds nothing
            // and stays silent.
            if (data == null) {
                manager.deleteData("uin=?", new String[]{"" + uin});
            } else {
                // The filter and arguments scope saveData to the row for uin; for example, uin
                // 10001 gives "uin=?" with {"10001"}.
                manager.setFilter("uin=?");
                manager.setwhereArgs(new String[]{"" + uin});
                manager.saveData(data, 2);
            }
        }
        // Observers hear of the change even when no manager could be opened or data is null.
        notifyDataChanged(uin, data);
    }

    public void refreshLocalCache(long uin) {
        // The memory copy answers only for the logged-in uin; any other uin, or a missing copy,
        // goes to the database.
        if (this.loginCommWidgetData == null || uin != LoginData.getInstance().getUin()) {
            // The query runs on the shared "Normal_HandlerThread", so observers are notified from
            // that thread after this method has returned.
            QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
                public void run() {
                    DbCacheManager manager = QZoneCommWidgetService.this.getCommWidgetCacheManager(uin);
                    if (manager != null) {
                        manager.setFilter("uin=?");
                        manager.setwhereArgs(new String[]{"" + uin});
                        QZoneCommWidgetData data = (QZoneCommWidgetData) manager.queryFirstData("uin=?", new String[]{"" + uin});
                        // An empty result sends no notification, so observers keep whatever they
                        // last had.
                        if (data != null) {
                            if (uin == LoginData.getInstance().getUin()) {
                                QZoneCommWidgetService.this.loginCommWidgetData = data;
                            }
                            QZoneCommWidgetService.this.notifyDataChanged(uin, data);
                        }
                    }
                }
            });
        } else {
            // Notifies synchronously on the caller's thread.
            notifyDataChanged(uin, this.loginCommWidgetData);
        }
    }
}
