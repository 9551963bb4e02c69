/*
 * Adapter for the transfer file list. It wraps the caller's message list and keeps a set of
 * message ids so newly prepended messages skip duplicates. getView reuses rows through
 * ItemViewHolder, picks a thumbnail by file type and by which local or remote files exist, and
 * maps status codes plus the sender or receiver role to status text. Row clicks go to the caller's
 * listener, which reads the holder, and so the message, from the clicked view's tag.
 */
package com.tencent.qlink.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 快传文件列表, 数据适配器
 * 
 */
public class QlinkTransferFilesAdapter extends BaseAdapter {

    private static String TAG = "QlinkTransferFilesAdapter";

    /**
     * The same list object the caller passed in, also returned by getData. Outside changes show up
     * here, but existingMsgIds only tracks what this class adds.
     */
    private List<QlinkMessage> mData;
    private QlinkTransferActivity transferActivity;
    private LayoutInflater mInflater;
    private View.OnClickListener itemClickListener;
    private boolean isSender;
    private HashSet<Long> existingMsgIds;
    public QlinkTransferFilesAdapter(QlinkTransferActivity transferActivity, boolean isSender, List<QlinkMessage> msgs,
            View.OnClickListener listener) {
        this.transferActivity = transferActivity;
        this.mInflater = LayoutInflater.from(transferActivity);
        mData = msgs;
        this.itemClickListener = listener;
        this.isSender = isSender;
        if(mData != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: QlinkTransferFilesAdapter<init>: size:" + mData.size());
        } else {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: QlinkTransferFilesAdapter<init>: mData=null");
        }
        
        // Seeded from the initial list, so later addMessages calls skip any message already
        // present at construction.
        existingMsgIds = new HashSet<Long>();
        if(mData != null) {
            for(QlinkMessage msg : mData) {
                existingMsgIds.add(msg.getMsgId());
            }
        }
    }

    /**
     * 更新数据
     * 
     * @param dataList
     *            数据列表
     */
    public void addMessages(ArrayList<QlinkMessage> dataList) {
        boolean isExisted = false;
        // Each new message is inserted at index 0, so a batch ends up reversed at the top. For
        // example, adding [A, B] to [X] gives [B, A, X]. The caller must call notifyDataSetChanged
        // afterwards for the list to redraw.
        for (QlinkMessage msg: dataList) {
            isExisted = isExisting(msg);
            if (isExisted) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: AddMsg. is exsited msg:" + ((msg != null) ? msg.getMsgId() : "-1"));
                continue;
            }
            mData.add(0, msg);
            existingMsgIds.add(msg.getMsgId());
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: AddMsg. size" + dataList.size() + " allsize:" + mData.size());
    }
    
    private boolean isExisting(QlinkMessage msg) {

        // A null message counts as existing, so addMessages skips it instead of inserting it.
        if (msg == null) {
            return true;
        }
        return existingMsgIds.contains(msg.getMsgId());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever addMessages prepends rows.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        QlinkMessage msg = mData.get(position);
        if (msg == null) {
            return null;
        }
        // Binding errors are printed, and whatever row view exists is still returned.
        try {
            ItemViewHolder viewHolder = null;
            // A new row is inflated, given a holder and wired to the click listener once. A
            // recycled row brings its holder and listener with it through the tag.
            if (convertView == null) {
                viewHolder = new ItemViewHolder();
                convertView = mInflater.inflate(2131428717,
                        parent,
                        false);
                convertView.setTag(viewHolder);
                
                viewHolder.thumbView = (AsyncImageView)convertView.findViewById(2131233828);
                viewHolder.typeIcon = (ImageView)convertView.findViewById(2131233885);
                viewHolder.statusText = (TextView)convertView.findViewById(2131233886);
                viewHolder.nameText = (TextView)convertView.findViewById(2131233873);
                viewHolder.sizeText = (TextView)convertView.findViewById(2131233887);
                viewHolder.progressBar = (ProgressBar)convertView.findViewById(2131233842);
                viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(2131233876);
                viewHolder.itemLayout.setOnClickListener(itemClickListener);
            } else {
                viewHolder = (ItemViewHolder)convertView.getTag();
            }
            
            viewHolder.message = msg;
            // The holder is also the tag of the clickable layout and its message is replaced on
            // every bind, so the shared listener sees the message for the clicked row.
            viewHolder.itemLayout.setTag(viewHolder);
            QlinkMessage.NBFileSendInfo f = msg.getFileSendInfo();
            
            if (f != null) {
                int type = FileManagerUtil.getFileType(f.getFileName());
                
                // For type 0 the remote path is used when that file exists, then a non-empty local
                // file path, and finally the bare file name.
                if (type == 0) {
                    if(com.tencent.mobileqq.utils.FileUtils.fileExists(f.getRemotePath())){
                        viewHolder.thumbView.setDefaultImage(2131169230);
                        viewHolder.thumbView.setAsyncImage(f.getRemotePath());
                    }else if(f.getFilePath() != null && f.getFilePath().length() > 0){
                        loadImage(viewHolder.thumbView, f.getFilePath(), type);
                    }else{
                        loadImage(viewHolder.thumbView, f.getFileName(), type);
                    }

                }else if(type == 5) {
                    // Type 5 gets a thumbnail only when the local file exists. Otherwise it falls
                    // back to the name-based icon, as all other types do.
                    if(com.tencent.mobileqq.utils.FileUtils.fileExists(f.getFilePath())){
                        FileManagerUtil.setThumbByType(viewHolder.thumbView, f.getFilePath(), type);
                    }else{
                        FileManagerUtil.setFileIcon(viewHolder.thumbView, f.getFileName());
                    }
                }else if(type == 2){
                    if(com.tencent.mobileqq.utils.FileUtils.fileExists(f.getRemotePath())){
                        viewHolder.thumbView.setDefaultImage(2131169260);
                        viewHolder.thumbView.setAsyncImage(f.getRemotePath());
                    }else{
                        FileManagerUtil.setFileIcon(viewHolder.thumbView, f.getFileName());
                    }
                }else {
                    FileManagerUtil.setFileIcon(viewHolder.thumbView, f.getFileName());
                }
                
                viewHolder.nameText.setText(f.getFileName());
                viewHolder.sizeText.setText(QlinkUtil.formatFileSize(f.getFileSize()));
                // Several codes read differently for sender and receiver. Codes not listed, and
                // 105 on the receiving side, leave the text as it was, so a recycled row keeps its
                // earlier status. For example, 111 with progress 42 shows "42%".
                int status = msg.getStatus();
                switch (status) {
                case 101:
                    viewHolder.statusText.setText(2131631401);
                    break;
                case 103:
                    if (isSender) {
                        viewHolder.statusText.setText(2131631380);
                    } else {
                        viewHolder.statusText.setText(2131631379);
                    }
                    break;
                case 104:
                    if (isSender) {
                        viewHolder.statusText.setText(2131631401);
                    } else {
                        viewHolder.statusText.setText(2131631400);
                    }
                    break;
                case 105:
                {
                    if (isSender) {
                        viewHolder.statusText.setText("99.9%");
                    }
                }
                    break;
                case 111:
                case 112:
                {
                    int progress = msg.getProgress();
                    viewHolder.statusText.setText(progress+"%");
                }
                    break;
                case 116:
                case 123:
                    viewHolder.statusText.setText(2131631445);
                    break;
                case 122:
                    if (isSender) {
                        viewHolder.statusText.setText(2131631411);
                    } else {
                        viewHolder.statusText.setText(2131631402);
                    }
                    break;
                default:
                    break;
                }

            }
            
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        return convertView;
    }

    /**
     * Type 5 uses setThumbByType and all other types use setImageThumb. getView only calls this
     * with type 0.
     */
    public void loadImage(AsyncImageView view, String fileName, int type) {
        if(type == 5) {
            FileManagerUtil.setThumbByType(view, fileName, 5);
        }else{
            FileManagerUtil.setImageThumb(view, fileName, true);
        }
    }
    
    public List<QlinkMessage> getData() {
        return mData;
    }

    /**
     * Holds a row's views and its currently bound message. It is stored both as the row's tag and
     * as the clickable layout's tag.
     */
    public static class ItemViewHolder {
        public AsyncImageView thumbView;
        public ImageView typeIcon;
        public TextView statusText;
        public TextView nameText;
        public TextView sizeText;
        public ProgressBar progressBar;
        public QlinkMessage message;
        public RelativeLayout itemLayout;
    }
}
