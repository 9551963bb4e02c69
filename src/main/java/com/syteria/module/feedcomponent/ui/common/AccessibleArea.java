/*
 * Gives a drawn area a text that a screen reader can speak.
 */
package com.syteria.module.feedcomponent.ui.common;

/**
 * A drawn area that a screen reader can speak: it tells what it shows.
 */
public interface AccessibleArea {
    CharSequence getContentDescription();
}
