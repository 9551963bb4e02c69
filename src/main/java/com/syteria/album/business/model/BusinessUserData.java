/*
 * Holds one visitor record tied to an album and moves it between three forms: the s_user object, a
 * SQLite row, and a parcel. loadFrom fills the fields from an s_user plus an album id supplied by
 * the caller. writeTo flattens them into ContentValues, and DB_CREATOR describes the matching
 * columns and rebuilds an object from a cursor row. Column names and types come from the paired
 * constant strings, so writeTo, structure() and createFromCursor have to agree on the same set.
 */
package com.syteria.album.business.model;

import NS_MOBILE_MAIN_PAGE.s_user;

import android.content.ContentValues;
import android.database.Cursor;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class BusinessUserData extends DbCacheData implements SmartParcelable{

	/**
	 * Comes from the albumId argument of loadFrom rather than from s_user; a null argument is
	 * stored as an empty string.
	 */
	@NeedParcel
	public String albumId = "";
	@NeedParcel
	public long uin = 0;
	@NeedParcel
	public String nickname = "";
	@NeedParcel
	public int from = 0;
	@NeedParcel
	public long vtime = 0;	
	@NeedParcel
	public String visit_info = "";
	/**
	 * todaynum and totalnum are written to and read from the table, but loadFrom does not copy
	 * them, so after loadFrom they keep whatever values the object already held (0 on a new
	 * object).
	 */
	@NeedParcel
	public int todaynum = 0;
	@NeedParcel
	public int totalnum = 0;
	@NeedParcel
	public boolean is_new_visitor = false;	
	@NeedParcel
	public int visit_mod = 0;
	@NeedParcel
	public int vip_flag = 0;	
	@NeedParcel
	public int vip_level = 0;	
	@NeedParcel
	public int is_annual_vip = 0;
	
	public static final String ALBUMID = "albumid";
	public static final String TYPE_ALBUMID = "TEXT";
	private static final String UIN = "uin";
	private static final String TYPE_UIN = "INTEGER";
	private static final String NICKNAME = "nickname";
	private static final String TYPE_NICKNAME = "TEXT";	
	/**
	 * Stored under "_from_" because FROM is an SQL keyword and cannot serve as a bare column name.
	 */
	private static final String FROM = "_from_";
	private static final String TYPE_FROM = "INTEGER";
	public static final String VTIME = "vtime";
	/**
	 * With the UNIQUE constraint the table cannot hold two rows with the same vtime.
	 */
	public static final String TYPE_VTIME = "INTEGER UNIQUE";
	private static final String VISIT_INFO = "visit_info";
	private static final String TYPE_VISIT_INFO = "TEXT";
	private static final String TODAY_NUM = "todaynum";
	private static final String TYPE_TODAYNUM = "INTEGER";
	private static final String TOTAL_NUM = "totalnum";
	private static final String TYPE_TOTALNUM = "INTEGER";
	private static final String IS_NEW_VISITOR = "is_new_visitor";
	private static final String TYPE_IS_NEW_VISITOR = "INTEGER";
	private static final String VISIT_MOD = "visit_mod";
	private static final String TYPE_VISIT_MOD = "INTEGER";
	private static final String VIP_FLAG = "VIP_FLAG";
	private static final String TYPE_VIP_FLAG = "INTEGER";
	private static final String VIP_LEVEL ="VIP_LEVEL"; 
	private static final String TYPE_VIP_LEVEL = "INTEGER";
	private static final String IS_ANNUAL_VIP = "IS_ANNUAL_VIP";
	private static final String TYPE_IS_ANNUAL_VIP = "INTEGER";

	
	/**
	 * Returns without touching any field when user is null. The string fields never end up null: a
	 * null albumId, nickname or visit_info becomes "".
	 */
	public void loadFrom(s_user user, String albumId)
	{
		if (user==null) {
			return;
		}
		this.albumId = albumId != null ? albumId : "";
		this.uin = user.uin;
		this.nickname = user.nickname != null ? user.nickname : "";		
		this.from = user.from;
		this.vtime = user.vtime;		
		this.visit_info = user.visit_info != null ? user.visit_info : "";
		this.is_new_visitor = user.is_new_visitor;		
		this.visit_mod = user.visit_mod;
		this.vip_flag = user.vip_flag;
		this.vip_level = user.vip_level;
		this.is_annual_vip = user.is_annual_vip;
	}
	
	@Override
	public void writeTo(ContentValues values) {
		values.put(ALBUMID, this.albumId);
		values.put(UIN, this.uin);
		values.put(NICKNAME, this.nickname);
		values.put(FROM, this.from);
		values.put(VTIME, this.vtime);
		values.put(VISIT_INFO, this.visit_info);
		values.put(TODAY_NUM, this.todaynum);
		values.put(TOTAL_NUM, this.totalnum);
		// SQLite has no boolean column type, so the flag is stored as 1 or 0, and createFromCursor
		// turns any nonzero value back into true.
		values.put(IS_NEW_VISITOR, is_new_visitor?1:0);
		values.put(VISIT_MOD, visit_mod);
		values.put(VIP_FLAG, vip_flag);
		values.put(VIP_LEVEL, vip_level);
		values.put(IS_ANNUAL_VIP, is_annual_vip);
	}

	public static final IDBCacheDataWrapper.DbCreator<BusinessUserData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<BusinessUserData>() {

		@Override
		public IDBCacheDataWrapper.Structure[] structure() {
			 
			// Each Structure pairs a column name with its SQL type; these must be the same keys
			// that writeTo puts into ContentValues.
			return new IDBCacheDataWrapper.Structure[] {

					new IDBCacheDataWrapper.Structure(ALBUMID, TYPE_ALBUMID),
					new IDBCacheDataWrapper.Structure(UIN, TYPE_UIN),
					new IDBCacheDataWrapper.Structure(NICKNAME, TYPE_NICKNAME),
					new IDBCacheDataWrapper.Structure(FROM, TYPE_FROM),
					new IDBCacheDataWrapper.Structure(VTIME, TYPE_VTIME),
					new IDBCacheDataWrapper.Structure(VISIT_INFO, TYPE_VISIT_INFO),
					new IDBCacheDataWrapper.Structure(TODAY_NUM, TYPE_TODAYNUM),
					new IDBCacheDataWrapper.Structure(TOTAL_NUM, TYPE_TOTALNUM),
					new IDBCacheDataWrapper.Structure(IS_NEW_VISITOR, TYPE_IS_NEW_VISITOR),
					new IDBCacheDataWrapper.Structure(VISIT_MOD, TYPE_VISIT_MOD),
					new IDBCacheDataWrapper.Structure(VIP_FLAG, TYPE_VIP_FLAG),
					new IDBCacheDataWrapper.Structure(VIP_LEVEL, TYPE_VIP_LEVEL),
					new IDBCacheDataWrapper.Structure(IS_ANNUAL_VIP, TYPE_IS_ANNUAL_VIP),
					};
			
		}

		@Override
		public int version() {
			return 6;
		}

		@Override
		public String sortOrder() {
			// Sorts by vtime descending, so a row with vtime 200 comes before one with vtime 100.
			return VTIME + " DESC";
		}

		@Override
		public BusinessUserData createFromCursor(Cursor cursor) {
			// Each column is found by name with getColumnIndex, so the order of entries in
			// structure() does not affect reading.
			BusinessUserData userData = new BusinessUserData();
			userData.albumId = cursor.getString(cursor
					.getColumnIndex(ALBUMID));
			userData.uin = cursor.getLong(cursor.getColumnIndex(UIN));
			userData.nickname =  cursor.getString(cursor
					.getColumnIndex(NICKNAME));
			userData.from =  cursor.getInt(cursor.getColumnIndex(FROM));
			userData.vtime = cursor.getLong(cursor.getColumnIndex(VTIME));
			userData.visit_info =  cursor.getString(cursor
					.getColumnIndex(VISIT_INFO));
			userData.todaynum =  cursor.getInt(cursor.getColumnIndex(TODAY_NUM));
			userData.totalnum =  cursor.getInt(cursor.getColumnIndex(TOTAL_NUM));
			userData.is_new_visitor =  cursor.getInt(cursor
					.getColumnIndex(IS_NEW_VISITOR))!=0?true:false;
			userData.visit_mod =  cursor.getInt(cursor
					.getColumnIndex(VISIT_MOD));
			userData.vip_flag =  cursor.getInt(cursor
					.getColumnIndex(VIP_FLAG));
			userData.vip_level =  cursor.getInt(cursor
					.getColumnIndex(VIP_LEVEL));
			userData.is_annual_vip=cursor.getInt(cursor.getColumnIndex(IS_ANNUAL_VIP));

			return userData;
		}
	};
}
