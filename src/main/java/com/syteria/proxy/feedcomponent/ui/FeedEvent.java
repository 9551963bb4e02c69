/*
 * Holds int event codes for the feed adapter's advertising container.
 */
package com.syteria.proxy.feedcomponent.ui;

/**
 * 该类定义用于feedadapter中的event定义
 * 
 */
public class FeedEvent{

	//广告容器中用到的event
	public static final int FEED_ADV_CONTAINER = 10000;
	public static final int FEED_ADV_CONTAINER_SCROLL_NEXT_PAGE = 1;

}
