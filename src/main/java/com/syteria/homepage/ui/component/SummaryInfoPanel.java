/*
 * Drives the profile summary bar: five entries (mood, blog, photo, message, visitor), each a
 * tappable frame holding a label and a count, with four line views between them. init must run
 * first, because it binds every view field the other methods use and routes entry taps through the
 * inherited onClick to the panel's listener. update(CustomNaviCacheData) skins the bar, using
 * either the default resources or a downloaded background and colours from the cache data.
 * update(BusinessUserInfoData) fills in the counts and decides whether the bar is visible at all.
 * setBlockedEmptyPanel is a separate path that shows the bar with every count at zero.
 */
package com.syteria.homepage.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.personalize.business.QzoneCustomService;
import com.syteria.personalize.model.CustomNaviCacheData;
import com.syteria.util.ViewUtils;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.drawable.SpecifiedBitmapDrawable;

import common.config.service.QzoneConfig;

public class SummaryInfoPanel extends UserInfoPanel {
    private View mSummaryPanelView;
    private TextView mPhotoView;
    private TextView mMoodView;
    private TextView mBlogView;
    private TextView mVisitorView;
    private TextView mMessageView;
    private TextView mPhotoCountView;
    private TextView mBlogCountView;
    private TextView mMoodCountView;
    private TextView mMessageCountView;
    private TextView mVisitorCountView;
    private FrameLayout mParentMood;
    private FrameLayout mParentBlog;
    private FrameLayout mParentPhoto;
    private FrameLayout mParentMsg;
    private FrameLayout mParentVisitor;
    private ImageView mLine1;
    private ImageView mLine2;
    private ImageView mLine3;
    private ImageView mLine4;

    /**
     * Label for the photo entry; init replaces it with the HomepageBar/AlbumBtnTitle config value,
     * which falls back to the same text.
     */
    private String titleOfHomePageAlbum = "相册";

    public SummaryInfoPanel(Context context, long userHome) {
        super(context, userHome);
    }

    @Override
    public void init(View view, Activity activity) {
        titleOfHomePageAlbum = QzoneConfig.getInstance().getConfig("HomepageBar", "AlbumBtnTitle", "相册");
        mPhotoView = (TextView) view.findViewById(R.id.summaryinfo_photo_nives_id);
        mMoodView = (TextView) view.findViewById(R.id.summaryinfo_mood_nives_id);
        mBlogView = (TextView) view.findViewById(R.id.summaryinfo_blog_nives_id);
        mMessageView = (TextView) view.findViewById(R.id.summaryinfo_msg_nives_id);
        mVisitorView = (TextView) view.findViewById(R.id.summaryinfo_visitor_nives_id);

        mPhotoView.setText(titleOfHomePageAlbum);

        mSummaryPanelView = view.findViewById(R.id.summary_info_panel);
        mPhotoCountView = (TextView) view.findViewById(R.id.summaryinfo_photo_nives_id_count);
        mBlogCountView = (TextView) view.findViewById(R.id.summaryinfo_blog_nives_id_count);
        mMoodCountView = (TextView) view.findViewById(R.id.summaryinfo_mood_nives_id_count);
        mMessageCountView = (TextView) view.findViewById(R.id.summaryinfo_msg_nives_id_count);
        mVisitorCountView = (TextView) view.findViewById(R.id.summaryinfo_visitor_nives_id_count);
        mParentMood = (FrameLayout) view.findViewById(R.id.summaryinfo_mood_parent_id);
        mParentBlog = (FrameLayout) view.findViewById(R.id.summaryinfo_blog_parent_id);
        mParentPhoto = (FrameLayout) view.findViewById(R.id.summaryinfo_photo_parent_id);
        mParentMsg = (FrameLayout) view.findViewById(R.id.summaryinfo_msg_parent_id);
        mParentVisitor = (FrameLayout) view.findViewById(R.id.summaryinfo_visitor_parent_id);

        // Each tap reaches UserInfoPanel.onClick, which passes the frame's view id to the
        // listener, so the ids alone tell the five entries apart.
        mParentMood.setOnClickListener(this);
        mParentBlog.setOnClickListener(this);
        mParentPhoto.setOnClickListener(this);
        mParentMsg.setOnClickListener(this);
        mParentVisitor.setOnClickListener(this);
        mLine1 = (ImageView) view.findViewById(R.id.summaryinfo_line_id1);
        mLine2 = (ImageView) view.findViewById(R.id.summaryinfo_line_id2);
        mLine3 = (ImageView) view.findViewById(R.id.summaryinfo_line_id3);
        mLine4 = (ImageView) view.findViewById(R.id.summaryinfo_line_id4);


    }

    @Override
    public void update(CustomNaviCacheData cacheData) {
        // Skin data for another account is ignored, so a cached entry for a different uin never
        // restyles this home page.
        if (cacheData == null || cacheData.uin != mUin) {
            return;
        }
        if (!QzoneCustomService.hasCustomNavi(cacheData)) {
            // A null drawable takes the default branch in setCustomNaviBg: wrap-content height and
            // the stock background resource.
            setCustomNaviBg(null);
            // Without a custom background the entries are centred vertically; the custom branch
            // below anchors them to the bottom instead.
            setOutLineralayoutParams(mParentMood, Gravity.CENTER_VERTICAL);
            setOutLineralayoutParams(mParentBlog, Gravity.CENTER_VERTICAL);
            setOutLineralayoutParams(mParentPhoto, Gravity.CENTER_VERTICAL);
            setOutLineralayoutParams(mParentMsg, Gravity.CENTER_VERTICAL);
            setOutLineralayoutParams(mParentVisitor, Gravity.CENTER_VERTICAL);

            int btnTextColor = getResources().getColor(R.color.summary_info_panel_tv);
            ViewUtils.setTextColor(mMoodView, btnTextColor);
            ViewUtils.setTextColor(mBlogView, btnTextColor);
            ViewUtils.setTextColor(mPhotoView, btnTextColor);
            ViewUtils.setTextColor(mMessageView, btnTextColor);
            ViewUtils.setTextColor(mVisitorView, btnTextColor);

            int profileDescTextColor = getResources().getColor(R.color.summary_info_panel_tv_count);
            ViewUtils.setTextColor(mMoodCountView, profileDescTextColor);
            ViewUtils.setTextColor(mBlogCountView, profileDescTextColor);
            ViewUtils.setTextColor(mPhotoCountView, profileDescTextColor);
            ViewUtils.setTextColor(mMessageCountView, profileDescTextColor);
            ViewUtils.setTextColor(mVisitorCountView, profileDescTextColor);

            // Default separator colour, given as an ARGB literal with full opacity.
            setLineColor(0xffe4e4e4);
            return;
        }
        // A non-null return is applied right away. onImageLoaded does not touch views itself; it
        // schedules setCustomNaviBg on the main looper through HdAsync.
        Drawable naviBg = ImageLoader.getInstance().loadImage(cacheData.profileNaviUrl, new ImageLoader.ImageLoadListener() {
            public void onImageCanceled(String url, ImageLoader.Options options) {
            }

            public void onImageFailed(String url, ImageLoader.Options options) {
            }

            public void onImageProgress(String url, float progress, ImageLoader.Options options) {
            }

            @Override
            public void onImageLoaded(final String url, final Drawable drawable, final ImageLoader.Options options) {
                HdAsync.with(this).then(new HdAsyncAction(Looper.getMainLooper()) {
                    @Override
                    public HdAsyncResult call(Object value) {
                        setCustomNaviBg(drawable);
                        return this.doNext(false);
                    }
                }).start();
            }
        });
        if (naviBg != null) {
            setCustomNaviBg(naviBg);
        }
        setOutLineralayoutParams(mParentMood, Gravity.BOTTOM);
        setOutLineralayoutParams(mParentBlog, Gravity.BOTTOM);
        setOutLineralayoutParams(mParentPhoto, Gravity.BOTTOM);
        setOutLineralayoutParams(mParentMsg, Gravity.BOTTOM);
        setOutLineralayoutParams(mParentVisitor, Gravity.BOTTOM);

        // The colour fields are longs; the int cast keeps their low 32 bits, which form the ARGB
        // value that the text views take.
        ViewUtils.setTextColor(mMoodView, (int) cacheData.btnTextColor);
        ViewUtils.setTextColor(mBlogView, (int) cacheData.btnTextColor);
        ViewUtils.setTextColor(mPhotoView, (int) cacheData.btnTextColor);
        ViewUtils.setTextColor(mMessageView, (int) cacheData.btnTextColor);
        ViewUtils.setTextColor(mVisitorView, (int) cacheData.btnTextColor);

        ViewUtils.setTextColor(mMoodCountView, (int) cacheData.profileDescTextColor);
        ViewUtils.setTextColor(mBlogCountView, (int) cacheData.profileDescTextColor);
        ViewUtils.setTextColor(mPhotoCountView, (int) cacheData.profileDescTextColor);
        ViewUtils.setTextColor(mMessageCountView, (int) cacheData.profileDescTextColor);
        ViewUtils.setTextColor(mVisitorCountView, (int) cacheData.profileDescTextColor);

        setLineColor((int) cacheData.separatorColor);
    }

    private void setCustomNaviBg(Drawable naviBg) {
        if (mSummaryPanelView == null) {
            return;
        }
        // The cast requires the panel to sit inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSummaryPanelView.getLayoutParams();
        if (naviBg instanceof SpecifiedBitmapDrawable) {
            SpecifiedBitmapDrawable specifiedBitmapDrawable = (SpecifiedBitmapDrawable) naviBg;
            int w = specifiedBitmapDrawable.getBitmapRef().getWidth();
            int h = specifiedBitmapDrawable.getBitmapRef().getHeight();
            // The height scales the bitmap to the full screen width and keeps its aspect ratio;
            // multiplying before dividing keeps integer precision. Example: a 750x300 bitmap on a
            // 1080 px screen gives 300 * 1080 / 750 = 432.
            int sw = com.tencent.mobileqq.utils.ViewUtils.getScreenWidth();
            // h/w=x/sw
            params.height = h * sw / w;
            ViewUtils.setViewBackground(mSummaryPanelView, naviBg);
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mSummaryPanelView.setBackgroundResource(R.drawable.dadacfb);
        }
        // Setting the params again makes the view lay itself out with the new height.
        mSummaryPanelView.setLayoutParams(params);

    }

    private void setLineColor(int color) {
        // Each line view is optional. Any exception while setting the drawables is printed and
        // swallowed, so the rest of the skinning still runs.
        try {
            if (mLine1 != null)
                mLine1.setBackgroundDrawable(new ColorDrawable(color));
            if (mLine2 != null)
                mLine2.setBackgroundDrawable(new ColorDrawable(color));
            if (mLine3 != null)
                mLine3.setBackgroundDrawable(new ColorDrawable(color));
            if (mLine4 != null)
                mLine4.setBackgroundDrawable(new ColorDrawable(color));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void setOutLineralayoutParams(FrameLayout frameLayout, int gravity) {
        if (frameLayout == null) {
            return;
        }
        // Only the gravity inside the parent LinearLayout changes; the cast requires that type of
        // parent.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        params.gravity = gravity;
        frameLayout.setLayoutParams(params);

    }

    @Override
    public void update(BusinessUserInfoData data) {
        if (data == null) {
            return;
        }
        // Relationship codes 0, 1 and 2 count as friends here. This set differs from
        // UserInfoPanel.isFriend, which takes 1, 3, 4 and 7, and takes 0 only with isBothFriend.
        boolean isFriend = (data.relationShip == 0 || data.relationShip == 1 || data.relationShip == 2);
        // A certified account flagged to show summary info gets its counts shown whatever the
        // relationship.
        if (data.isCertification && data.needShowSummaryInfo) {
            isFriend = true;
        }
        if (isFriend) {
            updateEntryCount(data);
            // The counts are written before the bar becomes visible. The hidden branch leaves the
            // previous counts in place.
            mSummaryPanelView.setVisibility(View.VISIBLE);
        } else {
            mSummaryPanelView.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the bar with every count at zero and clears the click listeners of the count views and
     * of the bar itself; the entry frames keep the listeners set in init.
     */
    public void setBlockedEmptyPanel() {
        mSummaryPanelView.setVisibility(View.VISIBLE);
        mPhotoCountView.setText("0");
        mPhotoCountView.setOnClickListener(null);
        mBlogCountView.setText("0");
        mBlogCountView.setOnClickListener(null);
        mMoodCountView.setText("0");
        mMoodCountView.setOnClickListener(null);
        mMessageCountView.setText("0");
        mMessageCountView.setOnClickListener(null);
        mVisitorCountView.setText("0");
        mVisitorCountView.setOnClickListener(null);
        mSummaryPanelView.setOnClickListener(null);
    }

    private void updateEntryCount(BusinessUserInfoData data) {
        mPhotoCountView.setText(parseEntryCount(data.photoCount));
        mBlogCountView.setText(parseEntryCount(data.blogCount));
        mMoodCountView.setText(parseEntryCount(data.shuoshuoCount));
        mMessageCountView.setText(parseEntryCount(data.messageCount));
        mVisitorCountView.setText(parseEntryCount(data.visitorCount));
    }

    /**
     * Negative counts show as 0, and counts up to 9,999,999 show in full. Larger counts show in
     * units of ten thousand, truncated, with the 万+ suffix. Example: 12,345,678 becomes 1234万+.
     */
    private static String parseEntryCount(int count) {
        if (count < 0) {
            return String.valueOf(0);
        } else if (count < 10000000) {
            return String.valueOf(count);
        } else {
            return String.valueOf(count / 10000) + "万+";
        }
    }
}
