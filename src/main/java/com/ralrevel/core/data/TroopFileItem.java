/*
 * The constructor finds the row's views, attaches one ClickListener for both clicks and long
 * presses, and tags the row with the item so a recycled row gives the same item back. a() binds a
 * file's data to those views and then calls H() for the uploader. open() and rename() act on
 * whatever mInfo the last a() call left. The ClickListener's static fields record the last clicked
 * file for all rows at once.
 */
package com.ralrevel.core.data;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.data.TroopFileItemOperation;
import com.tencent.mobileqq.troop.utils.RollangleImageView;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.ralrevel.core.activity.TroopFileBrowserActivity;

import cooperation.troop.TroopProxyActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * One row of the group-file list: a folder or a file, the views that show it, and what a click on
 * it does (a folder opens, a file opens; a long press on a folder renames it for the group's
 * owner and admins).
 */
public class TroopFileItem {
    public TroopFileBrowserActivity mActivity;
    public long troopUin;
    public QQAppInterface app;
    public TroopFileShowAdapter mAdapter;
    public TroopFileInfo mInfo;
    /** The row. */
    public View Pps;
    public RollangleImageView mIcon;
    public TextView mName;
    public TextView mSize;
    public TextView mUploader;
    public TextView mTime;

    public TroopFileItem(TroopFileBrowserActivity activity, long troopUin, QQAppInterface app, TroopFileShowAdapter adapter,
            TroopFileInfo info, View view) {
        this.mActivity = activity;
        this.troopUin = troopUin;
        this.app = app;
        this.mAdapter = adapter;
        this.mInfo = info;
        this.Pps = view;
        // With a null view no views or listeners are set up, so a() must only be called on items
        // built with a row.
        if (view != null) {
            mIcon = (RollangleImageView) view.findViewById(R.id.thumbnail_view);
            mName = (TextView) view.findViewById(R.id.file_name_view);
            mSize = (TextView) view.findViewById(R.id.file_size_view);
            mUploader = (TextView) view.findViewById(R.id.file_operator_view);
            mTime = (TextView) view.findViewById(R.id.file_time_view);
            ClickListener listener = new ClickListener(this);
            view.setOnClickListener(listener);
            view.setOnLongClickListener(listener);
            // The adapter's getView reads this tag to reuse the item for a recycled row.
            view.setTag(this);
        }
    }

    /** Shows info in the row. */
    public void a(TroopFileInfo info, boolean isScrolling) {
        this.mInfo = info;
        mName.setText(info.str_file_name);
        // DXG is multiplied by 1000, so it is read as seconds; the date uses the device's default
        // time zone.
        mTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(info.DXG * 1000L)));
        if (info.bIsFolder) {
            mIcon.setImageResource(android.R.drawable.ic_menu_more);
            mSize.setText("文件夹");
        } else {
            String type = FileUtil.getExtension(info.str_file_name);
            // The adapter passes its fling flag here, so the thumbnail setup differs while the
            // list flies.
            if (isScrolling) mIcon.setParamsOnScrolling(type, info.ThumbnailFile_Small);
            else mIcon.setParams(type, info.ThumbnailFile_Small);
            mSize.setText(info.eEF());
        }
        // The uploader is set again on every bind, since a recycled row still shows the previous
        // file's name.
        H(app, troopUin);
    }

    /** Shows the uploader's name: the group card in the member list when there is one, else the name the server gave. */
    public void H(QQAppInterface app, long troopUin) {
        if (mInfo == null || mUploader == null) return;
        String uin = String.valueOf(mInfo.DXK);
        TroopManager manager = app == null ? null : (TroopManager) app.getManager(52);
        TroopMemberInfo member = manager == null ? null : manager.gn(String.valueOf(troopUin), uin);
        // Example: with no member entry and an empty UploaderName, a DXK of 10001 shows "10001"; a
        // missing app or manager leads the same way.
        if (member != null && ContactUtils.mK(member.troopnick, uin)) mUploader.setText(member.troopnick);
        else mUploader.setText(TextUtils.isEmpty(mInfo.UploaderName) ? uin : mInfo.UploaderName);
    }

    /** Opens the folder in a new list screen, or the file. */
    public void open() {
        // mInfo must be set by a() first; both branches read it without a check.
        if (mInfo.bIsFolder) {
            Intent intent = new Intent(mActivity, TroopFileBrowserActivity.class);
            intent.putExtra(TroopProxyActivity.REi, String.valueOf(troopUin));
            // The new screen gets the group uin as text, the from value 2000, and this folder's Tn
            // and name.
            intent.putExtra("param_from", 2000);
            intent.putExtra(TroopFileBrowserActivity.EXTRA_FOLDER_PATH, mInfo.Tn);
            intent.putExtra(TroopFileBrowserActivity.EXTRA_FOLDER_NAME, mInfo.str_file_name);
            mActivity.startActivity(intent);
        } else {
            TroopFileItemOperation.a(mActivity, app, troopUin,
                    TroopFileUtils.a(app, troopUin, mInfo.Id.toString(), mInfo.Tn, mInfo.str_file_name, mInfo.uint64_file_size, mInfo.DXE),
                    mInfo.DXK, mInfo.DXG, 0);
        }
    }

    /** Opens the rename dialog of a folder, for the group's owner and admins. */
    public boolean rename() {
        // Files, and users for whom D is false, get false, so the long press is not consumed.
        if (!mInfo.bIsFolder || !TroopFileUtils.D(app, troopUin)) return false;
        mActivity.showInputDialog(mActivity.getString(R.string.string_7f0e1af7), mInfo.Tn, mInfo.str_file_name, "",
                TroopFileBrowserActivity.TYPE_RENAME_FOLDER);
        return true;
    }

    /** Clicks on rows; the last clicked row (PpN) and when (Pos) are kept for the highlight on return. */
    public static class ClickListener implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Static: every row and screen writes the same pair, so only the last click anywhere is
         * kept. Pos comes from uptimeMillis, which counts from boot.
         */
        public static UUID PpN;
        public static long Pos;
        private final TroopFileItem item;

        public ClickListener(TroopFileItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Both are written before open() starts any screen.
            PpN = item.mInfo.Id;
            Pos = SystemClock.uptimeMillis();
            item.open();
        }

        @Override
        public boolean onLongClick(View view) {
            return item.rename();
        }
    }
}
