/*
 * A plain record on the host's Entity base. Its times, counts and state flags are all ints.
 */
package com.sydatra.data;

import com.tencent.mobileqq.persistence.Entity;

/** A feed of the plug-in as stored: its source, author, times, texts and state flags. */
public class DingdongFeedEntity extends Entity {
    public String sourceId;
    public int sourceType;
    public String feedId;
    public String fromUin;
    public int feedsflag;
    public int createTime;
    public int modifyTime;
    public int commentNum;
    public int stateConcernFlag;
    public int stateReadFlag;
    public int stateIgnoreFlag;
    public String feedsText;
    public int bMySelfConcern;
}
