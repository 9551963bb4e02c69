// Stand-in for the host's banner push record (com.tencent.mobileqq.struct.PushBanner): the id,
// text and turn interval a banner's statistics report.
package com.tencent.mobileqq.struct;

public class PushBanner {
    public long id;
    public String content;
    public short interval;

    public PushBanner(long id, String content, short interval) {
        this.id = id;
        this.content = content;
        this.interval = interval;
    }
}
