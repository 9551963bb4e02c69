/*
 * Declares storage for one account's sync state; the maps use raw types, so implementations decide
 * key and value types, and getContactMap returns a HashMap where getGroupMap returns a Map.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The map files of one account: contact and group id maps and the sync key.
 */
public interface IMap
{
	void saveContactMap(Map map);

	void saveGroupMap(Map map);

	void saveSyncKey(String key);

	String getSyncKey();

	HashMap getContactMap();

	Map getGroupMap();

	boolean deleteOldFiles();

	void setAccount(String account);

	String getAccount();

	void clearMaps();
}
