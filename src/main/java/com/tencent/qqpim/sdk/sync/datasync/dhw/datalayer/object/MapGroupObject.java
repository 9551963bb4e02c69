/*
 * A plain mutable holder with public fields; an unset row reads null strings, serverId 0 and
 * version 0.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

/**
 * One row of the group map file: the phone's group id, the id the server gave it, its name and
 * the time it was last changed.
 */
public class MapGroupObject
{
	public String clientId = null;

	public int serverId = 0;

	public String name = null;

	public long version = 0;
}
