/*
 * Describes one entity queued for upload: the operation, local id, server id, remote key, entity,
 * version and conflict and read-only flags. All of these are set through setters and read back
 * through getters. A new instance is an ADD with null ids, key and entity, zero server id and
 * version, and both flags false.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

import com.tencent.qqpim.sdk.interfaces.IEntity;

public class UploadIEntityObj
{
	/**
	 * The constants are ordered ADD, DELETE, UPDATE here, but ADD, UPDATE, DELETE in GroupObject,
	 * so the ordinals of the two enums do not line up.
	 */
	public static enum OPTYPE
	{
		ADD, DELETE, UPDATE
	};

	public UploadIEntityObj.OPTYPE getOpType()
	{
		return opType;
	}

	public String getLocalId()
	{
		return localId;
	}

	public IEntity getEntity()
	{
		return entity;
	}

	public String getRemoteKey()
	{
		return remoteKey;
	}

	public long getVersion()
	{
		return version;
	}

	private UploadIEntityObj.OPTYPE opType = OPTYPE.ADD;
	private String localId = null;
	/**
	 * The server id is an int, while the version is a long.
	 */
	private int serverId = 0;

	public int getServerId()
	{
		return serverId;
	}

	private IEntity entity = null;
	private String remoteKey = null;
	private long version = 0;
	private boolean conflicted = false;
	private boolean readOnly = false;

	public boolean isReadOnly()
	{
		return readOnly;
	}

	public void setEntity(IEntity entity)
	{
		this.entity = entity;
	}

	public void setRemoteKey(String key)
	{
		this.remoteKey = key;
	}

	public void setOpType(UploadIEntityObj.OPTYPE type)
	{
		this.opType = type;
	}

	public void setLocalId(String id)
	{
		this.localId = id;
	}

	public void setVersion(long version)
	{
		this.version = version;
	}

	public void setConflicted(boolean conflicted)
	{
		this.conflicted = conflicted;
	}

	public boolean isConflicted()
	{
		return conflicted;
	}

	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
	}

	/**
	 * @param serverId
	 *            the serverId to set
	 */
	public void setServerId(int serverId)
	{
		this.serverId = serverId;
	}
}
