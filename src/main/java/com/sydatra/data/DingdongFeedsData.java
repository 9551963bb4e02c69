/*
 * Holds one feed entry, adding concern, comment and attachment lists to the feed entity's scalar
 * fields.
 */
package com.sydatra.data;

import java.util.ArrayList;
import java.util.List;

public class DingdongFeedsData extends DingdongFeedEntity {
    public List<DingdongConcernUinEntity> listConcernUin = new ArrayList<DingdongConcernUinEntity>();
    public List<DingdongCommentEntity> listFeedsComment = new ArrayList<DingdongCommentEntity>();
    public List<DingdongAttachmentEntity> listAttachmentInfo = new ArrayList<DingdongAttachmentEntity>();

    /**
     * Copies the feed entity's scalar fields one by one; the three lists start empty and are not
     * filled from feed.
     */
    DingdongFeedsData(DingdongFeedEntity feed) {
        this.sourceId = feed.sourceId;
        this.sourceType = feed.sourceType;
        this.feedId = feed.feedId;
        this.fromUin = feed.fromUin;
        this.feedsflag = feed.feedsflag;
        this.createTime = feed.createTime;
        this.modifyTime = feed.modifyTime;
        this.commentNum = feed.commentNum;
        this.stateConcernFlag = feed.stateConcernFlag;
        this.stateReadFlag = feed.stateReadFlag;
        this.stateIgnoreFlag = feed.stateIgnoreFlag;
        this.feedsText = feed.feedsText;
        this.bMySelfConcern = feed.bMySelfConcern;
    }

    /**
     * Overloads rather than overrides Object.equals, so collections that call equals(Object)
     * compare by identity; two feeds match on source id, feed id and source type, and a null
     * argument or a null sourceId or feedId throws NullPointerException.
     */
    public boolean equals(DingdongFeedsData another) {
        if (this == another) {
            return true;
        }
        return this.sourceId.equals(another.sourceId)
                && this.feedId.equals(another.feedId)
                && this.sourceType == another.sourceType;
    }

    public DingdongFeedsData() {
        createTime = 0;
    }

    
}
