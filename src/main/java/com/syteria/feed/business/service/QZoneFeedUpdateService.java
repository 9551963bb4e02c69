/*
 * Passes feeds changed on another screen to the shared friends' list: each non-null feed goes to
 * that list's updateFeedData and from there to its feed manager. A null list does nothing.
 */
package com.syteria.feed.business.service;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import java.util.List;

/**
 * Hands the state a feed reached on another screen (its likes and comments on the detail screen)
 * to the friends' feed list, so the listed copy shows it when the user comes back.
 */
public class QZoneFeedUpdateService {
    private static QZoneFeedUpdateService sInstance;

    public static synchronized QZoneFeedUpdateService getInstance() {
        if (sInstance == null) {
            sInstance = new QZoneFeedUpdateService();
        }
        return sInstance;
    }

    public void getFeedUpdateInfo(List<BusinessFeedData> feeds) {
        if (feeds == null) {
            return;
        }
        // Builds the friends' list if none exists or the account changed, so there is always a
        // list to update.
        QZoneFeedService service = QZoneFeedService.getActiveFeedService();
        for (BusinessFeedData feed : feeds) {
            if (feed != null) {
                service.updateFeedData(feed);
            }
        }
    }
}
