// Stand-in for the ad SDK's ad slot (com.tencent.gdt.tangram.ad.api.AdSlot): the place an ad is shown, with its scene.
package com.tencent.gdt.tangram.ad.api;

public class AdSlot {
    private final Object scene;

    public AdSlot(Object scene) {
        this.scene = scene;
    }

    public Object getScene() {
        return scene;
    }
}
