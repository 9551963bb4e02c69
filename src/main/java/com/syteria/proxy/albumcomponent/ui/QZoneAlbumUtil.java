/*
 * Translates an album's kind between its album-type number and its anonymity number, builds the
 * day header over a day's photos, and loads decoration pictures at reduced colour depth. The two
 * switches mirror each other over the same four constant pairs, so a kind added to one needs its
 * pair in the other, or a round trip falls back to the plain album. The caller's listener hears of
 * a picture both when the cache returns it at once and when the loader delivers it later.
 */
package com.syteria.proxy.albumcomponent.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.ImageLoader;

/**
 * The album kinds under their two numberings (the album's type and the "anonymity" value feeds and
 * album records carry), and small display helpers of the album pages.
 */
public class QZoneAlbumUtil {
    // The album kinds as PhotoConst numbers them (kept here: PhotoConst reaches the photo pages).
    private static final int DEFAULT_ALBUM_TYPE = 1;
    private static final int DEFAULT_ANONYMITY_TYPE = 1;
    private static final int VIDEO_ALBUM_TYPE = 7;
    private static final int VIDEO_ANONYMITY_TYPE_VALUE = 10;
    private static final int BABY_ALBUM_TYPE = 8;
    private static final int BABY_ANONYMITY_TYPE_VALUE = 5;
    private static final int TRAVEL_ALBUM_TYPE = 9;
    private static final int TRAVEL_ANONYMITY_TYPE_VALUE = 6;
    private static final int LOVE_ALBUM_TYPE = 11;
    private static final int LOVE_ANONYMITY_TYPE_VALUE = 8;

    /** Hears a picture the album page loaded. */
    public interface OnLoadImageListener {
        void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options);
    }

    /** The album type of an anonymity value: baby, travel, lovers' or video album, else a plain one. */
    public static int getAlbumThemeTypeValue(int anonymity) {
        // Baby, travel, lovers' and video values map to their album types; every other value,
        // whether the plain anonymity 1 or any unknown number, gives the plain type 1. Example: 6
        // gives 9, while 3 gives 1.
        switch (anonymity) {
            case BABY_ANONYMITY_TYPE_VALUE:
                return BABY_ALBUM_TYPE;
            case TRAVEL_ANONYMITY_TYPE_VALUE:
                return TRAVEL_ALBUM_TYPE;
            case LOVE_ANONYMITY_TYPE_VALUE:
                return LOVE_ALBUM_TYPE;
            case VIDEO_ANONYMITY_TYPE_VALUE:
                return VIDEO_ALBUM_TYPE;
            default:
                return DEFAULT_ALBUM_TYPE;
        }
    }

    /** The anonymity value of an album type (the inverse of {@link #getAlbumThemeTypeValue}). */
    public static int getAlbumAnonymityByType(int albumType) {
        // Unknown types collapse to the plain anonymity 1, so the round trip loses them: type 2
        // gives anonymity 1, which maps back to type 1, not 2.
        switch (albumType) {
            case BABY_ALBUM_TYPE:
                return BABY_ANONYMITY_TYPE_VALUE;
            case TRAVEL_ALBUM_TYPE:
                return TRAVEL_ANONYMITY_TYPE_VALUE;
            case LOVE_ALBUM_TYPE:
                return LOVE_ANONYMITY_TYPE_VALUE;
            case VIDEO_ALBUM_TYPE:
                return VIDEO_ANONYMITY_TYPE_VALUE;
            default:
                return DEFAULT_ANONYMITY_TYPE;
        }
    }

    /** A photo day's header: "2026年12月14日". */
    public static String toPhotoDateSpanStr(int year, int month, int day) {
        // Numbers print as given, without zero padding, so a month of 3 shows as 3 rather than 03.
        return year + "年" + month + "月" + day + "日";
    }

    /** Loads a decoration picture in 16-bit colour; the listener hears it once it is there. */
    public static void loadImgWithARGB4444(String url, final OnLoadImageListener listener) {
        ImageLoader.Options options = ImageLoader.Options.obtain();
        // ARGB_4444 stores two bytes a pixel instead of ARGB_8888's four, which halves the
        // bitmap's memory at the cost of colour depth.
        options.bitmapConfig = Bitmap.Config.ARGB_4444;
        Drawable cached = ImageLoader.getInstance().loadImage(url, new ImageLoader.ImageLoadListener() {
            public void onImageLoaded(String loadedUrl, Drawable drawable, ImageLoader.Options loadedOptions) {
                if (listener != null) {
                    listener.onImageLoaded(loadedUrl, drawable, loadedOptions);
                }
            }

            public void onImageFailed(String failedUrl, ImageLoader.Options failedOptions) {
            }

            public void onImageCanceled(String canceledUrl, ImageLoader.Options canceledOptions) {
            }

            public void onImageProgress(String progressUrl, float progress, ImageLoader.Options progressOptions) {
            }
        }, options);
        // A picture already cached comes back from loadImage at once; it is handed on here with
        // the request's options.
        if (cached != null && listener != null) {
            listener.onImageLoaded(url, cached, options);
        }
    }
}
