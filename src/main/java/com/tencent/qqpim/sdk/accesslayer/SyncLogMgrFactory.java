/*
 * Hands out the sync log manager and new sync profiles, and maps raw sync integers onto small
 * codes.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.qqpim.sdk.accesslayer.interfaces.ISyncLogMgr;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ISyncProfile;
import com.tencent.qqpim.sdk.sync.synclog.SyncProfile;
import com.tencent.qqpim.sdk.sync.synclog.SyncLogMgrImpl;

public class SyncLogMgrFactory {
	
	public static ISyncLogMgr getSyncLogMgr() {
		
		return SyncLogMgrImpl.getInstance();
	}

	public static ISyncProfile createSyncProfile() {
		
		return new SyncProfile();
	}
	
	/**
	 * Types 2, 3, 5 and 6 give 0, type 4 gives 2, and any other value gives 1.
	 */
	public static int mapSyncResultType(int aSyncResultType) {
		switch (aSyncResultType) {
		case 2:
		case 3:
		case 5:
		case 6:
			return 0;
		case 4:
			return 2;
		default:
			return 1;
		}
	}
	
	public static int mapSyncErrorCode(int err) {
		switch (err) {
		case 0:
			return -1;
		case -213:
		case 213:
		case 204:
		case 205:
			return 1;
		case 200:
		case 201:
			return 2;
		// 215 falls through to 0, like any unlisted code.
		case 215:
		default:
			return 0;
		}
	}
	
	/**
	 * Only the ten listed flags have indices, so a combined value such as 5 (1|4), or an unlisted
	 * one such as 32, returns -1.
	 */
	public static int mapSyncFlagToIndex(int aSyncFlag) {
		switch (aSyncFlag) {
		case 1:
			return 0;
		case 2:
			return 8;
		case 4:
			return 1;
		case 8:
			return 12;
		case 16:
			return 2;
		case 64:
			return 9;
		case 128:
			return 11;
		case 256:
			return 10;
		case 512:
			return 7;
		case 1024:
			return 5;
		}
		return -1;
	}
}
