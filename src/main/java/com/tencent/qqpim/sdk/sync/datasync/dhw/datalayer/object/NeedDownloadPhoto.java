/*
 * A plain mutable record with public fields; a new instance defaults to ADD, with null ids and md5
 * and serverId 0.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

/**
 * A contact photo the server changed: ADD to fetch the photo with md5 photoMd5, DEL to remove.
 */
public class NeedDownloadPhoto
{
	public static enum OP_TYPE
	{
		ADD, DEL
	}

	public OP_TYPE opType = OP_TYPE.ADD;

	/**
	 * The local id of the contact the photo belongs to.
	 */
	public String localId = null;

	public int serverId = 0;

	public String photoMd5 = null;
}
