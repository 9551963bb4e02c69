/*
 * Drives a pull-down drop animation from a frame config: it downloads one background, the left and
 * right frame lists and the ending frames, and files each local path into an array slot as
 * downloads report in. Once every frame has a path and the full window is shown, it hands the
 * frames to the animation view and gives the scroll view its over-scroll threshold, with this
 * object as listener for both. Scroll callbacks then run the animation: an over-scroll locks
 * scrolling, each scroll offset is passed to the view, and the end of the ending animation bounces
 * the scroll view back. state goes from none to downloading to finished, and a changed config
 * cancels the pending downloads and starts again from none.
 */
package com.dorrario.anim;

import android.text.TextUtils;

import com.dorrario.data.ImageDownloadManager;
import com.dorrario.dialog.FullWndManager;
import com.dorrario.protocol.Wallet.Public.PullAnimation;
import com.dorrario.utils.DorraRioUtils;
import com.dorrario.view.DorraRioBounceScrollView;
import com.dorrario.view.DorraRioDropAnimationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DorraRioDropAnimation extends ImageDownloadManager.ImageDownloadListener implements DorraRioBounceScrollView.OnWalletScrollChangeListener, DorraRioDropAnimationView.OnAnimationEndListener {
    /**
     * Minimum gap between two accepted animation ends, 3000 ms.
     */
    public static final int ANIMATION_INTERVAL_MS = 1000 * 3;
    private static final int LOOT_CIRCLE_TIME_MS = 125;
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FINISH = 2;

    /**
     * One of STATE_NONE, STATE_DOWNLOADING, STATE_FINISH; only reset() brings it back to none,
     * which is what lets startDownload run again.
     */
    private int state;
    private String[] leftPicPaths;
    private String[] rightPicPaths;
    private String[] endingPicPaths;
    private String[] bgPicPath;
    /**
     * Time of the last accepted animation end; it starts at 0, so the first end always passes the
     * interval check.
     */
    private long lastTime;
    /**
     * Set by an accepted animation end and cleared once scrolling comes back to rest, which is
     * when the full window is refreshed.
     */
    private boolean needsRestart;
    private DorraRioDropAnimationView dropAnimationView;
    private DorraRioBounceScrollView bounceScrollView;
    private FullWndManager fullWndManager;
    private ImageDownloadManager imageDownloadManager;
    /**
     * Every item queued for the current config, kept so that a restart can mark them cancelled.
     */
    private List<ImageDownloadManager.ImageDownloadItem> downloadItems;
    private PullAnimation pullAnimation;

    /**
     * Attached to each download so that onItemReady knows which array and slot the file belongs
     * to; index is the position in the source list.
     */
    class FrameTag {
        public static final int TYPE_BG = 1;
        public static final int TYPE_LEFT = 2;
        public static final int TYPE_RIGHT = 3;
        public static final int TYPE_ENDING = 4;

        public FrameTag(int type, int index) {
            super();
            this.type = type;
            this.index = index;
        }

        public int type;
        public int index;
    }


    public DorraRioDropAnimation(DorraRioDropAnimationView dropAnimationView, DorraRioBounceScrollView bounceScrollView, ImageDownloadManager imageDownloadManager, FullWndManager fullWndManager) {
        this.dropAnimationView = dropAnimationView;
        this.bounceScrollView = bounceScrollView;
        this.imageDownloadManager = imageDownloadManager;
        this.fullWndManager = fullWndManager;

        state = STATE_NONE;
        downloadItems = new ArrayList<ImageDownloadManager.ImageDownloadItem>();
    }

    /**
     * A config is used only when the background and all three frame lists are present and
     * non-empty, and anything else is ignored without changing state. The first valid config
     * starts downloading; later ones restart only when isAnimationChanged finds a difference.
     */
    public void updateAnimation(PullAnimation pullAnimation) {
        if (pullAnimation != null &&
                pullAnimation.bgPic != null && pullAnimation.leftPics != null
                && pullAnimation.rightPics != null && pullAnimation.leftPics.size() != 0
                && pullAnimation.rightPics.size() != 0 && pullAnimation.endingPics != null && pullAnimation.endingPics.size() != 0) {

            if (state == STATE_NONE) {
                startDownload(pullAnimation);
            } else if (isAnimationChanged(pullAnimation)) {
                restartAnimation(pullAnimation);

            }
        }


    }

    private void restartAnimation(PullAnimation pullAnimation) {
        // Cancelled items stay in the manager's queue, so a new item for the same URL is attached
        // to the cancelled one as a sub-item and still gets its result.
        if (downloadItems != null) {
            Iterator<ImageDownloadManager.ImageDownloadItem> iterator = downloadItems.iterator();
            while (iterator.hasNext()) {
                iterator.next().cancelled = true;
            }
        }
        // reset() puts state back to none; without it startDownload would return at once.
        reset();
        // The arrays are nulled so that startDownload sizes new ones for the new lists and no old
        // path survives.
        leftPicPaths = null;
        rightPicPaths = null;
        endingPicPaths = null;
        bgPicPath = null;
        startDownload(pullAnimation);
    }

    /**
     * Relies on the lists having been checked by updateAnimation. Each array gets one slot per
     * source image, so three left pictures give a three-slot array, filled in whatever order the
     * downloads finish.
     */
    private void startDownload(PullAnimation pullAnimation) {
        this.pullAnimation = pullAnimation;
        if (state != STATE_NONE) {
            return;
        }
        if (this.leftPicPaths == null) {
            this.leftPicPaths = new String[pullAnimation.leftPics.size()];
        }
        if (this.rightPicPaths == null) {
            this.rightPicPaths = new String[pullAnimation.rightPics.size()];
        }
        if (this.endingPicPaths == null) {
            this.endingPicPaths = new String[pullAnimation.endingPics.size()];
        }

        if (this.bgPicPath == null) {
            this.bgPicPath = new String[1];
        }

        // The single background URL is wrapped in a list so it gets tag (TYPE_BG, 0) and lands in
        // bgPicPath[0].
        downloadPics(FrameTag.TYPE_BG, Arrays.asList(pullAnimation.bgPic));
        downloadPics(FrameTag.TYPE_LEFT, pullAnimation.leftPics);
        downloadPics(FrameTag.TYPE_RIGHT, pullAnimation.rightPics);
        downloadPics(FrameTag.TYPE_ENDING, pullAnimation.endingPics);
        state = STATE_DOWNLOADING;
    }

    /**
     * List.equals compares element by element in order, so the same URLs in a new order count as a
     * change. pullAnimation is non-null here because state is past none only after startDownload
     * has set it.
     */
    private boolean isAnimationChanged(PullAnimation newPullAnimation) {
        if (!newPullAnimation.bgPic.equals(pullAnimation.bgPic)) {
            return true;
        }
        if (!newPullAnimation.endingPics.equals(pullAnimation.endingPics)) {
            return true;
        }
        if (!newPullAnimation.leftPics.equals(pullAnimation.leftPics)) {
            return true;
        }
        if (!newPullAnimation.rightPics.equals(pullAnimation.rightPics)) {
            return true;
        }
        if (newPullAnimation.lrDuration != pullAnimation.lrDuration) {
            return true;
        }
        if (newPullAnimation.endingDuration != pullAnimation.endingDuration) {
            return true;
        }

        return false;
    }

    /**
     * Clears the window's ready flag, resets both views and forgets the queued items without
     * cancelling them; restartAnimation does the cancelling before it calls this.
     */
    public void reset() {
        if (fullWndManager != null) {
            fullWndManager.dropAnimationReady = false;
        }
        if (bounceScrollView != null) {
            bounceScrollView.reset();
        }
        if (dropAnimationView != null) {
            dropAnimationView.reset();
        }
        if (downloadItems != null) {
            downloadItems.clear();
        }
        state = STATE_NONE;
    }

    /**
     * replaceExisting makes the manager attach a repeated URL as a sub-item instead of dropping
     * it. A picture used in two slots, say left 0 and right 2, therefore fills both through its
     * own tag.
     */
    private void downloadPics(int type, List<String> paths) {
        for (int i = 0; i < paths.size(); i++) {
            ImageDownloadManager.ImageDownloadItem item = new ImageDownloadManager.ImageDownloadItem();
            item.url = paths.get(i);
            item.listener = this;
            item.tag = new FrameTag(type, i);
            item.replaceExisting = true;
            imageDownloadManager.download(item);
            downloadItems.add(item);
        }
    }

    /**
     * Returns true once the frames are installed, and later calls return true at once without
     * installing them again. A false result leaves state alone, so the next finished download or
     * an outside call tries again.
     */
    public boolean tryStartAnimation() {
        if (state == STATE_FINISH) {
            return true;
        }
        if (pullAnimation == null) {
            return false;
        }

        if (bgPicPath == null) {
            return false;
        }

        // startDownload allocates all four arrays together, so a non-null left array means the
        // right and ending arrays exist too.
        if (leftPicPaths == null) {
            return false;
        }

        if (!arePathsReady(leftPicPaths)) {
            return false;
        }

        if (!arePathsReady(rightPicPaths)) {
            return false;
        }

        if (!arePathsReady(endingPicPaths)) {
            return false;
        }

        // Frames are installed only while the full window exists and is shown; otherwise the call
        // waits for a later attempt.
        if (fullWndManager != null && fullWndManager.getFullWnd() != null && fullWndManager.isFullWndShown) {
            fullWndManager.dropAnimationReady = true;
            dropAnimationView.setDropAnimationFrames(leftPicPaths, rightPicPaths, (int) pullAnimation.lrDuration, bgPicPath[0], LOOT_CIRCLE_TIME_MS, endingPicPaths, (int) pullAnimation.endingDuration, this);
            // The over-scroll threshold is read from the view after the frames have been set on
            // it.
            bounceScrollView.setOverScrollConfig(dropAnimationView.getMinEndDrawableHeght(), this);
            state = STATE_FINISH;
            return true;
        }
        return false;
    }

    /**
     * A null or empty slot means that frame has not been reported yet; an empty array counts as
     * ready.
     */
    private boolean arePathsReady(String[] paths) {
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onWalletScrolled(int dl, int dt, int ol, int ot) {
        // Every scroll offset is forwarded, so the drop drawing follows the scroll position.
        dropAnimationView.setCurrentDropDistanceAndInvalidate(dt);
        // Coming back to dt 0 lifts the lock set by onOverScroll, and a restart requested by
        // onAnimationEnd is applied only at this point.
        if (dt == 0) {
            bounceScrollView.isScrollLocked = false;
            if (needsRestart) {
                fullWndManager.updateFullWnd(false);
                needsRestart = false;
            }
        }

        // Example: with maxOverScroll 200, a dt of -150 passes and -250 does not. The flag is
        // cleared so the ending animation starts once per over-scroll.
        if (dt >= -bounceScrollView.maxOverScroll && bounceScrollView.isOverScrolling) {
            dropAnimationView.startEndAnimation();
            bounceScrollView.isOverScrolling = false;
        }
    }

    /**
     * Marks the scroll view as over-scrolling and locks it until onWalletScrolled sees dt come
     * back to 0.
     */
    @Override
    public void onOverScroll() {
        bounceScrollView.isOverScrolling = true;
        bounceScrollView.isScrollLocked = true;
    }

    @Override
    public void onAnimationEnd() {
        bounceScrollView.overScroller.bottomOffset = 0;
        bounceScrollView.bounceBack();
        dropAnimationView.stopAnimation();
        dropAnimationView.stopEndAnimation();

        // Example: an end at 10000 ms sets lastTime; another at 11500 ms is only 1500 ms later,
        // under 3000, so it schedules no restart and sends no report, though the bounce and stops
        // above have still run.
        long now = System.currentTimeMillis();
        if (now - lastTime < ANIMATION_INTERVAL_MS) {
            return;
        }
        lastTime = now;
        needsRestart = true;
        DorraRioUtils.report("", "index.layila", "wallet", 0, 0, "", "", "", "");
    }

    @Override
    public void onItemReady(ImageDownloadManager.ImageDownloadItem item) {
        // Only downloadPics queues items with this listener, so the tag is always a FrameTag. The
        // manager calls here on its handler thread, once per item, after success or its last
        // attempt.
        FrameTag tag = (FrameTag) item.tag;
        switch (tag.type) {
            case FrameTag.TYPE_BG:
                bgPicPath[0] = item.localPath;
                break;
            case FrameTag.TYPE_LEFT:
                leftPicPaths[tag.index] = item.localPath;
                break;
            case FrameTag.TYPE_RIGHT:
                rightPicPaths[tag.index] = item.localPath;
                break;
            case FrameTag.TYPE_ENDING:
                endingPicPaths[tag.index] = item.localPath;
                break;
            default:
                break;
        }
        // Each arrival retries the start, so the last missing frame is what triggers it.
        tryStartAnimation();
    }

}
