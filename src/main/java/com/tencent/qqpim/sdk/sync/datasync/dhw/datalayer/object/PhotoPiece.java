/*
 * Holds one chunk of a downloaded photo, numbered pieceIndex out of pieceTotal.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

/**
 * Download photo piece object
 */
public class PhotoPiece
{
	public String photoId = null;
	public short pieceIndex = 0;
	public short pieceTotal = 0;
	public byte[] pieceData = null;
}
