// Stand-in for the host's photo-label library (com.tencent.multilabel.MultiLabel): tells what a
// local photo shows as one flag per label.
package com.tencent.multilabel;

public class MultiLabel {
    /** The labels a photo is flagged with, one flag each: baby, group, food, text, selfie, pet,
     *  flowers, screenshot, show, building, landscape, portrait, furniture. */
    private static final int LABEL_COUNT = 13;

    /** How many label flags a result holds. */
    public static int eWx() {
        return LABEL_COUNT;
    }
}
