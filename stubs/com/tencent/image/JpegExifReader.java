// Stand-in for the host's JPEG check (com.tencent.image.JpegExifReader): a JPEG whose data is cut or broken.
package com.tencent.image;

import java.io.IOException;
import java.io.RandomAccessFile;

public class JpegExifReader {
    // True for a file that does not start with the JPEG start marker (FF D8) or not end with its end marker (FF D9).
    public static boolean isErrorJpeg(String path) {
        if (path == null) {
            return true;
        }
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            long len = f.length();
            if (len < 4) {
                return true;
            }
            if (f.read() != 0xff || f.read() != 0xd8) {
                return true;
            }
            f.seek(len - 2);
            return f.read() != 0xff || f.read() != 0xd9;
        } catch (IOException e) {
            return true;
        }
    }
}
