package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

import java.util.List;
import java.util.Map;

/**
 * Both the map and the list start null, and the setters keep the passed references without copying
 * them.
 */
public class NeedUpdatePhoto {

	private Map photoMap = null;

	private List photoList = null;

	public void setPhotoMap(Map photoMap) {
		this.photoMap = photoMap;
	}

	public Map getPhotoMap() {
		return photoMap;
	}

	public List getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List photoList) {
		this.photoList = photoList;
	}
	
	

}
