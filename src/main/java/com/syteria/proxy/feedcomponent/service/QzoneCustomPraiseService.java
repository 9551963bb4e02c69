/*
 * A lazily created singleton holds the praise data in a volatile field. refreshLocalCache builds a
 * fresh object and publishes it with one write, so readers on other threads see either the old
 * object or the whole new one. Until refreshLocalCache runs, getCustomPraiseData returns null.
 * Callers must therefore treat null as "no custom praise".
 */
package com.syteria.proxy.feedcomponent.service;

import com.syteria.config.LocalConfig;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;

/**
 * The custom praise the account wears, kept per account in the settings (item, kind, button
 * picture, animation zips, frame rate); {@link #refreshLocalCache} reads it into memory and the
 * like buttons ask {@link #getCustomPraiseData}. An account without one (item 0) likes plainly.
 */
public class QzoneCustomPraiseService {
    static final String KEY_ITEM_ID = "custom_praise_item_id";
    static final String KEY_TYPE = "custom_praise_type";
    static final String KEY_ICON_URL = "custom_praise_icon_url";
    static final String KEY_ZIP_URL = "custom_praise_zip_url";
    static final String KEY_COMBO_ZIP_URL = "custom_praise_combo_zip_url";
    static final String KEY_FRAME_RATE = "custom_praise_frame_rate";

    private static QzoneCustomPraiseService sInstance;

    private volatile CustomPraiseData customPraiseData;

    /**
     * Synchronized so that two threads calling first at once can't create two instances.
     */
    public static synchronized QzoneCustomPraiseService getInstance() {
        if (sInstance == null) {
            sInstance = new QzoneCustomPraiseService();
        }
        return sInstance;
    }

    public CustomPraiseData getCustomPraiseData() {
        return customPraiseData;
    }

    public void refreshLocalCache(long uin) {
        long itemId = LocalConfig.getLong4Uin(KEY_ITEM_ID, 0, uin);
        // A missing key yields the default 0, so it clears the cache the same way as a stored 0 or
        // a negative id.
        if (itemId <= 0) {
            customPraiseData = null;
            return;
        }
        // The object is filled completely before the single volatile write below, so a reader
        // never sees a half-built one.
        CustomPraiseData data = new CustomPraiseData();
        data.itemId = itemId;
        data.praiseType = LocalConfig.getInt4Uin(KEY_TYPE, 0, uin);
        data.praiseIconUrl = LocalConfig.getString4Uin(KEY_ICON_URL, null, uin);
        data.praiseZipUrl = LocalConfig.getString4Uin(KEY_ZIP_URL, null, uin);
        data.praiseComboZipUrl = LocalConfig.getString4Uin(KEY_COMBO_ZIP_URL, null, uin);
        data.frameRate = LocalConfig.getInt4Uin(KEY_FRAME_RATE, 0, uin);
        customPraiseData = data;
    }
}
