// Stand-in for the host's file helpers (com.tencent.mobileqq.utils.FileUtils): read, write, copy, rename, delete on java.io.
package com.tencent.mobileqq.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {
    public static boolean fileExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        return f.exists() && f.delete();
    }

    public static boolean rename(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        return renameFile(new File(from), new File(to));
    }

    public static boolean renameFile(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        if (to.exists()) {
            to.delete();
        }
        return from.renameTo(to);
    }

    // Copies then deletes the source: a move across file systems, where rename fails.
    public static boolean dA(String from, String to) {
        if (!copyFile(from, to)) {
            return false;
        }
        new File(from).delete();
        return true;
    }

    public static boolean copyFile(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        return copyFile(new File(from), new File(to));
    }

    public static boolean copyFile(File from, File to) {
        if (from == null || to == null || !from.isFile()) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static byte[] readFile(String path) {
        return path == null ? null : readFileToBytes(new File(path));
    }

    public static byte[] readFileToBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** The file's text, or null when it does not exist. */
    public static String readFileToString(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static boolean writeFile(byte[] data, String path) {
        return writeFile(path, data, false);
    }

    public static boolean writeFile(String path, byte[] data, boolean append) {
        if (path == null || data == null) {
            return false;
        }
        File f = new File(path);
        File parent = f.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeFile(String dir, String name, String content) {
        return writeFile(new File(dir, name).getPath(), content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8), false);
    }
}
