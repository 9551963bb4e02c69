package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

/**
 * One row of the group map file: the phone's group id, the id the server gave it, its name and
 * the time it was last changed.
 */
public class MapGroupObject
{
	public String groupId = null;

	public int mappedGroupId = 0;

	public String groupName = null;

	public long updateTime = 0;
}
