// Stand-in for the ad SDK's list-scene of an ad slot (com.tencent.gdt.tangram.ad.api.AdSlotListScene): the ad's index in a list and the scene.
package com.tencent.gdt.tangram.ad.api;

public class AdSlotListScene {
    private final int index;
    private final int scene;

    public AdSlotListScene(int index, int scene) {
        this.index = index;
        this.scene = scene;
    }

    public int getIndex() {
        return index;
    }

    public int getScene() {
        return scene;
    }
}
