/*
 * handleAreaMessage gives it to the named area, which recycles it; a null area drops it.
 */
package com.syteria.module.feedcomponent.ui;

/**
 * What a loader thread hands to the main thread for an area (through {@code AreaManager}'s
 * handler): the area it is for.
 */
public abstract class AreaDataHolder {
    public abstract SubArea getSubArea();
}
