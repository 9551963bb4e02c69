/*
 * Stores rows that link a business type and key to a favorites-list uuid in the EntityManager
 * persistence layer, and exposes them through static helpers and two Favorites.IProxy
 * implementations. The static helpers find the first row matching a key, and also the type when
 * the type is positive, then add, update or remove it; add and delete then notify observers of
 * Favorites.CONTENT_URI. Proxy serves provider-style query, insert, delete and update on the same
 * table through an EntityManager taken from the running app runtime. GlobalSearchProxy does real
 * work only in query, where it wraps favorites search results (Bundles) in a read-only cursor.
 */
package com.belbebex.data;

import android.content.ContentValues;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.belbebex.QfavAppInterface;
import com.belbebex.util.FLog;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.content.Favorites;

import java.util.List;

import mqq.app.AppRuntime;

/**
 * 提供收藏列表与业务数据的关联索引
 * @ClassName: BizRelatedData
 */
public class BizRelatedData extends Entity{
    // 业务类型
    public long mBizType = 0;
    // 业务标志
    public String mBizKey = "";
    // uuid 指向收藏列表
    public String mUuid = "";
    
    /**
     * The type filter is added only when bizType > 0, so a type of 0 or below matches a row of any
     * type with that key. For example, type 3 and key "k" give where "mBizKey=? and mBizType=?"
     * with args {"k","3"}. The method returns the first row the query yields, or null when there
     * are none.
     */
    public static BizRelatedData getBizRelatedData(AppRuntime app,EntityManager em,long bizType,String bizKey){
        BizRelatedData bizRelatedData = null;
        String where = "mBizKey=?";
        // 第二个参数仅在 bizType > 0 时填入
        String[] args = bizType > 0 ? new String[2] : new String[1];
        args[0] = bizKey;
        if(bizType > 0){
            where = where+" and mBizType=?";
            args[1] = bizType+"";
        }
        List<BizRelatedData> ls = em.query(BizRelatedData.class,true,where,args, null, null, null, null);
        if(ls != null && ls.size() > 0){
            bizRelatedData = ls.get(0);
        }
        return bizRelatedData;
    }
    
    /**
     * Works as an upsert. An existing row keeps its type and key and only gets the new uuid. A new
     * row stores a null key as "". With bizType 0 the lookup can match a row of any type, and that
     * row's uuid is overwritten.
     */
    public static void addBizRelatedData(AppRuntime app,EntityManager em,long bizType,String bizKey,String uuid){
        BizRelatedData bizRelatedData = getBizRelatedData(app, em, bizType, bizKey);
        if(bizRelatedData == null){
            bizRelatedData = new BizRelatedData();
            bizRelatedData.mBizType = bizType;
            bizRelatedData.mBizKey = bizKey == null ? "":bizKey;
        }
        bizRelatedData.mUuid = uuid == null ? "":uuid;
        em.persistOrReplace(bizRelatedData);
        // Observers of Favorites.CONTENT_URI are told after every add, even when the uuid did not change.
        app.getApplication().getContentResolver().notifyChange(Favorites.CONTENT_URI, null);
    }
    
    /**
     * Removes only the first matching row and notifies observers only when one was found; with
     * bizType 0 that row may be of any type.
     */
    public static void delBizRelatedData(AppRuntime app,EntityManager em,long bizType,String bizKey){
        BizRelatedData bizRelatedData = getBizRelatedData(app, em, bizType, bizKey);
        if(bizRelatedData != null){
            em.remove(bizRelatedData);
            app.getApplication().getContentResolver().notifyChange(Favorites.CONTENT_URI, null);
        }
    }
    
    public static void clearCache(AppRuntime app,EntityManager em){
        // Drops the whole entity table and, unlike add and delete, sends no change notification.
        em.drop(BizRelatedData.class);
    }

    public static final class Proxy implements Favorites.IProxy {

        private EntityManager entityManager;
        private AppRuntime mApp;

        /**
         * Blocks in waitAppRuntime until a runtime is available, then takes an EntityManager from
         * it based on the runtime's class. Any other runtime throws, so a Proxy can never exist
         * without an EntityManager.
         */
        public Proxy() {
            mApp = BaseApplicationImpl.getApplication().waitAppRuntime(null);
            if (mApp instanceof QQAppInterface) {
                entityManager = ((QQAppInterface) mApp).getEntityManagerFactory().createEntityManager();
            }else if(mApp instanceof QfavAppInterface){
                entityManager = ((QfavAppInterface) mApp).createEntityManager();
            } else {
                throw new RuntimeException();
            }
        }

        private static final String TAG = "belbebex|BizRelatedData|Proxy";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The class's simple name serves as the table name for the raw query here and for
            // update.
            String table = BizRelatedData.class.getSimpleName();
            Cursor cursor = entityManager.query(true, table, projection, selection, selectionArgs, null, null, sortOrder, null);
            if(QLog.isDevelopLevel()){
                QLog.e(TAG, 4, "query|table="+table+",uri="+uri.toString()+",sel="+selection+",args="+selectionArgs.toString()+(cursor != null ? "cursor not null":",cursor null"));
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues cv) {
            if(!cv.containsKey("mBizKey")){
                return null; 
            }
            long bizType = cv.getAsLong("mBizType");
            String bizKey = cv.getAsString("mBizKey");
            String uuid = cv.getAsString("mUuid");
            // Uses the same lookup as addBizRelatedData, but stores key and uuid exactly as given,
            // with no null-to-"" mapping, and sends no notifyChange.
            BizRelatedData bizRelatedData = BizRelatedData.getBizRelatedData(mApp, entityManager, bizType, bizKey);
            if(bizRelatedData != null){
                bizRelatedData.mUuid = uuid;
            }else{
                bizRelatedData = new BizRelatedData();
                bizRelatedData.mBizKey = bizKey;
                bizRelatedData.mBizType = bizType;
                bizRelatedData.mUuid = uuid;
            }
            entityManager.persistOrReplace(bizRelatedData);
            // Returns the caller's uri unchanged rather than a uri for the row, and null signals
            // that mBizKey was missing.
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Loads every row matching the raw selection and removes each one. The count returned
            // is the number found, and a null result counts as 0.
            List<BizRelatedData> ls = entityManager.query(BizRelatedData.class,true,selection , selectionArgs, null,null,null,null);
            if(ls != null && ls.size() > 0){
                for(BizRelatedData bizRelatedData:ls){
                    entityManager.remove(bizRelatedData);
                }
            }
            return ls != null ? ls.size() : 0;
        }

        @Override
        public int update(Uri uri, ContentValues cv, String selection, String[] selectionargs) {
            String table = BizRelatedData.class.getSimpleName();
            // The result is 1 or 0 from the EntityManager's boolean, not the number of rows
            // changed.
            boolean success = entityManager.update(table,cv,selection,selectionargs);
            return success ? 1 : 0;
        }
    }
    
    /**
     * Only query does work here. Delete and update always return 0 and insert always returns null.
     */
    public static final class GlobalSearchProxy implements Favorites.IProxy{
        
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionargs, String sortorder){
            // Null selection args are logged as length 0 rather than being dereferenced.
            FLog.log(null, 4, "query|table=FavoriteData"+"" +
                    ",uri="+uri+"" +
                    ",sel="+selection+"" +
                    ",args.length="+(selectionargs == null ? 0:selectionargs.length)+"");
            QfavAppInterface aif = QfavAppInterface.getPluginRuntime();
            // The selection args are passed straight to the favorites search, which runs on the
            // plugin runtime, and each result Bundle becomes one cursor row.
            return new SearchResultCursor(GlobalSearcher.searchFavorites(aif, selectionargs));
        }
        
        /**
         * AbstractCursor keeps the row position in mPos, and every getter reads the Bundle at that
         * index by column name.
         */
        class SearchResultCursor extends AbstractCursor{

            /**
             * Fifteen columns, and the getters pick their Bundle key by position in this array.
             * Index 7, drawableBitmap, is the only blob column.
             */
            private String[] mColumnNames = new String[] {
                    "favID", "title", "favSrc", "drawableUrl","favModifyTime","favAuthorUin",
                    "favAuthorType", "drawableBitmap", "drawableResId","favType","playable",
                    "highlightS", "highlightE", "highlightPart", "matchMode"
            };

            private List<Bundle> bundles;
            
            public SearchResultCursor(List<Bundle> bundles) {
                this.bundles = bundles;
            }
            
            @Override
            public String[] getColumnNames() {
                return mColumnNames;
            }

            @Override
            public int getCount() {
                // A null result list is treated as an empty cursor.
                return bundles == null ? 0:bundles.size();
            }
            
            // 字符串列的 key，第 7 列（图片）不在其中
            private final String getKeyWithColumnIndex(int index) {
                // Each key repeats mColumnNames at the same index, and any index outside 0..14
                // also returns null.
                String key = null;
                switch (index) {
                    case 0:
                        key = "favID";
                        break;
                    case 1:
                        key = "title";
                        break;
                    case 2:
                        key = "favSrc";
                        break;
                    case 3:
                        key = "drawableUrl";
                        break;
                    case 4:
                        key = "favModifyTime";
                        break;
                    case 5:
                        key = "favAuthorUin";
                        break;
                    case 6:
                        key = "favAuthorType";
                        break;
                    case 8:
                        key = "drawableResId";
                        break;
                    case 9:
                        key = "favType";
                        break;
                    case 10:
                        key = "playable";
                        break;
                    case 11:
                        key = "highlightS";
                        break;
                    case 12:
                        key = "highlightE";
                        break;
                    case 13:
                        key = "highlightPart";
                        break;
                    case 14:
                        key = "matchMode";
                        break;
                }
                return key;
            }

            @Override
            public double getDouble(int columnIndex) {
                // Every numeric getter returns 0 for any column, so values such as favModifyTime
                // can only be read with getString.
                return 0;
            }

            @Override
            public float getFloat(int columnIndex) {
                return 0;
            }

            @Override
            public int getInt(int columnIndex) {
                return 0;
            }

            @Override
            public long getLong(int columnIndex) {
                return 0;
            }

            @Override
            public short getShort(int columnIndex) {
                return 0;
            }

            @Override
            public String getString(int columnIndex) {
                String key = getKeyWithColumnIndex(columnIndex);
                // Column 7, an unknown index or a key absent from the Bundle all give null.
                return (key != null) ? bundles.get(mPos).getString(key):null;
            }
            

            @Override
            public boolean isNull(int columnIndex) {
                // Always reports false, even for a column where getString returns null.
                return false;
            }

            @Override
            public byte[] getBlob(int columnIndex) {
                // Only column 7 yields bytes; every other index returns null.
                String key = columnIndex == 7 ? "drawableBitmap" : null;
                return key != null ? bundles.get(mPos).getByteArray(key):null;
            }
            @Override
            public int getType(int column) {
                // Matches getBlob: column 7 is a blob and every other index, including
                // out-of-range ones, reports string.
                if (column == 7) {
                    return FIELD_TYPE_BLOB;
                } else {
                    return FIELD_TYPE_STRING;
                }
            }
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Uri insert(Uri uri, ContentValues cv) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues cv, String selection, String[] selectionArgs) {
            return 0;
        }
        
        
        
    }
}
