/*
 * Holds the pager adapter for such cards. The adapter's feed list and view list run in step: index
 * i of one matches index i of the other. Removing a feed removes both entries, so the two lists
 * stay aligned.
 */
package com.syteria.module.feedcomponent.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import java.util.ArrayList;
import java.util.List;

/**
 * A card that holds several feeds side by side in a pager (ad cards, birthday cards).
 */
public class FeedAdvContainer {

    /** The pager's pages: one card a sub-feed; a closed card leaves the pager. */
    public static class FeedContainerViewPager extends PagerAdapter {
        /**
         * Copies of the lists passed in, so later changes to the caller's lists don't reach the
         * pager. Both lists must come in the same order and be the same size.
         */
        final List<BusinessFeedData> mFeeds = new ArrayList<BusinessFeedData>();
        final List<View> mViews = new ArrayList<View>();

        public FeedContainerViewPager(List<BusinessFeedData> feeds, List<View> views) {
            mFeeds.addAll(feeds);
            mViews.addAll(views);
        }

        /** The page of this feed, or -1 when it is not in the pager. */
        public int getCurrentFeedIndex(BusinessFeedData feedData) {
            return mFeeds.indexOf(feedData);
        }

        /** Takes the feed's page out of the pager. */
        public void deleteFeedDataAndUpdate(BusinessFeedData feedData) {
            int index = mFeeds.indexOf(feedData);
            if (index >= 0) {
                mFeeds.remove(index);
                mViews.remove(index);
                // The pager then asks getItemPosition for each page; the removed view answers
                // POSITION_NONE and is destroyed.
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages after a removed one report their new, lower index: deleting page 1 of 3 moves
            // the old page 2 to index 1.
            int index = mViews.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    }
}
