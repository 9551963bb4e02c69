/*
 * Holds the serializable state behind BaseServerConfig: a list of ServerAddr entries and three
 * connection timeouts that start at 15. The owning config adds servers and sets timeouts through
 * these methods. The whole object is what gets written to the config file and read back from it.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class BaseServerConfig$SyncAccSrvConfig implements Serializable {
	final BaseServerConfig owner;

	private final List serverList;
	private int connTime_2G;
	private int connTime_3G;
	private int connTime_WIFI;

	BaseServerConfig$SyncAccSrvConfig(BaseServerConfig config) {
		owner = config;
		serverList = new ArrayList();

		connTime_2G = 15;
		connTime_3G = 15;
		connTime_WIFI = 15;
	}

	final void setConnTime_2G(int t) {
		connTime_2G = t;
	}

	final void setConnTime_3G(int t) {
		connTime_3G = t;
	}

	final void setConnTime_WIFI(int t) {
		connTime_WIFI = t;
	}

	protected void addSrv(ServerAddr addr) {
		serverList.add(addr);
	}

	protected void clear() {
		serverList.clear();
		// Clearing also puts the timeouts back to 15, so a cleared config matches a newly built
		// one.
		connTime_2G = 15;
		connTime_3G = 15;
		connTime_WIFI = 15;
	}

	protected int getConnTime_2G() {
		return connTime_2G;
	}

	protected int getConnTime_3G() {
		return connTime_3G;
	}

	protected int getConnTime_WIFI() {
		return connTime_WIFI;
	}

	/**
	 * This returns the live list rather than a copy, so changes made by a caller change this
	 * config.
	 */
	protected List getServerList() {
		return serverList;
	}
}
