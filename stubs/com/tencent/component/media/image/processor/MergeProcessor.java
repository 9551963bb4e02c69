// Stand-in for the host's chained step (com.tencent.component.media.image.processor.MergeProcessor): runs the steps added to it in order.
package com.tencent.component.media.image.processor;

import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.ImageProcessor;

import java.util.ArrayList;
import java.util.List;

public class MergeProcessor extends ImageProcessor {
    private final List<ImageProcessor> steps = new ArrayList<>();

    // Adds a step at the end of the chain.
    public void a(ImageProcessor processor) {
        if (processor != null) {
            steps.add(processor);
        }
    }

    @Override
    public Drawable process(Drawable drawable) {
        Drawable result = drawable;
        for (ImageProcessor step : steps) {
            result = step.process(result);
        }
        return result;
    }
}
