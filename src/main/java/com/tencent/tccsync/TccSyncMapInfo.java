package com.tencent.tccsync;

/**
 * Holds the counts and state of a sync map. Every setter is private, so the public way to write is
 * update, which replaces all eight fields in one call. status and valid are stored but have no
 * getter here.
 */
public class TccSyncMapInfo {
	private int state;
	private long addCount;
	private long delCount;
	private long changeCount;
	private int quickCount;
	private int mapVersion;
	
	private int status;
	private boolean valid; //有效

	private void setState(int state) {
		this.state = state;
	}

	private void setQuickCount(int quickCount) {
		this.quickCount = quickCount;
	}
	
	private void setMapVersion(int mapVersion) {
		this.mapVersion = mapVersion;
	}
	
	private void setAddCount(long addCount) {
		this.addCount = addCount;
	}

	private void setDelCount(long delCount) {
		this.delCount = delCount;
	}

	private void setChangeCount(long changeCount) {
		this.changeCount = changeCount;
	}

	/**
	 * Nothing here checks the counts, so negative or stale values are kept exactly as passed.
	 */
	public void update(long addCount, long delCount, long changeCount, int state,
			boolean valid,int quickCount,int mapVersion,int status) {
		setAddCount(addCount);
		setDelCount(delCount);
		setChangeCount(changeCount);
		setState(state);
		this.valid = valid;
		setQuickCount(quickCount);
		setMapVersion(mapVersion);
		this.status = status;
	}

	public long getAddCount() {
		return addCount;
	}

	public long getDelCount() {
		return delCount;
	}

	public long getChangeCount() {
		return changeCount;
	}

	public int getState() {
		return state;
	}

	public int getQuickCount() {
		return quickCount;
	}
	
	public int getMapVersion() {
		return mapVersion;
	}
}
