/*
 * Opens a user's home page or visitor page, choosing between in-app activities, an H5 page and a
 * jump into an external app. The JumpMainpage overloads share one order of checks: reject a uin at
 * or below 10000, stop when UserHomeDepthHelper reports the depth limit, then pick the
 * famous-space activity, a configured H5 URL, or the ordinary user home activity. Visitor jumps
 * use a config switch and app-version predicates, then hand a Bundle of ids and sync class names
 * to jumpQzoneWithAccountSync. isNightMode reads a per-account theme preference that picks the H5
 * page style.
 */
package com.syteria.util.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.homepage.ui.activity.QZoneFamousSpaceHomePageActivity;
import com.syteria.homepage.ui.activity.QZoneUserHomeActivity;
import com.syteria.homepage.ui.activity.QzoneHomePageBaseActivity;
import com.syteria.homepage.ui.activity.UserHomeDepthHelper;
import com.syteria.proxy.covercomponent.env.CoverEnv;
import com.syteria.proxy.feedcomponent.adapter.FeedDataFamousUinHelper;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.util.QZLog;
import com.syteria.util.scheme.QZoneSchemeCommUtil;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.syteria.util.scheme.SchemeInfo;

import common.config.service.QzoneConfig;

import cooperation.qzone.QUA;

import java.util.HashMap;
import java.util.Map;

public class QZoneJumpExternalManager {
	public static final String TAG = "QZoneJumpExternalManager";

	/**
	 *  打开个人主页的方法，这个应该是最后一个，就是上面那些方法实在不能打开的时候就去用本方法
	 * @param context
	 * @param uin 查看主页人的QQ号
	 * @param schemeUrl 查看主页的来源
	 */
	public static void JumpMainpage(Activity context, long uin, String schemeUrl) {
		JumpMainpage(context, uin, schemeUrl, null);
	}

	/**
	 * ugckey用来跳转至QZoneFamousSpaceWebViewActivity
	 * @param context
	 * @param uin 查看主页人的QQ号
	 * @param schemeUrl 查看主页的来源
	 */
	public static void JumpMainpage(Activity context, long uin, String schemeUrl, String ugckey) {

		// Skips the jump when the current activity already shows this uin. Because && binds
		// tighter than ||, a user home activity always matches, but a famous-space activity
		// matches only when isShowMyHomePage() is true; otherwise the jump goes ahead.
		if(context instanceof QzoneHomePageBaseActivity)
		{
			QzoneHomePageBaseActivity baseContext = (QzoneHomePageBaseActivity) context;
			if(baseContext.getUin() == uin && (
					baseContext instanceof QZoneUserHomeActivity ||
					baseContext instanceof QZoneFamousSpaceHomePageActivity && ((QZoneFamousSpaceHomePageActivity)baseContext).isShowMyHomePage()
			))
			{
				return;
			}

		}

        // The bound is inclusive: uin 10000 returns here, while 10001 continues.
        if (uin <= 10000)
            return;
		try
		{
			// A requestCode of -1 makes the boolean overload use startActivity rather than
			// startActivityForResult. A true result covers the depth-limit error as well as a
			// started page.
			if (JumpMainpage(context, uin, -1, ugckey))
			{
				return;
			}

			// Both "qqid" and "uin" carry the target user, and "ClassNameSync" names the activity
			// to open in the account-synced app.
			Bundle params = new Bundle();
			params.putLong("qqid", uin);
			params.putLong("uin", uin);
			params.putInt("tab", 1);
			params.putBoolean("isbackmenu", true);
			params.putString("selfUin", String.valueOf(LoginData.getInstance().getUin()));
			params.putString("AccountInfoSync", "mobileqq.service");
			params.putString("ClassNameSync", "com.syteria.QZonePersonHomeActivity");
			QZoneSchemeCommUtil.jumpQzoneWithAccountSync(context, 1, params);
		}
		catch (Exception e)
		{
			// Exceptions are printed and swallowed, so the caller gets no signal that the jump
			// failed.
			e.printStackTrace();
		}
	}

	/**
	 * 是否是黑夜模式
	 * @return
	 */
	public static boolean isNightMode(Context context) {
		// The preferences file is named after the logged-in uin, so each account has its own
		// theme. Only theme id "1103" counts as night; a missing key falls back to "1000" and
		// returns false.
		SharedPreferences mPreferences = context.getSharedPreferences(LoginData.getInstance().getUinString(), Context.MODE_PRIVATE);
		String currentTheme = mPreferences.getString("currentThemeId_6.3.5", "1000");
		if("1103".equals(currentTheme))
		{
			return true;
		}
		return false;
	}


	/**
	 * 打开个人主页的方法，这个应该是最后一个，就是上面那些方法实在不能打开的时候就去用本方法
	 * @param context
	 * @param uin 查看主页人的QQ号
	 * @param requestCode >=0 表示有返回值， < 0则无返回值
	 */
	public static boolean JumpMainpage(Activity context, long uin, int requestCode)
    {
            // Passes a null ugckey, so the famous-space activity receives no UGC key extra value.
            return JumpMainpage(context, uin, requestCode, null);
    }

		/**
		 * 打开个人主页的方法，这个应该是最后一个，就是上面那些方法实在不能打开的时候就去用本方法
		 * @param context
		 * @param uin 查看主页人的QQ号
		 * @param requestCode >=0 表示有返回值， < 0则无返回值
		 * @param ugckey 用来跳转QZoneFamousSpaceWebViewActivity
		 */
	public static boolean JumpMainpage(Activity context, long uin, int requestCode, String ugckey) {
		if (uin <= 10000)
		{
			// false tells the caller no page was opened, unlike the true returned on the
			// depth-limit path.
			return false;
		}
		// When too many home pages are already stacked, this shows an error and returns true. The
		// jump then counts as handled and no other route is tried.
		if (UserHomeDepthHelper.isDepthExceedMax()) {
			UserHomeDepthHelper.showErrorMsg();
			return true;
		}

		// Both conditions are needed. A famous-space uin without webview cover support falls
		// through to the white-list check and then to the plain home activity.
		if (QzoneJumpSpecialFamousSpaceHelper.getInstance().isFamousSpace(uin) && CoverEnv.isSupprtWebviewCover())
        {
			QZLog.d(TAG, 1, "jumpMainpage to QZoneFamousSpaceHomePageActivity uin:"+uin);
            Intent intent = new Intent(context, QZoneFamousSpaceHomePageActivity.class);
            intent.putExtra("qqid", uin);
            intent.putExtra("famous_space_webview_url", QzoneJumpSpecialFamousSpaceHelper.getInstance().getUinJumpUrl(uin));
			// Records the launch moment in milliseconds for the target activity.
			intent.putExtra("click_time", System.currentTimeMillis());
			intent.putExtra("famous_space_ugc_key", ugckey);

            // For example, requestCode 0 starts the activity for a result and -1 starts it without
            // one.
            if (requestCode >= 0)
            {
                context.startActivityForResult(intent, requestCode);
            }
            else
            {
                context.startActivity(intent);
            }
        }
		else if (FeedDataFamousUinHelper.isFamousWhiteUin(uin) ||
				QZoneConfigHelper.isFamousUserHomeWhite(String.valueOf(uin))) {
			// The config value overrides the default template. The placeholders are then replaced
			// one by one. The default has no {guestuin}, so that replacement matters only for a
			// configured template that uses it.
			String sUrl = QzoneConfig.getInstance().getConfig("H5Url", "FamousHomePage",
					"https://h5.qzone.qq.com/authenticate/qzone?uin={uin}&targetuin={targetuin}&style={style}&qua={qua}");
			String url = QZoneUrlCommUtils.replaceUrlParam(sUrl, "{uin}", LoginData.getInstance().getUin());
			url = QZoneUrlCommUtils.replaceUrlParam(url, "{targetuin}", uin);
			url = QZoneUrlCommUtils.replaceUrlParam(url, "{guestuin}", uin);
			url = QZoneUrlCommUtils.replaceUrlParam(url, "{qua}", QUA.getQUA3());
			// Night mode gives style "black", and any other theme gives "light".
			if(isNightMode(context)) {
				url = QZoneUrlCommUtils.replaceUrlParam(url, "{style}", "black");
			} else {
				url = QZoneUrlCommUtils.replaceUrlParam(url, "{style}", "light");
			}
			// The finished URL goes through the scheme manager instead of being started as an
			// explicit activity.
			QZoneSchemeManager.handleScheme(url, context, null);
		}
		else
        {
			// Fallback for any uin that is neither a supported famous space nor white-listed.
			Intent intent = new Intent(context, QZoneUserHomeActivity.class);
			intent.putExtra("qqid", uin);
			intent.putExtra("click_time", System.currentTimeMillis());

			if (requestCode >= 0)
			{
				context.startActivityForResult(intent, requestCode);
			}
			else
			{
				context.startActivity(intent);
			}
		}
		// Reached from all three branches, so any uin above 10000 yields true.
		return true;
	}

	/**
	 * Same order of checks as the ugckey overload, but it passes "qzone_entry" to both activity
	 * branches instead of a UGC key. It does not log, and it does not add the entry to the H5 URL.
	 */
	public static boolean JumpMainpage(Activity context, long uin, int requestCode, int qzoneEntry) {
		if (uin <= 10000)
		{
			return false;
		}
		if (UserHomeDepthHelper.isDepthExceedMax()) {
			UserHomeDepthHelper.showErrorMsg();
			return true;
		}
		if (QzoneJumpSpecialFamousSpaceHelper.getInstance().isFamousSpace(uin) && CoverEnv.isSupprtWebviewCover()) {
			Intent intent = new Intent(context, QZoneFamousSpaceHomePageActivity.class);
			intent.putExtra("qqid", uin);
			intent.putExtra("famous_space_webview_url",
					QzoneJumpSpecialFamousSpaceHelper.getInstance().getUinJumpUrl(uin));
			intent.putExtra("click_time", System.currentTimeMillis());
			intent.putExtra("qzone_entry", qzoneEntry);

			if (requestCode >= 0) {
				context.startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		} else if (FeedDataFamousUinHelper.isFamousWhiteUin(uin) ||
                QZoneConfigHelper.isFamousUserHomeWhite(String.valueOf(uin))) {
            String sUrl = QzoneConfig.getInstance().getConfig("H5Url", "FamousHomePage",
                    "https://h5.qzone.qq.com/authenticate/qzone?uin={uin}&targetuin={targetuin}&style={style}&qua={qua}");
            String url = QZoneUrlCommUtils.replaceUrlParam(sUrl, "{uin}", LoginData.getInstance().getUin());
            url = QZoneUrlCommUtils.replaceUrlParam(url, "{targetuin}", uin);
            url = QZoneUrlCommUtils.replaceUrlParam(url, "{guestuin}", uin);
            url = QZoneUrlCommUtils.replaceUrlParam(url, "{qua}", QUA.getQUA3());
            if(isNightMode(context)) {
                url = QZoneUrlCommUtils.replaceUrlParam(url, "{style}", "black");
            } else {
                url = QZoneUrlCommUtils.replaceUrlParam(url, "{style}", "light");
            }
            QZoneSchemeManager.handleScheme(url, context, null);
        }
		else {
			Intent intent = new Intent(context, QZoneUserHomeActivity.class);
			intent.putExtra("qqid", uin);
			intent.putExtra("click_time", System.currentTimeMillis());
			intent.putExtra("qzone_entry", qzoneEntry);
			if (requestCode >= 0) {
				context.startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		}
		return true;
	}

	/**
	 * 查看跳转空间是否开放
	 * @return
	 */
	public static boolean isJumpQzoneEnabled() {
		// The default of 1 keeps jumping enabled until config sets some other value.
		return (1 == QzoneConfig.getInstance().getConfig("JumpQzone", "JumpQZoneEnable", 1));
	}

	/**
	 * 支持跳转个人主页动态页
	 * @param context
	 * @return
	 */
	public static boolean supportJumpToQzoneFeedsVisitor(Context context) {
		// The checks run in a short-circuit order: the config switch, then the external app being
		// at least the 5.1.x version constant, then the account-sync activity being available.
		return isJumpQzoneEnabled() && QZoneSchemeCommUtil.supportJumpToQzone(context, QZoneSchemeCommUtil.qzoneDuliApp_version_5_1_x) && QZoneSchemeCommUtil.isSyncAccountActivityAvailable(context);
	}
	/**
	 * 支持跳转个人主页留言页
	 * @param context
	 * @return
	 */
	public static boolean supportJumpToQzoneVisitor(Context context) {
		// Same checks as the feeds variant, but against the lower 4.2 graytwo version constant.
		return isJumpQzoneEnabled() && QZoneSchemeCommUtil.supportJumpToQzone(context, QZoneSchemeCommUtil.qzoneDuliApp_version_4_2_graytwo) && QZoneSchemeCommUtil.isSyncAccountActivityAvailable(context);
	}

	public static boolean supportJumpToQzoneFriendVisitor(Context context) {
		// Uses the parsed versionName check below instead of a QZoneSchemeCommUtil version
		// constant.
		return isJumpQzoneEnabled() && supportJumpToQzoneRecentVisitor(context) && QZoneSchemeCommUtil.isSyncAccountActivityAvailable(context);
	}

	@Deprecated
	private static boolean supportJumpToQzoneRecentVisitor(Context context) {
		boolean isSupport = false;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo("com.syteria", 0);
			if (packageInfo != null) {
				String versionName = packageInfo.versionName;
				if (versionName != null) {
					// Only the first three dot-separated parts are compared. For example, "4.5.5"
					// and "5.0.0" pass, "4.5.4" fails, and "4.6" has fewer than three parts and
					// stays false.
					String[] versions = (versionName).split("\\.");
					if (versions.length >= 3) {
						// Only NameNotFoundException is caught, so a part that is not an integer
						// throws NumberFormatException out of this method.
						int major = Integer.parseInt(versions[0]);
						int minor = Integer.parseInt(versions[1]);
						int point = Integer.parseInt(versions[2]);
						if (major > 4 || major == 4 && minor > 5 || major == 4 && minor == 5 && point >= 5) {
							isSupport = true;
						}
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// false when the package is not installed or its versionName is null.
		return isSupport;
	}

    /**
     * 打开小黄页的方法，这个应该是最后一个，就是上面那些方法实在不能打开的时候就去用本方法
	 * @param context
	 * @param uin 查看小黄页人的QQ号
     * @param schemeInfo 查看小黄页的来源
     */
	public static void jumpVisitorpage(Context context, long uin, SchemeInfo schemeInfo) {
		// If the external app cannot open the visitor page, this tries schemeInfo.backupUrl first.
		// If there is none, it shows the download dialog unless notNeedNewQzoneApp is set. A null
		// schemeInfo does nothing.
		if (supportJumpToQzoneFeedsVisitor(context)) {
			jumpVisitorpage(context, uin);
        } else {
            if (schemeInfo != null) {
                if (!TextUtils.isEmpty(schemeInfo.backupUrl)) {
                    QZoneSchemeManager.handleScheme(schemeInfo.backupUrl, context, null);
                } else if (!schemeInfo.notNeedNewQzoneApp) {
                        QZoneSchemeCommUtil.showQzoneAppDownloadDialog(context);
                }
            }
        }
	}

	/**
	 * 打开小黄页的方法
	 * @param context
	 * @param uin 查看小黄页人的QQ号
	 */
	@Deprecated
	public static void jumpVisitorpage(Context context, long uin) {
		// The cast selects the Map overload, because a bare null would be ambiguous with the
		// SchemeInfo overload.
		jumpVisitorpage(context, uin, (Map)null);
	}

	public static void jumpVisitorpage(Context context, long uin, Map map) {
		if (uin <= 10000)  {
			return;
		}
		try {
			Bundle params = new Bundle();
			params.putLong("qqid", uin);
			params.putLong("uin", uin);
			params.putInt("tab", 1);
			if (map != null) {
				// key1 is read as the nickname and key2 as the VIP flag. A value of another type
				// is skipped silently, while key_uin is added whenever a map is given.
				Object nickname = map.get("key1");
				Object isVip = map.get("key2");
				params.putLong("key_uin", uin);
				if (nickname != null && nickname instanceof String) {
					params.putString("key_nickname", (String) nickname);
				}
				if (isVip != null && isVip instanceof Boolean) {
					params.putBoolean("isVip", (Boolean) isVip);
				}
			}
			params.putBoolean("isbackmenu", true);
			params.putString("selfUin", String.valueOf(LoginData.getInstance().getUin()));
			params.putString("AccountInfoSync", "mobileqq.service");
			params.putString("ClassNameSync", "com.syteria.QZoneVisitorTabActivity");
			QZoneSchemeCommUtil.jumpQzoneWithAccountSync(context, 1, params);
		} catch (Exception e) {
			// Failures are logged and not rethrown.
			QZLog.w(e);
		}
	}

	public static void jumpToVisitor(Context context, BusinessFeedData feedData,
		boolean isFeedList) {
		if (feedData == null) {
			return;
		}
		Bundle bundle = new Bundle();
		long selfUin = LoginData.getInstance().getUin();
		// The feed type is passed as the jump type, where the other jumps pass the constant 1.
		int feedType = feedData.getFeedCommInfo().feedsType;
		// Here "uin" is the feed author, while "qqid" is the logged-in account, unlike the visitor
		// jumps where both hold the target.
		bundle.putLong("uin", feedData.getUser().uin);
		bundle.putInt("appid", feedData.getFeedCommInfo().appid);
		bundle.putString("subid", feedData.getIdInfo().subId);
		bundle.putString("cellid", feedData.getIdInfo().cellId);
		bundle.putString("feedskey", feedData.getFeedCommInfo().feedskey);
		// viewcount is left out when the feed has no visitor info.
		if (feedData.getVisitorInfo() != null) {
			bundle.putInt("viewcount", feedData.getVisitorInfo().viewCount);
		}
		bundle.putString("selfUin", String.valueOf(selfUin));
		bundle.putBoolean("isbackmenu", true);
		bundle.putLong("qqid", selfUin);

		// Copying into a HashMap gives the Bundle a Serializable value that is separate from the
		// feed's own map.
		HashMap busiParam = new HashMap<>(feedData.getOperationInfo().busiParam);

		bundle.putString("AccountInfoSync", "mobileqq.service");
		bundle.putString("ClassNameSync", "com.syteria.QzoneUgcFeedVisitorActivity");
		bundle.putSerializable("businessparam", busiParam);

		// A null context skips only the final jump; the feed fields are still read above.
		if(context != null){
			QZoneSchemeCommUtil.jumpQzoneWithAccountSync(context, feedType, bundle);
		}
	}
}
