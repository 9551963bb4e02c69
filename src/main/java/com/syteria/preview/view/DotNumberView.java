/*
 * Shows a horizontal row of dot images, one per item, with the dot at a given index put into the
 * selected view state. setDotImage is the single entry point: when the count matches the last
 * build it only toggles the selected state of the existing dots, otherwise it discards its
 * children and builds a fresh, centred row. An image resource or margin set beforehand applies
 * only to dots built by a later rebuild, because an unchanged count reuses the existing dots.
 */
package com.syteria.preview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DotNumberView extends LinearLayout {

    /**
     * Drawable id used when the configured image cannot be loaded.
     */
    private final int mDefaultImageResource = 2131171170;
    private LinearLayout mDotsLayout;
    private int mImageResource = mDefaultImageResource;
    private int mMargin = 8;
    private Context mCtx;
    /**
     * Dot count of the last build; it starts at 0, so a first call with count 0 takes the reuse
     * path and adds nothing.
     */
    private int dotSum;

    public DotNumberView(Context context) {
        super(context);
        mDotsLayout = new LinearLayout(context);
        mCtx = mDotsLayout.getContext();
    }

    public DotNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotsLayout = new LinearLayout(context);
        mCtx = mDotsLayout.getContext();
    }

    public void setSelectedImageDrawable(int drawableId) {
        mImageResource = drawableId;
    }

    public void setMargin(int margin) {
        mMargin = margin;
    }

    public void setDotImage(int index, int count) {
        // An index outside 0..count-1 leaves every dot unselected, for example index 5 with count
        // 3.
        if (dotSum == count && mDotsLayout != null) {
            for (int i = 0; i < count; i++) {
                if (i == index) {
                    setDotSelected(i);
                } else {
                    setDotUnSelect(i);
                }
            }
        } else {
            // Clearing first keeps a single row as the only child.
            removeAllViews();
            mDotsLayout = new LinearLayout(mCtx);
            mDotsLayout.setOrientation(HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mDotsLayout.setLayoutParams(layoutParams);
            for (int i = 0; i < count; i++) {
                if (i == index) {
                    addNavigationItem(true);
                } else {
                    addNavigationItem(false);
                }
            }
            // Recorded after building, so a next call with the same count only toggles selection
            // states.
            dotSum = count;
            addView(mDotsLayout);
        }
    }

    private void addNavigationItem(boolean selected) {
        ImageView imageView = new ImageView(mCtx);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins on both sides put adjacent dots 2 × mMargin apart, which is 16 with the default
        // of 8.
        layoutParams.setMargins(mMargin, 0, mMargin, 0);
        imageView.setLayoutParams(layoutParams);
        try {
            imageView.setImageDrawable(mCtx.getResources().getDrawable(mImageResource));
        } catch (Exception e) {
            // Fall back to the default dot if the custom resource can't be loaded
            imageView.setImageResource(mDefaultImageResource);
        }
        if (selected) {
            imageView.setSelected(true);
        }
        mDotsLayout.addView(imageView);
    }

    private void setDotUnSelect(int index) {
        if (mDotsLayout != null) {
            // Skips an index past the current number of dots.
            if (mDotsLayout.getChildAt(index) != null) {
                mDotsLayout.getChildAt(index).setSelected(false);
            }
        }
    }

    private void setDotSelected(int index) {
        if (mDotsLayout != null) {
            if (mDotsLayout.getChildAt(index) != null) {
                mDotsLayout.getChildAt(index).setSelected(true);
            }
        }
    }

}
