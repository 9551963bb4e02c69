/*
 * Holds a log tag and four key strings named for stages of a favorites search. trace has an empty
 * body, so every call to it has no effect. TRACE is a compile-time false constant.
 */
package com.belbebex.util;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PerfTracker
{
	public static final boolean TRACE = false;
	public static final String TAG = "belbebex|PerfTracker";
	public static final String begEndKey = "FAVSEARCH_BEG_END";
	public static final String dbReadKey = "FAVSEARCH_DB_READ";
	public static final String memMatchKey = "FAVSEARCH_MEM_MATCH";
	public static final String cancelKey = "FAVSEARCH_CANCEL";
	private static ConcurrentHashMap<String, Long> sLogs = new ConcurrentHashMap(new HashMap(8));
	
	public static final void trace(String key, String message) {}
}
