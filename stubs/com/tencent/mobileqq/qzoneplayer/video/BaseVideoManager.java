// Stand-in for the host video player's play manager (com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager): one video plays at a time; the manager starts, pauses, resumes and stops it and tells one listener.
package com.tencent.mobileqq.qzoneplayer.video;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseVideoManager {
    public interface VideoPlayInfoListener {
        void onVideoPlayStart(VideoPlayInfoHolder holder);

        void onVideoPlayComplete(VideoPlayInfoHolder holder);

        void onVideoPlayError(VideoPlayInfoHolder holder);

        void onVideoPlayPause(VideoPlayInfoHolder holder);

        void onVideoPlayStop(VideoPlayInfoHolder holder);

        void onVideoPlayProgressUpdate(VideoPlayInfoHolder holder);
    }

    // feed keys whose video was played in the floating layer
    public static final Set<String> zLG = new HashSet<String>();
    // a playing video may move from one view to another
    public static boolean zLr = false;

    private static final BaseVideoManager sInstance = new BaseVideoManager();

    private BaseVideo mCurrent;
    private VideoPlayInfoListener mListener;
    private boolean mWindowPlay;
    private ArrayList<VideoPlaybackReportInfo> mPlaybackReportInfos;

    public static BaseVideoManager getInstance() {
        return sInstance;
    }

    public void a(VideoPlayInfoListener listener) {
        mListener = listener;
    }

    // The videos on screen that may play: the first one plays, any other stops; none stops all.
    public void iq(List<? extends android.view.View> videos) {
        if (videos == null || videos.isEmpty() || !(videos.get(0) instanceof BaseVideo)) {
            stopCurrent();
            return;
        }
        d((BaseVideo) videos.get(0));
    }

    // The video of the floating window: it plays.
    public void ir(List<? extends android.view.View> videos) {
        iq(videos);
    }

    // Plays this video, stopping the one that played.
    public void d(BaseVideo video) {
        if (video == null) {
            return;
        }
        if (mCurrent != video) {
            stopCurrent();
            mCurrent = video;
        }
        if (video.getState() == BaseVideo.STATE_PAUSED) {
            video.resumeByManager();
        } else if (video.getState() != BaseVideo.STATE_PLAYING) {
            video.playByManager();
        }
    }

    // Stops this video if it is the one playing.
    public void h(BaseVideo video) {
        if (video != null && video == mCurrent) {
            stopCurrent();
        }
    }

    // The video leaves the screen: it stops and is forgotten.
    public void b(BaseVideo video) {
        h(video);
    }

    // Pauses the video that plays.
    public void eap() {
        if (mCurrent != null) {
            mCurrent.pauseByManager();
        }
    }

    // Resumes the paused video.
    public void eai() {
        if (mCurrent != null) {
            mCurrent.resumeByManager();
        }
    }

    // Stops everything: the screen that played is gone.
    public void ean() {
        stopCurrent();
        mListener = null;
    }

    // Tells the listener where the video stands now.
    public void eau() {
        if (mCurrent != null) {
            mCurrent.notifyProgress();
        }
    }

    // The position of the current video, in milliseconds.
    public int eao() {
        return mCurrent == null ? 0 : mCurrent.getCurrentPosition();
    }

    // The position a video was left at, in milliseconds.
    public long amP(String videoId) {
        if (mCurrent != null && mCurrent.mVideoPlayInfo != null && videoId != null
                && videoId.equals(mCurrent.mVideoPlayInfo.videoId)) {
            return mCurrent.getCurrentPosition();
        }
        VideoPlayInfoHolder holder = AutoVideoProgressRecorder.eab().amM(videoId);
        return holder == null ? 0 : holder.zUW;
    }

    // The network came or went: without it the video pauses.
    public void vA(boolean networkAvailable) {
        if (!networkAvailable) {
            eap();
        }
    }

    // Whether a floating window plays.
    public void vB(boolean windowPlay) {
        mWindowPlay = windowPlay;
    }

    public void setPlaybackReportInfos(ArrayList<VideoPlaybackReportInfo> infos) {
        mPlaybackReportInfos = infos;
    }

    void dispatch(BaseVideo video, int event, VideoPlayInfoHolder holder) {
        if (video != mCurrent || mListener == null) {
            return;
        }
        switch (event) {
            case BaseVideo.EVENT_START: mListener.onVideoPlayStart(holder); break;
            case BaseVideo.EVENT_PAUSE: mListener.onVideoPlayPause(holder); break;
            case BaseVideo.EVENT_STOP: mListener.onVideoPlayStop(holder); break;
            case BaseVideo.EVENT_COMPLETE: mListener.onVideoPlayComplete(holder); break;
            case BaseVideo.EVENT_ERROR: mListener.onVideoPlayError(holder); break;
            default: mListener.onVideoPlayProgressUpdate(holder); break;
        }
    }

    private void stopCurrent() {
        BaseVideo video = mCurrent;
        if (video != null) {
            video.stopByManager();
            mCurrent = null;
        }
    }
}
