/*
 * Shows a video player in a 16:9 area with a web page in a WebView below the title bar, on a
 * fullscreen screen. onCreate reads the feed data and VideoInfo from the intent in initData, then
 * builds the views in initView, which ends by adjusting the player's inner layout in
 * resetVideoViewLayout. The page's first load time and, on leaving, the time spent since that load
 * are each sent once through handleReport, guarded by the isReport and outReport flags. Lifecycle
 * callbacks forward pause, resume and destroy to the web builder and player, and onResume hands
 * the player to the video manager when auto play is allowed.
 */
package com.syteria.preview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.syteria.util.StringUtil;
import com.syteria.webview.QzoneWebViewBaseBuilder;
import com.syteria.webview.QzoneWebViewPluginManager;
import com.dorvito.com.tencent.av.utils.UITools;
import com.tencent.biz.AuthorizeConfig;
import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.biz.ui.TouchWebView;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoControllerView;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFull;
import com.tencent.mobileqq.qzoneplayer.video.OperationContainer;
import com.tencent.mobileqq.qzoneplayer.video.TipFloatContainer;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.webview.WebViewDirector;
import com.tencent.mobileqq.webview.swift.WebViewPluginEngine;
import com.tencent.mobileqq.widget.WebViewProgressBar;
import com.tencent.mobileqq.widget.WebViewProgressBarController;
import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedList;
import java.util.List;

/**
 * 视频播放页，同时展示H5页面
 */
public class QZoneBrowserVideoActivity extends BaseActivity {

    /**
     * Height in dp subtracted, together with the video height, from the screen height when sizing
     * the WebView in initView.
     */
    public static final int WEBVIEW_TOP_AREA = 33;
    //返回键大小
    public static final int BACK_WIDTH = 7;
    /**
     * Both back icon sizes are in dp; initView converts them with dp2px and uses them as the
     * icon's bounds.
     */
    public static final int BACK_HEIGHT = 11;

    /**
     * initData must run before initView, because initView passes videoPlayInfo to the player and
     * loads webViewUrl, both set by initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * Without an intent it returns at once, leaving businessFeedData, videoPlayInfo and webViewUrl
     * unset.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        businessFeedData = (BusinessFeedData) ParcelableWrapper.getDataFromIntent(intent,
                KEY_BUSINESSDATA);
        VideoInfo videoInfo = (VideoInfo) ParcelableWrapper.getDataFromIntent(intent,
                KEY_VIDEO_INFO);
        // A missing VideoInfo gives an empty page URL rather than null, so initView's loadUrl
        // still receives a string.
        if(videoInfo == null){
            webViewUrl = "";
        }else {
            webViewUrl = videoInfo.nativeLikeUrl;
        }

        // The play info is built from both the feed data and the video info, and zUp and zTA are
        // then set on every play info opened here.
        videoPlayInfo = FeedVideoHelper.convertToVideoPlayInfo(businessFeedData, videoInfo);
        videoPlayInfo.zUp = true;
        videoPlayInfo.zTA = "7";
        Intent intentfromq = getIntent();
        // The fromQZone extra defaults to false when absent; isCircle is set only when it is true.
        boolean fromQzone = intentfromq.getBooleanExtra("fromQZone", false);
        if(fromQzone){
            videoPlayInfo.isCircle = true;
        }

    }

    /**
     * setContentView comes first so the findViewById lookups below can find the views.
     */
    private void initView() {
        setContentView(R.layout.qzone_browser_video_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The progress bar and its controller are linked in both directions; the bar starts hidden
        // and the page callbacks show and hide it.
        mProgressBar = (WebViewProgressBar)findViewById(R.id.progress);
        mProgressBarControl = new WebViewProgressBarController();
        mProgressBar.setController(mProgressBarControl);
        mProgressBarControl.setProgressBar(mProgressBar);
        mProgressBar.setVisibility(View.GONE);

        View videoLayout = findViewById(R.id.video_layout);
        RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) videoLayout
                .getLayoutParams();
        // Video area height is the screen width times 0.5625, a 16:9 frame: a 1080 px wide screen
        // gives (int) 607.5 = 607 px.
        videoHeight = (int) (getScreenWidth() * VIDEO_DEPTH_WIDTH_RATIO);
        videoLayoutParams.height = videoHeight;
        videoLayout.setLayoutParams(videoLayoutParams);

        video = (FeedAutoVideoFull)findViewById(R.id.video);
        video.setVideoPlayInfo(videoPlayInfo);

        // The top bar closes the screen with a fade when tapped; it starts hidden, and the
        // listener set in resetVideoViewLayout shows it only while the player controls are
        // visible.
        topContainer = findViewById(R.id.top_layout);
        topContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        topContainer.setVisibility(View.GONE);

        mWebView = (TouchWebView)findViewById(R.id.webview);
        // Records the time of each finger-down so shouldOverrideUrlLoading can tell a link opened
        // right after a touch; the event is still passed to the view's own onTouchEvent, so this
        // listener does not swallow touches.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                if (action == MotionEvent.ACTION_DOWN){
                    mLastTouchTime = System.currentTimeMillis();
                }
                return v.onTouchEvent(event);
            }
        });
        final TextView titleView = (TextView) findViewById(R.id.tv_title);
        // Anonymous builder subclass that hooks page callbacks for the title, the progress bar,
        // the load-time report and link handling.
        mWebViewBuilder = new QzoneWebViewBaseBuilder(this, this, getIntent(), QzoneWebViewPluginManager.getInstance().getRuntime(), true){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the text view keeps the last non-empty title.
                if (!StringUtil.isEmpty(title)) {
                    titleView.setText(title);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // isReport limits the load-time report with type 2000 to the first page that
                // finishes; later navigations inside the WebView do not report again.
                if(!isReport){
                    handleReport(2000, System.currentTimeMillis() - pageStartTime);
                    isReport = true;
                }

                if (mProgressBarControl != null) {
                    if(mProgressBarControl.getStatus() != 2) {
                        mProgressBarControl.setStatus((byte) 2);
                    }
                }
                // pageFinishTime is read by the exit report in onPause and onDestroy.
                pageFinishTime = System.currentTimeMillis();
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Start time of this load; onPageFinished subtracts it to get the reported load
                // time.
                pageStartTime = System.currentTimeMillis();

                if (mProgressBarControl != null) {
                    if(mProgressBarControl.getStatus() != 0) {
                        mProgressBarControl.setStatus((byte) 0);
                    }
                }
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                if (QLog.isColorLevel()) {
                    QLog.d("QZoneBrowserVideoActivity", 2,
                            "loadUrl in shouldOverrideUrlLoading url=" + url);
                }
                if (TextUtils.isEmpty(url) || !url.startsWith("jsbridge://")) {
                    WebViewPluginEngine webViewPluginEngine = ((CustomWebView) webView).getPluginEngine();
                    // Any scheme other than file, data, http and https is never loaded in the
                    // WebView: it goes to an external app as an ACTION_VIEW intent only if the
                    // page was touched within the last 1000 ms or the bn check passes for the
                    // current page URL and scheme, and true is returned either way.
                    if (!url.startsWith("file://") && !url.startsWith("data:") && !url.startsWith("http://") && !url.startsWith("https://")) {
                        boolean needHandler = false;
                        Uri uri = Uri.parse(url);
                        String scheme = uri.getScheme();
                        // The AuthorizeConfig instance is fetched on the first non-web link and
                        // then kept in authConfig.
                        if (authConfig == null) {
                            authConfig = AuthorizeConfig.awp();
                        }
                        // 非网页链接只在用户刚触摸过或已授权时才交给外部应用打开
                        if ((System.currentTimeMillis() - mLastTouchTime) < 1000 || authConfig.bn(webView.getUrl(), scheme)) {
                            needHandler = true;
                        }
                        if (needHandler) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // When no app can handle the scheme, the exception is caught and the
                            // link goes nowhere.
                            try {
                                mActivity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                        return true;
                    }
                    // Web URLs go to the plugin engine with event 16; if there is no engine or it
                    // does not handle the URL, false lets the WebView load it.
                    return webViewPluginEngine != null && webViewPluginEngine.handleEvent(url, 16, null);
                }
                return true;
            }
        };

        // setWebView precedes build so the director sets up this WebView, and the page is loaded
        // only after that build.
        mWebViewBuilder.setWebView(mWebView);
        WebViewDirector wvd = new WebViewDirector(mWebViewBuilder);
        wvd.build(null, QzoneWebViewPluginManager.getInstance().getRuntime(), null);

        mWebView.loadUrl(webViewUrl);

        LinearLayout.LayoutParams backLayoutParams = (LinearLayout.LayoutParams)mWebView.getLayoutParams();
        // The WebView takes the remaining height: screen height minus video height minus 33 dp;
        // with a 1920 px screen, a 607 px video and 33 dp converted to 99 px, it is 1920 - 607 -
        // 99 = 1214 px.
        backLayoutParams.height = getScreenHeight() - videoHeight - UITools.dp2px(getApplicationContext(), WEBVIEW_TOP_AREA);
        mWebView.setLayoutParams(backLayoutParams);

        TextView back = (TextView) findViewById(R.id.tv_back);
        Drawable db = getResources().getDrawable(R.drawable.qzone_icon_back);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set first to 7 by
        // 11 dp.
        db.setBounds(0, 0, UITools.dp2px(getApplicationContext(), BACK_WIDTH), UITools.dp2px(getApplicationContext(), BACK_HEIGHT));
        back.setCompoundDrawables(db, null, null, null);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button behaves like the hardware back key in onKeyDown.
                if(mWebView != null && mWebView.canGoBack()){
                    mWebView.goBack();
                } else {
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });

        // Runs last, after video and topContainer are assigned, because the listener it installs
        // writes to topContainer.
        resetVideoViewLayout();

    }

    /**
     * Sends a report through advReport with the feed's operation cookie, the given operation type
     * and a time in milliseconds; it does nothing when no feed data came with the intent.
     */
    private void handleReport(int operationType, long loadTime){
        if(businessFeedData != null){
            QZoneWriteOperationService.getInstance().advReport(businessFeedData.getOperationInfo().cookie, operationType, 0, 0, 0, 0, false, false, null, null, 0l, false, false, null, true, loadTime);
        }
    }

    /**
     * Both screen-size helpers read the default display's size in pixels from the application
     * context's WindowManager.
     */
    protected int getScreenWidth() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    protected int getScreenHeight() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first and only finishes the activity when there is
        // none.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builder cleanup runs first, then all children of the WebView's parent are removed from
     * layout, then the exit report is sent unless onPause already sent it.
     */
    @Override
    public void onDestroy() {
        if (mWebViewBuilder != null) {
            mWebViewBuilder.onDestroy();
        }

        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeAllViewsInLayout();
            }
        }

        if(!outReport){
            // The exit report with type 2005 carries the milliseconds since the page finished
            // loading, or 0 if it never finished; a finish at 10000 ms and an exit at 25000 ms
            // report 15000.
            handleReport(2005, pageFinishTime > 0 ? (System.currentTimeMillis() - pageFinishTime) : 0);
            outReport = true;
        }

        super.onDestroy();
    }

    /**
     * Pausing is forwarded to the web builder and the player. The exit report is usually sent here
     * since onPause runs before onDestroy, and because outReport stays true, resuming and pausing
     * again sends nothing more.
     */
    @Override
    public void onPause() {
        if (mWebViewBuilder != null) {
            mWebViewBuilder.onPause();
        }
        if(video != null){
            video.onPause();
        }
        if(!outReport){
            handleReport(2005, pageFinishTime > 0 ? (System.currentTimeMillis() - pageFinishTime) : 0);
            outReport = true;
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mWebViewBuilder != null) {
            mWebViewBuilder.onResume();
        }
        // The one-element list holding the player is built on the first resume that allows auto
        // play and reused afterwards; it reaches BaseVideoManager.iq 500 ms later through the
        // progress bar's message queue, and not at all if the progress bar is missing.
        if(FeedEnv.g().canVideoAutoPlay()){
            if(videos == null){
                videos = new LinkedList<>();
                videos.add(video);
            }
            if (mProgressBar != null) {
                mProgressBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseVideoManager.getInstance().iq(videos);
                    }
                }, 500);
            }
        }
    }

    /**
     * Makes the player fill its 16:9 container and strips the extra player chrome for this screen.
     */
    private void resetVideoViewLayout() {
        if(video != null) {
            ViewGroup.LayoutParams lp = video.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            video.setLayoutParams(lp);
            OperationContainer operationContainer = video.getOperationContainer();
            if(operationContainer != null) {
                // The operation container's size override is set to 0, 0, false and its layout
                // params to match parent, so it takes the player's size.
                operationContainer.setContainerDimensionOverride(0, 0, false);
                lp = operationContainer.getLayoutParams();
                if(lp != null) {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    operationContainer.setLayoutParams(lp);
                }
            }
            TipFloatContainer tipFloatContainer = video.getTipFloatContainer();
            if(tipFloatContainer != null) {
                // The floating tip view and the fullscreen button are hidden on this screen.
                tipFloatContainer.setVisibility(View.GONE);
            }
            FeedAutoVideoControllerView feedAutoVideoControllerView = video.getFeedAutoVideoControllerView();
            if(feedAutoVideoControllerView != null) {
                feedAutoVideoControllerView.setFullscreenButtonVisible(View.GONE);
                // The top bar's visibility mirrors the player controller's: shown with it and
                // hidden with it.
                feedAutoVideoControllerView.setControllerVisibilityListener(new FeedAutoVideoControllerView.OnControllerVisibilityListener() {
                    @Override
                    public void onControllerVisibleChange(boolean isVisible) {
                        topContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public Resources getResources() {

        // SplitInstallHelper.loadResources is called with the base resources on every call, before
        // they are returned.
        SplitInstallHelper.loadResources(this, super.getResources());

        return super.getResources();
    }

    protected AuthorizeConfig authConfig;

    private long pageStartTime;
    private long pageFinishTime;
    /**
     * Set once the load-time report has been sent.
     */
    private boolean isReport;
    /**
     * Set once the exit report has been sent, by whichever of onPause or onDestroy runs first.
     */
    private boolean outReport;
    /**
     * Height-to-width ratio of the video area, 9/16.
     */
    public static final double VIDEO_DEPTH_WIDTH_RATIO = 0.5625;

    /**
     * Intent extra keys read in initData through ParcelableWrapper.
     */
    public static final String KEY_BUSINESSDATA = "key_businessfeeddata";
    public static final String KEY_VIDEO_INFO = "key_video_info";

    /**
     * Time in ms of the last finger-down on the WebView; it is 0 until the first touch, so before
     * any touch the one-second window cannot match.
     */
    protected long mLastTouchTime = 0;


    private List<BaseVideo> videos;
    private FeedAutoVideoFull video;

    private VideoPlayInfo videoPlayInfo;

    /**
     * Pixel height of the video area, computed in initView and reused to size the WebView.
     */
    private int videoHeight;

    /**
     * Empty when the intent carries no VideoInfo.
     */
    private String webViewUrl;

    private TouchWebView mWebView;
    private QzoneWebViewBaseBuilder mWebViewBuilder;

    private BusinessFeedData businessFeedData;
    private WebViewProgressBar mProgressBar;
    private WebViewProgressBarController mProgressBarControl;
    private View topContainer;
}
