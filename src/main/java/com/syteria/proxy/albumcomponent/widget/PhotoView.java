/*
 * Builds one grid cell from three stacked children (the picture, a check box in the top end corner
 * and a full-size count label) and shows a photo in it. initView must run first; until then reset
 * and the setters change nothing and render only sets the cell's own visibility, since every child
 * reference is null-checked. Later children draw over earlier ones, so the count label, when
 * shown, covers the picture and the check box.
 */
package com.syteria.proxy.albumcomponent.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.proxy.albumcomponent.ui.PhotoListHelper;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.widget.AsyncImageView;

/**
 * One cell of the photo page's grid: the photo (its current picture), a check box while photos
 * are picked, and a count over the last cell of a row that stands for more photos.
 */
public class PhotoView extends FrameLayout {
    private AsyncImageView imageView;
    private ImageView clickBox;
    private TextView countText;

    public PhotoView(Context context) {
        super(context);
    }

    /** Builds the cell's views at the given size. */
    public void initView(Context context, int width, int height) {
        // Clearing first lets a recycled cell call initView again without stacking a second set of
        // children.
        removeAllViews();
        imageView = new AsyncImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAsyncClipSize(width, height);
        addView(imageView, new LayoutParams(width, height));
        clickBox = new ImageView(context);
        clickBox.setImageResource(android.R.drawable.checkbox_off_background);
        clickBox.setVisibility(GONE);
        addView(clickBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        countText = new TextView(context);
        countText.setTextColor(Color.WHITE);
        countText.setGravity(Gravity.CENTER);
        countText.setVisibility(GONE);
        addView(countText, new LayoutParams(width, height));
    }

    /**
     * Shows {@code photo} (none: the cell is hidden); while editing, its check box tells whether
     * it is picked.
     */
    public void render(PhotoListHelper helper, boolean isClosingRow, PhotoCacheData photo, PhotoCacheData dayFirst, boolean isEdit) {
        if (photo == null) {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the row's other cells
            // stay in their columns.
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        // A photo without a picture item, or without a current URL, loads a null URL.
        PictureUrl url = photo.picItem != null ? photo.picItem.getCurrentUrl() : null;
        if (imageView != null) {
            imageView.setAsyncImage(url != null ? url.url : null);
        }
        if (clickBox != null) {
            clickBox.setVisibility(isEdit ? VISIBLE : GONE);
            // The check box image follows isChecked even while hidden, so it is already right the
            // moment editing turns on.
            clickBox.setImageResource(photo.isChecked ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
        }
    }

    public void reset() {
        // Returns the cell to its plain state; render sets the check box again for the next photo.
        setCountText("", GONE);
        setClickBoxImgVisibility(GONE);
    }

    public void setClickBoxImgVisibility(int visibility) {
        if (clickBox != null) {
            clickBox.setVisibility(visibility);
        }
    }

    public void setCountText(String text, int visibility) {
        if (countText != null) {
            countText.setText(text);
            countText.setVisibility(visibility);
        }
    }

    /** Lets go of the picture when the cell leaves the screen. */
    public void recyleImageView() {
        if (imageView != null) {
            // Dropping the drawable releases the view's hold on the bitmap; the next render loads
            // the URL again.
            imageView.setImageDrawable(null);
        }
    }
}
