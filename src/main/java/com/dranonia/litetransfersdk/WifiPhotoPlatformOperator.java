/*
 * Declares the engine's calls into the phone: five album requests, each with a request id that its
 * answer must repeat, and two link-state callbacks.
 */
package com.dranonia.litetransfersdk;

/**
 * The phone's side of Wi-Fi photo, which the native engine is created with (createWifiPhotoEngine)
 * and calls: the PC's requests for the album (each answered through LiteTransferWrapper's On*
 * methods with the request's id) and the state of the link.
 */
public interface WifiPhotoPlatformOperator
{
  void AsyncLoadImageInfo(long requestId);

  void AsyncGetAlbumInfoJson(long requestId, String bucketId, String sessionId, String key);

  void AsyncGetWifiPhotoGroupThumb(long requestId, String bucketId);

  void AsyncGetWifiPhotoImage(long requestId, String imageId, boolean isThumb);

  /**
   * Like the other requests, this returns at once; the answer comes later.
   */
  void AsyncDelWifiPhotoImage(long requestId, String imageId);

  /** The link's state for the screen: 0 closed, 1 connecting, 2 connected, 4 the PC must update. */
  void OnShowTypeChanged(int showType);

  /** The PC's user refused the phone. */
  void OnRefuseAuth();
}
