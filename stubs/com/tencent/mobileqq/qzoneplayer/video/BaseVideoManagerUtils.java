// Stand-in for the host video player's cross-view play (com.tencent.mobileqq.qzoneplayer.video.BaseVideoManagerUtils): a playing video is handed from one view to another (a feed to a full-screen list or a floating window) and back, going on from where it was.
package com.tencent.mobileqq.qzoneplayer.video;

public class BaseVideoManagerUtils {
    // The view whose video is to go on elsewhere.
    public static class ChangeSurfaceHolder {
        public BaseVideo zNS;
        BaseVideo target;
    }

    // What a hand-over did: zNV the play moved to the new view, zNW it plays on there, zNX it can
    // be handed back.
    public static class ChangeSurfaceResult {
        public boolean zNV;
        public boolean zNW;
        public boolean zNX;
    }

    private static ChangeSurfaceHolder pending;

    // Marks a view's video to go on in the next view that takes it.
    public static synchronized void b(ChangeSurfaceHolder holder) {
        pending = holder;
    }

    // The hand-over waiting, or null.
    public static synchronized ChangeSurfaceHolder ebr() {
        return pending;
    }

    // Forgets the hand-over.
    public static synchronized void ebq() {
        pending = null;
    }

    // The view takes the waiting video when it shows the same one; null when none waits.
    public static synchronized ChangeSurfaceResult C(BaseVideo video) {
        ChangeSurfaceHolder holder = pending;
        if (holder == null || holder.zNS == null || video == null) {
            return null;
        }
        ChangeSurfaceResult result = new ChangeSurfaceResult();
        BaseVideo source = holder.zNS;
        if (source == video || !sameVideo(source, video)) {
            return result;
        }
        boolean wasPlaying = source.getState() == BaseVideo.STATE_PLAYING;
        BaseVideoManager.getInstance().d(video);
        holder.target = video;
        result.zNV = true;
        result.zNW = wasPlaying && video.getState() == BaseVideo.STATE_PLAYING;
        result.zNX = true;
        return result;
    }

    // Hands the video back to the view it came from, going on from where it is now.
    public static synchronized void ebp() {
        ChangeSurfaceHolder holder = pending;
        pending = null;
        if (holder == null || holder.zNS == null || holder.target == null) {
            return;
        }
        BaseVideoManager.getInstance().d(holder.zNS);
    }

    private static boolean sameVideo(BaseVideo a, BaseVideo b) {
        VideoPlayInfo x = a.getVideoPlayInfo();
        VideoPlayInfo y = b.getVideoPlayInfo();
        return x != null && y != null && x.videoId != null && x.videoId.equals(y.videoId);
    }
}
