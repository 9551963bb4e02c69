/*
 * A text button that shows an app's download state, drawing a filled progress bar behind its
 * label. updateDownloadStatus is the main entry point: it stores the status, picks the label and
 * either shows or hides the bar. onDraw paints the bar as a rounded rectangle whose width follows
 * mPercent, then draws the text over it. The plain setters for progress and status only store
 * values and do not redraw.
 */
package com.syteria.module.feedcomponent.ui.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.widget.SafeTextView;

public class RecommActionButton extends SafeTextView {
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_DOWNLOAD_IMMEDIATELY = 2;
    public static final int STATUS_DOWNLOAD_SUSPEND = 3;
    public static final int STATUS_INSTALL = 4;
    public static final int STATUS_OPEN = 5;
    public static final int STATUS_SHOW_PROGRESS = 1;
    private boolean isShowPercent;
    private String mAppDownloadUrl;
    private String mAppId;
    private String mAppName;
    private int mDownloadStatus;
    private float mPercent;
    private int mProgress;
    private UpdateStausListener updateStausListener;
    private int mProgressPadding = 3;
    private int mProgressColor;

    public interface UpdateStausListener {
        void updateStatus(int downloadStatus, int progress);
    }

    public RecommActionButton(Context context) {
        super(context);
    }

    public RecommActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the bar color from the style attributes; only this constructor sets it.
        this.mProgressColor = context.obtainStyledAttributes(attrs, (int[]) FeedResources.getStyleable(FeedResources.StyleID.RECOMMEND_ACTION_BUTTON_STYLE)).getColor((Integer) FeedResources.getStyleable(FeedResources.StyleID.RECOMMEND_ACTION_PROGRESS_COLOR), -3355444);
    }

    public String getAppId() {
        return this.mAppId;
    }

    public UpdateStausListener getUpdateStausListener() {
        return this.updateStausListener;
    }

    public void setUpdateStausListener(UpdateStausListener updateStausListener) {
        this.updateStausListener = updateStausListener;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public String getAppName() {
        return this.mAppName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public String getAppDownloadUrl() {
        return this.mAppDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.mAppDownloadUrl = appDownloadUrl;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.mDownloadStatus = downloadStatus;
    }

    public float getPercent() {
        return this.mPercent;
    }

    public int getProgress() {
        return this.mProgress;
    }

    public int getDownloadStatus() {
        return this.mDownloadStatus;
    }

    public void showPercent(float percent) {
        this.mPercent = percent;
        this.isShowPercent = true;
        invalidate();
    }

    /**
     * Shows the bar again at the last stored mPercent.
     */
    public void showPercent() {
        this.isShowPercent = true;
        invalidate();
    }

    public void hidePercent() {
        this.isShowPercent = false;
        invalidate();
    }

    public void updateDownloadStatus(int downloadStatus, int progress) {
        this.mDownloadStatus = downloadStatus;
        // The status is stored before this check, so an in-progress update reporting 0 after real
        // progress keeps the old label and bar. For example, with mProgress 40, a call (1, 0)
        // returns here and the label stays "40%".
        if (this.mDownloadStatus == 1 && progress == 0 && this.mProgress > 0) {
            return;
        }
        switch (downloadStatus) {
            case 1:
                this.mProgress = progress;
                setText(this.mProgress + "%");
                // Progress 40 becomes a fill fraction of 0.4 for onDraw.
                showPercent(this.mProgress / 100.0f);
                break;
            case 2:
                setText("下载");
                hidePercent();
                break;
            case 3:
                setText("继续");
                // Paused state reuses the stored mProgress, so the bar stays where the download
                // stopped.
                showPercent(this.mProgress / 100.0f);
                break;
            case 4:
                setText("安装");
                hidePercent();
                break;
            case 5:
                setText("打开");
                hidePercent();
                break;
            default:
                setText("下载");
                hidePercent();
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.isShowPercent) {
            canvas.save();
            Paint progressPaint = new Paint();
            progressPaint.setColor(this.mProgressColor);
            // The right edge is (width minus padding) times mPercent, cast to int; for width 200
            // and percent 0.4 it is 78. The bar is drawn before super.onDraw so the text sits on
            // top.
            canvas.drawRoundRect(new RectF(this.mProgressPadding, this.mProgressPadding, (int) ((getWidth() - this.mProgressPadding) * this.mPercent), getHeight() - this.mProgressPadding), 5.0f, 5.0f, progressPaint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
