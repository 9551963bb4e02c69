/*
 * Keeps one process-wide manager that holds the BelnoNorPluginRuntime, which the runtime's
 * onCreate registers through setRuntime so that the download and tips code can reach it.
 */
package com.belnonor.application;

public class BelnoNorPluginManager {
	private static BelnoNorPluginManager ins;
	private BelnoNorPluginRuntime runtime;

	public static BelnoNorPluginManager getInstance() {
		if (ins == null) {
			synchronized (BelnoNorPluginManager.class) {
				if (ins == null) {
					ins = new BelnoNorPluginManager();
				}
			}
		}
		return ins;
	}

	/**
	 * 设置Runtime对象
	 */
	public void setRuntime(BelnoNorPluginRuntime runtime) {
		this.runtime = runtime;
	}

	/**
	 * 获取Runtime对象
	 */
	public BelnoNorPluginRuntime getRuntime() {
		// Returns null until a runtime's onCreate has called setRuntime.
		return runtime;
	}
}
