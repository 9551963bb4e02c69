/*
 * Opens a video link passed in the launching intent. On creation it reports to a shared service
 * whether one player package is installed and what the web view's user agent is, passes this
 * activity's handler, and shows a cancelable loading dialog. onHandleMessage unpacks the reply's
 * type code, payload and URL and hands them to playVideo. playVideo shows a toast, opens an
 * external video viewer, or starts the in-app browser activity with a URL or inline HTML. A failed
 * reply, or a throw during playback, opens the original URL in the browser instead.
 */
package com.syteria.common.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QzoneAdaptVideoService;
import com.syteria.util.QZLog;
import com.syteria.widget.util.DialogUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.QQBrowserDelegationActivity;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

public class QzoneAdaptVideoActivity extends BaseActivity {
    /**
     * Stays null if the dialog helper returns null, so every use checks it first.
     */
    private DialogUtils.LoadingDialog videoDialog;
    /**
     * URL from the launching intent. It is the fallback target when the reply fails or playback
     * throws, and the page opened for type 3 when the player package is missing.
     */
    private String videoUrl;
    /**
     * Its meaning depends on itype: text for 0, a media URI for 1, a browser URL for 2, and an
     * HTML body for 3.
     */
    private String videoData;
    /**
     * Starts at 0 and is read back as the default when a reply lacks "ITYPE". A first reply
     * without the key therefore takes the toast path.
     */
    private int itype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(2131690031);
        final Intent intent = getIntent();
        // With no intent, videoUrl stays null and null is sent to the service.
        if (intent != null) {
            videoUrl = intent.getStringExtra("videoUrl");
        }

        boolean isInstallFlash = checkPackageInstalled("com.adobe.flashplayer");
        String flashUA = getUA();

        // The player check is sent as an int, 1 when the package is present and 0 otherwise. The
        // reply is handled in onHandleMessage through this activity's handler.
        QzoneAdaptVideoService.getInstance().adaptVideo(videoUrl,
                isInstallFlash ? 1 : 0, flashUA, getHandler());

        videoDialog = DialogUtils.createLoadingDialog(this);
        if (null != videoDialog) {
            videoDialog.setTitle("正在加载视频，请稍等...");
            if (false == videoDialog.isShowing())
                videoDialog.show();
            // Cancelling the loading dialog ends the activity even if no reply has arrived.
            videoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    /**
     * Scans every installed package and compares names one by one. It returns false when the list
     * is null, empty or has no match.
     */
    private boolean checkPackageInstalled(String targetPackage) {
        boolean installed = false;
        List<PackageInfo> pakageinfos = this.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
        if (null != pakageinfos) {
            for (PackageInfo info : pakageinfos) {
                if (targetPackage.equals(info.packageName)) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    /**
     * Builds a web view on the application context only to read its default user agent. It returns
     * an empty string when settings are null.
     */
    private String getUA() {
        WebView view = new WebView(BaseApplication.getContext());
        WebSettings settings = view.getSettings();
        if (null != settings) {
            return settings.getUserAgentString();
        } else {
            return "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Launching the browser or viewer pauses this activity, which then finishes, so returning
        // from the video does not show the loading screen again.
        finish();
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Set when playVideo throws, so the fallback launch below runs after the try block.
        boolean callIplayer = false;
        QZoneResult result = QZoneResult.unpack(msg);
        // Replies with any other what code are ignored.
        if (result.what == 999974) {
            if (result.getSucceed()) {
                Bundle data = (Bundle) result.getData();
                if (null != data) {
                    itype = data.getInt("ITYPE", itype);
                    videoData = data.getString("VIDEODATA");
                    // This local shadows the field and only reaches playVideo. The fallback
                    // intents below use the field, which holds the URL from the launching intent.
                    final String videoUrl = data.getString("VIDEOURL");

                    try {
                        playVideo(itype, videoData, videoUrl);
                    } catch (Exception e) {
                        QZLog.w(e);
                        callIplayer = true;
                    }

                }
            } else {
                Intent browser = new Intent(BaseApplication.getContext(), QQBrowserDelegationActivity.class);
                browser.putExtra("url", videoUrl);
                browser.putExtra("fromQZone", true);
                browser.putExtra("isVideoUrl", true);
                browser.putExtra("UrlorData", true);
                browser.putExtra("injectrecommend", true);
                browser.putExtra("isnew", true);
                browser.putExtra("source_name", BaseApplicationImpl.getContext().getString(2131632480));
                startActivity(browser);
                dismissVideoDialog();
            }

            if (true == callIplayer) {
                Intent browser = new Intent(BaseApplication.getContext(), QQBrowserDelegationActivity.class);
                browser.putExtra("url", videoUrl);
                browser.putExtra("fromQZone", true);
                browser.putExtra("isVideoUrl", true);
                browser.putExtra("injectrecommend", true);
                browser.putExtra("UrlorData", true);
                browser.putExtra("isnew", true);
                browser.putExtra("source_name", BaseApplicationImpl.getContext().getString(2131632480));
                startActivity(browser);
                dismissVideoDialog();
            }
        }
    }

    private void playVideo(int iType, String videoData, String videoUrl) {
        switch (iType) {
            case 0:
                // Type 0: the dialog is closed before the toast so the text is visible, and the
                // activity then finishes without opening anything.
                dismissVideoDialog();
                this.toast(videoData, 2);
                finish();
                break;

            case 1:
                // Type 1: the payload is parsed as a URI and offered to any app that views
                // "video/mp4".
                Uri uri = Uri.parse(videoData);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "video/mp4");
                startActivity(intent);
                dismissVideoDialog();
                break;

            case 2:
                // Type 2: the payload itself is opened as the browser URL.
                Intent browser = new Intent(BaseApplication.getContext(), QQBrowserDelegationActivity.class);
                browser.putExtra("url", videoData);
                browser.putExtra("fromQZone", true);
                browser.putExtra("isVideoUrl", true);
                browser.putExtra("injectrecommend", true);
                browser.putExtra("UrlorData", true);
                browser.putExtra("isnew", true);
                browser.putExtra("source_name", BaseApplicationImpl.getContext().getString(2131632480));
                startActivity(browser);
                dismissVideoDialog();
                break;

            case 3:
                // Checked again at play time rather than reusing the value from onCreate.
                if (checkPackageInstalled("com.adobe.flashplayer")) {

                    Intent swfBrowser = new Intent(BaseApplication.getContext(), QQBrowserDelegationActivity.class);
                    // A payload "<embed ...>" becomes "data:text/html;charset=utf-8,<embed ...>".
                    // The internal browser is forced, "UrlorData" is false, and the intent URL
                    // goes in "originalURL".
                    String url = "data:text/html;charset=utf-8," + videoData;
                    swfBrowser.putExtra("param_force_internal_browser", true);
                    swfBrowser.putExtra("url", url);
                    swfBrowser.putExtra("title", "播放视频");
                    swfBrowser.putExtra("fromQZone", true);
                    swfBrowser.putExtra("originalURL", this.videoUrl);
                    swfBrowser.putExtra("injectrecommend", true);
                    swfBrowser.putExtra("isVideoUrl", true);
                    swfBrowser.putExtra("UrlorData", false);
                    swfBrowser.putExtra("isnew", true);
                    swfBrowser.putExtra("source_name", BaseApplicationImpl.getContext().getString(2131632480));
                    startActivity(swfBrowser);
                    dismissVideoDialog();

                } else {

                    // Without the package, the intent's URL is opened with the same extras as the
                    // fallback path.
                    Intent urlBrowser = new Intent(BaseApplication.getContext(), QQBrowserDelegationActivity.class);
                    urlBrowser.putExtra("url", this.videoUrl);
                    urlBrowser.putExtra("fromQZone", true);
                    urlBrowser.putExtra("isVideoUrl", true);
                    urlBrowser.putExtra("injectrecommend", true);
                    urlBrowser.putExtra("UrlorData", true);
                    urlBrowser.putExtra("isnew", true);
                    urlBrowser.putExtra("source_name", BaseApplicationImpl.getContext().getString(2131632480));
                    startActivity(urlBrowser);
                    dismissVideoDialog();
                }
                break;

            // Unknown type codes do nothing, so the dialog stays up until cancel or stop.
            default:
                break;
        }
    }

    private void dismissVideoDialog() {
        // Guards for both null and not-showing, so every play path and onStop can call this.
        if (null != videoDialog) {
            if (true == videoDialog.isShowing())
                videoDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        // Closes the dialog even when no reply arrived before the activity stopped.
        dismissVideoDialog();
        super.onStop();
    }

    @Override
    public Resources getResources() {
        // Reload the split-installed resources before they are used.
        SplitInstallHelper.loadResources(QzoneAdaptVideoActivity.this, super.getResources());
        // The load runs again on every call, and the base resources are returned after it.
        return super.getResources();
    }
}
