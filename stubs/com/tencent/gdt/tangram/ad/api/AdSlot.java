// Stand-in for the ad SDK's ad slot (com.tencent.gdt.tangram.ad.api.AdSlot): the place an ad is shown, with its id and scene.
package com.tencent.gdt.tangram.ad.api;

public class AdSlot {
    private final Object scene;
    private int id;

    public AdSlot(Object scene) {
        this.scene = scene;
    }

    public Object getScene() {
        return scene;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
