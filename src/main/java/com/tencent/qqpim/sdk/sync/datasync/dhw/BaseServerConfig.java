/*
 * Keeps a list of server addresses and per-network connection timeouts, stored in a file in the
 * app data directory named by the constructor argument. All state lives in a SyncAccSrvConfig held
 * in syncConfig, and the public methods pass their work to it. saveList serializes that object.
 * loadFromConfig clears the current state and copies back only the non-null server entries from
 * the file, so after a load the timeouts stay at their default of 15 instead of taking the saved
 * values.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.utils.StorageUtil;
import com.tencent.qqpim.sdk.utils.SerializeUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public abstract class BaseServerConfig implements Serializable {
	private final BaseServerConfig$SyncAccSrvConfig syncConfig;
	/**
	 * The only constructor overwrites this default with its argument.
	 */
	private String fileName = "acclist";

	/**
	 * 带参数的构造方法
	 * 
	 * @param fileName
	 *            保存的服务器配置的文件名
	 */
	public BaseServerConfig(String fileName) {
		syncConfig = new BaseServerConfig$SyncAccSrvConfig(this);
		this.fileName = fileName;
	}

	/**
	 * 获取保存服务器配置的文件路径
	 * 
	 * @return 配置文件的路径
	 */
	private String getFilePath() {
		// For example, with file name "acclist" the path is the app data directory, a separator,
		// then "acclist".
		return StorageUtil.getAppDataDir() + File.separator + fileName;
	}

	/**
	 * 添加服务器配置项目
	 * 
	 * @param svrName
	 *            服务器地址
	 * @param port
	 *            服务器端口
	 */
	public void addSrv(String svrName, int port) {
		ServerAddr addr = new ServerAddr(svrName, port);
		syncConfig.addSrv(addr);
	}

	/**
	 * 清空已添加的服务器配置
	 */
	public void clear() {
		if (null != syncConfig) {
			syncConfig.clear();
		}
	}

	/**
	 * 查询当前2G连接超时时间的设置，默认15
	 * 
	 * @return 2G连接超时时间的设置
	 */
	public int getConnTime_2G() {
		return syncConfig.getConnTime_2G();
	}

	/**
	 * 查询当前3G连接超时时间的设置，默认15
	 * 
	 * @return 3G连接超时时间的设置
	 */
	public int getConnTime_3G() {
		return syncConfig.getConnTime_3G();
	}

	/**
	 * 查询当前WIFI连接超时时间的设置，默认15
	 * 
	 * @return WIFI连接超时时间的设置
	 */
	public int getConnTime_WIFI() {
		return syncConfig.getConnTime_WIFI();
	}

	/**
	 * 获取保存的服务器配置列表
	 * 
	 * @return 服务器配置的List
	 */
	public List getServerList() {
		return syncConfig.getServerList();
	}

	/**
	 * 从本地文件里读取保存的服务器列表
	 */
	public void loadFromConfig() {
		try {
			// Clearing first means a missing, empty or unreadable file leaves an empty list with
			// default timeouts, not old entries mixed with new ones.
			syncConfig.clear();

			Object acSrvList = SerializeUtil.readObject(getFilePath());

			if (acSrvList != null) {
				// The file must hold a SyncAccSrvConfig; any other type throws ClassCastException,
				// which is caught below and leaves the cleared state.
				List srvList = ((BaseServerConfig$SyncAccSrvConfig) acSrvList).getServerList();
				if (srvList != null) {
					Iterator iter = srvList.iterator();
					while (iter.hasNext()) {
						ServerAddr addr = (ServerAddr) iter.next();
						// Null entries in the saved list are skipped.
						if (addr != null) {
							syncConfig.addSrv(addr);
						}
					}
				}
			}
		} catch (Throwable t) {
			// Throwable is caught, so any read, deserialization or cast failure is only logged and
			// the method returns normally.
			Plog.e("BaseServerConfig", "readChosedChecked(), " + t.toString());
		}
	}

	/**
	 * 保存服务器列表
	 */
	public void saveList() {
		try {
			// The whole syncConfig is written, timeouts included, and a write failure is only
			// logged.
			SerializeUtil.writeObject(getFilePath(), syncConfig);
		} catch (IOException t) {
			Plog.e("BaseServerConfig", "saveList(), " + t.toString());
		}
	}

	/**
	 * 设置服务器的连接超时时间
	 * 
	 * @param conn_2g_s
	 *            2G连接超时时间
	 * @param conn_3g_s
	 *            3G连接超时时间
	 * @param conn_wifi_s
	 *            WIFI连接超时时间
	 */
	public void setConnectTime(int conn_2g_s, int conn_3g_s, int conn_wifi_s) {
		// The values are stored as given, with no range check.
		syncConfig.setConnTime_2G(conn_2g_s);
		syncConfig.setConnTime_3G(conn_3g_s);
		syncConfig.setConnTime_WIFI(conn_wifi_s);
	}
}
