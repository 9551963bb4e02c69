// Stand-in for the host's picture chat message (com.tencent.mobileqq.data.MessageForPic): the
// picture's local path, digest, size, server id and flags.
package com.tencent.mobileqq.data;

public class MessageForPic extends ChatMessage {
    public String path;
    public String md5;
    public long size;
    public String uuid;
    public long groupFileID;
    public int extraflag;
}
