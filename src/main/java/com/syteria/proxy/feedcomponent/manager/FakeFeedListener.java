/*
 * Callback contract passed to IFakeFeedLogic.setFakeFeedListener, receiving feed creation,
 * deletion, partial-list updates and single updates.
 */
package com.syteria.proxy.feedcomponent.manager;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import java.util.List;

public interface FakeFeedListener {
    void onFeedCreate(BusinessFeedData businessFeedData);

    void onFeedDelete();

    void onFeedPartionUpdate(List<BusinessFeedData> list);

    void onFeedUpdate(BusinessFeedData businessFeedData, boolean z);
}
