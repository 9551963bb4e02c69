/*
 * Delayed task that starts the owning stroke's fade animator when it runs, and does nothing if the
 * animator was never created.
 */
package com.tencent.pb.paintpad.shape;

final class FadeStarter implements Runnable
{

    @Override
    public final void run()
    {
        if (owner.fadeAnimator != null)
        {
            owner.fadeAnimator.start();
        }
    }

    final PathLineElement owner;

    FadeStarter(PathLineElement pathlineelement)
    {
        owner = pathlineelement;
    }
}
