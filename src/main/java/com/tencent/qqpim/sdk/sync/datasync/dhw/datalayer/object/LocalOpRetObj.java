/*
 * Records how one local operation ended: its kind, whether it succeeded, failed or conflicted, and
 * an error message and code.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

public class LocalOpRetObj
{
	public static enum LocalOpRetObjOpType
	{
		ADD, DELETE, UPDATE
	}

	/**
	 * Both enum fields start out null until they are set.
	 */
	public LocalOpRetObjOpType opType;

	public static enum LocalOpRetObjState
	{
		OK, FAIL, CONFLICT
	}

	public LocalOpRetObjState state;
	public String errorMessage = null;
	public int resultCode = 0;
}
