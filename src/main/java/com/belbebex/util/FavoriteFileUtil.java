/*
 * Builds local paths for stored pictures, short videos, emoji, audio, generic files, temporary
 * downloads and thumbnails under fixed root directories, and creates each directory when it is
 * first needed. Pictures are named by an uppercase hex digest. updatePicFileMd5 finds a picture
 * under its given digest, then in the cache area, then in a local source list, and renames it to a
 * name built from the file's computed digest. Image URLs use a "favimage" scheme;
 * buildRemoteImageUrl records each remote URL in a static map that newImageURL reads in mapped
 * mode, so the map must be filled first. Other helpers open, forward or save files through intents
 * and the media store, and decide uploads from size limits and switches that a config manager
 * gives in megabytes.
 */
package com.belbebex.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dataline.util.file.MediaStoreUtil;
import com.belbebex.data.FavoriteData;
import com.belbebex.data.QfavCustomData;
import com.belbebex.file.QfavFileConfigMgr;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.forward.ForwardBaseOption;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.transfile.filebrowser.MimeTypesTools;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.mobileqq.utils.kapalaiadapter.FileProvider7Helper;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public final class FavoriteFileUtil
{
	public static final String AMR_EXT = "amr";
	public static final String AAC_EXT = "aac";
	public static final String TAG = "belbebex.FavoriteFileUtil";

	/**
	 * Every subdirectory and the ini path below are built by plain concatenation onto this root,
	 * so it must end with a separator.
	 */
	public static final String rootDir = AppConstants.FAVORITE_ROOT_PATH;
	public static final String picDir = rootDir + "pic/";
	public static final String sysEmotionDir = rootDir + "sysemotion/";
	public static final String emojiDir = rootDir + "emoj/";
	public static final String audioDir = rootDir + "audio/";
	public static final String configFilePath = rootDir + "qfav.ini";
	public static final String shortVideoDir = rootDir + "short_video/";

	public static final String fileDir = AppConstants.FAVORITE_FILE_PATH;
	public static final String tempDir = AppConstants.FAVORITE_TEMP_PATH;
	public static final String thumbDir = AppConstants.FAVORITE_THUMB_PATH;

	/**
	 * Maps a local picture path to the remote URL string built for it. buildRemoteImageUrl adds or
	 * overwrites entries, and newImageURL reads them only when called in mapped mode.
	 */
	private static HashMap<String, String> imageUrlMap = new HashMap();
	/**
	 * Creates the picture directory once at class load. getPicFilePath relies on this because it
	 * does not create the directory itself.
	 */
	static
	{
		File localFile = new File(picDir);
		if (!(localFile.exists()))
		{
			localFile.mkdirs();
			QLog.i(TAG, 1, "getPicFilePath|create pic dir");
		}
	}

	/**
	 * The name uses only the digest: extension and size do not affect it. For example, digest
	 * bytes 0x0A,0xFF give picDir + "Cache_0AFF". A null digest returns "" and creates no
	 * directory.
	 */
	public static String getPicCachePath(ByteStringMicro md5, String extension, long size)
	{

		if (md5 == null)
		{
			return "";
		}

		String cachePath = picDir + "Cache_" + toHexString(md5);

		File localFile = new File(picDir);
		if (!(localFile.exists()))
		{
			localFile.mkdirs();
			QLog.i(TAG, 1, "getPicCacheFilePath|create pic dir");
		}

		return cachePath;
	}

	/**
	 * Matches the prefix that getPicCachePath produces. A null path returns false.
	 */
	public static boolean isPicCachePath(String path)
	{
		return (path != null) && (path.startsWith(picDir + "Cache_"));
	}

	/**
	 * Returns "" for a null digest. Unlike the cache variant, this does not create the picture
	 * directory.
	 */
	public static String getPicFilePath(ByteStringMicro md5, String extension, long size)
	{
		if (md5 == null)
		{
			return "";
		}
		// The final name is the hex digest plus "_" and size, for example digest "AB" and 0
		// give "ABpic" dir + "AB_0".
		return picDir + toHexString(md5) + "_" + size;
	}

	/**
	 * The video file has no extension, only the uppercase digest, and the short_video directory is
	 * created if it is missing.
	 */
	public static String getShortVideoPath(ByteStringMicro md5)
	{
		if (md5 == null)
		{
			return "";
		}
		String videoPath = shortVideoDir + toHexString(md5);

		File localFile = new File(shortVideoDir);
		if (!(localFile.exists()))
		{
			localFile.mkdirs();
			QLog.i(TAG, 1, "getShortVideoPath|create short_video dir");
		}

		return videoPath;
	}

	/**
	 * The array must have room for two entries: width goes into index 0 and height into index 1.
	 * It is left untouched when the method returns false.
	 */
	public static boolean readImageSize(String path, int[] paramArrayOfInt)
	{
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		// Bounds-only decoding reads the header and allocates no pixels, so large images cost no
		// memory here.
		localOptions.inJustDecodeBounds = true;
		try
		{
			BitmapFactory.decodeFile(path, localOptions);
			// A failed decode leaves non-positive dimensions, which are reported as false, just
			// like an exception.
			if ((localOptions.outWidth > 0) && (localOptions.outHeight > 0))
			{
				paramArrayOfInt[0] = localOptions.outWidth;
				paramArrayOfInt[1] = localOptions.outHeight;
				return true;
			}
		} catch (Exception localException) {
		}
		return false;
	}

	/**
	 * Picks the picture whose shorter side is longest. For example, 100x400 (shorter side 100)
	 * against 300x300 (shorter side 300) returns index 1. Ties keep the earlier index, and an
	 * empty list or all-zero sizes return 0.
	 */
	public static int findLargestPicIndex(List<VelneliaCommonMessage.PicInfo> paramList)
	{
		// A single entry returns 0 without reading its size fields.
		if (paramList.size() == 1)
		{
			return 0;
		}
		int largestIndex = 0;
		int maxSide = 0;
		for (int i = 0; i < paramList.size(); ++i)
		{
			int j = Math.min(paramList.get(i).width.get(), paramList.get(i).height.get());
			if (maxSide < j)
			{
				maxSide = j;
				largestIndex = i;
			}
		}
		return largestIndex;
	}

	/**
	 * Returns the file's digest from FileManagerUtil.getFileMd5 wrapped as a byte string, not its
	 * contents. It returns null when no digest is produced.
	 */
	public static ByteStringMicro loadFileBytes(String filePath)
	{
		byte[] arrayOfByte = FileManagerUtil.getFileMd5(filePath);

		if (arrayOfByte != null)
		{
			return ByteStringMicro.copyFrom(arrayOfByte);
		}
		return null;
	}

	/**
	 * Reads two hex characters per byte, in either case; "0aFF" becomes {0x0A, 0xFF}. A non-hex
	 * pair throws NumberFormatException, and a null argument throws NullPointerException.
	 */
	public static ByteStringMicro hexStringToByteString(String hex)
	{
		// Integer division drops a trailing odd character, so "ABC" yields one byte.
		byte[] arrayOfByte = new byte[hex.length() / 2];
		for (int i = 0; i < arrayOfByte.length; ++i)
		{
			int j = i * 2; int k = j + 2;
			arrayOfByte[i] = ((byte)Integer.parseInt(hex.substring(j, k), 16));
		}

		return ByteStringMicro.copyFrom(arrayOfByte);
	}

	/**
	 * Inverse of hexStringToByteString, always uppercase with two characters per byte. A null
	 * argument throws before the null check on the array.
	 */
	public static String toHexString(ByteStringMicro paramByteStringMicro)
	{
		byte[] arrayOfByte = paramByteStringMicro.toByteArray();
		if (arrayOfByte == null)
		{
			return "";
		}
		StringBuffer localStringBuffer = new StringBuffer();
		for (int i = 0; i < arrayOfByte.length; ++i)
		{
			// Masking with 0xFF maps negative bytes to 0..255, so byte -1 becomes "ff" instead of
			// a sign-extended value.
			String hex = Integer.toHexString(arrayOfByte[i] & 0xFF);

			// Single-digit values are zero-padded to keep a fixed width: 0x0A gives "a", then
			// "0a", then "0A" after upper-casing.
			if (hex.length() == 1) {
				hex = "0" + hex;
			}
			hex = hex.toUpperCase(); localStringBuffer.append(hex);
		}

		return localStringBuffer.toString();
	}

	/**
	 * Makes sure the picture in paramPicInfo is stored under the name of its real file digest,
	 * then rewrites the digest, name and size of paramPicInfo to match. paramInt selects the entry
	 * in the semicolon-separated local path list of paramFavoriteData. The method returns false if
	 * no source file can be found or moved.
	 */
	public static boolean updatePicFileMd5(FavoriteData paramFavoriteData, int paramInt, VelneliaCommonMessage.PicInfo paramPicInfo)
	{
		// If a file already exists under the given digest, the method returns true at once and
		// leaves paramPicInfo unchanged.
		String picPath = getPicFilePath(paramPicInfo.md5.get(), FileUtil.getExtension(paramPicInfo.name.get()), 0L);

		File localFile = new File(picPath);
		if (localFile.exists())
			return true;
		// From here localFile refers to the cache file. Later steps rename it, so every branch
		// below must leave a file at this path.
		picPath = getPicCachePath(paramPicInfo.md5.get(), FileUtil.getExtension(paramPicInfo.name.get()), 0L);
		localFile = new File(picPath);
		if (!(localFile.exists()))
		{
			QLog.i("belbebex", 1, "updatePicFileMd5: cachePic not exist  " + picPath);

			if (TextUtils.isEmpty(paramFavoriteData.mLocalPicPathList))
			{
				QLog.i("belbebex", 1, "updatePicFileMd5: LocalPicPath Info is not correct:" + paramFavoriteData.mLocalPicPathList);

				return false;
			}
			// The list is semicolon-separated. With "a.jpg;b.jpg", index 1 selects "b.jpg" and
			// index 2 fails the bounds check below.
			String[] arrayOfString = paramFavoriteData.mLocalPicPathList.split(";");
			if ((arrayOfString == null) || (paramInt >= arrayOfString.length))
			{
				QLog.i("belbebex", 1, "updatePicFileMd5: LocalPicPath Info is not correct:" + paramFavoriteData.mLocalPicPathList);

				return false;
			}
			String localPicPath = arrayOfString[paramInt];
			if (TextUtils.isEmpty(localPicPath))
			{
				QLog.i("belbebex", 1, "updatePicFileMd5: LocalPicPath Info is not correct!" + paramFavoriteData.mLocalPicPathList);

				return false;
			}
			File localFile2 = new File(localPicPath);
			if (!(localFile2.exists()))
			{
				QLog.i("belbebex", 1, "updatePicFileMd5: LocalPicPath not exist  " + localPicPath);

				return false;
			}
			// The local source is copied, not moved, into the cache path, so the original file
			// stays in place.
			boolean copied = copyFile(localFile2, localFile);
			if (!(copied))
			{
				QLog.i("belbebex", 1, "fastUploadPics return: copy fail from localPic " + localPicPath + " to cachePic " + picPath);

				return false;
			}
		}

		// The digest is computed from the file's bytes, so the final name can differ from the
		// digest paramPicInfo carried on entry.
		ByteStringMicro localByteStringMicro = loadFileBytes(picPath);
		String digestPicPath = getPicFilePath(localByteStringMicro, FileUtil.getExtension(paramPicInfo.name.get()), 0L);

		File localFile1 = new File(digestPicPath);
		// renameTo can fail. The fallback copies the bytes and then deletes the cache file, so
		// only the digest-named file remains.
		boolean moved = localFile.renameTo(localFile1);
		if (!(moved))
		{
			QLog.i("belbebex", 1, "fastUploadPics return: renameTo fail from " + picPath + " to " + digestPicPath);
			moved = copyFile(localFile, localFile1);
			if (!(moved))
			{
				QLog.i("belbebex", 1, "fastUploadPics return: copy fail from " + picPath + " to " + digestPicPath);
				return false;
			}
			localFile.delete();
		}

		// The new name is only the file name, which ends in "_0" because size 0 is passed above.
		// The length is narrowed to int.
		paramPicInfo.md5.set(localByteStringMicro); paramPicInfo.name.set(localFile1.getName()); paramPicInfo.size.set((int)localFile1.length());

		return true;
	}

	/**
	 * Overwrites targetFile. A copy that ends with an empty target deletes it and returns false,
	 * so an empty source never produces a file that looks valid. An IOException returns false and
	 * may leave a partial target.
	 */
	public static boolean copyFile(File sourceFile, File targetFile)
	{
		FileInputStream localInputStream;
		FileOutputStream localOutputStream;
		localInputStream = null;
		localOutputStream = null;
		try
		{
			// Deleting first makes the output a fresh file rather than an overwrite of an existing
			// one.
			if (targetFile.exists()) targetFile.delete();
			localOutputStream = new FileOutputStream(targetFile);
			localInputStream = new FileInputStream(sourceFile);
			// Copies in 100 KB chunks and flushes after each write.
			byte[] arrayOfByte = new byte[102400];
			boolean copied = false;
			while (true)
			{
				int readCount = localInputStream.read(arrayOfByte);
				if (readCount == -1) break;
				localOutputStream.write(arrayOfByte, 0, readCount);
				localOutputStream.flush();
			}
			// A zero-length result counts as failure, and the empty target is removed.
			if (targetFile.length() <= 0L) targetFile.delete();
			else {
				copied = true;
			}

			return copied;
		} catch (IOException localIOException) {
		} finally {
			if (localOutputStream != null)
				try {
					localOutputStream.close();
				} catch (IOException localIOException2) {
				}
			if (localInputStream != null) try {
					localInputStream.close();
				} catch (IOException localIOException3) {
				}
		}
		return false;
	}

	/**
	 * An absent or empty source returns false.
	 */
	public static boolean copyFileIfMissing(String sourcePath, String targetPath)
	{
		File localFile1 = new File(sourcePath);
		if ((!(localFile1.exists())) || (localFile1.length() <= 0L))
		{
			return false;
		}
		File localFile2 = new File(targetPath);
		// An existing target counts as success without any comparison of contents, so a stale
		// target is never replaced.
		if (localFile2.exists())
		{
			return true;
		}
		return copyFile(localFile1, localFile2);
	}

	/**
	 * Deletes a file, or a directory tree depth-first. With keepDirs true, every file is removed
	 * but all directories stay. A null or missing path does nothing.
	 */
	public static void delete(String path, boolean keepDirs)
	{
		if (path == null)
		{
			return;
		}
		File localFile = new File(path);
		if (!(localFile.exists()))
		{
			return;
		}
		if (localFile.isFile())
		{
			localFile.delete();
			return;
		}
		// listFiles returns null for an unreadable directory; that directory and its contents are
		// then left as they are.
		File[] arrayOfFile = localFile.listFiles();
		if (arrayOfFile == null)
		{
			return;
		}
		for (File child : arrayOfFile)
		{
			delete(child.getAbsolutePath(), keepDirs);
		}
		// Children are deleted before their parent, because a directory must be empty to be
		// removed.
		if (!(keepDirs))
			localFile.delete();
	}

	/**
	 * Keeps the directories, so paths returned by the getters still point into existing folders
	 * afterwards.
	 */
	public static void clearFavoriteDir()
	{
		delete(rootDir, true);
	}

	/**
	 * For example, index 5 gives emojiDir + "5.png". The directory is created if it is missing.
	 */
	public static String getEmojiPath(int emojiIndex)
	{
		File localFile = new File(emojiDir);
		if (!(localFile.exists()))
			localFile.mkdirs();
		return emojiDir + emojiIndex + ".png";
	}

	public static String getSysEmotionPath(int paramInt)
	{
		File localFile = new File(sysEmotionDir);
		if (!(localFile.exists()))
			localFile.mkdirs();
		return sysEmotionDir + paramInt + ".png";
	}

	/**
	 * These names share picDir with the digest-named files. For example, 3 gives picDir + "3.png".
	 */
	public static String getPicPath(int paramInt)
	{
		File localFile = new File(picDir);
		if (!(localFile.exists()))
		{
			localFile.mkdirs();
			QLog.i("belbebex.FavoriteFileUtil", 1, "getPicCachePath|create pic dir");
		}
		return picDir + paramInt + ".png";
	}

	/**
	 * Reads a whole file into memory and throws FileNotFoundException when it does not exist.
	 */
	public static byte[] toByteArray(String path)
		throws IOException
	{
		File localFile = new File(path);
		if (!(localFile.exists()))
		{
			throw new FileNotFoundException(path);
		}
		// Pre-sizing to the file length avoids regrowing the buffer; the length is narrowed to
		// int.
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream((int)localFile.length());
		BufferedInputStream localBufferedInputStream = null;
		try
		{
			localBufferedInputStream = new BufferedInputStream(new FileInputStream(localFile));

			byte[] arrayOfByte = new byte[1024];
			int i;
			while (-1 != (i = localBufferedInputStream.read(arrayOfByte, 0, 1024)))
				localByteArrayOutputStream.write(arrayOfByte, 0, i);
			return localByteArrayOutputStream.toByteArray();
		} catch (IOException localIOException) {
			// The exception is logged and rethrown to the caller, and the finally block still
			// closes the input stream.
			localIOException.printStackTrace(); throw localIOException;
		} finally {
			if (localBufferedInputStream != null)
				try {
					localBufferedInputStream.close();
				} catch (IOException localIOException2) {
					localIOException2.printStackTrace();
				}
			localByteArrayOutputStream.close();
		}
	}

	/**
	 * The suffix is appended without a separator, so it must include its dot: ("v1", ".amr") gives
	 * audioDir + "v1.amr".
	 */
	public static String getAudioPath(String name, String suffix)
	{
		File localFile = new File(audioDir);
		if (!(localFile.exists()))
			localFile.mkdirs();
		return audioDir + name + suffix;
	}

	/**
	 * Sleeping 1 ms while holding the class lock keeps two calls from reading the same
	 * millisecond, so back-to-back stamps normally differ.
	 */
	private static synchronized String currentTimeStamp()
	{
		try
		{
			Thread.sleep(1L);
		} catch (InterruptedException localInterruptedException) {
			localInterruptedException.printStackTrace();
		}
		long now = System.currentTimeMillis();
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
		Date localDate = new Date(now);
		return localSimpleDateFormat.format(localDate);
	}

	/**
	 * Unlike getAudioPath, this adds the dot: prefix "rec" with AMR_EXT gives audioDir + "rec_" +
	 * stamp + ".amr".
	 */
	public static String getAudioPathWithTimestamp(String prefix, String ext)
	{
		File localFile = new File(audioDir);
		if (!(localFile.exists())) {
			localFile.mkdirs();
		}
		String timeStamp = currentTimeStamp();

		return audioDir + prefix + "_" + timeStamp + "." + ext;
	}

	public static String md5Hex(byte[] paramArrayOfByte)
	{
		return MD5.toMD5(paramArrayOfByte);
	}

	/**
	 * An existing file is kept and reported as success, so its contents are never replaced.
	 * Otherwise the bytes are written without appending.
	 */
	public static boolean saveBytesToFile(byte[] paramArrayOfByte, String path)
	{
		File localFile = new File(path);
		if (localFile.exists()) return true;
		return FileUtils.writeFile(path, paramArrayOfByte, false);
	}

	/**
	 * Always uses the "file/" form, even when imageUrlMap holds a remote URL for this path.
	 */
	public static URL getLocalImageUrl(String path)
	{
		return newImageURL(path, false);
	}

	/**
	 * In mapped mode, a path with a stored remote URL uses that string. Otherwise the path becomes
	 * "file/" + path.
	 */
	public static URL newImageURL(String path, boolean useMapped)
	{
		String imageUrl;
		if ((useMapped) && (imageUrlMap.containsKey(path)))
			imageUrl = (String)imageUrlMap.get(path);
		else {
			imageUrl = "file/" + path;
		}
		try
		{
			// A URL with the favimage protocol needs a stream handler for that protocol; if none
			// is registered, the constructor throws and the method returns null.
			return new URL("favimage", null, imageUrl);
		} catch (MalformedURLException localMalformedURLException) {
			localMalformedURLException.printStackTrace();
		}
		return null;
	}

	public static String buildRemoteImageUrl(String portServer, int sizeType, String localPath)
	{
		if ((portServer != null) && (portServer.startsWith("http://")) && (!(TextUtils.isEmpty(localPath))))
		{
			String imageUrl = portServer + (portServer.endsWith("/") ? "" : "/") + sizeType + "|" + localPath;

			imageUrlMap.put(localPath, imageUrl);
			return imageUrl;
		}
		return null;
	}

	/**
	 * Same as buildRemoteImageUrl, including the map update, but wrapped in a favimage URL.
	 * Rejected input is logged as an error and returns null.
	 */
	public static URL createImageUrl(String portServer, int sizeType, String localPath)
	{
		String imageUrl = buildRemoteImageUrl(portServer, sizeType, localPath);

		if (imageUrl != null)
		{
			try {
				return new URL("favimage", null, imageUrl);
			} catch (MalformedURLException localMalformedURLException) {
				localMalformedURLException.printStackTrace();
			}
		}
		else {
			QLog.e("belbebex.FavoriteFileUtil", 1, "newImageURL: fail.sizeType=" + sizeType + ",localPath=" + localPath);
		}

		return null;
	}

	/**
	 * A known byte size decides alone: more than 102400 bytes counts as large. With size 0, the
	 * width decides, so a width of 800 counts as large.
	 */
	public static boolean isLargePic(VelneliaCommonMessage.PicInfo paramPicInfo)
	{
		if (paramPicInfo.size.get() > 0)
		{
			return (paramPicInfo.size.get() > 102400);
		}

		return (paramPicInfo.width.get() > 640);
	}

	/**
	 * Reads one key from the properties file under the root directory. A missing file, a missing
	 * key or any exception returns null.
	 */
	public static String readIniValue(String key)
	{
		FileInputStream localFileInputStream;
		localFileInputStream = null;
		try
		{
			File localFile = new File(configFilePath);
			if (!(localFile.exists()))
			{
				return null;
			}

			Properties localProperties = new Properties();
			localFileInputStream = new FileInputStream(localFile);
			localProperties.load(localFileInputStream);
			localFileInputStream.close();

			// The value is logged only when verbose logging is on.
			if (localProperties.containsKey(key)) {
				String value = String.valueOf(localProperties.get(key));
				if (QLog.isColorLevel()) {
					QLog.i("belbebex", 2, "getFromIni: " + key + " = " + value);
				}
				return value;
			}return null;
		} catch (Exception localException) {
		} finally {
			if (localFileInputStream != null) {
				try {
					localFileInputStream.close();
				} catch (IOException localIOException2) {
					localIOException2.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Null or empty paths return false without touching the filesystem.
	 */
	public static boolean hasFile(String filePath)
	{
		return (!(TextUtils.isEmpty(filePath))) && (new File(filePath).exists());
	}

	/**
	 * Only an exact length match passes, so a file of any other length is treated as absent.
	 */
	public static boolean isFileSizeMatch(String filePath, long expectedSize)
	{
		if (TextUtils.isEmpty(filePath))
		{
			return false;
		}
		File localFile = new File(filePath);
		return localFile.exists() && (localFile.length() == expectedSize);
	}

	public static int getFileType(String fileName)
	{
		return FileManagerUtil.getFileType(fileName);
	}

	public static String formatFileSize(long fileSize)
	{
		return FileUtil.formatFileSize(fileSize);
	}

	public static String byteStringToHex(ByteStringMicro paramByteStringMicro)
	{
		if (paramByteStringMicro != null) {
			return HexUtil.bytes2HexStr(paramByteStringMicro.toByteArray());
		}
		return "";
	}

	/**
	 * Encodes with the platform default charset; null input returns null.
	 */
	public static ByteStringMicro stringToByteString(String text)
	{
		if (text != null)
		{
			return ByteStringMicro.copyFrom(text.getBytes());
		}
		return null;
	}

	public static String getOtherFilePath(String fileName)
	{
		File localFile = new File(fileDir);
		if (!(localFile.exists()))
		{
			localFile.mkdirs();
		}
		return fileDir + fileName;
	}

	/**
	 * The name is the digest hex of the URL's bytes. A non-zero hint becomes a prefix: hint 640
	 * gives tempDir + "640_" + hex + ".ftmp", and hint 0 gives tempDir + hex + ".ftmp".
	 */
	public static String getTempFilePath(String fileUrl, int fileSizeHint)
	{
		File localFile = new File(tempDir);
		if (!(localFile.exists()))
		{
			localFile.mkdirs();
		}
		String tempPath = null;
		if (fileSizeHint == 0)
		{
			tempPath = tempDir + md5Hex(fileUrl.getBytes()) + ".ftmp";
		}
		else
		{
			tempPath = tempDir + fileSizeHint + "_" + md5Hex(fileUrl.getBytes()) + ".ftmp";
		}
		return tempPath;
	}

	/**
	 * Same naming as getTempFilePath with ".fthumb". getLocalPathBySize passes the item's mUuid as
	 * the URL and the pixel size as the hint.
	 */
	public static String getThumbFilePath(String fileUrl, int fileSizeHint)
	{
		File localFile = new File(thumbDir);
		if (!(localFile.exists()))
		{
			localFile.mkdirs();
		}
		String thumbPath = null;
		if (fileSizeHint == 0)
		{
			thumbPath = thumbDir + md5Hex(fileUrl.getBytes()) + ".fthumb";
		}
		else
		{
			thumbPath = thumbDir + fileSizeHint + "_" + md5Hex(fileUrl.getBytes()) + ".fthumb";
		}
		return thumbPath;
	}

	/**
	 * Returns the recorded source path only if custom data holds one and the file's length equals
	 * the size in the collection summary; otherwise it returns "".
	 */
	public static String getSrcFilePath(FavoriteData paramFavoriteData)
	{
		QfavCustomData.CustomData localCustomData = paramFavoriteData.getCustomData();
		if ((localCustomData != null) && (localCustomData.file_storage_paths.has()) && (localCustomData.file_storage_paths.fsp_src.has()))
		{
			long expectedSize = paramFavoriteData.getCollectionSummary().file_summary.src_file_info.size.get();
			String srcPath = localCustomData.file_storage_paths.fsp_src.get();
			if (isFileSizeMatch(srcPath, expectedSize))
			{
				return srcPath;
			}
		}
		return "";
	}

	/**
	 * Tries 640, 320, 128 and 64 in that order and returns the first size that has a file on disk.
	 * Neither 1024 nor the source file is tried, and "" means none was found.
	 */
	public static String getBestThumbPath(FavoriteData paramFavoriteData)
	{
		String thumbPath = getLocalPathBySize(paramFavoriteData, 640);
		if (TextUtils.isEmpty(thumbPath)) {
			thumbPath = getLocalPathBySize(paramFavoriteData, 320);
			if (TextUtils.isEmpty(thumbPath)) {
				thumbPath = getLocalPathBySize(paramFavoriteData, 128);
				if (TextUtils.isEmpty(thumbPath))
					thumbPath = getLocalPathBySize(paramFavoriteData, 64);
			}
		}
		return thumbPath;
	}

	/**
	 * Only 64, 128, 320, 640 and 1024 are recognized. Any other size, or an unset field, returns
	 * "".
	 */
	public static String getStoragePathBySize(QfavCustomData.FileStoragePaths paramFileStoragePaths, int size)
	{
		String storagePath = "";
		if ((64 == size) && (paramFileStoragePaths.fsp_64.has()))
			storagePath = paramFileStoragePaths.fsp_64.get();
		else if ((640 == size) && (paramFileStoragePaths.fsp_640.has()))
			storagePath = paramFileStoragePaths.fsp_640.get();
		else if ((128 == size) && (paramFileStoragePaths.fsp_128.has()))
			storagePath = paramFileStoragePaths.fsp_128.get();
		else if ((320 == size) && (paramFileStoragePaths.fsp_320.has()))
			storagePath = paramFileStoragePaths.fsp_320.get();
		else if ((1024 == size) && (paramFileStoragePaths.fsp_1024.has())) {
			storagePath = paramFileStoragePaths.fsp_1024.get();
		}

		return storagePath;
	}

	public static String getExistingStoragePath(QfavCustomData.FileStoragePaths fsp, int size)
	{
		String path = getStoragePathBySize(fsp, size);
		if (hasFile(path))
		{
			return path;
		}
		return "";
	}

	/**
	 * Size 0 returns the source file. Otherwise the thumbnail directory is checked first, with the
	 * uuid as key, and then the recorded storage path for that size.
	 */
	public static String getLocalPathBySize(FavoriteData paramFavoriteData, int size)
	{
		if (size == 0)
		{
			return getSrcFilePath(paramFavoriteData);
		}
		// getThumbFilePath also creates the thumbnail directory as a side effect.
		String thumbPath = getThumbFilePath(paramFavoriteData.mUuid, size);
		if (hasFile(thumbPath))
		{
			return thumbPath;
		}
		QfavCustomData.CustomData customData = paramFavoriteData.getCustomData();
		if ((customData != null) && (customData.file_storage_paths.has()))
		{
			return getExistingStoragePath((QfavCustomData.FileStoragePaths)customData.file_storage_paths.get(), size);
		}
		return "";
	}

	/**
	 * Opens the file with a VIEW intent. If the file is missing, or no outside activity can handle
	 * it, a toast is shown instead.
	 */
	public static void openFileWithIntent(Context context, String path)
	{
		if (FileUtil.fileExists(path))
		{
			String mimeType = MimeTypesTools.getMimeType(context, path);

			Intent i = new Intent();
			// A new task is needed because context may not be an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction("android.intent.action.VIEW");
			FileProvider7Helper.setIntentDataAndType(context, i, mimeType, new File(path));
			i.putExtra("bDisableAnimEnter", true);

			// The flag 65536 is PackageManager.MATCH_DEFAULT_ONLY, which limits results to
			// activities that accept the default category.
			List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(i, 65536);
			boolean resolved = false;
			// When the app's own jump activity is the only match, the file counts as having no
			// handler.
			if ((list.size() == 1) && (((ResolveInfo)list.get(0)).activityInfo.name.equals("com.tencent.mobileqq.activity.JumpActivity"))) {
				resolved = true;
			}
			if ((list.size() <= 0) || (resolved)) {
				QfavUtil.showToast(context, 2131627760, 2);
			}
			else {
				try {
					context.startActivity(i);
				} catch (ActivityNotFoundException e) {
					QfavUtil.showToast(context, 2131627760, 2);
				}
			}
		}
		else
			QfavUtil.showToast(context, 2131626868, 2);
	}

	/**
	 * A missing file shows a toast. If starting the player fails, the exception is swallowed and
	 * no toast appears.
	 */
	public static void playWithMusicPlayer(Context context, String filePath)
	{
		if (FileUtil.fileExists(filePath))
		{
			Intent localIntent = new Intent("com.tencent.qqmusic.forthird.activity.PLAYER2");
			localIntent.putExtra("file_path", filePath);
			localIntent.putExtra("from", 268435457);
			try
			{
				context.startActivity(localIntent);
			} catch (Exception exception) {
			}
		}
		else {
			QfavUtil.showToast(context, 2131626868, 2);
		}
	}

	/**
	 * Sends the path both as an extra and as a file: URI. Start failures are ignored without
	 * feedback, while a missing file shows a toast.
	 */
	public static void openDocument(Context context, String filePath)
	{
		if (FileUtil.fileExists(filePath))
		{
			Intent localIntent1 = new Intent("com.tencent.QQBrowser.action.sdk.document");
			localIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent1.putExtra("key_reader_sdk_id", 2);
			localIntent1.putExtra("key_reader_sdk_path", filePath);
			localIntent1.putExtra("key_reader_sdk_type", 0);
			localIntent1.setData(Uri.fromFile(new File(filePath)));
			try
			{
				context.startActivity(localIntent1);
			} catch (Exception exception) {
			}
		}
		else {
			QfavUtil.showToast(context, 2131626868, 2);
		}
	}

	/**
	 * Passes the path in both forward_filepath and forward_extra and starts the forward screen
	 * with request code 103, so results return to activity's onActivityResult.
	 */
	public static void forwardFile(Activity activity, String filePath)
	{
		if (FileUtil.fileExists(filePath))
		{
			// The prompt text is built from the display form of the file name.
			String forwardText = "已选择" + FileManagerUtil.getDisplayFileName(FileManagerUtil.getFileName(filePath)) + "。";

			Bundle localBundle = new Bundle();
			localBundle.putBoolean("isFromShare", true);
			localBundle.putInt("forward_type", 0);
			localBundle.putString("forward_filepath", filePath);
			localBundle.putString("forward_extra", filePath);
			localBundle.putString("forward_text", forwardText);
			localBundle.putBoolean("k_favorites", false);
			localBundle.putBoolean("isFromFavorites", true);
			Intent localIntent = new Intent();
			localIntent.putExtras(localBundle);
			ForwardBaseOption.startForwardActivity(activity, localIntent, 103);
		}
		else
		{
			QfavUtil.showToast(activity, 2131626868, 2);
		}
	}

	/**
	 * Registers the existing file in the image media store under its own path; the file is not
	 * copied.
	 */
	public static void saveImageToAlbum(Activity activity, String filePath)
	{
		QLog.i(TAG, 1, "saveToAlbum|" + filePath);

		File localFile = new File(filePath);
		if (localFile.exists())
		{
			try
			{
				String fileName = FileManagerUtil.getFileName(filePath);

				BitmapFactory.Options localOptions = new BitmapFactory.Options();
				localOptions.inJustDecodeBounds = true;
				// Bounds-only decoding fills in the MIME type without loading pixels.
				BitmapFactory.decodeFile(filePath, localOptions);
				String mimeType = localOptions.outMimeType;
				int degree = MediaStoreUtil.getImageDegree(filePath);

				ContentValues localContentValues = new ContentValues(7);
				localContentValues.put("title", fileName);
				localContentValues.put("_display_name", localFile.getName());
				// lastModified is in milliseconds, and the media column takes seconds, hence the
				// division by 1000.
				localContentValues.put("date_modified", Long.valueOf(localFile.lastModified() / 1000L));
				localContentValues.put("mime_type", mimeType);
				localContentValues.put("orientation", Integer.valueOf(degree));
				localContentValues.put("_data", filePath);
				localContentValues.put("_size", Long.valueOf(localFile.length()));
				ContentResolver localContentResolver = activity.getContentResolver();
				// A null Uri means the direct insert was refused, so
				// MediaStore.Images.Media.insertImage is tried with the same path.
				Uri localUri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
				if (localUri == null)
				{
					MediaStore.Images.Media.insertImage(activity.getContentResolver(), filePath, fileName, null);
				}

				QfavUtil.showToast(activity, 2131627183, 3);
			} catch (Exception localException) {
				QfavUtil.showToast(activity, 2131627180, 2);
			}
			catch (OutOfMemoryError localOutOfMemoryError) {
				QfavUtil.showToast(activity, 2131627180, 2);
			}
		}
		else
		{
			QfavUtil.showToast(activity, 2131627180, 2);
		}
	}

	/**
	 * Takes the MIME type from the file name rather than from its contents. Images and videos go
	 * to their own media tables, and other types are inserted into the image table without
	 * date-taken or orientation.
	 */
	public static void saveMediaToAlbum(Activity activity, String filePath)
	{
		File localFile = new File(filePath);
		if (localFile.exists())
		{
			try
			{
				String fileName = FileManagerUtil.getFileName(filePath);

				Uri tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				String mimeType = MimeTypesTools.getMimeType(activity, fileName);
				int degree = MediaStoreUtil.getImageDegree(filePath);

				ContentValues localContentValues = new ContentValues(7);
				localContentValues.put("title", fileName);
				localContentValues.put("_display_name", localFile.getName());
				localContentValues.put("date_modified", Long.valueOf(localFile.lastModified() / 1000L));
				localContentValues.put("mime_type", mimeType);
				localContentValues.put("_data", filePath);
				localContentValues.put("_size", Long.valueOf(localFile.length()));
				// Type 0 is handled as an image, with orientation, and type 2 as a video, which
				// switches the target table.
				int fileType = FileManagerUtil.getFileType(fileName);
				if (fileType == 0)
				{
					localContentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
					localContentValues.put("orientation", Integer.valueOf(degree));
				}
				else if (fileType == 2)
				{
					localContentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
					tableUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				}

				activity.getContentResolver().insert(tableUri, localContentValues);

				QfavUtil.showToast(activity, 2131627183, 3);
			} catch (OutOfMemoryError localOutOfMemoryError) {
				QfavUtil.showToast(activity, 2131627181, 0);
			} catch (Exception localException) {
				QfavUtil.showToast(activity, 2131627182, 0);
			}
		}
		else {
			QfavUtil.showToast(activity, 2131627180, 0);
		}
	}

	/**
	 * Scans all installed packages and matches the name without regard to case. It returns -1 when
	 * the package is not installed.
	 */
	public static int getPackageVersionCode(String packageName)
	{
		Context context = (Context)BaseApplication.getContext();
		List<android.content.pm.PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
		Iterator pkgIter = packageList.iterator();

		while (pkgIter.hasNext())
		{
			android.content.pm.PackageInfo pkgInfo = (android.content.pm.PackageInfo)pkgIter.next();
			if (pkgInfo.packageName.equalsIgnoreCase(packageName))
			{
				return pkgInfo.versionCode;
			}
		}

		return -1;
	}

	/**
	 * The extension is expected with its leading dot, as isApkFile compares against ".apk". The
	 * lower-cased extension is looked up in the pipe-separated list, so ".PDF" is found as ".pdf".
	 */
	public static boolean isKnownFileType(String filePath)
	{
		String ext = com.tencent.mobileqq.filemanager.util.FileUtil.getExtension(filePath);
		if (TextUtils.isEmpty(ext))
		{
			return false;
		}

		final String knownExts = ".qbs|.rar|.gz|.tar|.bz2|.zip|.7z|.rtf|.pdf|.pptx|.ppt|.xlsx|.xls|.docx|.doc|.html|.htm|.txt|.epub|.mht|.tif|.tiff|.xbm|.cur|.ico|.bmpf|.bmp|.png|.gif|.jpeg|.jpg|.avi|.mkv|.asf|.flv|.rmvb|.rm|.3gp|.3gpp|.mp4|.mov|.m4v|.mpg|.ogv|.f4v|.wmv|.ts|.dat|.vdat|.m3u8|.qqv|.libc|.amr|.alac|.ulaw|.aac|.ima4|.wav|.mp3|.m4a|.crt|";
		return knownExts.contains(ext.toLowerCase());
	}

	/**
	 * Matches ".apk" in any case. An empty extension returns false.
	 */
	public static boolean isApkFile(String filePath)
	{
		String ext = com.tencent.mobileqq.filemanager.util.FileUtil.getExtension(filePath);
		if (TextUtils.isEmpty(ext))
		{
			return false;
		}

		return ext.toLowerCase().equals(".apk");
	}

	/**
	 * A missing package yields -1 and so returns false.
	 */
	public static boolean isMttVersionSupported()
	{
		return (getPackageVersionCode("com.tencent.mtt") >= 561300);
	}

	public static boolean isWithinSizeLimit(String filePath, long fileSize)
	{
		// For example, a configured "20" allows up to 20 * 1048576 = 20971520 bytes. A non-numeric
		// value makes Integer.parseInt throw.
		String configServer = QfavFileConfigMgr.getFileMaxSize(filePath);

		// The configured limit is in megabytes; without a config only empty files pass.
		return fileSize <= (configServer != null ? Integer.parseInt(configServer) * 1048576 : 0L);
	}

	/**
	 * Checks run in order: upload switch, per-type size limit, blocked type, then the limit for
	 * the current network. The first failing check returns false.
	 */
	public static boolean isUploadable(String fileName, long fileSize)
	{
		String configUpload = QfavFileConfigMgr.getUploadSwitch();

		// An unset switch counts as enabled.
		boolean enabled = false;
		// Only "1" and "true" enable uploads when the switch is set; any other value disables
		// them.
		if ((TextUtils.isEmpty(configUpload)) || (configUpload.equals("1")) || (configUpload.equals("true")))
		{
			enabled = true;
		}

		if (!(enabled)) return false;

		if (!(isWithinSizeLimit(fileName, fileSize))) return false;

		if (isBlockedFileType(fileName)) return false;

		// On Wi-Fi with a limit of "50", files up to 52428800 bytes pass. A missing limit lets
		// only empty files through.
		String configMaxFile = FileManagerUtil.isWifiConnected() ? QfavFileConfigMgr.getWifiMaxFileSize() : QfavFileConfigMgr.getMobileMaxFileSize();

		return fileSize <= (configMaxFile != null ? Integer.parseInt(configMaxFile) * 1048576 : 0L);
	}

	/**
	 * Maps the configured type number to a forbidden check. An unparsable number returns false, so
	 * the type is not blocked.
	 */
	public static boolean isBlockedFileType(String fileName)
	{
		String configType = QfavFileConfigMgr.getFileType(fileName);
		int fileType = 0;
		// With no configured type, type 0 is what gets checked.
		if (configType != null)
		{
			try
			{
				fileType = Integer.parseInt(configType);
			} catch (Exception localException) {
				return false;
			}
		}
		return FileManagerUtil.isForbiddenFileType(fileType);
	}

	/**
	 * Unlike the upload switch, an unset value here means disabled.
	 */
	public static boolean isFeatureEnabled()
	{
		String configUpload = QfavFileConfigMgr.getFeatureSwitch();
		return (configUpload != null) && ((configUpload.equals("1")) || (configUpload.equals("true")));
	}

	/**
	 * Null or short strings are returned unchanged.
	 */
	public static String abbreviateMiddle(String str, int maxLength)
	{
		if ((str != null) && (str.length() > maxLength))
		{
			// Keeps half of maxLength from each end around "...": "abcdefghij" with 6 gives
			// "abc...hij". The dots are not counted, so the result has maxLength + 3 characters
			// when maxLength is even.
			int half = maxLength / 2;
			return str.substring(0, half) + "..." + str.substring(str.length() - half);
		}
		return str;
	}
}
