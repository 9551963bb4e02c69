/*
 * Immutable value: six ints fixed at construction, with no setters.
 */
package com.syteria.proxy.feedcomponent.model;

/**
 * Where in a card a tap landed: the tapped area's left and top, an offset, and its size.
 */
public class ClickedPoint {
    private final int x;
    private final int y;
    private final int offsetX;
    private final int offsetY;
    private final int width;
    private final int height;

    /**
     * Arguments come in the order x, y, offsetX, offsetY, width, height. Because all six are ints,
     * the compiler cannot catch two of them swapped, such as height passed before width.
     */
    public ClickedPoint(int x, int y, int offsetX, int offsetY, int width, int height) {
        this.x = x;
        this.y = y;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
