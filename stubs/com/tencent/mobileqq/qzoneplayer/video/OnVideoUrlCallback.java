// Stand-in for the host video player's safe-URL callback (com.tencent.mobileqq.qzoneplayer.video.OnVideoUrlCallback): hears the play URL of a video.
package com.tencent.mobileqq.qzoneplayer.video;

public interface OnVideoUrlCallback {
}
