/*
 * Plays a video inline on a landing page, starting it once at least half of it has scrolled into
 * view and pausing it when it scrolls out or the page pauses. onCreateView sizes the container
 * from the config and the screen, adds a VideoView and starts a download when no cached copy
 * exists. VideoLoadListener reports the download result and replays the last scroll position.
 * onScroll drives the playState field and picks muted or sound playback, calling back into the
 * PageController that bind supplies. suspend forces the video back to muted.
 */
package com.tencent.moai.nativepages.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.moai.nativepages.ViewIds;
import com.tencent.moai.nativepages.LayoutIds;
import com.tencent.moai.nativepages.StringIds;
import com.tencent.moai.nativepages.data.GroupPageItemData;
import com.tencent.moai.nativepages.loader.ImageLoader;
import com.tencent.moai.nativepages.util.PathUtils;
import com.tencent.moai.nativepages.view.VideoView;

//视频组件
public final class VideoComponent extends BaseComponent implements PlayableItem {
    /**
     * These are package-visible so VideoLoadListener can hide the progress bar and show or hide
     * the error text.
     */
    ProgressBar progressBar;
    TextView errorText;
    private PageController pageController;
    private VideoView videoView;
    /**
     * onScroll and onPause also handle states 3 and 4. Pausing maps 1 to 2 and 3 to 4, and coming
     * into view sets 0, 1 or 2 to 1.
     */
    private int playState = 0;   // 0-初始化，1-播放，2-暂停
    private int index;
    /**
     * muteVideo sets this to true and enableSound sets it to false; playVideo passes its negation
     * to setSoundOn.
     */
    private boolean soundEnabled;
    /**
     * This is set by suspend. Once it is true, onScroll picks mute or sound from soundEnabled
     * instead of from manualPause.
     */
    private boolean hasBeenSuspended;
    private boolean wasVisible;   //是否可见
    private boolean isFirstShow;   //是否第一次展示
    private boolean playPending;    //是否等待播放
    private boolean manualPause;     //是否手动暂停
    private boolean suspendedOnce;  //是否暂停过一次

    /**
     * These keep the last non-zero scroll values seen in onScroll, so VideoLoadListener can replay
     * them once the file arrives.
     */
    int scrollOffset = 0, scrollExtent = 0;   //滚动偏移、滚动范围

    public VideoComponent(Context context, GroupPageItemData config,
                          ViewGroup itemParentView) {
        super(context, config, itemParentView);
        this.soundEnabled = true;
        this.hasBeenSuspended = false;
        this.wasVisible = false;
        this.isFirstShow = true;
        this.playPending = false;
        this.manualPause = false;
        this.suspendedOnce = false;
    }

    private GroupPageItemData getConfig() {    //获取配置信息
        return (GroupPageItemData) itemData;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.sns_ad_native_landing_pages_item_video;
    }

    //创建视图
    @Override
    public View onCreateView() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();    //屏幕宽度
        int screenHeight = wm.getDefaultDisplay().getHeight();  //屏幕高度

        View rootView = itemView;

        RelativeLayout.LayoutParams layoutParams = null;
        ViewGroup sightContainer = (ViewGroup) rootView
                .findViewById(ViewIds.sns_ad_native_landing_pages_item_sight_container);

        //如果小视频不是全屏的
        if (getConfig().displayMode == 0) {
            // Dimensions are truncated to int and the product is computed before dividing: on a
            // 1080 x 1920 screen a 720 x 1280 video gives 1080 x 1920, which fits.
            if ((int) getConfig().width > 0) {      //视频宽度
                layoutParams = new RelativeLayout.LayoutParams(screenWidth,
                        screenWidth * (int) getConfig().height    //视频高度
                                / (int) getConfig().width);
                // A video too tall for the screen is refitted to the screen height: a 500 x 1000
                // video first gives 1080 x 2160, then 1920 * 500 / 1000 = 960 x 1920.
                if (layoutParams.height > screenHeight) {
                    if ((int) getConfig().height > 0) {
                        layoutParams = new RelativeLayout.LayoutParams(
                                screenHeight
                                        * (int) getConfig().width
                                        / (int) getConfig().height,
                                screenHeight);
                    }
                }
                sightContainer.setLayoutParams(layoutParams);
                rootView.setPadding((int) getConfig().paddingLeft,    //内边距
                        (int) getConfig().paddingTop, (int) getConfig().paddingRight,
                        (int) getConfig().paddingBottom);

                rootView.setLayoutParams(layoutParams);     //设置布局参数
            } else {
                // Without a positive width the container fills the whole screen, and this branch
                // sets no padding.
                layoutParams = new RelativeLayout.LayoutParams(screenWidth,
                        screenHeight);
                sightContainer.setLayoutParams(layoutParams);
                rootView.setLayoutParams(layoutParams);
            }
        } else {
            layoutParams = new RelativeLayout.LayoutParams(screenWidth,
                    screenHeight);
            sightContainer.setLayoutParams(layoutParams);
            rootView.setPadding((int) getConfig().paddingLeft,
                    (int) getConfig().paddingTop, (int) getConfig().paddingRight,
                    (int) getConfig().paddingBottom);

            rootView.setLayoutParams(layoutParams);
        }
        errorText = (TextView) rootView.findViewById(ViewIds.errorTv);    //错误提示
        errorText.setText(context.getString(StringIds.download_fail));     //下载失败

        progressBar = (ProgressBar) rootView.findViewById(ViewIds.progressbar);
        progressBar.setVisibility(View.GONE); //设置进度条，进度不可见

        // The VideoView is created in code and inserted at index 0, so it is drawn before the
        // container's other children.
        videoView = new VideoView(context);
        videoView.initView();

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        sightContainer.addView(videoView, 0, layoutParams1);   //视频控件显示

        // The download starts only when no cached file exists; until one does, playVideo streams
        // from the URL.
        if (!PathUtils.fileExists(
                ImageLoader.getCachedPath(getConfig().videoUrl))) {
            ImageLoader.loadVideo(getConfig().videoUrl,
                    new VideoLoadListener(this));
        }

        this.itemView = rootView;
        return rootView;
    }

    //绑定组件
    @Override
    protected void onBind() {
    }

    @Override
    public void onStop() {
        super.onStop();
        videoView.stop();
    }

    @Override
    public void onScroll(int offset, int extent, int max) {
        super.onScroll(offset, extent, max);
        // A zero offset or extent is ignored, so the stored values and the play state stay as they
        // are.
        if (offset == 0 || extent == 0)
            return;

        scrollOffset = offset;
        scrollExtent = extent;

        if (offset >= 0) {
            // The video counts as in view once the offset reaches half the extent: with an extent
            // of 800, offsets of 400 and above count.
            if (offset >= (extent * 0.5f)) {
                //在视野中超过50%
                if (wasVisible == false || isFirstShow) {
                    // This block runs only on the change into view or on the first call, so
                    // scrolling further while visible doesn't restart playback.
                    playPending = false;
                    isFirstShow = false;
                    wasVisible = true;
                    // Every state branch picks sound the same way. Before any suspend, manualPause
                    // chooses sound over mute; after a suspend, the current sound setting is kept.
                    // Choosing sound sets playPending and calls pageController.bind, so bind must
                    // have supplied a controller first.
                    if (playState == 0) { //初始化
                        if (hasBeenSuspended == false) {
                            if (manualPause == false) {
                                muteVideo();
                            } else {
                                enableSound();
                                playPending = true;
                                pageController.bind(this, false);
                            }
                        } else {
                            if (soundEnabled) {
                                muteVideo();
                            } else {
                                enableSound();
                                playPending = true;
                                pageController.bind(this, false);
                            }
                        }
                        playState = 1;
                        playVideo();
                    } else if (playState == 1) { //播放
                        if (hasBeenSuspended == false) {
                            if (manualPause == false) {
                                muteVideo();
                            } else {
                                enableSound();
                                playPending = true;
                                pageController.bind(this, false);
                            }
                        } else {
                            if (soundEnabled) {
                                muteVideo();
                            } else {
                                enableSound();
                                playPending = true;
                                pageController.bind(this, false);
                            }
                        }
                        playState = 1;
                        playVideo();
                    } else if (playState == 2) { //停止暂停
                        if (hasBeenSuspended == false) {
                            if (manualPause == false) {
                                muteVideo();
                            } else {
                                enableSound();
                                playPending = true;
                                pageController.bind(this, false);
                            }
                        } else {
                            if (soundEnabled) {
                                muteVideo();
                            } else {
                                enableSound();
                                playPending = true;
                                pageController.bind(this, false);
                            }
                        }
                        playState = 1;
                        playVideo();
                    } else if (playState == 3) {
                        if (hasBeenSuspended == false) {
                            if (manualPause == false) {
                                muteVideo();
                            } else {
                                enableSound();
                                playPending = true;
                                pageController.bind(this, false);
                            }
                        } else {
                            if (soundEnabled) {
                                muteVideo();
                            } else {
                                enableSound();
                                playPending = true;
                                pageController.bind(this, false);
                            }
                        }
                        // State 3 plays without changing playState.
                        playVideo();
                    }
                }
            } else {
                // When out of view, the pending flag is cleared every time. Pausing and the state
                // change happen only on the change out of view or on the first call.
                playPending = false;
                if (wasVisible == true || isFirstShow) {
                    isFirstShow = false;
                    wasVisible = false;
                    pauseVideo();
                    if (playState == 1) {
                        playState = 2;
                    }
                    if (playState == 3) {
                        playState = 4;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video is paused unconditionally. The same state mapping as scrolling out of view
        // then follows, so the next onScroll into view plays again.
        pauseVideo();
        playPending = false;
        if (wasVisible == true || isFirstShow) {
            isFirstShow = false;
            wasVisible = false;
            if (playState == 1) {
                playState = 2;
            }
            if (playState == 3) {
                playState = 4;
            }
        }
    }

    private void playVideo() {   //播放当前视频
        // This returns early while the video is playing, so a playing video is never given a new
        // path.
        if (videoView.isPlaying()) {  //判断是否正在播放
            return;
        }

        final String key = getConfig().videoUrl;    //视频地址
        String path = ImageLoader.getCachedPath(key);
        // A downloaded cached copy is preferred; otherwise the remote URL goes to the VideoView
        // directly.
        if (PathUtils.fileExists(path)) {
            videoView.setVideoPath(path);    //设置视频路径
        } else {
            videoView.setVideoPath(getConfig().videoUrl);
        }

        // This reapplies the current sound choice after the path is set.
        videoView.setSoundOn(!soundEnabled);
    }

    private void pauseVideo() {   //暂停当前视频播放
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * soundEnabled is false while sound is on and true while muted; these two methods keep it in
     * step with the VideoView.
     */
    private void enableSound() {   //启用声音
        videoView.setSoundOn(true);
        soundEnabled = false;
    }

    private void muteVideo() {     //声音静音
        videoView.setSoundOn(false);
        soundEnabled = true;
    }

    @Override
    public boolean isPlayPending() {
        return playPending;
    }

    @Override
    public void bind(PageController pageController, int index,
                     boolean batchMode) {
        this.pageController = pageController;  //页面控制器
        this.index = index;                   //索引
        // Each bind resets to muted with no manual pause recorded. The new flags take effect at
        // the next playVideo or onScroll.
        this.manualPause = false;
        this.soundEnabled = true;
    }

    @Override
    public void suspend(boolean once) {
        // When once is true, only the first such call has any effect. Calls with once false always
        // mute, mark the item suspended and clear the pending play.
        if (once) {
            if (suspendedOnce) {
                return;
            }
            suspendedOnce = true;
        }
        this.muteVideo();
        hasBeenSuspended = true;
        playPending = false;
    }
}
