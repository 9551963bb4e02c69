/*
 * Turns files on the phone into compose attachments and prepares them for sending. addFileAttach
 * classifies a file with typeOf and decides whether it must be copied, then hands it to
 * addAttachList. addAttachList appends it to the compose's list and posts "afterAddAttachs" with
 * only the new batch. Later steps work on each AttachInfo: copyToCache moves it under the compose
 * cache folder and clears needCopy, prepareAttach records its real and scaled sizes, and
 * generatePreview writes a JPEG thumbnail beside it. The only shared state is the counter behind
 * generateAttachName.
 */
package com.tencent.qqmail.attachment.util;

import android.graphics.Bitmap;

import com.tencent.qqmail.attachment.model.AttachType;
import com.tencent.qqmail.model.qmdomain.AttachInfo;
import com.tencent.qqmail.model.uidomain.ComposeMailUI;
import com.tencent.qqmail.utilities.common.CommUtils;
import com.tencent.qqmail.utilities.fileextention.FileUtil;
import com.tencent.qqmail.utilities.observer.QMNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adds files to a compose: each added batch is announced as "afterAddAttachs", then the screen
 * copies each file into the compose cache (copyToCache) and makes a picture's preview.
 */
public final class QMAttachUtils {
    /**
     * Size handed to CommUtils.getBitmap when a preview is decoded.
     */
    private static final int PREVIEW_SIDE = 256;
    /**
     * Suffix counter, changed only inside the synchronized generateAttachName, so two names made
     * in the same second still differ; it is never reset and wraps after Integer.MAX_VALUE.
     */
    private static int nameSeq;

    private QMAttachUtils() {
    }

    /**
     * Lowercases with Locale.US so the device language cannot change letters before matching.
     * Images are checked first, then audio, then video; anything else, including a name with no
     * extension, is DOCUMENT. For example "Clip.MOV" becomes "clip.mov" and is VIDEO. A null name
     * throws.
     */
    public static AttachType typeOf(String name) {
        String lower = name.toLowerCase(Locale.US);
        if (lower.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)$")) {
            return AttachType.IMAGE;
        } else if (lower.matches(".*\\.(amr|mp3|m4a|aac|wav)$")) {
            return AttachType.AUDIO;
        } else if (lower.matches(".*\\.(mp4|3gp|mov)$")) {
            return AttachType.VIDEO;
        }
        return AttachType.DOCUMENT;
    }

    /** Adds the file at the path; fromOtherApp: it was shared by another app, so it is copied. */
    public static void addFileAttach(String path, boolean fromOtherApp, ComposeMailUI mail) {
        File file = new File(path);
        // Directories and missing paths are dropped silently, and no notification is posted.
        if (!file.isFile()) {
            return;
        }
        AttachInfo attach = new AttachInfo(path, typeOf(file.getName()));
        // A file already under the compose cache folder skips the copy, unless it came from
        // another app.
        attach.setNeedCopy(fromOtherApp || !isInCache(path, mail));
        List<AttachInfo> list = new ArrayList<>();
        list.add(attach);
        addAttachList(list, mail);
    }

    private static boolean isInCache(String path, ComposeMailUI mail) {
        String cache = mail.getComposeCacheFilePath();
        // Compares string prefixes against the folder of the cache file; a null or empty cache
        // path means no file counts as cached.
        return cache != null && cache.length() > 0 && path.startsWith(FileUtil.getDirPath(cache));
    }

    public static void addAttachList(List<AttachInfo> list, ComposeMailUI mail) {
        // The compose list is created on the first add.
        if (mail.getAddAttachInfoList() == null) {
            mail.setAddAttachInfoList(new ArrayList<AttachInfo>());
        }
        mail.getAddAttachInfoList().addAll(list);
        // Observers receive only this batch, not the whole compose list.
        QMNotification.postNotification("afterAddAttachs", list);
    }

    /** A new file name: IMG_yyyyMMdd_HHmmss_N.jpg for a picture (or none given), else by kind. */
    public static synchronized String generateAttachName(AttachInfo attach) {
        // The counter keeps names apart within one process: if the third name is made in a given
        // second, the stamp ends in that second's time followed by "_3".
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_" + (++nameSeq);
        if (attach == null || attach.getFileType() == AttachType.IMAGE) {
            return "IMG_" + stamp + ".jpg";
        } else if (attach.getFileType() == AttachType.AUDIO) {
            return "AUDIO_" + stamp + ".amr";
        }
        // Video and document attachments get no extension.
        return "FILE_" + stamp;
    }

    /** Works out the sizes the attachment is sent at: a picture shrinks with its area. */
    public static void prepareAttach(AttachInfo attach) {
        long size = new File(attach.getAttachPath()).length();
        // A missing or empty file reads as length 0, so the size already stored on the attachment
        // is kept.
        if (size > 0) {
            attach.setRealSize(size);
        }
        long real = attach.getRealSize();
        if (attach.isImage()) {
            attach.setScaledSizes(scaled(real, ComposeMailUI.ImageScaleDegree.ImageScaleDegree_Low),
                    scaled(real, ComposeMailUI.ImageScaleDegree.ImageScaleDegree_Middle),
                    scaled(real, ComposeMailUI.ImageScaleDegree.ImageScaleDegree_High));
        } else {
            attach.setScaledSizes(real, real, real);
        }
    }

    private static long scaled(long size, ComposeMailUI.ImageScaleDegree degree) {
        double ratio = ComposeMailUI.ImageScaleDegree.getRatio(degree);
        // Both sides of a picture shrink by the ratio, so the byte estimate is size × ratio²; a
        // ratio of 0.5 turns 4,000,000 bytes into 1,000,000.
        return (long) (size * ratio * ratio);
    }

    /** Copies the file into the cache folder (unless it is there already); failures are marked. */
    public static void copyToCache(AttachInfo attach, String cacheDir) {
        if (!attach.isNeedCopy()) {
            // A file that needs no copy is marked as already in the sandbox.
            attach.setCopiedToSandBox(true);
            return;
        }
        // The copy takes the attachment's name inside the cache folder.
        File target = new File(FileUtil.getDirPath(cacheDir) + attach.getAttachName());
        boolean copied = FileUtil.copyFile(new File(attach.getAttachPath()), target);
        attach.setCopiedToSandBox(copied);
        // Only a successful copy switches both paths to it and clears needCopy. A failed copy
        // keeps the original path with needCopy still true, so a later call tries again.
        if (copied) {
            attach.setAttachPath(target.getAbsolutePath());
            attach.setAbsAttachPath(target.getAbsolutePath());
            attach.setNeedCopy(false);
        }
    }

    /** Writes a small JPEG of a picture into the cache folder as its preview. */
    public static void generatePreview(AttachInfo attach, String cacheDir) {
        if (!attach.isImage()) {
            return;
        }
        Bitmap bitmap = CommUtils.getBitmap(attach.getAttachPath(), PREVIEW_SIDE);
        // A file that cannot be decoded gets no preview, and its previewPath is left unchanged.
        if (bitmap == null) {
            return;
        }
        File preview = new File(FileUtil.getDirPath(cacheDir) + "preview_" + attach.getAttachName());
        try (FileOutputStream out = new FileOutputStream(preview)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // previewPath is set only after compress has written without an IOException; on
            // failure the partial file is deleted instead.
            attach.setPreviewPath(preview.getAbsolutePath());
        } catch (IOException e) {
            preview.delete();
        }
    }
}
