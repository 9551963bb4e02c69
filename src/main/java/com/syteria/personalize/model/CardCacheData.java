/*
 * Caches each user's card skin settings (card id, type, music URL and a timestamp) as one SQLite
 * row keyed by user id. FeedSkinData from the feed, or raw response fields via createFromResponse,
 * become CardCacheData objects. writeTo turns each object into ContentValues, and DB_CREATOR
 * rebuilds it from a Cursor. Both go through the same five column-name constants, so a row written
 * here reads back with the same values.
 */
package com.syteria.personalize.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.personalize.business.FeedSkinData;

/**
 * 卡片皮肤信息的数据库缓存记录
 */
public class CardCacheData extends DbCacheData {

	/**
	 * Describes the table layout to the cache layer and converts between cursor rows and objects.
	 */
	public static final IDBCacheDataWrapper.DbCreator<CardCacheData> DB_CREATOR = new IDBCacheDataWrapper.RawDbCreator<CardCacheData>() {

		@Override
		public CardCacheData createFromCursor(Cursor cursor) {
			CardCacheData data = new CardCacheData();
			// Columns are found by name, so the order set in structure() does not matter here.
			data.uin = cursor.getLong(cursor.getColumnIndex(CardCacheData.UIN));
			data.lTimeStamp = cursor.getLong(cursor
					.getColumnIndex(CardCacheData.LTIMESTAMP));
			data.iCardId = cursor.getInt(cursor
					.getColumnIndex(CardCacheData.ICARDID));
			data.iCardType = cursor.getInt(cursor
					.getColumnIndex(CardCacheData.ICARDTYPE));
			data.sMusicUrl = cursor.getString(cursor
					.getColumnIndex(CardCacheData.SMUSICURL));
			return data;
		}

		@Override
		public String indexRawSql(String tableName) {
			return null;
		}

		@Override
		public int version() {
			return 1;
		}

		@Override
		public IDBCacheDataWrapper.Structure[] structure() {
			// Five columns; uin is declared UNIQUE, so the table keeps at most one row per user.
			IDBCacheDataWrapper.Structure[] nodes = new IDBCacheDataWrapper.Structure[5];
			nodes[0] = new IDBCacheDataWrapper.Structure(UIN, TYPE_UIN);
			nodes[1] = new IDBCacheDataWrapper.Structure(LTIMESTAMP, TYPE_LTIMESTAMP);
			nodes[2] = new IDBCacheDataWrapper.Structure(ICARDID, TYPE_ICARDID);
			nodes[3] = new IDBCacheDataWrapper.Structure(ICARDTYPE, TYPE_ICARDTYPE);
			nodes[4] = new IDBCacheDataWrapper.Structure(SMUSICURL, TYPE_SMUSICURL);
			return nodes;
		}

		@Override
		public String sortOrder() {
			return null;
		}

		@Override
		public String queryRawSql(String tableName, String orderBy,
				String where, String extra) {
			return null;
		}

		@Override
		public int delRawSql(SQLiteDatabase db, String tableName, String whereStr) {
			// With no database there is nothing to delete, so zero rows are reported.
			if(db == null){
				return 0;
			}
			// 单一 "字段=值" 条件改用参数化删除
			if(!TextUtils.isEmpty(whereStr) && whereStr.contains("=")
					&& !whereStr.contains(" and ") && !whereStr.contains(" AND ")
					&& !whereStr.contains(" or ") && !whereStr.contains(" OR ")){
				// For "uin='12345'" this gives field "uin" and value "12345" once trimmed and
				// stripped of quotes, and the delete runs as "uin=? " with ["12345"].
				String[] whereStrParts = whereStr.split("=");
				if(whereStrParts != null && whereStrParts.length > 1){
					String field = null;
					String value = null;
					if(!TextUtils.isEmpty(whereStrParts[0])){
						field = whereStrParts[0].trim();
					}
					if(!TextUtils.isEmpty(whereStrParts[1])){
						value = whereStrParts[1].trim().replace("'", "");
					}
					if(!TextUtils.isEmpty(field) && !TextUtils.isEmpty(value)){
						return db.delete(tableName, field + "=? ", new String[]{value});
					}
				}
			}
			// Any other clause, or one whose field or value is empty, is passed through unchanged;
			// a null clause makes SQLiteDatabase.delete remove every row.
			return db.delete(tableName, whereStr, null);
		}

	};
	
	public static final String TYPE_UIN = "LONG UNIQUE";
	public static final String TYPE_LTIMESTAMP = "LONG";
	public static final String TYPE_ICARDID = "INTEGER";
	public static final String TYPE_ICARDTYPE = "INTEGER";
	public static final String TYPE_SMUSICURL = "STRING";
	
	public static final String UIN = "uin";
	public static final String LTIMESTAMP = "lTimeStamp";
	public static final String ICARDID = "iCardId";
	public static final String ICARDTYPE = "iCardType";
	public static final String SMUSICURL = "sMusicUrl";

	/**
	 * Default values leave a fresh object valid to write even when not all fields are set.
	 */
	public long uin = 0;//用户UIN
	public long lTimeStamp = 0;
	public int iCardId = 0;
	public int iCardType;
	public String sMusicUrl = "";
	
	/**
	 * 用服务器返回中解析出的数据组装CardCacheData对象
	 */
	public static CardCacheData createFromResponse(long uin, long lTime, int nId, int nType, String sMusicUrl){
		CardCacheData cardCacheData = new CardCacheData();
		cardCacheData.uin = uin;
		cardCacheData.lTimeStamp = lTime;
		cardCacheData.iCardId = nId;
		cardCacheData.iCardType = nType;
		cardCacheData.sMusicUrl = sMusicUrl;
		return cardCacheData;
	}

	/**
	 * Returns null for null input. sSkinId must be a decimal integer, or Integer.valueOf throws
	 * NumberFormatException.
	 */
	public static CardCacheData createFromFeedSkinData(FeedSkinData data){
		if(data == null){
			return null;
		}
		CardCacheData cardCacheData = new CardCacheData();
		cardCacheData.uin = data.lUin;
		cardCacheData.lTimeStamp = data.lTime;
		cardCacheData.iCardId = Integer.valueOf(data.sSkinId);
		cardCacheData.iCardType = data.nSkinType;
		cardCacheData.sMusicUrl = data.strMusicH5Url;
		return cardCacheData;
	}

	@Override
	public void writeTo(ContentValues values) {
		// Uses the same five column constants that createFromCursor reads.
		values.put(UIN, uin);
		values.put(LTIMESTAMP, lTimeStamp);// 时间发表戳
		values.put(ICARDID, iCardId);
		values.put(ICARDTYPE, iCardType);
		values.put(SMUSICURL, sMusicUrl);
	}

}
