/*
 * Looks up the device location and nearby points of interest and delivers both to LBSObserver
 * callbacks. The single enum instance keeps one LocationCallback and one PoiDispatcher; observers
 * queue on them, are notified when the next result arrives, and the queue is then cleared.
 * getPoiList first obtains a location through the app interface, then requests a page of POIs for
 * those coordinates. PoiDispatcher parses the JSON reply into TroopBarPOI objects. The Context
 * overload of getLocation instead goes straight to SosoInterface with a new listener per call.
 */
package com.dorvito.com.tencent.av.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.tencent.av.service.IQQServiceLocationCallback;
import com.tencent.av.service.LBSInfo;
import com.tencent.mobileqq.app.soso.SosoInterface;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.data.TroopBarPOI;
import com.tencent.mobileqq.troop.utils.HttpWebCgiAsyncTask;
import com.tencent.mobileqq.troop.utils.TroopBarUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum LBSUtils
{
  INSTANCE;
  
  /**
   * Page size; requestPoiList sends the literal 10 as num, matching this value.
   */
  public static final int IVR_POI_LIST_REQUEST_COUNT = 10;
  /**
   * Key put into the result bundle only when a request asks to refresh the whole list.
   */
  protected static final String KEY_REFRESH_ALL_POI = "refresh_all_poi";
  private static final String TAG = "Q.enterprise.LBSUtils";
  /**
   * Created on the first app-interface getLocation and reused afterward, so observers from
   * overlapping requests are notified by the same result.
   */
  private LocationCallback mListener = null;
  /**
   * Created on the first POI request and then kept; each request overwrites its lbsInfo.
   */
  private LBSUtils.PoiDispatcher mPOIListener = null;
  
  /**
   * Each call starts a fresh SosoLocationListener; context is only checked for null. A null
   * argument only logs, so no observer is called.
   */
  public void getLocation(Context context, LBSObserver observer)
  {
    if ((context != null) && (observer != null))
    {
      SosoLocationListener localListener = new SosoLocationListener(3, false, false, "CrmIvr", observer);
      SosoInterface.startLocation(localListener);
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.enterprise.LBSUtils", 2, "LBSUtils getLocation but context is null or observer is null");
    }
  }
  
  /**
   * The observer is queued before the request runs on the UI thread. If requestLocation returns
   * false, observer is told -16 right away.
   */
  public void getLocation(final GroupVideoAppInterface appInterface, final LBSObserver observer)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.enterprise.LBSUtils", 2, "We will getLocation");
    }
    if (this.mListener == null) {
      this.mListener = new LocationCallback();
    }
    if (observer != null) {
      this.mListener.addObserver(observer);
    }
    appInterface.runOnUiThread(new Runnable()
    {
      public void run()
      {
        if (QLog.isColorLevel()) {
          QLog.d("Q.enterprise.LBSUtils", 2, "We will getLocation in thread");
        }
        if ((!appInterface.requestLocation(LBSUtils.this.mListener)) && (observer != null)) {
          observer.onLocationUpdate2(-16, null);
        }
      }
    });
  }
  
  /**
   * Chains a location lookup into a POI request. A location error, or success without an LBSInfo,
   * reaches observer.onPoiUpdate with no list, so observer must not be null then.
   */
  public void getPoiList(final Context context, final GroupVideoAppInterface appInterface, final LBSObserver observer)
  {
    getLocation(appInterface, new LBSObserver()
    {
      @Override
      public void onLocationUpdate2(int errorCode, LBSInfo lbsInfo)
      {
        if ((errorCode == 0) && (lbsInfo != null))
        {
          LBSUtils.this.getPoiList(context, appInterface, observer, lbsInfo);
          return;
        }
        observer.onPoiUpdate(errorCode, null, null);
      }
    });
  }
  
  public void getPoiList(final Context context, final GroupVideoAppInterface appInterface, LBSObserver observer, final LBSInfo lbsInfo)
  {
    if (observer != null)
    {
      // The dispatcher is created once and takes the LBSInfo of each request, so POI lists are
      // dispatched with the latest location.
      if (this.mPOIListener == null) {
        this.mPOIListener = new LBSUtils.PoiDispatcher(lbsInfo);
      }
      this.mPOIListener.lbsInfo = lbsInfo;
      this.mPOIListener.addObserver(observer);
      appInterface.runOnUiThread(new Runnable()
      {
        public void run()
        {
          // The coordinates go as whole millionths of a degree; the first page is requested from
          // offset 0.
          LBSUtils.this.requestPoiList(context, appInterface, (int)(lbsInfo.getLatitude() * 1000000), (int)(lbsInfo.getLongitude() * 1000000), 0, true, LBSUtils.this.mPOIListener);
        }
      });
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.enterprise.LBSUtils", 2, "Observer is null, so we don't getLocation");
    }
  }
  
  /**
   * Sends a GET for 10 entries from offset start, with coordinates as strings of whole millionths,
   * e.g. latitude 39.9 becomes "39900000". Request type 3 is the value PoiDispatcher.onResult
   * checks for.
   */
  private void requestPoiList(Context context, GroupVideoAppInterface appInterface, int latitude, int longitude, int start, boolean refreshAllPoi, HttpWebCgiAsyncTask.Callback callback)
  {
    Bundle params = new Bundle();
    params.putString("lat", String.valueOf(latitude));
    params.putString("lon", String.valueOf(longitude));
    params.putString("num", String.valueOf(10));
    params.putString("start", String.valueOf(start));
    Bundle resultBundle = new Bundle();
    if (refreshAllPoi) {
      resultBundle.putBoolean("refresh_all_poi", refreshAllPoi);
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.enterprise.LBSUtils", 2, "requestPoiList send http request");
    }
    TroopBarUtils.sendHttpRequest(context.getApplicationContext(), appInterface.getCurrentAccountUin(), appInterface.getSkey(), params, "https://bar.example/cgi-bin/bar/user/poilist", 3, resultBundle, callback, "GET");
  }
  
  public static class LBSObserver
  {
    public void onLocationUpdate2(int errorCode, LBSInfo lbsInfo) {}
    
    public void onPoiUpdate(int errorCode, ArrayList<TroopBarPOI> poiList, LBSInfo lbsInfo) {}
  }
  
  /**
   * Fans one location result out to every queued observer, then empties the queue, so each
   * registration is notified at most once.
   */
  static class LocationCallback
    extends IQQServiceLocationCallback.Stub
  {
    private List<LBSUtils.LBSObserver> mObserverList = null;
    
    public LocationCallback()
    {
      this.mObserverList = new ArrayList();
    }
    
    /**
     * Success maps to code 0; failure maps to -17 and sends one report per observer notified. Null
     * entries are skipped, and an exception from one observer is logged while the rest still run.
     */
    public void onLocationResult(boolean success, LBSInfo lbsInfo)
      throws RemoteException
    {
      Iterator localIterator = this.mObserverList.iterator();
      while (localIterator.hasNext())
      {
        LBSUtils.LBSObserver localLBSObserver = (LBSUtils.LBSObserver)localIterator.next();
        if (localLBSObserver != null) {
          try
          {
            int i = -17;
            if (success) {
              i = 0;
            }
            localLBSObserver.onLocationUpdate2(i, lbsInfo);
            if (!success) {
              ReportController.report(null, "dc01331", "", "", "0X800463F", "0X800463F", 0, 0, "", "", "", "");
            }
          }
          catch (Exception localException)
          {
            if (QLog.isColorLevel()) {
              QLog.e("Q.enterprise.LBSUtils", 2, "Call observer onUpdateAddress fail, we can do nothing", localException);
            }
          }
        }
        else if (QLog.isColorLevel())
        {
          QLog.d("Q.enterprise.LBSUtils", 2, "observer is null, ignore it");
        }
      }
      // Observers added after this wait for the next location result.
      this.mObserverList.clear();
    }
    
    public void addObserver(LBSUtils.LBSObserver observer)
    {
      this.mObserverList.add(observer);
    }
    
    /**
     * Status updates are ignored.
     */
    public void onStatus(int paramInt, String paramString)
      throws RemoteException
    {}
  }
  
  static class PoiDispatcher
    implements HttpWebCgiAsyncTask.Callback
  {
    private LBSInfo lbsInfo = null;
    private List<LBSUtils.LBSObserver> mObserverList = null;
    
    public PoiDispatcher(LBSInfo lbsInfo)
    {
      this.mObserverList = new ArrayList();
      this.lbsInfo = lbsInfo;
    }
    
    /**
     * Every observer gets the same list and the stored lbsInfo; a throwing observer does not stop
     * the others.
     */
    private void dispatchPoiList(int errorCode, ArrayList<TroopBarPOI> poiList)
    {
      for (LBSUtils.LBSObserver localLBSObserver : this.mObserverList) {
        try
        {
          localLBSObserver.onPoiUpdate(errorCode, poiList, this.lbsInfo);
        }
        catch (Exception localException)
        {
          if (QLog.isColorLevel()) {
            QLog.e("Q.enterprise.LBSUtils", 2, "Call observer onUpdatePOI fail, we can do nothing", localException);
          }
        }
      }
    }
    
    /**
     * Only type 3 replies are parsed and dispatched, but the queue is cleared for any type. The
     * code is 0 on success, -27 for a null result, and -28 when poilist is missing or reading an
     * entry throws. In that case, entries read before the failure are still passed, e.g. a failure
     * on the third entry dispatches -28 with two POIs.
     */
    public void onResult(JSONObject result, int type, Bundle bundle)
    {
      if (type == 3)
      {
        ArrayList<TroopBarPOI> localArrayList = new ArrayList<TroopBarPOI>();
        int i = 0;
        if (result != null) {
          try
          {
            if (QLog.isColorLevel()) {
              QLog.d("Q.enterprise.LBSUtils", 2, String.format("Get POI result = %s", new Object[] { result.toString() }));
            }
            JSONArray localJSONArray = result.getJSONArray("poilist");
            int j = 0;
            while (j < localJSONArray.length())
            {
              localArrayList.add(new TroopBarPOI(localJSONArray.getJSONObject(j)));
              j += 1;
            }
          }
          catch (JSONException localJSONException)
          {
            try
            {
              // retcode is read first, and errno only when retcode is nonzero or absent. The value
              // is only logged and does not change the dispatched code.
              int k = result.optInt("retcode", -1);
              if (k != 0) {
                k = result.optInt("errno", -1);
              }
              if (QLog.isColorLevel()) {
                QLog.d("Q.enterprise.LBSUtils", 2, String.format("Get poi data error, error code = %d", new Object[] { Integer.valueOf(k) }));
              }
            }
            catch (Exception localException)
            {
              // the error code is only read for logging
            }
            i = -28;
          }
        } else {
          i = -27;
        }
        dispatchPoiList(i, localArrayList);
      }
      this.mObserverList.clear();
    }
    
    public void addObserver(LBSUtils.LBSObserver observer)
    {
      this.mObserverList.add(observer);
    }
  }
  
  static class SosoLocationListener
    extends SosoInterface.OnLocationListener
  {
    private LBSUtils.LBSObserver observer = null;
    
    /**
     * The int and the two booleans come from the caller; the other superclass arguments are fixed.
     */
    public SosoLocationListener(int paramInt, boolean paramBoolean1, boolean paramBoolean2, String tag, LBSUtils.LBSObserver observer)
    {
      super(paramInt, true, true, 0L, paramBoolean1, paramBoolean2, tag);
      this.observer = observer;
    }
    
    /**
     * On success, each null address part becomes an empty string before LBSInfo is built, and an
     * exception from the observer is logged. On failure the observer gets the error code and null,
     * and that call is not wrapped in a try.
     */
    public void onLocationFinish(int errorCode, SosoInterface.SosoLbsInfo lbsInfo)
    {
      if (errorCode == 0)
      {
        double altitude = lbsInfo.location.altitude;
        double latitude = lbsInfo.location.latitude;
        double longitude = lbsInfo.location.longitude;
        String village = lbsInfo.location.village == null ? "" : lbsInfo.location.village;
        String town = lbsInfo.location.town == null ? "" : lbsInfo.location.town;
        String streetNo = lbsInfo.location.streetNo == null ? "" : lbsInfo.location.streetNo;
        String street = lbsInfo.location.street == null ? "" : lbsInfo.location.street;
        String province = lbsInfo.location.province == null ? "" : lbsInfo.location.province;
        String district = lbsInfo.location.district == null ? "" : lbsInfo.location.district;
        String nation = lbsInfo.location.nation == null ? "" : lbsInfo.location.nation;
        String city = lbsInfo.location.city == null ? "" : lbsInfo.location.city;
        try
        {
          this.observer.onLocationUpdate2(0, new LBSInfo(nation, province, city, district, town, village, street, streetNo, latitude, longitude, altitude, null));
        }
        catch (Exception localException)
        {
          if (QLog.isColorLevel()) {
            QLog.e("Q.enterprise.LBSUtils", 2, String.format("Call observer onUpdateAddress fail, locRes = %s", new Object[] { lbsInfo }), localException);
          }
        }
      }
      else
      {
        if (QLog.isColorLevel()) {
          QLog.d("Q.enterprise.LBSUtils", 2, String.format("onLocationUpdate() error = %d", new Object[] { Integer.valueOf(errorCode) }));
        }
        this.observer.onLocationUpdate2(errorCode, null);
      }
    }
  }
}
