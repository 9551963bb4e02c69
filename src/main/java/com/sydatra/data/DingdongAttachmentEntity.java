/*
 * A plain record of public fields on the host's Entity base, with no logic of its own.
 */
package com.sydatra.data;

import com.tencent.mobileqq.persistence.Entity;

/** A file attached to a feed: its name, size, digests, server id and the local copy. */
public class DingdongAttachmentEntity extends Entity {
    public String sourceId;
    public int sourceType;
    public String feedId;
    public String name;
    public long size;
    public byte[] md5;
    public byte[] sha;
    public byte[] tripleSha;
    public String fileId;
    public String localPath;
}
