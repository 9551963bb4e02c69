package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

public class LocalOperateDetail
{

	/**
	 * Every count starts at 0, and the setters store values unchecked, so negative values are kept
	 * as given.
	 */
	private int localAdd = 0;

	/**
	 * @param localAdd
	 *            the localAdd to set
	 */
	public void setLocalAdd(int localAdd)
	{
		this.localAdd = localAdd;
	}

	private int localUpdate = 0;
	private int localDelete = 0;
	private int remoteAdd = 0;
	private int remoteUpdate = 0;
	private int remoteDelete = 0;
	private int conflictCount = 0;
	private int skipCount = 0;

	/**
	 * The pending counters are public fields with no setters, unlike the private local, remote,
	 * conflict and skip counts.
	 */
	public int pendingAdd = 0;
	public int pendingUpdate = 0;
	public int pendingDelete = 0;
	public int pendingConflict = 0;

	/**
	 * @param localUpdate
	 *            the localUpdate to set
	 */
	public void setLocalUpdate(int localUpdate)
	{
		this.localUpdate = localUpdate;
	}

	/**
	 * @param localDelete
	 *            the localDelete to set
	 */
	public void setLocalDelete(int localDelete)
	{
		this.localDelete = localDelete;
	}

	/**
	 * @param remoteAdd
	 *            the remoteAdd to set
	 */
	public void setRemoteAdd(int remoteAdd)
	{
		this.remoteAdd = remoteAdd;
	}

	/**
	 * @param remoteUpdate
	 *            the remoteUpdate to set
	 */
	public void setRemoteUpdate(int remoteUpdate)
	{
		this.remoteUpdate = remoteUpdate;
	}

	/**
	 * @param remoteDelete
	 *            the remoteDelete to set
	 */
	public void setRemoteDelete(int remoteDelete)
	{
		this.remoteDelete = remoteDelete;
	}

	/**
	 * @param conflictCount
	 *            the conflictCount to set
	 */
	public void setConflictCount(int conflictCount)
	{
		this.conflictCount = conflictCount;
	}

	/**
	 * @param skipCount
	 *            the skipCount to set
	 */
	public void setSkipCount(int skipCount)
	{
		this.skipCount = skipCount;
	}

	/**
	 * @return the localAdd
	 */
	public int getLocalAdd()
	{
		return localAdd;
	}

	/**
	 * @return the localUpdate
	 */
	public int getLocalUpdate()
	{
		return localUpdate;
	}

	/**
	 * @return the localDelete
	 */
	public int getLocalDelete()
	{
		return localDelete;
	}

	/**
	 * @return the remoteAdd
	 */
	public int getRemoteAdd()
	{
		return remoteAdd;
	}

	/**
	 * @return the remoteUpdate
	 */
	public int getRemoteUpdate()
	{
		return remoteUpdate;
	}

	/**
	 * @return the remoteDelete
	 */
	public int getRemoteDelete()
	{
		return remoteDelete;
	}

	/**
	 * @return the conflictCount
	 */
	public int getConflictCount()
	{
		return conflictCount;
	}

	/**
	 * @return the skipCount
	 */
	public int getSkipCount()
	{
		return skipCount;
	}

	/**
	 * This clears only the four pending counters. The local, remote, conflict and skip counts keep
	 * their values across a reset, so clear those through their setters if needed.
	 */
	public void reset()
	{
		pendingAdd = 0;
		pendingUpdate = 0;
		pendingDelete = 0;
		pendingConflict = 0;
	}
}
