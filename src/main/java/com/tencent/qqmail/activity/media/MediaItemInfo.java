/*
 * Describes one local image or video, or an attachment shown as one, and produces its thumbnail.
 * loadThumbnail picks the source: the MediaStore video or image thumbnail looked up by id, or a
 * decode of thumbnailPath, with an optional fallback that decodes the full file. getThumbnail and
 * getThumbnailWithFallback cache that result in a field. bindThumbnail instead goes through
 * ThumbnailManager, keyed by filePath, and its ThumbnailLoadCallback runs loadThumbnail in the
 * background. Equality compares file and thumbnail paths rather than ids.
 */
package com.tencent.qqmail.activity.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.qqmail.utilities.display.DisplayUtil;
import com.tencent.qqmail.utilities.image.BitmapUtil;
import com.tencent.qqmail.utilities.image.ThumbnailManager;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.text.TextUtil;

public final class MediaItemInfo implements Cloneable {
    private boolean video = false;
    private String mimeType;
    private long dateAdded;
    private String filePath;
    private String uri;
    private String bucketName;
    private String fileName;
    /**
     * Also written into bound ImageViews as their view id, which ThumbnailLoadCallback compares
     * before it sets a late bitmap.
     */
    int id;
    private int accountId;
    private long mailId;
    private Attach attach;
    private long fileSize;
    private int type = 1;
    /**
     * Cached result of getThumbnail or getThumbnailWithFallback; it stays null after a failed
     * load, so the next call tries again.
     */
    private Bitmap thumbnail;
    private String thumbnailPath;

    /**
     * id 用于MediaStore的缩略图查询
     *
     * @return
     */
    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getAccountId() {
        return accountId;
    }

    public final void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public final long getMailId() {
        return mailId;
    }

    public final void setMailId(long mailId) {
        this.mailId = mailId;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final Attach getAttach() {
        return attach;
    }

    public final void setAttach(Attach attach) {
        this.attach = attach;
    }

    /**
     * localfile path
     *
     * @return
     */
    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final String getUri() {
        return uri;
    }

    public final void setUri(String uri) {
        this.uri = uri;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * path bucket name
     *
     * @return
     */
    public final String getBucketName() {
        return bucketName;
    }

    public final void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public final long getDateAdded() {
        return dateAdded;
    }

    public final void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final boolean isVideo() {
        return video;
    }

    public final void setVideo(boolean video) {
        // The argument decides whether the item counts as a video.
        this.video = video;
    }

    public final String getThumbnailPath() {
        return thumbnailPath;
    }

    public final void setThumbnailPath(String path) {
        this.thumbnailPath = path;
    }

    @Override
    protected final Object clone() throws RuntimeException {
        // The copy starts with no cached thumbnail, so it loads its own. video, dateAdded, type
        // and attach are not copied and keep their defaults of false, 0, 1 and null.
        MediaItemInfo retVal = new MediaItemInfo();
        retVal.mailId = this.getMailId();
        retVal.id = this.id;
        retVal.accountId = this.getAccountId();
        retVal.thumbnail = null;
        retVal.filePath = this.getFilePath();
        retVal.uri = this.getUri();
        retVal.fileName = this.getFileName();
        retVal.bucketName = this.getBucketName();
        retVal.fileSize = this.getFileSize();
        retVal.mimeType = this.getMimeType();
        retVal.thumbnailPath = this.getThumbnailPath();
        return retVal;
    }

    /**
     * 加载缩略图；boostUp 时若加载失败，则直接解码原图并缩放
     *
     * @param boostUp
     * @return
     */
    final Bitmap loadThumbnail(boolean boostUp) {
        Bitmap ret = null;
        try {
            // Videos always use the MediaStore video thumbnail; thumbnailPath is consulted only
            // for images.
            if (isVideo()) {
                // Video
                ret = MediaStore.Video.Thumbnails.getThumbnail(
                        QMApplicationContext.sharedInstance().getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, null);
            } else {
                // Image
                if (TextUtils.isEmpty(getThumbnailPath())) {
                    // Image Data
                    ret = MediaStore.Images.Thumbnails.getThumbnail(
                            QMApplicationContext.sharedInstance().getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                } else {
                    // With a thumbnail path set, the image is decoded from thumbnailPath, not
                    // from filePath.
                    ret = BitmapUtil.decodeBitmap(getThumbnailPath(), 1, 1.0f);
                }
            }
        } catch (Exception e) {
            // An exception while loading is logged and leaves ret null, which lets the fallback
            // below run when boostUp is set.
            QMLog.log(6, "MediaItemInfo", "loadThumbnail failed: " + e.toString());
        }
        if (boostUp && ret == null) {
            // boost up to gen thumb
            BitmapFactory.Options bfOptions = new BitmapFactory.Options();
            // A sample size of 4 decodes the file at a quarter of its width and height, about a
            // sixteenth of the pixels, before the final scale.
            bfOptions.inSampleSize = 4;
            ret = BitmapFactory.decodeFile(filePath, bfOptions);
            // The result is then scaled to a square with a side of dpToPx(64) pixels; errors in
            // this fallback are not caught here and reach the caller.
            int scaleSize = DisplayUtil.dpToPx(64);
            ret = BitmapUtil.scaleBitmap(ret, scaleSize, scaleSize, true);
        }
        return ret;
    }

    /**
     * 为ImageView设置缩略图，缓存中没有时显示占位图
     *
     * @param imgView
     * @param isNeedCallBack
     */
    public final void bindThumbnail(ImageView imgView, boolean isNeedCallBack) {
        String filePath = this.filePath;
        // Writing this item's id into the view lets ThumbnailLoadCallback drop a result if the
        // view has since been bound to another item.
        imgView.setId(this.id);
        ThumbnailLoadCallback callback = null;
        if (isNeedCallBack) {
            callback = new ThumbnailLoadCallback(this, imgView);
        } else {
            callback = null;
        }
        // The cache lookup is keyed by filePath, not by id; when it returns nothing the
        // placeholder is shown, and a passed callback can replace it later through onLoaded.
        Bitmap bm = ThumbnailManager.getInstance().getBitmap(filePath, callback);
        if (bm != null) {
            imgView.setImageBitmap(bm);
        } else {
            imgView.setImageResource(R.drawable.image_placeholder);
        }
    }

    public final Bitmap getThumbnail() {
        // Loads without the full-file fallback, and only while nothing is cached; later calls
        // return the cached bitmap.
        if (thumbnail == null) {
            try {
                thumbnail = loadThumbnail(false);
            } catch (OutOfMemoryError e) {
                // Out of memory requests a garbage collection and returns null. The field stays
                // unset, so a later call tries again; other exceptions are ignored the same way.
                System.gc();
            } catch (Exception e) {

            }
        }
        return thumbnail;
    }

    public final Bitmap getThumbnailWithFallback(boolean fallback) {
        if (thumbnail == null) {
            try {
                // Always loads with the full-file fallback, so a missing MediaStore thumbnail
                // still yields a scaled decode of filePath.
                thumbnail = loadThumbnail(true);
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Exception e) {

            }
        }
        return thumbnail;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null && obj instanceof MediaItemInfo) {
            MediaItemInfo item = (MediaItemInfo) obj;
            // Items match when their file paths are equal, or when either one's file path equals
            // the other's thumbnail path; for example, an item with filePath /a.jpg equals one
            // whose thumbnailPath is /a.jpg. ids play no part.
            if (TextUtil.isEqual(item.getFilePath(), this.getFilePath()) || TextUtil.isEqual(item.getFilePath(), this.getThumbnailPath())
                    || TextUtil.isEqual(item.getThumbnailPath(), this.getFilePath())) {
                ret = true;
            }
        }
        return ret;
    }
}
