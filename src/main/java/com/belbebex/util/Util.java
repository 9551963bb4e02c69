/*
 * Static helpers for a favourites feature. They resolve author and group display names through the
 * app interface, build info lines and summary texts from protobuf summaries, match favourites
 * against list filters, convert text or gallery favourites to rich-media form and gzip large raw
 * content. File, browser, network, activity and logging utilities sit alongside them. Most methods
 * stand alone: getDisplayName shares a static name cache across calls, buildInfoLine goes through
 * getPrefixedName and getNameOrFallback, matchesFilter relies on isRichMediaItem, and
 * compressRawData relies on gzipCompress. Many return empty strings, null or the input itself
 * rather than throwing.
 */
package com.belbebex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.protocal.VelneliaCommonMessage.CollectionContent;
import com.belbebex.protocal.VelneliaCommonMessage.CollectionSummary;
import com.belbebex.protocal.VelneliaCommonMessage.GallerySummary;
import com.belbebex.protocal.VelneliaCommonMessage.Item;
import com.belbebex.protocal.VelneliaCommonMessage.Paragraph;
import com.belbebex.protocal.VelneliaCommonMessage.PicInfo;
import com.belbebex.protocal.VelneliaCommonMessage.RichMedia;
import com.belbebex.protocal.VelneliaCommonMessage.RichMediaContent;
import com.belbebex.protocal.VelneliaCommonMessage.RichMediaSummary;
import com.belbebex.protocal.VelneliaCommonMessage.Section;
import com.belbebex.protocal.VelneliaCommonMessage.TextContent;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.fileviewer.FileBrowserActivity;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import mqq.app.AppRuntime;

public final class Util {
	private static final String TAG = "belbebex.Util";

	/**
	 * Process-wide cache keyed "category_userType_groupType". Only lookups that return a non-empty
	 * name different from the numeric id are stored, so fallbacks are retried on the next call.
	 * Entries are never removed here.
	 */
	private static HashMap<String, String> displayNameCache = new HashMap();

	/**
	 * Wraps the local path, its current length and its file name in a ForwardFileInfo under the
	 * "fileinfo" extra and starts FileBrowserActivity. File.length gives 0 for a missing path, so
	 * a missing file is still sent, with size 0.
	 */
	public static void openFileInBrowser(Context ctx, String route) {
		Intent intent = new Intent(ctx, FileBrowserActivity.class);
		File file = new File(route);
		long fileSize = file.length();
		String fileName = file.getName();

		ForwardFileInfo forwardFileInfo = new ForwardFileInfo();
		forwardFileInfo.setLocalPath(route);
		forwardFileInfo.setFileSize(fileSize);
		forwardFileInfo.setFileName(fileName);
		intent.putExtra("fileinfo", forwardFileInfo);
		ctx.startActivity(intent);
	}

	/**
	 * Returns "" for null or empty input, otherwise at most the first 500 characters; a
	 * 620-character string keeps characters 0 to 499.
	 */
	public static String truncateString(String content) {
		if (TextUtils.isEmpty(content)) return "";
		if (content.length() > 500) content = content.substring(0, 500);
		return content;
	}

	/**
	 * Reserved ids yield a fixed resource string, and userType 50000000 with a non-empty defName
	 * returns defName before any lookup. Otherwise the category picks the source: 1 friend nick, 2
	 * troop member of group groupType, 3 discussion member; any other category leaves name null.
	 * groupName only appears in the error log.
	 */
	public static String getDisplayName(QfavAppInterface belbebexApp, long category, long userType, String defName, long groupType, String groupName) {
		if (isReservedId(userType)) {
			return BaseApplicationImpl.getContext().getString(2131624417);
		}
		if ((50000000L == userType) &&
			(!TextUtils.isEmpty(defName))) {
			return defName;
		}
		String name = null;
		try {
			String userTypeStr = String.valueOf(userType);
			String groupTypeStr = String.valueOf(groupType);

			String key = category + "_" + userTypeStr + "_" + groupTypeStr;
			if (displayNameCache.containsKey(key)) {
				name = (String) displayNameCache.get(key);
			} else {
				switch ((int) category) {
					case 2:
						name = belbebexApp.getTroopMemberName(groupTypeStr, userTypeStr);

						break;
					case 1:
						name = belbebexApp.getFriendNick(userTypeStr);

						break;
					case 3:
						name = belbebexApp.getDiscussionMemberName(groupTypeStr, userTypeStr);

						break;
				}
				// A lookup that is empty or just echoes the id counts as a miss, so defName is
				// used and nothing is cached. If defName is empty too, the id string is returned;
				// user 12345 with no nick and an empty defName gives "12345".
				if ((TextUtils.isEmpty(name)) || (name.equals(userTypeStr))) {
					name = defName;
				}
				else
					displayNameCache.put(key, name);
				if (TextUtils.isEmpty(name)) name = userTypeStr;
			}

			return name;
		}
		catch (Exception e) {
			// Any exception during lookup ends here and returns defName unchanged, which, unlike
			// the normal path, may be null or empty.
			e.printStackTrace();
			if (QLog.isColorLevel())
				QLog.e("belbebex",
						2,
						"Util:" + category + ":" + userType + ":" + defName + ":" + groupType + ":" + groupName);
		}
		return defName;
	}

	public static String getNameOrFallback(QfavAppInterface belbebexApp, long category, long userType, String fallback)
	{
		// Only categories 2 and 3 have group names; every other category gets "", not the
		// fallback.
		if ((category != 2L) && (category != 3L)) return "";

		String userTypeStr = String.valueOf(userType);
		// userType is used as the group id: category 2 asks for the troop name, 3 for the
		// discussion name.
		String name = 2L == category ? belbebexApp.getTroopName(userTypeStr) :
				belbebexApp.getDiscussionName(userTypeStr);

		// An empty name or one equal to the id string falls back to the caller's value, which may
		// itself be empty.
		if ((TextUtils.isEmpty(name)) || (name.equals(userTypeStr))) {
			name = fallback;
		}
		return name;
	}

	/**
	 * Category 1 and unknown categories return defaultName unchanged. For 2 and 3 the group name
	 * gets a category-specific resource prefix; if an exception occurs, the bare group name
	 * (possibly "") is returned instead.
	 */
	public static String getPrefixedName(QfavAppInterface belbebexApp, long category, long userType, String defaultName) {
		String name = defaultName;
		String pre = "";
		switch ((int) category) {
			case 1:
			default:
				break;
			case 2:
				try {
					pre = getNameOrFallback(belbebexApp, category, userType, defaultName);
					// Returning the empty name here, rather than the prefix alone, lets
					// buildInfoLine detect that there is nothing to show and skip its separator.
					if (TextUtils.isEmpty(pre)) return pre;
					name = belbebexApp.getApplication().getString(2131626714) + pre;
				}
				catch (Exception e) {
					e.printStackTrace();
					if (QLog.isColorLevel())
						QLog.e("belbebex", 2, "Util:" + category + ":" + userType + ":" + defaultName + ":");
					name = pre;
				}
				break;
			case 3:
				try {
					pre = getNameOrFallback(belbebexApp, category, userType, defaultName);
					if (TextUtils.isEmpty(pre)) return pre;
					name = belbebexApp.getApplication().getString(2131626707) + pre;
				}
				catch (Exception e) {
					e.printStackTrace();
					if (QLog.isColorLevel())
						QLog.e("belbebex", 2, "Util:" + category + ":" + userType + ":" + defaultName + ":");
					name = pre;
				}
				break;
		}
		return name;
	}

	/**
	 * Builds a resource label followed by the modify time in format style 3, then two spaces and
	 * the prefixed group name when that is non-empty. The author group id is passed in
	 * getPrefixedName's userType position.
	 */
	public static String buildInfoLine(QfavAppInterface belbebexApp, FavoriteData fn)
	{
		String sb = belbebexApp.getApplication().getString(2131626725);

		String time = String.valueOf(TimeFormatterUtils.formatTime(belbebexApp.getApplication().getApplicationContext(), 3, fn.mModifyTime, false));

		sb = sb + time;

		String nickOrGroupName = getPrefixedName(belbebexApp, fn.mAuthorType, fn.mAuthorGroupId, fn.mAuthorGroupName);

		if (!TextUtils.isEmpty(nickOrGroupName)) {
			sb = sb + "  ";
			sb = sb + nickOrGroupName;
		}

		return sb;
	}

	public static Bitmap getAvatarBitmap(QfavAppInterface belbebexApp, long category, long userId)
	{
		// The category argument is ignored; the face bitmap is looked up by the user id as a
		// decimal string.
		return belbebexApp.getFaceBitmap("" + userId);
	}

	public static int getNetworkType(AppRuntime app) {
		return NetworkUtil.getNetworkType(app.getApplication().getApplicationContext());
	}

	/**
	 * Requires network support first, then accepts only network types 1 and 5; any other type
	 * counts as not connected.
	 */
	public static boolean isNetworkConnected(AppRuntime app)
	{
		if (!NetworkUtil.isNetSupport(app.getApplication().getApplicationContext()))
			return false;

		int type = NetworkUtil.getNetworkType(app.getApplication().getApplicationContext());
		return (type == 5) || (type == 1);
	}

	/**
	 * The destination path from FavoriteFileUtil.getPicPath acts as a cache: an existing file is
	 * returned without decoding. Decode or save failures return "" instead of the path.
	 */
	public static String saveResourceImage(int resId)
	{
		String destImgPath = FavoriteFileUtil.getPicPath(resId);
		File f = new File(destImgPath);
		if (f.exists()) return destImgPath;

		Resources resources = BaseApplicationImpl.getContext().getResources();

		try
		{
			Bitmap bmp = BitmapFactory.decodeResource(resources, resId);
			ImageUtil.saveBitmapToFile(bmp, f);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (QLog.isDevelopLevel())
				QLog.e("belbebex", 4, "exception: " + resId + "] save to file fail");
			destImgPath = "";
		}
		catch (OutOfMemoryError e)
		{
			logAlways("belbebex", "BitmapFactory.decodeResource OutOfMemoryError");
			destImgPath = "";
		}
		return destImgPath;
	}

	/**
	 * Joins the trimmed title, subtitle and brief with newlines, adding a separator only when text
	 * precedes it. Title plus brief gives "title\nbrief", and a title that trims to empty adds no
	 * leading newline.
	 */
	public static String buildSummaryText(RichMediaSummary rms)
	{
		StringBuilder sb = new StringBuilder();

		if (rms.title.has()) {
			sb.append(com.belbebex.util.TextUtils.trim((String) rms.title.get()));
		}
		if (rms.sub_title.has()) {
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(com.belbebex.util.TextUtils.trim((String) rms.sub_title.get()));
		}
		if (rms.brief.has()) {
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(com.belbebex.util.TextUtils.trim((String) rms.brief.get()));
		}

		return sb.toString();
	}

	public static boolean isExternalStorageMounted()
	{
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		return Environment.getExternalStorageState().equals("mounted");
	}

	public static INetEngine getNetEngine2(AppRuntime mApp, int channelId) {
		// Assumes the runtime is a QfavAppInterface; any other AppRuntime throws
		// ClassCastException.
		return ((QfavAppInterface) mApp).getNetEngine(channelId);
	}

	/**
	 * Removes script blocks with their bodies, then style blocks, then every remaining tag, and
	 * trims. Order matters: stripping tags first would leave script and style bodies behind as
	 * text. "<p>Hi<script>x()</script></p>" becomes "Hi".
	 */
	public static String stripHtmlTags(String html)
	{
		String htmlStr = new String(html);

		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
		String regEx_html = "<[^>]+>";

		Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);

		htmlStr = m_script.replaceAll("");

		Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);

		htmlStr = m_style.replaceAll("");

		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);

		htmlStr = m_html.replaceAll("");

		return htmlStr.trim();
	}

	public static List<String> getSummaryTexts(FavoriteData fav, Context context) {
		List datas = new ArrayList();
		CollectionSummary summary = fav.getCollectionSummary();
		if ((summary != null) &&
				(summary.rich_media_summary.has())) {
			String text = buildSummaryText((RichMediaSummary) summary.rich_media_summary
					.get());
			text = text.replace("\u0014", "");
			if ((TextUtils.isEmpty(text)) &&
					(summary.rich_media_summary.pic_list.size() != 0)) {
				text = summary.rich_media_summary.pic_list.size() + context
						.getString(2131628393);
			}
			datas.add(text);

			if (summary.rich_media_summary.pic_list.size() != 0)
			{
				// The second element is the uri of the picture chosen by findLargestPicIndex with
				// "140" appended.
				int index = FavoriteFileUtil.findLargestPicIndex((List) summary.rich_media_summary.pic_list.get());

				PicInfo pi = (PicInfo) summary.rich_media_summary.pic_list.get(index);
				datas.add(pi.uri.get() + "140");
			}
		}

		return datas;
	}

	// index[0] gives the expected position on input; on return index[0] is the matched position
	// and index[1] the trailing number parsed from an http url, both -1 when not found.
	public static VelneliaCommonMessage.PicInfo findPicInfoInList(List<VelneliaCommonMessage.PicInfo> list, String url, int[] index)
	{
		if ((url == null) || (list == null) || (index == null) || (index.length < 2)) {
			return null;
		}
		// The expected position is saved before both slots are reset to -1, so a miss always
		// reports -1.
		int tempIndex = index[0];
		index[1] = -1;
		index[0] = -1;

		if (url.startsWith("http://")) {
			if (!url.endsWith("/")) {
				try {
					int lastIndex = url.lastIndexOf('/');
					index[1] = Integer.parseInt(url.substring(lastIndex + 1));

					url = url.substring(0, lastIndex + 1);
				} catch (Exception e) {
					if (QLog.isColorLevel()) {
						QLog.e("belbebex.Util", 2, "findPicInfo|exp:" + e.getMessage());
					}
				}
			}
			for (int i = 0; i < list.size(); i++) {
				VelneliaCommonMessage.PicInfo pi = (VelneliaCommonMessage.PicInfo) list.get(i);
				if ((pi != null) && (pi.uri.get().equalsIgnoreCase(url))) {
					index[0] = i;
					return pi;
				}
			}

		}
		else if ((tempIndex >= 0) && (tempIndex < list.size())) {
			if (((url.startsWith("file://")) && (new File(url.substring(7)).exists())) ||
					(new File(url).exists()))
			{
				VelneliaCommonMessage.PicInfo pi = (VelneliaCommonMessage.PicInfo) list.get(tempIndex);
				index[0] = tempIndex;
				return pi;
			}

		}

		return null;
	}

	public static VelneliaCommonMessage.PicInfo findPicInfoInData(FavoriteData fav, String url, int[] index) {
		if (fav == null) {
			return null;
		}
		return findPicInfoInList(fav.getPicInfoList(), url, index);
	}


	/**
	 * Builds an explicit intent to a browser delegation activity named by package and class,
	 * carrying the url, the force flag and the share id. CLEAR_TOP with SINGLE_TOP reuses an
	 * existing instance. It starts only with a non-null context but is always returned, so callers
	 * can start it themselves.
	 */
	public static Intent openInternalBrowser(Context activity, String url, boolean forceInternal, long appShareId)
	{
		Intent localIntent = new Intent();
		localIntent.setClassName("com.tencent.tim", "com.tencent.mobileqq.activity.QQBrowserDelegationActivity");
		localIntent.putExtra("param_force_internal_browser", forceInternal);
		localIntent.putExtra("injectrecommend", false);
		localIntent.putExtra("url", url);
		localIntent.putExtra("appShareID", appShareId);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (activity != null) {
			activity.startActivity(localIntent);
		}
		return localIntent;
	}

	/** The rich media summary of the favourite lists at least one picture. */
	public static boolean hasRichMediaPic(FavoriteData fav) {
		CollectionSummary cs = fav.getCollectionSummary();
		return (cs != null) && cs.rich_media_summary.has() && !cs.rich_media_summary.get().pic_list.isEmpty();
	}

	/**
	 * Type 2 is always true and any type other than 2 or 8 is false. Type 8 needs a rich-media
	 * summary and must not come from another business. Content type 3 is accepted. With any other
	 * content type, a non-empty brief returns false, and an empty brief passes only when the item
	 * has pictures.
	 */
	public static boolean isRichMediaItem(FavoriteData data) {
		if (2 != data.mType)
			if (8 != data.mType) {
				return false;
			}
			else {
				if (data.isFromOtherBiz()) {
					return false;
				}
				CollectionSummary summary = data.getCollectionSummary();
				if ((summary == null) || (!summary.rich_media_summary.has()))
					return false;
				RichMediaSummary rms = (RichMediaSummary) summary.rich_media_summary.get();
				if (3 != rms.content_type.get()) {
					if (TextUtils.isEmpty(((String) rms.brief.get()))) {
						List pics = data.getPicInfoList();
						if ((pics == null) || (pics.isEmpty()))
							return false;
					}
					else if ((3L != data.mCategory) ||
							(!TextUtils.isEmpty(rms.brief.get())) ||
							(!TextUtils.isEmpty(rms.sub_title.get())))
						return false;
				}
			}
		return true;
	}

	public static boolean matchesFilterWrapper(QfavAppInterface app, int filterType, FavoriteData data) {
		// Delegates unchanged to matchesFilter.
		return matchesFilter(app, filterType, data);
	}

	/**
	 * Filter 0 accepts all, 1 uses isRichMediaItem, 2 to 4 test mType, 5 keeps other-business
	 * items, and 6 to 8 test mCategory while excluding them. Any other filter value matches
	 * nothing.
	 */
	public static boolean matchesFilter(QfavAppInterface app, int filterType, FavoriteData data) {
		switch (filterType) {
			case 0:
				return true;
			case 1:
				return isRichMediaItem(data);
			case 2:
				return data.mType == 3;
			case 3:
				return (data.mType == 4) || (data.mType == 9);
			case 4:
				return data.mType == 6;
			case 5:
				return data.isFromOtherBiz();
			case 6:
				return (data.mCategory == 3L) && (!data.isFromOtherBiz());
			case 7:
				return (data.mCategory == 2L) && (!data.isFromOtherBiz());
			case 8:
				return (data.mCategory == 5L) && (!data.isFromOtherBiz());
		}
		return false;
	}

	/**
	 * Returns "null" for null; if any field access throws, the whole result becomes "" rather than
	 * a partial description.
	 */
	public static String describePicInfo(VelneliaCommonMessage.PicInfo pi)
	{
		if (pi == null) {
			return "null";
		}
		String result = "";
		try {
			result = "picid=" + pi.pic_id.get();
			result = result + ",md5=" + FavoriteFileUtil.toHexString(pi.md5.get());
			result = result + ",picType=" + pi.type;
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}


	/**
	 * Reads only the first running task and returns its top activity class name, or "" when the
	 * list is null or empty. Since API 21 the platform limits getRunningTasks to the caller's own
	 * tasks.
	 */
	public static String getTopActivityName(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List task = am.getRunningTasks(1);
		String name = "";
		if ((task != null) && (task.size() > 0)) {
			ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo)task.get(0);
			name = runningTaskInfo.topActivity.getClassName();
		}
		return name;
	}

	public static boolean isTopActivityClass(Context context, String className)
	{
		String name = getTopActivityName(context);
		// An exact class name comparison; "" from getTopActivityName never matches a non-empty
		// name.
		return name.equals(className);
	}

	public static boolean isQfavActivityOnTop(Context context)
	{
		String name = getTopActivityName(context);
		// A substring test on the top class name for either package prefix, so any class whose
		// name contains one of them counts.
		boolean ret = (name.contains("cooperation.belbebex")) || (name.contains("com.belbebex"));
		if (QLog.isColorLevel())
			QLog.i("belbebex.Util", 2, "isBelbeBexActivityRunningInTop=(" + ret + "), className=" + name);
		return ret;
	}

	public static void logInfo(String tag, String message) {
		// Logs at level 2 only when color-level logging is enabled; logInfoDetailed below behaves
		// the same.
		if (QLog.isColorLevel())
			QLog.i(tag, 2, message);
	}

	public static void logDebug(String tag, String message)
	{
		// Debug output at level 4, only when develop-level logging is enabled.
		if (QLog.isDevelopLevel())
			QLog.d(tag, 4, message);
	}

	public static void logAlways(String tag, String message)
	{
		// Logs at level 1 with no level check, so it is emitted regardless of the color or develop
		// settings.
		QLog.i(tag, 1, message);
	}

	public static void logInfoDetailed(String tag, String message) {
		if (QLog.isColorLevel())
			QLog.i(tag, 2, message);
	}

	/**
	 * Without a usable text or gallery summary, extract returns data itself; otherwise drafts
	 * info, when present, is rebuilt through FavoriteFactory. Otherwise a clone of type 8 gets a
	 * new summary, and new content only when the original has content or a gallery. Text data
	 * becomes one section holding a type 1 paragraph item; a gallery keeps only its first picture,
	 * as a type 3 item.
	 */
	public static FavoriteData convertToRichMedia(FavoriteData data, boolean extract)
	{
		if (data == null) {
			return data;
		}
		CollectionSummary origCs = data.getCollectionSummary();
		if ((origCs == null) || ((!origCs.text_summary.has()) && (!origCs.gallery_summary.has())))
		{
			if (extract) {
				return data;
			}
			return data.getDraftsInfo() != null ? FavoriteFactory.fromCollectionInfo(data.getDraftsInfo()) : data;
		}

		// Working on a clone leaves the caller's object untouched; the new summary and content
		// replace the clone's.
		FavoriteData fav = (FavoriteData)data.clone();
		fav.mType = 8;

		CollectionSummary cs = new CollectionSummary();
		fav.setCollectionSummary(cs);
		CollectionContent cc;
		if ((data.getCollectionContent() != null) || (origCs.gallery_summary.has())) {
			cc = new CollectionContent();
			fav.setCollectionContent(cc);
		} else {
			cc = null;
		}
		RichMediaSummary rms = new RichMediaSummary();
		RichMediaContent rmc = new RichMediaContent();

		if (origCs.text_summary.has()) {
			rms.brief.set(origCs.text_summary.brief.get());
			cs.rich_media_summary.set(rms);
			if (data.getCollectionContent() != null) {
				CollectionContent origCc = (CollectionContent)data.getCollectionContent().get();
				if ((origCc.text_content.has()) && (((TextContent)origCc.text_content.get()).data.has())) {
					RichMedia rm = new RichMedia();
					Section section = new Section();
					Item item = new Item();
					item.item_type.set(1);
					Paragraph par = new Paragraph();
					par.content.set(((TextContent)origCc.text_content.get()).data.get());
					item.parag.set(par);
					section.items.add(item);
					rm.sections.add(section);
					rmc.rich_media.set(rm);
					cc.rich_media_content.set(rmc);
				}
			}
			// Returning here means a text summary takes precedence and any gallery summary on the
			// same item is dropped.
			return fav;
		}
		if (origCs.gallery_summary.has()) {
			PicInfo pi = (PicInfo)((GallerySummary)origCs.gallery_summary.get()).pic_list.get().get(0);
			rms.pic_list.add(pi);
			cs.rich_media_summary.set(rms);

			RichMedia rm = new RichMedia();
			Section section = new Section();
			Item item = new Item();
			item.item_type.set(3);
			item.pic_info.set(pi);
			section.items.add(item);
			rm.sections.add(section);
			rmc.rich_media.set(rm);
			cc.rich_media_content.set(rmc);
			return fav;
		}

		return data;
	}

	public static void compressRawData(FavoriteData fav)
	{
		// Acts only on type 8 items that have a summary, content and raw_data; anything else
		// returns silently.
		if (8 != fav.mType) {
			return;
		}
		if ((fav.getCollectionSummary() == null) || (fav.getCollectionContent() == null)) {
			return;
		}

		if (!fav.getCollectionContent().rich_media_content.raw_data.has()) {
			return;
		}

		// The bytes are decoded as UTF-8, then re-encoded with the platform default charset before
		// compression.
		byte[] raw = fav.getCollectionContent().rich_media_content.raw_data.get().toStringUtf8().getBytes();
		byte[] body = gzipCompress(raw);
		// The result is kept only when strictly smaller, and content type 2 is set with it. Input
		// of 204800 bytes or less comes back unchanged from gzipCompress, so its equal length
		// takes the logging branch.
		if (body.length < raw.length) {
			fav.getCollectionSummary().rich_media_summary.content_type.set(2);
			fav.getCollectionContent().rich_media_content.raw_data.set(ByteStringMicro.copyFrom(body));
		}
		else {
			logDebug("belbebex.Util", "compressAndSetRawData|no compress, do nothing. orig.len=" + raw.length + ",compress.len=" + body.length);
		}
	}

	/**
	 * Null is returned as null, and input of up to 204800 bytes is returned unchanged. Larger
	 * input is gzipped in memory: 300000 bytes are compressed, exactly 204800 are not. On any
	 * exception the original array is returned.
	 */
	public static byte[] gzipCompress(byte[] body)
	{
		if (body == null) {
			return body;
		}
		if (body.length <= 204800)
		{
			logDebug("belbebex.Util", "compressHtmlContent|orgi.len less than 200k. len=" + body.length);
			return body;
		}
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(body);

			// Closing before toByteArray writes the gzip trailer; reading earlier would give a
			// truncated stream.
			gzip.close();
			byte[] compressed = out.toByteArray();
			logAlways("belbebex.Util", "compressHtmlContent|compressed. orig.len=" + body.length + ", compress.len=" + compressed.length);
			body = compressed;
		}
		catch (Exception e)
		{
			logAlways("belbebex.Util", "compressHtmlContent|compress exp:" + e.getMessage());
		}
		return body;
	}

	/**
	 * Null or empty text is returned as is; otherwise characters such as <, >, & and quotes become
	 * HTML entities, and both forms go to the debug log.
	 */
	public static String htmlEncodeText(String text) {
		if (TextUtils.isEmpty(text)) {
			return text;
		}
		String encodeText = TextUtils.htmlEncode(text);
		logDebug("belbebex.Util", "htmlContentEncode|encode=" + encodeText + ",  orig=" + text);
		return encodeText;
	}

	/**
	 * Anything below 1024 bytes shows "0KB". Each unit prints a whole number for exact multiples
	 * and otherwise two decimals computed in float: 2048 gives "2KB", 1536 gives "1.50KB", 3145728
	 * gives "3MB". From 1 TB up, TB is used with no upper unit, and String.format uses the default
	 * locale's decimal separator.
	 */
	public static String formatFileSize(long paramLong)
	{
		StringBuilder localStringBuilder = new StringBuilder();
		if (paramLong < 1024L) localStringBuilder.append("0KB");
		else if ((paramLong >= 1024L) && (paramLong < 1048576L)) {
			if (paramLong % 1024L == 0L) localStringBuilder.append(paramLong / 1024L + "KB"); else
				localStringBuilder.append(String.format("%.2fKB", new Object[] { Float.valueOf((float)paramLong / 1024.0F) }));
		} else if ((paramLong >= 1048576L) && (paramLong < 1073741824L)) {
			if (paramLong % 1048576L == 0L) localStringBuilder.append(paramLong / 1048576L + "MB"); else
				localStringBuilder.append(String.format("%.2fMB", new Object[] { Float.valueOf((float)paramLong / 1048576.0F) }));
		} else if ((paramLong >= 1073741824L) && (paramLong < 1099511627776L)) {
			if (paramLong % 1073741824L == 0L) localStringBuilder.append(paramLong / 1073741824L + "GB"); else
				localStringBuilder.append(String.format("%.2fGB", new Object[] { Float.valueOf((float)paramLong / 1.0737418E+009F) }));
		} else if (paramLong % 1099511627776L == 0L) localStringBuilder.append(paramLong / 1099511627776L + "TB"); else
			localStringBuilder.append(String.format("%.2fTB", new Object[] { Float.valueOf((float)paramLong / 1.0995116E12F) }));
		return localStringBuilder.toString();
	}

	/**
	 * A rich-media summary with no title, no brief and exactly one picture is true. If that test
	 * fails, a gallery summary with exactly one picture is still checked.
	 */
	public static boolean isSinglePicture(FavoriteData fav) {
		CollectionSummary cs = fav.getCollectionSummary();
		if ((cs != null) && (cs.rich_media_summary.has())) {
			RichMediaSummary s = (RichMediaSummary) cs.rich_media_summary.get();

			if ((TextUtils.isEmpty(s.title.get())) && (TextUtils.isEmpty(s.brief.get())) &&
					((s.pic_list.has()) && (s.pic_list.size() == 1)))
				return true;
		}
		if ((cs != null) && (cs.gallery_summary.has())) {
			GallerySummary gs = (GallerySummary) cs.gallery_summary.get();
			return (gs.pic_list.has()) && (gs.pic_list.size() == 1);
		}

		return false;
	}

	public static boolean isPluginProxyActivityRunning(Context ctx)
	{
		ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE requests every running task; any task whose top activity is the plugin
		// proxy class gives true.
		List<ActivityManager.RunningTaskInfo> appTaskList = am.getRunningTasks(2147483647);

		if (appTaskList != null) {
			for (ActivityManager.RunningTaskInfo aTaskInfo : appTaskList) {
				if (aTaskInfo.topActivity.getClassName().equals("cooperation.belbebex.QfavPluginProxyActivity")) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isReservedId(long id) {
		// Only this one value is reserved.
		return id == 80000000L;
	}

	/**
	 * Maps values 0 to 8 to string resource ids; any other value gets the same id as 0.
	 */
	public static int getCategoryStringRes(int fav) {
		switch (fav) {
			case 0:
				return 2131625210;
			case 1:
				return 2131625216;
			case 2:
				return 2131625212;
			case 3:
				return 2131625211;
			case 4:
				return 2131625213;
			case 5:
				return 2131625217;
			case 6:
				return 2131625219;
			case 7:
				return 2131625218;
			case 8:
				return 2131625215;
			}
		return 2131625210;
	}

	public static boolean isSupportedType(int type)
	{
		// False only for types 4, 7 and 9.
		return (type != 7) && (type != 4) && (type != 9);
	}

	public static long toUnsignedLong(int val) {
		// Reinterprets the int bits as unsigned; -1 becomes 4294967295.
		return val & 0xFFFFFFFFL;
	}
}
