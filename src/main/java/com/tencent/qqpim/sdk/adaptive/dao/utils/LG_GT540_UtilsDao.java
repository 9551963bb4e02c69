/*
 * Fetches the newest message body of one SMS thread. The thread id comes from the caller's cursor,
 * then the sms provider is queried for that thread's bodies, newest first.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * LG GT540: reads the latest message body of a thread from the sms provider.
 */
public class LG_GT540_UtilsDao extends GetSIMFromDb_UtilsDao {

    private final String smsUri = "content://sms";
    private final String bodyColumn = "body";
    private final String threadIdColumn = "thread_id";
    private final String sortOrder = "date desc";

    public LG_GT540_UtilsDao(Context context) {
        super(context);
    }


    @Override
    public String getSmsBody(Cursor cur, int pos, ContentResolver cr, int cnt) {
        String str = null;
        // cur must already sit on a row, and pos must index its thread id column. The cnt argument
        // is not used.
        long threadId = cur.getLong(pos);
        Uri uriSms = Uri.parse(smsUri);
        Cursor cursorSms = cr.query(uriSms, new String[] {
            bodyColumn
        }, threadIdColumn + "=?", new String[] {
            String.valueOf(threadId)
        }, sortOrder);
        // Only the first row, the latest by date, is read. No matching message or a null cursor
        // gives null.
        if (cursorSms != null && cursorSms.moveToFirst()) {
            str = cursorSms.getString(0);
        }
        // Only the local cursor is closed; cur stays open for the caller.
        if (cursorSms != null) {
            cursorSms.close();
        }
        return str;
    }

}
