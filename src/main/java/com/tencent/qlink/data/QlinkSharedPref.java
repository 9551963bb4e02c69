/*
 * Persists small counters and flags in SharedPreferences files and caches each counter in an int
 * field, where -1 means not loaded yet. Getters load lazily on first use. Increment methods load
 * the value, advance it in memory and then write it back. The four shortcut fields are read
 * together from one file; the album, receive-guide and QR-tip counters are read one at a time.
 * Add-friend flags are not cached and are read or written per user pair on each call. Errors are
 * caught and printed, and a failed load leaves the value at 0.
 */
package com.tencent.qlink.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * Description: 全局共享参数
 */
public class QlinkSharedPref {
    /**
     * -1 is the unloaded sentinel; after loading, a missing key reads as 0.
     */
    private int askCount = -1;  //询问次数
    private int shortcutAdded = -1;    //是否已经添加了快捷方式
    private int transCount = -1;    //发送消息次数
    private int notTipsCreateShortcut = -1;    //是否不再提示创建快捷方式
    private int saveToAlbumCount = -1;
    private int recvStoreGuideCount = -1;
    private int defaultRecvGuideCount = -1;
    private int tipsUseQrCount = -1;

    private static final String ADDFRIEND_PREF_NAME = "_ADDFREND_DATA_PREF_"; //设置是否对好友发送过加好友请求的标志
    private static final String MISC_PREF_NAME = "_MISC_DATA_PREF_"; //设置杂项数据
    private static final String SHORTCUT_PREF_NAME = "_shortcut_pref";    //文件名，用户添加快捷方式
    /**
     * Action codes pick which key saveShortcutValue writes; any other code writes nothing.
     */
    private static final int SHORTCUT_ASK_ACTION = 1;
    private static final int SHORTCUT_TRANS_ACTION = 2;
    private static final int SHORTCUT_ADDED_ACTION = 3;
    private static final int SHORTCUT_NOT_TIPS_ACTION = 4;
    private static final String SAVE_ALBUM_PREF_NAME = "_SAVE_ALBUM_FLAG_"; //保存到相册的计数

    private static QlinkSharedPref instance = null;

    synchronized public static QlinkSharedPref getInstance() {
        if (instance == null) {
            instance = new QlinkSharedPref();
        }
        return instance;
    }

    private QlinkSharedPref() {
    }

    //保存到相册的计数器
    private void loadAlbumCount() {
        // Set to 0 before reading, so if the context or read throws, the counter stays 0 and is
        // not reloaded, because it is no longer -1.
        if (-1 == this.saveToAlbumCount) {
            this.saveToAlbumCount = 0;
            try {
                Context context = BaseApplication.getContext();
                SharedPreferences sp = context.getSharedPreferences(SAVE_ALBUM_PREF_NAME, Context.MODE_PRIVATE);
                this.saveToAlbumCount = sp.getInt("_SAVETOALBUM_COUNT_", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void incrementSaveToAlbumCount() {
        this.loadAlbumCount();
        // The in-memory count is advanced before the write, so it shows the increment for the rest
        // of the process even if the write throws.
        ++this.saveToAlbumCount;
        try {
            Context context = BaseApplication.getContext();
            SharedPreferences sp = context.getSharedPreferences(SAVE_ALBUM_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor localEditor = sp.edit();
            localEditor.putInt("_SAVETOALBUM_COUNT_", this.saveToAlbumCount);
            // Below Gingerbread (API 9) commit writes synchronously; from API 9 on, apply writes
            // to disk asynchronously.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                localEditor.commit();
            } else {
                localEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSaveToAlbumCount() {
        this.loadAlbumCount();
        return this.saveToAlbumCount;
    }

    //快捷方式的全局参数设置
    private void saveShortcutValue(int action, int value) {
        try {
            Context context = BaseApplication.getContext();
            SharedPreferences sp = context.getSharedPreferences(SHORTCUT_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor localEditor = sp.edit();
            // The default case returns before commit or apply, so an unknown action drops the
            // edit.
            switch (action) {
                case SHORTCUT_ASK_ACTION:
                    localEditor.putInt("_ASKCOUNT_", value);
                    break;
                case SHORTCUT_TRANS_ACTION:
                    localEditor.putInt("_TRANS_COUNT_", value);
                    break;
                case SHORTCUT_ADDED_ACTION:
                    localEditor.putInt("_ADDED_SHORTCUT_", value);
                    break;
                case SHORTCUT_NOT_TIPS_ACTION:
                    localEditor.putInt("_NOT_TIPS_CREATE_SHORTCUT_", value);
                    break;
                default:
                    return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                localEditor.commit();
            } else {
                localEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadShortcutPrefs() {
        try {
            Context context = BaseApplication.getContext();
            SharedPreferences sp = context.getSharedPreferences(SHORTCUT_PREF_NAME, Context.MODE_PRIVATE);
            // All four fields load in one pass, so any -1 check fills every shortcut field;
            // missing keys read as 0.
            this.askCount = sp.getInt("_ASKCOUNT_", 0);
            this.transCount = sp.getInt("_TRANS_COUNT_", 0);
            this.shortcutAdded = sp.getInt("_ADDED_SHORTCUT_", 0);
            this.notTipsCreateShortcut = sp.getInt("_NOT_TIPS_CREATE_SHORTCUT_", 0);
        } catch (Exception e) {
            // On failure all four become 0, which also ends lazy loading for the rest of the
            // process.
            this.askCount = 0;
            this.transCount = 0;
            this.shortcutAdded = 0;
            this.notTipsCreateShortcut = 0;
            e.printStackTrace();
        }
    }

    public void incrementAskCount() {
        if (-1 == this.askCount) {
            loadShortcutPrefs();
        }

        // Example: stored 2, the first call loads 2, increments to 3 and saves 3.
        ++this.askCount;
        saveShortcutValue(SHORTCUT_ASK_ACTION, this.askCount);
    }

    public int getAskCount() {
        if (-1 == this.askCount) {
            loadShortcutPrefs();
        }
        return this.askCount;
    }

    public void incrementTransCount() {
        if (-1 == this.transCount) {
            loadShortcutPrefs();
        }

        // transCount stops at 2: calls go 0 to 1 to 2, and a third call returns without writing.
        if (this.transCount > 1) {
            return;
        }
        ++this.transCount;
        saveShortcutValue(SHORTCUT_TRANS_ACTION, this.transCount);
    }

    public int getTransCount() {
        if (-1 == this.transCount) {
            loadShortcutPrefs();
        }
        return this.transCount;
    }

    public void setShortcutAdded(boolean value) {
        if (-1 == this.shortcutAdded) {
            loadShortcutPrefs();
        }

        // Stored as 1 or 0; when the value is unchanged, nothing is written.
        if (this.shortcutAdded == (value ? 1 : 0)) {
            return;
        }
        this.shortcutAdded = value ? 1 : 0;
        saveShortcutValue(SHORTCUT_ADDED_ACTION, value ? 1 : 0);
    }

    public boolean isShortcutAdded() {
        if (-1 == this.shortcutAdded) {
            loadShortcutPrefs();
        }
        // Only a stored 1 reads as true; any other value, including a missing key, reads false.
        return (1 == this.shortcutAdded);
    }

    public void setNotTipsCreateShortcut(boolean value) {
        if (-1 == this.notTipsCreateShortcut) {
            loadShortcutPrefs();
        }

        // Same pattern as setShortcutAdded: no write when the 1/0 value is unchanged.
        if (this.notTipsCreateShortcut == (value ? 1 : 0)) {
            return;
        }
        this.notTipsCreateShortcut = value ? 1 : 0;
        saveShortcutValue(SHORTCUT_NOT_TIPS_ACTION, value ? 1 : 0);
    }

    public boolean isNotTipsCreateShortcut() {
        if (-1 == this.notTipsCreateShortcut) {
            loadShortcutPrefs();
        }
        return (1 == this.notTipsCreateShortcut);
    }

    //接收存储引导的计数器
    private void loadRecvStoreGuide() {
        // Same lazy pattern as loadAlbumCount, but reading the misc file.
        if (-1 == this.recvStoreGuideCount) {
            this.recvStoreGuideCount = 0;
            try {
                Context context = BaseApplication.getContext();
                SharedPreferences sp = context.getSharedPreferences(MISC_PREF_NAME, Context.MODE_PRIVATE);
                this.recvStoreGuideCount = sp.getInt("_RECV_STORE_GUIDE_", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void incrementRecvStoreGuide() {
        this.loadRecvStoreGuide();
        // As with the album count, memory is updated before the write, so a failed write still
        // leaves the incremented value in memory.
        ++this.recvStoreGuideCount;
        try {
            Context context = BaseApplication.getContext();
            SharedPreferences sp = context.getSharedPreferences(MISC_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor localEditor = sp.edit();
            localEditor.putInt("_RECV_STORE_GUIDE_", this.recvStoreGuideCount);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                localEditor.commit();
            } else {
                localEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getRecvStoreGuide() {
        this.loadRecvStoreGuide();
        return this.recvStoreGuideCount;
    }

    private void loadDefaultRecvGuide() {
        // Reads a separate key in the same misc file as the store-guide counter.
        if (-1 == this.defaultRecvGuideCount) {
            this.defaultRecvGuideCount = 0;
            try {
                Context context = BaseApplication.getContext();
                SharedPreferences sp = context.getSharedPreferences(MISC_PREF_NAME, Context.MODE_PRIVATE);
                this.defaultRecvGuideCount = sp.getInt("_DEFAULT_RECV_GUIDE_", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void incrementDefaultRecvGuide() {
        this.loadDefaultRecvGuide();
        ++this.defaultRecvGuideCount;
        try {
            Context context = BaseApplication.getContext();
            SharedPreferences sp = context.getSharedPreferences(MISC_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor localEditor = sp.edit();
            localEditor.putInt("_DEFAULT_RECV_GUIDE_", this.defaultRecvGuideCount);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                localEditor.commit();
            } else {
                localEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDefaultRecvGuide() {
        this.loadDefaultRecvGuide();
        return this.defaultRecvGuideCount;
    }

    private void loadTipsUseQrCount() {
        // Once this runs, tipsUseQrCount is 0 or the stored value and is never -1 again.
        if (-1 == this.tipsUseQrCount) {
            this.tipsUseQrCount = 0;
            try {
                Context context = BaseApplication.getContext();
                SharedPreferences sp = context.getSharedPreferences(MISC_PREF_NAME, Context.MODE_PRIVATE);
                this.tipsUseQrCount = sp.getInt("_TIPS_USE_QRCOUNT_", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void incrementTipsUseQrCount() {
        this.loadTipsUseQrCount();
        ++this.tipsUseQrCount;
        try {
            Context context = BaseApplication.getContext();
            SharedPreferences sp = context.getSharedPreferences(MISC_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor localEditor = sp.edit();
            localEditor.putInt("_TIPS_USE_QRCOUNT_", this.tipsUseQrCount);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                localEditor.commit();
            } else {
                localEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getTipsUseQrCount() {
        this.loadTipsUseQrCount();
        return this.tipsUseQrCount;
    }

    /**
     * The key is myUin + "-" + remoteUin, for example "100-200"; the order matters, so (100, 200)
     * and (200, 100) are separate flags. Only true is ever written here.
     */
    public void setAddFriendFlag(String myUin, String remoteUin) {
        try {
            Context context = BaseApplication.getContext();
            SharedPreferences sp = context.getSharedPreferences(ADDFRIEND_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor localEditor = sp.edit();
            String flag = myUin + "-" + remoteUin;
            localEditor.putBoolean(flag, true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                localEditor.commit();
            } else {
                localEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAddFriendFlagged(String myUin, String remoteUin) {
        // Returns false when no flag exists for the pair or when reading throws.
        boolean ret = false;
        try {
            Context context = BaseApplication.getContext();
            SharedPreferences sp = context.getSharedPreferences(ADDFRIEND_PREF_NAME, Context.MODE_PRIVATE);
            String flag = myUin + "-" + remoteUin;
            ret = sp.getBoolean(flag, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
