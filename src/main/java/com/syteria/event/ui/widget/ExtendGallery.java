/*
 * Keeps one child card per adapter position and rebuilds the cards through layoutCards whenever
 * the adapter, its data, the spacing or the unselected alpha changes. layoutCards asks the adapter
 * for each card, passing the card already at that position for reuse. It then sets the card's left
 * margin and alpha and gives it a click listener that marks the card selected, dims the others and
 * reports the tap through performItemClick.
 */
package com.syteria.event.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * A horizontal gallery of cards: one card a position of its adapter, {@code spacing} pixels apart;
 * cards other than the selected one are drawn with the unselected alpha.
 */
public class ExtendGallery extends ExtendAdapterView<Adapter> {

    private Adapter mAdapter;
    private int mSpacing;
    private float mUnselectedAlpha = 1f;
    private int mGalleryMode;
    private float mOverScrollRatio;
    /**
     * Starts at 0, so the first card is fully opaque until another is tapped; the unselected alpha
     * starts at 1, so nothing is dimmed before setUnselectedAlpha.
     */
    private int mSelectedPosition;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCards();
        }

        @Override
        public void onInvalidated() {
            layoutCards();
        }
    };

    public ExtendGallery(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ExtendGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter's observer is removed first, so later changes in that adapter no longer
        // rebuild this gallery.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        layoutCards();
    }

    /** Builds one card a position, reusing the card already shown there. */
    private void layoutCards() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int position = 0; position < count; position++) {
            View old = position < getChildCount() ? getChildAt(position) : null;
            View card = mAdapter.getView(position, old, this);
            // A different view from the adapter replaces the old child at the same index; for a
            // position past the existing children the card is simply added.
            if (card != old) {
                if (old != null) {
                    removeViewAt(position);
                }
                addView(card, position);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) card.getLayoutParams();
            // Spacing goes only between cards: with spacing 8 and three cards, the left margins
            // are 0, 8 and 8.
            params.leftMargin = position == 0 ? 0 : mSpacing;
            card.setLayoutParams(params);
            card.setAlpha(position == mSelectedPosition ? 1f : mUnselectedAlpha);
            final int clicked = position;
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedPosition = clicked;
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setAlpha(i == clicked ? 1f : mUnselectedAlpha);
                    }
                    performItemClick(v, clicked, mAdapter.getItemId(clicked));
                }
            });
        }
        // Drops children left over from a longer list, last first: going from 5 items to 3 removes
        // children 4 and 3, and an empty or missing adapter removes them all.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
    }

    public void setSpacing(int spacing) {
        mSpacing = spacing;
        layoutCards();
    }

    public void setUnselectedAlpha(float unselectedAlpha) {
        mUnselectedAlpha = unselectedAlpha;
        layoutCards();
    }

    public void setGalleryMode(int mode) {
        mGalleryMode = mode;
    }

    public void setOverScrollRatio(float ratio) {
        mOverScrollRatio = ratio;
    }
}
