/*
 * Shows a renewal reminder banner with its own inflated layout, a slide-in and slide-out animation
 * pair, and a close button. initView wires everything and sets isBannerInitialized only when the
 * layout and all three child views are found. If any is missing, the banner stays inert, because
 * internal_show and updateBannerData return early. updateBannerData fills the text for type-9 data
 * and marks the banner as showable. internal_show slides it in, and when the host is a
 * QZoneUserHomeActivity, the slide-in start schedules an automatic slide-out. Tapping the banner
 * opens the VIP purchase screen for a result and sends two reports. The close button hides it at
 * once and notifies the reminder service.
 */
package com.syteria.component.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.IntentFactory;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.feed.business.model.BannerStruct;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.homepage.ui.activity.QZoneUserHomeActivity;
import com.syteria.network.report.ClickReport;
import com.syteria.reminder.service.VipReminderService;

/**
 * Banner reminding the user to renew the VIP membership; clicking it opens the VIP purchase page.
 */
public class YellowDiamondRemindFeeBanner extends Banner {
    public static final String TAG = "YellowDiamondRemindFee";

    private LinearLayout remindFeeBt;
    private TextView remindFeeText;
    private ImageView remindFeeClose;

    private View mView;
    private Animation animationHide;
    private Animation animationShow;
    private boolean mIsVisible = false;

    public YellowDiamondRemindFeeBanner(Context context) {
        super(context);
        // Set before the manager adds the banner, so the container turns them into its own kind.
        setDefaultLayoutParams();
    }

    @Override
    public void initView(ViewStub stub) {
        // Because attachToRoot is true, inflate returns this banner itself, so mView and the
        // banner are the same view.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.qz_yellow_diamond_remind_fee, this, true);
        if (mView == null) {
            return;
        }

        remindFeeBt = (LinearLayout) mView.findViewById(R.id.remind_fee_bt);
        remindFeeText = (TextView) mView.findViewById(R.id.remind_fee_text);
        remindFeeClose = (ImageView) mView.findViewById(R.id.remind_fee_close);
        // Returning here leaves isBannerInitialized false, which turns the later show and update
        // calls into no-ops.
        if (remindFeeBt == null || remindFeeText == null || remindFeeClose == null)
            return;

        Animation.AnimationListener listenerHide = new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // When the slide-out finishes, the view is set to GONE through the normal hide
                // path.
                internal_show(false);
            }
        };

        animationHide = AnimationUtils.loadAnimation(getContext(), R.anim.feed_banner_push_out);
        animationHide.setAnimationListener(listenerHide);

        Animation.AnimationListener listenerShow = new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                // With any other host context, no timer is scheduled, and the banner stays until
                // it is closed. The delay counts from the start of the slide-in, not its end.
                if (getContext() instanceof QZoneUserHomeActivity) {
                    Handler handler = ((QZoneUserHomeActivity) getContext()).getHandler();
                    if (handler == null) {
                        return;
                    }
                    // Hide the banner automatically after the configured duration
                    handler.postDelayed(new Runnable() {

                        public void run() {
                            // The check skips the slide-out if the banner was already closed
                            // before the delay ran out.
                            if (isVisible())
                                mView.startAnimation(animationHide);
                        }
                    }, QZoneConfigHelper.getFeedBannerDuration());
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }
        };

        animationShow = AnimationUtils.loadAnimation(getContext(), R.anim.feed_banner_push_in);
        animationShow.setAnimationListener(listenerShow);

        mView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The host context is cast to QZoneUserHomeActivity, and the click does nothing
                // while that page has no user info loaded.
                BusinessUserInfoData uInfo = ((QZoneUserHomeActivity) getContext()).mUserInfoData;
                if (uInfo == null) {
                    return;
                }

                // The uin and VIP state come from the page's user info and go into the purchase
                // intent, while the reminder report below uses the logged-in account's uin.
                final long uin = uInfo.uin;
                final boolean loginUserIsVip = uInfo.isVip;
                final String HABBIT_FOR_REMIND_VIP = "an_zengsongzhuyecuifei";
                Intent intent = IntentFactory.getOpenVipIntent(getContext(), HABBIT_FOR_REMIND_VIP, "赠送成功!", false,
                        uin, loginUserIsVip);
                IntentFactory.startOpenVipActivityForResult(getContext(), intent, 101);

                VipReminderService.getInstance().reportClickVipReminderBanner(LoginData.getInstance().getUin());

                ClickReport.report("410", "2", "1", true);
            }

        });

        remindFeeClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing skips the slide-out animation and hides the view immediately.
                internal_show(false);
                VipReminderService.getInstance().closeVipReminderBanner(LoginData.getInstance().getUin());
            }
        });

        // Starting GONE keeps the banner out of the layout until internal_show makes it visible.
        setVisibility(View.GONE);
        isBannerInitialized = true;

    }

    @Override
    public void internal_show(boolean show) {
        if (this.isBannerInitialized == false)
            return;

        mView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mView.startAnimation(animationShow);
            // Clearing the flag marks the reminder as shown until updateBannerData marks it
            // showable again.
            isBannerCanShow = false;
        }
    }

    @Override
    public void updateBannerData(BannerStruct data) {
        if (this.isBannerInitialized == false || data == null)
            return;

        // Only type-9 data changes the text and reveals the child views. Other types still set
        // isBannerCanShow below, so the banner can show its previous text.
        if (data.bannerType == 9) {
            remindFeeText.setText(data.bannerText);
         
            remindFeeText.setVisibility(View.VISIBLE);
            remindFeeClose.setVisibility(View.VISIBLE);
            remindFeeBt.setVisibility(View.VISIBLE);
        }
        isBannerCanShow = true;
    }

    @Override
    public boolean isVisible() {
        // Before initialization this is false without reading mView, which may still be null then.
        return isBannerInitialized && mView.getVisibility() == View.VISIBLE;
    }
    
    @Override
    public int getPriority() {
        return 512;
    }

    @Override
    public int getType() {
        return 9;
    }
}
