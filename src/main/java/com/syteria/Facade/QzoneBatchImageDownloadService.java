/*
 * Base for services that download batches of images under a key and keep each image in a folder of
 * the app's files. Subclasses start batches in downloadImage and receive progress, success,
 * failure and cancel callbacks. A BatchImageDownloadStatus acts as the loader listener for one
 * batch. It counts loaded and failed images, and after every result reports progress, and once all
 * images are accounted for, the outcome. Stored names come from getStoredFile, and the
 * is...Downloaded checks use them to tell what is already on the device.
 */
package com.syteria.Facade;

import android.graphics.drawable.Drawable;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.media.image.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads batches of images, one batch a key, into a folder of the app's files: each image loaded
 * is kept there under a name made from its url, and the batch is told done when each of its images
 * has loaded or failed.
 */
public abstract class QzoneBatchImageDownloadService {

    protected final ImageLoader mImageLoader = ImageLoader.getInstance(BaseApplicationImpl.getContext());

    /**
     * Batch key to its status, guarded by this object's lock through the three synchronized
     * methods.
     */
    private final Map<String, BatchImageDownloadStatus> mDownloading = new HashMap<String, BatchImageDownloadStatus>();

    public abstract void onDownloadCanceled(String key, int successCount, int failCount);

    public abstract void onDownloadFailed(String key, int successCount, int failCount);

    public abstract void onDownloadProgress(String key, int progress);

    public abstract void onDownloadSucceed(String key, int successCount, int failCount);

    public abstract void downloadImage(String key, java.util.List<String> urlList);

    public synchronized BatchImageDownloadStatus getDownloadingTaskStatus(String key) {
        return mDownloading.get(key);
    }

    protected synchronized void addToDownloadingMap(String key, BatchImageDownloadStatus status) {
        mDownloading.put(key, status);
    }

    protected synchronized void removeDownloadTask(String key) {
        mDownloading.remove(key);
    }

    /** The folder of the app's files that holds the images of {@code folderName}. */
    public static File getStoredFolder(String folderName) {
        return new File(BaseApplicationImpl.getContext().getFilesDir(), folderName);
    }

    /** The file an image of {@code url} is kept in. */
    public static File getStoredFile(String url, String folderName) {
        // The name is the hex of the url's hashCode, an underscore and the url length. A
        // 40-character url whose hashCode is 255 gives ff_40, and a negative hashCode gives eight
        // hex digits. Different urls can share a name only if both parts match.
        return new File(getStoredFolder(folderName), Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    public static boolean isUrlDownloaded(String url, String folderName) {
        // A null url counts as not downloaded rather than failing.
        return url != null && getStoredFile(url, folderName).isFile();
    }

    /** Whether every image of the batch is kept on the device. */
    public static boolean isBatchImageDownloaded(java.util.List<String> urls, String folderName) {
        // A null list is not downloaded, but an empty list passes the loop and counts as
        // downloaded.
        if (urls == null) {
            return false;
        }
        for (String url : urls) {
            if (!isUrlDownloaded(url, folderName)) {
                return false;
            }
        }
        return true;
    }

    /** One batch: how many images it has, how many loaded and failed. */
    public static class BatchImageDownloadStatus implements ImageLoader.ImageLoadListener {
        /**
         * mCount is fixed at creation. The batch is complete once mSucceed plus mFailed reaches
         * it.
         */
        private final String mKey;
        private final int mCount;
        private final QzoneBatchImageDownloadService mService;
        private int mSucceed;
        private int mFailed;

        public BatchImageDownloadStatus(String key, int count, QzoneBatchImageDownloadService service) {
            mKey = key;
            mCount = count;
            mService = service;
        }

        public void onDownloadSucceed(String url) {
            synchronized (this) {
                mSucceed++;
            }
            report();
        }

        /**
         * The counts are read under the lock but the service is called outside it, so a slow
         * callback does not block other results.
         */
        private void report() {
            int succeed;
            int failed;
            synchronized (this) {
                succeed = mSucceed;
                failed = mFailed;
            }
            // Percent of images finished, counting failures. For 4 images with 1 loaded and 1
            // failed it is 50. A batch of 0 reports 100.
            mService.onDownloadProgress(mKey, mCount == 0 ? 100 : (succeed + failed) * 100 / mCount);
            // Progress is reported for every image, but an outcome only once every image has
            // either loaded or failed.
            if (succeed + failed < mCount) {
                return;
            }
            // Any single failure makes the whole batch a failure; the counts travel with either
            // callback.
            if (failed == 0) {
                mService.onDownloadSucceed(mKey, succeed, failed);
            } else {
                mService.onDownloadFailed(mKey, succeed, failed);
            }
        }

        @Override
        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
            // vj gives the loader's own file for the url. options.ifz is taken as the folder to
            // keep the copy in.
            File source = mService.mImageLoader.vj(url);
            // A load counts as success only if the file could also be copied into place. A missing
            // file, missing folder or failed copy is counted as a failure.
            if (options != null && options.ifz != null && source != null && keep(source, new File(options.ifz), url)) {
                onDownloadSucceed(url);
                return;
            }
            onImageFailed(url, options);
        }

        @Override
        public void onImageFailed(String url, ImageLoader.Options options) {
            synchronized (this) {
                mFailed++;
            }
            report();
        }

        @Override
        public void onImageCanceled(String url, ImageLoader.Options options) {
            // A cancel only reports the counts so far. It neither changes them nor ends the batch
            // through report.
            int succeed;
            int failed;
            synchronized (this) {
                succeed = mSucceed;
                failed = mFailed;
            }
            mService.onDownloadCanceled(mKey, succeed, failed);
        }

        @Override
        public void onImageProgress(String url, float progress, ImageLoader.Options options) {
        }

        private static boolean keep(File source, File folder, String url) {
            // The folder is created if needed. If it cannot be created, the copy fails without
            // trying to write.
            if (!folder.isDirectory() && !folder.mkdirs()) {
                return false;
            }
            // Only the name from getStoredFile is used here; the file goes into the given folder,
            // which need not be the files-dir folder getStoredFolder would build.
            File target = new File(folder, getStoredFile(url, folder.getName()).getName());
            byte[] buffer = new byte[8192];
            // Both streams close on every path. Copying goes in 8 KB chunks until read returns -1
            // at end of file.
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
