/*
 * Test hook for dropping packets: when the static flag enabled is true, shouldSkip returns true
 * for any package whose packageId is 4, so a caller can discard it. While the flag is false, as it
 * is initialized, shouldSkip returns false for every package.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.Random;

public class DhwEngineTester {

	private static boolean enabled = false;
	
	public static boolean shouldSkip(DhwPackage pack) {
		if (!enabled) {
			return false;
		}
		
		boolean result = false;
		
		// A null package is never skipped, even with the flag on.
		if (pack != null) {
			int seqNo = pack.packageId;
			if (isSkippedSeqNo(seqNo)) {
				result = true;
				Plog.v("DhwEngineTester", "test skip package seqNo:" + seqNo);
			}
		}
		
		return result;
	}
	
	private static boolean isSkippedSeqNo(int seqNo) {
		if (seqNo == 4) {
			return true;
		}
		
		return false;
	}
	
	private static int nextRandomSeqNo() {
		Random rand = new Random();
		int r = rand.nextInt();
		if (r == 0) {
			long seed = System.currentTimeMillis() + 1;
			rand.setSeed(seed);
			r = rand.nextInt();
		}
		
		if (r < 0) {
			return r * -1;
		}
		
		return r;
	}
}
