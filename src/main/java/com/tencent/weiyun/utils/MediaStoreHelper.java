/*
 * Reads image buckets from the Android MediaStore. loadGalleries runs one grouped query, drops
 * buckets whose image and folder are both gone, and reports progress and cancellation through a
 * GalleryEntityLoaderCallback. sort then moves Camera buckets to the front, removes the 微云相册
 * bucket and orders the rest by image count. isGalleryExist checks a bucket ID against a hash of
 * the DCIM path, or else against the folder of the bucket's first image.
 */
package com.tencent.weiyun.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MediaStoreHelper {

    public static final String CAMERA_BUCKET_NAME = "Camera";
    public static final String VELNELIA_ALBUM_NAME = "微云相册";

    private static final String TAG = "MediaStoreHelper";

    // 比较图库的优先级
    private static void sortByImageCountDesc(List<GalleryEntity> galleryInfoList) {
        Collections.sort(galleryInfoList, new Comparator() {

            @Override
            public int compare(final Object lhs, final Object rhs) {
                return compareByImageCount((GalleryEntity) lhs, (GalleryEntity) rhs);
            }

            public int compareByImageCount(GalleryEntity folderInfo, GalleryEntity folderInfo2) {
                if (folderInfo.imageCount > folderInfo2.imageCount) {
                    return -1;
                }
                if (folderInfo.imageCount < folderInfo2.imageCount) {
                    return 1;
                }

                return 0;
            }
        });
    }

    // 获得相册第一张照片的目录
    public static String getFirstImageDirectory(ContentResolver contentResolver, String galleryID) {
        if (null == galleryID) {
            return null;
        }
        String dir = null;
        Cursor cursor = null;
        String[] columns = new String[]{MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.DATA};
        String[] selection = new String[]{galleryID};

        try {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "bucket_id=?", selection, null);
            if (null == cursor) {
                return null;
            }

            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (null == path) {
                    continue;
                }
                int slashIndex = path.lastIndexOf("/");
                if (slashIndex < 0) {
                    continue;
                }
                dir = path.substring(0, slashIndex + 1);
                break;
            }
        }
        catch (Exception e) {
            QLog.w(TAG, 1, e.getMessage(), e);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return dir;
    }

    /**
     * Hashes the lower-cased absolute DCIM path with String.hashCode and widens it to long, so the
     * value can be negative; isGalleryExist compares it with bucket IDs.
     */
    public static long getDcimPathHash() {
        File dcimDirectory = getDcimDirectory();
        String path = dcimDirectory.getAbsolutePath().toLowerCase();
        return path.hashCode();
    }

    public static long getCameraPathHash() {
        String cameraDirectory = null;
        File dcimDirectory = getDcimDirectory();
        cameraDirectory = (new File(dcimDirectory, CAMERA_BUCKET_NAME)).getAbsolutePath();
        if (cameraDirectory != null) {
            return cameraDirectory.toLowerCase().hashCode();
        }

        return 0;
    }

    @SuppressLint("NewApi")
    private static File getDcimDirectory() {
        // Before Froyo there is no public-directory API, so the DCIM path is built under the
        // external storage root.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/DCIM");
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    public static boolean isGalleryExist(ContentResolver contentResolver, long bucketID) {
        long dcimPathHash = MediaStoreHelper.getDcimPathHash();
        // A bucket whose ID matches the DCIM hash is judged only by whether the DCIM folder
        // exists, with no query.
        if (bucketID == dcimPathHash) {
            File dcimDirectory = MediaStoreHelper.getDcimDirectory();
            if (dcimDirectory == null || !dcimDirectory.exists()) {
                return false;
            }
            return true;
        }
        // Any other bucket exists only if it still has an image row and that image's folder is on
        // disk.
        String dir = MediaStoreHelper.getFirstImageDirectory(contentResolver, String.valueOf(bucketID));
        if (null == dir || dir.trim().equals("")) {
            return false;
        }
        File file = new File(dir);
        return file.exists();
    }

    // 媒体库的相册信息
    public static class GalleryEntity {
        public String bucketId;
        public String bucketName;
        public String imagePath;
        public int imageCount;
        public Long imageId;

        public GalleryEntity() {
            this.imageId = Long.valueOf(0L);
        }

        public boolean equals(Object data) {
            if (!(data instanceof GalleryEntity)) {
                return false;
            }

            GalleryEntity pairData = (GalleryEntity) data;
            // Equal only when all five fields match; TextUtils.equals treats two null strings as
            // equal.
            return TextUtils.equals(this.bucketName, pairData.bucketName) && this.imageId.equals(pairData.imageId) && this.imageCount == pairData.imageCount
                && TextUtils.equals(this.bucketId, pairData.bucketId) && TextUtils.equals(this.imagePath, pairData.imagePath);
        }
    }

    /**
     * 加载图库的回调. 在检索媒体库的时候，响应回调
     */
    public static interface GalleryEntityLoaderCallback {
        void onLoadStart();

        boolean isCancelled();

        /**
         * Receives the collected list even when loading stops early or the query throws, but not
         * when cancellation is seen before the query.
         */
        void onLoadFinished(List<GalleryEntity> infoList);
    }

    // 加载处理
    public static void loadGalleries(Context context, GalleryEntityLoaderCallback callback) {
        // onLoadFinished runs in finally, so it gets an empty list on a null cursor, a partial
        // unsorted list on cancellation mid-scan, and the partial list when the query throws,
        // after which the exception still propagates.
        List<GalleryEntity> dataList = new ArrayList<GalleryEntity>();

        String[] cols = new String[]{MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA, "COUNT(*) AS _COUNT", MediaStore.Images.ImageColumns._ID};

        Cursor cursor = null;

        if (callback.isCancelled()) {
            return;
        }
        ContentResolver cResolver = context.getContentResolver();
        // The unbalanced parentheses close the WHERE clause the provider wraps around the
        // selection and open one around bucket_id. The query thus becomes GROUP BY bucket_id, so
        // COUNT(*) counts images per bucket and the other columns come from one row of each group.
        String selection = "0==0) GROUP BY (bucket_id"; // 查询所有图库
        String sortOrderString = "_COUNT DESC"; // 按个数从多到少排序
        try {
            cursor = cResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, selection, null, sortOrderString);
            if (null == cursor) {
                QLog.i(TAG, 1, "load gallery return null");
                return;
            }

            callback.onLoadStart();
            while (cursor.moveToNext()) {
                if (callback.isCancelled()) {
                    return;
                }
                GalleryEntity item = new GalleryEntity();
                item.bucketId = cursor.getString(0);
                item.bucketName = cursor.getString(1);
                item.imagePath = cursor.getString(2);
                item.imageCount = cursor.getInt(3);
                item.imageId = Long.valueOf(cursor.getLong(4));

                // Rows without a path are skipped. A missing file is tolerated as long as its
                // parent folder still exists.
                if (null == item.imagePath) {
                    continue;
                }
                File file = new File(item.imagePath);
                if (!file.exists()) {
                    // 图片和所在文件夹都不存在时跳过该图库
                    File parentFile = file.getParentFile();
                    if (parentFile == null || !parentFile.exists()) {
                        QLog.d(TAG, 1, "this gallery not exist:" + item.imagePath);
                        continue;
                    }
                }
                dataList.add(item);
            }
            sort(dataList);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            callback.onLoadFinished(dataList);
        }
    }

    // 排序 ---------------------------------------------------------------------

    public static void sort(List<GalleryEntity> mImageFolderData) {
        // Mutates the given list: Camera buckets move into cameraFolder, 微云相册 buckets are dropped,
        // both groups are sorted by count, and Camera buckets go back in at the front.
        List<GalleryEntity> cameraFolder = new ArrayList<GalleryEntity>();
        Iterator<GalleryEntity> iterator = mImageFolderData.iterator();

        while (iterator.hasNext()) {
            GalleryEntity folder = iterator.next();
            if (CAMERA_BUCKET_NAME.equals(folder.bucketName)) {// 将Camera目录加入到第一目录
                cameraFolder.add(folder);
                iterator.remove();
            }
            if (VELNELIA_ALBUM_NAME.equals(folder.bucketName)) {
                iterator.remove();
            }
        }

        if (!mImageFolderData.isEmpty()) {
            sortByImageCountDesc(mImageFolderData);
        }

        if (!cameraFolder.isEmpty()) {
            sortByImageCountDesc(cameraFolder);
        }

        int size = cameraFolder.size();
        // Inserting at index 0 from the end keeps the sorted order: for cameraFolder [A 50, B 10],
        // B is added and then A, giving A, B, then the rest.
        for (int i = 0; i < size; i++) { // 反序
            mImageFolderData.add(0, cameraFolder.get(size - i - 1));
        }
    }

}
