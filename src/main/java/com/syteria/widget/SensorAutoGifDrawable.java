package com.syteria.widget;

import com.tencent.component.media.image.drawable.AutoGifDrawable;

/**
 * The single-picture card's self-playing GIF. No tilt sensor drives the frames here, so it plays
 * as a plain self-playing GIF and shows no tilt factor.
 */
public class SensorAutoGifDrawable extends AutoGifDrawable {
}
