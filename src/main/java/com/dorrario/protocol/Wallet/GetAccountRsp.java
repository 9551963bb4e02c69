/*
 * Carries an account response: a Status, lists of Entry and LittleBlueBelt items and a
 * transaction-record URL, written and read under tags 0 to 3. writeTo skips null fields, so
 * readFrom reads every tag as optional. Static caches, built on first read and shared by all
 * instances, tell the reader which types to decode into.
 */
package com.dorrario.protocol.Wallet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.dorrario.protocol.Wallet.Public.Entry;
import com.dorrario.protocol.Wallet.Public.LittleBlueBelt;
import com.dorrario.protocol.Wallet.Public.Status;

import java.util.ArrayList;

public final class GetAccountRsp extends JceStruct implements Cloneable {
    public Status status = null;
    public ArrayList<Entry> vecEntry = null;
    public ArrayList<LittleBlueBelt> vecBlueBelt = null;
    /**
     * Defaults to an empty string, so it is written unless explicitly set to null.
     */
    public String transactionRecordUrl = "";

    public GetAccountRsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (status != null) {
            jceOutputStream.write(status, 0);
        }
        if (vecEntry != null) {
            jceOutputStream.write(vecEntry, 1);
        }
        if (vecBlueBelt != null) {
            jceOutputStream.write(vecBlueBelt, 2);
        }
        if (transactionRecordUrl != null) {
            jceOutputStream.write(transactionRecordUrl, 3);
        }
    }

    static Status cache_status;
    static ArrayList<Entry> cache_vecEntry;
    static ArrayList<LittleBlueBelt> cache_vecBlueBelt;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_status == null) {
            cache_status = new Status();
        }
        status = (Status) jceInputStream.read(cache_status, 0, false);
        if (cache_vecEntry == null) {
            // One sample Entry is added because the reader uses the list's first item as the
            // template for each decoded element; the blue-belt cache below is built the same way.
            cache_vecEntry = new ArrayList<>();
            Entry entry = new Entry();
            cache_vecEntry.add(entry);
        }
        vecEntry = (ArrayList<Entry>) jceInputStream.read(cache_vecEntry, 1, false);
        if (cache_vecBlueBelt == null) {
            cache_vecBlueBelt = new ArrayList<>();
            LittleBlueBelt littleBlueBelt = new LittleBlueBelt();
            cache_vecBlueBelt.add(littleBlueBelt);
        }
        vecBlueBelt = (ArrayList<LittleBlueBelt>) jceInputStream.read(cache_vecBlueBelt, 2, false);
        transactionRecordUrl = jceInputStream.readString(3, false);
    }
}
