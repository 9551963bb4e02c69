/*
 * Lets feed components reach album and media helpers through one installed instance. Call init
 * once with a concrete subclass, then read it through g(). The abstract methods take plain Object
 * arguments, so each implementation must cast them to the types it expects.
 */
package com.syteria.adapter.feedcomponent;

import android.graphics.BitmapFactory;

import com.syteria.proxy.feedcomponent.model.VideoInfo;

import java.util.HashMap;

public abstract class LocalImageHelper
{
	/**
	 * Holds the instance passed to init; it stays null until init runs.
	 */
	static LocalImageHelper sInstance;

	/**
	 * Throws RuntimeException instead of returning null, so a missing init fails on the first
	 * access.
	 */
	public static LocalImageHelper g()
	{
		if (sInstance != null)
			return sInstance;
		throw new RuntimeException("LocalImageHelper does not init");
	}

	/**
	 * Replaces any earlier instance without a check, and passing null makes later g() calls throw.
	 */
	public static void init(LocalImageHelper instance)
	{
		sInstance = instance;
	}

	public abstract VideoInfo convertMediaWrapperVideoInfo(Object mediaWrapper);

	public abstract int getAlbumInfoPrivacy(Object albumInfo);

	public abstract String getAlbumInfoTitle(Object albumInfo);

	public abstract String getDescription(Object data);

	public abstract String getDynamicPhotoDataTitle(Object dynamicPhotoData);

	public abstract HashMap<String, Object> getExtraData(Object data);

	public abstract BitmapFactory.Options getImageSizeOpt(String path);

	public abstract Object getMediaWrapperImageInfo(Object mediaWrapper);

	public abstract Object getMediaWrapperVideoInfo(Object mediaWrapper);

	public abstract String getPath(Object data);

	public abstract String getPrivacyDescription(Object data);

	public abstract boolean isIndividualityAlbum(Object albumInfo);

	public abstract boolean isMediaWrapperImage(Object mediaWrapper);

	public abstract boolean isMediaWrapperVideo(Object mediaWrapper);

	public abstract String makeupRecommBottomLeftPicBasedOnAlbumType(Object albumInfo);

	public abstract String makeupRecommBottomTitleBasedOnAlbumType(Object albumInfo);

	public abstract String makeupRemarkBasedOnAlbumType(Object albumInfo, String remark);
}
