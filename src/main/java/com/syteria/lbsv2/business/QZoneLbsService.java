/*
 * Turns a batch of GPS fixes into place names away from the caller's thread. The work is posted to
 * the business looper, each fix is looked up once through the platform Geocoder, and the result is
 * sent back to the caller's handler. After a full pass the list matches the input in length and
 * order, with an unset poiName wherever a fix found no address.
 */
package com.syteria.lbsv2.business;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;

import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.LbsDataV2;
import cooperation.qzone.model.GpsInfo4LocalImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed plug-in's place lookups. getBatchPoiFromServer names the place (POI) of each GPS fix,
 * in the order given, through the device's geocoder on the business looper; the handler gets the
 * places as the result's data under {@code what} (failed when the device has no geocoder).
 */
public class QZoneLbsService {
    private static final QZoneLbsService sInstance = new QZoneLbsService();

    public static QZoneLbsService getInstance() {
        return sInstance;
    }

    public void getBatchPoiFromServer(final Handler handler, int what, final ArrayList<GpsInfo4LocalImage> gpsList, int appId) {
        final QZoneResult result = new QZoneResult(what);
        QZoneBusinessLooper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<LbsDataV2.PoiInfo> pois = new ArrayList<LbsDataV2.PoiInfo>();
                try {
                    Geocoder geocoder = new Geocoder(BaseApplicationImpl.getContext());
                    for (GpsInfo4LocalImage gps : gpsList) {
                        // Asks for at most one address per fix; this call can block on network
                        // I/O, which is why it runs on the looper and not on the caller's thread.
                        List<Address> found = geocoder.getFromLocation(gps.latitude, gps.longtitude, 1);
                        LbsDataV2.PoiInfo poi = new LbsDataV2.PoiInfo();
                        if (found != null && !found.isEmpty()) {
                            poi.poiName = found.get(0).getFeatureName();
                        }
                        pois.add(poi);
                    }
                    result.setData(pois);
                    // Success follows Geocoder.isPresent, so the list can be set while the result
                    // is still marked failed.
                    result.setSucceed(Geocoder.isPresent());
                } catch (Exception e) {
                    // An exception partway through leaves the data unset and records the
                    // exception's text as the fail reason.
                    result.setSucceed(false);
                    result.setFailReason(e.toString());
                }
                result.sendToHandler(handler);
            }
        });
    }
}
