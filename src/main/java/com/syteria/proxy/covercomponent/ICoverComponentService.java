/*
 * Keeps and reads each account's space cover on this device, and tells how opaque the views over
 * it are drawn.
 */
package com.syteria.proxy.covercomponent;

import cooperation.qzone.model.CoverCacheData;

/** The covers of the spaces shown, by account. */
public interface ICoverComponentService {
    /** The space's cover kept on this device, or null. */
    CoverCacheData getCoverFromCache(long uin);

    void saveCover(long uin, CoverCacheData cover);

    /** How opaque (0 to 255) the views over the space's cover are drawn. */
    int getSuperCoverTrans(long uin);
}
