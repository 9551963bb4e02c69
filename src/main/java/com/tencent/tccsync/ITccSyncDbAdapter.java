package com.tencent.tccsync;

/**
 * 本地数据库适配器，由原生同步库回调
 */
public interface ITccSyncDbAdapter {

	enum DbAdapterType {
		UNKNOW(0), SOFT(0), CONTACT(1), EVENT(2), SMS(4), MMS(8), CALLLOG(16), TODO(32), NOTE(64), TNOTE(256), SECSMS(512),
		BWLIST(1024);

		private final int value;

		DbAdapterType(int value) {
			this.value = value;
		}

		public int toInt() {
			return value;
		}

		public boolean isEqual(DbAdapterType other) {
			return other != null && other.value == value;
		}
	}
}
