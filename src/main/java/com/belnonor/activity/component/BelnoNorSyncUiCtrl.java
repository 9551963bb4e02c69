/*
 * Drives the backup entry area, switching it between an idle state showing backup and restore
 * buttons and a syncing state showing a progress bar. The constructor looks up every view once
 * from the given root, and later calls only change them. lastOperationTime is shared by
 * setLastOperationTime and showIdle, which both turn it into status text: -1 blanks it, 0 says no
 * backup has been made, and positive seconds show the date.
 */
package com.belnonor.activity.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnonor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：备份列表入口的UI控制类
 * */
public class BelnoNorSyncUiCtrl {

    //上次一次操作的时间戳
    private int lastOperationTime = -1;

    //界面相关控件
    private ImageView iconView;
    private LinearLayout backupButton;
    private LinearLayout restoreButton;
    private ProgressBar progressBar;
    private TextView statusText;
    private boolean syncing;

    public BelnoNorSyncUiCtrl(View view) {
        //备份状态区域
        statusText = (TextView)view.findViewById(R.id.belnonor_textview_syncnormal);
        iconView = (ImageView)view.findViewById(R.id.belnonor_imageview_syncnormal);
        //备份列表按钮
        backupButton = (LinearLayout)view.findViewById(R.id.belnonor_button_backup);
        restoreButton = (LinearLayout)view.findViewById(R.id.belnonor_button_restore);

        progressBar = (ProgressBar)view.findViewById(R.id.belnonor_progressbar_backup);
    }

    public void showIdle() {
        syncing = false;
        if (lastOperationTime == -1) {
            statusText.setText("");
        } else if (lastOperationTime == 0){
            statusText.setText("尚未进行过备份操作");
        } else if (lastOperationTime > 0) {
            // Seconds are turned into milliseconds as a long so the product cannot overflow int;
            // the trailing space in the pattern separates the date from the text after it.
            String timeStr = new SimpleDateFormat("yyyy-MM-dd ").format(new Date(lastOperationTime * 1000L));
            statusText.setText("近期操作："+ timeStr + "备份通讯录");
        }
        iconView.setImageResource(R.drawable.belnonor_contact_icon_t);
        backupButton.setVisibility(View.VISIBLE);
        restoreButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void showSyncing() {
        // Only the icon, buttons and bar change here; the status text keeps its idle value until
        // setProgress overwrites it.
        syncing = true;
        iconView.setImageResource(R.drawable.belnonor_syncing);
        backupButton.setVisibility(View.GONE);
        restoreButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The text shows the raw value, while the bar keeps its own position within its range.
        statusText.setText("正在上传联系人：" + progress + "%");
    }

    /**
     * Stores the value for later showIdle calls and updates the text at once, even while syncing;
     * negative values other than -1 leave the text unchanged.
     */
    public void setLastOperationTime(int lastOperationTime) {
        this.lastOperationTime = lastOperationTime;
        if (lastOperationTime == -1) {
            statusText.setText("");
        } else if (lastOperationTime == 0){
            statusText.setText("尚未进行过备份操作");
        } else if (lastOperationTime > 0) {
            String timeStr = new SimpleDateFormat("yyyy-MM-dd ").format(new Date(lastOperationTime * 1000L));
            statusText.setText("近期操作："+ timeStr + "备份通讯录");
        }
    }
}
