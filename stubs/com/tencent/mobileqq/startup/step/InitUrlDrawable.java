// Stand-in for the host's start-up step that sets up URL drawables (com.tencent.mobileqq.startup.step.InitUrlDrawable):
// the image loader stand-in needs no set-up, so the step reports done.
package com.tencent.mobileqq.startup.step;

public class InitUrlDrawable extends Step {
    public InitUrlDrawable() {
        super(0);
    }
}
