// Stand-in for the video ad SDK's ad item (com.tencent.ads.data.AdItem): one ad of a pre-roll answer, known by its order id.
package com.tencent.ads.data;

public class AdItem {
    private final long mOid;

    public AdItem(long oid) {
        mOid = oid;
    }

    public long getOid() {
        return mOid;
    }
}
