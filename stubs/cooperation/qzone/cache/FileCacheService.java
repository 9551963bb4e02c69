// Stand-in for the feed plug-in's file cache (cooperation.qzone.cache.FileCacheService): files by
// key in one folder; the least recently used ones beyond the capacity are deleted.
package cooperation.qzone.cache;

import java.io.File;
import java.util.LinkedHashSet;

public class FileCacheService {
    private final String folder;
    private final int capacity;
    private final LinkedHashSet<String> keys = new LinkedHashSet<>();

    public FileCacheService(String folder, int capacity) {
        this.folder = folder;
        this.capacity = capacity;
    }

    public String getPath(String key) {
        return folder + File.separator + key;
    }

    /** Marks the key's file as just used (bAdd) or forgets it; the oldest beyond capacity go. */
    public synchronized void updateLruFile(String key, boolean bAdd) {
        keys.remove(key);
        if (!bAdd) return;
        keys.add(key);
        while (keys.size() > capacity) {
            String oldest = keys.iterator().next();
            keys.remove(oldest);
            delete(new File(getPath(oldest)));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
