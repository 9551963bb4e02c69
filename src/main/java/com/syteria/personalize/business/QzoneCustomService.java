/*
 * Reads each space's navigation and floating decorations from per-account database tables through
 * DbCacheService, compares navigation decorations, and draws one arrow bitmap per color and caches
 * it. The static helpers need no instance. Arrow drawing locks the singleton so the per-color
 * cache stays consistent across threads.
 */
package com.syteria.personalize.business;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.SparseArray;

import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.floatobject.business.model.FloatCacheData;
import com.syteria.personalize.model.CustomNaviCacheData;

/**
 * The account's personal decorations kept on this device: each space's custom navigation bar and
 * floating decoration (a table each), and the small "forward" arrows drawn in the bar's text color.
 */
public class QzoneCustomService {
    public static final String TABLE_CUSTOM_NAVI = "TABLE_CUSTOM_NAVI";
    public static final String TABLE_FLOAT_ITEM = "TABLE_FLOAT_ITEM";

    /**
     * Side of each arrow bitmap in pixels; the stroke width and every point of the arrow are
     * fractions of it.
     */
    private static final int ARROW_SIZE = 24;

    private static QzoneCustomService sInstance;

    /**
     * Holds the arrows already drawn, keyed by color, for the life of the service, so each color
     * is drawn only once.
     */
    private final SparseArray<Bitmap> forwardBitmaps = new SparseArray<Bitmap>();

    public static synchronized QzoneCustomService getInstance() {
        if (sInstance == null) {
            sInstance = new QzoneCustomService();
        }
        return sInstance;
    }

    /** A decoration that changes the bar: one with its own background picture. */
    public static boolean hasCustomNavi(CustomNaviCacheData data) {
        return data != null && !TextUtils.isEmpty(data.profileNaviUrl);
    }

    /** Whether two decorations look the same (both none counts as the same). */
    public static boolean naviEqual(CustomNaviCacheData a, CustomNaviCacheData b) {
        if (a == null || b == null) {
            return a == b;
        }
        // Compares the account, the picture and all five colors; a change in any one of them
        // counts as a different look.
        return a.uin == b.uin && TextUtils.equals(a.profileNaviUrl, b.profileNaviUrl)
                && a.btnTextColor == b.btnTextColor && a.profileDescTextColor == b.profileDescTextColor
                && a.profileCrossBarBgColor == b.profileCrossBarBgColor
                && a.profileCrossBarSeparatorColor == b.profileCrossBarSeparatorColor
                && a.separatorColor == b.separatorColor;
    }

    private DbCacheManager naviTable(long uin) {
        return DbCacheService.getInstance().getCacheManager(CustomNaviCacheData.class, uin, TABLE_CUSTOM_NAVI);
    }

    /** The space's navigation decoration kept on this device, or null. */
    public CustomNaviCacheData getNaviDeco(long uin) {
        // Selects rows whose uin column equals the account, passed as a bound argument rather than
        // written into the SQL, and keeps the first; the uin column is UNIQUE, so at most one row
        // matches.
        return (CustomNaviCacheData) naviTable(uin).queryFirstData(CustomNaviCacheData.UIN + "=?",
                new String[]{String.valueOf(uin)});
    }

    /** The space's floating decoration kept on this device, or null. */
    public FloatCacheData getFloatItemFromCache(long uin) {
        // Same lookup as the navigation one, on the float table and FloatCacheData's uin column.
        return (FloatCacheData) DbCacheService.getInstance().getCacheManager(FloatCacheData.class, uin, TABLE_FLOAT_ITEM)
                .queryFirstData(FloatCacheData.UIN + "=?", new String[]{String.valueOf(uin)});
    }

    /** A right-pointing arrow in {@code color}, one per color. */
    public synchronized Bitmap getForwardBitMap(int color) {
        Bitmap bitmap = forwardBitmaps.get(color);
        if (bitmap == null) {
            // With 24 pixels the stroke is 3 wide, and the chevron runs from (8.4, 4.8) to its tip
            // at (15.6, 12) and back to (8.4, 19.2), pointing right on a transparent square.
            bitmap = Bitmap.createBitmap(ARROW_SIZE, ARROW_SIZE, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ARROW_SIZE / 8f);
            Path path = new Path();
            path.moveTo(ARROW_SIZE * 0.35f, ARROW_SIZE * 0.2f);
            path.lineTo(ARROW_SIZE * 0.65f, ARROW_SIZE * 0.5f);
            path.lineTo(ARROW_SIZE * 0.35f, ARROW_SIZE * 0.8f);
            new Canvas(bitmap).drawPath(path, paint);
            forwardBitmaps.put(color, bitmap);
        }
        return bitmap;
    }
}
