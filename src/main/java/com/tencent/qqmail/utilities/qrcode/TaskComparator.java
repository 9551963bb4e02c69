/*
 * Priority order for the recognizer's task queue, based on RecognizeTask's urgent flag and order
 * number.
 */
package com.tencent.qqmail.utilities.qrcode;

import java.util.Comparator;

/**
 * Orders queued recognitions: urgent ones first, then in the order they were asked for.
 */
final class TaskComparator implements Comparator<Runnable> {
    final ServerQrcodeRecognizer owner;

    TaskComparator(ServerQrcodeRecognizer owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Runnable a, Runnable b) {
        if (!(a instanceof RecognizeTask) || !(b instanceof RecognizeTask)) {
            // Anything that is not a RecognizeTask ranks equal to everything.
            return 0;
        }
        RecognizeTask x = (RecognizeTask) a;
        RecognizeTask y = (RecognizeTask) b;
        if (x.urgent != y.urgent) {
            return x.urgent ? -1 : 1;
        }
        // Example: an urgent task with order 5 precedes a normal one with order 2; between two
        // normal tasks, order 2 precedes order 5.
        return Long.compare(x.order, y.order);
    }
}
