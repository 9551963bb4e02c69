/*
 * Plain holder for one requested file, filled in by FileLoader; only mPath changes after
 * construction.
 */
package com.syteria.component.cache.file;

/**
 * One file that a {@link FileLoader} looks for: its URL, its key (the URL's MD5), the place a
 * download saves it to, and the local path found for it (empty while there is none).
 */
public class FileEntry {
    public final String mUrl;
    public final String mKey;
    public final String mDownloadPath;
    /**
     * Null, not empty, when no local zip was found.
     */
    public String mPath;

    public FileEntry(String url, String key, String downloadPath) {
        this.mUrl = url;
        this.mKey = key;
        this.mDownloadPath = downloadPath;
    }
}
