/*
 * A plain parcelable holder whose fields all carry @NeedParcel so it can travel in an intent.
 * VideoRecommendInfo.convertFromTopicFeedData reads the owner, ugckey, video id and url, and the
 * like and comment counts from it to build the stream's first item.
 */
package com.syteria.commoncode.module.videorecommend.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/**
 * The topic video the recommended stream opens with (intent extra "key_topicdata"): its owner, keys,
 * video and counts, and the topic's report facts.
 */
public class TopicFeedData implements SmartParcelable {
    @NeedParcel
    public long ownuin;
    @NeedParcel
    public String ugckey;
    @NeedParcel
    public String videoId;
    @NeedParcel
    public String videoUrl;
    @NeedParcel
    public int tagId;
    @NeedParcel
    public String topicId;
    @NeedParcel
    public int likeNum;
    /** 1 when the viewer had liked it. */
    @NeedParcel
    public int likeType;
    @NeedParcel
    public int commentNum;
    /**
     * recom_pos through reserves3 are not read when the topic becomes the stream's first item;
     * they only travel with the object.
     */
    @NeedParcel
    public int recom_pos;
    @NeedParcel
    public int recom_source;
    @NeedParcel
    public int subactiontype;
    @NeedParcel
    public String reserves;
    @NeedParcel
    public String reserves2;
    @NeedParcel
    public String reserves3;
}
