// Stand-in for the host image engine's handler of the favourites' picture addresses
// (com.tencent.image.protocol.favimage.Handler, registered at start by URLDrawable.registerSchemes):
// favimage:file/<path> can be made, and opens the local file it names.
package com.tencent.image.protocol.favimage;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
    /** The address of a local picture: favimage:file/<path>. */
    public static final String LOCAL = "favimage:file/";

    /** The local path an address names, or null. */
    public static String localPath(String url) {
        return url != null && url.startsWith(LOCAL) ? url.substring(LOCAL.length()) : null;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        String path = localPath(url.toString());
        if (path == null) throw new IOException("not a local picture: " + url);
        return new File(path).toURI().toURL().openConnection();
    }
}
