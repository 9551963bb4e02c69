/*
 * Holds the data shown at the top of one event tag's page and caches it in the database as a
 * single parcel blob. create copies the server's tag and join list into the @NeedParcel fields;
 * writeTo flattens the whole object into one BLOB column, and DB_CREATOR declares that column and
 * rebuilds the object from it when a row is read back.
 */
package com.syteria.event.ui.model;

import NS_MOBILE_FEEDS.s_event_tag;
import NS_MOBILE_FEEDS.s_join_list;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.common.SmartParcelable;

public class EventTagFeedCoverData extends DbCacheData implements SmartParcelable {

	@NeedParcel public String eventTagSharePicUrl;
	@NeedParcel public String eventTagShareUrl;
	@NeedParcel public String eventTagHeaderPicUrl;
	@NeedParcel public String eventTagTitle;
	@NeedParcel public String eventTagTime;
	@NeedParcel public String eventTagDesc;
	@NeedParcel public int eventTagDescTruncateNum;
	@NeedParcel public JoinList eventTagJoinList;
	@NeedParcel public int eventTagOpmask;
	@NeedParcel public String eventTagUin;
	
	/** The cover of a tag's page from the server's answer: the tag, who joined it, what the page may do. */
	public static EventTagFeedCoverData create(s_event_tag tag, s_join_list joinList, int opmask) {
		EventTagFeedCoverData data = new EventTagFeedCoverData();
		data.eventTagTitle = tag.title;
		data.eventTagHeaderPicUrl = tag.pic_url;
		data.eventTagDesc = tag.join_desc;
		data.eventTagDescTruncateNum = tag.join_truncate_num;
		// uin and time are stored as their decimal strings.
		data.eventTagUin = String.valueOf(tag.uin);
		data.eventTagTime = String.valueOf(tag.time);
		data.eventTagShareUrl = tag.share_url;
		data.eventTagSharePicUrl = tag.share_pic_url;
		// Null when the server sent no join list.
		data.eventTagJoinList = JoinList.create(joinList);
		data.eventTagOpmask = opmask;
		return data;
	}

	@Override
	public void writeTo(ContentValues values) {
		Parcel parcel = Parcel.obtain();
		parcel.setDataPosition(0);
		ParcelableWrapper.writeDataToParcel(parcel, 0, this);
		byte[] b = parcel.marshall();
		// marshall copies the bytes out, so the parcel can be recycled before the array is stored.
		parcel.recycle();
		values.put(EVENT_TAG_FEED_COVER_DATA, b);
	}

	public static final String EVENT_TAG_FEED_COVER_DATA = "event_tag_feed_cover_data";
	public static final String TYPE_EVENT_TAG_FEED_COVER_DATA = "BLOB";

	public static final IDBCacheDataWrapper.DbCreator<EventTagFeedCoverData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<EventTagFeedCoverData>() {
		@Override
		public IDBCacheDataWrapper.Structure[] structure() {
			return new IDBCacheDataWrapper.Structure[] { new IDBCacheDataWrapper.Structure(EVENT_TAG_FEED_COVER_DATA, TYPE_EVENT_TAG_FEED_COVER_DATA) };
		}

		@Override
		public String sortOrder() {
			// No ordering is requested for the rows.
			return null;
		}

		@Override
		public int version() {
			return 1;
		}

		@Override
		public EventTagFeedCoverData createFromCursor(Cursor cursor) {
			EventTagFeedCoverData data = null;
			// Reads the same column that writeTo filled.
			byte[] b = cursor.getBlob(cursor.getColumnIndex(EVENT_TAG_FEED_COVER_DATA));
			Parcel p = null;
			try {
				p = Parcel.obtain();
				p.unmarshall(b, 0, b.length);
				// unmarshall leaves the read position at the end of the data, so it must be reset
				// to 0 before the object is read back.
				p.setDataPosition(0);
				data = (EventTagFeedCoverData) ParcelableWrapper.createDataFromParcel(p);
			} catch (OutOfMemoryError e) {
			} catch (Error e) {
			} finally {
				if (p != null)
					p.recycle();
			}
			// Null when decoding threw an Error, including out-of-memory; the parcel is recycled
			// either way.
			return data;
		}
	};
}
