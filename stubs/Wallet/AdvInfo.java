// Stand-in for the host JCE struct Wallet.AdvInfo: one pay-result advert.
package Wallet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * An advert with its time window, limits and blacklists.
 */
public final class AdvInfo extends JceStruct implements Cloneable {
    static ArrayList<String> cache_spid_blk;
    static ArrayList<String> cache_appid_blk;
    static ArrayList<String> cache_spid;
    static ArrayList<String> cache_appid;
    public long id = 0L;
    public int type = 0;
    public int bid = 0;
    public String message = "";
    public String urls = "";
    public String images = "";
    public long begin = 0L;
    public long end = 0L;
    public ArrayList<String> spid_blk = null;
    public ArrayList<String> appid_blk = null;
    public ArrayList<String> spid = null;
    public ArrayList<String> appid = null;
    public int limit_days = 0;
    public int limit_expo = 0;
    public int limit_click = 0;

    public AdvInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.id, 0);
        jceOutputStream.write(this.type, 1);
        jceOutputStream.write(this.bid, 2);
        if (this.message != null) {
            jceOutputStream.write(this.message, 3);
        }
        if (this.urls != null) {
            jceOutputStream.write(this.urls, 4);
        }
        if (this.images != null) {
            jceOutputStream.write(this.images, 5);
        }
        jceOutputStream.write(this.begin, 6);
        jceOutputStream.write(this.end, 7);
        if (this.spid_blk != null) {
            jceOutputStream.write(this.spid_blk, 8);
        }
        if (this.appid_blk != null) {
            jceOutputStream.write(this.appid_blk, 9);
        }
        if (this.spid != null) {
            jceOutputStream.write(this.spid, 13);
        }
        if (this.appid != null) {
            jceOutputStream.write(this.appid, 14);
        }
        jceOutputStream.write(this.limit_days, 10);
        jceOutputStream.write(this.limit_expo, 11);
        jceOutputStream.write(this.limit_click, 12);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream jceInputStream) {
        this.id = jceInputStream.read(this.id, 0, false);
        this.type = jceInputStream.read(this.type, 1, false);
        this.bid = jceInputStream.read(this.bid, 2, false);
        this.message = jceInputStream.readString(3, false);
        this.urls = jceInputStream.readString(4, false);
        this.images = jceInputStream.readString(5, false);
        this.begin = jceInputStream.read(this.begin, 6, false);
        this.end = jceInputStream.read(this.end, 7, false);
        if (cache_spid_blk == null) {
            cache_spid_blk = new ArrayList<String>();
            cache_spid_blk.add("");
        }
        this.spid_blk = (ArrayList<String>) jceInputStream.read(cache_spid_blk, 8, false);
        if (cache_appid_blk == null) {
            cache_appid_blk = new ArrayList<String>();
            cache_appid_blk.add("");
        }
        this.appid_blk = (ArrayList<String>) jceInputStream.read(cache_appid_blk, 9, false);
        if (cache_spid == null) {
            cache_spid = new ArrayList<String>();
            cache_spid.add("");
        }
        this.spid = (ArrayList<String>) jceInputStream.read(cache_spid, 13, false);
        if (cache_appid == null) {
            cache_appid = new ArrayList<String>();
            cache_appid.add("");
        }
        this.appid = (ArrayList<String>) jceInputStream.read(cache_appid, 14, false);
        this.limit_days = jceInputStream.read(this.limit_days, 10, false);
        this.limit_expo = jceInputStream.read(this.limit_expo, 11, false);
        this.limit_click = jceInputStream.read(this.limit_click, 12, false);
    }
}
