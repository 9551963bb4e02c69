package com.syteria.music.model;

import java.io.Serializable;

/**
 * One song of a user's home-page music list.
 */
public class UserMusicInfo implements Serializable {
}
