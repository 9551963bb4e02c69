/*
 * A background thread that builds the mosaic bitmap from the pad's source bitmap. It logs how long
 * that took, then sets the result as PadPaint's bitmap shader with an identity matrix.
 */
package com.tencent.pb.paintpad;

import android.graphics.Matrix;
import android.os.SystemClock;

import com.tencent.pb.paintpad.util.Logger;
import com.tencent.pb.paintpad.util.PadPaint;
import com.tencent.pb.paintpad.image.MosaicUtils;

final class MosaicCastThread extends Thread {
    final PaintPad pad;

    MosaicCastThread(PaintPad pad) {
        this.pad = pad;
    }

    @Override
    public final void run() {
        // uptimeMillis is a monotonic clock, so the logged duration does not change if the wall
        // clock is changed.
        long time = SystemClock.uptimeMillis();
        this.pad.mosaicBitmap = MosaicUtils.createMosaic(this.pad.sourceBitmap);
        Logger.info("PaintPad", "mosaic cast: " + (SystemClock.uptimeMillis() - time));
        PadPaint.setBitmapShader(this.pad.mosaicBitmap, new Matrix());
    }
}
