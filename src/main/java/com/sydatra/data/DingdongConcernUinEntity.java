/*
 * A plain record on the host's Entity base, one row per member of a feed.
 */
package com.sydatra.data;

import com.tencent.mobileqq.persistence.Entity;

/** A member a feed concerns, with the times the member confirmed and read it. */
public class DingdongConcernUinEntity extends Entity {
    public String sourceId;
    public int sourceType;
    public String feedId;
    public String concernUin;
    public int confirmTime;
    public int readTime;
}
