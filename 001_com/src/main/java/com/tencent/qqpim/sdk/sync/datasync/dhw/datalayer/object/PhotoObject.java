package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

import java.util.List;

/**
 * Photo object between Data Handler Wrapper and sync engine
 */
public class PhotoObject
{
	/**
	 * The photo ids.
	 */
	public List photoIds = null;

	/**
	 * The photo name.
	 */
	public String photoName = null;

	/**
	 * The photo data.
	 */
	public byte[] photoData = null;

	/**
	 * The upload type of photo object;
	 */
	public PhotoUploadType uploadType = PhotoUploadType.ADD;

	/**
	 * Whether the photo data has been compressed.
	 */
	public boolean compressed = false;

	public enum PhotoUploadType {
		ADD, DEL
	}
}
