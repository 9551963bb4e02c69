/*
 * Serializable state of a mail or note being written. At construction it gets a composeId from
 * System.nanoTime(), and that id names its cache folder under the app cache's "compose" directory.
 * The cache path is null until createComposeCache succeeds, so it must be called before the path
 * is read or deleted. convertToByte and fromByte round-trip the object through Java serialisation
 * and return null on failure. Transient parts, namely the send request and each attachment's
 * thumbnail, don't survive that trip.
 */
package com.tencent.qqmail.model.uidomain;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.model.qmdomain.AttachInfo;
import com.tencent.qqmail.model.qmdomain.MailContent;
import com.tencent.qqmail.model.qmdomain.MailInformation;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A mail (or note) being written: header, body, the attachments added, the note catalog, and its
 * cache folder where the attachments are copied. It is stored as bytes (convertToByte/fromByte).
 */
public class ComposeMailUI implements Serializable {
    private static final String COMPOSE_ID_PREFIX = "compose_";

    public enum QMComposeMailType {
        COMPOSE_TYPE_COMPOSE,
        COMPOSE_TYPE_NOTE
    }

    /** The scale pictures are sent at. */
    public enum ImageScaleDegree {
        /**
         * The ratios are read through the static getRatio, which throws NullPointerException on a
         * null degree.
         */
        ImageScaleDegree_Low(0.3f),
        ImageScaleDegree_Middle(0.5f),
        ImageScaleDegree_High(0.8f),
        ImageScaleDegree_Origin(1.0f);

        private final float ratio;

        ImageScaleDegree(float ratio) {
            this.ratio = ratio;
        }

        public static float getRatio(ImageScaleDegree degree) {
            return degree.ratio;
        }
    }

    private MailInformation information = new MailInformation();
    private final MailContent content = new MailContent();
    private QMComposeMailType type = QMComposeMailType.COMPOSE_TYPE_COMPOSE;
    public int noteStatus;
    /**
     * Assigned once per instance; a copy made with fromByte keeps the serialised id rather than
     * drawing a new one, so it reuses the same cache folder name.
     */
    private final String composeId = COMPOSE_ID_PREFIX + System.nanoTime();
    private String noteCatalogId;
    private String noteCatalogName;
    private long currentTime;
    /**
     * Null until createComposeCache succeeds; deleteComposeCache does nothing while it is null.
     */
    private String composeCacheFilePath;
    /**
     * Null until set, so removeInvalidAttach and hasVeritableAttach both check for null, while
     * getAddAttachInfoList may return it.
     */
    private ArrayList<AttachInfo> addAttachInfoList;
    /**
     * Defaults to the original scale, ratio 1.0.
     */
    private ImageScaleDegree imageScale = ImageScaleDegree.ImageScaleDegree_Origin;
    private boolean saved;
    /**
     * Transient, so it is null on any instance produced by fromByte.
     */
    private transient QMNetworkRequest sendRequest;

    /** The mail id a compose id stands for: the id without its compose prefix. */
    public static String getMailIdWithComposeId(String composeId) {
        // "compose_123" gives "123"; an id without the prefix comes back unchanged.
        return composeId.startsWith(COMPOSE_ID_PREFIX) ? composeId.substring(COMPOSE_ID_PREFIX.length()) : composeId;
    }

    public static ComposeMailUI fromByte(byte[] data) {
        // Try-with-resources closes the stream. Corrupt bytes give an IOException and bytes
        // holding another class give a ClassCastException, and both turn into null. A null array
        // throws NullPointerException from ByteArrayInputStream, which this catch doesn't cover.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (ComposeMailUI) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    public byte[] convertToByte() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Writes the whole object graph, including the header, body and attachment list. A
            // non-serialisable member raises NotSerializableException, an IOException, so the
            // method returns null.
            out.writeObject(this);
        } catch (IOException e) {
            return null;
        }
        // toByteArray runs only after the try block has closed the ObjectOutputStream, so its
        // buffered bytes have already been flushed into the array.
        return bytes.toByteArray();
    }

    public MailInformation getInformation() {
        return information;
    }

    public void setInformation(MailInformation information) {
        this.information = information;
    }

    public MailContent getContent() {
        return content;
    }

    public QMComposeMailType getType() {
        return type;
    }

    public void setType(QMComposeMailType type) {
        this.type = type;
    }

    public String getComposeId() {
        return composeId;
    }

    public String getNoteCatalogId() {
        return noteCatalogId;
    }

    public void setNoteCatalogId(String noteCatalogId) {
        this.noteCatalogId = noteCatalogId;
    }

    public String getNoteCatalogName() {
        return noteCatalogName;
    }

    public void setNoteCatalogName(String noteCatalogName) {
        this.noteCatalogName = noteCatalogName;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public ImageScaleDegree getImageScale() {
        return imageScale;
    }

    public void setSendRequest(QMNetworkRequest sendRequest) {
        this.sendRequest = sendRequest;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /** Makes the compose's cache folder; its path, or "" when it can't be made. */
    public String createComposeCache() {
        // The resulting path is <cache dir>/compose/<composeId>.
        File dir = new File(new File(QMApplicationContext.sharedInstance().getCacheDir(), "compose"), composeId);
        // An existing folder is reused. mkdirs also creates the missing "compose" parent. On
        // failure the stored path keeps its earlier value, which is null unless an earlier call
        // succeeded.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        composeCacheFilePath = dir.getAbsolutePath();
        return composeCacheFilePath;
    }

    public String getComposeCacheFilePath() {
        return composeCacheFilePath;
    }

    public void deleteComposeCache() {
        if (composeCacheFilePath != null) {
            delete(new File(composeCacheFilePath));
        }
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. listFiles returns
     * null for a plain file, so recursion stops there. The results of delete are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public ArrayList<AttachInfo> getAddAttachInfoList() {
        return addAttachInfoList;
    }

    public void setAddAttachInfoList(ArrayList<AttachInfo> addAttachInfoList) {
        // Stores the list by reference, so later changes made by the caller show up here and the
        // reverse.
        this.addAttachInfoList = addAttachInfoList;
    }

    /** Drops the attachments whose file is gone; returns them. */
    public List<AttachInfo> removeInvalidAttach() {
        List<AttachInfo> removed = new ArrayList<>();
        if (addAttachInfoList == null) {
            return removed;
        }
        // Removes through the iterator, because calling list.remove inside a for-each loop would
        // throw ConcurrentModificationException.
        for (Iterator<AttachInfo> it = addAttachInfoList.iterator(); it.hasNext(); ) {
            AttachInfo attach = it.next();
            // Only phone files are checked on disk; entries with an empty path are always kept.
            if (attach.isBinaryAttach() && !new File(attach.getAttachPath()).exists()) {
                it.remove();
                removed.add(attach);
            }
        }
        return removed;
    }

    /** Whether a file of the phone is attached. */
    public boolean hasVeritableAttach() {
        // A null or empty list gives false, as does a list whose entries all have empty paths.
        if (addAttachInfoList != null) {
            for (AttachInfo attach : addAttachInfoList) {
                if (attach.isBinaryAttach()) {
                    return true;
                }
            }
        }
        return false;
    }
}
