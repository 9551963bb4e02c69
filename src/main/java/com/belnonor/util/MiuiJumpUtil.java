/*
 * Returns true only when the Build fields pass a chain of time, SDK and version checks and
 * AccountManager lists an account of type com.xiaomi. checkDeviceBuild reads the Build fields and
 * hands them to checkMiuiSupport, which uses compareVersion for dotted version strings.
 * hasXiaomiAccount runs only after the build check passes. Exceptions along the way become false.
 */
package com.belnonor.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;

import java.util.Date;

public class MiuiJumpUtil {
    private static final String miuiAccountType = "com.xiaomi";
    private static final String minMiuiVersion = "3.10.4";
    
    public static boolean isMiuiJumpSupported(Context context) {
        if(!checkDeviceBuild()) {
            return false;
        } else if(!hasXiaomiAccount(context)) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * The checks run in order: the build time must not predate the first cutoff and the SDK must
     * be at least JELLY_BEAN. A xiaomi manufacturer or brand built after the second cutoff then
     * passes outright, and otherwise the incremental version decides.
     */
    private static boolean checkMiuiSupport(long buildTime, int sdkVerInt, String verInc, String manu, String brand) {
        try {
            long xiaomiMinTime = new Date(2013-1900, 9, 4).getTime();

            if (buildTime < xiaomiMinTime) {
                return false;
            }

            if (sdkVerInt < Build.VERSION_CODES.JELLY_BEAN) {
                return false;
            }
            
            long yunCloudSupportTime = new Date(2013-1900, 11, 1).getTime();
            // Calling equalsIgnoreCase on the literal means a null manu or brand just fails this
            // test.
            if("xiaomi".equalsIgnoreCase(manu) || "xiaomi".equalsIgnoreCase(brand)) {
                if (buildTime > yunCloudSupportTime) {
                    return true;
                }
            }

            String[] details = verInc.split("\\.");

            if (details == null) {
                return false;
            }
            
            //3.4.12 or 3.0
            if (details.length == 2 && details[1] != null && details[1].equals("0")) {
                //3.0
                if (buildTime > yunCloudSupportTime) {
                    return true;
                }
            } else if (details.length == 3) {
                // Each part is compared as a number, so "3.9.1" and "3.2.1" both sort below "3.10.4".
                if (compareVersion(details, minMiuiVersion.split("\\.")) > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A non-numeric part such as "3.a.1" makes Integer.valueOf throw, and that ends here
            // as false.
            return false;
        }
        return false;
    }
    
    /**
     * Compares the parts numerically, one by one. When all shared parts are equal the longer array
     * wins, so "3.10" against "3.10.4" gives 2 - 3 = -1.
     */
    private static int compareVersion(String[] a, String[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            int c = Integer.valueOf(a[i].trim()).compareTo(Integer.valueOf(b[i].trim()));
            if (c != 0) {
                return c;
            }
        }
        return a.length - b.length;
    }

    private static boolean checkDeviceBuild() {
        long xiaomiSupportTime = 0;
        String verInc = null;
        String manu = null;
        String brand = null;
        int sdkVerInt = 0;
        try {
            xiaomiSupportTime = Build.TIME;
            sdkVerInt = Build.VERSION.SDK_INT;
            verInc = Build.VERSION.INCREMENTAL;
            manu = Build.MANUFACTURER;
            brand = Build.BRAND;
        } catch(Throwable e){
            e.printStackTrace();
        }
        
        // A zero or null here means the Build read failed, so the device is rejected before any
        // version check.
        if (sdkVerInt == 0 || verInc == null || xiaomiSupportTime == 0) {
            return false;
        }

        return checkMiuiSupport(xiaomiSupportTime, sdkVerInt, verInc, manu, brand);
    }
    
    private static boolean hasXiaomiAccount(Context context) {
        try {
            AccountManager accountMgr = AccountManager.get(context);
            if (accountMgr == null) { 
                return false; 
            }
            
            Account[] accounts = accountMgr.getAccounts();
            if (accounts == null) { 
                return false; 
            }
            
            for (Account account : accounts) {
                 // A null account type throws here and, like any other exception, yields false.
                 if (account.type.equals(miuiAccountType)) {
                    return true;
                 } 
            }
        } catch (Exception e) {}
        
        return false;
    }
}
