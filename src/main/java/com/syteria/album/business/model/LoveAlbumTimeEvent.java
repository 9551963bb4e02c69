package com.syteria.album.business.model;

/**
 * A dated event on a lovers' album time line, whose description the list lets the owner change.
 */
public class LoveAlbumTimeEvent {
}
