/*
 * Carries only the account of the space whose player look changed.
 */
package com.syteria.personalize.model;

/** A space's music player look changed by its owner (for the music banner of that space). */
public class CustomPlayerData {
    public long uin;
}
