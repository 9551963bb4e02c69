/*
 * A single callback with no arguments; it does not name the request that was cancelled.
 */
package com.dranonia.mpfile;

/**
 * Told when a request to the PC is cancelled before it ends.
 */
public interface CancelDownloadListener
{
  void onCancel();
}
