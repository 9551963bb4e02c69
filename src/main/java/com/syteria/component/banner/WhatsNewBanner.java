/*
 * Shows an ad-driven push banner whose text is the description from the banner data, and opens the
 * ad's target when tapped. initView must run first: it installs the click handler, prepares the
 * animation, hides the view and sets isBannerInitialized. Until then, internal_show and
 * updateBannerData do nothing. Data arrives through updateBannerData, which stores the URLs and ad
 * record, then calls display() when there is text. Showing the banner reports an exposure with the
 * stored trace info, and a click reports a click with the same info.
 */
package com.syteria.component.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import com.syteria.adbanner.business.BusinessADBannerData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.feed.business.model.BannerStruct;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.SchemeInfo;

public class WhatsNewBanner extends BasePushBanner {
    private String mJumpUrl;
    private String mSchemaUrl;
    private BusinessADBannerData mAdData;

    public WhatsNewBanner(Context context) {
        super(context);
    }

    public WhatsNewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(ViewStub stub) {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is reported only when ad data has arrived. Navigation needs a top
                // activity, but hide() runs either way.
                if (mAdData != null) {
                    QBossReportManager.getInstance().reportClick(mAdData.strTraceInfo, "");
                }

                Activity activity = BaseActivity.getTopActivity();
                if (activity != null) {
                    SchemeInfo schemeInfo = new SchemeInfo(mSchemaUrl);
                    // The scheme URL is tried first, and the jump URL is attached as its fallback.
                    schemeInfo.backupUrl = mJumpUrl;
                    QZoneSchemeManager.handleScheme(activity, schemeInfo);

                }
                hide();
            }
        });

        loadAnimation(QZoneConfigHelper.getFeedBannerDuration());
        setVisibility(View.GONE);
        // The flag is set last, so the update and show calls ignore any data that arrives before
        // setup is complete.
        isBannerInitialized = true;
    }
    
    @Override
    public void internal_show(boolean show) {
        if (this.isBannerInitialized) {
            setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                animateBanner();
                // Clearing the flag marks the pending content as shown, and the next
                // updateBannerData call with a non-empty description sets it again.
                isBannerCanShow = false;
                QBossReportManager.getInstance().reportExpose(mAdData.strTraceInfo,"");
            }
        }
    }
    
    @Override
    protected void onAnimHide() {
        BusinessADBannerData adBannerData = mAdData;
        hide();
    }
    
    @Override
    public boolean isVisible() {
        return isBannerInitialized && getVisibility()==View.VISIBLE;
    }

    @Override
    public void updateBannerData(BannerStruct data) {
        if (this.isBannerInitialized && data != null) {
            if (data.buAdBannerData != null) {
                mJumpUrl = data.buAdBannerData.strJmpUrl;
                mSchemaUrl = data.buAdBannerData.schemeUrl;
                mAdData = data.buAdBannerData;
                // The URLs and ad record are replaced even when the description is empty. For
                // example, a description of "" stores the new targets but leaves the banner hidden
                // with its old text.
                if (!TextUtils.isEmpty(data.buAdBannerData.description)) {
                    mText.setText(data.buAdBannerData.description);
                    isBannerCanShow = true;
                    display();
                }
            }
        }
    }
    
    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public int getType() {
        return 12;
    }

}
