/*
 * Declares the store for sync mapping state: contact and group maps, account name, sync key and
 * raw byte key-value input, with output handed out in pieces by index.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces;

import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;

import java.util.Map;

public interface IMapDataCtrl
{
	void saveContactMap(Map contactMap);

	void saveGroupMap(Map groupMap);

	void setAccountName(String accountName);

	void clearState();

	/**
	 * Keys and values arrive as raw byte arrays, and the implementation decodes them.
	 */
	void putKeyValue(byte[] key, byte[] value);

	Map getUpdatedMap();

	Map getGroupMap();

	Map getContactMap();

	int parseHeaderSize(byte[] dataCount);

	boolean hasMap();

	String getSyncKey();

	void saveSyncKey(String syncKey);

	String getAccountName();

	/**
	 * Shares the IDHW_NEXT_CODE enum of IDhwDataCtrl, whose values are post, end or error.
	 */
	IDHW_NEXT_CODE getNextCode();

	byte[] getPieceData(int pieceIndex);
}
