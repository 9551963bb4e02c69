/*
 * Fills a detail-page element container for one feed and reuses the container and its child
 * elements across binds. buildFeedContent takes the template container or creates one, sets the
 * feed data, and, if the container accepts that data, keeps a FeedElementDataHolder in the
 * container's extra data so the same title and content element instances are rebound each time.
 * Each child passes through addElementToContainer, which adds it when valid and otherwise removes
 * it and detaches its view. Priorities are then numbered in title, content, forward order.
 */
package com.syteria.detail2.uibuilder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.detail2.ui.AbstractFeedElementContainer;
import com.syteria.detail2.ui.FeedDecoratorElement;
import com.syteria.detail2.ui.FeedElementContainer;
import com.syteria.detail2.ui.FeedTitleContainer;
import com.syteria.detail2.ui.FeedVideoAutoPlayElement;
import com.syteria.detail2.ui.QzoneFeedElement;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

public  class QzoneDetailFeedElementBuilder {

    /**
     * Always returns the container. With null data, the container's data is left unchanged and no
     * children are touched; the same happens when the container rejects the data.
     */
    public static QzoneFeedElement buildFeedContent(Context context, BusinessFeedData feedData, QzoneFeedElement templateElement) {

        FeedElementContainer FeedElementContainer = null;
        // A template of any other kind, or null, is ignored and a new container is built.
        if (templateElement instanceof FeedElementContainer) {
            FeedElementContainer = (FeedElementContainer) templateElement;
        }

        if (FeedElementContainer == null) {
            // 创建一个模板，包含所有的element
            FeedElementContainer = new FeedElementContainer(context);
        }
        if (feedData == null) {
            return FeedElementContainer;
        }

        // Skipped when hasCalculate is already set on the feed.
        if (!feedData.hasCalculate) {
            feedData.preCalculate();
        }

        FeedElementContainer.setData(feedData);

        // 主container数据无效，则不继续
        if (!FeedElementContainer.isValid()) {
            return FeedElementContainer;
        }

        Object extraData = FeedElementContainer.getExtraData();
        // The holder lives on the container, so a reused template keeps its element instances from
        // one feed to the next instead of rebuilding them.
        if (extraData == null || !(extraData instanceof FeedElementDataHolder)) {
            FeedElementDataHolder holderData = new FeedElementDataHolder();
            FeedElementContainer.setExtraData(holderData);
        }

        FeedElementDataHolder holderData = (FeedElementDataHolder) FeedElementContainer.getExtraData();
        // Created only on the first bind; later binds reuse the same objects, and their order here
        // (decorator, then title) is the order in which they are added and numbered.
        if (holderData.titleElementsArray == null) {
            holderData.titleElementsArray = new QzoneFeedElement[]{
                    new FeedDecoratorElement(context),
                    new FeedTitleContainer(context),
            };
        }
        for (QzoneFeedElement element : holderData.titleElementsArray) {
            addElementToContainer(feedData, FeedElementContainer, element);
        }

        addFeedContent(context, feedData, FeedElementContainer, holderData);
        // With the arrays built here, the decorator gets 0, the title container 1 and the video
        // element 2.
        initPriorityForAllElements(holderData);
        return FeedElementContainer;
    }

    /**
     * 添加feed内容
     */
    public static QzoneFeedElement addFeedContent(Context context, BusinessFeedData feedData, FeedElementContainer elementContainer, FeedElementDataHolder holderData) {

        // Created once per holder, like the title array; the video element is the only content
        // element.
        if (holderData.contentElementsArray == null) {
            holderData.contentElementsArray = new QzoneFeedElement[]{
                    new FeedVideoAutoPlayElement(context),
            };
        }

        for (QzoneFeedElement element : holderData.contentElementsArray) {
            addElementToContainer(feedData, elementContainer, element);
        }

        return elementContainer;
    }

    /**
     * Does nothing when the container or element is null. Data is set before isValid is asked
     * because validity depends on it. An invalid element is removed, and its view is detached from
     * any parent, so a view shown for an earlier feed does not linger after the container is
     * rebound.
     */
    public static void addElementToContainer(BusinessFeedData feedData, AbstractFeedElementContainer container, QzoneFeedElement element) {
        if (container == null || element == null) {
            return;
        }
        element.setData(feedData);
        if (element.isValid()) {
            container.addElement(element);
        } else {
            container.removeElement(element);

            View v = element.getView();
            if (v != null && v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
    }

    /**
     * Per-container cache of element instances, stored in the container's extra data between
     * binds.
     */
    static class FeedElementDataHolder {
        // title数据Holder
        QzoneFeedElement[] titleElementsArray;
        // content数据Holder
        QzoneFeedElement[] contentElementsArray;
        // 转发数据Holder
        QzoneFeedElement forwardContainer;
        /**
         * Nested holder for a forwarded feed's own elements; initPriorityForAllElements recurses
         * into it.
         */
        FeedElementDataHolder forwardHolder;
    }

    /**
     * 对所有Element的优先级进行初始化，初始化的基准按照顺序建立
     * [0, 1, ... n]
     */
    private static void initPriorityForAllElements(FeedElementDataHolder holderData) {
        if (holderData == null) {
            return;
        }
        // 对 title处理Element的优先级进行初始化
        int priorityIndex = 0;
        if (holderData.titleElementsArray != null) {
            for (int i = 0; i < holderData.titleElementsArray.length; i++) {
                holderData.titleElementsArray[i].setPriority(priorityIndex++);
            }
        }

        // 对 content处理Element的优先级进行初始化
        if (holderData.contentElementsArray != null) {
            for (int i = 0; i < holderData.contentElementsArray.length; i++) {
                holderData.contentElementsArray[i].setPriority(priorityIndex++);
            }
        }

        // 对 forward处理Element的优先级进行初始化
        if (holderData.forwardContainer != null) {
            // Takes the next number after the content elements, for example 3 after title elements
            // 0 and 1 and content element 2.
            holderData.forwardContainer.setPriority(priorityIndex++);
        }

        // 对 forwardContainer内部的Element进行优先级初始化
        if (holderData.forwardHolder != null) {
            // priorityIndex is local, so the nested holder numbers its elements again from 0
            // rather than continuing this sequence.
            initPriorityForAllElements(holderData.forwardHolder);
        }
    }
}
