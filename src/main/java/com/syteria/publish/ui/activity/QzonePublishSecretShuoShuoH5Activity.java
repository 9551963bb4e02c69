/*
 * Shows a web page for publishing private mood posts. onCreate reads the schemeUrl extra, and
 * initUI builds a TouchWebView inside layout_web, wires it through a QzoneWebViewCommonBuilder and
 * a WebViewDirector using the shared plugin runtime, and loads the URL. Web plugins call back into
 * this class to start activities, share content and drive title buttons. Request codes are packed
 * together with the plugin's index so that results can be routed back to that plugin. Lifecycle
 * calls are relayed to the builder, and host-level work such as services, dialogs and finishing
 * goes through realActivity.
 */
package com.syteria.publish.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.album.ui.activity.QzoneAlbumTab;
import com.syteria.publish.ui.controller.QZonePublishSecretMoodController;
import com.syteria.webview.QzoneWebViewBaseBuilder;
import com.syteria.webview.QzoneWebViewCommonBuilder;
import com.syteria.webview.QzoneWebViewPluginManager;
import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.biz.ui.TouchWebView;
import com.tencent.biz.webviewplugin.Share;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.webview.WebViewDirector;
import com.tencent.mobileqq.webview.swift.WebViewFragment;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;
import com.tencent.mobileqq.webview.swift.WebViewPluginContainer;
import com.tencent.mobileqq.webview.swift.WebViewPluginEngine;
import com.tencent.mobileqq.webview.swift.component.SwiftBrowserComponentsProvider;
import com.tencent.mobileqq.webview.swift.component.SwiftBrowserShareMenuHandler;
import com.tencent.mobileqq.webviewplugin.WebUiUtils;
import com.tencent.mobileqq.widget.WebViewProgressBar;
import com.tencent.mobileqq.widget.WebViewProgressBarController;
import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.widget.ActionSheet;

import cooperation.qzone.QzoneJumpQBrowserInterface;
import cooperation.qzone.webviewplugin.QZonePublishSecretShuoShuoH5Plugin;
import cooperation.qzone.webviewplugin.QzonePublishSecretShuoShuoH5PluginInterface;

/**
 * 发表私密说说的H5页面
 * 在WebView中加载传入的schemeUrl
 */
public class QzonePublishSecretShuoShuoH5Activity extends QzoneAlbumTab implements WebViewPluginContainer, SwiftBrowserComponentsProvider.SwiftBrowserComponentProviderContext,
        WebUiUtils.MediaApiPluginInterface, WebUiUtils.WebShareInterface, WebUiUtils.WebUiMethodInterface, QzoneJumpQBrowserInterface, QzonePublishSecretShuoShuoH5PluginInterface {

    /**
     * Extra keys for the picture-selection round trip: gotoSelectPicture writes them and
     * onNewIntent reads them back.
     */
    private static final String KEY_ACTION = "keyAction";
    private static final String KEY_REQUEST_CODE = "requestCode";

    private static final String ACTION_SELECT_PICTURE = "actionSelectPicture";

    private InputMethodManager imm;
    private String schemeUrl;
    private QzoneWebViewBaseBuilder mWebViewBuilder;

    /**
     * The field initializer runs during construction, before onCreate, so createComponentsProvider
     * cannot rely on anything set up in onCreate.
     */
    public final SwiftBrowserComponentsProvider mComponentsProvider = createComponentsProvider();
    /**
     * Passed unchanged to the share menu handler by showActionSheet; because it is public, other
     * code may change it before that call.
     */
    public long mRulesFromUrl = 8996L;

    private ActionSheet mChoseOpSheet = null;

    private TouchWebView mWebView;
    private LinearLayout mWebViewParent;
    private WebViewProgressBar mProgressBar;
    private WebViewProgressBarController mProgressBarControl;

    private QZonePublishMoodTabActivity mTabHostActivity;
    private QZonePublishSecretMoodController mController;
    private ActionSheet cancelActionSheet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bot);
        // Must be read before initUI, which loads it; if the extra is missing, the field stays
        // null.
        schemeUrl = getIntent().getStringExtra("schemeUrl");
        initUI();
        // Taken from realActivity rather than this object; hideKeyBoard does nothing while this is
        // still null.
        imm = (InputMethodManager) realActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initUI() {
        mWebViewParent = findViewById(R.id.layout_web);
        mProgressBar = findViewById(R.id.progress_bar);
        mProgressBarControl = new WebViewProgressBarController();
        mProgressBar.setController(mProgressBarControl);
        mProgressBarControl.setProgressBar(mProgressBar);
        // The bar starts hidden and is marked invisible in its controller; the page callbacks
        // below only change the controller's status.
        mProgressBar.setVisibility(View.GONE);
        mProgressBarControl.mIsVisible = false;
        // Created with the application context rather than an activity, then added to fill its
        // parent in both directions (-1 is MATCH_PARENT).
        mWebView = new TouchWebView(BaseApplicationImpl.getContext());
        mWebViewParent.addView(mWebView, -1, -1);
        // The builder receives realActivity as host, this object as plugin container, the current
        // intent and the shared runtime.
        mWebViewBuilder = (QzoneWebViewBaseBuilder) new QzoneWebViewCommonBuilder(realActivity, this, getIntent(), QzoneWebViewPluginManager.getInstance().getRuntime(), true);
        mWebViewBuilder.setWebView(mWebView);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        WebViewDirector wvd = new WebViewDirector(mWebViewBuilder);

        wvd.build(null, QzoneWebViewPluginManager.getInstance().getRuntime(), null);
        mWebView.getPluginEngine();
        mWebView.loadUrl(schemeUrl);
        // Every link is loaded in this same view. The progress controller is set to status 0 when
        // a page starts and to 2 when it finishes, and only when the status differs.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (mProgressBarControl != null && mProgressBarControl.getStatus() != 2) {
                    mProgressBarControl.setStatus((byte) 2);
                }
            }

            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                if (mProgressBarControl != null && mProgressBarControl.getStatus() != 0) {
                    mProgressBarControl.setStatus((byte) 0);
                }
            }
        });
        //监听返回键
        mWebViewParent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key down while the page has history; otherwise
                // returning false leaves the event to other handlers.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean isActivityResume() {
        return super.isResume();
    }

    @Override
    public boolean isPlugin() {
        return true;
    }

    @Override
    public String getPluginId() {
        return "qzone_plugin.apk";
    }

    @Override
    public String getPluginName() {
        return "QZone";
    }

    @Override
    public WebViewFragment getHostFragment() {
        return null;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public CustomWebView getWebView() {
        return this.mWebView;
    }

    public String getCurrentUrl() {
        return this.mWebView != null ? this.mWebView.getUrl() : "";
    }

    @Override
    public SwiftBrowserComponentsProvider createComponentsProvider() {
        // Called from the initializer of mComponentsProvider, so it runs while the object is still
        // being constructed.
        return new SwiftBrowserComponentsProvider(this, 63, null);
    }

    /**
     * The menu opens only when the provider returns a handler for key 4. Both flags are set before
     * the handler's a method is called with the shared Share object and mRulesFromUrl.
     */
    public void showActionSheet() {
        SwiftBrowserShareMenuHandler handler = (SwiftBrowserShareMenuHandler) this.mComponentsProvider.agf(4);
        if (handler != null) {
            handler.FQM = false;
            handler.FQN = true;
            handler.a(ensureShare(), this.mRulesFromUrl);
        }
    }

    protected Share share;

    /**
     * Created on first use and then reused, so setShareUrl, setSummary and the share menu all work
     * on the same object.
     */
    private Share ensureShare() {
        if (this.share == null) {
            this.share = new Share(QzoneWebViewPluginManager.getInstance().getRuntime(), realActivity);
        }
        return this.share;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Going back in web history takes priority; the activity's own back handling runs only
        // when there is nothing to go back to.
        if (this.mWebView != null && this.mWebView.canGoBack()) {
            this.mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    public void hideQQBrowserButton() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mWebViewBuilder != null) {
            this.mWebViewBuilder.onResume();
        }
    }

    @Override
    public void onPause() {
        // The builder is resumed after super.onResume, but paused and destroyed before the
        // matching superclass calls.
        if (this.mWebViewBuilder != null) {
            this.mWebViewBuilder.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.mWebViewBuilder != null) {
            this.mWebViewBuilder.onDestroy();
        }
        if (this.mWebView != null) {
            // Empties the web view's parent without requesting a layout pass, detaching the web
            // view along with any siblings.
            ViewParent parent = this.mWebView.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeAllViewsInLayout();
            }
        }
        super.onDestroy();
    }

    public Activity getHostActivity() {
        return realActivity;
    }

    public WebView getHostWebView() {
        return this.mWebView;
    }

    @Override
    public void setBottomBarVisible(boolean isVisible) {
    }

    public boolean setShareUrl(String url) {
        return ensureShare().setShareUrl(url);
    }

    public boolean setSummary(String thumburl, String text, String jumpUrl, String title, Bundle extra) {
        return ensureShare().setSummary(thumburl, text, jumpUrl, title, extra);
    }

    public Share getShare() {
        return ensureShare();
    }

    /**
     * Starts the activity only when the request code could be encoded. Returns the encoded code,
     * or -1 when nothing was started.
     */
    public int pluginStartActivityForResult(WebViewPlugin plugin, Intent intent, byte requestCode) {
        int newRequestCode = switchRequestCode(plugin, requestCode);
        if (newRequestCode == -1) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "pluginStartActivityForResult not handled");
            }
        } else {
            startActivityForResult(intent, newRequestCode);
        }
        return newRequestCode;
    }

    /**
     * 将插件序号放入高8位, 原requestCode放入低8位, 组成新的requestCode
     *
     * @return -1 when check failed
     */
    public int switchRequestCode(WebViewPlugin plugin, byte requestCode) {
        // Returns -1 when the plugin's runtime has no web view or that view has no plugin engine;
        // the index itself comes from the static WebViewPluginEngine.b lookup.
        CustomWebView targetWebview = plugin.mRuntime.getWebView();
        if (targetWebview == null) {
            return -1;
        }
        WebViewPluginEngine engine = targetWebview.getPluginEngine();
        if (engine == null) {
            return -1;
        }
        int pluginIndex = WebViewPluginEngine.b(plugin);
        if (pluginIndex == -1) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "switchRequestCode failed: webview index=" + 0 + ", pluginIndex=" + pluginIndex);
            }
            return -1;
        }
        // The low 8 bits hold the original code and bits 8 to 15 hold the plugin index. For
        // example, code 5 with index 3 gives 5 | 768 = 773, and a negative byte such as -1 becomes
        // 255 through the mask. Indexes above 255 lose their high bits, so index 256 encodes as 0.
        return (0 | (requestCode & 0x0000ff) | ((pluginIndex << 8) & 0x00ff00));
    }

    public void setTabHostActivity(QZonePublishMoodTabActivity tabActivity) {
        mTabHostActivity = tabActivity;
    }

    public void setController(QZonePublishSecretMoodController controller) {
        mController = controller;
    }

    @Override
    public void onRightButtonClick() {
        QZonePublishSecretShuoShuoH5Plugin.onRightButtonClick();
    }

    //编辑模式下,左上角按钮的点击事件
    public void onEditLeftButtonClick() {
        QZonePublishSecretShuoShuoH5Plugin.onEditLeftButtonClick();
    }

    //编辑模式下,右上角按钮的点击事件
    public static void onEditRightButtonClick() {
        QZonePublishSecretShuoShuoH5Plugin.onEditRightButtonClick();
    }

    //更新feeds流
    public void updateFeedsAndPopup() {
        if (mController != null)
            mController.updateFeedsAndPopup();
    }

    // 设置编辑状态的标题栏按钮
    public void editTitleButtons() {
        if (mController != null)
            mController.setEditTitleButtons(true);
    }

    /**
     * The encoded code travels in the intent extras instead of as a request code, and onNewIntent
     * decodes it when an intent with this action arrives. A -1 from switchRequestCode is stored
     * unchanged.
     */
    public void gotoSelectPicture(WebViewPlugin plugin, Intent intent, byte requestCode) {
        int newRequestCode = switchRequestCode(plugin, requestCode);
        intent.putExtra(KEY_ACTION, ACTION_SELECT_PICTURE);
        intent.putExtra(KEY_REQUEST_CODE, newRequestCode);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getStringExtra(KEY_ACTION);
        if (ACTION_SELECT_PICTURE.equals(action)) {
            int newRequestCode = intent.getIntExtra(KEY_REQUEST_CODE, -1);
            // Reverses switchRequestCode: 773 gives code 773 & 255 = 5 and index (773 >> 8) & 255
            // = 3. A missing extra defaults to -1, which decodes to 255 for both.
            int requestCode = 255 & newRequestCode;
            int pluginIndex = (newRequestCode >> 8) & 255;
            // Dispatches only indexes above 0, and only while the web view and its plugin engine
            // exist.
            if (pluginIndex > 0 && mWebView != null) {
                WebViewPluginEngine engine = mWebView.getPluginEngine();
                if (engine != null) {
                    WebViewPlugin targetPlugin = engine.bA(pluginIndex, true);
                    if (targetPlugin != null) {
                        // The result counts as OK only when the intent carries the
                        // PhotoConst.PHOTO_PATHS extra; the same intent is handed to the plugin as
                        // its data.
                        targetPlugin.onActivityResult(intent, (byte) requestCode, intent.hasExtra("PhotoConst.PHOTO_PATHS") ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                    }
                }
            }
        }
    }

    public void hideKeyBoard() {
        if (imm != null && mWebView != null)
            imm.hideSoftInputFromWindow(mWebView.getWindowToken(), 0);
    }

    public void showCancelActionSheet() {
        // Returns early while a sheet is already showing, so repeated calls do not stack dialogs.
        if (cancelActionSheet != null && cancelActionSheet.isShowing()) {
            return;
        }
        cancelActionSheet = ActionSheet.create(realActivity);
        cancelActionSheet.setMainTitle("退出后, 内容将不会被保存");
        // The exit button is added first, so index 0 in the listener finishes realActivity; every
        // click that reaches the listener also dismisses the sheet.
        cancelActionSheet.addButton("确定退出", 3);
        cancelActionSheet.addCancelButton(R.string.aim);
        cancelActionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
            @Override
            public void OnClick(View view, int which) {
                if (realActivity != null && cancelActionSheet != null) {
                    if (which == 0) {
                        realActivity.finish();
                    }
                    cancelActionSheet.dismiss();
                }
            }
        });
        cancelActionSheet.show();
    }

    @Override
    public Resources getResources() {
        // Split-install resources are loaded into this context on every call before the superclass
        // resources are returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
