/*
 * Picks one of four install strategies for the live video plugin for each user, by matching the
 * last character of the login uin against configured plan strings, unless a config switch turns
 * the test off. installPlugin dispatches to the plan methods. Plans B and D depend on flags cached
 * in static fields and persisted in LocalConfig, while plan C only sets installPending, which
 * end() later acts on. begin() and end() bracket a stay in Qzone, and every cached int flag uses
 * -1 to mean not yet loaded from LocalConfig.
 */
package com.syteria.modularization;

import android.os.RemoteException;

import com.syteria.common.account.LoginData;
import com.syteria.config.LocalConfig;
import com.syteria.util.QZLog;
import com.tencent.common.app.BaseApplicationImpl;

import common.config.service.QzoneConfig;

import cooperation.qzone.QUA;
import cooperation.qzone.plugin.IQZonePluginManager;
import cooperation.qzone.plugin.QZonePluginMangerHelper;

/**
 * 直播视频插件的安装 AB 测试：按 uin 末位数字分到 A/B/C/D 四种安装方案
 */
public final class LiveVideoABTest
{
	public static final String TAG = "LiveVideoABTest";

	//A方案白名单
	public static String PLAN_A_UIN;
	//B方案白名单
	public static String PLAN_B_UIN;
	//C方案白名单
	public static String PLAN_C_UIN;
	//D方案白名单
	public static String PLAN_D_UIN;

	//上次启动是否进入过Qzone配置项 Key
	public static final String FIRST_ENTER_QZONE = QUA.getQUA3() + "_LiveVideoFirstEnterQzone";

	//是否首次进入Qzone，离开Qzone后置为0
	private static int isFirstEnterQzone = -1;

	//是否 已启动播放过直播视频
	private static int hasUsedLiveVideo = -1;
	/**
	 * "直播视频开关" 第一次使用
	 */
	private static int isFirstUseLiveVideo = -1;
	//Qzone是否在前台
	private static boolean isQzoneForeground;
	//是否有待离开Qzone时执行的插件安装
	private static boolean installPending;

	public static final String HAS_USED_LIVE_VIDEO = "HasUsedLiveVideo";

	/**
	 * 根据 AB 测试方案决定是否下载 直播插件
	 * @param manager 插件管理器
	 * @throws RemoteException 可能抛异常
	 */
	public static void installPlugin(IQZonePluginManager manager) throws RemoteException
	{
		// The default is 1, so the test stays on unless the config explicitly sets 0.
		int canTest = QzoneConfig.getInstance().getConfig("LiveSetting", "PluginOpenABTest", 1);
		if(QZLog.isColorLevel())
		{
			QZLog.d(TAG, 2, "canTest=" + canTest);
		}
		if(0 == canTest)
		{
			// With the test off, every user gets the same immediate call that plan A makes.
			manager.a("qzone_live_video_plugin_hack.apk", null, 0);
		}
		else
		{
			PLAN_A_UIN = QzoneConfig.getInstance().getConfig("LiveSetting", "PluginOpenABTestPlanA", "");
			PLAN_B_UIN = QzoneConfig.getInstance().getConfig("LiveSetting", "PluginOpenABTestPlanB", "0|1|2|3|4|5|6|7");
			PLAN_C_UIN = QzoneConfig.getInstance().getConfig("LiveSetting", "PluginOpenABTestPlanC", "");
			PLAN_D_UIN = QzoneConfig.getInstance().getConfig("LiveSetting", "PluginOpenABTestPlanD", "8|9");
			// 按 uin 的最后一位数字选择方案
			String uinTail = LoginData.getInstance().getUinString();
			final int length = uinTail.length();
			// Keeps only the last character, e.g. uin "12345678" gives "8". With the default plan
			// strings that misses A and C (empty), misses B ("0|1|2|3|4|5|6|7") and matches D
			// ("8|9").
			uinTail = uinTail.substring(length - 1, length);
			// Matching is a plain substring check, so the "|" separators play no part. The first
			// plan containing the digit wins, and a digit found in no plan installs nothing.
			if(PLAN_A_UIN.contains(uinTail))
			{
				planAInstall(manager);
			}
			else if(PLAN_B_UIN.contains(uinTail))
			{
				planBInstall(manager);
			}
			else if(PLAN_C_UIN.contains(uinTail))
			{
				planCInstall(manager);
			}
			else if(PLAN_D_UIN.contains(uinTail))
			{
				planDInstall(manager);
			}
		}
	}

	private static void planAInstall(IQZonePluginManager manager) throws RemoteException
	{
		if(QZLog.isColorLevel())
		{
			QZLog.d(TAG, 2, "planAInstall");
		}
		manager.a("qzone_live_video_plugin_hack.apk", null, 0);
	}

	private static void planBInstall(IQZonePluginManager manager) throws RemoteException
	{
		if(isFirstEnterQzone < 0)
		{
			// A missing stored value counts as a first entry (1). Only end() writes 0.
			isFirstEnterQzone = LocalConfig.getInt(FIRST_ENTER_QZONE, 1);
		}
		if(QZLog.isColorLevel())
		{
			QZLog.d(TAG, 2, "planBInstall, isFirstEnterQzone=" + isFirstEnterQzone);
		}
		//进入过Qzone，则立即下载插件
		if(0 == isFirstEnterQzone)
		{
			// Plan B therefore does nothing until end() has run once, in this process or an
			// earlier launch.
			manager.a("qzone_live_video_plugin_hack.apk", null, 0);
		}
	}

	/**
	 * Installs nothing now. The flag is only acted on by end(), and a later begin() clears it
	 * first.
	 */
	private static void planCInstall(IQZonePluginManager manager) throws RemoteException
	{
		//推迟到离开Qzone时再下载插件
		installPending = true;
		if(QZLog.isColorLevel())
		{
			QZLog.d(TAG, 2, "planCInstall, installPending=" + installPending);
		}
	}

	private static void planDInstall(IQZonePluginManager manager) throws RemoteException
	{
		if(hasUsedLiveVideo < 0)
		{
			// Stays 0 until setHasUsedLiveVideo() stores 1.
			hasUsedLiveVideo = LocalConfig.getInt(HAS_USED_LIVE_VIDEO, 0);
		}
		if(QZLog.isColorLevel())
		{
			QZLog.d(TAG, 2, "planDInstall, hasUsedLiveVideo=" + hasUsedLiveVideo);
		}
		//使用过直播视频，则立即下载插件
		if(1 == hasUsedLiveVideo)
		{
			manager.a("qzone_live_video_plugin_hack.apk", null, 0);
		}
	}

	public static void begin()
	{
		isQzoneForeground = true;
		// Call order matters: if installPlugin ran before begin(), a plan C request is dropped
		// here.
		installPending = false;
	}

	public static void end()
	{
		isQzoneForeground = false;
		isFirstEnterQzone = 0;
		// Both the cached field and the stored value become 0, so isFirstEnterQzone() then returns
		// false and plan B installs on its next run.
		LocalConfig.putInt(FIRST_ENTER_QZONE, 0);
		// A pending install takes precedence, and the cancel branch is considered only when
		// nothing is pending. installPending is not reset here.
		if(installPending)
		{
			QZonePluginMangerHelper.a(BaseApplicationImpl.getContext(), new QZonePluginMangerHelper.OnQzonePluginClientReadyListner()
			{
				@Override
				public void onQzonePluginClientReady(IQZonePluginManager manager)
				{
					try
					{
						if(QZLog.isColorLevel())
						{
							QZLog.d(TAG, 2, "planCInstall");
						}
						manager.a("qzone_live_video_plugin_hack.apk", null, 0);
					}
					catch(Exception e)
					{
						// The callback cannot throw checked exceptions, so a RemoteException from
						// the manager is logged instead.
						QZLog.w(TAG, "", e);
					}
				}
			});
		}
		else if(1 == QzoneConfig.getInstance().getConfig("LiveSetting", "PluginDownloadCanceledOnQzoneStop", 0))
		{
			//离开Qzone时取消尚未完成的插件下载
			QZonePluginMangerHelper.a(BaseApplicationImpl.getContext(), new QZonePluginMangerHelper.OnQzonePluginClientReadyListner()
			{
				@Override
				public void onQzonePluginClientReady(IQZonePluginManager manager)
				{
					try
					{
						// ble is called only when akz returns false for the plugin name.
						if(!manager.akz("qzone_live_video_plugin_hack.apk"))
						{
							manager.ble("qzone_live_video_plugin_hack.apk");
						}
					}
					catch(Exception e)
					{
						QZLog.w(TAG, "", e);
					}
				}
			});
		}
		if(QZLog.isColorLevel())
		{
			QZLog.d(TAG, 2, "end, isQzoneForeground=" + isQzoneForeground + ", installPending=" + installPending + ", isFirstEnterQzone=" + isFirstEnterQzone);
		}
	}

	/**
	 * 是否首次进入Qzone
	 */
	public static boolean isFirstEnterQzone()
	{
		if(isFirstEnterQzone < 0)
		{
			isFirstEnterQzone = LocalConfig.getInt(FIRST_ENTER_QZONE, 1);
		}
		return 1 == isFirstEnterQzone;
	}

	public static void setHasUsedLiveVideo()
	{
		hasUsedLiveVideo = 1;
		LocalConfig.putInt(HAS_USED_LIVE_VIDEO, 1);
	}

	public static boolean hasUsedLiveVideo()
	{
		if(hasUsedLiveVideo < 0)
		{
			hasUsedLiveVideo = LocalConfig.getInt(HAS_USED_LIVE_VIDEO, 0);
		}
		return 1 == hasUsedLiveVideo;
	}

	/**
	 * 第一次使用 直播视频开关
	 */
	public static boolean isFirstUseLiveVideo()
	{
		if(isFirstUseLiveVideo < 0)
		{
			// The key carries the same QUA.getQUA3() prefix as FIRST_ENTER_QZONE, and a missing
			// value means first use.
			isFirstUseLiveVideo = LocalConfig.getInt(QUA.getQUA3() + "_live_video", 1);
		}
		return 1 == isFirstUseLiveVideo;
	}

	public static void setIsFirstUseLiveVideo()
	{
		isFirstUseLiveVideo = 0;
		LocalConfig.putInt(QUA.getQUA3() + "_live_video", 0);
	}
}
