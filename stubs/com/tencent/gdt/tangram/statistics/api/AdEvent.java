// Stand-in for the ad SDK's ad event (com.tencent.gdt.tangram.statistics.api.AdEvent): which slot an event happened in.
package com.tencent.gdt.tangram.statistics.api;

import com.tencent.gdt.tangram.ad.api.AdSlot;

public class AdEvent {
    private final AdSlot adSlot;

    public AdEvent(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }
}
