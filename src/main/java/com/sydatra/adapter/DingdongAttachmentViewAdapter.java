/*
 * Shows a list of file attachments in one of two modes and reports button taps on a row to an
 * OnAttachmentItemClickListener. Callers build rows with createItem from an attachment entity and
 * add them with addItem; getView then draws each row's name, thumbnail, size or transfer progress,
 * error text and an action button. In edit mode the constructor registers an observer with the
 * attachment thumb manager, and getView asks that manager for missing image thumbnails. When a
 * thumbnail arrives later, the observer writes its path into every waiting row and refreshes the
 * list. Call destroy when done, because that is where the edit-mode observer is unregistered.
 */
package com.sydatra.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydatra.R;
import com.sydatra.activity.DingdongBaseActivity;
import com.sydatra.base.DingdongFile;
import com.sydatra.base.DingdongMessageDigest;
import com.sydatra.base.DingdongObserver;
import com.sydatra.data.DingdongAttachmentEntity;
import com.sydatra.manager.DingdongAttachmentThumbManager;
import com.sydatra.widget.DingdongFileThumbImageView;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.widget.SingleLineTextView;

import java.util.ArrayList;
import java.util.List;

public class DingdongAttachmentViewAdapter extends DingdongBaseAdapter implements
        View.OnClickListener {

    /**
     * The mode is fixed at construction. Edit mode turns on thumbnail requests, progress bars and
     * labelled buttons, and isEnabled turns off row clicks.
     */
    public static final int VIEW_MODE_VIEW = 0;
    public static final int VIEW_MODE_EDIT = 1;

    /**
     * Action ids are stored in each button's ActionInfo tag and passed to the listener.
     * ACTION_NONE stays only on view-mode rows without an error, whose button is hidden.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_OPEN = 1;
    public static final int ACTION_DOWNLOAD = 2;
    public static final int ACTION_CANCEL = 3;
    public static final int ACTION_RETRY = 4;

    private final DingdongBaseActivity activity;
    private final OnAttachmentItemClickListener listener;
    private final int mViewType;
    /**
     * getItems hands out this same list, so changes made through it show only after
     * notifyDataSetChanged.
     */
    private final ArrayList<Item> mItems = new ArrayList<Item>();

    /**
     * Copies the entity fields and derives the display values. taskId starts at -1, so
     * findPositionByTaskId(-1) returns the first row not yet given a task and getItemId reports -1
     * for it.
     */
    public static Item createItem(DingdongAttachmentEntity entity) {
        Item item = new Item();
        item.taskId = -1;
        item.fileId = entity.fileId;
        item.feedId = entity.feedId;
        item.name = entity.name;
        item.localPath = entity.localPath;
        item.size = entity.size;
        item.sha = entity.sha;
        item.md5 = entity.md5;
        item.sourceType = entity.sourceType;
        item.sourceId = entity.sourceId;
        item.resourceId = FileManagerUtil.getFileIconResId(item.name);
        item.sizeText = DingdongFile.formatFileSize(item.size);
        item.isImageFile = DingdongFile.isImageFile(item.name);
        // Set to "64*64" in getView only when a thumbnail fetched from the thumb manager is used.
        item.thumbFormat = "";
        // a local image file serves as its own thumbnail
        if (item.isImageFile && DingdongFile.fileExists(item.localPath)) {
            item.thumbPath = item.localPath;
        }
        // thumbId stays null when md5 is null. The observer skips items whose thumbId is null.
        item.thumbId = item.md5 != null ? DingdongMessageDigest.toHexString(item.md5) : null;
        return item;
    }

    /**
     * The observer field initializer runs before this body, so observer is already set when it is
     * registered here.
     */
    public DingdongAttachmentViewAdapter(DingdongBaseActivity activity, int viewType,
            OnAttachmentItemClickListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
        this.mViewType = viewType;
        if (VIEW_MODE_EDIT == this.mViewType) {
            DingdongAttachmentThumbManager thumbManager = (DingdongAttachmentThumbManager) this.activity
                    .getAppInterface().getDingdongManager(9);
            thumbManager.addObserver(observer);
        }
    }

    /**
     * Passing notify false lets a caller add several rows and refresh once at the end.
     */
    public void addItem(Item item, boolean notify) {
        this.mItems.add(item);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * An index at or past the end is ignored. A negative index reaches ArrayList.remove, which
     * throws IndexOutOfBoundsException.
     */
    public void removeItem(int index, boolean notify) {
        if (index < this.mItems.size()) {
            this.mItems.remove(index);
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    public List<Item> getItems() {
        return this.mItems;
    }

    /**
     * Linear scan that returns the first row with the task id, or -1.
     */
    public int findPositionByTaskId(int taskId) {
        int size = mItems.size();
        for (int i = 0; i < size; i++) {
            if (mItems.get(i).taskId == taskId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null argument returns -1 at once. Because equals is called on the argument, rows whose
     * fileId is null never match.
     */
    public int findPositionByFileId(String fileId) {
        if (fileId != null) {
            int size = mItems.size();
            for (int i = 0; i < size; i++) {
                if (fileId.equals(mItems.get(i).fileId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * In edit mode rows are disabled, so only the action button takes clicks there.
     */
    @Override
    public boolean isEnabled(int position) {
        return VIEW_MODE_EDIT != mViewType;
    }

    @Override
    public int getCount() {
        return this.mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        Item item = (Item) getItem(position);
        if (item != null)
            return item.taskId;
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ItemViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            view = inflater.inflate(R.layout.dingdong_attachment_item_layout,
                    null);
            holder = new ItemViewHolder();
            holder.thumbView = (DingdongFileThumbImageView) view
                    .findViewById(R.id.iv_icon);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.sizeView = (SingleLineTextView) view
                    .findViewById(R.id.tv_size);
            holder.errorView = (SingleLineTextView) view
                    .findViewById(R.id.tv_err_msg);
            holder.progress = (ProgressBar) view.findViewById(R.id.pb_transfer);
            if (VIEW_MODE_EDIT == this.mViewType) {
                holder.actionView = view.findViewById(R.id.btn_action);
                holder.actionView.setOnClickListener(this);
                holder.actionView.setVisibility(View.VISIBLE);
            } else {
                holder.actionView = view.findViewById(R.id.ibtn_action);
                holder.actionView.setOnClickListener(this);
            }
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }

        Item item = (Item) getItem(position);
        if (item != null) {
            holder.nameView.setText(item.name);

            // Runs only in edit mode for image rows without a thumbnail. A returned path is used
            // only if the file is non-empty; otherwise thumbPath stays null until observer.update
            // fills it.
            if (item.thumbPath == null && item.isImageFile
                    && VIEW_MODE_EDIT == this.mViewType) {
                final DingdongAttachmentThumbManager thumbManager = (DingdongAttachmentThumbManager) this.activity
                        .getAppInterface().getDingdongManager(9);
                String thumbPath = thumbManager.requestThumbWithData(item.thumbId, item.sourceType,
                        item.sourceId, item.fileId, item.feedId.getBytes(),
                        "64*64", true);
                if (DingdongFile.isFileNonEmpty(thumbPath)) {
                    item.thumbPath = thumbPath;
                    item.thumbFormat = "64*64";
                }
            }
            // Passes the file-type icon id from createItem together with the thumbnail path, which
            // may be null.
            holder.thumbView.setThumbInfo(item.thumbPath,
                    150,
                    150, item.resourceId);
            if (item.isTransferring && VIEW_MODE_EDIT == this.mViewType) {
                holder.progress.setVisibility(View.VISIBLE);

                // For example, size 2000 and transferredSize 500 give 500*100/2000 = 25. A size of
                // zero or less leaves the percent at 0 and skips the division.
                int percent = 0;
                if (item.size > 0) {
                    percent = (int) (item.transferredSize * 100 / item.size);
                }
                String transferredSize = DingdongFile.formatFileSize(item.transferredSize);
                holder.sizeView.setText(transferredSize + "/" + item.sizeText);
                holder.progress.setProgress(percent);

            } else {
                holder.progress.setVisibility(View.INVISIBLE);
                holder.sizeView.setText(item.sizeText);
            }
            // An errMsg that is null or empty counts as no error.
            boolean hasError = !TextUtils.isEmpty(item.errMsg);
            if (hasError) {
                holder.errorView.setText(item.errMsg);
                holder.errorView.setVisibility(View.VISIBLE);
            } else {
                holder.errorView.setVisibility(View.INVISIBLE);
            }

            // A new tag on every bind means a recycled button always reports its current position
            // and action.
            ActionInfo tag = new ActionInfo();
            tag.position = position;
            tag.actionId = ACTION_NONE;
            // Checked in order: a running transfer gives cancel; no local path gives download,
            // with a different label when an error is set; otherwise open. A finished file with a
            // localPath therefore maps to ACTION_OPEN.
            if (VIEW_MODE_EDIT == this.mViewType) {
                String label = null;
                if (item.isTransferring) {
                    label = this.activity
                            .getString(2131626215);
                    tag.actionId = ACTION_CANCEL;
                } else if (TextUtils.isEmpty(item.localPath)) {
                    if (hasError) {
                        label = this.activity
                                .getString(2131626225);
                    } else {
                        label = this.activity
                                .getString(2131626206);
                    }
                    tag.actionId = ACTION_DOWNLOAD;
                } else {
                    label = this.activity
                            .getString(2131626213);
                    tag.actionId = ACTION_OPEN;
                }
                ((Button) holder.actionView).setText(label);
                holder.actionView.setVisibility(View.VISIBLE);
            } else if (hasError) {
                tag.actionId = ACTION_RETRY;
                holder.actionView.setVisibility(View.VISIBLE);
            } else {
                holder.actionView.setVisibility(View.INVISIBLE);
            }
            holder.actionView.setTag(tag);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_action || viewId == R.id.ibtn_action) {
            ActionInfo info = (ActionInfo) v.getTag();
            this.listener.onActionClick(info.position, info.actionId);
        }
    }

    @Override
    public void destroy() {
        DingdongAttachmentThumbManager thumbManager = null;
        if (VIEW_MODE_EDIT == this.mViewType) {
            thumbManager = (DingdongAttachmentThumbManager) this.activity
                    .getAppInterface().getDingdongManager(9);
            thumbManager.removeObserver(observer);
        }
    }

    /**
     * Fed by the thumb manager: matches finds out whether any row waits on a thumbnail id, and
     * update delivers the path.
     */
    private DingdongObserver observer = new DingdongObserver() {

        @Override
        public void update(Object arg) {
            // Fills every row with the same thumbId whose thumbPath is still empty, leaves
            // existing thumbnails alone, and refreshes the list once at most.
            DingdongAttachmentThumbManager.ThumbContext context = (DingdongAttachmentThumbManager.ThumbContext) arg;
            boolean changed = false;
            for (Item item : mItems) {
                if (item.thumbId != null && item.thumbId.equals(context.thumbId)
                        && TextUtils.isEmpty(item.thumbPath)) {
                    item.thumbPath = context.path;
                    changed = true;
                }
            }
            if (changed) {
                notifyDataSetChanged();
            }
        }

        // true if any item of this adapter waits for the given thumbnail
        @Override
        public boolean matches(Object arg) {
            // Rows that already have a thumbPath still count as a match here; update is what skips
            // them.
            String thumbId = (String) arg;
            for (Item item : mItems) {
                if (item.thumbId != null && item.thumbId.equals(thumbId)) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Cached in each row view's tag so recycled views skip findViewById.
     */
    private class ItemViewHolder {
        public DingdongFileThumbImageView thumbView;
        public TextView nameView;
        public SingleLineTextView errorView;
        public SingleLineTextView sizeView;
        public ProgressBar progress;
        public View actionView;
    }

    private class ActionInfo {
        public int position;
        public int actionId;
    }

    public interface OnAttachmentItemClickListener {

        public void onActionClick(int position, int actionId);

    }

    /**
     * Adds display and transfer state to the entity fields; taskId, transferredSize,
     * isTransferring and errMsg drive getView.
     */
    public static class Item extends DingdongAttachmentEntity {
        public int taskId;
        public String sizeText;
        public String thumbPath;
        public String thumbFormat;
        public String thumbId;
        public int resourceId;
        public long transferredSize;
        public boolean isImageFile;
        public boolean isTransferring;
        public boolean isSilentTransfer;
        public int errCode;
        public String errMsg;
        public long lastModifyTime;
    }

}
