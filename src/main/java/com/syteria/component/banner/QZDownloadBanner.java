/*
 * showQZDownloadBanner reads the download url and text from QzoneConfig and dispatches them as a
 * BannerStruct of this banner's type through the activity's TopBannerManager. The url and text
 * arrive in updateBannerData, which stores the url, sets the text and asks the base to display the
 * banner. A tap opens the url through ACTION_VIEW and clears isBannerCanShow, so the banner stays
 * hidden until new data comes.
 */
package com.syteria.component.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.syteria.component.banner.manager.TopBannerManager;
import com.syteria.feed.business.model.BannerStruct;

import common.config.service.QzoneConfig;

/**
 * The banner that offers the space's own app: it shows when the server's settings give the app's
 * download page (and its text); a tap opens that page, and it hides.
 */
public class QZDownloadBanner extends Banner {
    /**
     * Keys into QzoneConfig: the main section and the two entries for the url and the banner text.
     */
    static final String CONFIG_MAIN_KEY = "QZoneSetting";
    static final String CONFIG_URL_KEY = "QZDownloadBannerUrl";
    static final String CONFIG_TEXT_KEY = "QZDownloadBannerText";

    private TextView mText;
    private String mJumpUrl;

    public QZDownloadBanner(Context context) {
        super(context);
        setDefaultLayoutParams();
    }

    /** Offers the app on the screen's top banners when a download page is set. */
    public static void showQZDownloadBanner(Activity activity, Handler handler) {
        // An empty or missing url turns the offer off, and the activity is needed to find its
        // TopBannerManager.
        String url = QzoneConfig.getInstance().getConfig(CONFIG_MAIN_KEY, CONFIG_URL_KEY);
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        BannerStruct struct = new BannerStruct();
        struct.bannerType = BannerConst.TYPE_DOWNLOAD_QZONE_BANNER;
        struct.jumpUrl = url;
        // The built-in text is used when the config has no text entry.
        struct.bannerText = QzoneConfig.getInstance().getConfig(CONFIG_MAIN_KEY, CONFIG_TEXT_KEY, "下载QQ空间，查看更多好友动态");
        TopBannerManager.get(activity).dispatchBannerData(struct);
    }

    @Override
    public void initView(ViewStub vs_banner) {
        mText = new TextView(getContext());
        mText.setGravity(Gravity.CENTER_VERTICAL);
        mText.setPadding(24, 0, 24, 0);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(0xFFFFF8E1);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty url skips the jump but the banner still hides, so a tap always
                // dismisses it.
                if (!TextUtils.isEmpty(mJumpUrl)) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mJumpUrl))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                // Clearing isBannerCanShow before hide() keeps a waiting-banner pass from bringing
                // the banner back before new data arrives.
                isBannerCanShow = false;
                hide();
            }
        });
        setVisibility(View.GONE);
        isBannerInitialized = true;
    }

    @Override
    public boolean isVisible() {
        return isBannerInitialized && getVisibility() == View.VISIBLE;
    }

    @Override
    public void internal_show(boolean display) {
        if (isBannerInitialized) {
            setVisibility(display ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateBannerData(BannerStruct struct) {
        // Data without a url is ignored entirely; an empty text only leaves the row blank.
        if (!isBannerInitialized || struct == null || TextUtils.isEmpty(struct.jumpUrl)) {
            return;
        }
        mJumpUrl = struct.jumpUrl;
        mText.setText(struct.bannerText);
        isBannerCanShow = true;
        display();
    }

    @Override
    public int getPriority() {
        return BannerConst.PRIORITY_DOWNLOAD_QZONE_BANNER;
    }

    @Override
    public int getType() {
        return BannerConst.TYPE_DOWNLOAD_QZONE_BANNER;
    }
}
