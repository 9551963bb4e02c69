// Stand-in for the host's GIF coder helpers (cooperation.qzone.util.GifCoder): a photo's rotation from
// its EXIF data and its decoding.
package cooperation.qzone.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

public class GifCoder {
    /** The photo's rotation in degrees from its EXIF orientation; 0 when it has none. */
    public static int blF(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Decodes the photo with the given options (null: as it is); null when it can't be read. */
    public static Bitmap J(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }
}
