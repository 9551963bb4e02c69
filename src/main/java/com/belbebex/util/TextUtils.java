/*
 * Converts chat text that carries face markers (the character FACE_MARK, 0x14) between symbol and
 * index forms, strips emoji, and renders small emoticons, system faces and emoji as image tags.
 * The image tag pass depends on cache helpers that decode bundled drawables into files once and
 * reuse them after. Each cache helper returns an empty string when the image cannot be produced,
 * and callers then leave that text unchanged. Every string method maps empty or null input to "".
 */
package com.belbebex.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.emoticonview.EmoticonUtils;
import com.tencent.mobileqq.text.EmotcationConstants;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

public class TextUtils {
	private static final String TAG = "belbebex.TextUtils";
	public static final int MAX_MARK = 22;
	public static final int FACE_MARK = 20;
	/**
	 * Template for buildFaceHtml's format argument: source, height, width, then three id fields
	 * joined by an escaped pipe.
	 */
	public static final String IMG_FORMAT = "<img src=\"%s\" height=\"%d\" width=\"%d\" id=\"%s\\|%s\\|%s\"/>";

	/**
	 * Replaces each marker plus system face symbol with the marker plus one char holding the
	 * symbol's array index. For example, the marker followed by SYS_EMOTION_SYMBOLS[5] becomes the
	 * marker followed by (char) 5. Symbols are tried in index order, and every occurrence of one
	 * is replaced at once.
	 */
	public static String encodeSysFaces(String snippet) {
		if (android.text.TextUtils.isEmpty(snippet)) {
			return "";
		}
		String result = snippet;
		try {
			if (!containsFaceMark(result)) {
				return result;
			}
			for (int i = 0; i < EmotcationConstants.SYS_EMOTION_SYMBOLS.length; i++) {
				if (result.indexOf("\u0014" + EmotcationConstants.SYS_EMOTION_SYMBOLS[i]) != -1) {
					result = result.replace("\u0014" + EmotcationConstants.SYS_EMOTION_SYMBOLS[i], "\u0014"
							+ String.valueOf((char) i));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			if (QLog.isColorLevel()) {
				QLog.e("belbebex", 2, "TextUtils:" + result.substring(0, result.length() <= 200 ? result.length() - 1 : 200));
			}
		}
		return result;
	}

	/**
	 * Reverses encodeSysFaces: a marker followed by a char below SYS_EMOTION_COUNT expands to that
	 * index's symbol. The char 0xFA stands for index 10, the newline char, so the newline never
	 * appears raw after a marker. Markers followed by any other char are left as they are.
	 */
	public static String decodeSysFaces(String snippet) {
		if (android.text.TextUtils.isEmpty(snippet)) {
			return "";
		}
		if (!containsFaceMark(snippet)) {
			return snippet;
		}
		StringBuilder builder = new StringBuilder(snippet);
		for (int i = 0; i < builder.length(); i++) {
			if (builder.codePointAt(i) == FACE_MARK) {
				if (i < builder.length() - 1) {
					char temp = builder.charAt(i + 1);
					if (temp < EmotcationConstants.SYS_EMOTION_COUNT || '\u00FA' == temp) {
						if ('\u00FA' == temp) {
							temp = '\n';
							if (QLog.isDevelopLevel()) {
								QLog.i("belbebex", 4, "TextUtils: \u00FA to \n");
							}
						}
						String string = EmotcationConstants.SYS_EMOTION_SYMBOLS[temp];
						builder.replace(i + 1, i + 2, string);
						// Steps past the inserted symbol so that its characters are not scanned as
						// a new marker.
						i += string.length();
					}
				}
			}
		}
		return builder.toString();
	}

	/**
	 * Returns the cached image file for an emoji index, creating it from a drawable whose id is
	 * the index plus a fixed base. Returns "" on OutOfMemoryError or a failed save.
	 */
	public static String getEmojiCachePath(int index) {
		String path = FavoriteFileUtil.getEmojiPath(index);
		File f = new File(path);
		if (f.exists()) {
			return path;
		}
		Resources r = BaseApplicationImpl.getContext().getResources();
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(r, index + 2131166341);
		} catch (OutOfMemoryError e) {
			Util.logAlways(TAG, "getFavoriteEmojPicCachePath|OutOfMemoryError");
			return "";
		}
		try {
			ImageUtil.saveBitmap(bitmap, f);
		} catch (Exception e) {
			e.printStackTrace();
			if (QLog.isDevelopLevel()) {
				QLog.e("belbebex", 4, "exception: emoj[" + index + "] save to file fail");
			}
			return "";
		}
		return path;
	}

	/**
	 * Same caching as getEmojiCachePath for system faces. A zero-length cached file is deleted and
	 * rebuilt. An index outside SYS_EMOTION_RES_IDS throws, which the Exception handler turns into
	 * "".
	 */
	public static String getSysEmotionCachePath(int index) {
		String path = FavoriteFileUtil.getSysEmotionPath(index);
		File file = new File(path);
		Bitmap bitmap;
		if (file.exists()) {
			if (file.length() > 0) {
				return path;
			}
			file.delete();
		}
		try {
			bitmap = BitmapFactory.decodeResource(BaseApplicationImpl.getContext().getResources(), EmotcationConstants.SYS_EMOTION_RES_IDS[index]);
			ImageUtil.saveBitmap(bitmap, file);
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e("belbebex", 2, "getSysEmotionCachePath|exp: " + e.getMessage());
			}
			return "";
		} catch (OutOfMemoryError e) {
			Util.logAlways(TAG, "getSysEmotionCachePath|OutOfMemoryError");
			return "";
		}
		return path;
	}

	/**
	 * Drops every marker character first, so system face symbols stay behind as plain text. It
	 * then deletes each code point found in EMOJI_INDEX_MAP.
	 */
	public static String removeEmojis(String text) {
		if (android.text.TextUtils.isEmpty(text)) {
			return "";
		}

		String res = text.replace("\u0014", "");
		StringBuilder builder = new StringBuilder(res);
		for (int i = 0; i < builder.length(); i++) {
			int codePoint = builder.codePointAt(i);
			int emojiIndex = EmotcationConstants.EMOJI_INDEX_MAP.get(codePoint, -1);
			if (emojiIndex < 0) {
				continue;
			}
			// A code point above 0xFFFF takes two chars, so both halves of the surrogate pair are
			// removed.
			if (codePoint > 0xffff) {
				if (builder.length() >= (i + 2)) {
					builder.replace(i, i + 2, "");
				} else {
					builder.replace(i, i + 1, "");
				}
			} else {
				builder.replace(i, i + 1, "");
			}
			// Recheck the same index, since a new character has shifted into it.
			i--;
		}

		return builder.toString();

	}

	/**
	 * Runs three passes in order: small emoticons, then system faces, then emoji. If an exception
	 * occurs in the first two passes, the partly replaced text is kept and the emoji pass still
	 * runs.
	 */
	public static String buildFaceHtml(String snippet, int widthAndHeight, String format) {
		if (android.text.TextUtils.isEmpty(snippet)) {
			return "";
		}
		String result = snippet;
		try {
			int size = result.length();
			for (int i = 0; i < size; i++) {
				// small emoticon: face mark, 0xFF marker and three encoded id chars
				if (result.charAt(i) == FACE_MARK && i < size - 1 && result.charAt(i + 1) == '\u00FF') {
					// The three id chars sit in reverse order after the 0xFF marker. The array is
					// filled so that ids[0] is the char at i+4 and ids[3] is 0xFF itself.
					char[] ids = new char[4];
					ids[0] = result.charAt(i + 4);
					ids[1] = result.charAt(i + 3);
					ids[2] = result.charAt(i + 2);
					ids[3] = result.charAt(i + 1);
					// Only the three id chars are unescaped: 0xFA becomes a newline and 0xFE
					// becomes a carriage return.
					for (int j = 0; j < 3; j++) {
						if (ids[j] == '\u00FA') {
							ids[j] = '\n';
						} else if (ids[j] == '\u00FE') {
							ids[j] = '\r';
						}
					}
					int[] emojiIds = EmosmUtils.decodeEmoticonIds(ids);
					if (emojiIds != null && emojiIds.length == 2) {
						String tailPath = EmoticonUtils.SMALL_EMOTICON_PATH.replace("[epId]", Integer.toString(emojiIds[0]))
								.replace("[eId]", Integer.toString(emojiIds[1]));

						if (!android.text.TextUtils.isEmpty(tailPath)) {
							String taili18nPathUrl = null;
							// Uses the local file if it exists; otherwise the remote URL is built
							// from the same two ids.
							if (FileUtils.fileExists(tailPath)) {
								taili18nPathUrl = String.format(format, "file://" + tailPath, widthAndHeight, widthAndHeight, "face",
										"small", "[小表情]");
							} else {
								taili18nPathUrl = String.format(format, EmoticonUtils.SMALL_EMOTICON_URL.replace("[epId]", Integer.toString(emojiIds[0]))
										.replace("[eId]", Integer.toString(emojiIds[1])), widthAndHeight, widthAndHeight, "face", "small",
										"[小表情]");
							}

							// Replaces every copy of this five-char sequence, not just this one.
							// The index then jumps past the inserted tag, and size is refreshed.
							String tailPathtmp = result.substring(i, i + 5);
							result = result.replace(tailPathtmp, taili18nPathUrl);
							i += taili18nPathUrl.length() - 1;
							size = result.length();
						}
					}
				}
			}

			if (containsFaceMark(result)) {
				for (int i = 0; i < EmotcationConstants.SYS_EMOTION_SYMBOLS.length; i++) {
					if (result.indexOf("\u0014" + EmotcationConstants.SYS_EMOTION_SYMBOLS[i]) != -1) {
						String sysEmotionPath = getSysEmotionCachePath(i);
						if (!android.text.TextUtils.isEmpty(sysEmotionPath)) {
							// The last id field keeps the original marker and symbol text.
							String systmp = String.format(format, "file://" + sysEmotionPath, widthAndHeight, widthAndHeight, "face", "sys",
									"\u0014" + EmotcationConstants.SYS_EMOTION_SYMBOLS[i]);
							result = result.replace("\u0014" + EmotcationConstants.SYS_EMOTION_SYMBOLS[i], systmp);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (QLog.isColorLevel()) {
				QLog.e("belbebex", 2, "TextUtils:" + result.substring(0, result.length() <= 200 ? result.length() - 1 : 200));
			}
		}
		StringBuilder builder = new StringBuilder(result);
		for (int i = 0; i < builder.length(); i++) {
			int codePoint = builder.codePointAt(i);
			int emojiIndex = EmotcationConstants.EMOJI_INDEX_MAP.get(codePoint, -1);
			if (emojiIndex < 0) {
				continue;
			}
			String icon = getEmojiCachePath(emojiIndex);
			if (android.text.TextUtils.isEmpty(icon)) {
				continue;
			}
			String emojiSrc = String.format(format, "file://" + icon, widthAndHeight, widthAndHeight, "face", "emoji", String.valueOf(Character.toChars(codePoint)));
			if (codePoint > 0xffff) {
				if (builder.length() >= (i + 2)) {
					builder.replace(i, i + 2, emojiSrc);
				} else {
					builder.replace(i, i + 1, emojiSrc);
				}
			} else {
				builder.replace(i, i + 1, emojiSrc);
			}
			// Skip the inserted tag so that its characters are not scanned again.
			i += emojiSrc.length() - 1;
		}

		return builder.toString();
	}

	/**
	 * Checks only for a marker char, not for a valid face after it.
	 */
	public static boolean containsFaceMark(String snippet) {
		if (android.text.TextUtils.isEmpty(snippet)) {
			return false;
		}
		return -1 != snippet.indexOf(FACE_MARK);
	}

	/**
	 * Turns CRLF and LF into single spaces, then strips characters that Character.isWhitespace
	 * accepts from both ends. For example, "  a\nb \r\n" first becomes "  a b  " and then "a b".
	 */
	public static String trim(String paramString) {
		try {
			if ((paramString == null) || ("".equals(paramString))) {
				return "";
			}
			paramString = paramString.replace("\r\n", " ").replace("\n", " ");
			StringBuffer localStringBuffer = new StringBuffer(paramString);
			while ((localStringBuffer.length() > 0) && (Character.isWhitespace(localStringBuffer.charAt((0)))))
				localStringBuffer.deleteCharAt(0);
			// The length is reread on each step because every deletion shortens the buffer.
			for (int i = localStringBuffer.length(); (i > 0) && (Character.isWhitespace(localStringBuffer.charAt(i - 1))); i = localStringBuffer
					.length())
				localStringBuffer.deleteCharAt(i - 1);
			return localStringBuffer.toString();
		} catch (Exception localException) {
			QLog.e("belbebex", 1, "TextUtils|trim|execption:" + paramString);
		}
		if (paramString != null)
			return paramString;
		return "";
	}

}
