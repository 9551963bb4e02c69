// Stand-in for the host's favourites content contract (cooperation.qqfav.content.Favorites): the
// URI observers watch for favourite changes, and the interface of the plug-in's proxies that the
// host's provider hands its queries and writes to.
package cooperation.qqfav.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class Favorites {
    public static final String AUTHORITY = "com.tencent.tim.favorites";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    public interface IProxy {
        Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

        Uri insert(Uri uri, ContentValues values);

        int delete(Uri uri, String selection, String[] selectionArgs);

        int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);
    }
}
