// Stand-in for the host's local file record (com.tencent.mobileqq.filemanager.data.FileInfo): path, name, size, date of a file on this device.
package com.tencent.mobileqq.filemanager.data;

import java.io.File;
import java.io.FileNotFoundException;

public class FileInfo {
    private String path;
    private String name;
    private long size;
    private long date;
    private boolean directory;
    private String dirKey;

    public FileInfo() {
    }

    public FileInfo(String path) throws FileNotFoundException {
        File f = new File(path);
        if (!f.exists()) {
            throw new FileNotFoundException(path);
        }
        this.path = f.getPath();
        this.name = f.getName();
        this.size = f.length();
        this.date = f.lastModified();
        this.directory = f.isDirectory();
        File parent = f.getParentFile();
        this.dirKey = parent == null ? "" : parent.getPath();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public String getDirKey() {
        return dirKey;
    }

    public void setDirKey(String dirKey) {
        this.dirKey = dirKey;
    }
}
