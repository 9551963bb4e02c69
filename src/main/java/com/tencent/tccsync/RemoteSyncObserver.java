/*
 * Base observer with twenty-two empty callbacks, onRemoteEvent00 to onRemoteEvent21, each taking a
 * count and a new count. A subclass overrides only the events it cares about, and any callback
 * left alone does nothing.
 */
package com.tencent.tccsync;

public class RemoteSyncObserver {

	/**
	 * Every callback has the same (jCount, jNewCount) signature, and no body here reads the
	 * values, so an override defines its own meaning for them.
	 */
	public void onRemoteEvent00(int jCount, int jNewCount) {
	}
	
	public void onRemoteEvent01(int jCount, int jNewCount) {
	}

	public void onRemoteEvent02(int jCount, int jNewCount) {
	}

	public void onRemoteEvent03(int jCount, int jNewCount) {
	}

	public void onRemoteEvent04(int jCount, int jNewCount) {
	}

	public void onRemoteEvent05(int jCount, int jNewCount) {
	}

	public void onRemoteEvent06(int jCount, int jNewCount) {
	}

	public void onRemoteEvent07(int jCount, int jNewCount) {
	}

	public void onRemoteEvent08(int jCount, int jNewCount) {
	}

	public void onRemoteEvent09(int jCount, int jNewCount) {
	}

	public void onRemoteEvent10(int jCount, int jNewCount) {
	}

	public void onRemoteEvent11(int jCount, int jNewCount) {
	}
	
	public void onRemoteEvent12(int jCount, int jNewCount) {
	}

	public void onRemoteEvent13(int jCount, int jNewCount) {
	}

	public void onRemoteEvent14(int jCount, int jNewCount) {
	}

	public void onRemoteEvent15(int jCount, int jNewCount) {
	}
	
	public void onRemoteEvent16(int jCount, int jNewCount) {
	}

	public void onRemoteEvent17(int jCount, int jNewCount) {
	}

	public void onRemoteEvent18(int jCount, int jNewCount) {
	}

	public void onRemoteEvent19(int jCount, int jNewCount) {
	}
	
	public void onRemoteEvent20(int jCount, int jNewCount) {
	}

	public void onRemoteEvent21(int jCount, int jNewCount) {
	}

}
