// Stand-in for the host video player's end card (com.tencent.mobileqq.qzoneplayer.video.VideoExtendedAnimationView): shown over an ad video when it ends: the author's portrait and name and a button to its target; after a countdown it offers the next video and then ends.
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VideoExtendedAnimationView extends FrameLayout {
    public interface OnExtendedAnimationClicked {
        void doClickOnHead();

        void doClickOnName();

        void doClickOnButton();

        void doClickOnEmptyArea();
    }

    public interface OnJumpToNextVideoListener {
        // The countdown reached the point where the next video is offered.
        void showJumpToNextVideoButton();

        // The card's countdown ended.
        void onExtendedAnimationComplete();
    }

    private static final int TICK = 1000;

    private final LinearLayout portraitContainer;
    private final TextView userName;
    private final TextView jumpButton;
    private OnExtendedAnimationClicked clickedListener;
    private OnJumpToNextVideoListener jumpListener;
    private int countdownSeconds = 5;
    private int showUpWaveSecond = 3;
    private int secondsLeft;
    private boolean running;
    private boolean paused;
    private boolean cancelled;
    private boolean canLandscape = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused || cancelled) {
                return;
            }
            secondsLeft--;
            if (secondsLeft == showUpWaveSecond && jumpListener != null) {
                jumpListener.showJumpToNextVideoButton();
            }
            if (secondsLeft <= 0) {
                running = false;
                if (jumpListener != null) {
                    jumpListener.onExtendedAnimationComplete();
                }
                return;
            }
            postDelayed(this, TICK);
        }
    };

    public VideoExtendedAnimationView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        portraitContainer = new LinearLayout(context);
        column.addView(portraitContainer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        userName = new TextView(context);
        column.addView(userName);
        jumpButton = new TextView(context);
        column.addView(jumpButton);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        portraitContainer.setOnClickListener(v -> {
            if (clickedListener != null) clickedListener.doClickOnHead();
        });
        userName.setOnClickListener(v -> {
            if (clickedListener != null) clickedListener.doClickOnName();
        });
        jumpButton.setOnClickListener(v -> {
            if (clickedListener != null) clickedListener.doClickOnButton();
        });
        setOnClickListener(v -> {
            if (clickedListener != null) clickedListener.doClickOnEmptyArea();
        });
    }

    public void setTv_user_name(String name) {
        userName.setText(name);
    }

    public LinearLayout getContainer_user_portrait() {
        return portraitContainer;
    }

    public void setBtn_jump_to_target(String text) {
        jumpButton.setText(text);
    }

    // How many seconds before the end the next video is offered.
    public void setShowUpWaveBtnCountDownSecond(int seconds) {
        showUpWaveSecond = seconds;
    }

    // How long the card stays, in seconds.
    public void setCoutndown(int seconds) {
        if (seconds > 0) {
            countdownSeconds = seconds;
        }
    }

    public void setOnExtendedAnimationClickedListener(OnExtendedAnimationClicked listener) {
        clickedListener = listener;
    }

    public void setOnJumpToNextVideoListener(OnJumpToNextVideoListener listener) {
        jumpListener = listener;
    }

    public void setAnimationCancled(boolean cancelled) {
        this.cancelled = cancelled;
        if (cancelled) {
            removeCallbacks(tick);
        }
    }

    public void setCanLandscape(boolean canLandscape) {
        this.canLandscape = canLandscape;
    }

    // Starts the card's countdown from the beginning.
    void startCountdown() {
        removeCallbacks(tick);
        cancelled = false;
        paused = false;
        running = true;
        secondsLeft = countdownSeconds;
        postDelayed(tick, TICK);
    }

    // Whether the screen may turn now: the card is not counting down, or it allows turning.
    public boolean ebD() {
        return !running || canLandscape;
    }

    // Pauses the countdown.
    public void ebE() {
        if (running && !paused) {
            paused = true;
            removeCallbacks(tick);
        }
    }

    // Resumes the countdown.
    public void ebF() {
        if (running && paused) {
            paused = false;
            postDelayed(tick, TICK);
        }
    }

    // Stops and resets the card.
    public void ebI() {
        removeCallbacks(tick);
        running = false;
        paused = false;
        secondsLeft = countdownSeconds;
        canLandscape = true;
    }
}
