/*
 * A plain record on the host's Entity base. Its times are longs, unlike the int times of the feed
 * record.
 */
package com.sydatra.data;

import com.tencent.mobileqq.persistence.Entity;

/** A comment on a feed: author, id, flag, times, text and the members it names (';' separated). */
public class DingdongCommentEntity extends Entity {
    public long fromUin;
    public int commentId;
    public int commentFlag;
    public long createTime;
    public long modifyTime;
    public String content;
    public String concernUinStrlist;
}
