/*
 * Pairs a raw map of photos to update with a raw list of ids to delete.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

import java.util.List;
import java.util.Map;

public class NeedUpdatePhoto {

	/**
	 * Both fields stay null until set, so readers must check for null; the setters store the
	 * caller's references without copying.
	 */
	private Map updateMap = null;

	private List deleteIds = null;

	public void setUpdateMap(Map updateMap) {
		this.updateMap = updateMap;
	}

	public Map getUpdateMap() {
		return updateMap;
	}

	public List getDeleteIds() {
		return deleteIds;
	}

	public void setDeleteIds(List deleteIds) {
		this.deleteIds = deleteIds;
	}
	
	

}
