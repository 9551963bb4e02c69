/*
 * A feed list service for one space's mood feeds: it reuses QZoneFeedService's loading and paging,
 * fixes the feed type and sets the owner before any use.
 */
package com.syteria.homepage.business.service;

import com.syteria.feed.business.service.QZoneFeedService;

/**
 * The list of one application's feeds in a space (the moods, "说说"): a feed list of its own type,
 * asked for with the space owner, kept and paged like the other feed lists.
 */
public class QzoneAppListService extends QZoneFeedService {
    /** The feed type of the mood list (9 is the event-tag list's). */
    public static final int FEED_TYPE_SHUOSHUO = 10;

    private QzoneAppListService(int feedType, long ownerUin) {
        super(feedType);
        setOwner(ownerUin);
    }

    /** The moods of the space of {@code uin}. */
    public static QzoneAppListService getShuoShuoService(long uin) {
        // Builds a new service on every call and caches none, so a caller must keep the instance
        // it pages with.
        return new QzoneAppListService(FEED_TYPE_SHUOSHUO, uin);
    }
}
