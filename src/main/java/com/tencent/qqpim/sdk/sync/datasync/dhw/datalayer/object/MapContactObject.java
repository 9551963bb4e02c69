package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

/**
 * A new object is an ADD that is not removed, with version 0, a modified time of 0, and a null id
 * and name.
 */
public class MapContactObject
{
	/* The operation on map contact object. */
	public static enum ContactOpType
	{
		ADD, UPDATE, DELETE
	}

	/*
	 * The unique identifier for a contact.
	 */
	public String contactId = null;

	/*
	 * The version of map contact object.
	 */
	public int version = 0;

	/*
	 * The time of contact which is last modified.
	 */
	public long modifiedTime = 0;

	/*
	 * The display name of contact; the data layers keep the photo md5 here.
	 */
	public String contactName = null;

	/*
	 * Whether the map conatc object has been removed.
	 */
	public boolean removed = false;

	/*
	 * The type of map contact object
	 */
	public ContactOpType opType = ContactOpType.ADD;

	/*
	 * Whether the contact has a photo; its md5 is kept in contactName.
	 */
	public boolean hasPhoto = false;
}
