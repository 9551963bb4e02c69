/*
 * Toggle button for starting and stopping album backup: showStartState and showStopState swap the
 * labels and the spinning progress icon, and mIsRunning records which one is shown. A click flips
 * the state, tells the OnPlayListener and reports a statistics event; setEnabled changes colours
 * and background without touching mIsRunning.
 */
package com.tencent.weiyun.albumbackup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.statistics.ReportController;

/**
 * 开始、停止相册备份的按钮
 */

public class PlayButton extends RelativeLayout implements View.OnClickListener {
    private ImageView progressIcon;
    private TextView stopLabel;
    private TextView startLabel;
    private TextView backgroundLabel;
    private OnPlayListener playListener;
    private Animation mAnimation;
    /**
     * True while the stop state is shown; onClick reads it to choose the direction.
     */
    private boolean mIsRunning = false;

    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 显示开始执行的状态
     */
    public void showStartState() {
        mIsRunning = false;
        startLabel.setVisibility(View.VISIBLE);
        stopLabel.setVisibility(View.INVISIBLE);
        backgroundLabel.setVisibility(View.VISIBLE);
        progressIcon.setVisibility(View.INVISIBLE);
        // Stops the progress icon's looping animation.
        progressIcon.clearAnimation();
    }

    /**
     * 显示停止状态
     */
    public void showStopState() {
        // Repeat calls while already running return here, so the animation is not restarted.
        if (mIsRunning) {
            return;
        }
        mIsRunning = true;
        startLabel.setVisibility(View.INVISIBLE);
        stopLabel.setVisibility(View.VISIBLE);
        backgroundLabel.setVisibility(View.INVISIBLE);
        progressIcon.setVisibility(View.VISIBLE);
        // Clearing first makes the animation start again from its beginning.
        progressIcon.clearAnimation();
        progressIcon.startAnimation(mAnimation);
    }

    public void release() {
        // Drops the listener, so later clicks only change the view.
        playListener = null;
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.transfer_play_button_layout,
                this, true);
        backgroundLabel = (TextView) rootView.findViewById(R.id.background_label);
        progressIcon = (ImageView) rootView.findViewById(R.id.progress_icon);
        startLabel = (TextView) rootView.findViewById(R.id.start_label);
        stopLabel = (TextView) rootView.findViewById(R.id.stop_label);

        if (isInEditMode()) {
            // In edit mode no click listener or animation is set, so mAnimation stays null.
            return;
        }
        // 显示需要运行的状态
        backgroundLabel.setVisibility(View.VISIBLE);
        progressIcon.setVisibility(View.INVISIBLE);
        setOnClickListener(this);
        stopLabel.setVisibility(View.INVISIBLE);
        startLabel.setVisibility(View.VISIBLE);
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_forever);
        LinearInterpolator lin = new LinearInterpolator();
        // Linear interpolation gives the looping animation an even speed.
        mAnimation.setInterpolator(lin);
    }

    @Override
    public void onClick(View v) {
        // Only this view registers itself as click listener, so this handles its own clicks.
        if (v.equals(this)) {
            // Running: switch back to the start state and report a stop; otherwise show the stop
            // state and report a start.
            if (mIsRunning) {
                showStartState();
                if (playListener != null) {
                    playListener.onPlayStopped();
                }
            } else {
                showStopState();
                if (playListener != null) {
                    playListener.onPlayStarted();
                }
            }
            // The same fixed event is reported for start and stop clicks alike.
            ReportController.report(null,
                    "dc01331",
                    "",
                    "",
                    "Velnelia_Backup",
                    "Start_Backup",
                    0,
                    0,
                    "",
                    "",
                    "",
                    "");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling forces the background label visible and hides the progress icon, but
        // mIsRunning and the stop label are left as they were.
        if (!enabled) {
            backgroundLabel.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.INVISIBLE);
        }
        if (!enabled) {
            // White at about half opacity for the disabled start label.
            startLabel.setTextColor(0x7FFFFFFF);
            backgroundLabel.setBackgroundResource(R.drawable.transfer_play_button_hover);
        } else {
            startLabel.setTextColor(getResources().getColor(
                    R.color.albumbackup_style_blue));
            backgroundLabel.setBackgroundResource(R.drawable.transfer_play_button_selector);
        }
        backgroundLabel.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * 设置点击后回调
     */
    public void setOnPlayListener(OnPlayListener listener) {
        playListener = listener;
    }

    public interface OnPlayListener {
        void onPlayStarted();

        void onPlayStopped();
    }
}
