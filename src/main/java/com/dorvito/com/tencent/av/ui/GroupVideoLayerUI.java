/*
 * Drives a group video screen drawn into a GL root view: one full-size video view and three small
 * square views stacked upward from the bottom right corner, each small view able to show a
 * shortened text label. initGlViews creates the four views, gesture detectors and background, and
 * layoutVideoViews and setVideoText then index videoViews 0 to 3, so they expect it to have run
 * first. The background picture comes from a cached file or from a download on a worker thread,
 * which writes backgroundBitmap and sets it as the background. The UI thread and that download
 * thread both write the same field, and onDestory recycles it.
 */
package com.dorvito.com.tencent.av.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.dorvito.R;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.camera.CameraUtils;
import com.dorvito.com.tencent.av.utils.UITools;
import com.tencent.av.opengl.gesturedetectors.MoveGestureDetector;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.service.RecvMsg;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.emoticon.DownloadInfo;
import com.tencent.mobileqq.utils.HttpDownloadUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GroupVideoLayerUI
        extends VideoLayerUI {
    /**
     * Source URL for downloadBackgroundPic; whatever it returns is saved to backgroundPicPath and
     * used as the background picture.
     */
    public static final String giftImageUrl = "http://static.example/pc/misc/groupgift/1.png";
    /**
     * Cache file read in initGlViews and written by the download thread.
     */
    public static final String backgroundPicPath = AppConstants.STORAGE_DIR + "video_backgroud_pic6.5.5.png";
    /**
     * Opaque black in ARGB; layoutVideoViews applies it to all four views.
     */
    int backgroundColor = 0xff000000;
    /**
     * Set by initGlViews from the cache file or later by the download thread; recycled in
     * onDestory.
     */
    Bitmap backgroundBitmap = null;
    /**
     * Last angle passed to rotateVideoViews; only used to detect a change.
     */
    int rotation = 0;

    /**
     * Full-screen variant: smallScreen false and no small-screen listener.
     */
    public GroupVideoLayerUI(GroupVideoAppInterface vAppInterface, Context context, View view) {
        this(vAppInterface, context, view, false, null);
    }

    public GroupVideoLayerUI(GroupVideoAppInterface vAppInterface, Context context, View view, boolean smallScreen, VideoLayerUI.SmallScreenListener listener) {
        super(vAppInterface, context, view, smallScreen, listener);
    }

    @Override
    void initGlViews() {
        if (QLog.isColorLevel()) {
            QLog.d("VideoLayerUI", 2, "initQQGlView");
        }
        // Index 0 is laid out full size and 1 to 3 as the small views, which matches the fixed
        // indices used in layoutVideoViews.
        videoViews = new GLVideoView[4];
        for (int i = 0; i < videoViews.length; i++) {
            videoViews[i] = new GLVideoView(mContext, appInterface.getVideoController().getSessionInfo().selfUin);
            videoViews[i].keepAspect = true;
            videoViews[i].setVisibility(1);
            // Z order levels: view 0 gets 0, and views 1, 2 and 3 get (4 - i) * 2, which is 6, 4
            // and 2.
            if (i == 0) {
                videoViews[i].setZOrderLevel(i * 2);
            } else {
                videoViews[i].setZOrderLevel((videoViews.length - i) * 2);
            }
            videoViews[i].setSmallMode(isSmallScreen);
            super.addVideoView(videoViews[i]);
        }
        int networkType = NetworkUtil.getNetworkType(mContext);
        // isWiFi is true only when getNetworkType returns 1, and a download is only attempted in
        // that case.
        boolean isWiFi = networkType == 1;
        File backgroundFile = new File(backgroundPicPath);
        // An exception while decoding leaves backgroundBitmap null and still allows a download. An
        // OutOfMemoryError clears isWiFi, so no download is started after a failed decode.
        if (new File(backgroundPicPath).exists()) {
            try {
                backgroundBitmap = BitmapFactory.decodeStream(new FileInputStream(backgroundFile));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError err) {
                isWiFi = false;
            }
        }
        // The download is asynchronous, so the bundled drawable set below is shown first and is
        // replaced only if the download succeeds.
        if (backgroundBitmap == null && isWiFi)
            downloadBackgroundPic();
        // The GL root view is looked up only once and only when mRootView exists; without it the
        // content pane is never attached.
        if (glRootView == null && mRootView != null) {
            glRootView = (GLRootView) mRootView.findViewById(R.id.av_video_glview);
        }
        if (glRootView != null) {
            glRootView.setContentPane(this);
        }
        // In small-screen mode there is no background picture, only colour 0. Full screen uses the
        // cached or downloaded bitmap and otherwise falls back to the bundled drawable.
        if (isSmallScreen) {
            super.setBackgroundColor(0);
        } else {
            if (backgroundBitmap != null) {
                super.setBackgroundPic(backgroundBitmap);
            } else {
                super.setBackgroundPic(UITools.decodeBitmap(mContext, R.drawable.qav_dorvito_bg));
            }
        }
        // The detectors and touch listener are recreated on every call, and the new TouchListener
        // replaces the one held by the base class.
        mScaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleListener());
        mGestureDetector = new GestureDetector(mContext, new TapListener());
        moveGestureDetector = new MoveGestureDetector(mContext, new MoveListener());
        touchListener = new TouchListener();
        super.setTouchListener(touchListener);
    }

    @Override
    public void rotateVideoViews(int angle, boolean animate) {
        // Camera rotation mapping: 0 sets 0, 90 and 270 both set 180, and 180 or any other angle
        // leaves the camera rotation as it is.
        if (CameraUtils.getInstance(mContext).isSupported()) {
            switch (angle) {
                case 0:
                    CameraUtils.getInstance(mContext).setRotation(0);
                    break;
                case 90:
                    CameraUtils.getInstance(mContext).setRotation(180);
                    break;
                case 180:
                    break;
                case 270:
                    CameraUtils.getInstance(mContext).setRotation(180);
                    break;
                default:
                    break;
            }
        }
        // The angle is only stored. View 0 re-applies its own current angle and is not given it.
        if (rotation != angle) {
            rotation = angle;
            if (videoViews[0] != null) {
                videoViews[0].setRotationAngle(videoViews[0].getRotationAngle());
            }
        }
    }

    @Override
    void layoutVideoViews(boolean layoutVertical) {
        if (QLog.isColorLevel()) {
            if (videoController == null) {
                QLog.d("VideoLayerUI", 2, "mVideoController = null ");
            } else if (videoController.getSessionInfo() == null) {
                QLog.d("VideoLayerUI", 2, "mVideoController.getSessionInfo() = null ");
            } else {
                QLog.d("VideoLayerUI", 2, "layoutVideoView virtical: " + layoutVertical + ", sessionType: " + videoController.getSessionInfo().sessionType);
            }
        }
        int width = super.getWidth();
        int height = super.getHeight();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        float density = metrics.density;
        // These are 4, 6 and 1 dp, truncated to whole pixels. At density 1.5 that gives rightMargin=6, bottomMargin=9
        // and borderPadding=1.
        int rightMargin = (int) (4.0f * density);
        int bottomMargin = (int) (6.0f * density);
        int borderPadding = (int) (1.0f * density);
        // The same size is used for both width and height of each small view, so the small views
        // are square.
        int videoWidth = mContext.getResources().getDimensionPixelSize(R.dimen.qav_dorvito_glview_smallvideowidth);
        // Only portrait (width < height) reserves bottomOffset below the small views. Landscape gets no
        // offset.
        if (width < height) {
            bottomOffset = mContext.getResources().getDimensionPixelSize(R.dimen.qav_dorvito_glview_bottomoffset);
        } else {
            bottomOffset = 0;
        }
        // View 0 gets 2 dp padding and a border only in small-screen mode; in full screen it has
        // no padding and no border.
        if (isSmallScreen) {
            int padding = (int) (density * 2.0f);
            videoViews[0].setPaddings(padding, padding, padding, padding);
        } else {
            videoViews[0].setPaddings(0, 0, 0, 0);
        }
        // View 0 always fills the whole surface, and the small views are laid out over it.
        videoViews[0].layout(0, 0, width, height);
        videoViews[0].setBackgroundColor(backgroundColor);
        videoViews[0].setRenderEnabled(true);
        videoViews[0].setShowBorder(isSmallScreen);
        videoViews[1].setShowBorder(true);
        videoViews[2].setShowBorder(true);
        videoViews[3].setShowBorder(true);
        {
            // Small views are stacked upwards from the bottom right corner
            int right = width - rightMargin;
            // Example: width 720, height 1280, density 2, videoWidth 160 and bottomOffset 100 give
            // rightMargin 8, bottomMargin 12 and borderPadding 2. View 3 is then (552, 1008, 712,
            // 1168), view 2 is (552, 846, 712, 1006) and view 1 is (552, 684, 712, 844).
            int left = right - videoWidth;
            int bottom = height - bottomMargin - bottomOffset;
            int top = bottom - videoWidth;
            videoViews[3].layout(left, top, right, bottom);
            // Each step up is videoWidth + borderPadding, which leaves a gap of borderPadding
            // pixels between neighbouring small views.
            int subPadding = videoWidth + borderPadding;
            int bottom2 = bottom - subPadding;
            int top2 = top - subPadding;
            videoViews[2].layout(left, top2, right, bottom2);
            videoViews[1].layout(left, top2 - subPadding, right, bottom2 - subPadding);
        }
        videoViews[1].setBackgroundColor(backgroundColor);
        videoViews[2].setBackgroundColor(backgroundColor);
        videoViews[3].setBackgroundColor(backgroundColor);
        videoViews[1].setPaddings(borderPadding, borderPadding, borderPadding, borderPadding);
        videoViews[2].setPaddings(borderPadding, borderPadding, borderPadding, borderPadding);
        videoViews[3].setPaddings(borderPadding, borderPadding, borderPadding, borderPadding);
        // CENTER_CROP lets any video aspect fill the square small views.
        videoViews[1].setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoViews[2].setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoViews[3].setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Requests a redraw so the new bounds take effect.
        super.invalidate();
    }

    @Override
    public void setVideoText(String uin, int videoSrcType, String text, float textSize,
                             int textColor) {
        // A negative index means no view matches this uin and source type, and then nothing is
        // changed apart from the log line.
        int index = indexOfVideo(uin, videoSrcType);
        if (index >= 0) {
            GLVideoView videoView = videoViews[index];
            // View 0 and a null text both get an empty label. setTextVisible(index != 0) below
            // also hides the label on view 0.
            if (index != 0 && text != null) {
                String shortText = "";

                // Latin-1 characters count as one, others as two; cut after a width of 10
                int length = 0;
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);

                    if (c >= '\000' && c <= '\u00ff') length += 1;
                    else {
                        length += 2;
                    }
                    // The character that pushes the width past 10 is dropped. For example,
                    // "Alexander Smith" reaches width 10 after "Alexander " and becomes "Alexander
                    // ...". Six two-width characters keep five and add "...".
                    if (length > 10) {
                        shortText = shortText + "...";
                        break;
                    }

                    shortText = shortText + c;
                }

                videoView.setMaxLength(12);
                text = shortText;
            } else {
                text = "";
            }

            // The view is made visible even when its label ends up empty. The visible-count
            // notification and small-view swap come after that visibility change.
            videoView.setVisibility(View.VISIBLE);
            super.notifyVisibleCountChanged();
            super.autoSwapSmallView();
            videoView.setText(text);
            videoView.setTextSize(textSize);
            videoView.setTextColor(textColor);
            videoView.setTextVisible(index != 0);
        }

        if (QLog.isColorLevel())
            QLog.d("VideoLayerUI", 2, "setText uin: " + uin + ", videoSrcType: " + videoSrcType + ", text: " + text + ", textSize: " + textSize + ", textColor: " + textColor + ", index: " + index);
    }

    @Override
    public void onFirstDraw() {
        super.onFirstDraw();
        if (QLog.isColorLevel())
            QLog.d("VideoLayerUI", 2, "onFirstDraw");
    }

    @Override
    public void onReceiveMsg(RecvMsg recvMsg) {

    }

    /**
     * Starts a new thread on every call. HttpDownloadUtil.download reports through the listener
     * below, and the listener's work also runs off the UI thread.
     */
    public void downloadBackgroundPic() {
        new Thread() {
            @Override
            public void run() {
                HttpDownloadUtil.download(giftImageUrl, new HttpDownloadUtil.DownloadInfoListener() {
                    public boolean onRespDownloadInfo(DownloadInfo info) {
                        boolean sucess = false;
                        InputStream inputStream = null;
                        FileOutputStream fos = null;
                        // Only result code 0 with a live connection goes on to write the file. Any
                        // other response writes nothing, and the method still returns true.
                        if (info.resultCode == 0 && info.connection != null) {

                            try {
                                inputStream = new BufferedInputStream(info.connection.getInputStream());
                                byte data[] = new byte[4096];
                                File f = new File(backgroundPicPath);
                                // Creates missing parent directories and removes any old file
                                // before streaming the body in 4096-byte chunks. The loop stops
                                // when read returns 0 or -1.
                                if (!f.getParentFile().exists())
                                    f.getParentFile().mkdirs();
                                if (f.exists())
                                    f.delete();
                                fos = new FileOutputStream(backgroundPicPath);
                                int read;
                                while ((read = ((BufferedInputStream) inputStream).read(data)) > 0)
                                    fos.write(data, 0, read);
                                fos.flush();
                                // sucess is set only after every chunk is written and flushed, so
                                // any exception leaves it false and skips the decode below.
                                sucess = true;
                            } catch (Exception e) {
                                if (QLog.isColorLevel())
                                    QLog.w("VideoLayerUI", 2, "onRespDownloadInfo, exp", e);
                            } finally {
                                // Each stream is closed in its own try, so a failure closing the
                                // input does not prevent closing the file.
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The file just written is decoded. An OutOfMemoryError is swallowed
                            // and leaves backgroundBitmap unchanged, so setBackgroundPic is called
                            // only on a successful decode.
                            if (sucess) {
                                File file = new File(backgroundPicPath);
                                try {
                                    backgroundBitmap = BitmapFactory.decodeStream(new FileInputStream(file));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (OutOfMemoryError oom) {
                                }
                                if (backgroundBitmap != null) {
                                    // The qualified super call goes to the base class method from
                                    // inside the anonymous listener, and it runs on the download
                                    // thread.
                                    GroupVideoLayerUI.super.setBackgroundPic(backgroundBitmap);
                                }
                            }
                        }
                        return true;
                    }
                }, null, 4, false);
            }
        }.start();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
    }
}
