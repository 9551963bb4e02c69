/*
 * A marker with no methods, handed to IEnvironment.getFakeFeedLogic to name the data manager.
 */
package com.syteria.proxy.feedcomponent.manager;

public interface IFeedDataManager {
}
