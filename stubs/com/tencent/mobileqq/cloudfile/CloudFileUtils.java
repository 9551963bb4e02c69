// Stand-in for the host's cloud-file helpers (com.tencent.mobileqq.cloudfile.CloudFileUtils): a file's
// local path, and its thumbnail as a data address.
package com.tencent.mobileqq.cloudfile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import java.io.ByteArrayOutputStream;

public class CloudFileUtils {
    public interface FileThumbnailCallback {
        void KL(String thumb);
    }

    /** Hands the picture's thumbnail (a JPEG data address, "" when the file is no picture) to the callback. */
    public static void a(String filePath, FileThumbnailCallback callback) {
        String thumb = "";
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap bitmap = filePath == null ? null : BitmapFactory.decodeFile(filePath, options);
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            thumb = "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
        callback.KL(thumb);
    }

    public static String v(FileManagerEntity entity) {
        return entity == null ? null : entity.getFilePath();
    }
}
