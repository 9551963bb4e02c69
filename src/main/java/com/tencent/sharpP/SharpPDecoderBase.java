/*
 * Base for SharpP image decoders that holds the source path or bytes and lazily loads the image's
 * feature (size, mode, layers, frames) through a SharpPDecoderWrapper. Subclasses implement
 * loadFeature, which returns 0 on success. After a zero result getFeature returns mFeature, so the
 * subclass must set it there, for example with createFeatureWrapper. getFeature and getMimeType
 * load on demand and yield null when loading fails.
 */
package com.tencent.sharpP;

import android.graphics.Bitmap;

import com.tencent.component.media.ImageManagerEnv;

public abstract class SharpPDecoderBase {

  public static final String TAG = "------SharpPDecoderBase--";
  protected String mPath;
  protected byte[] mData;

  protected SharpPDecoderWrapper mDecoder = new SharpPDecoderWrapper();
  protected SharpPFeatureWrapper mFeature;




  public SharpPDecoderBase(String path) {
    mPath = path;
  }


  public abstract int loadFeature();

  public abstract int getDecodeStatus();

  /**
   * Wraps the feature reported by the decoder.
   */
  SharpPFeatureWrapper createFeatureWrapper() {
    SharpPDecoder.SharpPFeature feature = mDecoder.getSharpPFeature();
    return new SharpPFeatureWrapper(feature);
  }

  public void release() {
    // mData is dropped only when a path is set, so a decoder built on bytes keeps them.
    if (mPath != null) {
      mData = null;
    }
    // Clearing mFeature forces the next getFeature or getMimeType to call loadFeature again.
    mFeature = null;
  }

  /**
   * return feature of sharpp file, loading it first if needed.
   */
  public SharpPFeatureWrapper getFeature() {
    if (mFeature == null && loadFeature() != 0) {
      return null;
    }

    return mFeature;
  }

  /**
   * return mime type of sharpp file.
   */
  public String getMimeType() {
    String mimeType = null;
    // A nonzero loadFeature result means failure, and the method returns null.
    if (mFeature == null && loadFeature() != 0) {
      return mimeType;
    }
    // This is still checked because a zero result does not prove the subclass set mFeature.
    if (mFeature != null) {
      // Modes 0 and 2 map to JPEG, 1 to PNG, and 3 and 4 to GIF. Any other mode is logged and
      // returns null.
      switch (mFeature.getImageMode()) {
        case 0:
        case 2:
          mimeType = "image/jpg";
          break;
        case 1:
          mimeType = "image/png";
          break;
        case 3:
        case 4:
          mimeType = "image/gif";
          break;
        default:
          ImageManagerEnv.getLogger()
              .e(TAG, "-------unknow mimeType:" + mFeature.getImageMode());
          break;
      }
    }
    return mimeType;
  }

  public abstract int seekFrame(int frameId);

  public abstract Bitmap decodeBitmap(int outWidth, int outHeight, Bitmap.Config config);

  public abstract Bitmap decodeRegion(int outWidth, int outHeight, int zoomLevel, int frameId,
      SharpPDecoderWrapper.WriteableInteger outDclvl, Bitmap bmp);

  public abstract Bitmap decodeThumbnail(int width, int height, Bitmap.Config config);

  public abstract Bitmap decodeFullSize(int width, int height, Bitmap.Config config);


  public static class SharpPFeatureWrapper {

    /**
     * Getters read this raw struct directly, so a null feature makes each of them throw
     * NullPointerException.
     */
    SharpPDecoder.SharpPFeature mRawFeature;


    public SharpPFeatureWrapper(SharpPDecoder.SharpPFeature feature) {
      mRawFeature = feature;
    }


    public int getWidth() {
      return mRawFeature.width;
    }


    public int getHeight() {
      return mRawFeature.height;
    }


    public int getImageMode() {
      return mRawFeature.imageMode;
    }


    public int getLayerNum() {
      return mRawFeature.layerNum;
    }


    public int getFrameCount() {
      return mRawFeature.frameCount;
    }

    public SharpPDecoder.SharpPFeature getRawFeature() {
      return mRawFeature;
    }
  }
}
