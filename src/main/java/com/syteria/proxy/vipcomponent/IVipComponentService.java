/*
 * Every call passes the uin as a String; state can be stored as a ready QzoneVipInfo or as the
 * separate parts the second updateVipInfo takes, and is read back by uin.
 */
package com.syteria.proxy.vipcomponent;

import NS_MOBILE_COMM.combine_diamond_info;
import NS_MOBILE_COMM.star_info;

import com.syteria.proxy.vipcomponent.model.QzoneVipInfo;

/** Each account's VIP state as last heard, by account. */
public interface IVipComponentService {
    QzoneVipInfo getVipInfo(String uin);

    void updateVipInfo(String uin, QzoneVipInfo info);

    /**
     * The account's yellow VIP (0 none, 1 VIP, 2 super VIP), level, annual state, star and
     * combined VIP, and its personalized icon ({@code notify}: whether screens should hear of it).
     */
    void updateVipInfo(String uin, int yellowVipType, int vipLevel, boolean isAnnualVip, star_info starInfo,
            combine_diamond_info diamondInfo, String personalizedYellowVipUrl, boolean notify);
}
