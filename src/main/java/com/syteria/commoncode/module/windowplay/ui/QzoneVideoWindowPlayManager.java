/*
 * Shows a floating video window added through WindowManager and plays a list of recommended video
 * items in it, one after another; all state is static, so there is one window at a time.
 * showWindow stores the list, adds the view, snaps it to a screen corner and starts a
 * foreground-package check on a background handler every 500 ms. Each check hides the window,
 * pauses it, keeps polling or turns orientation tracking on or off, and onResume undoes a pause.
 * When a video completes, playNextVideo moves to the next video item, and getMore fetches more
 * items near the end of the list; the results come back on the same handler. autoSetupPosition
 * animates the window to the nearest corner with a spring, and hideWindow reports the stay time
 * and tears everything down.
 */
package com.syteria.commoncode.module.windowplay.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.service.QzoneVideoRecommendService;
import com.syteria.commoncode.module.videorecommend.ui.QzoneVideoRecommendActivity;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter;
import com.syteria.commoncode.module.windowplay.widget.QzoneVideoWindowPlayView;
import com.syteria.util.ViewUtils;
import com.tencent.biz.pubaccount.readinjoy.video.FloatWindowOpUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.animation.rebound.BaseSpringSystem;
import com.tencent.component.animation.rebound.SimpleSpringListener;
import com.tencent.component.animation.rebound.Spring;
import com.tencent.component.animation.rebound.SpringConfig;
import com.tencent.component.animation.rebound.SpringSystem;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;
import com.tencent.util.Pair;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.ProcessUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QzoneVideoWindowPlayManager {
    private static final String LOG_TAG = "QzoneVideoWindowPlayManager";
    /**
     * Pixel values are computed once, when the class loads, through ViewUtils.dpToPx; MARGIN_TOP
     * keeps the window below a title-bar-high band plus 10 dp.
     */
    public static final int TITLEBAR_HEIGHT = ViewUtils.dpToPx(50f);
    private static final int MARGIN_TOP = TITLEBAR_HEIGHT + ViewUtils.dpToPx(10f);
    private static final int MARGIN_RIGHT = ViewUtils.dpToPx(10f);
    private static final int MARGIN_LEFT = ViewUtils.dpToPx(10f);
    /**
     * Not final: showWindow recomputes it on every call as getNavigationBarHeight plus 10 dp, and
     * autoSetupPosition subtracts it for the bottom corners.
     */
    private static int MARGIN_BOTTOM;
    /**
     * Corner codes stored in positionType; getPositionByType turns each into a reference point,
     * and autoSetupPosition sets the code from the half of the screen a start point lies in.
     */
    private static final int TYPE_BOTTOM_RIGHT = 0;
    private static final int TYPE_BOTTOM_LEFT = 1;
    private static final int TYPE_TOP_LEFT = 2;
    private static final int TYPE_TOP_RIGHT = 3;

    /**
     * Spring settings for the snap animation in autoSetupPosition, converted by
     * SpringConfig.fromOrigamiTensionAndFriction.
     */
    private static final double SPRING_TENSION = 60;
    private static final double SPRING_FRICTION = 7;

    /**
     * Values kept in currentOrientation; LEFT and RIGHT make getPositionByType and
     * autoSetupPosition swap the screen width and height.
     */
    private static final int ORIENTATION_UP = 0;
    private static final int ORIENTATION_RIGHT = 1;
    private static final int ORIENTATION_LEFT = 3;
    private static final int ORIENTATION_DOWN = 4;

    /**
     * Milliseconds between foreground-package checks; a branch that wants polling to go on posts
     * the next check itself.
     */
    private static final int CHECK_PROCESS_INTERVAL = 500;
    private static final int AUTO_POSITION_ANIMATION_TIME = 200;
    private static final int SHOW_UP_ANIMATION_TIME = 500;
    /**
     * The only message code this class sends itself; any other what value that reaches handler is
     * unpacked as a QZoneResult.
     */
    private static final int MSG_CHECK_FOREGROUND_PROCESS = 1;

    /**
     * The single floating view; it is null whenever no window is shown, and most public methods
     * return early on null.
     */
    private static QzoneVideoWindowPlayView videoWindowPlayView;
    /**
     * Shared by showWindow, the spring listener and updateWindowPosition, which all write x and y
     * into this one object before updateViewLayout.
     */
    private static WindowManager.LayoutParams params;

    private static BaseSpringSystem springSystem;

    public static int[] closeButtonLocationInScreen = new int[2];
    /**
     * Passed in by showWindow and used as the extra parameters of the getMore request.
     */
    private static Map<Integer, String> busiParamMap;

    /**
     * The caller's list itself is stored, so addData's in-place changes also change the list the
     * caller holds.
     */
    private static List<QzoneVideoRecommendListAdapter.VideoItemData> datas;
    private static int currentPosition;
    /**
     * Paging token that getMore sends and onGetMoreFinish replaces from each response; hideWindow
     * resets it to empty.
     */
    private static String attachInfo = "";
    private static boolean hasMore;
    /**
     * Current content size in pixels from getVideoSize; autoSetupPosition uses it to keep the
     * right and bottom corners inside the screen.
     */
    private static int videoWidth,videoHeight;

    private static int currentOrientation = ORIENTATION_UP;
    /**
     * The foreground check clears keepShowingOutOfQzone in most branches and keeps polling an
     * unmatched package only while it is true; canChangeOrientation gates the detector in the blI
     * branch.
     */
    public static boolean keepShowingOutOfQzone,canChangeOrientation;

    /**
     * Corner the window last snapped to; it is reused to re-snap after a size or orientation
     * change.
     */
    private static int positionType;

    /**
     * Cached by getWindowManager and nulled by hideWindow; a null here or in videoWindowPlayView
     * is the no-window test used throughout.
     */
    private static WindowManager windowManager;

    /**
     * Captured in showWindow from DisplayMetrics and not updated on rotation, so the orientation
     * code swaps them instead.
     */
    private static int screenWidth, screenHeight;
    private static int statusBarHeight;

    /**
     * Set by onPause and cleared by onResume and hideWindow, so onResume only acts after a pause.
     */
    private static boolean needResume;


    /**
     * 使用子线程来接收监听 process 变化的消息
     */
    private static Handler handler = new Handler(QzoneHandlerThreadFactory.getHandlerThreadLooper("BackGround_HandlerThread"), new Handler
            .Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_FOREGROUND_PROCESS:
                    // Each check reads the current package name and runs two independent tests:
                    // the first may hide the window, and the second picks orientation tracking,
                    // pausing, polling again or hiding.
                    String packageName = ProcessUtils.hFj();
                    PlayerUtils.log(3, LOG_TAG, "check process: packageName=" + packageName);
                    if (ProcessUtils.blL(packageName)) {
                        if (orientationDetector != null) {
                            orientationDetector.disable();
                        }
                        keepShowingOutOfQzone = false;
                        canChangeOrientation = false;
                        hideWindow();
                    }
                    if (ProcessUtils.blH(packageName) ||
                            ProcessUtils.blJ(packageName)) {
                        if (orientationDetector != null) {
                            orientationDetector.disable();
                        }
                        // Moves the window back to the upright layout before tracking stops, so it
                        // is not left placed for a sideways screen.
                        if (currentOrientation != ORIENTATION_UP) {
                            changeOrientation(ORIENTATION_UP);
                        }
                        keepShowingOutOfQzone = false;
                        canChangeOrientation = false;
                        // Rescheduling keeps the poll alive; a branch that does not reschedule
                        // ends polling until onResume or showWindow starts it again.
                        handler.sendEmptyMessageDelayed(MSG_CHECK_FOREGROUND_PROCESS, CHECK_PROCESS_INTERVAL);
                    } else if (ProcessUtils.blK(packageName)){
                        if (orientationDetector == null) {
                            // The detector is created lazily with the application context and
                            // reused by later checks.
                            orientationDetector = new MyOrientationDetector(BaseApplicationImpl.getContext());
                        }
                        orientationDetector.enable();
                        keepShowingOutOfQzone = false;
                        handler.sendEmptyMessageDelayed(MSG_CHECK_FOREGROUND_PROCESS, CHECK_PROCESS_INTERVAL);
                    } else if (ProcessUtils.blI(packageName)){
                        if (canChangeOrientation) {
                            if (orientationDetector == null) {
                                orientationDetector = new MyOrientationDetector(BaseApplicationImpl.getContext());
                            }
                            orientationDetector.enable();
                        }
                        keepShowingOutOfQzone = false;
                        handler.sendEmptyMessageDelayed(MSG_CHECK_FOREGROUND_PROCESS, CHECK_PROCESS_INTERVAL);
                    } else {
                        if (orientationDetector != null) {
                            orientationDetector.disable();
                        }
                        // An empty package name or one matching blG pauses instead of hiding,
                        // which keeps the view and data so that onResume can show them again.
                        if (TextUtils.isEmpty(packageName) || ProcessUtils.blG(packageName)) {
                            onPause();
                        } else {
                            // 显示其他页面且保持浮窗存在，则继续检测
                            if (ProcessUtils.blM(packageName) &&
                                    keepShowingOutOfQzone) {
                                handler.sendEmptyMessageDelayed(MSG_CHECK_FOREGROUND_PROCESS, CHECK_PROCESS_INTERVAL);
                            } else {
                                keepShowingOutOfQzone = false;
                                canChangeOrientation = false;
                                hideWindow();
                            }
                        }
                    }
                    break;
                default:
                    // 请求更多的结果
                    QZoneResult result = QZoneResult.unpack(msg);
                    if (result == null) {
                        return true;
                    }
                    switch (result.what) {
                        case 1000124:
                            onGetMoreFinish(result);
                            break;
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * Fetches the service once and caches it; hideWindow clears the cache, so a later showWindow
     * fetches it again.
     */
    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * One listener instance, passed to BaseVideoManager in showWindow; its onVideoPlayComplete
     * advances to the next item.
     */
    private static PlayInfoCallBack callBack = new PlayInfoCallBack();
    /**
     * x and y give the window's start point and w and h the fallback video size; the window then
     * animates from (x, y) to the bottom-right corner. The fields are overwritten before the
     * null-item check, so an invalid currentPosition stores the new data but changes no window.
     */
    public static void showWindow(List<QzoneVideoRecommendListAdapter.VideoItemData> datas, int currentPosition,
                String attach_info, Map<Integer, String> busiParamMap,
                boolean hasMore, int x, int y, int w, int h) {
        Context context = BaseApplicationImpl.getContext();
        // Must be set before the autoSetupPosition call below, which uses it for the bottom
        // corners.
        MARGIN_BOTTOM = getNavigationBarHeight(context)
                + ViewUtils.dpToPx(10f);
        QzoneVideoWindowPlayManager.datas = datas;
        QzoneVideoWindowPlayManager.currentPosition = currentPosition;
        QzoneVideoWindowPlayManager.attachInfo = attach_info;
        QzoneVideoWindowPlayManager.hasMore = hasMore;
        QzoneVideoWindowPlayManager.busiParamMap = busiParamMap;
        QzoneVideoRecommendListAdapter.VideoItemData data = getItem(QzoneVideoWindowPlayManager.currentPosition);
        if (data == null) {
            PlayerUtils.log(6, LOG_TAG, "showWindow data == null !!!");
            return;
        }

        WindowManager windowManager = getWindowManager(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        statusBarHeight = ViewUtils.getStatusBarHeight(context);

        PlayerUtils.log(4, LOG_TAG, "screenWidth=" + screenWidth + " screenHeight=" + screenHeight
                + " statusBarHeight=" + statusBarHeight);

        // A window already on screen is removed first, so repeated calls keep a single view.
        if (videoWindowPlayView != null) {
            videoWindowPlayView.removeVideo();
            windowManager.removeView(videoWindowPlayView);
        }

        videoWindowPlayView = new QzoneVideoWindowPlayView(context);

        BaseVideoManager.getInstance().a(callBack);

        //设置LayoutParams(全局变量）相关参数
        params = new WindowManager.LayoutParams();

        //设置window type
        params.type = FloatWindowOpUtils.aDT();
        //设置图片格式，效果为背景透明
        params.format = PixelFormat.TRANSLUCENT;
        //设置Window flag
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // Top-left gravity makes params.x and params.y offsets from the top-left corner, which is
        // what the corner arithmetic in autoSetupPosition produces.
        params.gravity = Gravity.LEFT | Gravity.TOP;

        // 获取浮窗宽高
        if (data.videoRecommendInfo != null
                && data.videoRecommendInfo.mCellVideoInfo != null
                && data.videoRecommendInfo.mCellVideoInfo.coverUrl != null
                && data.videoRecommendInfo.mCellVideoInfo.coverUrl.width > 0
                && data.videoRecommendInfo.mCellVideoInfo.coverUrl.height > 0) {
            w = data.videoRecommendInfo.mCellVideoInfo.coverUrl.width;
            h = data.videoRecommendInfo.mCellVideoInfo.coverUrl.height;
        }

        Pair<Integer, Integer> pair = getVideoSize(w, h);
        videoWidth = pair.first;
        videoHeight = pair.second;

        videoWindowPlayView.setMaxWidth(videoWidth);
        videoWindowPlayView.setData(data, true, true);
        // The window wraps its content; its width comes from the view, which was given videoWidth
        // through setMaxWidth.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = x;
        params.y = y;

        windowManager.addView(videoWindowPlayView, params);

        // getPositionByType(TYPE_BOTTOM_RIGHT) gives (screenWidth, screenHeight), which lies in
        // the bottom-right half, so the snap goes from (x, y) to the bottom-right corner.
        positionType = TYPE_BOTTOM_RIGHT;
        Pair<Integer, Integer> position = getPositionByType(positionType);
        autoSetupPosition(position.first, position.second, false);

        BaseVideoManager.getInstance().vB(true);

        // Removing before sending leaves a single pending check even if a poll from an earlier
        // window is still queued.
        handler.removeMessages(MSG_CHECK_FOREGROUND_PROCESS);
        handler.sendEmptyMessageDelayed(MSG_CHECK_FOREGROUND_PROCESS, CHECK_PROCESS_INTERVAL);
        // Starts the stay-time clock; hideWindow, onPause and playNextVideo add the time since
        // start_time to stay_time.
        stay_time = 0;
        start_time = System.currentTimeMillis();
        keepShowingOutOfQzone = false;
        canChangeOrientation = false;
    }

    /**
     * Sends the leave and stay-time reports at once on the calling thread, then tears down through
     * runOnUiThread. The null check is repeated inside the runnable because an earlier hide may
     * already have cleared the view.
     */
    public static void hideWindow() {
        if (windowManager == null || videoWindowPlayView == null) {
            return;
        }
        PlayerUtils.log(4, LOG_TAG, "--------hideWindow--------");

        QzoneVideoRecommendListAdapter.VideoItemData data = getItem(currentPosition);
        String vid = data == null ? null : data.getVideoId();
        report(10, 2, 1, getReportExtraInfo(vid));
        // Adds the last visible span, for example 30000 ms banked before a pause plus 12000 ms
        // since the resume reports 42000.
        stay_time += (System.currentTimeMillis() - start_time);
        report(10, 3, 1, getReportExtraInfo(vid, stay_time));
        start_time = 0;
        stay_time = 0;

        PlayerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (windowManager != null && videoWindowPlayView != null) {
                    handler.removeMessages(MSG_CHECK_FOREGROUND_PROCESS);
                    videoWindowPlayView.removeVideo();
                    windowManager.removeView(videoWindowPlayView);
                    BaseVideoManager.getInstance().a((BaseVideoManager.VideoPlayInfoListener) null);
                    BaseVideoManager.getInstance().vB(false);

                    // Resets the data, flags and detector, so use starts again with showWindow;
                    // currentOrientation and positionType are not reset here.
                    videoWindowPlayView = null;
                    datas = null;
                    windowManager = null;
                    attachInfo = "";
                    needResume = false;
                    keepShowingOutOfQzone = false;
                    canChangeOrientation = false;
                    if (orientationDetector != null) {
                        orientationDetector.disable();
                        orientationDetector = null;
                    }
                }
            }
        });
    }

    /**
     * Hides the view without removing it and stops polling; needResume lets onResume undo this,
     * and the stay time is banked now so the hidden period is not counted.
     */
    public static void onPause() {
        if (windowManager == null || videoWindowPlayView == null) {
            return;
        }
        PlayerUtils.log(4, LOG_TAG, "onPause...");
        handler.removeMessages(MSG_CHECK_FOREGROUND_PROCESS);
        PlayerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoWindowPlayView.setVisibility(View.GONE);
            }
        });
        needResume = true;
        stay_time += (System.currentTimeMillis() - start_time);
        // Reads the field once into a local, so the null check and disable act on the same object
        // even if the handler thread replaces the field.
        MyOrientationDetector _orientationDetector = orientationDetector;
        if (_orientationDetector != null) {
            _orientationDetector.disable();
        }
    }

    /**
     * Does nothing unless onPause ran since the last show or resume.
     */
    public static void onResume() {
        if (windowManager == null || videoWindowPlayView == null) {
            return;
        }
        if (needResume) {
            PlayerUtils.log(4, LOG_TAG, "onResume...");
            PlayerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoWindowPlayView.setVisibility(View.VISIBLE);
                    ArrayList list = new ArrayList<>();
                    list.add(videoWindowPlayView.getVideo());
                    BaseVideoManager.getInstance().iq(list);
                    // Polling restarts here because onPause removed the pending check.
                    handler.sendEmptyMessageDelayed(MSG_CHECK_FOREGROUND_PROCESS, CHECK_PROCESS_INTERVAL);
                }
            });
            needResume = false;
            // Restarts the clock so only visible time is added on the next pause or hide.
            start_time = System.currentTimeMillis();
        }
    }

    /**
     * Re-snaps to the stored corner using the current orientation's dimensions.
     */
    public static void autoSetupPosition() {
        Pair<Integer, Integer> pair = getPositionByType(positionType);
        autoSetupPosition(pair.first, pair.second, false);
    }

    /**
     * Picks the corner whose half of the screen contains (startX, startY), then animates params
     * from its current x and y to that corner. For example, on a 1080x1920 screen with a 72 px
     * status bar, a 540x303 video and 30 px margins, a start of (1080, 1920) gives x = 1080-540-30
     * = 510 and y = 1920-72-303-30 = 1515. When report is true, an event of type 5 to 8 is sent
     * for the chosen corner.
     */
    public static void autoSetupPosition(final int startX, final int startY, boolean report) {
        final int finalTargetX, finalTargetY;
        int reportType = 5;
        int _screenWidth = screenWidth;
        int _screenHeight = screenHeight;
        if (currentOrientation == ORIENTATION_LEFT || currentOrientation == ORIENTATION_RIGHT) {
            _screenWidth = screenHeight;
            _screenHeight = screenWidth;
        }
        // Points exactly on the midline go to the right or bottom side.
        if (startX < _screenWidth / 2) {
            finalTargetX = MARGIN_LEFT;
            if (startY < _screenHeight / 2) {
                finalTargetY = MARGIN_TOP;
                reportType = 5;
                positionType = TYPE_TOP_LEFT;
            } else {
                // Bottom corners subtract the status bar, the video height and MARGIN_BOTTOM from
                // the screen height to get the window's top y.
                finalTargetY = _screenHeight - statusBarHeight - videoHeight - MARGIN_BOTTOM;
                reportType = 7;
                positionType = TYPE_BOTTOM_LEFT;
            }
        } else {
            finalTargetX = _screenWidth - videoWidth - MARGIN_RIGHT;
            if (startY < _screenHeight / 2) {
                finalTargetY = MARGIN_TOP;
                reportType = 6;
                positionType = TYPE_TOP_RIGHT;
            } else {
                finalTargetY = _screenHeight - statusBarHeight - videoHeight - MARGIN_BOTTOM;
                reportType = 8;
                positionType = TYPE_BOTTOM_RIGHT;
            }
        }
        // Captured once so every spring update interpolates from the same start; reading params.x
        // inside the listener would compound, because the listener writes it.
        final int startEndX = params.x;
        final int startEndY = params.y;

        // One spring system is created lazily and shared, while each call creates a new spring.
        if (springSystem == null) {
            springSystem = SpringSystem.create();
        }

        springSystem.createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(SPRING_TENSION, SPRING_FRICTION))
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        // With a value of 0.5, a move from x 0 to 510 places the window at 255.
                        final float mappedValue = (float) spring.getCurrentValue();
                        params.x = (int) (startEndX + (finalTargetX - startEndX) * mappedValue);
                        params.y = (int) (startEndY + (finalTargetY - startEndY) * mappedValue);

                        // Layout updates are posted and re-check the view, because hideWindow may
                        // null it while the spring is still running.
                        PlayerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (windowManager != null && videoWindowPlayView != null) {
                                    windowManager.updateViewLayout(videoWindowPlayView, params);
                                }
                            }
                        });
                    }
                }).setCurrentValue(0).setEndValue(1);
        if (report) {
            QzoneVideoRecommendListAdapter.VideoItemData data = getItem(currentPosition);
            report(10, reportType, 1, getReportExtraInfo(data == null ? null : data.getVideoId()));
        }
    }

    /**
     * Returns a reference point at the corner of the quadrant, not the final position;
     * autoSetupPosition only uses it to choose the half. Unknown types fall back to the bottom
     * right.
     */
    private static Pair<Integer, Integer> getPositionByType(int type) {
        int _screenWidth = screenWidth;
        int _screenHeight = screenHeight;
        if (currentOrientation == ORIENTATION_LEFT || currentOrientation == ORIENTATION_RIGHT) {
            _screenWidth = screenHeight;
            _screenHeight = screenWidth;
        }
        switch (type) {
            case TYPE_BOTTOM_RIGHT:
                return new Pair<Integer, Integer>(_screenWidth, _screenHeight);
            case TYPE_BOTTOM_LEFT:
                return new Pair<Integer, Integer>(0, _screenHeight);
            case TYPE_TOP_LEFT:
                return new Pair<Integer, Integer>(0, 0);
            case TYPE_TOP_RIGHT:
                return new Pair<Integer, Integer>(_screenWidth, 0);
            default:
                break;
        }
        return new Pair<Integer, Integer>(_screenWidth, _screenHeight);
    }

    /**
     * Recomputes the size from the source dimensions and re-snaps to the same corner; at a bottom
     * corner, a taller video therefore moves up so its lower edge stays at the margin.
     */
    public static void updateWindowSize(final int width, final int height) {
        PlayerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Pair<Integer, Integer> pair = getVideoSize(width, height);
                videoWidth = pair.first;
                videoHeight = pair.second;
                PlayerUtils.log(4, LOG_TAG, "update window size. videoWidth=" + videoWidth
                        + " videoHeight=" + videoHeight);
                if (videoWindowPlayView != null) {
                    videoWindowPlayView.setMaxWidth(videoWidth);
                }
                Pair<Integer, Integer> position = getPositionByType(positionType);
                autoSetupPosition(position.first, position.second, false);
            }
        });
    }

    /**
     * Places the window directly, with no snapping or animation; positionType is unchanged, so the
     * next snap returns to the old corner.
     */
    public static void updateWindowPosition(final int x, final int y) {
        PlayerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayerUtils.log(4, LOG_TAG, "update window position. x=" + x + " y=" + y);
                if (windowManager != null && videoWindowPlayView != null) {
                    params.x = x;
                    params.y = y;
                    windowManager.updateViewLayout(videoWindowPlayView, params);
                }
            }
        });
    }

    /**
     * Bounds-checked lookup that returns null for a missing list or an out-of-range index instead
     * of throwing.
     */
    private static QzoneVideoRecommendListAdapter.VideoItemData getItem(int index) {
        if (datas != null && index >= 0 && index < datas.size()) {
            return datas.get(index);
        }
        return null;
    }

    /**
     * The width is a fraction of screenWidth chosen by shape, and the height keeps the source
     * ratio. With screenWidth 1080, 1920x1080 gives 540x303, 720x1280 gives 360x640, 500x500 gives
     * 432x432, and a zero or negative side gives a 540x540 square.
     */
    public static Pair<Integer, Integer> getVideoSize(int sourceWidth, int sourceHeight) {
        int width = screenWidth / 2;
        int height;
        if (sourceWidth > 0 && sourceHeight > 0) {
            if (sourceWidth > sourceHeight) {
                // 横版视频宽为屏幕的1/2
                width = screenWidth / 2;
            } else if (sourceWidth < sourceHeight) {
                // 竖版视频宽为屏幕的1/3
                width = screenWidth / 3;
            } else {
                // 方型视频的宽
                width = screenWidth * 2 / 5;
            }

            // Computed in double and truncated toward zero, so 540/1920*1080 = 303.75 becomes 303.
            height = (int) (width * 1.0d / sourceWidth * sourceHeight);
        } else {
            height = width;
        }
        return new Pair<Integer, Integer>(width, height);
    }

    /**
     * Banks and reports the stay time of the finished item, then walks forward from
     * currentPosition to the next item with itemType 2, skipping other items. If the walk runs
     * past the end, it stops with currentPosition beyond the list and nothing more is shown.
     */
    private static void playNextVideo() {
        if (videoWindowPlayView == null) {
            return;
        }

        QzoneVideoRecommendListAdapter.VideoItemData data = getItem(currentPosition);
        String vid = data == null ? null : data.getVideoId();
        stay_time += System.currentTimeMillis() - start_time;
        report(10, 3, 1, getReportExtraInfo(vid, stay_time));
        stay_time = 0;
        PlayerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    currentPosition = currentPosition + 1;
                    final QzoneVideoRecommendListAdapter.VideoItemData finalData = getItem(currentPosition);
                    if (finalData == null || datas == null || currentPosition >= datas.size()
                            || finalData.itemType == 2) {
                        // Reached for a missing item or for a video item; only the video item goes
                        // on to be shown.
                        if (datas == null || currentPosition >= datas.size() || finalData == null) {
                            return;
                        }
                        // 显示正在播放下一个UI
                        videoWindowPlayView.showPlayNextText();
                        // The runnable re-checks that the view still exists, because hideWindow
                        // may have run before it executes.
                        PlayerUtils.k(new Runnable() {
                            @Override
                            public void run() {
                                if (videoWindowPlayView == null) {
                                    return;
                                }
                                QzoneVideoRecommendListAdapter.VideoItemData now = getItem(currentPosition);
                                // 在开的过程中发现已经手动切换到了别的事件数据，这个时候不能在进行视频的切换
                                if (finalData != now) {
                                    return;
                                }
                                videoWindowPlayView.hidePlayNextText();
                                // 视频尺寸
                                int width = 0, height = 0;
                                if (finalData.videoRecommendInfo != null && finalData.videoRecommendInfo.mCellVideoInfo != null
                                        && finalData.videoRecommendInfo.mCellVideoInfo.coverUrl != null
                                        && finalData.videoRecommendInfo.mCellVideoInfo.coverUrl.width > 0
                                        && finalData.videoRecommendInfo.mCellVideoInfo.coverUrl.height > 0) {
                                    width = finalData.videoRecommendInfo.mCellVideoInfo.coverUrl.width;
                                    height = finalData.videoRecommendInfo.mCellVideoInfo.coverUrl.height;
                                } else if (finalData.videoRecommendInfo != null && finalData.videoRecommendInfo.mCellVideoInfo != null) {
                                    width = finalData.videoRecommendInfo.mCellVideoInfo.width;
                                    height = finalData.videoRecommendInfo.mCellVideoInfo.height;
                                }

                                Pair<Integer, Integer> pair = getVideoSize(width, height);
                                videoWidth = pair.first;
                                videoHeight = pair.second;
                                videoWindowPlayView.setMaxWidth(videoWidth);
                                videoWindowPlayView.setData(finalData, false, true);
                                Pair<Integer, Integer> position = getPositionByType(positionType);
                                autoSetupPosition(position.first, position.second, false);

                                // Prefetch threshold: with 10 items, positions 7, 8 and 9 call
                                // getMore when hasMore is set.
                                if (datas != null && currentPosition >= datas.size() - 3 && hasMore) {
                                    getMore();
                                }
                                // The clock restarts only once the new item is shown, so the
                                // waiting time before it is not counted.
                                start_time = System.currentTimeMillis();
                            }
                        }, 2000);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Hands the playlist to QzoneVideoRecommendActivity and then closes the window; only entries
     * with itemType 2 and a recommend info object are passed in the list.
     */
    public static void backToRecommendFloat() {
        PlayerUtils.log(4, LOG_TAG, "backToRecommendFloat: position=" + currentPosition);
        ArrayList<VideoRecommendInfo> videoInfoList = new ArrayList<>();
        if (datas != null) {
            for (QzoneVideoRecommendListAdapter.VideoItemData data : datas) {
                if (data.itemType == 2 && data.videoRecommendInfo != null) {
                    videoInfoList.add(data.videoRecommendInfo);
                }
            }
        }
        if (BaseActivity.getTopActivity() != null) {
            QzoneVideoRecommendActivity.show(BaseActivity.getTopActivity(), 3, 0,
                    videoInfoList, currentPosition, busiParamMap);
        } else {
            // showExternal is not given the list, so it is left in the static
            // JumpToVideoFloatDataHolder field instead.
            JumpToVideoFloatDataHolder.videoRecommendInfos = videoInfoList;
            QzoneVideoRecommendActivity.showExternal(BaseApplicationImpl.getContext(),
                    3, 0, currentPosition, busiParamMap);
        }
        // The current item is read before hideWindow, which clears datas.
        QzoneVideoRecommendListAdapter.VideoItemData data = getItem(currentPosition);
        report(10, 4, 1, getReportExtraInfo(data == null ? null : data.getVideoId()));
        hideWindow();
    }

    /*******************************************************************************************
     *                                   请求更多的数据
     *******************************************************************************************/
    private static void getMore() {
        // The request is seeded from the item at index 1, so at least two items are needed;
        // attachInfo and handler go with it, and the reply comes back to handler.
        if (!hasMore) {
            return;
        }
        if (datas == null || datas.size() < 2) {
            return;
        }
        final VideoRecommendInfo video = datas.get(1).videoRecommendInfo;
        // Posted to the business handler thread; the seed fields are checked there, and a missing
        // one drops the request without any callback.
        QzoneHandlerThreadFactory.getHandlerThread("Business_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                if (video == null || video.mCellUserInfo == null || video.mFeedCommInfo == null
                        || video.mCellVideoInfo == null) {
                    return;
                }
                QzoneVideoRecommendService.getInstance().getRecommendVideoList(
                        video.mCellUserInfo.getUser().uin,
                        video.mFeedCommInfo.appid, video.mFeedCommInfo.ugckey,
                        video.mCellVideoInfo.videoUrl != null ? video.mCellVideoInfo.videoUrl.url : null,
                        attachInfo, handler, busiParamMap
                );
            }
        });
    }

    /**
     * Any failure or missing data turns hasMore off, which stops further prefetching until
     * showWindow supplies a new value.
     */
    private static void onGetMoreFinish(QZoneResult result) {
        if (result == null || !result.getSucceed() || result.getData() == null) {
            hasMore = false;
            return;
        }
        Bundle bundle = (Bundle) result.getData();
        ArrayList<VideoRecommendInfo> list = ParcelableWrapper.getArrayListFromBundle(bundle,
                "key_video_recommend_info_list");
        // The token and the flag are updated even when the list is missing; an absent hasmore key
        // reads as 0 and ends paging.
        attachInfo = bundle.getString("key_video_recommend_attach_info");
        hasMore = bundle.getInt("key_video_recommend_hasmore") != 0;
        if (list == null) {
            return;
        }
        addData(list);
    }

    /**
     * Replaces the trailing entry with the new items followed by a fresh itemType 3 entry, so
     * exactly one such entry stays at the end. For example, [v1, v2, L] plus [v3, v4] becomes [v1,
     * v2, v3, v4, L'].
     */
    private static void addData(ArrayList<VideoRecommendInfo> list) {
        if (datas == null || datas.size() <= 0) {
            return;
        }
        // 先删除加载更多的
        datas.remove(datas.size() - 1);
        for (VideoRecommendInfo info : list) {
            QzoneVideoRecommendListAdapter.VideoItemData data = new QzoneVideoRecommendListAdapter.VideoItemData();
            data.videoRecommendInfo = info;
            data.itemType = 2;
            // Ad entries get dataType 2 with both description flags set; the others get dataType 1
            // with both flags false.
            data.dataType = info.isAdFeeds() ? 2 : 1;
            data.isShowAllDesc = info.isAdFeeds();
            data.isInitDescLineCount = info.isAdFeeds();
            datas.add(data);
        }
        QzoneVideoRecommendListAdapter.VideoItemData data = new QzoneVideoRecommendListAdapter.VideoItemData();
        data.itemType = 3;
        datas.add(data);
    }

    /**
     * Non-zero only when Build.MANUFACTURER equals the checked string; everywhere else it returns
     * 0, so MARGIN_BOTTOM is just 10 dp.
     */
    private static int getNavigationBarHeight(Context context) {
        boolean isMeizuDevice = Build.MANUFACTURER.equals("Meizu");
        if (isMeizuDevice) {
            boolean hasNavigationBar = false;
            int smartBarAutoHide = Settings.System.getInt(context.getContentResolver(),
                    "mz_smartbar_auto_hide", 0);
            // A setting value of 1 returns 0; any other value, including the default 0 when the
            // setting is unset, goes on to read a height.
            if (smartBarAutoHide == 1) {
                hasNavigationBar = true;
            }

            if (hasNavigationBar) {
                return 0;
            } else {
                try {
                    // Reads a field of the internal dimen class by reflection, parses its value as
                    // a resource id and resolves it to pixels; any failure falls back to the
                    // standard navigation bar lookup.
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object dimenInstance = c.newInstance();
                    Field field = c.getField("mz_action_button_min_height");
                    String heightIdText = field.get(dimenInstance).toString();
                    int resourceId = Integer.parseInt(heightIdText);
                    return context.getResources().getDimensionPixelSize(resourceId);
                } catch (Throwable e) {
                    return getNormalNavigationBarHeight(context);
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns the system navigation_bar_height in pixels only when config_showNavigationBar exists
     * and is true; otherwise, or on any exception, it returns 0.
     */
    private static int getNormalNavigationBarHeight(Context context) {
        try {
            Resources resources = context.getResources();
            final int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0 && resources.getBoolean(id)) {
                final int resourceId = resources.getIdentifier("navigation_bar_height", "dimen",
                        "android");
                if (resourceId > 0) {
                    return resources.getDimensionPixelSize(resourceId);
                }
            }
        } catch (Throwable e) {
            PlayerUtils.log(5, LOG_TAG, "getNormalNavigationBarHeight() exception:"+ PlayerUtils.getStackTraceString(e));
        }
        return 0;
    }

    /**
     * Maps sensor degrees to the orientation codes and calls changeOrientation only when the code
     * changes.
     */
    static class MyOrientationDetector extends OrientationEventListener{

        public MyOrientationDetector(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int degree) {
            PlayerUtils.log(3, LOG_TAG, "MyOrientationDetector.onOrientationChanged:" + degree);
            // OrientationEventListener reports a negative value when the angle cannot be
            // determined, such as when the device lies flat; the last orientation is then kept.
            if (degree < 0) {
                return;
            }
            int orientation = currentOrientation;
            // Within 15 degrees of 0 counts as upright, 76 to 104 as RIGHT and 246 to 284 as LEFT;
            // angles in the gaps keep the current value, so 120 after RIGHT stays RIGHT.
            if (degree >= 15 && degree <= 345) {
                if (degree > 75 && degree < 105) {
                    orientation = QzoneVideoWindowPlayManager.ORIENTATION_RIGHT;

                } else if (degree > 245 && degree < 285) {
                    orientation = QzoneVideoWindowPlayManager.ORIENTATION_LEFT;
                }
            } else {
                orientation = QzoneVideoWindowPlayManager.ORIENTATION_UP;
            }

            if (orientation != currentOrientation) {
                changeOrientation(orientation);
            }
        }
    }

    /**
     * Stores the new orientation at once, then re-snaps after 300 ms on handler using swapped
     * dimensions; each change within that time posts its own re-snap.
     */
    private static void changeOrientation(int orientation) {
        currentOrientation = orientation;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoSetupPosition();
            }
        }, 300);
    }

    /**
     * Stay-time clock in milliseconds: start_time marks when visible time began, and stay_time
     * holds the time banked across pauses.
     */
    private static long start_time;
    private static long stay_time;
    private static MyOrientationDetector orientationDetector;
    /**
     * Pass-through to the report class; every caller here passes 10 first and selects the event
     * with the second argument.
     */
    public static void report(int dc00321, int repeat1, int repeat2,Map<String, String> exts) {
        LpReportInfo_dc00321.report(dc00321, repeat1, repeat2,exts );
    }

    /**
     *
     * @param id 视频ID
     * @return 返回额外数据项
     */
    public static Map<String, String> getReportExtraInfo(String id) {
        // Overload for events without a stay time, which reports 0.
        return getReportExtraInfo(id, 0);
    }

    /**
     *
     * @param id 视频ID
     * @param stay 在浮窗中停留的时间
     * @return 返回额外数据项
     */
    public static Map<String, String> getReportExtraInfo(String id, long stay) {
        // Builds a new map on each call; vid is null when there is no current item.
        HashMap<String, String> extraInfo = new HashMap<>();
        //手机型号
        extraInfo.put("mobile_type" , getMobileType());
        //设备信息
        extraInfo.put("device" , "2");
        //视频ID
        extraInfo.put("vid" , id);
        //在浮窗中停留的时间
        extraInfo.put("stay_time" , String.valueOf(stay));

        return extraInfo;
    }

    /**
     * 获取手机系统信息
     *
     * @return 格式为：
     * brand_device_display_hardware_manufacturer_model_product
     *
     */
    private static String getMobileType() {
        return Build.BRAND + "_" + Build.DEVICE + "_" + Build.DISPLAY + "_" + Build
                .HARDWARE + "_" + Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.PRODUCT;
    }

    /**
     * Copies non-null keys and values into a JSON object; a null map or a JSONException before
     * toString gives an empty string.
     */
    private static String convertHashMapToJSONString(HashMap<String, String> map) {
        String json = "";
        if (map == null) {
            return json;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (key != null && map.get(key) != null) {
                    jsonObject.put(key, map.get(key));
                }
            }
            json = jsonObject.toString();
        } catch (JSONException e) {
            PlayerUtils.log(6, LOG_TAG, "convertHashMapToJSONString: JSONException when convert HashMap data - " + e.getMessage());
        }

        return json;
    }

    /**
     * Only completion is handled, and it advances the window to the next item; the other events do
     * nothing.
     */
    static class PlayInfoCallBack implements BaseVideoManager.VideoPlayInfoListener{

        private PlayInfoCallBack() {
        }

        @Override
        public void onVideoPlayStart(VideoPlayInfoHolder infoHolder) {

        }

        @Override
        public void onVideoPlayStop(VideoPlayInfoHolder infoHolder) {

        }

        @Override
        public void onVideoPlayComplete(VideoPlayInfoHolder infoHolder) {
            QzoneVideoWindowPlayManager.playNextVideo();
        }

        @Override
        public void onVideoPlayPause(VideoPlayInfoHolder infoHolder) {

        }

        @Override
        public void onVideoPlayError(VideoPlayInfoHolder infoHolder) {

        }

        @Override
        public void onVideoPlayProgressUpdate(VideoPlayInfoHolder infoHolder) {

        }
    }

    /**
     * Static hand-off of the video list, written only by backToRecommendFloat when there is no top
     * activity.
     */
    public static class JumpToVideoFloatDataHolder {
        public static ArrayList<VideoRecommendInfo> videoRecommendInfos;
    }
}
