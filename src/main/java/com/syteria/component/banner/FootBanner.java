/*
 * Shows a footer ad banner inflated from a ViewStub, with an avatar, a description, button text
 * and an optional close button. initView inflates the stub and finds the child views.
 * updateBannerData fills them from data.buAdBannerData, keeps the trace and jump targets, attaches
 * close and tap listeners, shows the banner with an animation and reports exposure. A tap sets
 * mIsClicked so onResume hides the banner when the screen returns, and the close button hides it
 * and reports the close. internal_show does nothing, so updateBannerData alone drives display.
 */
package com.syteria.component.banner;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.common.account.LoginData;
import com.syteria.component.banner.util.BannerReporter;
import com.syteria.feed.business.model.BannerStruct;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.SchemeInfo;
import com.syteria.widget.AvatarImageView;
import com.tencent.mobileqq.R;

import common.config.service.QzoneConfig;

public class FootBanner extends Banner
{
    private RelativeLayout mContainer;
    private AvatarImageView mAvatar;
    private TextView text1;
    private TextView text2;
    private ImageView close;

    private long adId;
    /**
     * Trace string from the ad data, passed to every expose, click and close report.
     */
    private String mQBossTrace;
    private String jumpScheme;
    private String jumpUrl;

    private Animation mAnimation;
    /**
     * Set on tap and reset on each update; onResume hides the banner while it is true.
     */
    private boolean mIsClicked = false;
    private Context mContext;

    public FootBanner(Context context)
    {
        super(context);
        mContext = context;
        // Loaded once and replayed on every update.
        mAnimation = AnimationUtils.loadAnimation(mContext, 2130772130);
    }

    @Override
    public void internal_show(boolean dataChanged)
    {

    }

    @Override
    public void onResume()
    {
        if (mIsClicked)
        {
            hide();
        }
    }

    @Override
    public void initView(ViewStub stub)
    {
        if (stub == null)
        {
            return;
        }
        // ViewStub.inflate replaces the stub and can run only once, so initView must be called
        // once per stub.
        mContainer = (RelativeLayout) stub.inflate();
        if (mContainer == null)
        {
            return;
        }
        mAvatar = (AvatarImageView) mContainer.findViewById(R.id.avatar);
        text1 = (TextView) mContainer.findViewById(R.id.text1);
        text2 = (TextView) mContainer.findViewById(R.id.text2);
        close = (ImageView) mContainer.findViewById(R.id.close);
    }

    @Override
    public boolean isVisible()
    {
        // isShown is true only when the container and all its ancestors are visible and attached.
        return mContainer.isShown();
    }

    @Override
    public int getPriority()
    {
        return 0;
    }

    @Override
    public int getType()
    {
        return 14;
    }

    @Override
    public void hide()
    {
        // Only hides the container; stored data and listeners remain.
        mContainer.setVisibility(View.GONE);
    }

    @Override
    public void updateBannerData(final BannerStruct data)
    {
        // Nothing happens before inflation or without ad data.
        if (mContainer == null || data == null || data.buAdBannerData == null)
        {
            return;
        }
        // Reset so an earlier tap doesn't make onResume hide the new data.
        mIsClicked = false;

        mQBossTrace = data.buAdBannerData.strTraceInfo;
        jumpScheme = data.buAdBannerData.schemeUrl;
        jumpUrl = data.buAdBannerData.strJmpUrl;
        adId = data.buAdBannerData.iAdID;
        long uin;

        // the avatar shows the uin from the scheme, falling back to the logged-in user
        try {
            // A scheme query of uin=12345 gives 12345; a missing or empty value, or any exception
            // such as a non-numeric value, falls back to the logged-in uin.
            String uinStr = Uri.parse(data.buAdBannerData.schemeUrl).getQueryParameter("uin");
            uin = TextUtils.isEmpty(uinStr) ? LoginData.getInstance().getUin() : Long.parseLong(uinStr);
        } catch (Exception e) {
            uin = LoginData.getInstance().getUin();
        }

        mAvatar.loadAvatar(uin);
        text1.setText(data.buAdBannerData.description);
        text2.setText(data.buAdBannerData.btText);

        if (data.buAdBannerData.hasCloseButton)
        {
            close.setVisibility(View.VISIBLE);
        }
        else
        {
            close.setVisibility(View.GONE);
        }

        // Listeners are replaced on each update so they report the current data.
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hide();
                // Event codes in this file: 1 when shown, 2 or 3 after a tap depending on open
                // type, 4 on close.
                BannerReporter.reportForFootBanner(mContext, 4, data.buAdBannerData, true);

                QBossReportManager.getInstance().reportClose(mQBossTrace, null);
            }
        });

        mContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mIsClicked = true;
                SchemeInfo info = new SchemeInfo(jumpScheme);
                // The backup URL is jumpUrl when set, otherwise the scheme's own backup URL,
                // otherwise a configured default.
                if (!TextUtils.isEmpty(jumpUrl))
                {
                    info.backupUrl = jumpUrl;
                }
                else if (TextUtils.isEmpty(info.backupUrl))
                {
                    info.backupUrl = QzoneConfig.getInstance().getConfig("H5Url", "DownloadQzoneClient", "http://mobile.qzone.qq.com/l?g=1554");
                }
                // The cast requires the constructor's context to be an Activity; open types other
                // than 1, 2 and 3 send no click report.
                int openType = QZoneSchemeManager.handleScheme((Activity) mContext, info);

                if (openType == 1)
                {
                    BannerReporter.reportForFootBanner(mContext, 2, data.buAdBannerData, true);
                    QBossReportManager.getInstance().reportClick(mQBossTrace, null);
                }
                else if (openType == 2 || openType == 3)
                {
                    BannerReporter.reportForFootBanner(mContext, 3, data.buAdBannerData, true);
                    QBossReportManager.getInstance().reportClick(mQBossTrace, null);
                }
            }
        });

        // Shown and animated on every update, then exposure is reported.
        mContainer.setVisibility(View.VISIBLE);
        mContainer.startAnimation(mAnimation);

        BannerReporter.reportForFootBanner(mContext, 1, data.buAdBannerData, true);

        QBossReportManager.getInstance().reportExpose(mQBossTrace, null);
    }
}
