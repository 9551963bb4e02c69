/*
 * Encodes a service folder as a JCE struct with five optional tags: basic, image, market, text and
 * the list of apps, at tags 0 to 4. writeTo leaves out every null field. readFrom decodes each
 * nested struct and the list through a static template object, created lazily on the first read
 * and shared by all instances.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A folder of service icons.
 */
public final class Folder extends JceStruct implements Cloneable {
    static Basic cache_basic;
    static Market cache_market;
    static Text cache_text;
    /**
     * The list template holds one App so that the stream knows which element type to decode for
     * tag 4; that single element only names the type.
     */
    static ArrayList<App> cache_vecApp;
    public Basic basic = null;
    public String image = "";
    public Market market = null;
    public Text text = null;
    public ArrayList<App> vecApp = null;

    public Folder() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.basic != null) {
            jceOutputStream.write(this.basic, 0);
        }
        if (this.image != null) {
            jceOutputStream.write(this.image, 1);
        }
        if (this.market != null) {
            jceOutputStream.write(this.market, 2);
        }
        if (this.text != null) {
            jceOutputStream.write(this.text, 3);
        }
        if (this.vecApp != null) {
            jceOutputStream.write(this.vecApp, 4);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_basic == null) {
            cache_basic = new Basic();
        }
        this.basic = (Basic) jceInputStream.read(cache_basic, 0, false);
        this.image = jceInputStream.readString(1, false);
        if (cache_market == null) {
            cache_market = new Market();
        }
        this.market = (Market) jceInputStream.read(cache_market, 2, false);
        if (cache_text == null) {
            cache_text = new Text();
        }
        this.text = (Text) jceInputStream.read(cache_text, 3, false);
        if (cache_vecApp == null) {
            cache_vecApp = new ArrayList<App>();
            cache_vecApp.add(new App());
        }
        // Unchecked cast: the stream hands back a plain object, typed only by the shape of the
        // template passed in.
        this.vecApp = (ArrayList<App>) jceInputStream.read(cache_vecApp, 4, false);
    }
}
