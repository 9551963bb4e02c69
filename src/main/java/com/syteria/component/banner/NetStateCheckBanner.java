/*
 * Builds the text, a close label and both tap handlers in code, then waits hidden for any non-null
 * BannerStruct, which marks it showable and asks the base to display it. The close label sets
 * mClosed and hides the banner. Nothing in this class reads mClosed when showing, so callers check
 * it through getCloseType and clear it with resetCloseType.
 */
package com.syteria.component.banner;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.syteria.feed.business.model.BannerStruct;

/**
 * The "no network" banner at the top of the feed: a tap opens the network settings; the close
 * mark hides it until the network comes back (the screen resets the close).
 */
public class NetStateCheckBanner extends Banner {
    private TextView mText;
    private TextView mClose;
    private boolean mClosed;

    public NetStateCheckBanner(Context context) {
        super(context);
        setDefaultLayoutParams();
    }

    @Override
    public void initView(ViewStub vs_banner) {
        mText = new TextView(getContext());
        mText.setText("当前网络不可用，请检查你的网络设置");
        mText.setGravity(Gravity.CENTER_VERTICAL);
        mText.setPadding(24, 0, 24, 0);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mText, textParams);
        mClose = new TextView(getContext());
        mClose.setText("关闭");
        mClose.setGravity(Gravity.CENTER);
        mClose.setPadding(24, 0, 24, 0);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The close label sits against the parent's right edge, over the end of the full-width
        // text, so it stays in reach whatever the text's length.
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mClose, closeParams);
        setBackgroundColor(0xFFFFF1D6);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the view's context is
                // not an activity.
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close label sets this flag. isBannerCanShow stays true, so a later
                // display request shows the banner again unless the caller checks getCloseType
                // first.
                mClosed = true;
                hide();
            }
        });
        setVisibility(View.GONE);
        isBannerInitialized = true;
    }

    /** Whether the user closed the banner during this outage. */
    public boolean getCloseType() {
        return mClosed;
    }

    public void resetCloseType() {
        mClosed = false;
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
        // Only the presence of data matters: its contents are ignored, since the text was fixed in
        // initView.
        if (isBannerInitialized && struct != null) {
            isBannerCanShow = true;
            display();
        }
    }

    @Override
    public int getPriority() {
        return BannerConst.PRIORITY_NETWORK_STATE;
    }

    @Override
    public int getType() {
        return BannerConst.TYPE_NETWORK_STATE;
    }
}
