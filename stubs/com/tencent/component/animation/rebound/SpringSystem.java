// Stand-in for the host's spring system (com.tencent.component.animation.rebound.SpringSystem): makes springs that run on the main thread's frames.
package com.tencent.component.animation.rebound;

public class SpringSystem extends BaseSpringSystem {
    public static SpringSystem create() {
        return new SpringSystem();
    }
}
