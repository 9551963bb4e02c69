// Stand-in for the host's empty spring listener (com.tencent.component.animation.rebound.SimpleSpringListener): override what is needed.
package com.tencent.component.animation.rebound;

public class SimpleSpringListener implements SpringListener {
    @Override
    public void onSpringUpdate(Spring spring) {
    }

    @Override
    public void onSpringAtRest(Spring spring) {
    }

    @Override
    public void onSpringActivate(Spring spring) {
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
    }
}
