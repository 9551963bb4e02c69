/*
 * Shows a horizontal row of fixed-size square thumbnails for a search result, built from a list of
 * image URLs. setImages stores the list and either shows a single play-icon tile for media or
 * fills the row through layoutImage. layoutImage caps the tiles at MAX_NUM_CHILDREN and gives the
 * last one a remaining-count overlay. onLayout then drops tiles that overflow the width, lowers
 * the shared cap and rebuilds the row through setImagesInLayout.
 */
package com.syteria.homepage.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.util.ViewUtils;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.QzoneMaskImageView;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import java.util.List;

public class QzoneSearchResultImageContainer extends LinearLayout {
    private List<String> images;
    private static final int SIZE = ViewUtils.dpToPx(60.0f);
    /**
     * Static and mutable: onLayout lowers it after an overflow, so every container created later
     * in the process starts from the reduced cap.
     */
    private static int MAX_NUM_CHILDREN = 5;
    /**
     * Total picture count, which can be larger than images.size(); layoutImage uses it to compute
     * the number shown on the last tile.
     */
    private int totalPic;

    public QzoneSearchResultImageContainer(Context context) {
        super(context);
    }

    public QzoneSearchResultImageContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Walks back from the last child and drops each one whose right edge passes r. If any were
     * dropped, the static MAX_NUM_CHILDREN shrinks to the count that fit, for every instance, unless
     * none fit, and images is cut to that length before the row is rebuilt.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childNum = getChildCount();
        int originalNum = childNum;
        while (true) {
            if (childNum <= 0) {
                break;
            } else if (getChildAt(childNum - 1).getRight() <= r - l) {
                break;
            } else {
                childNum--;
            }
        }
        if (childNum != originalNum) {
            if (childNum > 0) {
                MAX_NUM_CHILDREN = childNum;
            }
            this.images = this.images.subList(0, childNum);
            // The rebuild uses in-layout add and remove calls, which request no layout during this
            // pass, so requestLayout is issued once afterwards to lay out the new set.
            setImagesInLayout();
            requestLayout();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setImagesInLayout() {
        // A null or empty list hides the row.
        if (this.images == null || this.images.isEmpty()) {
            setVisibility(View.GONE);
        } else {
            // Removes without requesting a layout because this path runs from inside onLayout.
            removeAllViewsInLayout();
            layoutImage();
        }
    }

    public void setImages(List<String> images, boolean isMediaType, int totalPic) {
        this.images = images;
        this.totalPic = totalPic;
        if (images == null || images.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        // removeAllViews requests a layout itself, which also covers the views that layoutImage
        // adds with addViewInLayout.
        removeAllViews();
        if (isMediaType) {
            // Media results use only the first URL, as one tile with a play icon and no margin;
            // this path does not check the URL with isValidUrl.
            QzoneMaskImageView imgView = new QzoneMaskImageView(getContext());
            imgView.setVisibility(View.VISIBLE);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setAsyncImage(images.get(0));
            addView(imgView, new LinearLayout.LayoutParams(SIZE, SIZE));
            imgView.setNeedShowPlayIcon(true);
            imgView.setDuplicateParentStateEnabled(true);
        } else {
            layoutImage();
        }
    }

    private void layoutImage() {
        int i = 0;
        for (String image : this.images) {
            // Invalid URLs are skipped without advancing i, so tile positions count only valid
            // URLs.
            if (URLUtil.isValidUrl(image)) {
                i++;
                // Valid URLs 1 to MAX_NUM_CHILDREN - 1 become plain tiles with a 2dp right gap,
                // the MAX_NUM_CHILDREN-th becomes the overlay tile, and any later URLs add
                // nothing.
                if (i < MAX_NUM_CHILDREN) {
                    AsyncImageView imgView = new AsyncImageView(getContext());
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgView.setAsyncImage(image);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SIZE, SIZE);
                    params.setMargins(0, 0, AIOUtils.dp2px(2.0f, getResources()), 0);
                    addViewInLayout(imgView, i - 1, params);
                    imgView.setDuplicateParentStateEnabled(true);
                } else if (i == MAX_NUM_CHILDREN) {
                    QzoneMaskImageView moreView = new QzoneMaskImageView(getContext());
                    moreView.setVisibility(View.VISIBLE);
                    moreView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    moreView.setAsyncImage(image);
                    addViewInLayout(moreView, i - 1, new LinearLayout.LayoutParams(SIZE, SIZE));
                    // Counts this tile and every picture after it. Example: with a cap of 5 and
                    // totalPic 9, the fifth tile shows 9 - 5 + 1 = 5.
                    moreView.setHasMore(this.totalPic - i + 1);
                    moreView.setDuplicateParentStateEnabled(true);
                }
            }
        }
        // When no URL was valid, the visibility is left as it was.
        if (i > 0) {
            setVisibility(View.VISIBLE);
        }
    }
}
