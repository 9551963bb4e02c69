/*
 * Reads image metadata through Android's ExifInterface. It resolves EXIF tag names to code strings
 * from a table filled once at class load. It also turns rational GPS degree/minute/second strings
 * into decimal degrees by way of gps2Num. It works out a picture's displayed width and height by
 * decoding only its bounds and swapping them for a quarter-turn orientation. A model check against
 * BLACK_LIST runs once, is cached in static flags, and skips attribute saving and orientation
 * reading on the listed models. Failures are swallowed and come back as null, zero or false rather
 * than thrown.
 */
package com.syteria.proxy.feedcomponent.util;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.component.media.utils.BitmapUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

public class ExifUtil
{
  public static String TAG = "ExifUtil";
  public static final String EXIF_GPS_LATITUDE = "Latitude";
  public static final String EXIF_GPS_LONGITUDE = "Longitude";
  /**
   * Keys are tag names without any GPS prefix. The map is filled by initExifTagCodeMap from the
   * static block and is only read afterwards.
   */
  static HashMap<String, String> EXIF_TAG_CODE_MAP = new HashMap<>();

  static int tempOritation = 0;

  /**
   * The four GPS names are accepted with or without their GPS prefix, because the prefixed forms
   * are redirected to the unprefixed keys. Any other name is looked up as given, and a name not in
   * the table yields null.
   */
  public static final String getExifTagCode(String tagName)
  {
    if ("GPSLatitude".equals(tagName))
      return EXIF_TAG_CODE_MAP.get("Latitude");
    if ("GPSLongitude".equals(tagName))
      return EXIF_TAG_CODE_MAP.get("Longitude");
    if ("GPSLatitudeRef".equals(tagName))
      return EXIF_TAG_CODE_MAP.get("LatitudeRef");
    if ("GPSLongitudeRef".equals(tagName))
      return EXIF_TAG_CODE_MAP.get("LongitudeRef");
    return EXIF_TAG_CODE_MAP.get(tagName);
  }

  /**
   * Build.MODEL is compared case-insensitively against BLACK_LIST only on the first call. Later
   * calls return the cached sIsBannedDevice without scanning again.
   */
  public static boolean isDeviceInBlackList()
  {
    if (!sHasCheckBlackList)
    {
      for (String model : BLACK_LIST)
        if (model.equalsIgnoreCase(Build.MODEL))
        {
          sIsBannedDevice = true;
          break;
        }
      sHasCheckBlackList = true;
    }
    return sIsBannedDevice;
  }

  public static ExifInterface getExif(String path)
  {
    try
    {
      return new ExifInterface(path);
    }
    catch (IOException e)
    {
      return null;
    }
  }

  // Converts degree/minute/second rationals into decimal degrees.
  static double getGpsCoord(String[] parts)
  {
    // A null array gives 0. Missing minute or second entries count as zero, so a single entry is
    // read as plain degrees.
    if (parts == null)
      return 0.0D;
    double degrees;
    if (parts.length > 0)
    {
      degrees = gps2Num(parts[0]);
    }
    else
    {
      degrees = 0.0D;
    }
    double minutes;
    if (parts.length > 1)
      minutes = gps2Num(parts[1]);
    else
      minutes = 0.0D;
    double seconds;
    if (parts.length > 2)
      seconds = gps2Num(parts[2]);
    else 
      seconds = 0.0D;
    // Fractions are first pushed down a unit: degrees 30.5 with minutes 10 become wholeDegrees 30
    // and totalMinutes 40, and a fractional minute likewise adds to the seconds.
    double totalMinutes = minutes + (degrees - Math.floor(degrees)) * 60.0D;
    double wholeDegrees = Math.floor(degrees);
    double totalSeconds = seconds + (totalMinutes - Math.floor(totalMinutes)) * 60.0D;
    double wholeMinutes = Math.floor(totalMinutes);
    // Overflow is then carried upward: 75 seconds become one more minute and 15 seconds, and 60 or
    // more minutes roll into whole degrees.
    if (totalSeconds >= 60.0D)
    {
      wholeMinutes += Math.floor(totalSeconds / 60.0D);
      totalSeconds -= 60.0D * Math.floor(totalSeconds / 60.0D);
    }
    if (wholeMinutes >= 60.0D)
    {
      wholeDegrees += Math.floor(wholeMinutes / 60.0D);
      wholeMinutes -= 60.0D * Math.floor(wholeMinutes / 60.0D);
    }
    // Example: {"30/1", "15/1", "36/1"} gives 30 + 15/60 + 36/3600 = 30.26.
    return wholeDegrees + wholeMinutes / 60.0D + totalSeconds / 3600.0D;
  }

  // Parses a rational "numerator/denominator" (or a plain number).
  static double gps2Num(String value)
  {
    if (TextUtils.isEmpty(value))
      return 0.0D;
    // Only the first two slash-separated parts are used, so "12/5" gives 2.4. A value with no
    // slash, such as "12.5", parses directly.
    String[] fraction = value.split("/");
    if ((fraction == null) || (fraction.length <= 0))
      return 0.0D;
    try
    {
      if (fraction.length == 1)
        return Double.valueOf(fraction[0]).doubleValue();
      // A denominator within 0.0001 of zero returns 0 instead of dividing, so "5/0" reads as 0.
      if (Math.abs(Double.valueOf(fraction[1]).doubleValue()) < 0.0001D)
        return 0.0D;
      return Double.valueOf(fraction[0]).doubleValue() / Double.valueOf(fraction[1]).doubleValue();
    }
    catch (NumberFormatException e)
    {
    }
    // Unparsable text ends up here, so a bad component counts as zero instead of failing the whole
    // coordinate.
    return 0.0D;
  }

  /**
   * Returns true only when the write ran on a model outside the list and threw nothing. Listed
   * models, and any exception including one from a null exif, give false.
   */
  public static boolean saveAttributes(ExifInterface exif)
  {
    boolean saved = false;

    try
    {
      if (!isDeviceInBlackList())
      {
        exif.saveAttributes();
        saved = true;
      }
    }
    catch (Exception e)
    {
    }
    return saved;
  }

  public static Pair<Integer, Integer> getPictureSizeWithOrientation(String path)
  {
    int height = 0;
    int width = 0;

    try
    {
      int rotation = 0;
      // On listed models the EXIF read is skipped and rotation stays 0, so the stored bitmap
      // bounds are returned unswapped.
      if (!isDeviceInBlackList())
      {
        int orientation = new ExifInterface(path).getAttributeInt("Orientation", 0);
        // Only the three pure rotation constants are recognised. Any other value, including the
        // missing-tag default 0, is treated as upright.
        switch (orientation)
        {
        default:
          rotation = 0;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          rotation = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_90:
          rotation = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          rotation = 270;
          break;
        }

      }

      BitmapFactory.Options options = getSizeOpt(path);
      // Quarter turns swap the axes: a 4000x3000 file tagged ROTATE_90 returns width 3000 and
      // height 4000.
      if ((rotation == 0) || (rotation == 180))
      {
        width = options.outWidth;
        height = options.outHeight;
      }
      else
      {
        width = options.outHeight;
        height = options.outWidth;
      }

    }
    catch (Throwable e)
    {
    }
    // Because any throwable is swallowed, a failure before the assignments returns (0, 0).
    return new Pair<Integer, Integer>(Integer.valueOf(width), Integer.valueOf(height));
  }

  static BitmapFactory.Options getSizeOpt(String path)
  {
    BitmapFactory.Options options = BitmapUtils.getOptions();
    try
    {
      // Bounds-only decoding fills outWidth and outHeight without allocating pixels. The flag is
      // reset afterwards so that a later decode with the same options object loads pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      options.inJustDecodeBounds = false;
    }
    catch (Throwable e)
    {
    }
    return options;
  }

  static void initExifTagCodeMap()
  {
    EXIF_TAG_CODE_MAP.put("LatitudeRef", "0x0001");
    EXIF_TAG_CODE_MAP.put("Latitude", "0x0002");
    EXIF_TAG_CODE_MAP.put("LongitudeRef", "0x0003");
    EXIF_TAG_CODE_MAP.put("Longitude", "0x0004");
    EXIF_TAG_CODE_MAP.put("AltitudeRef", "0x0005");
    EXIF_TAG_CODE_MAP.put("Altitude", "0x0006");
    EXIF_TAG_CODE_MAP.put("TimeStamp", "0x0007");
    EXIF_TAG_CODE_MAP.put("DateStamp", "0x001d");
    EXIF_TAG_CODE_MAP.put("PhotometricInterpretation", "0x0106");
    EXIF_TAG_CODE_MAP.put("Make", "0x010f");
    EXIF_TAG_CODE_MAP.put("Model", "0x0110");
    EXIF_TAG_CODE_MAP.put("Orientation", "0x0112");
    EXIF_TAG_CODE_MAP.put("XResolution", "0x011a");
    EXIF_TAG_CODE_MAP.put("YResolution", "0x011b");
    EXIF_TAG_CODE_MAP.put("ResolutionUnit", "0x0128");
    EXIF_TAG_CODE_MAP.put("Software", "0x0131");
    EXIF_TAG_CODE_MAP.put("DateTime", "0x0132");
    EXIF_TAG_CODE_MAP.put("YCbCrPositioning", "0x0213");
    EXIF_TAG_CODE_MAP.put("ExposureTime", "0x829a");
    EXIF_TAG_CODE_MAP.put("FNumber", "0x829d");
    EXIF_TAG_CODE_MAP.put("ExposureProgram", "0x8822");
    EXIF_TAG_CODE_MAP.put("ISOSpeedRatings", "0x8827");
    EXIF_TAG_CODE_MAP.put("DateTimeOriginal", "0x9003");
    EXIF_TAG_CODE_MAP.put("DateTimeDigitized", "0x9004");
    EXIF_TAG_CODE_MAP.put("ShutterSpeedValue", "0x9201");
    EXIF_TAG_CODE_MAP.put("ApertureValue", "0x9202");
    EXIF_TAG_CODE_MAP.put("BrightnessValue", "0x9203");
    EXIF_TAG_CODE_MAP.put("ExposureBiasValue", "0x9204");
    EXIF_TAG_CODE_MAP.put("MaxApertureValue", "0x9205");
    EXIF_TAG_CODE_MAP.put("MeteringMode", "0x9207");
    EXIF_TAG_CODE_MAP.put("Flash", "0x9209");
    EXIF_TAG_CODE_MAP.put("FocalLength", "0x920a");
    EXIF_TAG_CODE_MAP.put("SubjectArea", "0x9214");
    EXIF_TAG_CODE_MAP.put("SensingMethod", "0x9217");
    EXIF_TAG_CODE_MAP.put("UserComment", "0x9286");
    EXIF_TAG_CODE_MAP.put("SubsecTime", "0x9290");
    EXIF_TAG_CODE_MAP.put("SubsecTimeOriginal", "0x9291");
    EXIF_TAG_CODE_MAP.put("SubsecTimeDigitized", "0x9292");
    EXIF_TAG_CODE_MAP.put("ColorSpace", "0xa001");
    EXIF_TAG_CODE_MAP.put("PixelXDimension", "0xa002");
    EXIF_TAG_CODE_MAP.put("PixelYDimension", "0xa003");
    EXIF_TAG_CODE_MAP.put("SceneType", "0xa301");
    EXIF_TAG_CODE_MAP.put("ExposureMode", "0xa402");
    EXIF_TAG_CODE_MAP.put("WhiteBalance", "0xa403");
    EXIF_TAG_CODE_MAP.put("DigitalZoomRatio", "0xa404");
    EXIF_TAG_CODE_MAP.put("FocalLenIn35mmFilm", "0xa405");
    EXIF_TAG_CODE_MAP.put("SceneCaptureType", "0xa406");
    EXIF_TAG_CODE_MAP.put("GainControl", "0xa407");
    EXIF_TAG_CODE_MAP.put("Contrast", "0xa408");
    EXIF_TAG_CODE_MAP.put("Saturation", "0xa409");
    EXIF_TAG_CODE_MAP.put("Sharpness", "0xa40a");
    EXIF_TAG_CODE_MAP.put("LightSource", "0xc65a");
  }

  /**
   * This block must stay below the declaration of EXIF_TAG_CODE_MAP. Static initializers run in
   * textual order, so if it were moved above, this call would find the map still null.
   */
  static
  {
    initExifTagCodeMap();
  }

  Pattern zebra = Pattern.compile("");
  static boolean sIsBannedDevice;
  static boolean sHasCheckBlackList;
  // Device models on which EXIF reading/writing is skipped.
  static final String[] BLACK_LIST = { "MT788", "M9" };
}
