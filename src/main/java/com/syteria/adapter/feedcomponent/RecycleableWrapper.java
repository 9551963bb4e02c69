/*
 * onRecycled takes no arguments and returns nothing; each implementer frees its own resources
 * there.
 */
package com.syteria.adapter.feedcomponent;

/** A part of a card that lets go of what it holds (pictures, GIFs, pooled areas) when the card is recycled. */
public interface RecycleableWrapper {
    void onRecycled();
}
