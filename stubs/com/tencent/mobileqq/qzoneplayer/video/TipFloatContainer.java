// Stand-in for the host video player's tip layer (com.tencent.mobileqq.qzoneplayer.video.TipFloatContainer): the layer over a video that shows its tips, sized like the operation layer.
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;

public class TipFloatContainer extends OperationContainer {
    public TipFloatContainer(Context context) {
        super(context);
    }
}
