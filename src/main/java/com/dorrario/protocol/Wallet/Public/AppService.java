/*
 * Holds one grid cell: type under tag 0, plus an app slot and a folder slot under tags 1 and 2.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A home page grid cell: type 0 holds an app, type 1 a folder.
 */
public final class AppService extends JceStruct implements Cloneable {
    static App cache_app;
    static Folder cache_folder;
    public int type = 0;
    public App app = null;
    public Folder folder = null;

    public AppService() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // writeTo does not look at type. It writes whichever of app and folder is not null, so
        // both or neither can go out.
        jceOutputStream.write(this.type, 0);
        if (this.app != null) {
            jceOutputStream.write(this.app, 1);
        }
        if (this.folder != null) {
            jceOutputStream.write(this.folder, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // readFrom fills both slots from the stream regardless of type, so callers pick the slot
        // by type.
        this.type = jceInputStream.read(this.type, 0, false);
        if (cache_app == null) {
            cache_app = new App();
        }
        this.app = (App) jceInputStream.read(cache_app, 1, false);
        if (cache_folder == null) {
            cache_folder = new Folder();
        }
        this.folder = (Folder) jceInputStream.read(cache_folder, 2, false);
    }
}
