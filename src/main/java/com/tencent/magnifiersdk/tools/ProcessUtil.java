/*
 * Resolves the current process name and the name of the foreground activity for the SDK.
 * getProcessName first reads the command line from /proc for the current pid. If that read throws,
 * it looks for the pid in the running-process list. getCurrentActivityName first uses the activity
 * held by MagnifierSDK.sWeakActivity. Otherwise, if the GET_TASKS permission check passes, it
 * takes the top activity of the top running task. The permission result is cached in a static flag
 * after its first successful check.
 */
package com.tencent.magnifiersdk.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.magnifiersdk.MagnifierSDK;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.List;

public class ProcessUtil {
	
	/**
	 * Tri-state cache: -1 unchecked, 1 granted, 0 denied; it stays -1 while sApp or its
	 * PackageManager is null, so the check runs again on the next call.
	 */
	private static int checkPermissionFlag = -1;
	public static String getProcessName(Context c) {
		String pName = "";
		BufferedReader cmdLineReader = null;
		try {
		    cmdLineReader = new BufferedReader(new InputStreamReader(
						      new FileInputStream("/proc/"
								  + android.os.Process.myPid() + "/cmdline"),
						      "iso-8859-1"));
		    int ch;
		    StringBuilder processName = new StringBuilder();
		    // cmdline holds NUL-separated arguments, so read() returns 0 at the first NUL, or -1
		    // at end of stream, and only the process name is kept.
		    while ((ch = cmdLineReader.read()) > 0) {
		    	processName.append((char) ch);
		    }
		    pName = processName.toString();
		    // An empty cmdline returns "" here, without trying the fallback.
		    return pName;
		} catch (Exception ex) {
		    // reading cmdline failed, fall back to the running process list below
		} finally {
		    if (cmdLineReader != null) {
			try {
			    cmdLineReader.close();
			} catch (IOException e) {
			    e.printStackTrace();
			}
		    }
		}

		final int pid = android.os.Process.myPid();
		if (c != null)
		{
		    ActivityManager am = (ActivityManager) c
		    	.getSystemService(Context.ACTIVITY_SERVICE);
		    List<ActivityManager.RunningAppProcessInfo> allProcList = am.getRunningAppProcesses();
		    if (allProcList != null && allProcList.size() > 0)
		    {
			for (ActivityManager.RunningAppProcessInfo pi : am.getRunningAppProcesses())
			{
			    // If no entry matches the pid, pName stays empty.
			    if (pi.pid == pid)
			    {
			    	pName = pi.processName;
			    	break;
			    }
			}
		    }
		}

		return pName;
    }
	
	
	public static String getActivePackageCompat(Context ctx) {
		ActivityManager activityManager;
		try {
			activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		
	    List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
	    String str = null;
	    // The result is "package/class", e.g. "com.example/com.example.MainActivity"; it is null
	    // when there is no top task or top activity.
	    if (taskInfo!=null && !taskInfo.isEmpty() && taskInfo.get(0)!=null &&taskInfo.get(0).topActivity!=null)
	    {
	    	ComponentName componentName = taskInfo.get(0).topActivity;
	    	str = (componentName.getPackageName() + "/" +
    			componentName.getClassName());
	    }
		return str;
	}
	
	private static boolean hasGetTasksPermission() {
		if (checkPermissionFlag == -1)
		{
			if(MagnifierSDK.sApp == null) return false;
			PackageManager pm = MagnifierSDK.sApp.getPackageManager();
			if (pm == null) return false;
			String packageName = MagnifierSDK.sApp.getPackageName();
			int result = pm.checkPermission("android.permission.GET_TASKS",packageName);
			boolean checkGetTaskPermission = (result == PackageManager.PERMISSION_GRANTED);
			if (checkGetTaskPermission){
			checkPermissionFlag = 1;
			}else{
			checkPermissionFlag = 0;
			}
		}else{
			if(checkPermissionFlag > 0){
			return true;
			}else{
			return false;
			}
		}
		return checkPermissionFlag > 0;
	}

	public static String getCurrentActivityName() {
		WeakReference<Activity> aw = MagnifierSDK.sWeakActivity;
		if(aw != null && aw.get() !=null)
		{
			// Gives the simple name only, e.g. "MainActivity", whereas the task fallback returns
			// the fully qualified class name.
			return aw.get().getClass().getSimpleName();
		}
		if (hasGetTasksPermission()) {
			String packageName = getActivePackageCompat(MagnifierSDK.sApp.getApplicationContext());
			if (packageName == null) return "";
			String[] cn = packageName.split("/");
			// Keeps the part after the last slash, e.g. "com.example.MainActivity" from
			// "com.example/com.example.MainActivity".
			packageName = cn[cn.length - 1];
			return packageName;
		}
		return "";
	}
	
}
