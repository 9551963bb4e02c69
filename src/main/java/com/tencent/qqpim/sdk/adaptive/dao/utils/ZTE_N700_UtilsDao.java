package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpim.sdk.adaptive.base.BaseUtilsDao;

/**
 * ZTE n700
 */
public class ZTE_N700_UtilsDao extends BaseUtilsDao{

	private final String idColumn = "_id";
    private final String bodyColumn = "body";
    private final String threadIdColumn = "thread_id";
    private final String smsUri = "content://sms";
    private final String sortOrder = "date desc";
	
    public ZTE_N700_UtilsDao(Context context) {
		super(context);
	}

	/**
	 * Fetches the latest SMS body in one thread. The thread id is read from the caller's cursor,
	 * then the sms provider is queried for that thread with the newest first.
	 */
	@Override
	public String getSmsBody(Cursor cursor, int _id_index,
			ContentResolver cr, int id) {
        String body = null;
        // _id_index must point at the thread id column of cursor's current row. The id parameter
        // is ignored.
        long threadId = cursor.getLong(_id_index);
        
        // The thread id goes in as a bound argument, not as SQL text, and "date desc" puts the
        // most recent message first.
        Cursor curSms = cr.query(Uri.parse(smsUri), new String[] { bodyColumn }, threadIdColumn +"=?", new String[] { String.valueOf(threadId) }, sortOrder);
        // Null is returned when the query fails or the thread has no messages.
        if (null != curSms && curSms.moveToFirst()){
            body = curSms.getString(0);
        }
        // The helper cursor is closed before returning; the caller's cursor is left open.
        if (null != curSms){
            curSms.close();
        }
        
        return body;
	}
	 
}
