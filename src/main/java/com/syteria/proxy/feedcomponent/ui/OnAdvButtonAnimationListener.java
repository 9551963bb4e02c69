/*
 * Single-method callback through which an owner asks its implementer to run an animation.
 */
package com.syteria.proxy.feedcomponent.ui;

public interface OnAdvButtonAnimationListener {
    void doAnimation();
}
