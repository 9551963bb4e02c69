/*
 * Declares a playable sound item with a unique string key and play, stop and reset calls.
 */
package com.syteria.proxy.feedcomponent.widget;

public interface ISoundPlayable {

    String getUniKey();

    void play();

    void resetState();

    void stop();
}
