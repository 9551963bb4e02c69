/*
 * Encodes the personal-center response as a Status at tag 0, a list of lists of H5Info at tag 1
 * and a list of LittleBlueBelt at tag 2, skipping null fields on write and reading each tag as
 * optional with shared static templates.
 */
package com.dorrario.protocol.Wallet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.dorrario.protocol.Wallet.Public.H5Info;
import com.dorrario.protocol.Wallet.Public.LittleBlueBelt;
import com.dorrario.protocol.Wallet.Public.Status;

import java.util.ArrayList;

public final class GetPersonalCenterRsp extends JceStruct implements Cloneable {
    public Status status = null;
    public ArrayList<ArrayList<H5Info>> vecH5Info = null;
    public ArrayList<LittleBlueBelt> vecBlueBelt = null;

    public GetPersonalCenterRsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (status != null) {
            jceOutputStream.write(status, 0);
        }
        if (vecH5Info != null) {
            jceOutputStream.write(vecH5Info, 1);
        }
        if (vecBlueBelt != null) {
            jceOutputStream.write(vecBlueBelt, 2);
        }
    }

    static Status cache_status;
    static ArrayList<ArrayList<H5Info>> cache_vecH5Info;
    static ArrayList<LittleBlueBelt> cache_vecBlueBelt;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_status == null) {
            cache_status = new Status();
        }
        status = (Status) jceInputStream.read(cache_status, 0, false);
        if (cache_vecH5Info == null) {
            // The template is nested to match the field: an outer list holding one inner list that
            // holds one H5Info, so the reader can take the element type at both levels from first
            // items.
            cache_vecH5Info = new ArrayList<>();
            ArrayList<H5Info> h5Infos = new ArrayList<>();
            h5Infos.add(new H5Info());
            cache_vecH5Info.add(h5Infos);
        }
        vecH5Info = (ArrayList<ArrayList<H5Info>>) jceInputStream.read(cache_vecH5Info, 1, false);
        // Built the same way with one sample element, since the reader takes the element type from
        // the first item.
        if (cache_vecBlueBelt == null) {
            cache_vecBlueBelt = new ArrayList<>();
            LittleBlueBelt littleBlueBelt = new LittleBlueBelt();
            cache_vecBlueBelt.add(littleBlueBelt);
        }
        vecBlueBelt = (ArrayList<LittleBlueBelt>) jceInputStream.read(cache_vecBlueBelt, 2, false);
    }
}
