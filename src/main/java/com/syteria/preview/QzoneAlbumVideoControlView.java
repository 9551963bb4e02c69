/*
 * Player control bar for album videos, built on IndividualAutoVideoControlView, that adds a switch
 * button and an outside listener for seek bar events. The constructor prepares a wrapping seek
 * listener; makeControllerView inflates the bar, wires the switch button and calls
 * initControllerView, which installs that wrapper on the progress bar. hide is overridden to show
 * the bar again, while destroy clears listeners and calls the base hide directly.
 */
package com.syteria.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.tencent.mobileqq.qzoneplayer.ui.RotationSeekBar;
import com.tencent.mobileqq.qzoneplayer.ui.common.PlayerResources;
import com.tencent.mobileqq.qzoneplayer.video.IndividualAutoVideoControlView;

public class QzoneAlbumVideoControlView extends IndividualAutoVideoControlView {
    private ControllerViewListener mControllerViewListener;
    private SeekBar.OnSeekBarChangeListener mTapedSeekListener;
    private View.OnClickListener mListener;
    private ImageButton mSwitchBtn;

    public QzoneAlbumVideoControlView(Context mContext, PlayerResources playerResources) {
        super(mContext, playerResources);
        initData();
    }

    public void initData() {
        // Each callback first goes to the base class's mSeekListener, so its own seek handling
        // still runs, then, if one is set, to the ControllerViewListener with the progress and the
        // current video duration.
        this.mTapedSeekListener = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                QzoneAlbumVideoControlView.this.mSeekListener.onProgressChanged(seekBar, progress, fromUser);
                if(QzoneAlbumVideoControlView.this.mControllerViewListener != null) {
                    QzoneAlbumVideoControlView.this.mControllerViewListener.onSeekBarChange(progress, QzoneAlbumVideoControlView.this.mVideoDuration);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                QzoneAlbumVideoControlView.this.mSeekListener.onStartTrackingTouch(seekBar);
                if(QzoneAlbumVideoControlView.this.mControllerViewListener != null) {
                    QzoneAlbumVideoControlView.this.mControllerViewListener.onSeekBarStartTrackingTouch();
                }

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                QzoneAlbumVideoControlView.this.mSeekListener.onStopTrackingTouch(seekBar);
                if(QzoneAlbumVideoControlView.this.mControllerViewListener != null) {
                    QzoneAlbumVideoControlView.this.mControllerViewListener.onSeekBarStopTrackingTouch();
                }

            }
        };
    }

    @Override
    public void initControllerView(View v) {
        super.initControllerView(v);
        // The wrapper is installed after the base setup, and only when the progress view is a
        // SeekBar.
        if(this.mProgress instanceof SeekBar) {
            ((SeekBar)this.mProgress).setOnSeekBarChangeListener(this.mTapedSeekListener);
        }

    }

    public View makeControllerView() {
        this.mRoot = ((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.playerResources.getLayoutId(8), (ViewGroup)null);
        this.mSwitchBtn = (ImageButton)this.mRoot.findViewById(this.playerResources.getViewId(578));
        // The click listener must be bound through bindSwitchBtnListener before this method runs;
        // binding it later does not reach an already inflated button.
        if(this.mListener != null) {
            this.mSwitchBtn.setOnClickListener(this.mListener);
        }

        this.initControllerView(this.mRoot);
        return this.mRoot;
    }

    public void bindSwitchBtnListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public ImageButton getPlayPauseButton() {
        return this.mSwitchBtn;
    }

    public void reset() {
        this.mHandler.removeMessages(2);
        this.setProgress(-1);
    }

    /**
     * Unlike the overridden hide, this calls the base hide directly, so the bar is not shown
     * again; both listeners are cleared so they are no longer called.
     */
    public void destroy() {
        if(this.mHandler != null) {
            this.mHandler.removeMessages(2);
        }

        this.mControllerViewListener = null;
        this.mListener = null;
        super.hide();
    }

    /**
     * Despite its name, this sets the ControllerViewListener called by the wrapping seek listener,
     * not a SeekBar listener.
     */
    public void setOnSeekBarChangeListener(ControllerViewListener listener) {
        this.mControllerViewListener = listener;
    }

    /**
     * show(0) is called right after the base hide, so a call to hide does not leave the bar
     * hidden; destroy is the path that hides it without showing it again.
     */
    public void hide() {
        super.hide();
        this.show(0);
    }

    public void setSeekbarRotationChangeListener(RotationSeekBar.OnRotationChangeListener listener) {
        // Does nothing unless the progress view is a RotationSeekBar.
        if(this.mProgress != null && this.mProgress instanceof RotationSeekBar) {
            ((RotationSeekBar)this.mProgress).setOnRotationChangeListener(listener);
        }

    }

    /**
     * Receives seek events forwarded from the progress bar; onSeekBarChange gets the progress
     * value together with mVideoDuration.
     */
    public interface ControllerViewListener {
        void onSeekBarChange(int progress, int duration);

        void onSeekBarStartTrackingTouch();

        void onSeekBarStopTrackingTouch();
    }
}
