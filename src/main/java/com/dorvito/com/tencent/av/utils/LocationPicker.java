/*
 * Loads a region tree and shows a multi-column picker, reporting the selected province, city and
 * district names to registered observers. pick stores the starting location and the observer. It
 * then shows the sheet at once if country is loaded, or goes through
 * updateAddressBackgroundUseLocalConfig, which reads a config file from the app files directory or
 * asks for one through ConfigCallback. showPickerView fills the parallel arrays columnListArray,
 * columnArray and indexArray through initData; the adapter reads them and the pick listener
 * rewrites them as the user scrolls. A delayed handler message shows an error toast if loading
 * stalls, and dismissing the sheet calls onFinish on the observers and clears the list.
 */
package com.dorvito.com.tencent.av.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.tencent.av.service.IQQServiceLocationCallback;
import com.tencent.av.service.LBSInfo;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.conditionsearch.data.AddressData;
import com.tencent.mobileqq.conditionsearch.data.AddressHelper;
import com.tencent.mobileqq.conditionsearch.data.BaseAddress;
import com.tencent.mobileqq.conditionsearch.widget.IphonePickerView;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.DispatchActionMoveScrollView;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A single-element enum, so INSTANCE is the one picker and every field below is shared by all
 * callers in the process.
 */
public enum LocationPicker {
    INSTANCE;

    /**
     * Matched by substring against the top-level entries of addressData.tcX to choose the country
     * node that becomes the picker's root.
     */
    private static final String DEFAULT_COUNTRY = "中国";
    /**
     * Milliseconds (20 s) between showWaitingDialog and the MSG_TOAST_ERROR message that calls
     * showRequestError, unless dismissWaittingDialog removes the message first.
     */
    private static final long ERROR_DELAY_TIME = 20000L;
    /**
     * Column positions shared by columnArray, columnListArray and indexArray: province 0, city 1,
     * district 2.
     */
    public static final int INDEX_CIT = 1;
    public static final int INDEX_DIS = 2;
    public static final int INDEX_PRO = 0;
    /**
     * Code 0 with the empty message is what observers receive on a normal pick; the empty message
     * string also serves as the empty placeholder for missing names.
     */
    public static final int LOCATION_PICKER_NO_ERROR_CODE = 0;
    public static final String LOCATION_PICKER_NO_ERROR_MSG = "";
    private static final int MSG_TOAST_ERROR = 1;
    private static final String TAG = "Q.enterprise.LocationPicker";
    /**
     * Created on the first successful showPickerView and reused afterwards; set back to null only
     * when showing a reused sheet throws.
     */
    private ActionSheet actionSheet;
    /**
     * Node chosen in each column; a NO_LIMIT_ADDRESS placeholder stands in when the parent has no
     * children.
     */
    BaseAddress[] columnArray;
    /**
     * Each slot holds the List of choices for that column, or null for a placeholder column, which
     * the adapter shows with zero rows.
     */
    Object[] columnListArray;
    /**
     * Root of the picker; while null, pick takes the loading path instead of showing the sheet.
     */
    private BaseAddress country = null;
    /**
     * Taken from country.cMh() in initData and used to size all three per-column arrays.
     */
    private int columnCount = 0;
    /**
     * Filled by pick and emptied in the sheet's dismiss listener; the same observer added twice is
     * notified twice.
     */
    private List<LocationPickerObserver> mObserverList = null;
    /**
     * Starting selection for initData; notifyObserver overwrites it, so the next pick reopens at
     * the last reported names.
     */
    private LocationInfo mLastLocation = null;
    /**
     * File name under the app files directory; set by ConfigCallback.z on success, and replaced by
     * a default name when empty.
     */
    private String addressConfig = "";
    private AddressData addressData = null;
    private ConfigCallback mCallback = null;
    /**
     * True while a load is running or a remote reply is awaited; pick checks it to avoid starting
     * a second load.
     */
    private boolean isUpdateBackground = false;
    /**
     * Set by pick to ask the loading runnable to show the sheet once loading ends; cleared just
     * before that show.
     */
    private boolean isShowAfterUpdateBackground = false;
    /**
     * Created lazily by getHandler; its pending messages are cleared by dismissWaittingDialog and
     * by the confirm path.
     */
    Handler mHandler = null;
    IphonePickerView.PickerViewAdapter mAdapter = new IphonePickerView.PickerViewAdapter() {
        // Row text is the name of the node at that row of the column list; a null column list
        // yields an empty label.
        public String getItemText(int aColumnIndex, int aRowIndex) {
            if (LocationPicker.this.columnListArray[aColumnIndex] != null) {
                return ((BaseAddress) ((List) LocationPicker.this.columnListArray[aColumnIndex]).get(aRowIndex)).name;
            }
            return "";
        }

        // A null column list, as set for placeholder columns, reports zero rows.
        public int getColumnItemCount(int aColumnIndex) {
            if (LocationPicker.this.columnListArray[aColumnIndex] != null) {
                return ((List) LocationPicker.this.columnListArray[aColumnIndex]).size();
            }
            return 0;
        }

        // Comes from the last initData, so it matches the length of the per-column arrays.
        public int getColumnCount() {
            return LocationPicker.this.columnCount;
        }
    };
    IphonePickerView.IphonePickListener mListener = new IphonePickerView.IphonePickListener() {
        // Confirm path. Observers get a final onLocationPicked, then the list is cleared on dismiss
        // so the next pick starts with only its own observer. Any pending error toast is cancelled
        // before the sheet is dismissed.
        public void dA() {
            LocationPicker.this.notifyObserver(true);
            LocationPicker.this.getHandler().removeCallbacksAndMessages(null);
            LocationPicker.this.actionSheet.dismiss();
        }

        // Cascades a change downward: the chosen node's cMi() list becomes the next column, whose
        // row 0 is selected. For example, with three columns, choosing province row 5 leaves
        // indexArray at {5, 0, 0} and refreshes columns 1 and 2.
        public void onItemSelected(int aColumnIndex, int aRowIndex) {
            if (LocationPicker.this.pickerView != null) {
                ArrayList<BaseAddress> tempList;
                switch (aColumnIndex) {
                    case 0 /*0*/:
                        // The listener is detached while lower columns are refreshed and
                        // reselected, so the setSelection calls below cannot re-enter this method;
                        // it is attached again at the end.
                        LocationPicker.this.pickerView.setPickListener(null);
                        LocationPicker.this.indexArray[0] = aRowIndex;
                        LocationPicker.this.columnArray[0] = (BaseAddress) ((ArrayList) LocationPicker.this.columnListArray[0]).get(aRowIndex);
                        tempList = LocationPicker.this.columnArray[0].cMi();
                        // An empty child list means the province has no cities; the lower columns
                        // then get placeholder nodes with a null list, so they show no rows.
                        if (tempList.size() > 0) {
                            LocationPicker.this.columnListArray[1] = tempList;
                            LocationPicker.this.columnArray[1] = (BaseAddress) tempList.get(0);
                            LocationPicker.this.indexArray[1] = 0;
                            tempList = LocationPicker.this.columnArray[1].cMi();
                            if (tempList.size() > 0) {
                                LocationPicker.this.columnListArray[2] = tempList;
                                LocationPicker.this.columnArray[2] = (BaseAddress) tempList.get(0);
                                LocationPicker.this.indexArray[2] = 0;
                            } else if (LocationPicker.this.columnCount == 3) {
                                LocationPicker.this.columnArray[2] = new AddressData.NO_LIMIT_ADDRESS(3);
                                LocationPicker.this.columnListArray[2] = null;
                                LocationPicker.this.indexArray[2] = 0;
                            }
                        } else if (LocationPicker.this.columnCount > 1) {
                            LocationPicker.this.columnArray[1] = new AddressData.NO_LIMIT_ADDRESS(2);
                            LocationPicker.this.columnListArray[1] = null;
                            LocationPicker.this.indexArray[1] = 0;
                            if (LocationPicker.this.columnCount == 3) {
                                LocationPicker.this.columnArray[2] = new AddressData.NO_LIMIT_ADDRESS(3);
                                LocationPicker.this.columnListArray[2] = null;
                                LocationPicker.this.indexArray[2] = 0;
                            }
                        }
                        // Only columns that exist are refreshed, so a one-column picker touches
                        // nothing below the province.
                        if (LocationPicker.this.columnCount > 1) {
                            LocationPicker.this.pickerView.refreshColumn(1);
                            LocationPicker.this.pickerView.setSelection(1, LocationPicker.this.indexArray[1]);
                            if (LocationPicker.this.columnCount == 3) {
                                LocationPicker.this.pickerView.refreshColumn(2);
                                LocationPicker.this.pickerView.setSelection(2, LocationPicker.this.indexArray[2]);
                            }
                        }
                        LocationPicker.this.pickerView.setPickListener(this);
                        break;
                    // A city change affects only the district column; the province column and its
                    // index stay as they are.
                    case LocationPicker.INDEX_CIT /*1*/:
                        LocationPicker.this.indexArray[1] = aRowIndex;
                        LocationPicker.this.pickerView.setPickListener(null);
                        LocationPicker.this.columnArray[1] = (BaseAddress) ((ArrayList) LocationPicker.this.columnListArray[1]).get(aRowIndex);
                        tempList = LocationPicker.this.columnArray[1].cMi();
                        if (tempList.size() > 0) {
                            LocationPicker.this.columnListArray[2] = tempList;
                            LocationPicker.this.columnArray[2] = (BaseAddress) tempList.get(0);
                            LocationPicker.this.indexArray[2] = 0;
                        } else if (LocationPicker.this.columnCount > 2) {
                            LocationPicker.this.columnArray[2] = new AddressData.NO_LIMIT_ADDRESS(3);
                            // Here the district list becomes a new empty list rather than null;
                            // the adapter shows zero rows either way.
                            LocationPicker.this.columnListArray[2] = new ArrayList<BaseAddress>();
                            LocationPicker.this.indexArray[2] = 0;
                        }
                        if (LocationPicker.this.columnCount > 2) {
                            LocationPicker.this.pickerView.refreshColumn(2);
                            LocationPicker.this.pickerView.setSelection(2, LocationPicker.this.indexArray[2]);
                        }
                        LocationPicker.this.pickerView.setPickListener(this);
                        break;
                    // District is the last column, so nothing cascades. A null list or an
                    // out-of-range row leaves the previous district selected.
                    case LocationPicker.INDEX_DIS /*2*/:
                        tempList = (ArrayList) LocationPicker.this.columnListArray[2];
                        if (tempList != null && aRowIndex < tempList.size() && aRowIndex >= 0) {
                            LocationPicker.this.columnArray[2] = (BaseAddress) tempList.get(aRowIndex);
                            LocationPicker.this.indexArray[2] = aRowIndex;
                            break;
                        }
                }
                // Every selection change, including an ignored district row, is reported to the
                // observers as a normal pick with code 0.
                LocationPicker.this.notifyObserver(false);
            }
        }
    };
    /**
     * Reused across calls unless its owner activity differs from the current one.
     */
    private QQProgressDialog mDlgProgress;
    /**
     * Weak references keep the shared singleton from holding the activity or app alive; each use
     * checks get() for null.
     */
    private WeakReference<Activity> mActivity;
    private WeakReference<GroupVideoAppInterface> mApp;
    private IphonePickerView pickerView;

    /**
     * Selected row per column; initData sets it through getDateIndex and onItemSelected keeps it
     * in step with columnArray.
     */
    int[] indexArray;

    /**
     * Handles only MSG_TOAST_ERROR and always routes it to the singleton. The no-argument Handler
     * constructor binds to the Looper of the thread that first calls getHandler.
     */
    static class ErrorHandler extends Handler {
        private ErrorHandler() {
        }

        public void handleMessage(Message msg) {
            if (msg.what == MSG_TOAST_ERROR) {
                LocationPicker.INSTANCE.showRequestError();
            }
        }
    }

    /**
     * One instance is created lazily and reused for every remote config request; its replies
     * arrive through z.
     */
    class ConfigCallback extends IQQServiceLocationCallback.Stub {
        ConfigCallback() {
        }

        /**
         * ret 0 stores the returned file name and reruns loading with isRequestRemote false, so a
         * missing file there cannot start another request. Any other ret logs and shows the error
         * toast.
         */
        public void z(int ret, String addressConfig) throws RemoteException {
            if (ret == 0) {
                LocationPicker.this.addressConfig = addressConfig;
                LocationPicker.this.updateAddressBackgroundUseLocalConfig((GroupVideoAppInterface) LocationPicker.this.mApp.get(), (Activity) LocationPicker.this.mActivity.get(), null, false);
                return;
            }
            if (QLog.isColorLevel()) {
                QLog.d(LocationPicker.TAG, 2, "Get address config fail");
            }
            LocationPicker.this.showRequestError();
        }

        /**
         * Location results are not used; this picker relies only on the config reply in z.
         */
        public void a(boolean succ, LBSInfo lbsInfo) throws RemoteException {
        }
    }

    /**
     * onLocationPicked runs on each selection change, on confirm, and with code -24 when the
     * config request cannot be sent; onFinish runs for each listed observer when the sheet is
     * dismissed.
     */
    public static abstract class LocationPickerObserver {
        public abstract void onFinish();

        public abstract void onLocationPicked(int errorCode, String errorMsg, String province, String city, String district);
    }

    /**
     * Each field starts as an empty string, and the three-argument constructor keeps that value
     * for a null or empty argument.
     */
    public static class LocationInfo {
        private String city = "";
        private String district = "";
        private String province = "";

        public LocationInfo() {
        }

        public LocationInfo(String province, String city, String district) {
            if (!TextUtils.isEmpty(province)) {
                this.province = province;
            }
            if (!TextUtils.isEmpty(city)) {
                this.city = city;
            }
            if (!TextUtils.isEmpty(district)) {
                this.district = district;
            }
        }

        public String getProvince() {
            return this.province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return this.city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return this.district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }

    /**
     * Lazy creation means the handler is built on whichever thread first shows or dismisses the
     * waiting dialog.
     */
    private Handler getHandler() {
        if (this.mHandler == null) {
            this.mHandler = new ErrorHandler();
        }
        return this.mHandler;
    }

    /**
     * True while either the progress dialog or the picker sheet is showing; false when neither has
     * been created.
     */
    public boolean isRequesting() {
        boolean isSheetShowing = false;
        boolean isRequestHttp = this.mDlgProgress == null ? false : this.mDlgProgress.isShowing();
        if (this.actionSheet != null) {
            isSheetShowing = this.actionSheet.isShowing();
        }
        return !isRequestHttp ? isSheetShowing : true;
    }

    /**
     * Empty defaults make initData fall back to the first entry of each level's map.
     */
    public void pick(GroupVideoAppInterface groupVideoAppInterface, Activity aContext, LocationPickerObserver observer) {
        LocationInfo info = new LocationInfo();
        pick(groupVideoAppInterface, aContext, observer, info);
    }

    /**
     * Blank arguments stay empty strings in LocationInfo; initData strips one suffix character
     * from each value before matching.
     */
    public void pick(GroupVideoAppInterface groupVideoAppInterface, Activity aContext, LocationPickerObserver observer, String province, String city, String district) {
        LocationInfo info = new LocationInfo(province, city, district);
        pick(groupVideoAppInterface, aContext, observer, info);
    }

    /**
     * Does nothing without both an activity and an observer. The activity reference is replaced
     * whenever it is cleared or different, but mApp is only set the first time. Observers
     * accumulate until the picker sheet is dismissed.
     */
    public void pick(GroupVideoAppInterface groupVideoAppInterface, Activity aContext, LocationPickerObserver observer, LocationInfo locationInfo) {
        if (aContext == null || observer == null) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "LocationPicker pick but context is null or observer is null, so we don't pick");
            }
            return;
        }
        // A null location becomes an empty one, so initData can always read the three names.
        this.mLastLocation = locationInfo;
        if (this.mLastLocation == null) {
            this.mLastLocation = new LocationInfo();
        }
        if (this.mActivity == null) {
            this.mActivity = new WeakReference(aContext);
        } else if (this.mActivity.get() == null) {
            this.mActivity = new WeakReference(aContext);
        } else if (this.mActivity.get() != aContext) {
            this.mActivity = new WeakReference(aContext);
        }
        if (this.mApp == null) {
            this.mApp = new WeakReference(groupVideoAppInterface);
        }
        if (this.mObserverList == null) {
            this.mObserverList = new ArrayList(1);
        }
        this.mObserverList.add(observer);
        // Not loaded yet: if a load is already running, only the waiting dialog is shown and the
        // running load shows the sheet when it ends; otherwise a load is started with the remote
        // request allowed.
        if (this.country == null) {
            if (this.isUpdateBackground) {
                this.isShowAfterUpdateBackground = true;
                // Besides showing the dialog, this schedules the delayed error toast, which
                // showPickerView's dismissWaittingDialog cancels.
                showWaitingDialog(aContext.getString(2131625634));
            } else {
                this.isShowAfterUpdateBackground = true;
                updateAddressBackgroundUseLocalConfig(groupVideoAppInterface, aContext, observer);
            }
        } else {
            showPickerView();
        }
    }

    /**
     * The public entry point always allows a remote request when no local config file exists.
     */
    public void updateAddressBackgroundUseLocalConfig(GroupVideoAppInterface groupVideoAppInterface, Activity aContext, LocationPickerObserver observer) {
        updateAddressBackgroundUseLocalConfig(groupVideoAppInterface, aContext, observer, true);
    }

    /**
     * Unlike pick, this fills mActivity and mApp only when they were never set, so a later call
     * with a different activity keeps the earlier reference.
     */
    void updateAddressBackgroundUseLocalConfig(final GroupVideoAppInterface groupVideoAppInterface, final Activity aContext, final LocationPickerObserver observer, final boolean isRequestRemote) {
        if (this.mActivity == null) {
            this.mActivity = new WeakReference(aContext);
        }
        if (this.mApp == null) {
            this.mApp = new WeakReference(groupVideoAppInterface);
        }
        ThreadManager.b(new Runnable() {
            public void run() {
                // With country already loaded, loading is skipped and the runnable goes straight
                // to the show check at its end.
                if (LocationPicker.this.country == null) {
                    if (LocationPicker.this.addressData == null) {
                        Activity aContext = (Activity) LocationPicker.this.mActivity.get();
                        GroupVideoAppInterface aApp = (GroupVideoAppInterface) LocationPicker.this.mApp.get();
                        if (aContext == null || aApp == null) {
                            if (QLog.isColorLevel()) {
                                QLog.d(LocationPicker.TAG, 2, "We won't show, because page destroy");
                            }
                        } else {
                            // isUpdateBackground stays true while waiting on the remote callback.
                            // It is reset after a local parse, when the request cannot be sent,
                            // and in the no-remote path.
                            LocationPicker.this.isUpdateBackground = true;
                            // An empty name falls back to the default file name, which
                            // ConfigCallback.z may later replace.
                            if (TextUtils.isEmpty(LocationPicker.this.addressConfig)) {
                                LocationPicker.this.addressConfig = "admin_region_config";
                            }
                            File oldConfig = new File(aApp.getApplication().getFilesDir(), LocationPicker.this.addressConfig);
                            if (oldConfig.exists()) {
                                // A null result leaves addressData and country null; the flag is
                                // still cleared below, so the show check runs and finds nothing to
                                // show.
                                LocationPicker.this.addressData = AddressHelper.a(aApp, oldConfig);
                                if (LocationPicker.this.addressData != null) {
                                    LocationPicker.this.country = LocationPicker.this.getBaseAddressByName(LocationPicker.this.addressData.tcX, LocationPicker.DEFAULT_COUNTRY);
                                } else if (QLog.isColorLevel()) {
                                    QLog.d(LocationPicker.TAG, 2, "Parse data file");
                                }
                                LocationPicker.this.isUpdateBackground = false;
                            } else if (isRequestRemote) {
                                // One callback object serves all requests, so replies to repeated
                                // requests land in the same z.
                                if (LocationPicker.this.mCallback == null) {
                                    LocationPicker.this.mCallback = new ConfigCallback();
                                }
                                // When aApp.a(mCallback) returns false, the flag is cleared and
                                // the observer receives code -24 with empty names on the UI
                                // thread.
                                if (!aApp.a(LocationPicker.this.mCallback)) {
                                    LocationPicker.this.isUpdateBackground = false;
                                    if (observer != null) {
                                        aContext.runOnUiThread(new Runnable() {
                                            public void run() {
                                                observer.onLocationPicked((int) -24, LocationPicker.LOCATION_PICKER_NO_ERROR_MSG, LocationPicker.LOCATION_PICKER_NO_ERROR_MSG, LocationPicker.LOCATION_PICKER_NO_ERROR_MSG, LocationPicker.LOCATION_PICKER_NO_ERROR_MSG);
                                            }
                                        });
                                    }
                                }
                            } else {
                                LocationPicker.this.isUpdateBackground = false;
                                if (QLog.isColorLevel()) {
                                    QLog.d(LocationPicker.TAG, 2, "We don't do remote request");
                                }
                            }
                        }
                    } else {
                        // Data is already parsed, so only the country lookup by name is repeated.
                        LocationPicker.this.country = LocationPicker.this.getBaseAddressByName(LocationPicker.this.addressData.tcX, LocationPicker.DEFAULT_COUNTRY);
                    }
                }
                // Waits while a remote reply is pending. Otherwise runs even if loading failed.
                // showPickerView then finds country null, initData fails, and only the waiting
                // dialog is dismissed.
                if (LocationPicker.this.isShowAfterUpdateBackground && !LocationPicker.this.isUpdateBackground) {
                    // Cleared before showing, so one request produces at most one show from this
                    // runnable.
                    LocationPicker.this.isShowAfterUpdateBackground = false;
                    LocationPicker.this.showPickerView();
                }
            }
        }, 8, null, false);
    }

    /**
     * Removes a single trailing character if it is one of the three listed suffixes. For example,
     * a 3-character name ending in one of them becomes its first 2 characters; other strings come
     * back unchanged.
     */
    private String removeSpecialChar(String aString) {
        if (!TextUtils.isEmpty(aString)) {
            if (aString.endsWith("省") || aString.endsWith("市") || aString.endsWith("区")) {
                return aString.substring(0, aString.length() - 1);
            }
        }
        return aString;
    }

    /**
     * Feeds the last location's three names, after suffix stripping, as default values for the
     * three columns.
     */
    private boolean initData() {
        return initData(new String[]{removeSpecialChar(this.mLastLocation.getProvince()), removeSpecialChar(this.mLastLocation.getCity()), removeSpecialChar(this.mLastLocation.getDistrict())});
    }

    /**
     * Leading empty values are dropped, and every value after the first non-empty one is kept,
     * empty or not. For example, {"", "X", ""} becomes {"X", ""} with inputLength 2, so "X" is
     * matched in column 0. Returns false only when country is null.
     */
    private boolean initData(String[] aDefaultValues) {
        boolean loaded = true;
        if (this.country != null) {
            ArrayList<String> inputValues = new ArrayList(aDefaultValues.length);
            boolean isInputError = false;
            int inputLength = 0;
            for (int i = 0; i < aDefaultValues.length; i++) {
                if (!TextUtils.isEmpty(aDefaultValues[i]) || isInputError) {
                    inputValues.add(aDefaultValues[i]);
                    inputLength++;
                    isInputError = true;
                }
            }
            String[] inputArray = (String[]) inputValues.toArray(new String[0]);
            this.columnCount = this.country.cMh();
            // Fresh arrays on every call, so entries start null and indices start at 0 before the
            // loop fills them.
            this.columnListArray = new Object[this.columnCount];
            this.columnArray = new BaseAddress[this.columnCount];
            this.indexArray = new int[this.columnCount];
            BaseAddress parentAddress = this.country;
            // Each column lists its parent's cMi() children and picks a node from the parent's tdj
            // map, by name first and then the first map entry. A node with code "0" counts as no
            // match.
            for (int i = 0; i < this.columnCount; i++) {
                if (parentAddress != null) {
                    this.columnListArray[i] = parentAddress.cMi();
                    if (!(i >= inputLength || TextUtils.isEmpty(inputArray[i]))) {
                        this.columnArray[i] = getBaseAddressByName(parentAddress.tdj, inputArray[i]);
                    }
                    if (this.columnArray[i] == null || "0".equals(this.columnArray[i].code)) {
                        this.columnArray[i] = getFirstBaseAddress(parentAddress.tdj);
                    }
                    // With no usable node the loop stops, leaving later columns null with index 0;
                    // notifyObserver then reports those names as empty.
                    if (this.columnArray[i] == null || "0".equals(this.columnArray[i].code)) {
                        break;
                    }
                    parentAddress = this.columnArray[i];
                    // The row comes from an exact name match against the column list; getDateIndex
                    // returns 0 when the name is absent.
                    this.indexArray[i] = getDateIndex((ArrayList) this.columnListArray[i], this.columnArray[i].name);
                }
            }
        } else {
            loaded = false;
        }
        return loaded;
    }

    /**
     * initData runs inside the runnable passed to ThreadManager.b; all dialog and view work is
     * posted to the activity with runOnUiThread.
     */
    private void showPickerView() {
        ThreadManager.b(new Runnable() {
            public void run() {
                final Activity aContext = (Activity) LocationPicker.this.mActivity.get();
                if (aContext != null) {
                    // A failed initData, meaning country is still null, only dismisses the waiting
                    // dialog and cancels the pending toast; no sheet is shown.
                    if (!LocationPicker.this.initData()) {
                        aContext.runOnUiThread(new Runnable() {
                            public void run() {
                                LocationPicker.this.dismissWaittingDialog();
                            }
                        });
                        return;
                    }
                    aContext.runOnUiThread(new Runnable() {
                        public void run() {
                            LocationPicker.this.dismissWaittingDialog();
                            // The first show builds the sheet, view and dismiss listener; later
                            // shows reuse them and only rebind the adapter and the selections.
                            if (LocationPicker.this.actionSheet == null) {
                                Activity aContext = (Activity) LocationPicker.this.mActivity.get();
                                if (aContext != null) {
                                    LocationPicker.this.actionSheet = ActionSheet.create(aContext);
                                    DispatchActionMoveScrollView scrollView = (DispatchActionMoveScrollView) LocationPicker.this.actionSheet.findViewById(2131230879);
                                    scrollView.GeB = true;
                                    scrollView.setBackgroundResource(android.R.color.transparent);
                                    // Attached once to the single sheet, so every dismissal,
                                    // whether confirmed or cancelled, ends the session for all
                                    // observers collected since the last one.
                                    LocationPicker.this.actionSheet.setOnDismissListener(new ActionSheet.OnDismissListener() {
                                        public void onDismiss() {
                                            if (LocationPicker.this.mObserverList != null) {
                                                for (LocationPickerObserver observer : LocationPicker.this.mObserverList) {
                                                    if (observer != null) {
                                                        observer.onFinish();
                                                    }
                                                }
                                                LocationPicker.this.mObserverList.clear();
                                            }
                                        }
                                    });
                                    // The adapter is set before the selections so the view can
                                    // resolve the rows being selected.
                                    LocationPicker.this.pickerView = (IphonePickerView) aContext.getLayoutInflater().inflate(2131428833, null);
                                    LocationPicker.this.pickerView.setPickerAdapter(LocationPicker.this.mAdapter);
                                    for (int i = 0; i < LocationPicker.this.columnCount; i++) {
                                        LocationPicker.this.pickerView.setSelection(i, LocationPicker.this.indexArray[i]);
                                    }
                                    // The listener is attached only after the initial selections,
                                    // so restoring indexArray does not report picks to the
                                    // observers.
                                    LocationPicker.this.pickerView.setPickListener(LocationPicker.this.mListener);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        // The window hardware-acceleration flag is only available
                                        // from API 11.
                                        LocationPicker.this.actionSheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                                    }
                                    LocationPicker.this.actionSheet.c(LocationPicker.this.pickerView, null);
                                    try {
                                        LocationPicker.this.actionSheet.show();
                                        return;
                                    } catch (Throwable e) {
                                        if (QLog.isColorLevel()) {
                                            QLog.d(LocationPicker.TAG, 2, e.getMessage());
                                            return;
                                        }
                                        return;
                                    }
                                }
                                return;
                            }
                            // The existing view gets the adapter again, plus the selections
                            // computed by the latest initData.
                            LocationPicker.this.pickerView.setPickerAdapter(LocationPicker.this.mAdapter);
                            for (int i = 0; i < LocationPicker.this.columnCount; i++) {
                                LocationPicker.this.pickerView.setSelection(i, LocationPicker.this.indexArray[i]);
                            }
                            try {
                                LocationPicker.this.actionSheet.show();
                            } catch (Throwable e2) {
                                // After a failed show on a reused sheet it is dropped, so the next
                                // showPickerView builds a new one from the current activity.
                                LocationPicker.this.actionSheet = null;
                                if (QLog.isColorLevel()) {
                                    QLog.d(LocationPicker.TAG, 2, e2.getMessage());
                                }
                            }
                        }
                    });
                } else if (QLog.isColorLevel()) {
                    QLog.d(LocationPicker.TAG, 2, "We won't show, because page destroy");
                }
            }
        }, 8, null, false);
    }

    /**
     * The dialog is rebuilt when it belongs to another activity. The delayed error message is
     * scheduled even when the activity is gone and no dialog appears.
     */
    private void showWaitingDialog(String aStrMessage) {
        Activity aContext = (Activity) this.mActivity.get();
        if (aContext != null) {
            if (this.mDlgProgress == null || this.mDlgProgress.getOwnerActivity() != aContext) {
                this.mDlgProgress = new QQProgressDialog(aContext, aContext.getResources().getDimensionPixelSize(2131101749));
                this.mDlgProgress.setOwnerActivity(aContext);
            }
            this.mDlgProgress.setMessage(aStrMessage);
            this.mDlgProgress.show();
        }
        getHandler().sendEmptyMessageDelayed(MSG_TOAST_ERROR, ERROR_DELAY_TIME);
    }

    /**
     * Clears every pending handler message, so it also cancels the 20 s error toast scheduled by
     * showWaitingDialog.
     */
    void dismissWaittingDialog() {
        if (this.mDlgProgress != null && this.mDlgProgress.isShowing()) {
            this.mDlgProgress.dismiss();
        }
        getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * Dismisses the dialog first, so a late error does not leave it showing; the toast needs a
     * live activity, but the report call runs regardless.
     */
    private void showRequestError() {
        dismissWaittingDialog();
        Activity aContext = (Activity) this.mActivity.get();
        if (aContext != null) {
            QQToast.i(aContext, 2131625632, 0).eUc();
        }
        ReportController.a(null, "dc01331", "", "", "0X800463A", "0X800463A", 0, 0, "", "", "", "");
    }

    /**
     * Names with code "0" are sent as empty strings. The result becomes mLastLocation and goes to
     * every non-null observer with code 0.
     */
    private void notifyObserver(boolean finish) {
        String input_pro = LOCATION_PICKER_NO_ERROR_MSG;
        String input_city = LOCATION_PICKER_NO_ERROR_MSG;
        String input_dis = LOCATION_PICKER_NO_ERROR_MSG;
        if (this.mObserverList != null) {
            try {
                // With fewer than three columns, or a null entry left by initData, the lookup
                // throws and the catch keeps the names read so far. For example, two columns give
                // province and city names and an empty district.
                if (!this.columnArray[0].code.equals("0")) {
                    input_pro = this.columnArray[0].name;
                }
                if (!this.columnArray[1].code.equals("0")) {
                    input_city = this.columnArray[1].name;
                }
                if (!this.columnArray[2].code.equals("0")) {
                    input_dis = this.columnArray[2].name;
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "notifyObserver exception", e);
                }
            }
            this.mLastLocation = new LocationInfo(input_pro, input_city, input_dis);
            for (LocationPickerObserver observer : this.mObserverList) {
                if (observer != null) {
                    observer.onLocationPicked(0, LOCATION_PICKER_NO_ERROR_MSG, input_pro, input_city, input_dis);
                }
            }
        }
    }

    /**
     * Returns the first value in the map's iteration order, or null for a null or empty map.
     */
    private BaseAddress getFirstBaseAddress(Map<String, BaseAddress> addressMap) {
        if (addressMap == null || addressMap.size() == 0) {
            return null;
        }
        List<BaseAddress> list = new ArrayList(addressMap.size());
        list.addAll(addressMap.values());
        if (list.size() > 0) {
            return (BaseAddress) list.get(0);
        }
        return null;
    }

    /**
     * Substring match: the first value, in the map's iteration order, whose name contains the
     * given text wins. A null name, null map or empty map gives null.
     */
    private BaseAddress getBaseAddressByName(Map<String, BaseAddress> addressMap, String name) {
        if (addressMap == null || (addressMap.size() == 0 && name != null)) {
            return null;
        }
        List<BaseAddress> list = new ArrayList(addressMap.size());
        list.addAll(addressMap.values());
        for (BaseAddress address : list) {
            if (name != null && address.name.contains(name)) {
                return address;
            }
        }
        return null;
    }

    /**
     * Exact name match over the list; an absent name gives row 0, so the column falls back to its
     * top row.
     */
    private int getDateIndex(ArrayList<? extends BaseAddress> aList, String name) {
        int listCount = aList.size();
        for (int i = 0; i < listCount; i++) {
            if (((BaseAddress) aList.get(i)).name.equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
