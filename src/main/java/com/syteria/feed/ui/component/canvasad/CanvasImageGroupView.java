/*
 * Shows a paged carousel of up to ten images, with a dot indicator drawn over the bottom edge.
 * setComponentData() stores the group, and update() then calls onUpdate(). onUpdate() builds one
 * AsyncImageView for each usable item and hands the list to a CanvasVerticalViewPagerAdapter. It
 * then sizes the pager from the image height found during that build. Each page sends one exposure
 * report, recorded in exposured, the first time it is selected or the carousel becomes visible.
 * Tapping a linked image opens its link and sends a click report.
 */
package com.syteria.feed.ui.component.canvasad;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPicGroupComponent;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPicGroupItem;
import com.syteria.util.ViewUtils;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.AsyncImageView;
import com.tencent.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片轮播控件
 */
public class CanvasImageGroupView extends CanvasBaseView {
    static final String SELECTED_CIRCLE_COLOR = "#000000";
    static final String NORMAL_CIRCLE_COLOR = "#4d000000";
    static final int INDICATOR_MARGIN_BOTTOM = 36;
    static final float CIRCLE_RADIUS = 10f;
    static final int CIRCLE_PADDTING = 25;
    /**
     * Pages beyond this count are never created.
     */
    static final int MAX_COUNT = 10;
    public static String TAG = "CanvasImageView";
    CanvasPicGroupComponent mComponentData;
    FrameLayout mLayout;
    ViewPager mViewPager;
    CirclePageIndicator mIndicator;
    CanvasVerticalViewPagerAdapter pagerAdapter;
    private List<View> viewList;
    private int ALLOWCLICKMOVE = CanvasViewUtils.getPixelOfDp(3.0F);
    private int imageHeight = 0;
    private int mDownX = 0;
    private int mDownY = 0;

    /**
     * Holds the page indices already reported as exposed. Entries last for the life of the view,
     * because reset() does not clear them.
     */
    private HashMap<Integer, Boolean> exposured;

    public CanvasImageGroupView(Context context) {
        this(context, null);
    }

    public CanvasImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        exposured = new HashMap<Integer, Boolean>();
        attachContext(context);
        initUI(context);
    }

    protected void initUI(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);

        mViewPager = new ViewPager(context);
        mViewPager.setLayoutParams(layoutParams);

        mLayout = new FrameLayout(context);
        // The pager and the indicator share this FrameLayout, so the indicator draws over the
        // images. Padding is set on this layout, not on the outer view.
        mLayout.addView(mViewPager);

        mIndicator = new CirclePageIndicator(context);

        FrameLayout.LayoutParams indicatorLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);

        indicatorLayout.gravity = Gravity.BOTTOM;
        indicatorLayout.bottomMargin = CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, INDICATOR_MARGIN_BOTTOM);
        mIndicator.setLayoutParams(indicatorLayout);
        // just padding=0
        mIndicator.setPadding(0, 0, 0, 0);
        mIndicator.setCirclePadding(CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, CIRCLE_PADDTING));
        mIndicator.setCentered(true);
        mIndicator.setPageColor(Color.parseColor(NORMAL_CIRCLE_COLOR));
        mIndicator.setFillColor(Color.parseColor(SELECTED_CIRCLE_COLOR));
        // The radius, the padding and the bottom margin above are all given in canvas units and
        // converted to pixels.
        mIndicator.setRadius(CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, CIRCLE_RADIUS));
        mIndicator.setStrokeWidth(0);
        mIndicator.setSnap(true);

        mLayout.addView(mIndicator);

        this.addView(mLayout);

        // mComponentData is still unset during construction, so the guard skips the body; the real
        // layout happens when update() runs after setComponentData().
        onUpdate();

    }

    public void setComponentData(CanvasPicGroupComponent info) {
        mComponentData = info;
    }

    @Override
    protected void onUpdate() {
        if (mComponentData != null) {
            int paddingTop = CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, mComponentData.paddingTop);
            int paddingBottom = CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, mComponentData.paddingBottom);
            mLayout.setPadding(0, paddingTop, 0, paddingBottom);

            // Each update builds a new adapter and view list that replace the old pages.
            pagerAdapter = new CanvasVerticalViewPagerAdapter();
            // Must run before imageHeight is read below, because it sets that field as a side
            // effect.
            viewList = getImageViewList();
            pagerAdapter.setViewList(viewList);

            mViewPager.setAdapter(pagerAdapter);
            // Only onPageSelected does anything: each newly selected page goes through
            // exposureImage, which reports it at most once.
            mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                    exposureImage(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mIndicator.setViewPager(mViewPager);

            int width = ViewUtils.getScreenWidth();
            // imageHeight is the scaled height of the last usable image, so images of different
            // ratios share one pager height. It is 0 when no item was usable.
            int height = imageHeight;

            componentWidth = width;
            componentHeight = height + paddingBottom + paddingTop;

           /*
            * 多张图片才显示CIRC
            */
            if(viewList.size()<=1){
                mIndicator.setVisibility(INVISIBLE);
            }

            // With no usable image the whole component becomes invisible but keeps its layout
            // space, and componentHeight is just the padding.
            if (height != 0) {
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width, height);
                mViewPager.setLayoutParams(frameLayoutParams);
            } else {
                setVisibility(INVISIBLE);
            }

        }
    }

    protected List<View> getImageViewList() {
        List<View> imageViews = new ArrayList<View>();
        int width = ViewUtils.getScreenWidth();
        int picCount = 0; // traversal继续，但是不再产生VIEW
        for (int i = 0; i < mComponentData.imageGroupList.size(); i++) {
            final CanvasPicGroupItem item = mComponentData.imageGroupList.get(i);
            // An item is skipped when it has no URL or a width of 0; that check also keeps the
            // division below from dividing by zero.
            if (!TextUtils.isEmpty(item.imageUrl) && item.imageWidth != 0 && picCount < MAX_COUNT) {
                // Scales to screen width keeping aspect, e.g. 600x400 image on a 1080 screen gives
                // 720; items with imageWidth of 0 are skipped.
                imageHeight = item.imageHeight * width / item.imageWidth;

                AsyncImageView imageView = new AsyncImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, imageHeight);
                imageView.setLayoutParams(params);
                imageView.setNeedProgress(true);
                imageView.setDefaultImage(R.drawable.home_feed_icon_default);
                imageView.applyDefaultImage();

                if (!TextUtils.isEmpty(item.imageLink)) {
                    // index is the item's position in imageGroupList. It matches the page number
                    // only when no earlier item was skipped.
                    final int index = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onImageClick(item.imageLink, index);
                        }
                    });
                }
                imageViews.add(imageView);
                // The default image shows until the asynchronous load finishes.
                imageView.setAsyncImage(item.imageUrl);
                picCount++;
            }
        }

        return imageViews;
    }

    private HashMap getReportMap(int i) {
        HashMap params = new HashMap<String, Object>();
        // The fixed flags mark this report as coming from a slide carousel rather than a panorama;
        // slide_pic_no identifies the picture.
        params.put("is_panoramic_pic", 0);
        params.put("is_slide_pic", 1);
        params.put("module_id", mComponentData.componentId);
        params.put("slide_pic_no", i);
        return params;
    }

    /**
     * Sends the exposure report for page i only once; later calls with the same index do nothing.
     */
    protected void exposureImage(final int i) {

        //如果是该PIC从未露出过
        if (!exposured.containsKey(i)) {
            CanvasViewUtils.doCanvasTTTReport(62, 19, this.getReportMap(i), itemPosition, 0);
            exposured.put(i,true);
        }
    }

    protected void onImageClick(final String url, int index) {
        // The link opens with the attached context, which can differ from the view's own context
        // when attachContext() was given one.
        QZoneSchemeManager.handleScheme(url, getAttachedContext(), null);
        CanvasViewUtils.doCanvasTTTReport(62, 1, this.getReportMap(index), itemPosition, 0);
    }

    @Override
    public void reset() {

    }

    @Override
    protected boolean isEmptyData() {
        // Always false, so update() always calls onUpdate(), which checks for null data itself.
        return false;
    }

    @Override
    public void onViewShowPercentChange(int percent) {
        // Any nonzero visibility counts, so the current page is reported as soon as part of the
        // carousel shows, even before any swipe.
        if (percent > 0) {
            exposureImage(mViewPager.getCurrentItem());
        }

    }

}
