// Stand-in for the host's spring callbacks (com.tencent.component.animation.rebound.SpringListener).
package com.tencent.component.animation.rebound;

public interface SpringListener {
    void onSpringUpdate(Spring spring);

    void onSpringAtRest(Spring spring);

    void onSpringActivate(Spring spring);

    void onSpringEndStateChange(Spring spring);
}
