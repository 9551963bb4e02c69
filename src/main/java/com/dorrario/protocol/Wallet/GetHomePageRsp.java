/*
 * Holds the home-page response: a Status, an Extend, lists of app services, banners and blue
 * belts, two pop-window infos, a red point, coupon, pull animation and pop video, under tags 0
 * through 10. writeTo emits each non-null field with its tag in ascending order, and readFrom
 * reads the same tags in the same order, each as optional, so a field missing from the stream does
 * not fail decoding. Static cache fields, shared by all instances and filled on first read, serve
 * only as templates telling the reader which type to build.
 */
package com.dorrario.protocol.Wallet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.dorrario.protocol.Wallet.Public.AppService;
import com.dorrario.protocol.Wallet.Public.Banner;
import com.dorrario.protocol.Wallet.Public.Coupon;
import com.dorrario.protocol.Wallet.Public.Extend;
import com.dorrario.protocol.Wallet.Public.LittleBlueBelt;
import com.dorrario.protocol.Wallet.Public.PopVideoInfo;
import com.dorrario.protocol.Wallet.Public.PopWndInfo;
import com.dorrario.protocol.Wallet.Public.PullAnimation;
import com.dorrario.protocol.Wallet.Public.RedPoint;
import com.dorrario.protocol.Wallet.Public.Status;

import java.util.ArrayList;

public final class GetHomePageRsp extends JceStruct implements Cloneable {
    public Status status = null;
    public Extend extend = null;
    public ArrayList<AppService> vecApps = null;
    public ArrayList<Banner> vecADBanner = null;
    public PopWndInfo popupWindow = null;
    public PopWndInfo popScreen = null;
    public ArrayList<LittleBlueBelt> vecBlueBelt = null;
    public RedPoint redpoint = null;
    public Coupon coupon = null;
    public PullAnimation pull = null;
    public PopVideoInfo popVideo = null;

    public GetHomePageRsp() {
    }

    /**
     * Tag numbers here must match those in readFrom; changing one side alone makes a field be read
     * as absent or as the wrong type.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (status != null) {
            jceOutputStream.write(status, 0);
        }
        if (extend != null) {
            jceOutputStream.write(extend, 1);
        }
        if (vecApps != null) {
            jceOutputStream.write(vecApps, 2);
        }
        if (vecADBanner != null) {
            jceOutputStream.write(vecADBanner, 3);
        }
        if (popupWindow != null) {
            jceOutputStream.write(popupWindow, 4);
        }
        if (popScreen != null) {
            jceOutputStream.write(popScreen, 5);
        }
        if (vecBlueBelt != null) {
            jceOutputStream.write(vecBlueBelt, 6);
        }
        if (redpoint != null) {
            jceOutputStream.write(redpoint, 7);
        }
        if (coupon != null) {
            jceOutputStream.write(coupon, 8);
        }
        if (pull != null) {
            jceOutputStream.write(pull, 9);
        }
        if (popVideo != null) {
            jceOutputStream.write(popVideo, 10);
        }
    }

    /**
     * Each cache is a decoding template, not a holder of results: the reader is given the cache,
     * and its return value is what lands in the instance field.
     */
    static Status cache_status;
    static Extend cache_extend;
    static ArrayList<AppService> cache_vecApps;
    static ArrayList<Banner> cache_vecADBanner;
    /**
     * popupWindow and popScreen share the PopWndInfo type but keep separate caches, one per tag.
     */
    static PopWndInfo cache_popupWindow;
    static PopWndInfo cache_popScreen;
    static ArrayList<LittleBlueBelt> cache_vecBlueBelt;
    static RedPoint cache_redpoint;
    static Coupon cache_coupon;
    static PullAnimation cache_pull;
    static PopVideoInfo cache_popVideo;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each cache is checked for null because it stays unset until the first readFrom call on
        // any instance.
        if (cache_status == null) {
            cache_status = new Status();
        }
        status = (Status) jceInputStream.read(cache_status, 0, false);
        if (cache_extend == null) {
            cache_extend = new Extend();
        }
        extend = (Extend) jceInputStream.read(cache_extend, 1, false);
        if (cache_vecApps == null) {
            // A single AppService is placed in the list so the reader has a first element to use
            // as the template for every decoded item; the banner and blue-belt lists are built the
            // same way.
            cache_vecApps = new ArrayList<>();
            AppService appService = new AppService();
            cache_vecApps.add(appService);
        }
        vecApps = (ArrayList<AppService>) jceInputStream.read(cache_vecApps, 2, false);
        if (cache_vecADBanner == null) {
            cache_vecADBanner = new ArrayList<>();
            Banner banner = new Banner();
            cache_vecADBanner.add(banner);
        }
        vecADBanner = (ArrayList<Banner>) jceInputStream.read(cache_vecADBanner, 3, false);
        if (cache_popupWindow == null) {
            cache_popupWindow = new PopWndInfo();
        }
        popupWindow = (PopWndInfo) jceInputStream.read(cache_popupWindow, 4, false);
        if (cache_popScreen == null) {
            cache_popScreen = new PopWndInfo();
        }
        popScreen = (PopWndInfo) jceInputStream.read(cache_popScreen, 5, false);
        if (cache_vecBlueBelt == null) {
            cache_vecBlueBelt = new ArrayList<>();
            LittleBlueBelt littleBlueBelt = new LittleBlueBelt();
            cache_vecBlueBelt.add(littleBlueBelt);
        }
        vecBlueBelt = (ArrayList<LittleBlueBelt>) jceInputStream.read(cache_vecBlueBelt, 6, false);
        if (cache_redpoint == null) {
            cache_redpoint = new RedPoint();
        }
        redpoint = (RedPoint) jceInputStream.read(cache_redpoint, 7, false);
        if (cache_coupon == null) {
            cache_coupon = new Coupon();
        }
        coupon = (Coupon) jceInputStream.read(cache_coupon, 8, false);
        if (cache_pull == null) {
            cache_pull = new PullAnimation();
        }
        pull = (PullAnimation) jceInputStream.read(cache_pull, 9, false);
        if (cache_popVideo == null) {
            cache_popVideo = new PopVideoInfo();
        }
        // popVideo at tag 10 is read last, matching its place as the final write in writeTo.
        popVideo = (PopVideoInfo) jceInputStream.read(cache_popVideo, 10, false);
    }
}
