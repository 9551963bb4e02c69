/*
 * Shows a full-screen popup that plays a short muted video described by a PopVideoInfo, framed by
 * optional images, text, an action button and a background colour chosen by its template id.
 * showPopVideo turns the template into a bit set of parts and rejects the info when a required
 * field is empty. It then starts image downloads, whose results come back through imageListener
 * keyed by an Integer tag, sizes the video box, and either shows a play button or starts playback
 * at once. Playback runs through uiHandler: each MSG_PLAY_VIDEO calls playVideo, which plays the
 * cached file or downloads it and posts the message again when the download ends, counting
 * attempts in retryCount. The MediaPlayer callbacks and setPlayState move the views between the
 * play-button, loading, error and playing states, and dismiss releases the video view and the
 * broadcast receiver.
 */
package com.dorrario.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrario.activity.DorraRioFullVideoActivity;
import com.dorrario.data.ImageDownloadManager;
import com.dorrario.protocol.Wallet.Public.PopVideoInfo;
import com.dorrario.utils.DorraRioUtils;
import com.dorrario.view.ImageViewTopCrop;
import com.dorrario.view.RadiusMask;
import com.dorrario.view.SafeBitmapDrawable;
import com.tencent.mobileqq.activity.qwallet.preload.PreloadManager;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.vip.DownloadListener;
import com.tencent.mobileqq.vip.DownloadTask;
import com.tencent.mobileqq.vip.DownloaderFactory;
import com.tencent.mobileqq.vip.DownloaderInterface;
import com.tencent.mobileqq.widget.QQVideoView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qwallet.plugin.PatternLockUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import com.dorrario.activity.BaseActivity;

public class DorraRioVideoPopDialog extends Dialog implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, Handler.Callback, View.OnClickListener {
    public static String TAG = DorraRioVideoPopDialog.class.getSimpleName();
    /**
     * Held weakly, so the dialog does not keep the activity from being collected; most uses check
     * get() for null before touching it.
     */
    WeakReference<BaseActivity> activityRef;
    PopVideoInfo popVideo;
    /**
     * These values match the Integer tags set on download items in showPopVideo; imageListener
     * tests the same numbers as literals.
     */
    private final int IMG_TYPE_VIDEO_COVER = 1;
    private final int IMG_TYPE_TOP_ICON = 2;
    private final int IMG_TYPE_BOTTOM_ICON = 3;
    private final int IMG_TYPE_BAK_PIC = 4;
    /**
     * Values stored in playState; setPlayState decides which views are visible for each one.
     */
    final int STATE_PLAY_BUTTON = 0;
    final int STATE_LOADING = 1;
    final int STATE_ERROR = 2;
    final int STATE_PLAYING = 3;
    final int MSG_PLAY_VIDEO = 1;
    /**
     * Bit values combined by getFlags, which writes the sums as literals, e.g. 40 =
     * FLAG_BOTTOM_BTN (8) + FLAG_BAK_COLOR (32).
     */
    final int FLAG_NONE = 0;
    final int FLAG_TOP_ICON = 1;
    final int FLAG_BOTTOM_ICON = 2;
    final int FLAG_BOTTOM_TEXT = 4;
    final int FLAG_BOTTOM_BTN = 8;
    final int FLAG_BIG_BG = 16;
    final int FLAG_BAK_COLOR = 32;
    /**
     * The templateId values that getFlags recognises; any other id yields -1 and the popup is
     * refused.
     */
    final int TEMPLATE_BUTTON = 1;
    final int TEMPLATE_BOTTOM_ICON = 2;
    final int TEMPLATE_TOP_ICON = 3;
    final int TEMPLATE_BIG_BG = 4;
    final int TEMPLATE_VIDEO_ONLY = 5;
    final int TEMPLATE_BIG_BG_ONLY = 6;
    /**
     * playVideo gives up and enters the error state when its attempt count goes past this limit.
     */
    final int MAX_RETRY_COUNT = 3;
    /**
     * Counts playVideo attempts since the last reset; it is cleared by a tap on the video box and
     * by onError.
     */
    int retryCount = 0;
    /**
     * Created and registered on the first showPopVideo, then unregistered and reset to null by
     * dismiss.
     */
    BroadcastReceiver videoChatReceiver = null;
    ImageDownloadManager imageDownloadManager = null;
    ImageViewTopCrop bakImage;
    LinearLayout bakLayout;
    Button actionButton;
    ImageView closeButton;
    TextView bottomText;
    ImageView topIcon;
    View rootView;
    RelativeLayout videoContainer = null;
    QQVideoView videoView = null;
    ImageView videoCover = null;
    TextView errorText;
    ImageView loadingIcon;
    ImageView playIcon;
    /**
     * 40dp converted to pixels with rounding; at density 3.0 this is (int)(120 + 0.5) = 120 px on
     * each side of the video box.
     */
    private int videoMargin = ((int) ((DeviceInfoUtil.getDensity() * 40.0f) + 0.5f));
    private float bakRadius = (DeviceInfoUtil.getDensity() * 8.0f);
    private float buttonRadius = (DeviceInfoUtil.getDensity() * 4.0f);
    /**
     * This is true once a clip has finished. It stops onPrepared from restarting playback until
     * the user taps or showPopVideo runs again.
     */
    boolean isComplete = true;
    /**
     * This holds one of the STATE_* values and is written only by setPlayState and showPopVideo.
     */
    int playState = 0;
    /**
     * Receives finished image downloads and routes each one to its view by the Integer tag set in
     * showPopVideo.
     */
    ImageDownloadManager.ImageDownloadListener imageListener = new ImageDownloadManager.ImageDownloadListener() {

        @Override // com.dorrario.data.ImageDownloadManager.ImageDownloadListener
        public void onItemReady(ImageDownloadManager.ImageDownloadItem imageDownloadItem) {
            // Results that failed, carry no Integer tag or arrive after the dialog is hidden are
            // dropped, and their resources are released when an item exists.
            if (imageDownloadItem == null || !DorraRioVideoPopDialog.this.isShowing() || !imageDownloadItem.success || !(imageDownloadItem.tag instanceof Integer)) {
                if (imageDownloadItem != null) {
                    imageDownloadItem.recyle();
                    return;
                }
                return;
            }
            int imgType = (Integer) imageDownloadItem.tag;
            if (imgType == 1) {
                if (imageDownloadItem.drawable != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        DorraRioVideoPopDialog.this.videoCover.setBackgroundDrawable(imageDownloadItem.drawable);
                    } else {
                        DorraRioVideoPopDialog.this.videoCover.setBackground(imageDownloadItem.drawable);
                    }
                }
            } else if (imgType == 2) {
                if (imageDownloadItem.bitmap != null) {
                    // Halves the bitmap size and then scales by density; the division is integer,
                    // so a 121 px wide bitmap at density 3.0 becomes 60 * 3 = 180 px.
                    int width = (int) (((float) (imageDownloadItem.bitmap.getWidth() / 2)) * DeviceInfoUtil.getDensity());
                    int height = (int) (((float) (imageDownloadItem.bitmap.getHeight() / 2)) * DeviceInfoUtil.getDensity());
                    if (QLog.isColorLevel()) {
                        QLog.d(DorraRioVideoPopDialog.TAG, 2, "imgType=TopIcon desity=" + DeviceInfoUtil.getDensity() + " w=" + width + ",h=" + height);
                    }
                    // With filter set to false the scaling uses nearest-neighbour sampling.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(imageDownloadItem.bitmap, width, height, false);
                    DorraRioVideoPopDialog.this.topIcon.setImageBitmap(scaledBitmap);
                    // The source bitmap is recycled only when scaling made a separate copy for the view.
                    if (scaledBitmap != imageDownloadItem.bitmap) {
                        imageDownloadItem.recyle();
                    }
                }
            } else if (imgType == 3) {
                BaseActivity baseActivity = DorraRioVideoPopDialog.this.activityRef.get();
                if (imageDownloadItem.bitmap != null && baseActivity != null) {
                    int width = (int) (((float) (imageDownloadItem.bitmap.getWidth() / 2)) * DeviceInfoUtil.getDensity());
                    int height = (int) (((float) (imageDownloadItem.bitmap.getHeight() / 2)) * DeviceInfoUtil.getDensity());
                    if (QLog.isColorLevel()) {
                        QLog.d(DorraRioVideoPopDialog.TAG, 2, "imgType=BottomIcon desity=" + DeviceInfoUtil.getDensity() + " w=" + width + ",h=" + height);
                    }
                    // setCompoundDrawables draws only within a drawable's bounds, so the bounds
                    // are set explicitly to the halved, density-scaled size before it goes to the
                    // left of bottomText.
                    Drawable safeBitmapDrawable = new SafeBitmapDrawable(baseActivity.getResources(), imageDownloadItem.bitmap);
                    safeBitmapDrawable.setBounds(0, 0, width, height);
                    DorraRioVideoPopDialog.this.bottomText.setCompoundDrawables(safeBitmapDrawable, null, null, null);
                }
            } else if (imgType != 4) {
                imageDownloadItem.recyle();
            } else if (imageDownloadItem.drawable != null) {
                DorraRioVideoPopDialog.this.bakImage.setImageDrawable(imageDownloadItem.drawable);
            }
        }
    };
    /**
     * Runs when a video download ends; it posts MSG_PLAY_VIDEO whatever the task status, so
     * playVideo checks for the file again and either plays it or counts another attempt.
     */
    DownloadListener videoDownloadListener = new DownloadListener() {

        @Override // com.tencent.mobileqq.vip.DownloadListener
        public void onDone(DownloadTask downloadTask) {
            super.onDone(downloadTask);
            if (QLog.isColorLevel()) {
                QLog.d(DorraRioVideoPopDialog.TAG, 2, "onDone task.status=" + downloadTask.getStatus() + ",task.errCode=" + downloadTask.errCode);
            }
            DorraRioVideoPopDialog.this.uiHandler.sendEmptyMessage(MSG_PLAY_VIDEO);
        }
    };
    PreloadManager preloadManager;
    DownloaderInterface downloader;
    Handler uiHandler;

    /**
     * Builds the preload helper and downloader from the activity's runtime and inflates the layout
     * at once, so showPopVideo can be called right after construction.
     */
    public DorraRioVideoPopDialog(BaseActivity baseActivity, int theme, ImageDownloadManager imageDownloadManager) {
        super(baseActivity, theme);
        this.preloadManager = new PreloadManager(baseActivity.getAppRuntime());
        this.downloader = new DownloaderFactory(baseActivity.getAppRuntime()).getDownloader(1);
        this.activityRef = new WeakReference<>(baseActivity);
        this.imageDownloadManager = imageDownloadManager;
        // The handler binds to the Looper of the constructing thread, so the dialog must be
        // created on a thread that has one, normally the main thread.
        this.uiHandler = new Handler(this);
        // The base context is used to inflate the layout and to read the close button's
        // description string.
        init(baseActivity.getBaseContext());
    }

    /**
     * Inflates the content view, makes the window full-screen with a transparent background, looks
     * up every child view and wires the click and MediaPlayer listeners to this dialog.
     */
    private void init(Context context) {
        // The window feature request must come before setContentView, or it throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        this.rootView = LayoutInflater.from(context).inflate(2131429079, null);
        setContentView(this.rootView);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window.setLayout(-1, -1);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // On devices that support immersive mode the status bar is made translucent so the popup
        // can draw under it.
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Touches outside the content do not cancel the popup; it is closed through the close
        // button, the action button or the broadcast.
        setCanceledOnTouchOutside(false);
        this.closeButton = (ImageView) this.rootView.findViewById(2131232410);
        this.bakImage = (ImageViewTopCrop) this.rootView.findViewById(2131241114);
        this.bakLayout = (LinearLayout) this.rootView.findViewById(2131241113);
        this.actionButton = (Button) this.rootView.findViewById(2131231807);
        this.playIcon = (ImageView) this.rootView.findViewById(2131241120);
        this.loadingIcon = (ImageView) this.rootView.findViewById(2131241124);
        this.errorText = (TextView) this.rootView.findViewById(2131241122);
        this.topIcon = (ImageView) this.rootView.findViewById(2131240237);
        this.videoView = (QQVideoView) this.rootView.findViewById(2131241128);
        this.videoCover = (ImageView) this.rootView.findViewById(2131241115);
        this.bottomText = (TextView) this.rootView.findViewById(2131231814);
        this.videoContainer = (RelativeLayout) this.rootView.findViewById(2131241129);
        // Making bottomText focusable in touch mode lets it take focus when the dialog opens.
        this.bottomText.setFocusable(true);
        this.bottomText.setFocusableInTouchMode(true);
        this.videoContainer.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnErrorListener(this);
        this.videoView.setOnCompletionListener(this);
        this.videoView.setZOrderOnTop(true);
        DorraRioUtils.setContentDescription(this.closeButton, context.getResources().getString(2131632196));
    }

    // Maps the template to the FLAG_* parts it shows; -1 when there is no video or the template is unknown.
    private int getFlags(PopVideoInfo popVideoInfo) {
        int flags;
        // An empty or missing video URL always refuses the popup, whatever the template.
        if (popVideoInfo == null || TextUtils.isEmpty(popVideoInfo.videoUrl)) {
            return -1;
        }
        int templateId = popVideoInfo.templateId;
        // Template to parts: 1 = button + colour (40); 2 = bottom icon + text + button + colour
        // (46); 3 = top icon + text + button + colour (45); 4 = top icon + text + button + big
        // background + colour (61); 5 = video only (0); 6 = big background only (16).
        if (templateId == 1) {
            flags = 40;
        } else if (templateId == 2) {
            flags = 46;
        } else if (templateId == 3) {
            flags = 45;
        } else if (templateId != 4) {
            flags = templateId != 5 ? templateId != 6 ? -1 : 16 : 0;
        } else {
            flags = 61;
        }
        return flags;
    }

    /**
     * Returns true only when every field needed by the set bits is non-empty; it reads
     * this.popVideo, so showPopVideo assigns that field before calling it.
     */
    private boolean checkParams(int flags) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "checkParams flags=" + flags);
        }
        // -1 from getFlags means no video or an unknown template.
        if (flags <= -1) {
            return false;
        }
        // Zero means video only, which needs nothing beyond the video URL already checked in
        // getFlags.
        if (flags == 0) {
            return true;
        }
        if ((flags & 1) == 1) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "checkParams FLAG_TOP_ICON 1");
            }
            if (TextUtils.isEmpty(this.popVideo.topIconUrl)) {
                return false;
            }
        }
        if ((flags & 2) == 2) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "checkParams FLAG_BOTTOM_ICON 2");
            }
            if (TextUtils.isEmpty(this.popVideo.bottomIconUrl)) {
                return false;
            }
        }
        if ((flags & 4) == 4) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "checkParams FLAG_BOTTOM_TEXT 4");
            }
            if (TextUtils.isEmpty(this.popVideo.bottomText)) {
                return false;
            }
        }
        if ((flags & 8) == 8) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "checkParams FLAG_BOTTOM_BTN 8");
            }
            // The button needs both a label and a target URL, since onClick opens the URL stored
            // as the button's tag.
            if (TextUtils.isEmpty(this.popVideo.buttonText) || TextUtils.isEmpty(this.popVideo.buttonUrl)) {
                return false;
            }
        }
        if ((flags & 16) == 16) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "checkParams FLAG_BIG_BG 16");
            }
            if (TextUtils.isEmpty(this.popVideo.bakPicUrl)) {
                return false;
            }
        }
        // FLAG_BAK_COLOR has no required field; a colour that cannot be parsed is only logged in
        // showPopVideo.
        return true;
    }

    /**
     * Returns false without showing anything when the template or its fields are invalid.
     * Otherwise it shows the dialog, starts the needed downloads, styles the text, button and
     * background, sizes the video, starts or offers playback and reports the show event. It writes
     * the scaled video size back into the given info object.
     */
    public boolean showPopVideo(PopVideoInfo popVideoInfo) {
        // Reset before validation, so a refused call still leaves the dialog in the play-button
        // state with completion cleared.
        this.isComplete = false;
        this.playState = STATE_PLAY_BUTTON;
        this.popVideo = popVideoInfo;
        int flags = getFlags(popVideoInfo);
        if (flags < 0 || !checkParams(flags)) {
            return false;
        }
        // The dialog is shown before images and text are filled in; imageListener drops images
        // that arrive while it is not showing.
        show();
        // Registering only while the field is null keeps repeated calls from registering the
        // receiver twice; a failure to register, including a collected activity, is caught and
        // printed.
        if (this.videoChatReceiver == null) {
            this.videoChatReceiver = new BroadcastReceiver() {

                @Override // android.content.BroadcastReceiver
                public void onReceive(Context context, Intent intent) {
                    if ("com.tencent.tim.av.v2q.StartVideoChat".equals(intent.getAction())) {
                        DorraRioVideoPopDialog.this.dismiss();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.tencent.tim.av.v2q.StartVideoChat");
            try {
                this.activityRef.get().registerReceiver(this.videoChatReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cover image is requested whenever a URL is present, even for templates that carry no
        // other image.
        if (!TextUtils.isEmpty(popVideoInfo.videoCoverUrl)) {
            ImageDownloadManager.ImageDownloadItem coverItem = new ImageDownloadManager.ImageDownloadItem();
            coverItem.tag = 1;
            coverItem.listener = this.imageListener;
            coverItem.url = popVideoInfo.videoCoverUrl;
            coverItem.useSafeDrawable = true;
            this.imageDownloadManager.download(coverItem);
        }
        // Parts whose bit is clear are hidden with GONE, so they take no layout space.
        if ((flags & 1) == 1) {
            ImageDownloadManager.ImageDownloadItem topIconItem = new ImageDownloadManager.ImageDownloadItem();
            topIconItem.tag = 2;
            topIconItem.listener = this.imageListener;
            topIconItem.url = popVideoInfo.topIconUrl;
            topIconItem.decodeBitmap = true;
            this.imageDownloadManager.download(topIconItem);
        } else {
            this.topIcon.setVisibility(View.GONE);
        }
        if ((flags & 2) == 2) {
            ImageDownloadManager.ImageDownloadItem bottomIconItem = new ImageDownloadManager.ImageDownloadItem();
            bottomIconItem.tag = 3;
            bottomIconItem.listener = this.imageListener;
            bottomIconItem.url = popVideoInfo.bottomIconUrl;
            bottomIconItem.decodeBitmap = true;
            this.imageDownloadManager.download(bottomIconItem);
        }
        if ((flags & 16) == 16) {
            ImageDownloadManager.ImageDownloadItem bakPicItem = new ImageDownloadManager.ImageDownloadItem();
            bakPicItem.tag = 4;
            bakPicItem.listener = this.imageListener;
            bakPicItem.url = popVideoInfo.bakPicUrl;
            bakPicItem.useSafeDrawable = true;
            this.imageDownloadManager.download(bakPicItem);
        }
        if ((flags & 4) == 4) {
            this.bottomText.setText(popVideoInfo.bottomText);
            DorraRioUtils.setContentDescription(this.bottomText, popVideoInfo.bottomText);
            try {
                // The colour int is turned into hex, e.g. 0xFF336699 gives "#ff336699" (ARGB) and
                // 0x336699 gives "#336699" (RGB); a value with fewer than six hex digits cannot be
                // parsed, is logged, and the text keeps its layout colour.
                this.bottomText.setTextColor(Color.parseColor("#" + Integer.toHexString(popVideoInfo.bottomTextColor)));
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "parseColor exception,bottomTextColor=" + popVideoInfo.bottomTextColor, e);
                }
            }
        } else {
            this.bottomText.setVisibility(View.GONE);
        }
        if ((flags & 8) == 8) {
            // The URL is stored as the button's tag, where onClick reads it back.
            this.actionButton.setTag(popVideoInfo.buttonUrl);
            this.actionButton.setText(popVideoInfo.buttonText);
            DorraRioUtils.setContentDescription(this.actionButton, popVideoInfo.buttonText);
            try {
                this.actionButton.setTextColor(Color.parseColor("#" + Integer.toHexString(popVideoInfo.buttonTextColor)));
                // The button gets a stroked rounded outline of buttonRadius in the given colour;
                // if either colour fails to parse, the remaining steps in this try block are
                // skipped.
                RadiusMask radiusMask = new RadiusMask(Color.parseColor("#" + Integer.toHexString(popVideoInfo.buttonColor)), Paint.Style.STROKE, 5.0f, 255, this.buttonRadius);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.actionButton.setBackground(radiusMask);
                } else {
                    this.actionButton.setBackgroundDrawable(radiusMask);
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "parseColor exception,buttonColor=" + popVideoInfo.buttonColor, e);
                }
            }
        } else {
            this.actionButton.setVisibility(View.GONE);
        }
        // A filled rounded rectangle of bakRadius in bakColor behind the content; when this bit is
        // clear the layout's own background stays.
        if ((flags & 32) == 32) {
            try {
                RadiusMask bakMask = new RadiusMask(Color.parseColor("#" + Integer.toHexString(popVideoInfo.bakColor)), Paint.Style.FILL, 0.0f, 255, this.bakRadius);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.bakLayout.setBackground(bakMask);
                } else {
                    this.bakLayout.setBackgroundDrawable(bakMask);
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "parseColor exception,bakColor=" + popVideoInfo.bakColor, e);
                }
            }
        }
        // The box spans the screen width less the margin on both sides, at a 4:3 ratio; on a 1080
        // px screen at density 3.0 this is 1080 - 240 = 840 by 630.
        int layWidth = ((int) DeviceInfoUtil.getScreenWidth()) - (this.videoMargin * 2);
        int layHeight = (int) (((double) layWidth) * 0.75d);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.videoContainer.getLayoutParams();
        layoutParams.width = layWidth;
        layoutParams.height = layHeight;
        this.videoContainer.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) this.videoCover.getLayoutParams();
        coverLayoutParams.width = layWidth;
        coverLayoutParams.height = layHeight;
        this.videoCover.setLayoutParams(coverLayoutParams);
        // Fit the video into the container while keeping its aspect ratio.
        if (this.popVideo.videoWidth > this.popVideo.videoHeight) {
            double ratio = ((double) this.popVideo.videoHeight) / ((double) this.popVideo.videoWidth);
            PopVideoInfo info = this.popVideo;
            // With an 840 by 630 box, a 1280 by 720 video gets width 840 and height (int)(0.5625 *
            // 840) = 472; a 720 by 1280 video gets height 630 and width (int)(0.5625 * 630) = 354.
            info.videoWidth = layWidth;
            info.videoHeight = (int) (ratio * ((double) info.videoWidth));
        } else {
            double ratio = ((double) this.popVideo.videoWidth) / ((double) this.popVideo.videoHeight);
            PopVideoInfo info = this.popVideo;
            info.videoHeight = layHeight;
            info.videoWidth = (int) (ratio * ((double) info.videoHeight));
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "show video | basic.id=" + popVideoInfo.basic.id + ",networkType=" + popVideoInfo.networkType + ",videoWidth=" + this.popVideo.videoWidth + ",videoHeight=" + this.popVideo.videoHeight + ",videoLayWidth=" + layWidth + ",videoLayHeight=" + layHeight);
        }
        // The video view is sized to the fitted dimensions computed above, which can be smaller
        // than the box on one axis.
        this.videoView.setDimension((int) this.popVideo.videoWidth, (int) this.popVideo.videoHeight);
        // Playback starts on its own only when the video is already cached or the current network
        // matches the info's network type; otherwise the user must tap the play icon.
        if (TextUtils.isEmpty(this.preloadManager.getDownloadedPath(popVideoInfo.videoUrl)) && !this.preloadManager.isNetworkTypeMatch(popVideoInfo.networkType)) {
            setPlayState(STATE_PLAY_BUTTON);
        } else {
            // performClick goes through onClick: the view is not playing and playState is the
            // play-button state set above, so it resets the retry count and posts MSG_PLAY_VIDEO.
            this.videoContainer.performClick();
        }
        DorraRioUtils.report("", "index.videoads.show", "wallet", 0, 0, String.valueOf(this.popVideo.basic.id), "", "", "");
        return true;
    }

    /**
     * Sets which of the play icon, loading spinner, error text, cover and video view are visible
     * for the given state; the box is disabled only while loading, so taps cannot start a second
     * attempt.
     */
    private void setPlayState(int state) {
        this.playState = state;
        if (state == STATE_PLAY_BUTTON) {
            DorraRioUtils.setContentDescription(this.videoView, "视频播放按钮");
            this.videoContainer.setEnabled(true);
            this.playIcon.setVisibility(View.VISIBLE);
            this.errorText.setVisibility(View.GONE);
            this.loadingIcon.setVisibility(View.GONE);
            this.loadingIcon.setAnimation(null);
            this.videoView.setVisibility(View.GONE);
            this.videoCover.setVisibility(View.VISIBLE);
        } else if (state == STATE_LOADING) {
            DorraRioUtils.setContentDescription(this.videoView, "视频");
            this.videoContainer.setEnabled(false);
            this.loadingIcon.setVisibility(View.VISIBLE);
            this.errorText.setVisibility(View.GONE);
            this.playIcon.setVisibility(View.GONE);
            // The spinner animation is attached only here and cleared in every other state.
            this.loadingIcon.setAnimation(AnimationUtils.loadAnimation(getContext(), com.dorrario.qres.R.anim.anim_7f010129 /* 0x7f010129 */));
            this.videoView.setVisibility(View.GONE);
            this.videoCover.setVisibility(View.VISIBLE);
        } else if (state == STATE_ERROR) {
            DorraRioUtils.setContentDescription(this.videoView, "视频");
            this.videoContainer.setEnabled(true);
            this.errorText.setVisibility(View.VISIBLE);
            this.playIcon.setVisibility(View.GONE);
            this.loadingIcon.setVisibility(View.GONE);
            this.loadingIcon.setAnimation(null);
            this.videoView.setVisibility(View.GONE);
            this.videoCover.setVisibility(View.VISIBLE);
        } else if (state == STATE_PLAYING) {
            DorraRioUtils.setContentDescription(this.videoView, "视频");
            this.videoContainer.setEnabled(true);
            this.errorText.setVisibility(View.GONE);
            this.playIcon.setVisibility(View.GONE);
            this.loadingIcon.setVisibility(View.GONE);
            this.loadingIcon.setAnimation(null);
            this.videoView.setVisibility(View.VISIBLE);
            this.videoCover.setVisibility(View.GONE);
        }
    }

    /**
     * One play attempt: reports the first play, counts the attempt, then plays the cached file or
     * starts a download whose completion posts MSG_PLAY_VIDEO again. Nothing happens while the
     * dialog is hidden.
     */
    private void playVideo() {
        // The tag marks that the play event was reported; it is never cleared in this class, so
        // the event is sent once per dialog instance.
        if (this.videoView.getTag() == null) {
            this.videoView.setTag(new Object());
            DorraRioUtils.report("", "index.videoads.play", "wallet", 0, 0, String.valueOf(this.popVideo.basic.id), "", "", "");
        }
        if (isShowing()) {
            int count = this.retryCount + 1;
            this.retryCount = count;
            int maxCount = this.MAX_RETRY_COUNT;
            // With a limit of 3, the fourth attempt in a row, e.g. after three downloads that did
            // not produce the file, goes to onError, which shows the error state and resets the
            // count.
            if (count > maxCount) {
                onError(null, -1, 0);
                return;
            }
            setPlayState(STATE_LOADING);
            String filePath = this.preloadManager.getFilePath(this.popVideo.videoUrl);
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "playVideo videoUrl=" + this.popVideo.videoUrl + ",retryDLCount=" + this.retryCount + ",localVideoFilePath=" + filePath);
            }
            File file = new File(filePath);
            // A file already in the preload path is played at once, skipping the download and the
            // loading state it just set.
            if (file.exists()) {
                setPlayState(STATE_PLAYING);
                this.videoView.setVideoPath(filePath);
                this.videoView.requestFocus();
                this.videoView.start();
                return;
            }
            // The download writes to the same file path checked above, so the next playVideo call
            // finds it if the download succeeded.
            this.downloader.startDownload(new DownloadTask(this.popVideo.videoUrl, file), this.videoDownloadListener, null);
        }
    }

    /**
     * Dispatches on the view id for the action button, close button and video box looked up in
     * init.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == 2131231807) {
            String url = (String) view.getTag();
            BaseActivity baseActivity = this.activityRef.get();
            if (!TextUtils.isEmpty(url) && baseActivity != null) {
                DorraRioUtils.openUrl(baseActivity, url);
                // The dialog closes only when a URL was opened; the click is reported in either
                // case.
                dismiss();
            }
            DorraRioUtils.report("", "index.videoads.adsclick", "wallet", 0, 0, String.valueOf(this.popVideo.basic.id), "", "", "");
        } else if (id == 2131232410) {
            DorraRioUtils.report("", "index.videoads.closeclick", "wallet", 0, 0, String.valueOf(this.popVideo.basic.id), "", "", "");
            dismiss();
        } else if (id == 2131241129) {
            // Tapping a playing video opens it full-screen from the downloaded file, passing the
            // fitted size and the loop setting; nothing opens if the activity is gone or no
            // downloaded path exists.
            if (this.videoView.isPlaying()) {
                BaseActivity baseActivity = this.activityRef.get();
                String videoPath = this.preloadManager.getDownloadedPath(this.popVideo.videoUrl);
                if (!(baseActivity == null || videoPath == null)) {
                    Intent intent = new Intent(baseActivity, DorraRioFullVideoActivity.class);
                    intent.putExtra("videoPath", videoPath);
                    intent.putExtra("videoWidth", this.popVideo.videoWidth);
                    intent.putExtra("videoHeight", this.popVideo.videoHeight);
                    // Looping is enabled only when playTimes is exactly 1, the same rule
                    // onPrepared uses.
                    boolean loop = true;
                    if (this.popVideo.playTimes != 1) {
                        loop = false;
                    }
                    intent.putExtra("videoPlayLoop", loop);
                    if (PatternLockUtils.isPatternLockOpened(baseActivity, DorraRioUtils.getUin())) {
                        intent.putExtra("pluginsdk_is_Use_DorraRio_PatternLock", true);
                    }
                    baseActivity.startActivity(intent);
                }
            } else if (this.playState != STATE_LOADING) {
                this.retryCount = 0;
                this.isComplete = false;
                this.uiHandler.sendEmptyMessage(MSG_PLAY_VIDEO);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onPrepared mediaPlayer=" + mediaPlayer);
        }
        // After completion a new prepare does not start playback until isComplete is cleared by a
        // tap or showPopVideo.
        if (!this.isComplete) {
            // Inline playback is always muted.
            mediaPlayer.setVolume(0.0f, 0.0f);
            boolean loop = true;
            if (this.popVideo.playTimes != 1) {
                loop = false;
            }
            mediaPlayer.setLooping(loop);
            mediaPlayer.start();
        }
    }

    /**
     * Called by the player or by playVideo, which passes a null player, what -1 and extra 0 once
     * retries run out. It resets the attempt count and shows the error state, where a tap can
     * retry.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onError mediaPlayer=" + mediaPlayer + ",what=" + what + ",extra=" + extra);
        }
        this.retryCount = 0;
        setPlayState(STATE_ERROR);
        // Returning false tells a MediaPlayer the error was not handled, which by the platform
        // contract makes it call its completion listener as well.
        return false;
    }

    /**
     * Returns the view to the play-button state and sets isComplete, so a later prepare does not
     * restart the clip on its own.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onCompletion mediaPlayer=" + mediaPlayer);
        }
        setPlayState(STATE_PLAY_BUTTON);
        this.isComplete = true;
    }

    @Override
    public void dismiss() {
        // The window is dismissed first; the video is then stopped if playing and released, and
        // the receiver is unregistered while the activity is still reachable.
        super.dismiss();
        QQVideoView qqVideoView = this.videoView;
        if (qqVideoView != null) {
            if (qqVideoView.isPlaying()) {
                this.videoView.stopPlayback();
            }
            this.videoView.release();
        }
        // The field is cleared even when the activity is gone, so a later showPopVideo creates and
        // registers a new receiver.
        if (this.videoChatReceiver != null) {
            BaseActivity baseActivity = this.activityRef.get();
            if (baseActivity != null) {
                baseActivity.unregisterReceiver(this.videoChatReceiver);
            }
            this.videoChatReceiver = null;
        }
    }

    /**
     * Handles only MSG_PLAY_VIDEO, posted by onClick and videoDownloadListener, so playVideo
     * always runs on the handler's thread.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what != MSG_PLAY_VIDEO) {
            return false;
        }
        playVideo();
        // Returning false lets the Handler's own handleMessage run too; on a plain Handler that
        // does nothing.
        return false;
    }
}
