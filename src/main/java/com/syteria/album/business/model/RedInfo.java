/*
 * Plain data holder with no behaviour; callers set both fields directly.
 */
package com.syteria.album.business.model;

/**
 * A birthday gift a friend gave the space owner: who gave it and the words shown with it.
 */
public class RedInfo {
    public long uin;

    public String summary;
}
