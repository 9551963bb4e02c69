package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

import java.util.List;

/**
 * Photo object between Data Handler Wrapper and sync engine
 */
public class PhotoObject
{
	/**
	 * The ids of the contacts that have this photo.
	 */
	public List contactIds = null;

	/**
	 * The photo's md5.
	 */
	public String photoId = null;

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

	/**
	 * Whether the server asked for this photo.
	 */
	public boolean needUpload = false;

	public enum PhotoUploadType {
		ADD, DEL
	}
}
