/*
 * Holds one shared position that locate fills from the newest last-known fix over all enabled
 * location providers, and that getCurrGps reads back. The position is replaced only when locate
 * finds a fix, so an older one stays until a later search succeeds.
 */
package com.syteria.lbsv2.business;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.LbsDataV2;

/**
 * The device's last known position for the feed plug-in. getCurrGps gives it (degrees times
 * 1,000,000) once locate has found one, else null.
 */
public class QZoneJustLocation {

    private static final QZoneJustLocation sInstance = new QZoneJustLocation();

    /**
     * Volatile so a position set by locate on one thread is seen by readers on another.
     */
    private volatile LbsDataV2.GpsInfo mCurrGps;

    public static QZoneJustLocation getInstance() {
        return sInstance;
    }

    public LbsDataV2.GpsInfo getCurrGps() {
        return mCurrGps;
    }

    /** Takes the newest position any provider of the device knows. */
    public void locate() {
        LocationManager manager = (LocationManager) BaseApplicationImpl.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location newest = null;
        // getProviders(true) lists only enabled providers; the fix with the latest time wins.
        for (String provider : manager.getProviders(true)) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // Without location permission the search stops at once, and the kept position is
                // left as it was.
                return;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        if (newest != null) {
            LbsDataV2.GpsInfo gps = new LbsDataV2.GpsInfo();
            // Scaled to millionths of a degree and truncated; for example, 22.543096 degrees
            // becomes 22543096.
            gps.lat = (int) (newest.getLatitude() * 1000000);
            gps.lon = (int) (newest.getLongitude() * 1000000);
            mCurrGps = gps;
        }
    }
}
