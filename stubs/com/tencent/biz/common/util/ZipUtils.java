// Stand-in for the host's zip helper (com.tencent.biz.common.util.ZipUtils): unpacks a zip file into a folder.
package com.tencent.biz.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Streams each zip entry into a file under the folder through an 8 KB buffer, creating parent
 * folders as it goes; an entry that escapes the folder stops the unpack and keeps files already
 * written.
 */
public class ZipUtils {
    /** Unpacks {@code zipFile} into {@code folder}: 0 when done, -1 when it can't be read or an entry leaves the folder. */
    public static int unZipFolder(String zipFile, String folder) {
        File root = new File(folder);
        try {
            String rootPath = root.getCanonicalPath() + File.separator;
            InputStream in = new FileInputStream(zipFile);
            try {
                ZipInputStream zip = new ZipInputStream(in);
                byte[] buffer = new byte[8192];
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    File target = new File(root, entry.getName());
                    if (!target.getCanonicalPath().startsWith(rootPath)) {
                        return -1;
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                }
            } finally {
                in.close();
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
