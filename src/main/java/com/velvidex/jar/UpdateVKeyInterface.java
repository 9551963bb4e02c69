/*
 * Callback for a vkey fetch: codeOk with the key, or codeError with null.
 */
package com.velvidex.jar;

public interface UpdateVKeyInterface {

	final int codeOk = 0;
	final int codeError = -1;

	public void onVKeyResult(int resultCode, String vKey);

}
