/*
 * Animates like particles. Each Particle follows one cubic Bézier curve from PointPositionHelper,
 * grows, settles and fades over its lifetime, and is drawn as a bitmap. A caller adds particles
 * with addParticle. Then, each frame, it calls updateParticles to advance progress, scale, alpha
 * and position from SystemClock.uptimeMillis, and drawParticles to paint them through a shared
 * Paint and a caller-supplied Matrix. It calls removeExpireParticles to move particles past
 * endTime into Particle's recycle pool. Curve points start in a 208 by 702 reference box and are
 * rescaled to the view by adjustPointsArray or reInitPointsArray.
 */
package com.syteria.proxy.feedcomponent.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;

import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 粒子 管理
 *
 */
public class LikeParticleManager {
    public static final boolean DEBUG = false;

    /**
     * At or above this many live particles, drawParticles turns dithering off on the shared Paint.
     */
    static public final int MAX_PARTICLE_SIZE = 60;
    static public final int WILL_DROP_ITEM_SIZE = 30;
    static public final int MAX_QUEUE_ITEM_SIZE = 2 * MAX_PARTICLE_SIZE;

    static final String TAG = "LikeParticleManager";

    final int PER_FRAME_TIME = (int) 1e6 * 16;

    /**
     * Copy-on-write list: iterators see a snapshot, so adding or removing during an update or draw
     * pass does not throw. Every mutation copies the backing array.
     */
    CopyOnWriteArrayList<Particle> mParticlesList  = new CopyOnWriteArrayList<Particle>();

    /**
     * Scratch list the removal methods reuse to batch particles before one bulk removal and
     * recycling. It is cleared before and after each use.
     */
    ArrayList<Particle> mTobeRemovedParticlesList = new ArrayList<Particle>();

    Paint mPaint;

    static final float MAX_SCALE = 1.25f;

    // 在贝塞尔曲线上  泡泡默认状态的时间 进度条
    static final float TIME_PERCENT_BUBBLE_STATE_1 = 0.2f;

    // 在贝塞尔曲线上  前2次普通频率爱心 进度条
    static final float TIME_PERCENT_BUBBLE_STATE_2 = 0.28f; // 0.1f*2 + 0.08f

    // 在贝塞尔曲线上  泡泡 消失 进度条
    static final float TIME_PERCENT_BUBBLE_STATE_3 = 0.70f;

    /**
     * Bitmap width and height of the particle being drawn, reused across the draw loop.
     */
    int mTmpBw;
    int mTmpBh;

    /**
     * Ratio of screen width to a 720-pixel design width, applied to every bitmap; a
     * 1080-pixel-wide screen gives 1.5. It is computed once, when the class is initialised.
     */
    public static final float DRAWABLE_SCALE = FeedGlobalEnv.g().getScreenWidth() / 720f;

    PointPositionHelper mPositionHelper = new PointPositionHelper();

    /**
     * Sets realStartTime a fraction mBubbleTimePercentage (0.2) of the duration after startTime;
     * start 1000 with duration 1560 gives 1312. The updateParticle call at startTime only stores
     * currentTime and returns early, so scale, alpha and point keep what the caller set. Null is
     * ignored.
     */
    public void addParticle(Particle particle) {
        if (particle != null) {
            particle.realStartTime = particle.startTime + (long) (mBubbleTimePercentage * particle.duration);
            updateParticle(particle, particle.startTime);
            mParticlesList.add(particle);
        }
    }

    public PointPositionHelper getPositionHelper() {
        return mPositionHelper;
    }

    /**
     * Removes the particle from the live list and passes it to Particle's recycle pool; null is
     * ignored.
     */
    public void removeParticle(Particle particle) {
        if (particle != null) {
            mParticlesList.remove(particle);
            Particle.addToRecyclePool(particle);
        }
    }

    public int getParticlesSize() {
        return mParticlesList.size();
    }

    /**
     * Collects every particle whose endTime is earlier than the current uptime. It removes them
     * with one removeAll, so the copy-on-write array is copied once rather than once per particle,
     * then recycles them. Returns true when no particles remain afterwards.
     */
    public boolean removeExpireParticles() {
        mTobeRemovedParticlesList.clear();
        Particle p;
        for (Iterator<Particle> iterator = mParticlesList.iterator(); iterator
                .hasNext(); ) {
            p = iterator.next();
            // The clock is read once per particle, so later particles in a long pass are compared
            // against a slightly later time.
            if (p.endTime < SystemClock.uptimeMillis()) {
                mTobeRemovedParticlesList.add(p);
            }
        }

        if (mTobeRemovedParticlesList.size() > 0) {
            mParticlesList.removeAll(mTobeRemovedParticlesList);
        }

        for (Iterator<Particle> iterator = mTobeRemovedParticlesList
                .iterator(); iterator.hasNext(); ) {
            Particle particle = iterator.next();
            Particle.addToRecyclePool(particle);
        }
        mTobeRemovedParticlesList.clear();
        return mParticlesList.size() == 0;
    }

    /**
     * Copies the live particles aside before clearing, so each one can still be recycled after the
     * list is emptied.
     */
    public void removeAllParticles() {
        mTobeRemovedParticlesList.clear();

        for (Particle p : mParticlesList) {
            mTobeRemovedParticlesList.add(p);
        }

        mParticlesList.clear();

        for (Iterator<Particle> iterator = mTobeRemovedParticlesList
                .iterator(); iterator.hasNext(); ) {
            Particle particle = iterator.next();
            Particle.addToRecyclePool(particle);
        }
        mTobeRemovedParticlesList.clear();
    }

    /**
     * Recomputes scale, alpha and position for time curtime. Progress is elapsed time over
     * duration, clamped to 0..1. At or before startTime only currentTime is stored. On return,
     * currentProgress holds the remapped curve parameter, not the time fraction.
     */
    public void updateParticle(Particle p, long curtime) {
        if (p == null) {
            return;
        }
        p.currentTime = curtime;

        if (p.currentTime <= p.startTime) {
            return;
        }

        // A duration of 0 with curtime past startTime yields positive infinity here, which the
        // clamp below turns into 1.
        p.currentProgress = (p.currentTime - p.startTime) / (p.duration * 1.0f);

        if (p.currentProgress <= 0.0f) {
            p.currentProgress = 0.0f;

            FLog.d(TAG, "updateParticle<0" + p.toString());
        } else if (p.currentProgress > 1.0f) {
            p.currentProgress = 1.0f;

            FLog.d(TAG, "updateParticle>0" + p.toString());
        }

        // Phases are tested in order with inclusive bounds, so a boundary value such as exactly
        // 0.2 takes the earlier branch.
        if (p.currentProgress >= 0.0f
                && p.currentProgress <= TIME_PERCENT_BUBBLE_STATE_1) {
            // 第一阶段alpha 0~255
            p.scale = p.currentProgress / TIME_PERCENT_BUBBLE_STATE_1;
            // Fade-in grows quadratically toward MAX_SCALE. At progress 0.1 the ratio is 0.5,
            // scale 0.3125 and alpha 79. Alpha reaches 255 once scale reaches 1, at about progress
            // 0.179, and is capped there.
            p.scale = 1f * p.scale * p.scale * MAX_SCALE;
            p.alpha = (int) ((p.scale) * 255);
            if (p.alpha > 255)
                p.alpha = 255;
        } else if (p.currentProgress >= TIME_PERCENT_BUBBLE_STATE_1
                && p.currentProgress <= TIME_PERCENT_BUBBLE_STATE_2) {
            // 第二阶段scale MAX_SCALE->1.00f
            p.scale = (p.currentProgress - TIME_PERCENT_BUBBLE_STATE_1) / (TIME_PERCENT_BUBBLE_STATE_2 - TIME_PERCENT_BUBBLE_STATE_1);
            // Shrinks from 1.25 back to 1 over progress 0.2 to 0.28; at 0.24 the ratio is 0.5 and
            // scale is 1.1875.
            p.scale = MAX_SCALE - p.scale * p.scale * (MAX_SCALE - 1f);
            p.alpha = 255;
        } else if (p.currentProgress >= TIME_PERCENT_BUBBLE_STATE_2
                && p.currentProgress <= TIME_PERCENT_BUBBLE_STATE_3) {
            // 中间阶段
            p.scale = 1f;
            p.alpha = 255;
        } else if (p.currentProgress >= TIME_PERCENT_BUBBLE_STATE_3
                && p.currentProgress <= 1.0f) {
            // 第三阶段alpha 255-》0 scale 1
            p.alpha = (int) ((255 * (1f - (p.currentProgress - TIME_PERCENT_BUBBLE_STATE_3) / (1f - TIME_PERCENT_BUBBLE_STATE_3))));
            // Scale stays 1 while the alpha set just before falls linearly from 255 at progress
            // 0.7 to 0 at 1, giving 127 at 0.85.
            p.scale = 1f;
        } else {
            p.alpha = 255;
            p.scale = 1.0f;
        }

        // Maps time to the curve parameter. The first 28% of the lifetime covers the first 33% of
        // the curve and the remaining 72% covers the other 67%, so the particle travels faster
        // early on. For example, 0.28 maps to 0.33 and 0.64 to 0.665.
        if (p.currentProgress >= 0 && p.currentProgress <= 0.28f) {
            p.currentProgress = p.currentProgress * 0.33f / 0.28f;
        } else {
            p.currentProgress = (p.currentProgress - 0.28f) / (0.72f) * 0.67f + 0.33f;
        }

        // Writes the position into the particle's own Point using curve p.type; an out-of-range
        // type falls back to curve 0.
        mPositionHelper.computePointPosition(p.point, p.currentProgress, p.type);
        FLog.d(TAG, String.format("currentProgress=%s,scale=%s,alpha=%s,point=%s",
                p.currentProgress, p.scale, p.alpha, p.point));
    }

    public void updateParticles() {
        // One timestamp for the whole pass keeps every particle in step within a frame.
        long curTime = SystemClock.uptimeMillis();
        Particle p;
        for (Iterator<Particle> iterator = mParticlesList.iterator(); iterator
                .hasNext(); ) {
            p = iterator.next();
            updateParticle(p, curTime);
            FLog.d(TAG, "updateParticles-point:" + p);
        }
    }

    public LikeParticleManager() {
        initPaint();
        mHalfAngle = 10f;
        mFrequency = 1;
        // With mFrequency 1 this is pi divided by 500, about 0.00628. The integer division 1000 /
        // mFrequency requires mFrequency to be nonzero.
        mSinK = Math.PI * 1.0 / (float) ((1000 / mFrequency) / 2);
        // The 0.2 delay that addParticle adds to realStartTime.
        mBubbleTimePercentage = TIME_PERCENT_BUBBLE_STATE_1;
        mDeltaXInCoord = TIME_PERCENT_BUBBLE_STATE_2;
    }

    float mHalfAngle;

    float mDeltaXInCoord;

    float mBubbleTimePercentage;

    int mFrequency;

    double mSinK;

    /**
     * Paints each particle's bitmap centred on its point, scaled by its scale times DRAWABLE_SCALE
     * and faded by its alpha. The given Matrix is reset and rebuilt for every particle, so its
     * previous contents are overwritten.
     */
    public void drawParticles(Canvas canvas, Matrix matrix) {
        long time = SystemClock.uptimeMillis();
        Particle p;
        Iterator<Particle> iterator = mParticlesList.iterator();
        // Dithering is turned off at 60 or more live particles and back on below that.
        if (mParticlesList.size() >= MAX_PARTICLE_SIZE)
            mPaint.setDither(false);
        else
            mPaint.setDither(true);

        while (iterator.hasNext()) {
            p = iterator.next();

            if (p.alpha <= 10) // 几乎透明，跳过绘制
                continue;

            Bitmap b = p.getBitmap();
            if (b != null) {
                matrix.reset();
                mPaint.setAlpha(p.alpha);
                mTmpBw = b.getWidth();
                mTmpBh = b.getHeight();

                // Translate first so the bitmap is centred on the point, then scale about that
                // point so it stays centred. A 40 by 40 bitmap at (100, 300) moves to (80, 280)
                // and, at a total scale of 1.5, spans (70, 270) to (130, 330).
                matrix.postTranslate(p.point.x - mTmpBw / 2, p.point.y - mTmpBh
                        / 2);
                matrix.postScale(p.scale * DRAWABLE_SCALE, p.scale * DRAWABLE_SCALE, p.point.x,
                        p.point.y);
                canvas.drawBitmap(b, matrix, mPaint);
            }
        }
        FLog.d(TAG, "matrix draw:" + (SystemClock.uptimeMillis() - time)
                + ", size:" + mParticlesList.size());
    }

    /**
     * Anti-aliasing and bitmap filtering smooth the translated and scaled bitmaps; dithering is
     * later toggled each frame by drawParticles.
     */
    void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 计算粒子在贝塞尔曲线上的坐标位置
     */
    public static class PointPositionHelper {
        /**
         * Reference box the control points are written in; the start point is its bottom centre,
         * (104, 702).
         */
        static final int DEFAULT_PARAM_WIDTH = 208;
        static final int DEFAULT_PARAM_HEIGHT = 702;
        static final int OFFSET_X = 0;
        static final int START_POINT_X = 104;
        static final int START_POINT_Y = DEFAULT_PARAM_HEIGHT;
        /**
         * Size of the box the cached points are currently expressed in. initPointsArray resets it
         * to the reference size and adjustPointsArray sets it to the display size.
         */
        int PARAM_WIDTH = 1;

        int PARAM_HEIGHT = 1;
        /**
         * Minimum and spread for getRandomDurationTime, 1560 and 0 by default, so the duration is
         * fixed until setChangeTimeDuration is called.
         */
        int mMinTime = 1560;
        int mDelataTime = 0;

        /**
         * Each entry is four control points; a particle's type is an index into this list.
         */
        final ArrayList<Point[]> mCachedBezierPointsArray = new ArrayList<Point[]>();
        Random mRandom = new Random(System.currentTimeMillis());

        /**
         * Returns a random curve index from 0 to size minus 1, or -1 when the list is empty, which
         * getBezierPoints treats as curve 0.
         */
        public int randomType() {
            if (null != mCachedBezierPointsArray && mCachedBezierPointsArray.size() != 0) {
                return mRandom.nextInt(mCachedBezierPointsArray.size());
            }
            return -1;
        }

        /**
         * A range with max below min is ignored; equal values give a fixed duration.
         */
        public void setChangeTimeDuration(int min, int max) {
            if (max < min) {
                return;
            }
            mMinTime = min;
            mDelataTime = max - min;
        }

        public int getRandomDurationTime() {
            if (mDelataTime <= 0)
                return mMinTime;
            // The bound is spread plus one so max is inclusive: min 1200 and max 1800 give any
            // value from 1200 to 1800.
            return mMinTime + mRandom.nextInt(mDelataTime + 1);
        }

        PointPositionHelper() {
            initPointsArray();
        }

        /**
         * Rebuilds all curves in reference coordinates, discarding earlier scaling.
         * adjustPointsArray mutates these Point objects in place.
         */
        void initPointsArray() {
            mCachedBezierPointsArray.clear();
            PARAM_WIDTH = DEFAULT_PARAM_WIDTH;
            PARAM_HEIGHT = DEFAULT_PARAM_HEIGHT;

            // Eighteen hand-placed curves follow, each starting at the bottom-centre start point
            // and ending near the top of the box.
            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(258, 482),
                            new Point(-8, 322),
                            new Point(18, 2)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(158, 442),
                            new Point(-82, 322),
                            new Point(58, 2)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(238, 442),
                            new Point(-8, 322),
                            new Point(58, 2)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(238, 442),
                            new Point(-8, 322),
                            new Point(118, 2)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(278, 442),
                            new Point(-62, 322),
                            new Point(58, 2)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(-62, 442),
                            new Point(208, 322),
                            new Point(150, 2)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(218, 442),
                            new Point(-62, 322),
                            new Point(38, 12)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(-62, 442),
                            new Point(218, 322),
                            new Point(126, 2)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(-42, 442),
                            new Point(188, 302),
                            new Point(98, 18)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(-2, 442),
                            new Point(158, 282),
                            new Point(58, 20)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(58, 442),
                            new Point(178, 282),
                            new Point(118, 22)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(58, 442),
                            new Point(178, 282),
                            new Point(126, 22)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(98, 362),
                            new Point(198, 282),
                            new Point(122, 22)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(58, 442),
                            new Point(258, 262),
                            new Point(152, 22)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(38, 442),
                            new Point(218, 262),
                            new Point(158, 16)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(38, 442),
                            new Point(138, 262),
                            new Point(98, 2)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(138, 262),
                            new Point(38, 442),
                            new Point(74, 2)});

            /*--------------------------------------------------------*/

            mCachedBezierPointsArray
                    .add(new Point[]{
                            new Point(START_POINT_X, START_POINT_Y),
                            new Point(88, 442),
                            new Point(108, 262),
                            new Point(98, 2)});

            /*--------------------------------------------------------*/

            // 以中线水平镜像，生成另一半曲线（起点不变）
            final int ROTATE_CORR_X = PARAM_WIDTH / 2;
            // Mirrors every curve about x = 104 as x' = 208 - x, so (258, 482) becomes (-50, 482),
            // doubling the set to 36. New Point objects keep the originals unchanged.
            ArrayList<Point[]> rotateBezierPoints = new ArrayList<Point[]>(
                    mCachedBezierPointsArray.size());
            for (Point[] points : mCachedBezierPointsArray) {
                Point[] newPoints = new Point[points.length];
                for (int i = 0; i < points.length; i++) {
                    Point p = points[i];
                    int nx = i == 0 ? p.x : p.x + (ROTATE_CORR_X - p.x) * 2;
                    p = new Point(nx, p.y);
                    newPoints[i] = p;
                }
                rotateBezierPoints.add(newPoints);
            }
            mCachedBezierPointsArray.addAll(rotateBezierPoints);

            FLog.d(TAG, "=initPointsArray==mCachedBezierPointsArray size:"
                    + mCachedBezierPointsArray.size());
        }

        /**
         * Margins removed from the display area before scaling and added back as offsets to every
         * x and y.
         */
        int mExtraLeft;
        int mExtraRight;
        int mExtraTop;
        int mExtraBottom;

        public void setExtraLeft(int extraLeft) {
            mExtraLeft = extraLeft;
        }

        public void setExtraRight(int extraRight) {
            mExtraRight = extraRight;
        }

        public void setExtraTop(int extraTop) {
            mExtraTop = extraTop;
        }

        public void setExtraBottom(int extraBottom) {
            mExtraBottom = extraBottom;
        }

        /**
         * Rebuilds before adjusting, so scale and offsets apply to the reference points once
         * rather than compounding on already adjusted values.
         */
        public void reInitPointsArray(int w, int h) {
            initPointsArray();
            adjustPointsArray(w, h);
        }

        /**
         * Scales all cached points from the current box to the content area, which is the display
         * size minus the extras when that is positive, else the display size. Display width 416
         * with 20 on each side gives content width 376, scale about 1.808, and the start x of 104
         * becomes 188 + 20 = 208. A second call without initPointsArray would scale already
         * shifted points and add the offsets again.
         */
        public void adjustPointsArray(int displayWidth, int displayHeight) {
            // Keeps the divisions below from using a zero or negative box size.
            if (PARAM_WIDTH <= 0 || PARAM_HEIGHT <= 0) {
                return;
            }

            int contentWidth = displayWidth - mExtraLeft - mExtraRight;
            if (contentWidth > 0) {
                displayWidth = Math.min(contentWidth, displayWidth);
            }
            int contentHeight = displayHeight - mExtraBottom - mExtraTop;
            if (contentHeight > 0) {
                displayHeight = Math.min(contentHeight, displayHeight);
            }
            float scaleX = 1f * displayWidth / PARAM_WIDTH;
            float scaleY = 1f * displayHeight / PARAM_HEIGHT;

            for (Point[] points : mCachedBezierPointsArray) {
                for (int i = 0; i < points.length; i++) {
                    Point p = points[i];
                    p.x = (int) (scaleX * (p.x + OFFSET_X) + mExtraLeft);
                    p.y = (int) (scaleY * p.y + mExtraTop);
                }
            }
            PARAM_WIDTH = displayWidth;
            PARAM_HEIGHT = displayHeight;
        }

        public String arrayToString(Point[] points) {
            if (points == null) {
                return "null";
            }
            StringBuilder sb = new StringBuilder("point size=");
            sb.append(points.length);
            sb.append("::");
            for (int i = 0; i < points.length; i++) {
                sb.append(points[i].toString());
                if (i != points.length - 1) {
                    sb.append('#');
                }
            }
            return sb.toString();
        }

        /**
         * Out-of-range types, including -1 from randomType, fall back to the first curve.
         */
        Point[] getBezierPoints(int type) {
            if (type < 0 || type >= mCachedBezierPointsArray.size()) {
                return mCachedBezierPointsArray.get(0);
            }
            return mCachedBezierPointsArray.get(type);
        }

        /**
         * Writes into the caller's point instead of allocating; with fewer than four control
         * points the point is left unchanged.
         */
        public void computePointPosition(Point point, float currentProgress,
                                         int type) {
            Point[] bpoints = getBezierPoints(type);

            Point p0, p1, p2, p3;

            if (bpoints != null && bpoints.length >= 4) {
                p0 = bpoints[0];
                p1 = bpoints[1];
                p2 = bpoints[2];
                p3 = bpoints[3];
                calculateBezierPoint(point, currentProgress, p0, p1, p2, p3);
            }
        }

        /**
         * Progress 0 on curve 0 yields that curve's start point.
         */
        public void computePointPosition(Point point) {
            computePointPosition(point, 0f, 0);
        }

        // 贝塞尔曲线
        public static void calculateBezierPoint(Point out, float t, Point p0, Point p1, Point p2,
                                                Point p3) {
            // Cubic Bézier: (1-t)^3 P0 + 3t(1-t)^2 P1 + 3t^2(1-t) P2 + t^3 P3, truncated to int.
            // For the first reference curve at t = 0.5, x is 872/8 = 109 and y is 3116/8 = 389.5,
            // stored as 389.
            float rx = (p0.x * (1 - t) * (1 - t) * (1 - t)
                    + 3 * p1.x * t * (1 - t) * (1 - t) + 3 * p2.x * t * t
                    * (1 - t) + p3.x * t * t * t);

            float ry = (p0.y * (1 - t) * (1 - t) * (1 - t)
                    + 3 * p1.y * t * (1 - t) * (1 - t) + 3 * p2.y * t * t
                    * (1 - t) + p3.y * t * t * t);

            out.x = (int) rx;
            out.y = (int) ry;
        }
    }

}
