/*
 * All state is static, so one tap's values are shared by every card in the process until they are
 * overwritten. An avatarIndex of -1 means no avatar, and nothing here resets it or synchronizes
 * access.
 */
package com.syteria.proxy.feedcomponent.model;

import java.util.List;

/**
 * The last tap on a praise line's avatars: which avatar (its index in the praising users), or the
 * avatar count; the click handler reads it when the tap reaches it.
 */
public class PraiseAvatarsAreaClickInfo {
    public static int avatarIndex = -1;

    public static boolean isClickAvatarCount;

    public static List<CellLikeInfo.LikeMan> praiseUsers;
}
