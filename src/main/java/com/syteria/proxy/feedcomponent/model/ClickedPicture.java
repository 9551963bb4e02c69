/*
 * Immutable tap result; all four fields are final and fixed by the constructors, with no setters.
 */
package com.syteria.proxy.feedcomponent.model;

/**
 * A picture tapped in a card: the card's place in the list, the picture's index, whether it was
 * the "more" mask over the last picture and whether it sits in the forwarded part.
 */
public class ClickedPicture {
    private final int position;
    private final int index;
    private final boolean isMask;
    private final boolean isForward;

    /**
     * A plain picture tap, with isMask false. The third argument here is isForward, while the
     * four-argument form takes isMask third, so ClickedPicture(p, i, true) marks a forwarded
     * picture, not a mask.
     */
    public ClickedPicture(int position, int index, boolean isForward) {
        this(position, index, false, isForward);
    }

    public ClickedPicture(int position, int index, boolean isMask, boolean isForward) {
        this.position = position;
        this.index = index;
        this.isMask = isMask;
        this.isForward = isForward;
    }

    public int getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }

    public boolean isMask() {
        return isMask;
    }

    public boolean isForward() {
        return isForward;
    }
}
