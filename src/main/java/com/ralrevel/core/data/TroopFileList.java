/*
 * Keeps group file entries both in an ordered list and in a map keyed by each file's Id. add,
 * removeById and clear update both structures, so they hold the same entries. sort reorders only
 * the list.
 */
package com.ralrevel.core.data;

import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.utils.TroopFileManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TroopFileList {
	public Map<UUID, TroopFileInfo> mMap;
	public List<TroopFileInfo> mList;

	public TroopFileList() {
		mMap = new HashMap<UUID, TroopFileInfo>();
		mList = new ArrayList<TroopFileInfo>();
	}

	public int size() {
		return this.mList.size();
	}

	public TroopFileInfo get(int index) {
		return (TroopFileInfo) this.mList.get(index);
	}

	public TroopFileInfo findById(UUID fileId) {
		return (TroopFileInfo) this.mMap.get(fileId);
	}

	public void clear() {
		this.mList.clear();
		this.mMap.clear();
	}

	public TroopFileInfo removeById(UUID fileID) {
		TroopFileInfo file = (TroopFileInfo) this.mMap.remove(fileID);
		// The list removal matches by equality, so it removes the first entry equal to the one
		// found in the map.
		if (file != null)
			this.mList.remove(file);
		return file;
	}

	public void sort(Comparator<? super TroopFileInfo> comparator) {
		// Null entries are dropped while the list is rebuilt in sorted order.
		if (this.mList.isEmpty())
			return;
		ArrayList<TroopFileInfo> list = new ArrayList<TroopFileInfo>();
		Iterator<TroopFileInfo> it = this.mList.iterator();
		while (it.hasNext()) {
			TroopFileInfo file = (TroopFileInfo) it.next();
			if (file != null) {
				list.add(file);
			}
		}
		Collections.sort(list, comparator);
		this.mList.clear();
		it = list.iterator();
		while (it.hasNext()) {
			TroopFileInfo localTroopFileInfo = (TroopFileInfo) it.next();
			this.mList.add(localTroopFileInfo);
		}
	}

	public boolean add(TroopFileInfo fileInfo) {
		// On a duplicate Id the old entry is put back, so the first file added wins and false is
		// returned.
		TroopFileInfo ret = this.mMap.put(fileInfo.Id, fileInfo);
		if (ret != null) {
			this.mMap.put(fileInfo.Id, ret);
			return false;
		}
		this.mList.add(fileInfo);
		return true;
	}

	/**
	 * The file manager is not used; this behaves exactly like add.
	 */
	public boolean addFile(TroopFileInfo fileInfo, TroopFileManager fileManager) {
		return add(fileInfo);
	}
}
