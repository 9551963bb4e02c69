/*
 * Builds one fixed-size card for a friend's video banner. The constructor inflates the layout,
 * keeps its child views and forces the cover image to 96x160 dp. setData then fills those views in
 * one of two looks: a blurred cover with the camera icon and highlight label, or a plain cover
 * with nickname, relative time from getTimeString and an optional video-count badge. setData also
 * records the list position, which getPosition returns, and setRedHotGone can hide the badge
 * later.
 */
package com.syteria.widget;

import NS_MOBILE_AD_BANNER.OneVideoInfo;
import NS_MOBILE_AD_BANNER.VideoBanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.feed.business.model.BannerStruct;
import com.syteria.util.ViewUtils;
import com.syteria.util.image.effect.BlurEffectProcessorDecorator;
import com.tencent.component.media.image.processor.NormalFeedImageProcessor;

import java.util.Calendar;

public class FriendVideoItemLayout extends LinearLayout {
    /**
     * Set by setData or setPosition; only getPosition reads it.
     */
    private int mIndex;
    /**
     * Converted from dp once at class load and shared by all cards; also used as the clip and
     * processor size in setData.
     */
    private static final int IMAGE_WIDTH = ViewUtils.dpToPx(96.0f);
    private static final int IMAGE_HEIGHT = ViewUtils.dpToPx(160.0f);
    private static final int MARGIN = 0;
    private static final int HEIGHT = ViewUtils.dpToPx(170.0f);
    private TextView jingcaiText;
    private AsyncImageView imageView;
    private TextView nickText;
    private TextView redHotText;
    private View root;
    private TextView timeText;
    private ImageView cameraView;

    public FriendVideoItemLayout(Context context) {
        super(context);
        setContentDescription("FriendVideoItemLayout");
        // WRAP_CONTENT on both axes, so the card sizes itself from the inflated layout.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        // When the inflater or the inflated view is null the card stays empty and every view field
        // stays null.
        if (inflater != null) {
            // Inflated with no parent and then added, so the layout's own root layout_* attributes
            // are not applied from a parent.
            View mainView = inflater.inflate(R.layout.fe, null);
            if (mainView != null) {
                addView(mainView);
                this.root = mainView.findViewById(R.id.bu4);
                this.imageView = (AsyncImageView) mainView.findViewById(R.id.b7u);
                this.nickText = (TextView) mainView.findViewById(R.id.b7v);
                this.timeText = (TextView) mainView.findViewById(R.id.b7w);
                this.cameraView = (ImageView) mainView.findViewById(R.id.b7t);
                this.jingcaiText = (TextView) mainView.findViewById(R.id.b7s);
                this.redHotText = (TextView) mainView.findViewById(R.id.b7x);
                // Overrides the XML size so the view matches the 96x160 dp size that setData
                // requests images at.
                ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
                layoutParams.width = IMAGE_WIDTH;
                layoutParams.height = IMAGE_HEIGHT;
                this.imageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * When isJingcai is true, videoBanner is dereferenced without a null check. Only the first
     * video is used for the cover and the time. Each branch makes visible the views it shows, so a
     * recycled card does not keep views hidden by the other branch.
     */
    public void setData(VideoBanner videoBanner, int position, boolean isJingcai, BannerStruct model) {
        setPosition(position);
        if (isJingcai) {
            // With no usable first video this branch returns without touching any view, so the
            // card keeps whatever it showed before.
            if (videoBanner.videos != null && !videoBanner.videos.isEmpty() && videoBanner.videos.get(0) != null) {
                OneVideoInfo videoInfo = videoBanner.videos.get(0);
                this.imageView.setAsyncClipSize(IMAGE_WIDTH, IMAGE_HEIGHT);
                this.imageView.setCornerRadius(ViewUtils.dpToPx(2.0f));
                // The blur decorator takes the value 100 as given; the plain branch uses
                // NormalFeedImageProcessor instead.
                this.imageView.setAsyncImageProcessor(new BlurEffectProcessorDecorator(100));
                this.imageView.setDefaultImage(R.drawable.c2h);
                this.imageView.setAsyncImage(videoInfo.coverurl);
                this.nickText.setVisibility(View.GONE);
                this.timeText.setVisibility(View.GONE);
                this.cameraView.setVisibility(View.VISIBLE);
                this.jingcaiText.setVisibility(View.VISIBLE);
                this.redHotText.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (videoBanner != null && videoBanner.videos != null && !videoBanner.videos.isEmpty() && videoBanner.videos.get(0) != null) {
            OneVideoInfo videoInfo = videoBanner.videos.get(0);
            this.imageView.setCornerRadius(ViewUtils.dpToPx(2.0f));
            this.imageView.setAsyncImageProcessor(new NormalFeedImageProcessor(IMAGE_WIDTH, IMAGE_HEIGHT));
            this.imageView.setDefaultImage(R.drawable.c2h);
            this.imageView.setAsyncImage(videoInfo.coverurl);
            // An empty nick leaves the previous text in nickText, though the view is still made
            // visible below.
            if (!TextUtils.isEmpty(videoBanner.nick)) {
                this.nickText.setText(videoBanner.nick);
            }
            this.nickText.setVisibility(View.VISIBLE);
            this.timeText.setVisibility(View.VISIBLE);
            this.cameraView.setVisibility(View.GONE);
            this.jingcaiText.setVisibility(View.GONE);
            // The badge counts videos and needs at least two. For example, 3 videos with no click
            // record for this uUin show "3". When a click record exists, the badge visibility is
            // left as it was.
            if (videoBanner.videos.size() <= 1) {
                this.redHotText.setVisibility(View.GONE);
            } else if (model == null || model.buAdBannerData == null || model.buAdBannerData.videobannersHasClick == null || model.buAdBannerData.videobannersHasClick.get(Long.valueOf(videoBanner.uUin)) == null) {
                this.redHotText.setText(videoBanner.videos.size() + "");
                this.redHotText.setVisibility(View.VISIBLE);
            }
            // Only the first video's createtime drives the label.
            this.timeText.setText(getTimeString(videoBanner.videos.get(0)));
        }
    }

    /**
     * A zero createtime or null info gives the same label as an age of up to 60 seconds.
     */
    private static String getTimeString(OneVideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.createtime == 0) {
            return "刚刚";
        }
        // createtime is in seconds since the epoch. Each bound is inclusive: 60 s is still the
        // first label, 3600 s gives 60 minutes, 7200 s gives 2 hours, and 86400 s gives 24 hours.
        long delta = (System.currentTimeMillis() / 1000) - videoInfo.createtime;
        if (delta <= 60) {
            return "刚刚";
        }
        if (delta <= 3600) {
            return (delta / 60) + "分钟前";
        }
        if (delta <= 86400) {
            return (delta / 3600) + "小时前";
        }
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTimeInMillis(videoInfo.createtime * 1000);
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(System.currentTimeMillis());
        // Within the same year the day difference is counted directly.
        if (dateCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
            return (todayCal.get(Calendar.DAY_OF_YEAR) - dateCal.get(Calendar.DAY_OF_YEAR)) + "天前";
        }
        // Across a year boundary the days left in the date's year are added. For example, today at
        // day 3 and a date at day 364 of a 365-day year gives 3 + 365 - 364 = 4 days.
        return ((todayCal.get(Calendar.DAY_OF_YEAR) + dateCal.getActualMaximum(Calendar.DAY_OF_YEAR)) - dateCal.get(Calendar.DAY_OF_YEAR)) + "天前";
    }

    public int getPosition() {
        return this.mIndex;
    }

    public void setPosition(int index) {
        this.mIndex = index;
    }

    /**
     * Null-checked because the views stay null when inflation failed.
     */
    public void setRedHotGone() {
        if (this.redHotText != null) {
            this.redHotText.setVisibility(View.GONE);
        }
    }
}
