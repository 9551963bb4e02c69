// Stand-in for the ad SDK's click event (com.tencent.gdt.tangram.statistics.api.AdClickEvent): a click on an ad slot (no ad service is reached).
package com.tencent.gdt.tangram.statistics.api;

import com.tencent.gdt.tangram.ad.api.AdSlot;

public class AdClickEvent extends AdEvent {
    public AdClickEvent(AdSlot adSlot) {
        super(adSlot);
    }
}
