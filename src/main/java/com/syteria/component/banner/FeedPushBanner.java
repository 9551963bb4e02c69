/*
 * Builds a push banner row with a sender avatar, a one-line nickname and a one-line tip, and gives
 * it a click action chosen by the banner's secondary type. initView must run first: it builds the
 * two text views inside the inherited text area, loads the show animation, creates the two
 * reusable click listeners and sets isBannerInitialized. That flag guards internal_show,
 * updateBannerData and onMeasure. updateBannerData fills the icon and text views from a
 * BannerStruct, picks a listener and sub-priority, sets isBannerCanShow and calls display().
 * onMeasure then splits the text area width between nickname and tip.
 */
package com.syteria.component.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.feed.business.model.BannerStruct;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.feed.ui.activity.QZoneMyFeedActivity;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.SchemeInfo;
import com.syteria.widget.AvatarImageView;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.util.Pair;

import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.report.lp.LpReportManager;

public class FeedPushBanner extends BasePushBanner
{
    /**
     * First child of mTextArea; shows data.bannerText, and its width may be capped in onMeasure.
     */
    private CellTextView mNickView;

    /**
     * Second child of mTextArea with weight 1; shows bannerTextadd for type 2 and is cleared for
     * types 1 and 5.
     */
    private CellTextView mTipView;
    /**
     * Pixel edge of the square avatar views added to mIconArea.
     */
    private int mAvatarIconSize;

    public FeedPushBanner(Context ctx)
    {
        super(ctx);
    }

    public FeedPushBanner(Context ctx, AttributeSet attrs)
    {
        super(ctx, attrs);
    }

    @Override
    public void initView(ViewStub stub)
    {
        // Read once here so every avatar added later in updateBannerData uses the same size.
        mAvatarIconSize = getResources().getDimensionPixelOffset(2131101375);

        // INVISIBLE rather than GONE keeps the icon's layout space; the text area is then emptied
        // so only the two views built below occupy it.
        mFwdIcon.setVisibility(View.INVISIBLE);
        mTextArea.removeAllViews();
        // Wrap content lets the nickname width follow its text until onMeasure caps it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mNickView = new CellTextView(getContext());
        mNickView.setMaxLine(1);
        mNickView.setLineSpace(0);
        mNickView.setTextColor(getResources().getColor(2131035644));
        // Both lines take the inherited mText size so they match the base banner's text.
        mNickView.setTextSize(mText.getTextSize());
        mTextArea.addView(mNickView, params);

        // A fresh params object is needed because the first one now belongs to mNickView.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        mTipView = new CellTextView(getContext());
        mTipView.setMaxLine(1);
        mTipView.setLineSpace(0);
        mTipView.setTextSize(mText.getTextSize());
        mTipView.setTextColor(getResources().getColor(2131035644));
        // Weight 1 lets the tip take whatever width the nickname leaves.
        params.weight = 1f;
        mTextArea.addView(mTipView, params);

        // The animation duration comes from configuration rather than a constant.
        loadAnimation(QZoneConfigHelper.getFeedBannerDuration());

        // Used for type 2: on the friend feed activity it saves the list's scroll position and
        // posts a feed refresh; the banner hides in every case.
        friendMeCliListener = new View.OnClickListener()
        {
            public void onClick(View view)
            {
                RDMEtraMsgCollector.getInstance().addNoramlClickAction(BaseActivity.class.getSimpleName(), view);
                Activity tActivity = BaseActivity.getTopActivity();
                if (tActivity != null && tActivity instanceof QZoneFriendFeedActivity)
                {
                    QZonePullToRefreshListView viewlist = ((QZoneFriendFeedActivity) tActivity).getViewlist();
                    if (viewlist != null && viewlist.getRefreshableView() != null)
                    {
                        // remember the current scroll position before refreshing
                        View topChild = viewlist.getRefreshableView().getChildAt(0);
                        if (topChild != null)
                        {
                            // Saved into static fields of the activity, so they outlive this
                            // listener; nothing is saved when the list has no first child.
                            QZoneFriendFeedActivity.friendFeedLastFromTop = topChild.getTop();
                            QZoneFriendFeedActivity.friendFeedLastIndex = viewlist.getRefreshableView().getFirstVisiblePosition();
                        }
                    }
                    if (tActivity != null && tActivity instanceof QZoneBaseFeedActivity)
                    {
                        QZoneBaseFeedActivity bActivity = (QZoneBaseFeedActivity) tActivity;
                        // Removing any pending refresh first leaves at most one queued after
                        // repeated taps; the 1 ms delay runs it after this click handler returns.
                        bActivity.getHandler().removeMessages(WHAT_REFRESH_FEED);
                        bActivity.getHandler().sendEmptyMessageDelayed(WHAT_REFRESH_FEED, 1);
                    }
                }
                hide();
            }
        };

        // Used for type 1: from the friend feed activity it opens the my-feed activity with launch
        // time and a "push_banner" refer extra, then hides.
        pushMeCliListener = new View.OnClickListener()
        {
            public void onClick(View view)
            {
                RDMEtraMsgCollector.getInstance().addNoramlClickAction(BaseActivity.class.getSimpleName(), view);
                Activity tActivity = BaseActivity.getTopActivity();
                if (tActivity != null && tActivity instanceof QZoneFriendFeedActivity)
                {
                    Intent intent = new Intent();
                    intent.setClass(tActivity, QZoneMyFeedActivity.class);
                    intent.putExtra("launch_time", System.currentTimeMillis());
                    intent.putExtra("refer", "push_banner");
                    tActivity.startActivity(intent);
                }
                hide();
            }
        };
        // Starts hidden until internal_show receives changed data.
        setVisibility(View.GONE);
        // Sub-priority before any data arrives; updateBannerData lowers it to 5 or 1, and other
        // types keep the last value.
        subPriority = 1025;
        isBannerInitialized = true;
    }

    private View.OnClickListener friendMeCliListener;

    private View.OnClickListener pushMeCliListener;

    /**
     * Rebuilt on each type 5 update because it captures that update's jump scheme.
     */
    private View.OnClickListener redpocketRecvCliListener;

    /**
     * Message code posted to the feed activity's handler to request a refresh.
     */
    protected static final int WHAT_REFRESH_FEED = 1;

    private int subPriority;

    protected void onAnimHide()
    {
        hide();
    }

    @Override
    public void internal_show(boolean dataChanged)
    {
        if (!isBannerInitialized)
        {
            return;
        }

        // False hides the view; true shows it, animates, and clears isBannerCanShow until the next
        // updateBannerData sets it again.
        setVisibility(dataChanged ? View.VISIBLE : View.GONE);
        if (dataChanged)
        {
            animateBanner();
            isBannerCanShow = false;
        }
    }

    public boolean isVisible()
    {
        // Stays false before initView even if the view's visibility is VISIBLE.
        return isBannerInitialized && getVisibility() == View.VISIBLE;
    }

    public void updateBannerData(BannerStruct data)
    {
        if (!isBannerInitialized)
        {
            return;
        }

        // Null data is ignored and the banner keeps its previous content.
        if (data == null)
        {
            return;
        }

        // Cleared on every update so avatars don't pile up.
        mIconArea.removeAllViews();

        // An empty bannerText leaves the previous nickname in place.
        if (!TextUtils.isEmpty(data.bannerText))
        {
            mNickView.setText(data.bannerText);
        }

        switch (data.secondaryBannerType)
        {
            // Type 1: avatar of data.uin, the open-my-feed listener, an empty tip, sub-priority 5.
            case 1:
            {
                AvatarImageView avatar = new AvatarImageView(this.getContext());
                avatar.loadAvatar(data.uin);
                LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(mAvatarIconSize, mAvatarIconSize);
                mIconArea.addView(avatar, iconLayoutParams);
                // The same listener goes on the banner and both text views so a tap anywhere
                // triggers one action.
                setOnClickListener(pushMeCliListener);
                mTipView.setOnClickListener(pushMeCliListener);
                mNickView.setOnClickListener(pushMeCliListener);
                mTipView.setText("");
                subPriority = 5;
                break;
            }
            // Type 2: avatar of the first entry in data.uins, whose first element is read as a
            // Long; there is no avatar when the list is null or empty or the entry is null.
            case 2:
            {
                if (data.uins != null && !data.uins.isEmpty())
                {
                    Pair iconData = data.uins.get(0);
                    if (iconData != null)
                    {
                        AvatarImageView avatar = new AvatarImageView(this.getContext());
                        avatar.loadAvatar(((Long) iconData.first).longValue());
                        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(mAvatarIconSize, mAvatarIconSize);
                        mIconArea.addView(avatar, iconLayoutParams);
                    }
                }

                setOnClickListener(friendMeCliListener);
                mTipView.setOnClickListener(friendMeCliListener);
                mNickView.setOnClickListener(friendMeCliListener);

                // An empty bannerTextadd leaves the previous tip text.
                if (!TextUtils.isEmpty((data.bannerTextadd)))
                {
                    mTipView.setText(data.bannerTextadd);
                }

                subPriority = 5;
                break;
            }
            // Type 5: avatar of data.uin, a listener that opens jumpSchema when it is non-empty
            // and a top activity exists, then hides and reports the click, sub-priority 1.
            case 5:
            {
                AvatarImageView avatar = new AvatarImageView(this.getContext());
                avatar.loadAvatar(data.uin);
                LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(mAvatarIconSize, mAvatarIconSize);
                mIconArea.addView(avatar, iconLayoutParams);

                // Copied into a final local so the listener keeps this update's scheme.
                final String redPocketSchema = data.jumpSchema;
                redpocketRecvCliListener = new View.OnClickListener()
                {
                    public void onClick(View view)
                    {
                        Activity tActivity = BaseActivity.getTopActivity();
                        if (!TextUtils.isEmpty(redPocketSchema) && tActivity != null)
                        {
                            QZoneSchemeManager.handleScheme(tActivity, new SchemeInfo(redPocketSchema));
                        }
                        hide();

                        LpReportInfo_pf00064 report = new LpReportInfo_pf00064();
                        report.toUin = LoginData.getInstance().getUin();
                        report.toUin = LoginData.getInstance().getUin();
                        report.appId = String.valueOf(1);
                        report.referId = "getActiveFeeds";
                        report.actionType = 302;
                        report.subactionType = 14;
                        report.reserves = 8;
                        LpReportManager.getInstance().reportToPF00064(report);
                    }
                };
                setOnClickListener(redpocketRecvCliListener);
                mTipView.setOnClickListener(redpocketRecvCliListener);
                mNickView.setOnClickListener(redpocketRecvCliListener);
                mTipView.setText("");
                subPriority = 1;

                // Reported each time type 5 data arrives; it differs from the click report only by
                // reserves 7 instead of 8.
                LpReportInfo_pf00064 report = new LpReportInfo_pf00064();
                report.toUin = LoginData.getInstance().getUin();
                report.toUin = LoginData.getInstance().getUin();
                report.appId = String.valueOf(1);
                report.referId = "getActiveFeeds";
                report.actionType = 302;
                report.subactionType = 14;
                report.reserves = 7;
                LpReportManager.getInstance().reportToPF00064(report);
                break;
            }
        }

        // Types other than 1, 2 and 5 also reach here, with an empty icon area and the previous
        // listeners and tip text.
        isBannerCanShow = true;
        display();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!isBannerInitialized)
        {
            return;
        }

        // 30 dp are held back from the text area; at density 2 with a 400 px area this leaves 340
        // px.
        int tAreaWidth = mTextArea.getMeasuredWidth() - (int) (ViewUtils.getDensity() * 30);
        if (mTipView != null && mNickView != null)
        {
            // A spec of 0 is UNSPECIFIED, so each view reports its natural text width.
            mTipView.measure(0, heightMeasureSpec);
            mNickView.measure(0, heightMeasureSpec);
            int w1 = mTipView.getMeasuredWidth();
            int w2 = mNickView.getMeasuredWidth();
            // shrink the nick view when both texts don't fit, otherwise let the tip fill the rest
            if (w1 + w2 >= tAreaWidth)
            {
                // Example: tip 120 and nickname 260 exceed 340, so the nickname is capped at 220
                // px.
                mNickView.setMaxWidth(tAreaWidth - w1);
                mNickView.measure(MeasureSpec.makeMeasureSpec(tAreaWidth - w1, MeasureSpec.AT_MOST), heightMeasureSpec);
            } else
            {
                // Example: tip 100 and nickname 150 fit in 340, so the tip is measured exactly 190
                // px to fill the rest.
                mTipView.measure(MeasureSpec.makeMeasureSpec(tAreaWidth - w2, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
    }

    public int getSubPriority()
    {
        // 1025 before data, 5 for types 1 and 2, 1 for type 5.
        return subPriority;
    }

    public int getPriority()
    {
        return 1;
    }

    public int getType()
    {
        return 2;
    }

}
