/*
 * Ties room members' videos to a fixed array of GL video views, matched by the views' tags, and
 * feeds touches on the GL surface to gesture detectors. setRemoteHasVideo claims or frees a slot,
 * swapViews moves a member's content into view 0, and every change ends with a recount and a
 * relayout through the subclass's layoutVideoViews. The constructor calls initGlViews, so
 * glRootView and videoViews come from the subclass before any other method uses them. Idle
 * pictures live in viewBitmaps under the key uin, '-', type.
 */
package com.dorvito.com.tencent.av.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.tencent.av.opengl.gesturedetectors.MoveGestureDetector;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.service.RecvMsg;

/**
 * The room's video layer: the video views on the video surface, one a member's video (tag 0 the
 * uin, tag 1 the video source type). View 0 is the big one; a tap on a small view swaps it in.
 * Subclasses create and lay out the views.
 */
public abstract class VideoLayerUI {
    /** Told when the small-screen window should open or close. */
    public interface SmallScreenListener {
    }

    final Context mContext;
    final GroupVideoAppInterface appInterface;
    final VideoController videoController;
    final View mRootView;
    final boolean isSmallScreen;
    final SmallScreenListener smallScreenListener;
    GLRootView glRootView;
    GLVideoView[] videoViews;
    int bottomOffset;
    int backgroundColor;
    Bitmap backgroundPic;
    int visibleCount;
    ScaleGestureDetector mScaleGestureDetector;
    GestureDetector mGestureDetector;
    MoveGestureDetector moveGestureDetector;
    TouchListener touchListener;
    View.OnTouchListener currentTouchListener;

    public VideoLayerUI(GroupVideoAppInterface appInterface, Context context, View rootView, boolean smallScreen, SmallScreenListener listener) {
        this.appInterface = appInterface;
        this.mContext = context;
        this.mRootView = rootView;
        this.isSmallScreen = smallScreen;
        this.smallScreenListener = listener;
        this.videoController = appInterface.getVideoController();
        // This runs the subclass's initGlViews before the subclass constructor body and its field
        // initializers run, so that method can rely only on the fields set above.
        initGlViews();
    }

    abstract void initGlViews();

    abstract void layoutVideoViews(boolean layoutVertical);

    public abstract void rotateVideoViews(int rotation, boolean animate);

    public abstract void setVideoText(String uin, int videoSrcType, String text, float textSize, int textColor);

    public void onReceiveMsg(RecvMsg recvMsg) {
    }

    public void onFirstDraw() {
    }

    public void onDestory() {
        if (glRootView != null) {
            // Detaching the content pane stops the GL root from drawing the views; nothing else is
            // released here.
            glRootView.setContentPane(null);
        }
    }

    void addVideoView(GLVideoView videoView) {
    }

    void setTouchListener(View.OnTouchListener listener) {
        // The listener is recorded even when no GL surface exists yet, but it is installed on the
        // surface only if glRootView is set at call time.
        currentTouchListener = listener;
        if (glRootView != null) {
            glRootView.setOnTouchListener(listener);
        }
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setBackgroundPic(Bitmap bitmap) {
        backgroundPic = bitmap;
    }

    public int getWidth() {
        // Falls back to the plain root view before the GL surface exists, and to 0 when neither is
        // set, so callers get a size without a null check.
        View view = glRootView != null ? glRootView : mRootView;
        return view == null ? 0 : view.getWidth();
    }

    public int getHeight() {
        View view = glRootView != null ? glRootView : mRootView;
        return view == null ? 0 : view.getHeight();
    }

    public void invalidate() {
        if (glRootView != null) {
            glRootView.invalidate();
        }
    }

    /** The index of the member's video view, -1 when it has none. */
    int indexOfVideo(String uin, int videoSrcType) {
        // No uin and no views yet both mean no match.
        if (uin == null || videoViews == null) {
            return -1;
        }
        for (int i = 0; i < videoViews.length; i++) {
            Object tagUin = videoViews[i].getTag(0);
            Object tagType = videoViews[i].getTag(1);
            // Calling uin.equals with the tag as its argument lets an empty slot with a null tag
            // simply fail, and the type tag is unboxed only after its null check. Example: a slot
            // tagged ("123", 1) matches ("123", 1) but not ("123", 0).
            if (uin.equals(tagUin) && tagType != null && ((Integer) tagType) == videoSrcType) {
                return i;
            }
        }
        return -1;
    }

    /** Counts the video views that show a member. */
    void notifyVisibleCountChanged() {
        int count = 0;
        for (GLVideoView view : videoViews) {
            // A view counts only when it is both visible and tagged with a uin, so a hidden tagged
            // view or a visible empty one is left out.
            if (view.getVisibility() == GLVideoView.VISIBLE && view.getTag(0) != null) {
                count++;
            }
        }
        visibleCount = count;
    }

    /** When the big view shows no member, the first small view that shows one takes its place. */
    void autoSwapSmallView() {
        // Only an empty big view triggers a swap; with view 0 filled nothing moves.
        if (videoViews[0].getTag(0) != null) {
            return;
        }
        // Takes the lowest-numbered filled small view. Example: with view 1 empty and view 2
        // showing a member, view 2's content moves to 0 and view 2 becomes the empty one.
        for (int i = 1; i < videoViews.length; i++) {
            if (videoViews[i].getTag(0) != null) {
                swapViews(0, i);
                return;
            }
        }
    }

    /** Swaps what two views show (member, label), keeping their places. */
    void swapViews(int a, int b) {
        GLVideoView first = videoViews[a];
        GLVideoView second = videoViews[b];
        // Tags 0 to 2 move together so the uin, the source type and the third tag stay paired;
        // moving only some would leave a view labelled with another member's uin.
        for (int key = 0; key < 3; key++) {
            Object tag = first.getTag(key);
            first.setTag(key, second.getTag(key));
            second.setTag(key, tag);
        }
        String text = first.getText();
        first.setText(second.getText());
        second.setText(text);
        // Visibility travels with the content, so an empty hidden slot stays hidden wherever it
        // lands.
        int visibility = first.getVisibility();
        first.setVisibility(second.getVisibility());
        second.setVisibility(visibility);
    }

    /** The small view under a point, -1 when none. */
    int smallViewAt(float x, float y) {
        // Starting at 1 means a point inside view 0 never counts. Coordinates are truncated to int
        // for the bounds test, and the lowest index wins where views overlap.
        for (int i = 1; i < videoViews.length; i++) {
            if (videoViews[i].getVisibility() == GLVideoView.VISIBLE && videoViews[i].bounds.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }


    /** The views' margins from the title bar and the bottom bar. */
    int topOffset;
    /**
     * True between onPause and the next onResume.
     */
    boolean paused;
    boolean videoDegraded;
    boolean msgBoxVisible;
    boolean msgBoxStyle;
    int msgMaxLines;
    View.OnClickListener msgClickListener;
    /** What each view shows while its video has no frame (a face or a black picture). */
    final java.util.Map<String, Bitmap> viewBitmaps = new java.util.HashMap<>();

    /** 1 the front camera (its picture is mirrored), 0 the back one. */
    int cameraFacing = 1;

    public void onCameraOpened(int facing) {
        cameraFacing = facing;
    }

    public void onCameraSwitched(int facing) {
        cameraFacing = facing;
    }

    public void setRotation(int rotation) {
        // Applies the rotation at once, without animation, through the subclass.
        rotateVideoViews(rotation, false);
    }

    public void setOffset(int topOffset, int bottomOffset) {
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        // Both margins are stored before the relayout so layoutVideoViews sees the new values.
        requestLayout();
    }

    public void requestLayout() {
        // This does nothing until the subclass has created videoViews, and it always lays out with
        // layoutVertical false.
        if (videoViews != null) {
            layoutVideoViews(false);
        }
    }

    public void refreshViewOffset(String uin, int videoSrcType) {
        // Relayouts only when the member has a view.
        if (hasView(uin, videoSrcType)) {
            requestLayout();
        }
    }

    public boolean hasView(String uin, int videoSrcType) {
        return indexOfVideo(uin, videoSrcType) >= 0;
    }

    public boolean isFirstView(String uin, int videoSrcType) {
        return indexOfVideo(uin, videoSrcType) == 0;
    }

    /** Shows the member's video in a free view (or takes it away); a big one goes to view 0. */
    public void setRemoteHasVideo(String uin, int videoSrcType, boolean hasVideo, boolean isBig, boolean isPcTerminal) {
        int index = indexOfVideo(uin, videoSrcType);
        if (hasVideo) {
            // A member already shown keeps its slot, and a new one takes the first free slot.
            if (index < 0) {
                index = freeView();
                // When every slot holds a member, the new one is dropped silently and the count
                // and layout are left untouched.
                if (index < 0) {
                    return;
                }
                videoViews[index].setTag(0, uin);
                videoViews[index].setTag(1, videoSrcType);
                videoViews[index].setVisibility(GLVideoView.VISIBLE);
            }
            // isBig brings the member into view 0 whether it is new or existing, and the previous
            // big content goes to the member's old slot.
            if (isBig && index != 0) {
                swapViews(0, index);
            }
        } else if (index >= 0) {
            // Clearing all three tags, the text and the stored picture empties the slot, so
            // freeView can hand it out again.
            videoViews[index].setTag(0, null);
            videoViews[index].setTag(1, null);
            videoViews[index].setTag(2, null);
            videoViews[index].setText(null);
            videoViews[index].setVisibility(GLVideoView.INVISIBLE);
            viewBitmaps.remove(uin + "-" + videoSrcType);
            // Refills view 0 if the member just removed was the big one.
            autoSwapSmallView();
        }
        // The recount and relayout run on every path that reaches here, including when a member
        // with no view loses video.
        notifyVisibleCountChanged();
        requestLayout();
    }

    /** The own camera's view. */
    public void setLocalHasVideo(boolean hasVideo, boolean showBitmap) {
        // The own view is always the current account's uin with source type 1, and it is never
        // forced big.
        setRemoteHasVideo(appInterface.getCurrentAccountUin(), 1, hasVideo, false, false);
    }

    /** An invited member's view waits with its face and a text until the member comes. */
    public void addWaitingView(String uin, int videoSrcType, Bitmap face, boolean hasVideo, boolean isBig, boolean showText, String text) {
        // The slot is claimed first so the face and text have a view to go on; if no slot was
        // free, the lookup below fails and nothing else happens.
        setRemoteHasVideo(uin, videoSrcType, true, isBig, false);
        int index = indexOfVideo(uin, videoSrcType);
        if (index >= 0) {
            // Stores the face with rendering turned off for this view.
            setVideoBitmap(uin, videoSrcType, face, false, isBig);
            if (showText) {
                videoViews[index].setText(text);
            }
        }
    }

    public void setVideoBitmap(String uin, int videoSrcType, Bitmap bitmap, boolean render, boolean isMain) {
        int index = indexOfVideo(uin, videoSrcType);
        if (index >= 0) {
            // Stored only for a member that has a view, under a key such as "123-1"; a null bitmap
            // is stored as well.
            viewBitmaps.put(uin + "-" + videoSrcType, bitmap);
            videoViews[index].setRenderEnabled(render);
        }
    }

    public Bitmap getVideoBitmap(String uin, int videoSrcType) {
        // Reads the same key setVideoBitmap writes and gives null when nothing is stored,
        // including after the member's view was freed.
        return viewBitmaps.get(uin + "-" + videoSrcType);
    }

    /** The small view i goes to the big view. */
    public void onSmallViewSelected(int i) {
        // Index 0, which is already big, and out-of-range indices are ignored; unlike a tap, this
        // does not invalidate.
        if (videoViews != null && i > 0 && i < videoViews.length) {
            swapViews(0, i);
        }
    }

    /** The first view that shows no member, -1 when all do. */
    int freeView() {
        // Scanning from 0 means an empty big view is filled before any small one.
        if (videoViews == null) {
            return -1;
        }
        for (int i = 0; i < videoViews.length; i++) {
            if (videoViews[i].getTag(0) == null) {
                return i;
            }
        }
        return -1;
    }

    public void onStart() {
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    /** Shows or hides the video surface. */
    public void setVideoVisible(boolean visible) {
        if (glRootView != null) {
            // Hiding uses INVISIBLE, so the surface keeps its place in the layout.
            glRootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setVideoState(boolean state) {
        setVideoVisible(state);
    }

    public void showGlView() {
        setVideoVisible(true);
    }

    public void setVideoDegraded(boolean degraded) {
        videoDegraded = degraded;
    }

    public void setMsgClickListener(View.OnClickListener listener) {
        msgClickListener = listener;
    }

    public void setMsgBoxVisible(boolean visible) {
        msgBoxVisible = visible;
    }

    public void setMsgBoxStyle(boolean style) {
        msgBoxStyle = style;
    }

    public void setMsgMaxLines(int maxLines) {
        msgMaxLines = maxLines;
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    }

    class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // smallViewAt gives -1 or an index of at least 1, so the > 0 test only rejects a miss.
            int index = smallViewAt(e.getX(), e.getY());
            if (index > 0) {
                swapViews(0, index);
                // The swap changes only view state, so the surface is asked to redraw.
                invalidate();
                return true;
            }
            return false;
        }
    }

    class MoveListener implements MoveGestureDetector.OnMoveGestureListener {
        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            // Accepting the start lets the detector go on reporting moves; handling a move changes
            // nothing here.
            return true;
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return true;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
        }
    }

    class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Each event goes to every detector that exists, in the order scale, move, tap; the
            // null checks let a subclass set up only some of them.
            if (mScaleGestureDetector != null) {
                mScaleGestureDetector.onTouchEvent(event);
            }
            if (moveGestureDetector != null) {
                moveGestureDetector.onTouchEvent(event);
            }
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
            // Always consumes the event, so the view keeps receiving the rest of the gesture after
            // the down event.
            return true;
        }
    }
}
