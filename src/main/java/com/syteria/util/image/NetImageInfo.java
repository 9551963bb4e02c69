package com.syteria.util.image;

/** A picture already on the server, picked for a post: the path of its small version. */
public class NetImageInfo {
    public String mSmallPath;
}
